/*
 * Picks a style reference for a chart shape from two static tables filled once, keyed by the
 * context's document kind. When neither fill nor line is enabled, the default table is used, and
 * otherwise the alternate one. Kinds 1 and 33 have entries in both tables, while kind 41 has one
 * only in the default table.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.IntKeyMap;

class ChartStyleDefaults extends ShapeStyleRenderer {
    private static IntKeyMap<ReferenceTriple> defaultSettings = new IntKeyMap<ReferenceTriple>();
    private static IntKeyMap<ReferenceTriple> alternateSettings = new IntKeyMap<ReferenceTriple>();

    static {
        defaultSettings.put(1,
                new ReferenceTriple(new LineBorder(0,12,
                        null)));

        defaultSettings.put(33,
                new ReferenceTriple(new LineBorder(0,0,
                        null)));

        defaultSettings.put(41, new ReferenceTriple(new LineBorder(0,1,
                null)));

        // Same borders as the default entries for kinds 1 and 33, but with a 75 percent gradient
        // stop in place of null.
        alternateSettings.put(1,
                new ReferenceTriple(new LineBorder(0,12,
                        GradientStops.stopPercent(75.0))));

        alternateSettings.put(33,
                new ReferenceTriple(new LineBorder(0,0,
                        GradientStops.stopPercent(75.0))));
    }

    ChartStyleDefaults(DrawingContext context) {
        super(context);
        setStyleRef(!isFillEnabled() && !isLineEnabled() ?
                defaultSettings.get(context.getDocumentKind()) :
                alternateSettings.get(context.getDocumentKind()));
    }
}
