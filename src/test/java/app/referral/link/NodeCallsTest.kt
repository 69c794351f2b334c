/*
 * Robolectric tests of the node RPC calls against a MockWebServer: each call's exact JSON-RPC body
 * and returned answer, and an HTTP 500 surfacing as HttpException.
 */
package app.referral.link

import app.util.AppConfig
import java.net.InetAddress
import java.net.URL
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException

@RunWith(RobolectricTestRunner::class)
class NodeCallsTest {
    private val node = MockWebServer()
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun startNode() {
        // Listens on loopback at the port of the configured primary URL, the same setting
        // RpcProvider takes its base URL from.
        node.start(InetAddress.getByName("127.0.0.1"), URL(AppConfig.getString("mainnet_http_primary_url")).port)
    }

    @After
    fun stopNode() {
        // Shutting down after each test frees that fixed port for the next start.
        node.shutdown()
    }

    /**
     * Runs a call object as a suspend lambda and returns its ResponseBody's text; an object of any
     * other shape fails with ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    private fun run(call: Any): String = runBlocking { ((call as suspend () -> Any?)() as ResponseBody).string() }

    @Test
    fun eachCallPostsItsRequestAndReturnsTheAnswer() {
        val calls = listOf(
            GenesisHashFetch(context, null) to "\"method\": \"chain_getBlockHash\", \"params\": [0]}",
            NonceFetch(context, "5Grw", null) to "\"method\": \"system_accountNextIndex\", \"params\": [\"5Grw\"]}",
            RuntimeVersionFetch(context, null) to "\"method\": \"state_getRuntimeVersion\" }",
            StateMetadataFetch(context, null) to "\"method\": \"state_getMetadata\" }",
            ExtrinsicFeesSubmit(context, "0x2d02", null) to "\"method\": \"payment_queryInfo\", \"params\": [\"0x2d02\"]}",
            ExtrinsicTransferSubmit(context, "0x2d02", null) to "\"method\": \"author_submitExtrinsic\", \"params\": [\"0x2d02\"]}",
        )
        for ((index, call) in calls.withIndex()) {
            // Each answer holds its index, so a response given to the wrong call would not match.
            val answer = "{\"jsonrpc\":\"2.0\",\"result\":\"0x0$index\",\"id\":1}"
            node.enqueue(MockResponse().setBody(answer))
            assertEquals(answer, run(call.first))
            val request = node.takeRequest()
            assertEquals("POST", request.method)
            // The body must equal the fixed id and jsonrpc prefix plus the call's method and
            // params, spacing included.
            assertEquals("{\"id\":1, \"jsonrpc\": \"2.0\", " + call.second, request.body.readUtf8())
        }
        // No call sent more than one request.
        assertEquals(calls.size, node.requestCount)
    }

    @Test
    fun aFailedCallThrowsToItsCaller() {
        node.enqueue(MockResponse().setResponseCode(500))
        val failure = assertThrows(HttpException::class.java) { run(GenesisHashFetch(context, null)) }
        assertEquals(500, failure.code())
    }
}
