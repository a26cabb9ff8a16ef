/*
 * Builds a fixed ExternalData value from literal tables: an empty label array, five formula
 * tokens, four path points, a null fourth argument, three sequence entries and two ranges. Each
 * call to buildDefaults constructs new arrays and objects, so a caller that changes the result
 * does not affect later calls.
 */
package com.belvovio.editor.internal.presentation;

class DefaultStyleFactory
{
    public static ExternalData buildDefaults()
    {
        // The first and third sequence entries pass the same byte values, long values and two int
        // values, and differ only in their last three arguments.
        return new ExternalData(
                new LabelInfo[]
                {
                },

                new FormulaToken2[]
                {
                        new FormulaToken2("x4", (byte) 0, -27273042329602L, 3L, 4L, false),
                        new FormulaToken2("cd4", (byte) 0, -27273042329601L, 1L, 4L, true),
                        new FormulaToken2("wd4", (byte) 0, -27273042329602L, 1L, 4L, true),
                        new FormulaToken2("cd2", (byte) 0, -27273042329601L, 1L, 2L, true),
                        new FormulaToken2("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true)
                },

                new PathPoint[]
                {
                        new PathPoint(-27273042329612L, -27273042329607L, 0L),
                        new PathPoint(-27273042329606L, -27273042329611L, -27273042329613L),
                        new PathPoint(-27273042329614L, -27273042329607L, -27273042329615L),
                        new PathPoint(-27273042329606L, -27273042329609L, -27273042329616L)
                },

                null,

                new SequenceInfo[]
                {
                        new SequenceInfo(new byte[] {1, 2, 2, 0}, new long[] {0, 0, 2, 0, 1, 2}, 2, 2, (byte)1, false, false),
                        new SequenceInfo(new byte[] {1, 2}, new long[] {2, 4, 3, 4}, 5, 5, (byte)0, true, false),
                        new SequenceInfo(new byte[] {1, 2, 2, 0}, new long[] {0, 0, 2, 0, 1, 2}, 2, 2, (byte)0, true, true)
                },

                new RangeInfo(-27273042329614L, -27273042329609L),
                new RangeInfo(-27273042329612L, -27273042329607L)
                );
    }
}
