/*
 * Builds a fixed default ExternalData from literal tables: an empty label array, five formula
 * tokens, four path points, three sequence entries and two ranges, with null as the fourth
 * constructor argument.
 */
package com.belvovio.editor.internal.presentation;

/**
 * Every call allocates new arrays and a new ExternalData, so no two results share table
 * instances.
 */
class FormatDefaults {
    public static ExternalData createDefault() {
        // An empty array is passed rather than null, so consumers can iterate labels without a
        // null check.
        LabelInfo[] labels = new LabelInfo[0];

        // Each token takes a name, a zero byte, a negative long, two further longs and true. All
        // values are passed through unchanged, in this order.
        FormulaToken2[] channels = new FormulaToken2[] {
                new FormulaToken2("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true),
                new FormulaToken2("cd2", (byte) 0, -27273042329601L, 1L, 2L, true),
                new FormulaToken2("cd4", (byte) 0, -27273042329601L, 1L, 4L, true),
                new FormulaToken2("wd8", (byte) 0, -27273042329602L, 1L, 8L, true),
                new FormulaToken2("hd8", (byte) 0, -27273042329603L, 1L, 8L, true)
        };

        // Three longs per point. The fourth point alone has 0 as its third value.
        PathPoint[] times = new PathPoint[] {
                new PathPoint(-27273042329606L, -27273042329609L, -27273042329612L),
                new PathPoint(-27273042329608L, -27273042329607L, -27273042329613L),
                new PathPoint(-27273042329606L, -27273042329611L, -27273042329614L),
                new PathPoint(-27273042329610L, -27273042329607L, 0L)
        };

        // Each sequence pairs a byte table with an eight-entry long table. The first and third
        // share identical tables and differ only in the byte flag and the first boolean. The
        // second has a four-entry byte table and different longs.
        SequenceInfo[] nodes = new SequenceInfo[] {
                new SequenceInfo(new byte[] {
                                         1, 2, 2, 2, 0
                                 }, new long[] {
                                                 0L, 0L, 1L, 0L, 1L, 1L, 0L, 1L}, 1L, 1L, (byte) 1, false, false),
                new SequenceInfo(new byte[] {
                                         1, 2, 1, 2
                                 }, new long[] {
                                                 1L, 0L, 1L, 8L, 0L, 1L, 8L, 1L}, 8L, 8L, (byte) 0, true, false),
                new SequenceInfo(new byte[] {
                                         1, 2, 2, 2, 0
                                 }, new long[] {
                                                 0L, 0L, 1L, 0L, 1L, 1L, 0L, 1L}, 1L, 1L, (byte) 0, true, true)
        };

        // The two RangeInfo values are built from two longs each and passed as the last two
        // arguments.
        return new ExternalData(labels, channels, times, null, nodes, new RangeInfo(
                -27273042329615L,
                -27273042329616L), new RangeInfo(-27273042329610L,
                                                 -27273042329611L));
    }
}
