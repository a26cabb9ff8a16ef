/*
 * Builds a fixed ExternalData from literal tables on each call: an empty LabelInfo array, seven
 * FormulaToken2 entries, four PathPoint entries, three SequenceInfo entries, null in the fourth
 * slot, and two RangeInfo values. Each call creates new arrays and entry objects.
 */
package com.belvovio.editor.internal.presentation;

class FontConfigFactory
{
    public static ExternalData createDefaults()
    {
        // An empty array rather than null, so the first slot of the result holds zero entries.
        LabelInfo[] regularFonts = new LabelInfo[0];

        // Each of the seven entries has a name, a zero byte, one of the large negative constants,
        // a pair of longs and a flag. The first two entries use 3 and 4 with false; the other five
        // use true.
        FormulaToken2[] channels = new FormulaToken2[]
            {
                new FormulaToken2("ir", (byte)0, -27273042329602L, 3L, 4L, false),
                new FormulaToken2("ib", (byte)0, -27273042329603L, 3L, 4L, false),
                new FormulaToken2("3cd4", (byte)0, -27273042329601L, 3L, 4L, true),
                new FormulaToken2("cd2", (byte)0, -27273042329601L, 1L, 2L, true),
                new FormulaToken2("cd4", (byte)0, -27273042329601L, 1L, 4L, true),
                new FormulaToken2("wd4", (byte)0, -27273042329602L, 1L, 4L, true),
                new FormulaToken2("hd4", (byte)0, -27273042329603L, 1L, 4L, true)
            };

        // Four entries of three longs each; only the last one has 0 as its third value.
        PathPoint[] timings = new PathPoint[]
            {
                new PathPoint(-27273042329606L, -27273042329609L, -27273042329614L),
                new PathPoint(-27273042329608L, -27273042329607L, -27273042329615L),
                new PathPoint(-27273042329606L, -27273042329611L, -27273042329616L),
                new PathPoint(-27273042329610L, -27273042329607L, 0L)
            };

        // The first and third entries share the same byte and long contents and differ only in the
        // byte argument (1 against 0) and the two flags (false, false against true, true).
        SequenceInfo[] sequences = new SequenceInfo[]
            {
                new SequenceInfo(new byte[]{1, 2, 2, 2, 0}, new long[]{0L, 1L, 1L, 0L, 2L, 1L, 1L, 2L}, 2L, 2L, (byte)1, false, false),
                new SequenceInfo(new byte[]{1, 2}, new long[]{0L, 1L, 2L, 1L}, 2L, 2L, (byte)0, true, false),
                new SequenceInfo(new byte[]{1, 2, 2, 2, 0}, new long[]{0L, 1L, 1L, 0L, 2L, 1L, 1L, 2L}, 2L, 2L, (byte)0, true, true)
            };

        RangeInfo rangeA = new RangeInfo(-27273042329617L, -27273042329618L);
        RangeInfo rangeB = new RangeInfo(-27273042329612L, -27273042329613L);

        // The argument order must match the ExternalData constructor; the fourth position is
        // deliberately null here.
        return new ExternalData(regularFonts,
                                channels,
                                timings,
                                null,
                                sequences,
                                rangeA,
                                rangeB);
    }
}
