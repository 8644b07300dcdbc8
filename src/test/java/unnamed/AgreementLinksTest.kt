/*
 * Launching the splash screen should fetch the agreement links from AgreementServer at a fixed
 * local address and store them in ProtocolStore, while a 500 answer or a stopped server must leave
 * stored values unchanged. Before each test the server code is set to 200 and the server is
 * started; after each test it is stopped. launch() waits for OkHttp's dispatcher to go idle,
 * because the fetch runs off the main thread.
 */
package unnamed

import backend.AgreementServer
import com.evravio.navigation.jdzndh.activity.SplashActivity
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AgreementLinksTest {
    private val url = "http://127.0.0.1:18080/agreement/"

    /**
     * The code is reset before every test because the second test changes this shared value.
     */
    @Before fun up() { AgreementServer.code = 200; AgreementServer.start() }
    @After fun down() = AgreementServer.stop()

    // Launches the splash screen and waits until the fetch it starts is answered (or fails).
    private fun launch() {
        val done = CountDownLatch(1)
        // The callback fires when the client's dispatcher has no running calls; the await result
        // is ignored, so a fetch that never ends falls through after 10 s, and the 300 ms sleep
        // covers work that finishes after the dispatcher goes idle.
        HttpClientManager.okHttpClient.dispatcher.idleCallback = Runnable { done.countDown() }
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        done.await(10, TimeUnit.SECONDS)
        Thread.sleep(300)
    }

    @Test
    fun launchStoresBothLinks() {
        launch()
        assertEquals(url + "privacy.html", ProtocolStore.get("privacy_agreement"))
        assertEquals(url + "user.html", ProtocolStore.get("user_agreement"))
    }

    @Test
    fun non200AndServerDownChangeNothing() {
        ProtocolStore.put("user_agreement", "old")
        AgreementServer.code = 500
        launch()
        // The second launch hits a stopped server, which covers the connection-failure path.
        AgreementServer.stop()
        launch()
        assertEquals("old", ProtocolStore.get("user_agreement"))
        // Neither failed fetch writes the privacy link, so it stays unset.
        assertNull(ProtocolStore.get("privacy_agreement"))
    }
}
