package com.belvovio.editor.internal.svg.filter;

import com.belvovio.editor.internal.core.graphics.imaging.internal.effects.FilterItem;
import com.belvovio.editor.internal.embedded.vendor.imaging.internal.common.FilterAttribute;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * This filter primitive composites one or more images using alpha blending in the order listed
 * by the "Sources" field over the 'BackdropImage' image.
 */
public class Merge extends FilterPrimitive {
    /**
     * Starts as an empty list, so getSources returns null only after setSources(null). The setter
     * keeps the caller's list rather than a copy.
     */
    private List<FilterItem> sources = new List<FilterItem>();

    @FilterAttribute(name = "Sources")
    public final List<FilterItem> getSources() {
        return sources;
    }

    @FilterAttribute(name = "Sources")
    public final void setSources(List<FilterItem> value) {
        sources = value;
    }
}
