package com.belvovio.editor.internal.c.a.s.internal.blend;

import java.awt.CompositeContext;
import java.awt.RenderingHints;
import java.awt.image.ColorModel;

/**
 * Shared setup for the raster-operation contexts: the source and destination colour models, the
 * hints, and the alpha mode, which is on when the hints ask for antialiasing.
 */
public abstract class BlendBase implements CompositeContext {
    protected final ColorModel sourceModel;
    protected final ColorModel destModel;
    protected final RenderingHints hints;
    protected final boolean alphaMode;

    protected BlendBase(ColorModel srcColorModel, ColorModel dstColorModel, RenderingHints hints) {
        this.sourceModel = srcColorModel;
        this.destModel = dstColorModel;
        this.hints = hints;
        this.alphaMode = hints != null && RenderingHints.VALUE_ANTIALIAS_ON.equals(hints.get(RenderingHints.KEY_ANTIALIASING));
    }

    @Override
    public void dispose() {
    }
}
