/*
 * Builds one fixed geometry description as an ExternalData from literal tables: three named guides
 * with default values, 33 named formula tokens, five path points, one shape guide, one path with
 * its command bytes and values, and two trailing RangeInfo pairs. The tables are tied together
 * only by equal long literals that recur across rows and tables. For example, -27273042329606 is
 * the first operand of every x and sx row, the first field of the first path point and two entries
 * of the path value list. Editing one occurrence without its matches changes which entries line
 * up.
 */
package com.belvovio.editor.internal.presentation;

/**
 * Has no fields, only the static factory, and each call runs new on every array and object, so
 * each caller receives its own ExternalData and none is shared between calls.
 */
class ShapeGeometryFactory4 {
    /**
     * In the formula table, rows with byte 0x7 come in pairs that share the first operand and
     * differ only in the middle constant, and rows with 0xD follow the same pattern. Many rows
     * with byte 1 form mirror pairs where a reference sits second in one and third in the other,
     * as in x1 and x4 or sy3 and yAdj. Only the five final-flagged rows use small integer pairs
     * such as 1 and 2 or 3 and 4. The last path point has 0 in its third slot, and the shape guide
     * fills three slots with Long.MAX_VALUE.
     */
    public static ExternalData createPresetGeometry() {
        // Named default guides come first (adj, hf, vf), then the formula list. The last five
        // formulas are the only ones with the final flag set to true. The path's command bytes and
        // its value list must stay in step. One 1 and nine 2s give ten commands before the closing
        // 0, matched by twenty values. That is two values per command. The two trailing RangeInfo
        // arguments reuse references that also appear in the path value list.
        return new ExternalData(
                new LabelInfo[]
                {
                        new LabelInfo("adj", 19098L),
                        new LabelInfo("hf", 105146L),
                        new LabelInfo("vf", 110557L)
                },
                new FormulaToken2[]
                {
                        new FormulaToken2("a", (byte)0xB, 0L, 27273042316901L, 50000L, false),
                        new FormulaToken2("swd2", (byte)0, -27273042329640L, 27273042316902L, 100000L, false),
                        new FormulaToken2("shd2", (byte)0, -27273042329641L, 27273042316903L, 100000L, false),
                        new FormulaToken2("svc", (byte)0, -27273042329607L, 27273042316903L, 100000L, false),
                        new FormulaToken2("dx1", (byte)0x7, -27273042329613L, 1080000L, 0L, false),
                        new FormulaToken2("dx2", (byte)0x7, -27273042329613L, 18360000L, 0L, false),
                        new FormulaToken2("dy1", (byte)0xD, -27273042329614L, 1080000L, 0L, false),
                        new FormulaToken2("dy2", (byte)0xD, -27273042329614L, 18360000L, 0L, false),
                        new FormulaToken2("x1", (byte)1, -27273042329606L, 0L, -27273042329616L, false),
                        new FormulaToken2("x2", (byte)1, -27273042329606L, 0L, -27273042329617L, false),
                        new FormulaToken2("x3", (byte)1, -27273042329606L, -27273042329617L, 0L, false),
                        new FormulaToken2("x4", (byte)1, -27273042329606L, -27273042329616L, 0L, false),
                        new FormulaToken2("y1", (byte)1, -27273042329615L, 0L, -27273042329618L, false),
                        new FormulaToken2("y2", (byte)1, -27273042329615L, 0L, -27273042329619L, false),
                        new FormulaToken2("iwd2", (byte)0, -27273042329613L, -27273042329612L, 50000L, false),
                        new FormulaToken2("ihd2", (byte)0, -27273042329614L, -27273042329612L, 50000L, false),
                        new FormulaToken2("sdx1", (byte)0x7, -27273042329626L, 20520000L, 0L, false),
                        new FormulaToken2("sdx2", (byte)0x7, -27273042329626L, 3240000L, 0L, false),
                        new FormulaToken2("sdy1", (byte)0xD, -27273042329627L, 3240000L, 0L, false),
                        new FormulaToken2("sdy2", (byte)0xD, -27273042329627L, 20520000L, 0L, false),
                        new FormulaToken2("sx1", (byte)1, -27273042329606L, 0L, -27273042329628L, false),
                        new FormulaToken2("sx2", (byte)1, -27273042329606L, 0L, -27273042329629L, false),
                        new FormulaToken2("sx3", (byte)1, -27273042329606L, -27273042329629L, 0L, false),
                        new FormulaToken2("sx4", (byte)1, -27273042329606L, -27273042329628L, 0L, false),
                        new FormulaToken2("sy1", (byte)1, -27273042329615L, 0L, -27273042329630L, false),
                        new FormulaToken2("sy2", (byte)1, -27273042329615L, 0L, -27273042329631L, false),
                        new FormulaToken2("sy3", (byte)1, -27273042329615L, -27273042329627L, 0L, false),
                        new FormulaToken2("yAdj", (byte)1, -27273042329615L, 0L, -27273042329627L, false),
                        new FormulaToken2("wd2", (byte)0, -27273042329602L, 1L, 2L, true),
                        new FormulaToken2("hd2", (byte)0, -27273042329603L, 1L, 2L, true),
                        new FormulaToken2("3cd4", (byte)0, -27273042329601L, 3L, 4L, true),
                        new FormulaToken2("cd2", (byte)0, -27273042329601L, 1L, 2L, true),
                        new FormulaToken2("cd4", (byte)0, -27273042329601L, 1L, 4L, true)
                },
                new PathPoint[]
                {
                        new PathPoint(-27273042329606L, -27273042329609L, -27273042329642L),
                        new PathPoint(-27273042329620L, -27273042329624L, -27273042329643L),
                        new PathPoint(-27273042329621L, -27273042329625L, -27273042329644L),
                        new PathPoint(-27273042329622L, -27273042329625L, -27273042329644L),
                        new PathPoint(-27273042329623L, -27273042329624L, 0L)
                },
                new ShapeGuide[]
                {
                        new ShapeGuide(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316901L, 0L, 50000L, -27273042329606L, -27273042329639L)
                },
                new SequenceInfo[]
                {
                        new SequenceInfo(
                                new byte[]
                                        {
                                                1,
                                                2,
                                                2,
                                                2,
                                                2,
                                                2,
                                                2,
                                                2,
                                                2,
                                                2,
                                                0
                                        },
                                new long[]
                                        {
                                                -27273042329620L,
                                                -27273042329624L,
                                                -27273042329633L,
                                                -27273042329636L,
                                                -27273042329606L,
                                                -27273042329609L,
                                                -27273042329634L,
                                                -27273042329636L,
                                                -27273042329623L,
                                                -27273042329624L,
                                                -27273042329635L,
                                                -27273042329637L,
                                                -27273042329622L,
                                                -27273042329625L,
                                                -27273042329606L,
                                                -27273042329638L,
                                                -27273042329621L,
                                                -27273042329625L,
                                                -27273042329632L,
                                                -27273042329637L
                                        },
                                0L,
                                0L,
                                (byte)1,
                                true,
                                true
                        )
                },
                new RangeInfo(-27273042329632L, -27273042329636L),
                new RangeInfo(-27273042329635L, -27273042329638L));
    }
}
