/*
 * Fetches the hash of block 0, the genesis block, with a chain_getBlockHash JSON-RPC call whose
 * single parameter is the number 0. The class takes only a Context. invokeSuspend posts the
 * request in state 0 and returns the reply when resumed in state 1.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_SUPER_CLASS", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")

package app.referral.link

import android.content.Context
import app.referral.config.AppConfig
import app.referral.network.RpcProvider
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function1
import kotlin.throwOnFailure
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

public class GenesisHashFetch(
  private val context: Context,
  completion:
    Continuation<
      Any?
    >?,
) : SuspendLambda(1, completion),
  Function1<Continuation<Any?>, Any?> {
  private var label: Int = 0

  public override operator fun invoke(p1: Continuation<Any?>): Any? =
    GenesisHashFetch(context, p1).invokeSuspend(Result.success(Unit))

  override fun invokeSuspend(result: Result<Any?>): Any? {
    val state = label
    when (state) {
      0 -> {
        // When the run is started through invoke, result is Result.success(Unit); a failure here
        // is rethrown before any request is made.
        result.throwOnFailure()
        val api = RpcProvider.getApi(context)
        var url = AppConfig.get("mainnet_http_primary_url")
        // Build-type check, fixed when the app was built
        if ("release" == "debug") {
          url = "https://testnet.rpc.example"
        }

        val body = "{\"id\":1, \"jsonrpc\": \"2.0\", \"method\": \"chain_getBlockHash\", \"params\": [0]}".toRequestBody("application/json".toMediaType())

        label = 1
        // Whatever api.post returns goes straight back to the caller; a later resume re-enters
        // invokeSuspend with label 1.
        return api.post(url, body, this)
      }
      1 -> {
        // Resumed with the response of the request
        result.throwOnFailure()
        return result.getOrNull()
      }
      else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
    }
  }

  /**
   * Unchecked cast: the completion is assumed to accept Any?.
   */
  public override fun create(completion: Continuation<*>): Continuation<Unit> =
    GenesisHashFetch(context, completion as Continuation<Any?>)
}
