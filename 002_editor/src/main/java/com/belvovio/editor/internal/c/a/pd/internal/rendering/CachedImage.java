package com.belvovio.editor.internal.c.a.pd.internal.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.DefaultHolder;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Tuple2;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.IBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.Replacement;
import com.belvovio.editor.internal.c.a.pd.internal.boxes2.AbsolutePlaceholder;
import com.belvovio.editor.internal.c.a.pd.internal.extensions.Aggregates;
import com.belvovio.editor.internal.c.a.pd.internal.layouts.DeviceSize;
import com.belvovio.editor.internal.c.a.pd.internal.layouts.LayoutContext;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;

/**
 * An image the ImagesLoader hands out and keeps per URI (raster: BaseImage, vector: SvgImage2,
 * an iframe's placeholder: IFrameImage). It is the content of the replaced box of an img, embed or
 * object element and the source of an image background layer. It has no boxes of its own.
 * Intrinsic sizes and resolutions are in CSS px at 96 dpi.
 */
public abstract class CachedImage implements Replacement {
    /** The CSS px of one inch. */
    private static final float REFERENCE_DPI = 96f;

    /** Intrinsic width / height; empty when the image has no intrinsic ratio. */
    private DefaultHolder<Float> aspectRatio = new DefaultHolder<Float>(Float.class);

    /**
     * Intrinsic width and height; a holder without a value means the image has none in that
     * direction. The argument is the font size (or the width) the subclass may resolve against.
     */
    public abstract Tuple2<DefaultHolder<Float>, DefaultHolder<Float>> getIntrinsicSize(float value);

    /** The intrinsic ratio (width / height), empty when the image has none. */
    public DefaultHolder<Float> getAspectRatio() {
        return aspectRatio;
    }

    protected void setAspectRatio(DefaultHolder<Float> value) {
        aspectRatio = value;
    }

    /** An image lays out no boxes of its own. */
    @Override
    public void doLayout(LayoutContext layoutContext, IBox parent, IndexSelector nextSelector, float maxHeight,
                         IBox rootBox, DeviceSize deviceSize, List2<AbsolutePlaceholder> pageAbsoluteBoxes,
                         List2<AbsolutePlaceholder> absoluteBoxes, List2<AbsolutePlaceholder> fixedBoxes) {
    }

    /** An image has no boxes of its own. */
    @Override
    public Enumerable<IBox> getAllChildren() {
        return Aggregates.toSequence(java.util.Collections.<IBox>emptyList());
    }

    /** A length in CSS px given at the reference 96 dpi, scaled to the given dpi (300 at 192 dpi gives 600). */
    protected static float scaleByDpi(float value, int dpi) {
        return value * dpi / REFERENCE_DPI;
    }

    /** Device pixels at the given dpi as whole CSS px (96 dpi: unchanged; 300 at 72 dpi gives 400). */
    protected static int toPixels(float value, int dpi) {
        return (int) (value * REFERENCE_DPI / dpi);
    }
}
