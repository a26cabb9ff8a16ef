/*
 * Builds one fixed geometry description as an ExternalData from constant tables.
 */
package com.belvovio.editor.internal.presentation;

class PresetGeometryFactory7
{
    /**
     * Each call constructs every array and entry anew rather than sharing a single instance.
     */
    public static ExternalData createPresetGeometry()
    {
        // The tables are passed in constructor order: one LabelInfo named adj with its default
        // value, then named FormulaToken2 entries that each hold a byte code, three long operands
        // and a flag. These are followed by six PathPoint entries, a single ShapeGuide, a single
        // SequenceInfo and two RangeInfo pairs. Only the last four formula entries, wd2, 3cd4, cd4
        // and cd2, set the trailing flag to true. The adj entry uses the name-and-value
        // constructor, so its isCopied starts out false.
        return new ExternalData(new LabelInfo[] { new LabelInfo("adj", 0x61a8L) },
            new FormulaToken2[] { new FormulaToken2("maxAdj", (byte)0, 0x186a0L, -27273042329602L, -27273042329604L, false),
                new FormulaToken2("a", (byte)11, 0L, 0x18cdffffce65L, -27273042329612L, false),
                new FormulaToken2("x1", (byte)0, -27273042329604L, -27273042329613L, 0x30d40L, false),
                new FormulaToken2("x2", (byte)0, -27273042329604L, -27273042329613L, 0x186a0L, false),
                new FormulaToken2("x6", (byte)1, -27273042329610L, 0L, -27273042329614L, false),
                new FormulaToken2("x5", (byte)1, -27273042329610L, 0L, -27273042329615L, false),
                new FormulaToken2("x3", (byte)0, -27273042329617L, 1L, 2L, false),
                new FormulaToken2("x4", (byte)1, -27273042329610L, 0L, -27273042329618L, false),
                new FormulaToken2("il", (byte)0, -27273042329630L, -27273042329613L, -27273042329612L, false),
                new FormulaToken2("q1", (byte)0, 5L, -27273042329613L, -27273042329612L, false),
                new FormulaToken2("q2", (byte)2, 1L, -27273042329621L, 12L, false),
                new FormulaToken2("ildup0", (byte)0, -27273042329622L, -27273042329602L, 1L, false),
                new FormulaToken2("it", (byte)0, -27273042329622L, -27273042329603L, 1L, false),
                new FormulaToken2("ir", (byte)1, -27273042329610L, 0L, -27273042329623L, false),
                new FormulaToken2("ib", (byte)1, -27273042329611L, 0L, -27273042329624L, false),
                new FormulaToken2("q3", (byte)0, -27273042329603L, -27273042329606L, -27273042329615L, false),
                new FormulaToken2("y1", (byte)11, 0L, -27273042329627L, -27273042329603L, false),
                new FormulaToken2("y2", (byte)1, -27273042329611L, 0L, -27273042329628L, false),
                new FormulaToken2("wd2", (byte)0, -27273042329602L, 1L, 2L, true),
                new FormulaToken2("3cd4", (byte)0, -27273042329601L, 3L, 4L, true),
                new FormulaToken2("cd4", (byte)0, -27273042329601L, 1L, 4L, true),
                new FormulaToken2("cd2", (byte)0, -27273042329601L, 1L, 2L, true) },
            new PathPoint[] { new PathPoint(-27273042329606L, -27273042329629L, -27273042329631L),
                new PathPoint(-27273042329619L, -27273042329609L, -27273042329631L),
                new PathPoint(-27273042329616L, -27273042329607L, 0L),
                new PathPoint(-27273042329618L, -27273042329611L, -27273042329632L),
                new PathPoint(-27273042329606L, -27273042329628L, -27273042329632L),
                new PathPoint(-27273042329614L, -27273042329607L, -27273042329633L) },
            new ShapeGuide[] { new ShapeGuide(false, 0x18cdffffce65L, 0L, -27273042329612L, 0x7fffffffffffffffL,
                0x7fffffffffffffffL, 0x7fffffffffffffffL, -27273042329615L, -27273042329609L) },
            new SequenceInfo[] { new SequenceInfo(new byte[] { 1, 2, 2, 2, 0 },
                new long[] { -27273042329608L, -27273042329611L, -27273042329615L, -27273042329609L, -27273042329610L,
                    -27273042329609L, -27273042329617L, -27273042329611L },
                0L, 0L, (byte)1, true, true) },
            new RangeInfo(-27273042329623L, -27273042329624L), new RangeInfo(-27273042329625L, -27273042329626L));
    }
}
