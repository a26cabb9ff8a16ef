/*
 * Returns a fixed ExternalData description made of 2 labels, 19 named formula tokens, 6 path
 * points, a null fourth argument, 1 sequence and 2 ranges. The large negative long values are
 * passed through unchanged and are not computed here.
 */
package com.belvovio.editor.internal.presentation;

class ChartTemplateFactory2 {
    /**
     * Every call builds new arrays and objects, so one caller's returned template shares no arrays
     * with another's.
     */
    public static ExternalData createTemplate() {
        // The last five formula tokens pass true as their final flag; the other fourteen pass
        // false. The single sequence pairs a 6-entry byte array with a 10-entry long array.
        return new ExternalData(
                new LabelInfo[]{new LabelInfo("hf", 105146L), new LabelInfo("vf", 110557L)},
                new FormulaToken2[]{
                        new FormulaToken2("swd2", (byte) 0, -27273042329626L, 27273042316901L, 100000L, false),
                        new FormulaToken2("shd2", (byte) 0, -27273042329627L, 27273042316902L, 100000L, false),
                        new FormulaToken2("svc", (byte) 0, -27273042329607L, 27273042316902L, 100000L, false),
                        new FormulaToken2("dx1", (byte) 7, -27273042329612L, 1080000L, 0L, false),
                        new FormulaToken2("dx2", (byte) 7, -27273042329612L, 18360000L, 0L, false),
                        new FormulaToken2("dy1", (byte) 13, -27273042329613L, 1080000L, 0L, false),
                        new FormulaToken2("dy2", (byte) 13, -27273042329613L, 18360000L, 0L, false),
                        new FormulaToken2("x1", (byte) 1, -27273042329606L, 0L, -27273042329615L, false),
                        new FormulaToken2("x2", (byte) 1, -27273042329606L, 0L, -27273042329616L, false),
                        new FormulaToken2("x3", (byte) 1, -27273042329606L, -27273042329616L, 0L, false),
                        new FormulaToken2("x4", (byte) 1, -27273042329606L, -27273042329615L, 0L, false),
                        new FormulaToken2("y1", (byte) 1, -27273042329614L, 0L, -27273042329617L, false),
                        new FormulaToken2("y2", (byte) 1, -27273042329614L, 0L, -27273042329618L, false),
                        new FormulaToken2("it", (byte) 0, -27273042329623L, -27273042329616L, -27273042329615L, false),
                        new FormulaToken2("wd2", (byte) 0, -27273042329602L, 1L, 2L, true),
                        new FormulaToken2("hd2", (byte) 0, -27273042329603L, 1L, 2L, true),
                        new FormulaToken2("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true),
                        new FormulaToken2("cd2", (byte) 0, -27273042329601L, 1L, 2L, true),
                        new FormulaToken2("cd4", (byte) 0, -27273042329601L, 1L, 4L, true)
                },
                new PathPoint[]{
                        new PathPoint(-27273042329606L, -27273042329609L, -27273042329628L),
                        new PathPoint(-27273042329619L, -27273042329623L, -27273042329629L),
                        new PathPoint(-27273042329620L, -27273042329624L, -27273042329630L),
                        new PathPoint(-27273042329606L, -27273042329611L, -27273042329630L),
                        new PathPoint(-27273042329621L, -27273042329624L, -27273042329630L),
                        new PathPoint(-27273042329622L, -27273042329623L, 0L)
                },
                null,
                new SequenceInfo[]{
                        new SequenceInfo(
                                new byte[]{1, 2, 2, 2, 2, 0},
                                new long[]{
                                        -27273042329619L, -27273042329623L, -27273042329606L, -27273042329609L,
                                        -27273042329622L, -27273042329623L, -27273042329621L, -27273042329624L,
                                        -27273042329620L, -27273042329624L
                                },
                                0L, 0L, (byte) 1, true, true)
                },
                new RangeInfo(-27273042329620L, -27273042329625L),
                new RangeInfo(-27273042329621L, -27273042329624L)
        );
    }
}
