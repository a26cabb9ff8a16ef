package com.belvovio.editor.internal.c.a.pd.internal.resolvers;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGMarkerElement;
import com.belvovio.editor.internal.c.a.pd.internal.render4.AbstractValueRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.render4.RenderContext2;

/**
 * Represents marker resolver.
 */
public class MarkerResolver extends AbstractValueRenderer {
    /**
     * Resolve value.
     *
     * @param context  Rendering context.
     * @param property Property name.
     * @return Returns marker element.
     */
    protected SVGMarkerElement resolveValue(RenderContext2 context, String property) {
        // Returns the SVG marker element that getMarker finds for this property, unchanged, null
        // included.
        return getMarkerElement(context, property);
    }

    /**
     * Render value.
     *
     * @param context  Rendering context.
     * @param property Property name.
     * @return Returns marker.
     */
    @Override
    protected Object render(RenderContext2 context, String property) {
        // Same element as resolveValue, widened to Object for the base renderer.
        return resolveValue(context, property);
    }
}
