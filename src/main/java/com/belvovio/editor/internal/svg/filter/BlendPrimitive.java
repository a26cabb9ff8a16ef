package com.belvovio.editor.internal.svg.filter;

import com.belvovio.editor.internal.embedded.vendor.imaging.internal.common.FilterAttribute;

/**
 Provides the two-input blending filter primitive.
 */
public class BlendPrimitive extends TwoInputPrimitive {

    /**
     * Null until set. There is no default mode.
     */
    private BlendMode mode;

    /**
     Color and mode modification type.
     */
    @FilterAttribute(name = "Mode")
    public final BlendMode getMode() {
        return mode;
    }

    @FilterAttribute(name = "Mode")
    public final void setMode(BlendMode value) {
        mode = value;
    }
}
