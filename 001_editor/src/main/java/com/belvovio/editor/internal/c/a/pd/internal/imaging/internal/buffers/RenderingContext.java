/*
 * Pairs a weakly held image with a renderer slot that can be replaced. getImage returns null once
 * the image has been collected, and getRenderer returns null until setRenderer is called.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;

import java.lang.ref.WeakReference;

public class RenderingContext {
    private final WeakReference<RasterImage4> image;
    private ImageRenderer renderer;

    public RenderingContext(RasterImage4 image) {
        this.image = new WeakReference<RasterImage4>(image);
    }

    public RasterImage4 getImage() {
        return this.image.get();
    }

    public ImageRenderer getRenderer() {
        return renderer;
    }

    public void setRenderer(ImageRenderer renderer) {
        this.renderer = renderer;
    }
}
