/*
 * Robolectric tests of a PulseMarker animated frame by frame in a MarkerView, and of
 * ByteHexFormatter.
 */
package app.overlay

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.View.MeasureSpec
import app.format.ByteHexFormatter
import io.nodle.map_marker.MarkerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PulseMarkerTest {

    @Test
    fun markerGrowsHoldsFloatsUpPulsingAndIsRemovedOnceFaded() {
        val context = RuntimeEnvironment.getApplication()
        val view = MarkerView(context)
        view.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY))
        view.layout(0, 0, 200, 200)
        val marker = PulseMarker(context, 100f, 100f, 20f, Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888))
        view.addMarker(marker)
        val canvas = Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888))
        // Each frame draws once, then sleeps 16 ms so time moves on between frames.
        fun frame() {
            view.draw(canvas)
            SystemClock.sleep(16)
        }

        val widths = mutableListOf<Float>()
        // Growth: until startTime is set, widths never shrink, and they end at exactly 20, the
        // size passed above.
        while (marker.startTime == null) {
            frame()
            widths += marker.right - marker.left
        }
        assertTrue(widths.zipWithNext().all { (a, b) -> a <= b })
        assertEquals(20f, widths.last(), 0f)

        // Hold: centerY stays at 100 until floating starts, which is at least 500 ms after
        // startTime.
        while (marker.centerY == 100f) frame()
        assertTrue(System.currentTimeMillis() - marker.startTime!! >= 500)

        widths.clear()
        var frames = 0
        // Capped at 200 frames so a marker that never finishes fails below instead of looping
        // forever.
        while (view.markers.isNotEmpty() && frames++ < 200) {
            frame()
            widths += marker.right - marker.left
        }
        assertTrue(view.markers.isEmpty())
        assertTrue(marker.finished && marker.alpha <= 0 && marker.centerY < 0)
        // Widths under 5 and over 19 show the pulse shrinking and growing back.
        assertTrue(widths.min() < 5f && widths.max() > 19f)
    }

    @Test
    fun formatterWritesABytesTwoHexDigits() {
        // Always two lowercase digits: 10 gives 0a, and byte -1 gives ff, the same as Int 255.
        assertEquals("0a", ByteHexFormatter.INSTANCE.invoke(10.toByte()))
        assertEquals("ff", ByteHexFormatter.INSTANCE.invoke((-1).toByte()))
        assertEquals("ff", ByteHexFormatter.INSTANCE.invoke(255))
    }
}
