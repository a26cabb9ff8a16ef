/*
 * Builds a fixed geometry description from literal tables: three adjustments adj1 to adj3
 * defaulting to 50000, six named formula tokens, no path points, three shape guides, one command
 * sequence and two ranges.
 */
package com.belvovio.editor.internal.presentation;

class ShapeGeometryFactoryA {
    /**
     * Every call constructs a new ExternalData with new table entries, so no instance is shared
     * between calls.
     */
    public static ExternalData createGeometry() {
        // Argument order matches ShapeGeometryFactoryB, where the fourth argument holds path
        // points; here it is null. The sequence has six command bytes, a 1 followed by five 2s,
        // and twelve long values.
        return new ExternalData(new LabelInfo[]{
                new LabelInfo("adj1", 50000L),
                new LabelInfo("adj2", 50000L),
                new LabelInfo("adj3", 50000L),
        }, new FormulaToken2[]{
                new FormulaToken2("x1", (byte) 0, -27273042329602L, 27273042316901L, 100000L, false),
                new FormulaToken2("x3", (byte) 0, -27273042329602L, 27273042316903L, 100000L, false),
                new FormulaToken2("x2", (byte) 2, -27273042329612L, -27273042329613L, 2L, false),
                new FormulaToken2("y2", (byte) 0, -27273042329603L, 27273042316902L, 100000L, false),
                new FormulaToken2("y1", (byte) 2, -27273042329609L, -27273042329615L, 2L, false),
                new FormulaToken2("y3", (byte) 2, -27273042329611L, -27273042329615L, 2L, false),
        }, null, new ShapeGuide[]{
                new ShapeGuide(false, 27273042316901L, -2147483647L, 2147483647L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329612L, -27273042329616L),
                new ShapeGuide(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316902L, -2147483647L, 2147483647L, -27273042329614L, -27273042329615L),
                new ShapeGuide(false, 27273042316903L, -2147483647L, 2147483647L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329613L, -27273042329617L),
        }, new SequenceInfo[]{
                new SequenceInfo(new byte[]{0x1, 0x2, 0x2, 0x2, 0x2, 0x2}, new long[]{-27273042329608L, -27273042329609L, -27273042329612L, -27273042329609L, -27273042329612L, -27273042329615L, -27273042329613L, -27273042329615L, -27273042329613L, -27273042329611L, -27273042329610L, -27273042329611L}, 0L, 0L, (byte) 0, true, true)
        }, new RangeInfo(-27273042329608L, -27273042329609L), new RangeInfo(-27273042329610L, -27273042329611L));
    }
}
