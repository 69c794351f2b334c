/*
 * Holds one Retrofit-made RpcApi for the whole app; each post gives its absolute target URL, which
 * overrides the base URL.
 */
package app.referral.network

import android.content.Context
import app.referral.config.AppConfig
import kotlin.coroutines.Continuation
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * The one API object through which the app posts JSON-RPC requests.
 */
object RpcProvider {
    /**
     * Built on first use, which is when mainnet_http_primary_url is read; an empty setting makes
     * baseUrl throw at that point.
     */
    private val api: RpcApi by lazy {
        Retrofit.Builder()
            .baseUrl(AppConfig.get("mainnet_http_primary_url"))
            .client(OkHttpClient())
            .build()
            .create(RpcApi::class.java)
    }

    /**
     * context is unused; every caller gets the same instance.
     */
    fun getApi(context: Context): RpcApi = api
}

interface RpcApi {
    /**
     * Posts body to the absolute url. A suspend call: the continuation, last, is resumed with the
     * response body.
     */
    @POST
    fun post(@Url url: String, @Body body: RequestBody, continuation: Continuation<ResponseBody>): Any?
}
