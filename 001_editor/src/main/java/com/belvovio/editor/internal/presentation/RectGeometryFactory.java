/*
 * Builds a fixed geometry description on each call: no labels, five FormulaToken2 entries, four
 * PathPoint entries, one SequenceInfo contour and two RangeInfo values, with null in the guide
 * slot of ExternalData. Every value is a literal, so each call allocates new objects holding the
 * same data.
 */
package com.belvovio.editor.internal.presentation;

class RectGeometryFactory
{
    public static ExternalData createGeometry()
    {
        final LabelInfo[] labels = new LabelInfo[] { };

        // ch5 is the only token whose last flag is false; ch6 through ch9 pass true.
        final FormulaToken2 ch5 = new FormulaToken2("x2", (byte) 0, -27273042329602L, 5L, 6L, false);

        final FormulaToken2 ch6 = new FormulaToken2("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true);

        final FormulaToken2 ch7 = new FormulaToken2("cd2", (byte) 0, -27273042329601L, 1L, 2L, true);

        final FormulaToken2 ch8 = new FormulaToken2("cd4", (byte) 0, -27273042329601L, 1L, 4L, true);

        final FormulaToken2 ch9 = new FormulaToken2("wd6", (byte) 0, -27273042329602L, 1L, 6L, true);
        final FormulaToken2[] channels = new FormulaToken2[] { ch5, ch6, ch7, ch8, ch9 };
        final PathPoint[] timings = new PathPoint[4];
        timings[0] = new PathPoint(-27273042329606L, -27273042329609L, -27273042329613L);
        timings[1] = new PathPoint(-27273042329608L, -27273042329607L, -27273042329614L);
        timings[2] = new PathPoint(-27273042329606L, -27273042329611L, -27273042329615L);
        timings[3] = new PathPoint(-27273042329610L, -27273042329607L, 0L);
        // Six path bytes and twelve longs make up the single contour, closed out by the two byte
        // values and the true, true flags.
        final SequenceInfo s12 = new SequenceInfo(new byte[] { 1, 2, 2, 3, 2, 0 }, new long[] { 0L, 3L, 1L, 0L, 5L, 0L, 1L, 3L, -27273042329613L, -27273042329614L, 1L, 6L }, 6L, 6L, (byte) 1,
            true, true);
        final SequenceInfo[] contours = new SequenceInfo[1];
        contours[0] = s12;
        final RangeInfo range1 = new RangeInfo(-27273042329616L, -27273042329609L);
        final RangeInfo range2 = new RangeInfo(-27273042329612L, -27273042329611L);
        return new ExternalData(labels, channels, timings, null, contours, range1, range2);
    }
}
