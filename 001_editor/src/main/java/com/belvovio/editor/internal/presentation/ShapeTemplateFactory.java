/*
 * Supplies a preset shape geometry as one ExternalData built entirely from constant data, with no
 * inputs.
 */
package com.belvovio.editor.internal.presentation;

/**
 * Has a single static factory and keeps no state.
 */
class ShapeTemplateFactory {
    // Geometry built from fixed guide formulas and a single path.
    public static ExternalData createShapeTemplate() {
        // The arguments are, in order: an empty LabelInfo array, fourteen named FormulaToken2
        // guides, two PathPoint entries, null, one SequenceInfo and two RangeInfo values. Each
        // guide has a name, a byte kind, three long operands and a final flag. The kind is 1 for
        // x1 through y1 and 0 for the rest, and the flag is true only for hd3, hd4, 3cd4 and cd4.
        // Some operands are small literals, while large negative constants recur across the
        // guides, path points, sequence and ranges. The SequenceInfo holds four command bytes,
        // fourteen long operands, two zero longs, a byte of 1 and two true flags.
        ExternalData shapeGeometry3 = new ExternalData(
                new LabelInfo[] {
                },
                new FormulaToken2[] {
                        new FormulaToken2("dx1", (byte) 0, -27273042329602L, 49L, 48L, false),
                        new FormulaToken2("dx2", (byte) 0, -27273042329602L, 10L, 48L, false),
                        new FormulaToken2("x1", (byte) 1, -27273042329606L, 0L, -27273042329612L, false),
                        new FormulaToken2("x2", (byte) 1, -27273042329606L, 0L, -27273042329613L, false),
                        new FormulaToken2("x3", (byte) 1, -27273042329606L, -27273042329613L, 0L, false),
                        new FormulaToken2("x4", (byte) 1, -27273042329606L, -27273042329612L, 0L, false),
                        new FormulaToken2("y1", (byte) 1, -27273042329609L, 0L, -27273042329622L, false),
                        new FormulaToken2("il", (byte) 0, -27273042329602L, 1L, 6L, false),
                        new FormulaToken2("ir", (byte) 0, -27273042329602L, 5L, 6L, false),
                        new FormulaToken2("ib", (byte) 0, -27273042329603L, 2L, 3L, false),
                        new FormulaToken2("hd3", (byte) 0, -27273042329603L, 1L, 3L, true),
                        new FormulaToken2("hd4", (byte) 0, -27273042329603L, 1L, 4L, true),
                        new FormulaToken2("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true),
                        new FormulaToken2("cd4", (byte) 0, -27273042329601L, 1L, 4L, true)
                },
                new PathPoint[] {
                        new PathPoint(-27273042329606L, -27273042329623L, -27273042329624L),
                        new PathPoint(-27273042329606L, -27273042329611L, -27273042329625L)
                },
                null,
                new SequenceInfo[] {
                        new SequenceInfo(
                                new byte[] {
                                        0x01,
                                        0x05,
                                        0x05,
                                        0x00
                                },
                                new long[] {
                                        -27273042329606L,
                                        -27273042329623L,
                                        -27273042329616L,
                                        -27273042329618L,
                                        -27273042329617L,
                                        -27273042329623L,
                                        -27273042329606L,
                                        -27273042329611L,
                                        -27273042329614L,
                                        -27273042329623L,
                                        -27273042329615L,
                                        -27273042329618L,
                                        -27273042329606L,
                                        -27273042329623L
                                },
                                0L,
                                0L,
                                (byte) 1,
                                true,
                                true)
                },
                new RangeInfo(-27273042329619L, -27273042329623L),
                new RangeInfo(-27273042329620L, -27273042329621L));

        // Each call builds and returns a new ExternalData, so callers never receive the same
        // instance twice.
        return shapeGeometry3;
    }
}
