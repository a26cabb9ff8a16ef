package com.belvovio.editor.internal.layout4;

final class ListIndentDefaults extends ShapeStyleRenderer {
	/**
	 * Looked up by context.getDocumentKind(). Key 1 maps to a triple of three nulls.
	 */
	private static IndentTable defaultIndents = new IndentTable();

	static {
        defaultIndents.put(1, new ReferenceTriple(null, null, null));

        defaultIndents.put(33, new ReferenceTriple(new GroupedValues(0, 0, GradientPresets.stopPercent(20.0))));

        // Keys run from 35 to 34 + defaultIndexes.length, and each uses a 20% stop.
        for (int i = 0; i < GradientPresets.defaultIndexes.length; i++) {
            defaultIndents.put(i + 35, new ReferenceTriple(new GroupedValues(0, GradientPresets.defaultIndexes[i],
                    GradientPresets.stopPercent(20.0))));
        }

        defaultIndents.put(41, new ReferenceTriple(new GroupedValues(0, 0, GradientPresets.stopPercent(95.0))));
    }

	ListIndentDefaults(DrawingContext context) {
		super(context);
		// The style reference depends only on the document kind, taken from the shared static
		// table.
		setStyleRef(defaultIndents.lookup(context.getDocumentKind()));
	}

}
