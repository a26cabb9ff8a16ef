/*
 * Picks a default style reference for a shape renderer from a static table keyed by the drawing
 * context's document kind. The table is filled once at class load, with keys 1, 33 and 41 plus one
 * key from 35 upward for each element of GradientStops.DEFAULT_INDICES.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.IntKeyMap;

final class ChartLayoutDefaults extends ShapeStyleRenderer {
    ChartLayoutDefaults(DrawingContext context) {
        super(context);
        // The table is already full at this point, because the static block runs before any
        // constructor.
        this.setStyleRef(defaultLayouts.get(context.getDocumentKind()));
    }
    
    private static IntKeyMap<ReferenceTriple> defaultLayouts;
    
    static {
        defaultLayouts = new IntKeyMap<ReferenceTriple>();
        defaultLayouts.put(1, new ReferenceTriple(new LineBorder(0, 12, GradientStops.stopPercent(75.0))));
        defaultLayouts.put(33, new ReferenceTriple(new LineBorder(0, 0, GradientStops.stopPercent(75.0)), new GroupedValues(0, 0, GradientStops.stopPercent(20.0)), null));
        for (int i = 0; i < GradientStops.DEFAULT_INDICES.length; i++) {
            // Key 35 + i pairs with DEFAULT_INDICES[i], so index 0 gives key 35.
            defaultLayouts.put(i + 35, new ReferenceTriple(new LineBorder(0, 0, GradientStops.stopPercent(75.0)), new GroupedValues(0, GradientStops.DEFAULT_INDICES[i], GradientStops.stopPercent(20.0)), null));
        }
        defaultLayouts.put(41, new ReferenceTriple(new GroupedValues(0, 0, GradientStops.stopPercent(95.0))));
    }
}
