/*
 * Requests the next transaction index (nonce) for an account with a system_accountNextIndex
 * JSON-RPC call, passing pk as the single string parameter. The two-state invokeSuspend posts the
 * request in state 0 and returns the resumed reply in state 1. invoke and create copy context and
 * pk into a fresh instance for each run.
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

public class NonceFetch(
  private val context: Context,
  private val pk: String,
  completion: Continuation<Any?>?,
) : SuspendLambda(1, completion),
  Function1<Continuation<Any?>, Any?> {
  /**
   * Shared between the two entries into invokeSuspend; any value other than 0 or 1 makes it throw
   * IllegalStateException.
   */
  private var label: Int = 0

  public override operator fun invoke(p1: Continuation<Any?>): Any? =
    NonceFetch(context, pk, p1).invokeSuspend(Result.success(Unit))

  override fun invokeSuspend(result: Result<Any?>): Any? {
    val state = label
    when (state) {
      0 -> {
        result.throwOnFailure()
        val api = RpcProvider.getApi(context)
        // The endpoint comes from the mainnet_http_primary_url config entry.
        var url = AppConfig.get("mainnet_http_primary_url")
        // Build-type check, fixed when the app was built
        if ("release" == "debug") {
          url = "https://testnet.rpc.example"
        }

        // pk is interpolated unescaped, so pk "5Abc" gives params ["5Abc"].
        val body = "{\"id\":1, \"jsonrpc\": \"2.0\", \"method\": \"system_accountNextIndex\", \"params\": [\"$pk\"]}".toRequestBody("application/json".toMediaType())

        label = 1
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

  public override fun create(completion: Continuation<*>): Continuation<Unit> =
    NonceFetch(context, pk, completion as Continuation<Any?>)
}
