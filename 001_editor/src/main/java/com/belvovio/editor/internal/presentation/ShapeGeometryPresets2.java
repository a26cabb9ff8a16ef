/*
 * Builds a new ExternalData for a preset geometry from literal tables on each call. Unlike
 * ArrowGeometryPresets, it declares one label, adj with 50000, and one ShapeGuide. It also
 * declares nine formula tokens in the order a, x2, x1, x3, y2, y1, y3, cd2, 3cd4, where later
 * tokens name earlier ones through negative codes.
 */
package com.belvovio.editor.internal.presentation;

class ShapeGeometryPresets2 {
    public static ExternalData createPresetGeometry() {
        // Token a alone uses byte 11 with the literal 27273042316901, which reappears as the
        // ShapeGuide's fifth argument beside 0 and 100000. x3 and y3 use byte 2 where the others
        // use 0. The sequence here carries eight negative codes where ArrowGeometryPresets has
        // small 0 and 1 values, and its two longs are 0 rather than 1.
        return new ExternalData(
                new LabelInfo[] { new LabelInfo("adj", 50000L) },
                new FormulaToken2[] {
                        new FormulaToken2("a", (byte) 11, 0L, 27273042316901L, 100000L, false),
                        new FormulaToken2("x2", (byte) 0, -27273042329602L, -27273042329612L, 100000L, false),
                        new FormulaToken2("x1", (byte) 0, -27273042329613L, 1L, 2L, false),
                        new FormulaToken2("x3", (byte) 2, -27273042329613L, -27273042329610L, 2L, false),
                        new FormulaToken2("y2", (byte) 0, -27273042329603L, -27273042329612L, 100000L, false),
                        new FormulaToken2("y1", (byte) 0, -27273042329616L, 1L, 2L, false),
                        new FormulaToken2("y3", (byte) 2, -27273042329616L, -27273042329611L, 2L, false),
                        new FormulaToken2("cd2", (byte) 0, -27273042329601L, 1L, 2L, true),
                        new FormulaToken2("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true) },
                new PathPoint[] {
                        new PathPoint(-27273042329606L, -27273042329607L, 0L),
                        new PathPoint(-27273042329608L, -27273042329618L, -27273042329619L),
                        new PathPoint(-27273042329614L, -27273042329617L, -27273042329619L),
                        new PathPoint(-27273042329615L, -27273042329609L, -27273042329620L) },
                new ShapeGuide[] {
                        new ShapeGuide(false, 9223372036854775807L, 9223372036854775807L, 9223372036854775807L,
                                27273042316901L, 0L, 100000L, -27273042329608L, -27273042329616L) },
                new SequenceInfo[] {
                        new SequenceInfo(new byte[] { 1, 2, 2, 2, 0 },
                                new long[] { -27273042329608L, -27273042329616L, -27273042329613L, -27273042329609L,
                                        -27273042329610L, -27273042329609L, -27273042329608L, -27273042329611L },
                                0L, 0L, (byte) 1, true, true) },
                new RangeInfo(-27273042329608L, -27273042329609L), new RangeInfo(-27273042329615L, -27273042329618L));
    }
}
