/*
 * Holds the app's network setup and its stored login state. UserSession keeps the auth token in a
 * volatile field backed by the "USER_SP" preferences; it loads the token lazily and writes both
 * places when the token changes. AdvertStore checks advert ids against a set stored in
 * "ADVERT_SP". The companion builds one Retrofit LotteryApi on first use, with RxJava2 calls and
 * Gson parsing, and every accessor returns that same instance. RequestSigner.config supplies the
 * base URL, and RequestSigner reads the token from UserSession when it signs a request.
 */
package app.request

import android.content.Context
import app.extensions.App
import com.pridarex.network.entity.UserInfo
import java.util.concurrent.TimeUnit
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import com.google.gson.Gson
import okhttp3.OkHttpClient

class ApiProvider {

    class AdvertStore {
        companion object {
            val prefs by lazy {
                App.application.getSharedPreferences("ADVERT_SP", Context.MODE_PRIVATE)
            }

            /**
             * Returns true when no set is stored or the id is missing from it. With no set it
             * returns true; with the set {"a"} and the id "a" it returns false.
             */
            fun shouldShowAdvert(advertId: String): Boolean {
                val advertIds = prefs.getStringSet("ADVERT_LST", null)
                return advertIds?.contains(advertId)?.not() ?: true
            }
        }
    }

    class UserSession {
        companion object {
            @get:JvmName("prefsLazy") private val prefs by lazy {
                App.application.getSharedPreferences("USER_SP", Context.MODE_PRIVATE)
            }
            @JvmField
            @Volatile
            var token: String = ""

            fun isLoggedIn() = getToken().isNotEmpty()


            /**
             * An empty cached token counts as not yet loaded, so each call re-reads the
             * preferences until a non-empty token is found. isLoggedIn depends on this.
             */
            fun getToken(): String {
                if (token.isEmpty()) token = getPrefs().getString("USER_TOKEN", "").toString()
                return token
            }
            
            /**
             * The in-memory value changes right away, while apply() writes the preferences in the
             * background.
             */
            fun setToken(tokenValue: String) {
                getPrefs().edit().putString("USER_TOKEN", tokenValue).apply()
                token = tokenValue
            }

            /**
             * clear() also removes the token key and the user fields. The cached token is already
             * empty, so the next getToken reads the cleared store and still gets "".
             */
            fun logout() {
                setToken("")
                getPrefs().edit().clear().apply()
            }

            fun getPrefs() = prefs

            /**
             * Missing keys fall back to "" or 0 before check() decides the result.
             */
            fun getUserInfo(): UserInfo? {
                getPrefs().run {
                    val info = UserInfo()
                    info.id = getString("USER_ID", "")
                    info.icon = getString("USER_AVATAR", "")
                    info.nickname = getString("USER_NAME", "")
                    info.gender = getInt("USER_GENDER", 0)
                    info.premium_status = getInt("USER_PREMIUM_STATUS", 0)
                    info.expiry_time = getString("USER_PREMIUM_EXPIRY", "")
                    return info.check()
                }
            }

        }
    }


    companion object {
        /**
         * Built once, on first use. Every response passes through AuthInterceptor, and connect,
         * read and write each time out after 8 seconds.
         */
        private val apiLazy = lazy {
            val dev = RequestSigner.config
            val client = OkHttpClient.Builder()
                .addInterceptor(AuthInterceptor())
                .connectTimeout(8L, TimeUnit.SECONDS)
                .readTimeout(8L, TimeUnit.SECONDS)
                .writeTimeout(8L, TimeUnit.SECONDS)
                .build()
            Retrofit.Builder()
                .baseUrl(dev.serviceUrl)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(Gson()))
                .build().create(LotteryApi::class.java)
        }

        /**
         * Same setup but without AuthInterceptor, so 401 replies are not handled here.
         */
        private val api2Lazy = lazy {
            val dev = RequestSigner.config
            val client = OkHttpClient.Builder()
                .connectTimeout(8L, TimeUnit.SECONDS)
                .readTimeout(8L, TimeUnit.SECONDS)
                .writeTimeout(8L, TimeUnit.SECONDS)
                .build()
            Retrofit.Builder()
                .baseUrl(dev.serviceUrl)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(Gson()))
                .build().create(LotteryApi::class.java)
        }

        /**
         * api, service(), getService() and lotteryApi all return the single client from apiLazy.
         */
        val api: LotteryApi get() = apiLazy.value

        fun service() = api
        @JvmName("getServiceFn") fun getService() = api
        val lotteryApi get() = api
        /**
         * Rebuilt from the preferences on every read.
         */
        val USER_INFO: UserInfo? get() = UserSession.getUserInfo()

    }
}
