/*
 * Builds a new ExternalData object from fixed tables on every call. The tables hold five named
 * formula tokens, four path points, one sequence, no labels, and an X range and a Y range. The
 * fourth constructor argument is null.
 */
package com.belvovio.editor.internal.presentation;

class DataTables {
    public static ExternalData create() {
        // Each token takes a name, a zero byte, a long value, two small long values and a flag.
        // Only the first token has its flag set to false.
        FormulaToken2[] channels = new FormulaToken2[]{
                new FormulaToken2("x2", (byte) 0, -27273042329602L, 4L, 5L, false),
                new FormulaToken2("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true),
                new FormulaToken2("cd2", (byte) 0, -27273042329601L, 1L, 2L, true),
                new FormulaToken2("cd4", (byte) 0, -27273042329601L, 1L, 4L, true),
                new FormulaToken2("wd5", (byte) 0, -27273042329602L, 1L, 5L, true)
        };
        PathPoint[] timings = new PathPoint[]{
                new PathPoint(-27273042329606L, -27273042329609L, -27273042329613L),
                new PathPoint(-27273042329608L, -27273042329607L, -27273042329614L),
                new PathPoint(-27273042329606L, -27273042329611L, -27273042329615L),
                new PathPoint(-27273042329610L, -27273042329607L, 0L)
        };
        // The single sequence pairs a seven-entry byte array with a twelve-entry long array,
        // followed by two values of 10, a byte and two true flags.
        SequenceInfo[] sequences = new SequenceInfo[]{
                new SequenceInfo(
                        new byte[]{1, 2, 2, 2, 2, 2, 0},
                        new long[]{0, 5, 2, 0, 8, 0, 10, 5, 8, 10, 2, 10},
                        10L, 10L, (byte) 1, true, true)
        };
        // An empty array rather than null is passed for the labels.
        LabelInfo[] labels = new LabelInfo[0];
        RangeInfo xrange = new RangeInfo(-27273042329616L, -27273042329609L);
        RangeInfo yrange = new RangeInfo(-27273042329612L, -27273042329611L);
        return new ExternalData(labels, channels, timings, null, sequences, xrange, yrange);
    }
}
