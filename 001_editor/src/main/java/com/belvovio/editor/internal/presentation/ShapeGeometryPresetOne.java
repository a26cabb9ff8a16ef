/*
 * Builds one fixed preset geometry as an ExternalData from literal tables. A new object and new
 * arrays are made on every call to create. The arguments follow the inline markers: guides,
 * formula tokens, path points, shape guides, path list and two text-frame ranges. This preset
 * passes an empty guides array and null shape guides, so it declares no named adjust values, and
 * its formulas combine a few large negative constants with plain numbers.
 */
package com.belvovio.editor.internal.presentation;

/**
 * Shape geometry.
 */
class ShapeGeometryPresetOne {
    /**
     * Creates shape geometry preset.
     *
     * @return Shape geometry.
     */
    public static ExternalData create() {
        // Of the seventeen tokens, the fourteen named x or y all use code 0, the fourth value
        // 21600 and a false flag. The x tokens share one negative constant and the y tokens
        // another. The last three share a third constant, with small pairs such as 3 and 4 and a
        // true flag. The single path sequence gives 12 command bytes, 22 longs and 21600 for both
        // of its next values. Many of those longs repeat token numbers, for example 8472 from x3
        // and 6080 from y2, but nothing links the copies, so editing one leaves the other
        // unchanged.
        return new ExternalData(
                // guides list
                new LabelInfo[0],
                // tokens list
                new FormulaToken2[] {
                        /*x1     */ new FormulaToken2("x1", (byte) 0, -27273042329602L, 5022L, 21600L, false),
                        /*x3     */ new FormulaToken2("x3", (byte) 0, -27273042329602L, 8472L, 21600L, false),
                        /*x4     */ new FormulaToken2("x4", (byte) 0, -27273042329602L, 8757L, 21600L, false),
                        /*x5     */ new FormulaToken2("x5", (byte) 0, -27273042329602L, 10012L, 21600L, false),
                        /*x8     */ new FormulaToken2("x8", (byte) 0, -27273042329602L, 12860L, 21600L, false),
                        /*x9     */ new FormulaToken2("x9", (byte) 0, -27273042329602L, 13917L, 21600L, false),
                        /*x11    */ new FormulaToken2("x11", (byte) 0, -27273042329602L, 16577L, 21600L, false),
                        /*y1     */ new FormulaToken2("y1", (byte) 0, -27273042329603L, 3890L, 21600L, false),
                        /*y2     */ new FormulaToken2("y2", (byte) 0, -27273042329603L, 6080L, 21600L, false),
                        /*y4     */ new FormulaToken2("y4", (byte) 0, -27273042329603L, 7437L, 21600L, false),
                        /*y6     */ new FormulaToken2("y6", (byte) 0, -27273042329603L, 9705L, 21600L, false),
                        /*y7     */ new FormulaToken2("y7", (byte) 0, -27273042329603L, 12007L, 21600L, false),
                        /*y10    */ new FormulaToken2("y10", (byte) 0, -27273042329603L, 14277L, 21600L, false),
                        /*y11    */ new FormulaToken2("y11", (byte) 0, -27273042329603L, 14915L, 21600L, false),
                        /*3cd4   */ new FormulaToken2("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true),
                        /*cd2    */ new FormulaToken2("cd2", (byte) 0, -27273042329601L, 1L, 2L, true),
                        /*cd4    */ new FormulaToken2("cd4", (byte) 0, -27273042329601L, 1L, 4L, true)
                },
                // path points
                new PathPoint[]{
                        new PathPoint(-27273042329613L, -27273042329609L, -27273042329626L),
                        new PathPoint(-27273042329608L, -27273042329619L, -27273042329626L),
                        new PathPoint(-27273042329612L, -27273042329622L, -27273042329627L),
                        new PathPoint(-27273042329615L, -27273042329625L, -27273042329627L),
                        new PathPoint(-27273042329610L, -27273042329611L, -27273042329628L),
                        new PathPoint(-27273042329618L, -27273042329623L, 0L),
                        new PathPoint(-27273042329616L, -27273042329620L, 0L)
                },
                // shape guides
                null,
                // path list
                new SequenceInfo[] {
                        new SequenceInfo
                                (
                                        new byte[] {1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 0},
                                        new long[] {8472L, 0L, 12860L, 6080L, 11050L, 6797L, 16577L, 12007L, 14767L, 12877L, 21600L, 21600L, 10012L, 14915L, 12222L, 13987L, 5022L, 9705L, 7602L, 8382L, 0L, 3890L},
                                        21600L,
                                        21600L,
                                        (byte) 1,
                                        true,
                                        true
                                )
                },
                // text frame rect
                new RangeInfo(-27273042329614L, -27273042329621L),
                // text frame rect relative
                new RangeInfo(-27273042329617L, -27273042329624L)
        );
    }

}
