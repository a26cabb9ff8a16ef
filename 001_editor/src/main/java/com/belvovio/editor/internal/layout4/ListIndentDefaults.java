/*
 * Maps document kinds to default reference triples in a static table, and each new renderer sets,
 * as its style reference, the entry for its context's document kind.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.IntKeyMap;

final class ListIndentDefaults extends ShapeStyleRenderer {
	private static IntKeyMap<ReferenceTriple> defaultIndents = new IntKeyMap<ReferenceTriple>();

	static {
        defaultIndents.put(1, new ReferenceTriple(null, null, null));

        defaultIndents.put(33, new ReferenceTriple(new GroupedValues(0, 0, GradientStops.stopPercent(20.0))));

        // Kinds from 35 onward get one entry per element of GradientStops.DEFAULT_INDICES, each
        // pairing that element with stopPercent(20.0), as kind 33 does with 0.
        for (int i = 0; i < GradientStops.DEFAULT_INDICES.length; i++) {
            defaultIndents.put(i + 35, new ReferenceTriple(new GroupedValues(0, GradientStops.DEFAULT_INDICES[i],
                    GradientStops.stopPercent(20.0))));
        }

        defaultIndents.put(41, new ReferenceTriple(new GroupedValues(0, 0, GradientStops.stopPercent(95.0))));
    }

	ListIndentDefaults(DrawingContext context) {
		super(context);
		setStyleRef(defaultIndents.get(context.getDocumentKind()));
	}

}
