/*
 * Asks the node for the fee information of an encoded extrinsic with a payment_queryInfo JSON-RPC
 * call. invokeSuspend is a two-state machine: state 0 posts the request, and state 1 takes the
 * resumed reply and returns it. invoke and create start each run on a fresh instance.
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

public class ExtrinsicFeesSubmit(
  private val context: Context,
  private val extrinsic: String,
  completion: Continuation<Any?>?,
) : SuspendLambda(1, completion),
  Function1<Continuation<Any?>, Any?> {
  /**
   * 0 before the request is posted, 1 once invokeSuspend is resumed with the reply.
   */
  private var label: Int = 0

  public override operator fun invoke(p1: Continuation<Any?>): Any? =
    ExtrinsicFeesSubmit(context, extrinsic, p1).invokeSuspend(Result.success(Unit))

  override fun invokeSuspend(result: Result<Any?>): Any? {
    val state = label
    when (state) {
      0 -> {
        result.throwOnFailure()
        val api = RpcProvider.getApi(context)
        var url = AppConfig.get("mainnet_http_primary_url")
        // Build-type check, fixed when the app was built
        if ("release" == "debug") {
          url = "https://testnet.rpc.example"
        }

        // JSON-RPC 2.0 body with id 1; the extrinsic is inserted verbatim between quotes, so
        // "0x12" becomes params ["0x12"].
        val body = "{\"id\":1, \"jsonrpc\": \"2.0\", \"method\": \"payment_queryInfo\", \"params\": [\"$extrinsic\"]}".toRequestBody("application/json".toMediaType())

        // Set before posting so that the resumption from api.post lands in branch 1.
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
    ExtrinsicFeesSubmit(context, extrinsic, completion as Continuation<Any?>)
}
