/*
 * Abstract base for overlays drawn onto a Canvas with a density value.
 */
package app.overlay;

import android.graphics.Canvas;

public abstract class MarkerOverlay {
    public abstract void draw(Canvas canvas, int density);
}
