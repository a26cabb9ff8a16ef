package com.belvovio.editor.internal.c.a.i.internal.drawing5;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.i.internal.compression3.FontEnvironment;
import com.belvovio.editor.internal.common.shared.runtime.internal.display.DisplayInfo;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Font2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.StringFormat2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.io.Closeable;

/**
 * Measures text through a render context built on a small bitmap. After close or dispose, the DPI
 * getters fall back to 96 and measureString throws.
 */
public class MeasureContext implements IDisposable, Closeable {
    private boolean disposed = false;
    private static final float DEFAULT_DPI = 96F;
    private Rasterizer renderContext;
    private Bitmap2 bitmap;

    private MeasureContext(Rasterizer renderContext, Bitmap2 bitmap) {
        this.renderContext = renderContext;
        this.bitmap = bitmap;
    }

    /**
     * Creates measure context.
     *
     * @return The measure context.
     */
    public static MeasureContext create() {
        // Any failure while building the bitmap or render context, including Errors, surfaces as
        // InvalidOperationException with the cause attached.
        try {
            // Calculate DPI
            int dpi = DisplayInfo.getDpi();

            // Create bitmap
            Bitmap2 bitmap = new Bitmap2(1, 1);
            // A non-positive DPI from the display leaves the bitmap at 1x1.
            if (dpi > 0) {
                bitmap.setSize(dpi, dpi);
            }

            // Create render context from bitmap
            Rasterizer renderContext = Rasterizer.createContext(bitmap);

            return new MeasureContext(renderContext, bitmap);
        } catch (Throwable ex) {
            throw new InvalidOperationException("Cannot create graphics", ex);
        }
    }

    /**
     * Creates measure context.
     *
     * @param smoothingMode     the smoothing mode.
     * @param textRenderingHint the text rendering hint.
     * @param interpolationMode the interpolation mode.
     * @return The measure context.
     */
    public static MeasureContext create(int smoothingMode, int textRenderingHint, int interpolationMode) {
        // The modes are applied only after creation succeeds. Failures from create() propagate
        // unchanged.
        MeasureContext context = create();
        context.renderContext.setSmoothingMode(smoothingMode);
        context.renderContext.setTextAntialiasMode(textRenderingHint);
        context.renderContext.setInterpolationMode(interpolationMode);
        return context;
    }

    /**
     * Deallocates all the resources used by the <see cref="MeasureContext"/>.
     */
    @Override
    public final void dispose() {
        // If disposed of resources already
        if (this.disposed) return;

        // Call the Dispose method
        this.close();

        // Mark object as disposed
        this.disposed = true;
    }

    /**
     * Closes this instance.
     */
    @Override
    public final void close() {
        // Dispose of objects if necessary
        if (this.renderContext != null) {
            // Each field is nulled after disposal, so a second close skips both disposals. The
            // render context is released before the bitmap it was created from.
            this.renderContext.dispose();
            this.renderContext = null;
        }
        if (this.bitmap != null) {
            this.bitmap.dispose();
            this.bitmap = null;
        }
    }

    /**
     * Gets horizontal DPI.
     *
     * @return The horizontal DPI.
     */
    public final float getDpiX() {
        // After close this returns 96 instead of failing.
        return this.renderContext == null ? DEFAULT_DPI : this.renderContext.getHorizontalResolution();
    }

    /**
     * Gets vertical DPI.
     *
     * @return The vertical DPI.
     */
    public final float getDpiY() {
        return this.renderContext == null ? DEFAULT_DPI : this.renderContext.getVerticalResolution();
    }

    /**
     * Measures the specified string when drawn with the specified <see cref="Font"/> and formatted with
     * the specified <see cref="StringFormat"/>.
     *
     * @param text       the text.
     * @param font       the font.
     * @param layoutArea the layout area.
     * @param format     the string format.
     * @return The measured string size.
     */
    public final SizeF2 measureString(String text, Font2 font, SizeF2 layoutArea, StringFormat2 format) {
        // The render context is null only after close or dispose.
        if (this.renderContext == null) // If graphics is not specified
            throw new InvalidOperationException("Cannot get measure string, because the graphics is not initialized");

        // In this branch the font size is multiplied by 1000, and the width and height are divided
        // by 1000. For example, a size 12 font is measured at 12000, and a measured width of 48000
        // comes back as 48. The layout area and format are passed unscaled.
        if (FontEnvironment.getOsFamily() == 1) {
            // Measure with an enlarged font and scale the result back down
            int scale = 1000;
            Font2 scaledFont = new Font2(font.getFontFamily(), font.getSize() * scale, font.getStyle(), font.getUnit());
            SizeF2 size = this.renderContext.measureString(text, scaledFont, layoutArea, format);
            return new SizeF2(size.getWidth() / scale, size.getHeight() / scale);
        } else
            return this.renderContext.measureString(text, font, layoutArea, format);
    }
}
