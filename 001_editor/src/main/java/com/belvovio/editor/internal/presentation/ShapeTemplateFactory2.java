/*
 * Builds a fixed geometry record with no adjust values, five formulas, four path points, one path
 * sequence, one connection site and one text rect.
 */
package com.belvovio.editor.internal.presentation;

class ShapeTemplateFactory2 {

    public static ExternalData create() {
        // Formula references decode as in ShapeGeometry5.resolveValue: -27273042329603 gives slot
        // 2, the frame height, and -27273042329601 gives slot 0, the fixed 21600000; the five
        // results fill slots 11 to 15.
        return new ExternalData(
                new LabelInfo[0],
                new FormulaToken2[]{
                        new FormulaToken2("hd10", (byte) 0, -27273042329603L, 1, 10, true),
                        new FormulaToken2("3cd4", (byte) 0, -27273042329601L, 3, 4, true),
                        new FormulaToken2("cd2", (byte) 0, -27273042329601L, 1, 2, true),
                        new FormulaToken2("cd4", (byte) 0, -27273042329601L, 1, 4, true),
                        new FormulaToken2("hd5", (byte) 0, -27273042329603L, 1, 5, true)
                },
                new PathPoint[]{
                        new PathPoint(-27273042329606L, -27273042329612L, -27273042329613L),
                        new PathPoint(-27273042329608L, -27273042329607L, -27273042329614L),
                        new PathPoint(-27273042329606L, -27273042329611L, -27273042329615L),
                        new PathPoint(-27273042329610L, -27273042329607L, 0L)
                },
                null,
                new SequenceInfo[]{
                        new SequenceInfo(new byte[]{1, 2, 2, 2, 0}, new long[]{
                                0, 1,
                                5, 0,
                                5, 5, 0, 5}, 5, 5, (byte) 1, true, true)
                },
                new RangeInfo(-27273042329608L, -27273042329616L),
                new RangeInfo(-27273042329610L, -27273042329611L));
    }

}
