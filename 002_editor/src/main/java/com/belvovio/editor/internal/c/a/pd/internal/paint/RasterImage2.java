/*
 * Holds a bitmap, its palette and a resampled flag as a paint source; texture brushes read all
 * three when building an image brush. The alpha value is a separate byte that defaults to 0xFF and
 * is not used elsewhere in this class.
 */
package com.belvovio.editor.internal.c.a.pd.internal.paint;

import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.BitmapSource;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.PaintSource;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.Palette;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.ValueHolder;

/**
 * Paint source backed by a bitmap and its palette.
 */
public class RasterImage2 implements ValueHolder, PaintSource, Disposable {
    private Bitmap bitmap;
    private Palette palette;
    private byte transparentColor = (byte) 0xFF;
    /**
     * When set, texture brushes built from this image switch to a different wrap mode.
     */
    private boolean resampled;

    private RasterImage2(Bitmap bitmap, Palette palette) {
        this(bitmap, palette, false);
    }
    private RasterImage2(Bitmap bitmap, Palette palette, boolean resampled) {
        // Rejects a null bitmap; the public constructors check the BitmapSource instead.
        if(bitmap == null) throw new ArgumentNullException("image");

        this.bitmap = bitmap;
        this.palette = palette;
        this.resampled = resampled;
    }

    public RasterImage2(BitmapSource image, Palette palette) {
        this(image, palette, false);
    }

    public RasterImage2(BitmapSource image, Palette palette, boolean resampled) {
        if(image == null)
            throw new ArgumentNullException("image");

        this.bitmap = image.getBitmap();
        this.palette = palette;
        this.resampled = resampled;
    }

    public final boolean isResampled() {
        return resampled;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public byte getAlpha() {
        return transparentColor;
    }

    @Override
    public void setAlpha(byte transparentColor) {
        this.transparentColor = transparentColor;
    }

    public Palette getPalette() {
        return palette;
    }
    
    /**
     * Shares the same bitmap and palette objects; the alpha byte is not carried over, so the copy
     * starts at 0xFF.
     */
    @Override
    public PaintSource copy() {
        return new RasterImage2(bitmap, palette, resampled);
    }

    /**
     * Disposes the shared bitmap, which copies also reference, and clears the field so getBitmap
     * returns null afterwards.
     */
    @Override
    public void dispose() {
        bitmap.dispose();
        bitmap = null;
    }

    @Override
    public Object getValue() {
        return getBitmap();
    }
}
