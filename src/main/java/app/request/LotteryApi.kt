/*
 * Declares the service's Retrofit endpoints, each returning an RxJava Observable of the parsed
 * body. Every call takes its headers as a map, so signing is done by the caller. GET parameters go
 * in query maps, and POST bodies are form-encoded from field maps. Most responses wrap their
 * payload in BaseResponseEntity, while the history and calendar lists come in page entity types.
 */
package app.request

import com.dorraro.common.network.entity.BaseResponseEntity
import com.pridarex.network.entity.Data2DReal
import com.pridarex.network.entity.Data2DResult
import com.pridarex.network.entity.ExpertPageEntity
import com.pridarex.network.entity.History2D
import com.pridarex.network.entity.History3D
import com.pridarex.network.entity.HistoryPrediction
import com.pridarex.network.entity.Login
import com.pridarex.network.entity.NewPageEntity
import com.pridarex.network.entity.PageEntity
import com.pridarex.network.entity.Product
import com.pridarex.network.entity.PurchaseCalendar
import com.pridarex.network.entity.PurchaseProduct
import com.pridarex.network.entity.Upgrade
import com.pridarex.network.entity.UserInfo
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface LotteryApi {

    /**
     * Returns the deny list as a list of strings inside the usual wrapper.
     */
    @GET("api/advert/deny-list")
    fun getAdvertList(@QueryMap params: Map<String, String>, @HeaderMap headers: Map<String, String>): Observable<BaseResponseEntity<List<String>>>

    @FormUrlEncoded
    @POST("api/user/email-code")
    fun sendEmailCode(@FieldMap body: Map<String, String>, @HeaderMap headers: Map<String, String>): Observable<BaseResponseEntity<String>>

    @FormUrlEncoded
    @POST("api/user/register")
    fun registerByEmail(@FieldMap body: Map<String, String>, @HeaderMap headers: Map<String, String>): Observable<BaseResponseEntity<String>>

    @FormUrlEncoded
    @POST("api/user/password/reset")
    fun resetPassword(@FieldMap body: Map<String, String>, @HeaderMap headers: Map<String, String>): Observable<BaseResponseEntity<String>>

    @FormUrlEncoded
    @POST("api/user/login")
    fun loginByEmail(@FieldMap body: Map<String, String>, @HeaderMap headers: Map<String, String>): Observable<BaseResponseEntity<Login>>

    @FormUrlEncoded
    @POST("api/user/login/facebook")
    fun facebookLogin(@FieldMap params: Map<String, String>, @HeaderMap headers: Map<String, String>): Observable<BaseResponseEntity<Login>>

    @FormUrlEncoded
    @POST("api/user/login/google")
    fun googleLogin(@FieldMap params: Map<String, String>, @HeaderMap headers: Map<String, String>): Observable<BaseResponseEntity<Login>>

    @GET("api/user/info")
    fun getUserInfo(@HeaderMap headers: Map<String, String>): Observable<BaseResponseEntity<UserInfo>>

    /**
     * Sends the field map form-encoded in the body and the query map in the URL of the same
     * request.
     */
    @FormUrlEncoded
    @POST("api/purchase/product")
    fun checkPurchaseProduct(@FieldMap params: Map<String, String>, @QueryMap query: Map<String, String>, @HeaderMap headers: Map<String, String>): Observable<BaseResponseEntity<Product>>

    /**
     * The map named apiHeaders is bound with QueryMap, so it goes into the URL as query
     * parameters; only the last map is sent as HTTP headers.
     */
    @FormUrlEncoded
    @POST("api/subscription/product")
    fun checkSubscriptionProduct(@FieldMap forwardParams: Map<String, String>, @QueryMap apiHeaders: Map<String, String>, @HeaderMap headers: Map<String, String>): Observable<BaseResponseEntity<Product>>

    /**
     * Checks a purchase's state with form fields only, without query parameters.
     */
    @FormUrlEncoded
    @POST("api/purchase/state")
    fun checkPurchaseState(@FieldMap request: Map<String, String>, @HeaderMap headers: Map<String, String>): Observable<BaseResponseEntity<Product>>

    /**
     * Unlike the wrapped calls, the 2D and 3D history arrive as ExpertPageEntity pages of their
     * item type.
     */
    @GET("api/2d/history")
    fun getHistory2DExpert(@QueryMap paramsMap: Map<String, String>, @HeaderMap header: Map<String, String>): Observable<ExpertPageEntity<History2D>>

    @GET("api/3d/history")
    fun getHistory3DExpert(@QueryMap paramsMap: Map<String, String>, @HeaderMap header: Map<String, String>): Observable<ExpertPageEntity<History3D>>

    /**
     * Prediction history uses NewPageEntity, a different page type from the expert history.
     */
    @GET("api/prediction/history")
    fun listPredictionHistory(@QueryMap params: Map<String, String>, @HeaderMap headers: Map<String, String>): Observable<NewPageEntity<HistoryPrediction>>

    /**
     * Takes no parameters beyond headers, like the today, user info and product list calls.
     */
    @GET("api/2d/live")
    fun getRealTime2D(@HeaderMap headers: Map<String, String>): Observable<BaseResponseEntity<Data2DReal>>

    @GET("api/2d/today")
    fun getData2DResult(@HeaderMap headers: Map<String, String>): Observable<BaseResponseEntity<Data2DResult>>

    @GET("api/products")
    fun getProductList(@HeaderMap headers: Map<String, String>): Observable<BaseResponseEntity<List<PurchaseProduct>>>

    @GET("api/upgrade")
    fun checkUpgrade(@QueryMap params: Map<String, String>, @HeaderMap headers: Map<String, String>): Observable<BaseResponseEntity<Upgrade>>

    /**
     * The calendar comes as a PageEntity, the third page type in this interface.
     */
    @GET("api/purchase/calendar")
    fun listPurchaseCalendar(@QueryMap params: Map<String, String>, @HeaderMap headers: Map<String, String>): Observable<PageEntity<PurchaseCalendar>>
}
