/*
 * Builds a fixed ExternalData value from literal tables: an empty LabelInfo array, five
 * FormulaToken2 entries, five PathPoint entries, a null argument, three SequenceInfo entries and
 * two RangeInfo values.
 */
package com.belvovio.editor.internal.presentation;

class ChartStylePresetTwo
{
    /**
     * Each call returns a newly constructed instance. As in the other preset, only the first
     * FormulaToken2 passes false as its last argument. The first and third SequenceInfo share the
     * same byte and long arrays and differ only in the byte flag (1 against 0) and the first
     * boolean (false against true). The middle one takes two bytes and six longs.
     */
    public static ExternalData createPreset() {
        final ExternalData geometry = new ExternalData(new LabelInfo[0], new FormulaToken2[] { new FormulaToken2("y3", (byte)0, -27273042329603L, 5L, 6L, false), new FormulaToken2("hd3", (byte)0, -27273042329603L, 1L, 3L, true), new FormulaToken2("3cd4", (byte)0, -27273042329601L, 3L, 4L, true), new FormulaToken2("cd2", (byte)0, -27273042329601L, 1L, 2L, true), new FormulaToken2("cd4", (byte)0, -27273042329601L, 1L, 4L, true) }, new PathPoint[] { new PathPoint(-27273042329606L, -27273042329613L, -27273042329614L), new PathPoint(-27273042329606L, -27273042329609L, -27273042329614L), new PathPoint(-27273042329608L, -27273042329607L, -27273042329615L), new PathPoint(-27273042329606L, -27273042329611L, -27273042329616L), new PathPoint(-27273042329610L, -27273042329607L, 0L) }, null, new SequenceInfo[] { new SequenceInfo(new byte[] { 1, 3, 2, 3, 0 }, new long[] { 0L, 1L, 3L, 1L, -27273042329615L, -27273042329615L, 6L, 5L, 3L, 1L, 0L, -27273042329615L }, 6L, 6L, (byte)1, false, false), new SequenceInfo(new byte[] { 1, 3 }, new long[] { 6L, 1L, 3L, 1L, 0L, -27273042329615L }, 6L, 6L, (byte)0, true, false), new SequenceInfo(new byte[] { 1, 3, 2, 3, 0 }, new long[] { 0L, 1L, 3L, 1L, -27273042329615L, -27273042329615L, 6L, 5L, 3L, 1L, 0L, -27273042329615L }, 6L, 6L, (byte)0, true, true) }, new RangeInfo(-27273042329608L, -27273042329613L), new RangeInfo(-27273042329610L, -27273042329612L));
        return geometry;
    }
}
