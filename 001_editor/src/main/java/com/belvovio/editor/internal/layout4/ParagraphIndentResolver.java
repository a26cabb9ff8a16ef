package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.IntKeyMap;

/**
 * The resolver of indent properties from style sheet.
 */
final class ParagraphIndentResolver extends ShapeStyleRenderer {
    /**
     * Shared by all instances. It is filled once in the static initializer and keyed by document
     * kind.
     */
    private static IntKeyMap<ReferenceTriple> indentTable;

    static {
        ParagraphIndentResolver.indentTable = new IntKeyMap<ReferenceTriple>();

        ParagraphIndentResolver.indentTable.put(1,
                new ReferenceTriple(
                        new GroupedValues(0, 14, GradientStops.stopPercent(20.0))));

        ParagraphIndentResolver.indentTable.put(33,
                new ReferenceTriple(
                        new GroupedValues(0, 0, GradientStops.stopPercent(20.0))));

        // Kinds from 35 upward take their second value from GradientStops.DEFAULT_INDICES in order,
        // so entry 0 goes to kind 35.
        for (int i = 0; i < GradientStops.DEFAULT_INDICES.length; i++) {
            ParagraphIndentResolver.indentTable.put((i + 35),
                    new ReferenceTriple(
                            new GroupedValues(0, GradientStops.DEFAULT_INDICES[i], GradientStops.stopPercent(20.0))));
        }

        // This runs after the loop, so if the loop reaches kind 41 this entry is the one written
        // last.
        ParagraphIndentResolver.indentTable.put(41,
                new ReferenceTriple(
                        new GroupedValues(0, 0, GradientStops.stopPercent(95.0))));
    }

    /**
     * Initializes a new instance.
     *
     * @param context The drawing context.
     */
    ParagraphIndentResolver(DrawingContext context) {
        super(context);
        // The style reference is chosen once, from the document kind at construction time.
        setStyleRef(ParagraphIndentResolver.indentTable.get(context.getDocumentKind()));
    }
}
