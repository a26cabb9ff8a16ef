/*
 * Shape style renderer whose style reference is looked up by the drawing context's document kind
 * in a static table holding entries for kinds 1, 33 and 41, each pairing a line border with
 * grouped values.
 */
package com.belvovio.editor.internal.c.a.w;

final class PresetShapeStyle extends ShapeStyleRenderer {

    private static IndentTable presets;

    PresetShapeStyle(DrawingContext drawingContext) {
        super(drawingContext);
        setStyleRef(presets.get(drawingContext.getDocumentKind()));
    }

    static {
        // The static block runs when the class loads, so the table is filled before any
        // constructor reads it.
        presets = new IndentTable();
        presets.put(
                1,
                new ReferenceTriple(
                        new LineBorder(0, 12, GradientStops.stopPercent(75.0), 0.0),
                        new GroupedValues(0, 14, null),
                        null));
        presets.put(
                33,
                new ReferenceTriple(
                        new LineBorder(0, 0, GradientStops.stopPercent(75.0), 0.0),
                        new GroupedValues(0, 1, null),
                        null));

        presets.put(
                41,
                new ReferenceTriple(
                        null,
                        new GroupedValues(0, 0, null),
                        null));
    }
}
