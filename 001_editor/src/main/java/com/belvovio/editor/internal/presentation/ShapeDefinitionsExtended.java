/*
 * Supplies one fixed preset geometry as an ExternalData built only from literal tables. It takes
 * no input and builds a fresh object on each call.
 */
package com.belvovio.editor.internal.presentation;

/**
 * Stateless holder for a single static factory.
 */
class ShapeDefinitionsExtended
{
    /**
     * Each call builds new arrays, so callers can change the result without affecting later calls.
     */
    public static ExternalData createExtendedPresets()
    {
        // The arguments are one LabelInfo named "vf", eighteen named formula tokens, ten path
        // points, a null fourth argument, one SequenceInfo and two RangeInfo values. The
        // sequence's command array has eleven entries: one 1, nine 2s and a closing 0. Its value
        // array has twenty entries, two for each non-zero command. The last five tokens use small
        // literal operands and true, while the first thirteen use false. No code here checks that
        // the tables agree with each other, so an edited literal changes the geometry silently.
        return new ExternalData(new LabelInfo[]
        {
            new LabelInfo("vf", 105146L)
        }, new FormulaToken2[]
        {
            new FormulaToken2("shd2", (byte)0, -27273042329625L, 27273042316901L, 100000L, false),
            new FormulaToken2("dx1", (byte)7, -27273042329626L, 2160000L, 0L, false),
            new FormulaToken2("dx2", (byte)7, -27273042329626L, 4320000L, 0L, false),
            new FormulaToken2("x1", (byte)1, -27273042329606L, 0L, -27273042329613L, false),
            new FormulaToken2("x2", (byte)1, -27273042329606L, 0L, -27273042329614L, false),
            new FormulaToken2("x3", (byte)1, -27273042329606L, -27273042329614L, 0L, false),
            new FormulaToken2("x4", (byte)1, -27273042329606L, -27273042329613L, 0L, false),
            new FormulaToken2("dy1", (byte)13, -27273042329612L, 4320000L, 0L, false),
            new FormulaToken2("dy2", (byte)13, -27273042329612L, 2160000L, 0L, false),
            new FormulaToken2("y1", (byte)1, -27273042329607L, 0L, -27273042329619L, false),
            new FormulaToken2("y2", (byte)1, -27273042329607L, 0L, -27273042329620L, false),
            new FormulaToken2("y3", (byte)1, -27273042329607L, -27273042329620L, 0L, false),
            new FormulaToken2("y4", (byte)1, -27273042329607L, -27273042329619L, 0L, false),
            new FormulaToken2("hd2", (byte)0, -27273042329603L, 1L, 2L, true),
            new FormulaToken2("wd2", (byte)0, -27273042329602L, 1L, 2L, true),
            new FormulaToken2("cd4", (byte)0, -27273042329601L, 1L, 4L, true),
            new FormulaToken2("cd2", (byte)0, -27273042329601L, 1L, 2L, true),
            new FormulaToken2("3cd4", (byte)0, -27273042329601L, 3L, 4L, true)
        }, new PathPoint[]
        {
            new PathPoint(-27273042329618L, -27273042329622L, 0L),
            new PathPoint(-27273042329610L, -27273042329607L, 0L),
            new PathPoint(-27273042329618L, -27273042329623L, 0L),
            new PathPoint(-27273042329617L, -27273042329624L, -27273042329627L),
            new PathPoint(-27273042329616L, -27273042329624L, -27273042329627L),
            new PathPoint(-27273042329615L, -27273042329623L, -27273042329628L),
            new PathPoint(-27273042329608L, -27273042329607L, -27273042329628L),
            new PathPoint(-27273042329615L, -27273042329622L, -27273042329628L),
            new PathPoint(-27273042329616L, -27273042329621L, -27273042329629L),
            new PathPoint(-27273042329617L, -27273042329621L, -27273042329629L)
        }, null, new SequenceInfo[]
        {
            new SequenceInfo(new byte[]
            {
                (byte)1,
                (byte)2,
                (byte)2,
                (byte)2,
                (byte)2,
                (byte)2,
                (byte)2,
                (byte)2,
                (byte)2,
                (byte)2,
                (byte)0
            }, new long[]
            {
                -27273042329608L,
                -27273042329607L,
                -27273042329615L,
                -27273042329622L,
                -27273042329616L,
                -27273042329621L,
                -27273042329617L,
                -27273042329621L,
                -27273042329618L,
                -27273042329622L,
                -27273042329610L,
                -27273042329607L,
                -27273042329618L,
                -27273042329623L,
                -27273042329617L,
                -27273042329624L,
                -27273042329616L,
                -27273042329624L,
                -27273042329615L,
                -27273042329623L
            }, 0L, 0L, (byte)1, true, true)
        }, new RangeInfo(-27273042329615L, -27273042329622L), new RangeInfo(-27273042329618L, -27273042329623L));
    }
}
