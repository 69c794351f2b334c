/*
 * Animates one bitmap marker in three phases, driven by repeated draw calls. It grows from its
 * center to full size, holds for 500 ms, then rises faster and faster while its width pulses, its
 * image flips on each pulse and it fades out. All animation state lives in the public fields,
 * which each draw advances before painting the bitmap and a rounded shadow. Once faded, the next
 * draw registers the marker in MarkerView.finishedMarkers instead of painting it.
 */
package app.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import io.nodle.map_marker.MarkerView;

import kotlin.jvm.internal.Intrinsics;

public final class PulseMarker extends MarkerOverlay {
    public final Paint bitmapPaint;
    public Bitmap bitmap;
    /**
     * Index 0 is the bitmap scaled to size by size; index 1 is the same image mirrored top to
     * bottom.
     */
    public final Bitmap[] frames;
    public float size;
    public final Paint shadowPaint;
    public boolean finished;
    /**
     * Null while growing in; it is set when full size is reached and times the 500 ms hold.
     */
    public Long startTime;
    public double phase;
    public double lastPulse;
    public double previousPulse;
    /**
     * pulse is cos(phase)/2+0.5, in [0,1]; lastPulse and previousPulse keep the two earlier values
     * so that draw can detect a minimum.
     */
    public double pulse;
    public float left;
    public float right;
    public float top;
    public float bottom;
    public int alpha;
    public int cycleCount;
    public float velocity;
    public float centerX;
    public float centerY;
    public double progress;

    public PulseMarker(Context context, float x, float y, float size, Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        this.velocity = 200.0f;
        this.pulse = 1.0d;
        this.lastPulse = 1.0d;
        this.previousPulse = 1.0d;
        this.alpha = 255;
        this.centerX = x;
        this.centerY = y;
        this.size = size;
        this.bitmap = bitmap;
        this.left = x - (size / 2);
        this.top = y - (size / 2);
        this.right = this.centerX + (this.size / 2);
        this.bottom = this.centerY + (this.size / 2);
        this.frames = new Bitmap[2];
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(this.bitmap, (int) this.size, (int) this.size, false);
        Intrinsics.checkNotNullExpressionValue(scaledBitmap, "createScaledBitmap(bitmap, size.toInt(), size.toInt(), false)");
        this.frames[0] = scaledBitmap;
        Bitmap scaledBitmap2 = Bitmap.createScaledBitmap(this.bitmap, (int) this.size, (int) this.size, false);
        Intrinsics.checkNotNullExpressionValue(scaledBitmap2, "createScaledBitmap(bitmap, size.toInt(), size.toInt(), false)");
        float center = this.size / 2.0f;
        Matrix matrix = new Matrix();
        matrix.postScale(1.0f, -1.0f, center, center);
        Bitmap flippedBitmap = Bitmap.createBitmap(scaledBitmap2, 0, 0, scaledBitmap2.getWidth(), scaledBitmap2.getHeight(), matrix, true);
        Intrinsics.checkNotNullExpressionValue(flippedBitmap, "createBitmap(this, 0, 0, width, height, matrix, true)");
        this.frames[1] = flippedBitmap;
        this.bitmapPaint = new Paint();
        this.shadowPaint = new Paint();
        // Alpha starts at 0, so the shadow stays invisible until the rising phase sets its alpha.
        this.shadowPaint.setColor(Color.argb(0, 0, 60, 44));
    }

    @Override // app.overlay.MarkerOverlay
    public void draw(Canvas canvas, int density) {
        if (this.finished) {
            MarkerView.finishedMarkers.add(this);
            return;
        } else if (this.startTime == null) {
            // grow-in animation until the marker reaches its full size
            float range = (float) Math.pow(this.progress, 4.0d);
            this.left = this.centerX - (this.size / 2 * range);
            this.top = this.centerY - (this.size / 2 * range);
            this.right = this.centerX + (this.size / 2 * range);
            this.bottom = this.centerY + (this.size / 2 * range);
            if (this.progress < 1.0d) {
                this.progress += 0.05f;
            } else {
                this.left = this.centerX - (this.size / 2);
                this.top = this.centerY - (this.size / 2);
                this.right = this.centerX + (this.size / 2);
                this.bottom = this.centerY + (this.size / 2);
                // After about 20 frames, progress reaches 1; the bounds snap to exact full size
                // and the hold timer starts.
                this.startTime = System.currentTimeMillis();
            }
        } else if (System.currentTimeMillis() - this.startTime > 500) {
            // after a short pause, float upward while pulsing and fading out
            float time = MarkerView.frameDelta;
            // velocity starts at 200 and grows by 1000 per unit of frameDelta, so the marker
            // accelerates upward as centerY shrinks.
            this.velocity += 1000 * time;
            this.centerY -= time * this.velocity;
            this.previousPulse = this.lastPulse;
            this.lastPulse = this.pulse;
            this.pulse = (Math.cos(this.phase) / 2) + 0.5d;
            // Advancing 2π/15 per frame gives one full pulse every 15 frames.
            this.phase += 2 * Math.PI / 15;
            // True only at a local minimum of pulse, so the image swaps while it is at its
            // narrowest.
            if ((this.previousPulse - this.lastPulse > 0.0d) && this.lastPulse - this.pulse < 0.0d) {
                this.cycleCount++;
            }
            this.left = (float) (this.centerX - ((this.size / 2.0f) * this.pulse));
            this.top = this.centerY - (this.size / 2);
            this.right = (float) (this.centerX + ((this.size / 2.0f) * this.pulse));
            this.bottom = this.centerY + (this.size / 2);
            // Shadow opacity runs opposite to width: pulse 1 gives alpha 0, and pulse 0 gives 255.
            this.shadowPaint.setAlpha(255 - ((int) (255 * this.pulse)));
            // Fading by 5 per frame from 255 takes 51 frames; the frame that reaches 0 still draws
            // at the last set alpha of 5.
            this.alpha -= 5;
            if (this.alpha <= 0) {
                this.finished = true;
            } else {
                this.bitmapPaint.setAlpha(this.alpha);
            }
        }
        RectF rectF = new RectF(this.left, this.top, this.right, this.bottom);
        // With a null canvas the state still advances, so the animation keeps its pace without
        // painting.
        if (canvas != null) {
            canvas.drawBitmap(this.frames[this.cycleCount % 2], null, rectF, this.bitmapPaint);
            // The corner radii are the current width plus 10 horizontally and the full size
            // vertically.
            canvas.drawRoundRect(rectF, (rectF.right - rectF.left) + 10, this.size, this.shadowPaint);
        }
    }
}
