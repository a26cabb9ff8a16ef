/*
 * Wraps a backend graphics context drawn on a 1x1 bitmap, used to measure strings and report
 * resolution. create builds the bitmap at the display's default resolution and asks the backend
 * for a context on it. close releases the backend first and then the bitmap, setting both to null.
 * After that, the DPI getters fall back to 96 and measureString throws. dispose calls close once
 * and then marks the object disposed.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.StringFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.FontDescriptor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.display.DisplayInfo;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.io.Closeable;

/**
 * Has the same simple name as the backend class, so the backend type is always written with its
 * full package name.
 */
public class GraphicsContext2 implements Disposable, Closeable {
    private boolean disposed = false;

    /**
     * Default DPI, used when the backend is not initialized.
     */
    private static final float defaultDpi = 96;

    /**
     * The native backend
     */
    private com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.GraphicsContext2 backend;

    /**
     * The bitmap used to create the graphics
     */
    private Bitmap2 bitmap;

    private GraphicsContext2(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.GraphicsContext2 backend, Bitmap2 bitmap) {
        this.backend = backend;
        this.bitmap = bitmap;
    }

    public static GraphicsContext2 create() {
        try {
            // The resolution is cast to int, so any fractional part is dropped. If the result is 0
            // or less, the bitmap keeps its own default resolution.
            int dpi = (int) DisplayInfo.getDefaultResolution();

            Bitmap2 bmp = new Bitmap2(1, 1);
            if (dpi > 0) {
                bmp.setResolution(dpi, dpi);
            }

            com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.GraphicsContext2 backend =
                    com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.GraphicsContext2.forPage(bmp);
            return new GraphicsContext2(backend, bmp);
        } catch (Throwable e) {
            // Catches every Throwable, including errors, and rethrows it as
            // InvalidOperationException with the original as the cause.
            throw new InvalidOperationException("Cannot create graphics", e);
        }
    }

    public static GraphicsContext2 createWithBackground(int red, int green, int blue) {
        GraphicsContext2 instance = create();
        // The background channels are set on the backend after create, so they apply to the
        // context that create has already built.
        instance.backend.setBackgroundRed(red);
        instance.backend.setBackgroundGreen(green);
        instance.backend.setBackgroundBlue(blue);
        return instance;
    }

    /**
     * Releases all resources used by this object including backend
     */
    @Override
    public final void dispose() {
        // Makes repeated dispose calls do nothing. close has no such flag but is harmless to
        // repeat, because it nulls each field it releases.
        if (this.disposed) {
            return;
        }

        this.close();
        this.disposed = true;
    }

    @Override
    public final void close() {
        if (this.backend != null) {
            this.backend.dispose();
            this.backend = null;
        }

        if (this.bitmap != null) {
            this.bitmap.dispose();
            this.bitmap = null;
        }
    }

    public final float getHorizontalDpi() {
        // Returns the fixed 96 once close has cleared the backend, instead of failing.
        return this.backend == null ? defaultDpi : this.backend.getDpiX();
    }

    public final float getVerticalDpi() {
        return this.backend == null ? defaultDpi : this.backend.getDpiY();
    }

    public final SizeF2 measureString(String s, FontDescriptor font, SizeF2 layoutArea, StringFormat2 strFormat) {
        // Measuring needs a live backend, so this throws once close or dispose has run.
        if (this.backend == null) {
            throw new InvalidOperationException("Cannot get measure string, because the graphics is not initialized");
        }

        return this.backend.measureString(s, font, layoutArea, strFormat);
    }
}
