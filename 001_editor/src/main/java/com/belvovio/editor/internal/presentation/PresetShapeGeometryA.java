/*
 * Builds a fixed preset shape geometry. One static method takes no input, reads no state, and
 * returns an ExternalData assembled from literal arrays of labels, formula tokens, path points,
 * shape guides, one drawing sequence and two ranges. Nothing is computed at run time, so changing
 * the geometry means editing a literal in place.
 */
package com.belvovio.editor.internal.presentation;

/**
 * Has no fields, so its one static method is called on the class and its result depends on nothing
 * but the literals below.
 */
class PresetShapeGeometryA {

    /**
     * Both labels start at 50000. The FormulaToken2 entries with a true last flag are grouped after
     * all the others.
     */
    public static ExternalData createPresetGeometry()
    {
        // Arguments go to ExternalData in this order: 2 labels, then 18 formula tokens (11 with
        // the last flag false, then 7 with it true). Next come 4 path points, 2 shape guides, 1
        // sequence with an 18-entry byte array, and the two ranges. The guides use Long.MAX_VALUE
        // in mirrored slots: the first in its second to fourth arguments, the second in its fifth
        // to seventh. Every call allocates new arrays, so results from separate calls share no
        // array. The tokens cd2, cd4 and 3cd4 reappear in PresetShapeGeometryB with the same
        // arguments.
        return new ExternalData(
                new LabelInfo[]
                        {
                                new LabelInfo("adj1", 50000L),
                                new LabelInfo("adj2", 50000L),
                        },
                new FormulaToken2[]
                        {
                                new FormulaToken2("maxAdj2", (byte) 0, 84375L, -27273042329602L, -27273042329604L, false),
                                new FormulaToken2("a1", (byte) 11, 0L, 27273042316901L, 100000L, false),
                                new FormulaToken2("a2", (byte) 11, 0L, 27273042316902L, -27273042329612L, false),
                                new FormulaToken2("x4", (byte) 0, -27273042329604L, 5L, 32L, false),
                                new FormulaToken2("dx5", (byte) 0, -27273042329604L, -27273042329614L, 100000L, false),
                                new FormulaToken2("x5", (byte) 1, -27273042329610L, 0L, -27273042329616L, false),
                                new FormulaToken2("dy1", (byte) 0, -27273042329603L, -27273042329613L, 200000L, false),
                                new FormulaToken2("y1", (byte) 1, -27273042329607L, 0L, -27273042329618L, false),
                                new FormulaToken2("y2", (byte) 1, -27273042329607L, -27273042329618L, 0L, false),
                                new FormulaToken2("dx6", (byte) 0, -27273042329618L, -27273042329616L, -27273042329623L, false),
                                new FormulaToken2("x6", (byte) 1, -27273042329610L, 0L, -27273042329621L, false),
                                new FormulaToken2("hd2", (byte) 0, -27273042329603L, 1L, 2L, true),
                                new FormulaToken2("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true),
                                new FormulaToken2("cd2", (byte) 0, -27273042329601L, 1L, 2L, true),
                                new FormulaToken2("cd4", (byte) 0, -27273042329601L, 1L, 4L, true),
                                new FormulaToken2("ssd32", (byte) 0, -27273042329604L, 1L, 32L, true),
                                new FormulaToken2("ssd16", (byte) 0, -27273042329604L, 1L, 16L, true),
                                new FormulaToken2("ssd8", (byte) 0, -27273042329604L, 1L, 8L, true),
                        },
                new PathPoint[]
                        {
                                new PathPoint(-27273042329617L, -27273042329609L, -27273042329624L),
                                new PathPoint(-27273042329608L, -27273042329607L, -27273042329625L),
                                new PathPoint(-27273042329617L, -27273042329611L, -27273042329626L),
                                new PathPoint(-27273042329610L, -27273042329607L, 0L),
                        },
                new ShapeGuide[]
                        {
                                new ShapeGuide(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316901L, 0L, 100000L, -27273042329608L, -27273042329619L),
                                new ShapeGuide(false, 27273042316902L, 0L, -27273042329612L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329617L, -27273042329609L),
                        },
                new SequenceInfo[]
                        {
                                new SequenceInfo
                                        (
                                                new byte[] { 1, 2, 2, 2, 0, 1, 2, 2, 2, 0, 1, 2, 2, 2, 2, 2, 2, 0 },
                                                new long[]
                                                        {
                                                                -27273042329608L, -27273042329619L, -27273042329627L, -27273042329619L, -27273042329627L,
                                                                -27273042329620L, -27273042329608L, -27273042329620L, -27273042329628L, -27273042329619L,
                                                                -27273042329629L, -27273042329619L, -27273042329629L, -27273042329620L, -27273042329628L,
                                                                -27273042329620L, -27273042329615L, -27273042329619L, -27273042329617L, -27273042329619L,
                                                                -27273042329617L, -27273042329609L, -27273042329610L, -27273042329607L, -27273042329617L,
                                                                -27273042329611L, -27273042329617L, -27273042329620L, -27273042329615L, -27273042329620L,
                                                        },
                                                0L,
                                                0L,
                                                (byte) 1,
                                                true,
                                                true
                                        ),
                                },
                        new RangeInfo(-27273042329615L, -27273042329619L),
                        new RangeInfo(-27273042329622L, -27273042329620L)
                );
    }
}
