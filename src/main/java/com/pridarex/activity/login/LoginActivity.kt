/*
 * Presents a login screen that offers email, Google and Facebook sign-in, and each one runs only
 * after the privacy checkbox has been selected. Google sign-in is started with request code 3, and
 * its result comes back through onActivityResult, which posts the ID token to the backend.
 * Facebook sign-in builds a LoginClient.Request by hand, registers callbacks in
 * CallbackManagerImpl and starts FacebookActivity; its result is handed to callbackManager from
 * onActivityResult. Both providers end in a coroutine that exchanges the provider token for a
 * server token, stores it in ApiProvider.UserSession and opens MainActivity in a cleared task that
 * carries the forward and extra values.
 */
package com.pridarex.activity.login

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.lifecycle.lifecycleScope
import com.pridarex.R
import com.pridarex.activity.MainActivity
import com.pridarex.activity.base.TopestActivity
import com.pridarex.databinding.ActivityLoginBinding
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookActivity
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.UserSettingsManager
import com.facebook.internal.CallbackManagerImpl
import com.facebook.internal.Validate
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.facebook.login.DefaultAudience
import com.facebook.login.LoginBehavior
import com.facebook.login.LoginClient
import com.facebook.login.LoginLogger
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.facebook.login.LoginTargetApp
import com.dorraro.common.network.entity.unaryPlus
import com.dorraro.common.viewmodel.BaseViewModel
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import app.extensions.sendBroadcastEx
import kotlinx.coroutines.launch
import ktx.createIntent
import ext.leftClick
import ktx.openPrivacyPolicy
import ktx.putForwardExtras
import app.network.rx.awaitResponse
import app.network.rx.unwrap
import org.json.JSONException
import org.json.JSONObject
import app.request.ApiProvider
import app.request.RequestSigner
import util.ToastUtil
import java.util.Collections
import java.util.UUID

class LoginActivity : TopestActivity<ActivityLoginBinding, BaseViewModel>() {
    override fun getTAG() = "登录页Activity"

    override val outerLayout: Int get() {
        return R.layout.activity_login
    }

    /**
     * This single instance is the one fed by onActivityResult and the one whose callbacks map
     * receives the Facebook login callback in the click handler, so both must use this same object
     * for the result to reach facebookCallback.
     */
    private val callbackManager: CallbackManager by lazy {
        CallbackManagerImpl()
    }

    /**
     * Asking for an ID token with the server client id is what makes account.idToken available in
     * onActivityResult; without it googleLogin would never be called.
     */
    private val mGoogleSignInClient by lazy {
        // 配置google 登录
        val gso =
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.server_client_id))
                .requestEmail()
                .build()
        GoogleSignIn.getClient(this, gso)
    }

    /**
     * Both values may be null when the launching intent lacks them; putForwardExtras passes them
     * on unchanged to the next screen.
     */
    val forward by lazy {
        intent?.getStringExtra("activity")
    }

    val extra by lazy {
        intent?.getStringExtra("extraMap")
    }

    /**
     * facebook 登录
     */
    fun faceBookLogin(userId: String, userToken: String) {
        // Running on lifecycleScope ties the request to this activity, so the coroutine is
        // cancelled if the activity is destroyed before the response arrives.
        lifecycleScope.launch {
            showWaitDialog()
            // The same map is both sent as the body and signed into the headers, so any key added
            // here is covered by the signature.
            val params = mapOf(
                "userId" to userId,
                "userToken" to userToken
            )
            val login = +ApiProvider.api.facebookLogin(
                params,
                RequestSigner.buildSignedHeaders(params)
            ).awaitResponse().unwrap()
            // Only a non-null, non-empty token moves on to MainActivity; a null result or an empty
            // token leaves the user on this screen with just the wait dialog closed.
            login?.token?.takeIf { it.isNotEmpty() }?.run {
                ApiProvider.UserSession.setToken(login.token)
                startActivity(this@LoginActivity.createIntent(MainActivity::class.java) {
                    // NEW_TASK together with CLEAR_TASK removes this screen and everything below
                    // it, so Back from MainActivity does not return to login.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    putForwardExtras(forward, extra)
                })
            }
            hideWaitDialog()
        }
    }

    /**
     * 谷歌登录
     */
    private fun googleLogin(idToken: String) {
        // Same flow as faceBookLogin, but the backend receives the Google ID token under the key
        // idTokenString.
        lifecycleScope.launch {
            showWaitDialog()
            val params = mapOf("idTokenString" to idToken)
            val login = +ApiProvider.api.googleLogin(
                params,
                RequestSigner.buildSignedHeaders(params)
            ).awaitResponse().unwrap()
            login?.token?.takeIf { it.isNotEmpty() }?.run {
                ApiProvider.UserSession.setToken(login.token)
                startActivity(this@LoginActivity.createIntent(MainActivity::class.java) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    putForwardExtras(forward, extra)
                })
            }
            hideWaitDialog()
        }
    }

    // 未勾选隐私协议时只提示，不执行登录
    private fun toLogin(block: () -> Unit) {
        // The checkbox state is the view's selected flag, which the listener in onCreate toggles
        // on each tap; the checked state of a checkbox widget is not read here.
        val checked = binding.privacyCheck.isSelected
        if (!checked) {
            ToastUtil.showToast("please agree to the Privacy policy")
        } else {
            block()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Code 3 matches the code passed to startActivityForResult by the Google button; every
        // other code is assumed to belong to Facebook.
        if (requestCode == 3) { // 谷歌登录
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                // getResult throws ApiException when sign-in fails or is cancelled; the catch only
                // prints it, so the user stays on this screen with no message.
                val account = task.getResult(ApiException::class.java)
                account.idToken?.run {
                    googleLogin(this)
                }
            } catch (e: ApiException) {
                e.printStackTrace()
            }
        } else {// 交给facebook 去处理
            // CallbackManagerImpl looks up the callback registered for this request code, which
            // leads into LoginManager and then facebookCallback.
            callbackManager.onActivityResult(requestCode, resultCode, data)
        }
        // super runs after either branch, so the base class also sees every result.
        super.onActivityResult(requestCode, resultCode, data)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.toolbar.leftClick(::homeAsUp)
        // Touching the lazy property builds the Google client now rather than on the first Google
        // tap.
        mGoogleSignInClient
        binding.privacyCheck.setOnClickListener {
            it.isSelected = !it.isSelected
        }
        binding.privacy.setOnClickListener {
            openPrivacyPolicy()
        }
        binding.email.setOnClickListener {
            toLogin {
                startActivity(this.createIntent(EmailLoginActivity::class.java) {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    putForwardExtras(forward, extra)
                })
            }
        }

        binding.facebook.setOnClickListener {
            toLogin {
                // NATIVE_WITH_FALLBACK uses the installed Facebook app when it can and otherwise
                // falls back to a web dialog.
                LoginManager.getInstance().loginBehavior = LoginBehavior.NATIVE_WITH_FALLBACK
                val loginManager = LoginManager.getInstance()
                val permissions: Collection<String>? = listOf("public_profile", "email")
                // Any permission that LoginManager.isPublishPermission accepts aborts the login with an exception
                // before a request is built.
                if (permissions != null) {
                    for (permission in permissions) {
                        if (LoginManager.isPublishPermission(permission)) {
                            throw FacebookException(String.format("Cannot pass a publish or manage permission (%s) to a request for read authorization", permission))
                        }
                    }
                }
                // A random UUID string is non-empty and has no spaces, so nonceValid is true for
                // it.
                val nonce = UUID.randomUUID().toString()
                // The range is inclusive, so the verifier is 43 to 128 characters drawn from 66
                // allowed characters; for a length of 43, all 43 characters come from that set and
                // match the regex.
                val codeVerifierLength = (43..128).random()
                val allowedChars = ('a'..'z') + ('A'..'Z') + ('0'..'9') + '-' + '.' + '_' + '~'
                val chars = ArrayList<Char>(codeVerifierLength)
                for (i in 0 until codeVerifierLength) {
                    chars.add(allowedChars.random())
                }
                val codeVerifier = chars.joinToString("")
                // 校验 nonce 与 code verifier 的格式
                val nonceValid = if (nonce.isEmpty()) false else nonce.indexOf(' ') < 0
                val codeVerifierValid = codeVerifier.isNotEmpty() &&
                        codeVerifier.length >= 43 &&
                        codeVerifier.length <= 128 &&
                        Regex("^[-._~A-Za-z0-9]+$").matches(codeVerifier)
                // require throws IllegalArgumentException, which ends the click handler, if either
                // check fails.
                require(nonceValid && codeVerifierValid)
                // With the list above, the final set is public_profile, email and openid.
                val permissionSet = if (permissions != null) HashSet(permissions) else HashSet()
                permissionSet.add("openid")
                val requestPermissions = Collections.unmodifiableSet(permissionSet)
                // This only logs a warning; the flow below still uses startActivityForResult and
                // onActivityResult either way.
                if (this is ActivityResultRegistryOwner) {
                    Log.w(
                        LoginManager.TAG,
                        "You're calling logging in Facebook with an activity supports androidx activity result APIs. Please follow our document to upgrade to new APIs to avoid overriding onActivityResult()."
                    )
                }
                // The second UUID becomes request.authId, which ties the logging bundle below to
                // this attempt; the audience is FRIENDS and the auth type is rerequest.
                val request = LoginClient.Request(
                    loginManager.loginBehavior,
                    Collections.unmodifiableSet(HashSet(requestPermissions)), DefaultAudience.FRIENDS, "rerequest",
                    FacebookSdk.getApplicationId(), UUID.randomUUID().toString(), LoginTargetApp.FACEBOOK, nonce
                )
                // The request is marked as a re-request only while an access token is currently
                // active.
                request.isRerequest = AccessToken.isCurrentAccessTokenActive()
                request.messengerPageId = null
                request.resetMessengerState = false
                request.isFamilyLogin = false
                request.shouldSkipAccountDeduplication = false
                Validate.notNull(this, "activity")
                // A null logger skips all event logging, and the login goes on without it.
                val logger = LoginManager.LoginLoggerHolder.getLogger(this)
                if (logger != null) {
                    // isFamilyLogin was set to false just above, so the event name here is
                    // fb_mobile_login_start.
                    val eventName = if (request.isFamilyLogin) {
                        "foa_mobile_login_start"
                    } else {
                        "fb_mobile_login_start"
                    }
                    // Failures while logging do not stop the login. A JSONException leaves the
                    // bundle without 6_extras, and any other Throwable goes to CrashShieldHandler.handleThrowable.
                    if (!CrashShieldHandler.isObjectCrashing(logger)) {
                        try {
                            val bundle = LoginLogger.newAuthorizationLoggingBundle(request.authId)
                            try {
                                val extras = JSONObject()
                                extras.put("login_behavior", request.loginBehavior.toString())
                                extras.put("request_code", LoginClient.getLoginRequestCode())
                                extras.put("permissions", TextUtils.join(",", request.permissions))
                                extras.put("default_audience", request.defaultAudience.toString())
                                extras.put("isReauthorize", request.isRerequest)
                                val facebookVersion = logger.facebookVersion
                                if (facebookVersion != null) {
                                    extras.put("facebookVersion", facebookVersion)
                                }
                                val targetApp = request.loginTargetApp
                                if (targetApp != null) {
                                    extras.put("target_app", targetApp.toString())
                                }
                                // The extras are stored in the bundle as a single JSON string
                                // under 6_extras.
                                bundle.putString("6_extras", extras.toString())
                            } catch (e: JSONException) {
                            }
                            val eventsLogger = logger.logger
                            // The start event is sent only when automatic app-event logging is
                            // enabled in the SDK settings.
                            if (UserSettingsManager.getAutoLogAppEventsEnabled()) {
                                eventsLogger.loggerImpl.logEventImplicitly(eventName, null, bundle)
                            }
                        } catch (e: Throwable) {
                            CrashShieldHandler.handleThrowable(e, logger)
                        }
                    }
                }
                // This static callback passes null as the FacebookCallback, so on its own it only
                // lets LoginManager process the result; the app callback is added to the instance
                // map further down.
                val staticRequestCode = CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode()
                val staticCallback = CallbackManagerImpl.Callback { resultCode, data -> loginManager.onActivityResult(resultCode, data, null) }
                synchronized(CallbackManagerImpl::class.java) {
                    synchronized(CallbackManagerImpl.Companion) {
                        val staticCallbacks = CallbackManagerImpl.staticCallbacks
                        // An existing static entry for this request code is kept, so repeated taps
                        // register it only once.
                        if (!staticCallbacks.containsKey(staticRequestCode)) {
                            staticCallbacks[staticRequestCode] = staticCallback
                        }
                    }
                }
                val loginIntent = Intent()
                // The explicit class targets FacebookActivity, and the action carries the login
                // behavior name; the request travels as a Parcelable inside a bundle under the key
                // that FacebookActivity reads.
                loginIntent.setClass(FacebookSdk.getApplicationContext(), FacebookActivity::class.java)
                loginIntent.action = request.loginBehavior.toString()
                val requestBundle = Bundle()
                requestBundle.putParcelable("request", request)
                loginIntent.putExtra("com.facebook.LoginFragment:Request", requestBundle)
                // If nothing resolves FacebookActivity, or starting it throws, loginManager.logCompleteLogin is
                // called with the request and the exception then leaves the click handler.
                val started = if (FacebookSdk.getApplicationContext().packageManager.resolveActivity(loginIntent, 0) != null) {
                    try {
                        // The request code sent here is what comes back to onActivityResult and is
                        // routed to callbackManager.
                        this.startActivityForResult(loginIntent, LoginClient.getLoginRequestCode())
                        true
                    } catch (e: ActivityNotFoundException) {
                        false
                    }
                } else {
                    false
                }
                if (!started) {
                    val exception = FacebookException("Log in attempt failed: FacebookActivity could not be started. Please make sure you added FacebookActivity to the AndroidManifest.")
                    // The failed attempt is logged as an ERROR completion for this request before
                    // the exception is thrown.
                    loginManager.logCompleteLogin(this, LoginClient.Result.Code.ERROR, null, exception, false, request)
                    throw exception
                }

                val callbackLoginManager = LoginManager.getInstance()
                val loginCallbackManager: CallbackManager = callbackManager
                // Cancel and error only show a toast; success sends the Facebook user id and token
                // to faceBookLogin for the server exchange.
                val facebookCallback: FacebookCallback<LoginResult> = object : FacebookCallback<LoginResult> {
                    override fun onCancel() {
                        ToastUtil.showToast("Login Cancel")
                    }

                    override fun onError(error: FacebookException) {
                        ToastUtil.showToast("Login Error")
                    }

                    override fun onSuccess(result: LoginResult) {
                        faceBookLogin(result.accessToken.userId, result.accessToken.token)
                    }
                }
                // callbackManager is always built as CallbackManagerImpl by its lazy initializer,
                // so the throwing branch is not taken with the code as it stands.
                if (loginCallbackManager !is CallbackManagerImpl) {
                    throw FacebookException("Unexpected CallbackManager, please use the provided Factory.")
                } else {
                    val requestCode = CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode()
                    val loginCallback = CallbackManagerImpl.Callback { resultCode, data ->
                        callbackLoginManager.onActivityResult(resultCode, data, facebookCallback)
                    }
                    // Each tap overwrites the entry for the Login request code, so only the most
                    // recent facebookCallback receives the result.
                    loginCallbackManager.callbacks[requestCode] = loginCallback
                }
            }

        }
        binding.google.setOnClickListener {
            toLogin {
                // Signing out first clears the client's cached account, so each tap goes through
                // account selection instead of silently reusing the last account.
                mGoogleSignInClient.signOut()
                val signInIntent = mGoogleSignInClient.signInIntent
                // The request code 3 here must match the check in onActivityResult.
                startActivityForResult(signInIntent, 3)
            }

        }
    }

    override fun onStart() {
        super.onStart()
        // The broadcast is sent on every start of this screen, with the action taken from
        // RequestSigner's token-expire key for this context.
        sendBroadcastEx {
            action = RequestSigner.getTokenExpireKey(this@LoginActivity)
        }

    }

    companion object {
        // Click dispatchers' entries (login.email.CallbackClickListener / ClearClickListener, kind 1)
        @Suppress("UNUSED_PARAMETER")
        fun onGoogleClick(activity: LoginActivity, view: View) {
            // callOnClick runs the listener set in onCreate, so the privacy-check gate still
            // applies; the view argument is ignored.
            activity.binding.google.callOnClick()
        }

        @Suppress("UNUSED_PARAMETER")
        fun onFacebookClick(activity: LoginActivity, view: View) {
            activity.binding.facebook.callOnClick()
        }
    }
}
