/*
 * Holds one TransferFunction per color channel (red, green, blue and alpha) on top of the region,
 * source and result that FilterPrimitive supplies. It extends FilterPrimitive directly, so it has
 * no second source and no resolved filter input.
 */
package com.belvovio.editor.internal.svg.filter;

import com.belvovio.editor.internal.embedded.vendor.imaging.internal.common.FilterAttribute;

/**
 Provides a component remapping filter effect.
 */
public class ComponentTransferPrimitive extends FilterPrimitive {

    /**
     * Each channel starts null, and each setter stores the given object itself, so one
     * TransferFunction shared between channels or primitives changes in all of them at once.
     */
    private TransferFunction red;

    private TransferFunction green;

    private TransferFunction blue;

    private TransferFunction alpha;

    @FilterAttribute(name = "Red")
    public final TransferFunction getRed() {
        return red;
    }

    @FilterAttribute(name = "Red")
    public final void setRed(TransferFunction value) {
        red = value;
    }

    @FilterAttribute(name = "Green")
    public final TransferFunction getGreen() {
        return green;
    }

    @FilterAttribute(name = "Green")
    public final void setGreen(TransferFunction value) {
        green = value;
    }

    @FilterAttribute(name = "Blue")
    public final TransferFunction getBlue() {
        return blue;
    }

    @FilterAttribute(name = "Blue")
    public final void setBlue(TransferFunction value) {
        blue = value;
    }

    @FilterAttribute(name = "Alpha")
    public final TransferFunction getAlpha() {
        return alpha;
    }

    @FilterAttribute(name = "Alpha")
    public final void setAlpha(TransferFunction value) {
        alpha = value;
    }
}
