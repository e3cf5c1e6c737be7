/*
 * The display stand-in: the phone's screen behind each SurfaceView. Robolectric's own holder
 * gives no canvas and never reports a surface; this one, once the view is laid out, creates a
 * surface the size of the view, tells the holder callbacks (surfaceCreated, surfaceChanged) as
 * the phone's display would, hands out a bitmap-backed canvas and keeps the last posted frame.
 * While the window is out of sight the surface is destroyed (surfaceDestroyed), as a phone's is.
 */
package com.ralsarel.host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@Implements(SurfaceView.class)
public class ShadowDisplaySurfaceView extends ShadowSurfaceView {
    @RealObject
    private SurfaceView view;
    private Display display;

    @Implementation
    @Override
    protected SurfaceHolder getHolder() {
        if (display == null) {
            display = new Display();
            view.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> display.resize(r - l, b - t));
        }
        return display;
    }

    /** The last frame the view posted to the screen, or null before the first. */
    public Bitmap shown() {
        return display == null ? null : display.shown();
    }

    /** The window goes out of sight or shows again. */
    public void windowShown(boolean shown) {
        if (display == null) return;
        if (shown) display.resize(view.getWidth(), view.getHeight());
        else display.destroy();
    }

    /** How many frames the view has posted. */
    public int posts() {
        return display == null ? 0 : display.posts;
    }

    static class Display implements SurfaceHolder {
        private final List<Callback> callbacks = new CopyOnWriteArrayList<>();
        private Bitmap buffer;
        private Bitmap shown;
        private volatile int posts;
        private boolean created;

        synchronized Bitmap shown() {
            return shown;
        }

        void resize(int width, int height) {
            synchronized (this) {
                if (width <= 0 || height <= 0
                        || (buffer != null && buffer.getWidth() == width && buffer.getHeight() == height)) {
                    return;
                }
                buffer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            if (!created) {
                created = true;
                for (Callback c : callbacks) c.surfaceCreated(this);
            }
            for (Callback c : callbacks) c.surfaceChanged(this, PixelFormat.RGBA_8888, width, height);
        }

        void destroy() {
            if (!created) return;
            created = false;
            for (Callback c : callbacks) c.surfaceDestroyed(this);
            synchronized (this) {
                buffer = null;
            }
        }

        @Override
        public void addCallback(Callback callback) {
            callbacks.add(callback);
            if (created) {
                callback.surfaceCreated(this);
                callback.surfaceChanged(this, PixelFormat.RGBA_8888, buffer.getWidth(), buffer.getHeight());
            }
        }

        @Override
        public void removeCallback(Callback callback) {
            callbacks.remove(callback);
        }

        @Override
        public synchronized Canvas lockCanvas() {
            return buffer == null ? null : new Canvas(buffer);
        }

        @Override
        public Canvas lockCanvas(Rect dirty) {
            // The dirty rectangle is ignored and the whole buffer is handed out, where Android's
            // holder takes it as the area to redraw.
            return lockCanvas();
        }

        @Override
        public synchronized void unlockCanvasAndPost(Canvas canvas) {
            shown = buffer.copy(Bitmap.Config.ARGB_8888, false);
            posts++;
        }

        @Override
        public synchronized Rect getSurfaceFrame() {
            return buffer == null ? new Rect() : new Rect(0, 0, buffer.getWidth(), buffer.getHeight());
        }

        @Override
        public boolean isCreating() {
            // Always false here, while Android's holder reports true while the surfaceCreated
            // callbacks are running.
            return false;
        }

        @Override
        public void setType(int type) {
        }

        @Override
        public void setFixedSize(int width, int height) {
        }

        @Override
        public void setSizeFromLayout() {
        }

        @Override
        public void setFormat(int format) {
        }

        @Override
        public void setKeepScreenOn(boolean screenOn) {
        }

        @Override
        public Surface getSurface() {
            // Null here, unlike Android's holder, which returns the view's Surface.
            return null;
        }
    }
}
