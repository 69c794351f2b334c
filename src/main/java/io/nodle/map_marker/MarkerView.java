/*
 * Redraws itself each frame while it has markers, drawing each one with the canvas and the screen
 * density. Markers put in the static finishedMarkers during a frame are dropped after that frame.
 */
package io.nodle.map_marker;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.View;

import app.overlay.MarkerOverlay;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws its markers frame after frame, until each has finished.
 */
public class MarkerView extends View {
    /** Markers that finished during the current frame; removed from the view once it is drawn. */
    public static final List<MarkerOverlay> finishedMarkers = new ArrayList<>();
    /** Seconds since the previous frame. */
    public static float frameDelta;

    private final List<MarkerOverlay> markers = new ArrayList<>();
    private long lastFrame;

    public MarkerView(Context context) {
        super(context);
    }

    public void addMarker(MarkerOverlay marker) {
        markers.add(marker);
        invalidate();
    }

    public List<MarkerOverlay> getMarkers() {
        return markers;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = SystemClock.uptimeMillis();
        // The first frame gives 0 because lastFrame starts at 0; uptimes of 1000 and then 1016 ms
        // give 0.016.
        frameDelta = lastFrame == 0 ? 0f : (now - lastFrame) / 1000f;
        lastFrame = now;
        int density = getResources().getDisplayMetrics().densityDpi;
        for (MarkerOverlay marker : markers) {
            marker.draw(canvas, density);
        }
        // Removal waits until after the loop so markers is not changed mid-iteration; the static
        // list is shared by all views, so it is cleared every frame.
        markers.removeAll(finishedMarkers);
        finishedMarkers.clear();
        // Stopping invalidation once empty ends the redraw loop; addMarker starts it again.
        if (!markers.isEmpty()) {
            invalidate();
        }
    }
}
