/*
 * Builds a fixed geometry description on each call: one label 'adj' with value 16667, ten
 * FormulaToken2 entries, four PathPoint entries, one ShapeGuide and three SequenceInfo contours,
 * all from literal values. Unlike the rectangle factory, it fills the guide slot of ExternalData.
 */
package com.belvovio.editor.internal.presentation;

class RoundRectGeometryFactory
{
    public static ExternalData createGeometry()
    {
        final LabelInfo[] labels = new LabelInfo[] { new LabelInfo("adj", 16667L) };

        // ch1 is the only token with type byte 11. Its values 0, 27273042316901 and 50000 reappear
        // as the second to fourth arguments of the single ShapeGuide.
        final FormulaToken2 ch1 = new FormulaToken2("a", (byte) 11, 0L, 27273042316901L, 50000L, false);

        final FormulaToken2 ch10 = new FormulaToken2("dy2", (byte) 0, -27273042329604L, -27273042329612L, 100000L, false);

        final FormulaToken2 ch11 = new FormulaToken2("dy1", (byte) 0, -27273042329613L, 1L, 5L, false);

        final FormulaToken2 ch12 = new FormulaToken2("x1", (byte) 1, -27273042329610L, 0L, -27273042329613L, false);

        final FormulaToken2 ch13 = new FormulaToken2("x2", (byte) 1, -27273042329615L, -27273042329614L, 0L, false);

        final FormulaToken2 ch14 = new FormulaToken2("y2", (byte) 1, -27273042329611L, 0L, -27273042329613L, false);

        final FormulaToken2 ch15 = new FormulaToken2("y1", (byte) 1, -27273042329617L, -27273042329614L, 0L, false);

        final FormulaToken2 ch8 = new FormulaToken2("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true);

        final FormulaToken2 ch9 = new FormulaToken2("cd2", (byte) 0, -27273042329601L, 1L, 2L, true);

        // A second variable name is needed because ch10 is already declared. Positions in the
        // array come from the initializer order (ch1, ch10, ch11 through ch15, ch8, ch9, ch10b),
        // not from the numbers in the names.
        final FormulaToken2 ch10b = new FormulaToken2("cd4", (byte) 0, -27273042329601L, 1L, 4L, true);
        final FormulaToken2[] channels = new FormulaToken2[] {
            ch1, ch10, ch11, ch12, ch13, ch14, ch15, ch8, ch9, ch10b };
        final PathPoint[] timings = new PathPoint[4];
        timings[0] = new PathPoint(-27273042329606L, -27273042329609L, -27273042329619L);
        timings[1] = new PathPoint(-27273042329608L, -27273042329607L, -27273042329620L);
        timings[2] = new PathPoint(-27273042329606L, -27273042329611L, -27273042329621L);
        timings[3] = new PathPoint(-27273042329610L, -27273042329607L, 0L);
        // Long.MAX_VALUE fills the three slots between 50000 and the two trailing values.
        final ShapeGuide[] guides = new ShapeGuide[] { new ShapeGuide(false,
            27273042316901L, 0L, 50000L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329615L,
            -27273042329611L) };
        // In each contour here the long array holds two values per nonzero path byte: s14 has five
        // nonzero bytes and ten longs, s15 three and six, and s16 eight and sixteen.
        final SequenceInfo s14 = new SequenceInfo(new byte[] { 1, 2, 2, 2, 2, 0 },
            new long[] { -27273042329608L, -27273042329609L, -27273042329610L, -27273042329609L, -27273042329610L,
                -27273042329617L, -27273042329615L, -27273042329611L, -27273042329608L, -27273042329611L },
            0L, 0L, (byte) 1, false, false);
        final SequenceInfo s15 = new SequenceInfo(new byte[] { 1, 2, 2, 0 },
            new long[] { -27273042329615L, -27273042329611L, -27273042329616L, -27273042329618L, -27273042329610L,
                -27273042329617L }, 0L, 0L, (byte) 5, false, false);
        // s16 is the only contour whose byte list has no trailing 0 and whose first flag is true.
        final SequenceInfo s16 = new SequenceInfo(new byte[] { 1, 2, 2, 2, 2, 2, 2, 2 },
            new long[] { -27273042329615L, -27273042329611L, -27273042329616L, -27273042329618L, -27273042329610L,
                -27273042329617L, -27273042329615L, -27273042329611L, -27273042329608L, -27273042329611L,
                -27273042329608L, -27273042329609L, -27273042329610L, -27273042329609L, -27273042329610L,
                -27273042329617L }, 0L, 0L, (byte) 0, true, false);
        final SequenceInfo[] contours = new SequenceInfo[3];
        contours[0] = s14;
        contours[1] = s15;
        contours[2] = s16;
        final RangeInfo range1 = new RangeInfo(-27273042329608L, -27273042329609L);
        final RangeInfo range2 = new RangeInfo(-27273042329610L, -27273042329617L);
        return new ExternalData(labels, channels, timings, guides, contours, range1, range2);
    }
}
