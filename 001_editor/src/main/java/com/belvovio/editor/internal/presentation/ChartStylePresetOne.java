/*
 * Builds a fixed ExternalData value from literal tables: an empty LabelInfo array, five
 * FormulaToken2 entries, four PathPoint entries, a null argument, one SequenceInfo and two
 * RangeInfo values.
 */
package com.belvovio.editor.internal.presentation;

class ChartStylePresetOne
{
    /**
     * Each call constructs a new ExternalData and new arrays, so callers never share one instance.
     * The first FormulaToken2 passes false as its last argument and the other four pass true; the
     * single SequenceInfo takes six bytes and fourteen longs.
     */
    public static ExternalData createPreset() {
        final ExternalData geometry = new ExternalData(new LabelInfo[0], new FormulaToken2[] { new FormulaToken2("x2", (byte)0, -27273042329602L, 5L, 6L, false), new FormulaToken2("3cd4", (byte)0, -27273042329601L, 3L, 4L, true), new FormulaToken2("cd2", (byte)0, -27273042329601L, 1L, 2L, true), new FormulaToken2("cd4", (byte)0, -27273042329601L, 1L, 4L, true), new FormulaToken2("wd6", (byte)0, -27273042329602L, 1L, 6L, true) }, new PathPoint[] { new PathPoint(-27273042329606L, -27273042329609L, -27273042329613L), new PathPoint(-27273042329608L, -27273042329607L, -27273042329614L), new PathPoint(-27273042329606L, -27273042329611L, -27273042329615L), new PathPoint(-27273042329612L, -27273042329607L, 0L) }, null, new SequenceInfo[] { new SequenceInfo(new byte[] { 1, 2, 3, 2, 3, 0 }, new long[] { 1L, 0L, 6L, 0L, 1L, 3L, -27273042329613L, -10800000L, 1L, 6L, 1L, 3L, -27273042329615L, -27273042329614L }, 6L, 6L, (byte)1, true, true) }, new RangeInfo(-27273042329616L, -27273042329609L), new RangeInfo(-27273042329612L, -27273042329611L));
        return geometry;
    }
}
