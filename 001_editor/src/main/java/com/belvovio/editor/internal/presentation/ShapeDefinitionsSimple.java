/*
 * Supplies one fixed preset geometry as an ExternalData built only from literal tables, with a new
 * object on each call.
 */
package com.belvovio.editor.internal.presentation;

/**
 * Stateless holder for a single static factory.
 */
class ShapeDefinitionsSimple
{
    /**
     * There is no input; every value in the result is a literal in this method.
     */
    public static ExternalData createPresets()
    {
        // The arguments are an empty label array, eight named formula tokens, four path points, a
        // null fourth argument, four SequenceInfo values and two RangeInfo values. The four
        // command arrays have 9, 4, 4 and 5 entries, and their value arrays have 14, 6, 6 and 8,
        // which is two values for each non-zero command.
        return new ExternalData(new LabelInfo[0], new FormulaToken2[] { new FormulaToken2("dx2", (byte)0, -27273042329604L, 3L, 8L, false), new FormulaToken2("g9", (byte)1, -27273042329607L, 0L, -27273042329612L, false), new FormulaToken2("g10", (byte)1, -27273042329607L, -27273042329612L, 0L, false), new FormulaToken2("g11", (byte)1, -27273042329606L, 0L, -27273042329612L, false), new FormulaToken2("g12", (byte)1, -27273042329606L, -27273042329612L, 0L, false), new FormulaToken2("cd4", (byte)0, -27273042329601L, 1L, 4L, true), new FormulaToken2("cd2", (byte)0, -27273042329601L, 1L, 2L, true), new FormulaToken2("3cd4", (byte)0, -27273042329601L, 3L, 4L, true) }, new PathPoint[] { new PathPoint(-27273042329610L, -27273042329607L, 0L), new PathPoint(-27273042329606L, -27273042329611L, -27273042329617L), new PathPoint(-27273042329608L, -27273042329607L, -27273042329618L), new PathPoint(-27273042329606L, -27273042329609L, -27273042329619L) }, null, new SequenceInfo[] { new SequenceInfo(new byte[] { (byte)1, (byte)2, (byte)2, (byte)2, (byte)0, (byte)1, (byte)2, (byte)2, (byte)0 }, new long[] { -27273042329608L, -27273042329609L, -27273042329610L, -27273042329609L, -27273042329610L, -27273042329611L, -27273042329608L, -27273042329611L, -27273042329616L, -27273042329607L, -27273042329615L, -27273042329613L, -27273042329615L, -27273042329614L }, 0L, 0L, (byte)1, false, false), new SequenceInfo(new byte[] { (byte)1, (byte)2, (byte)2, (byte)0 }, new long[] { -27273042329616L, -27273042329607L, -27273042329615L, -27273042329613L, -27273042329615L, -27273042329614L }, 0L, 0L, (byte)4, false, false), new SequenceInfo(new byte[] { (byte)1, (byte)2, (byte)2, (byte)0 }, new long[] { -27273042329616L, -27273042329607L, -27273042329615L, -27273042329614L, -27273042329615L, -27273042329613L }, 0L, 0L, (byte)0, true, false), new SequenceInfo(new byte[] { (byte)1, (byte)2, (byte)2, (byte)2, (byte)0 }, new long[] { -27273042329608L, -27273042329609L, -27273042329610L, -27273042329609L, -27273042329610L, -27273042329611L, -27273042329608L, -27273042329611L }, 0L, 0L, (byte)0, true, true) }, new RangeInfo(-27273042329608L, -27273042329609L), new RangeInfo(-27273042329610L, -27273042329611L));
    }
}
