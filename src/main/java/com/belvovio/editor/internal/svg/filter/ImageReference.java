package com.belvovio.editor.internal.svg.filter;

import com.belvovio.editor.internal.embedded.vendor.imaging.internal.common.FilterAttribute;

/**
 * This filter primitive refers to a graphics external to this filter element
 * which is loaded or rendered into an RGBA raster and becomes the result of the filter primitive.
 */
public class ImageReference extends FilterPrimitive {
    /**
     * Kept as the raw string and null until set. It is not parsed here.
     */
    private String href;

    @FilterAttribute(name = "Href")
    public final String getHref() {
        return href;
    }

    @FilterAttribute(name = "Href")
    public final void setHref(String value) {
        href = value;
    }
}
