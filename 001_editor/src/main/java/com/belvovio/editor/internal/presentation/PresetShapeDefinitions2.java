/*
 * Builds one fixed preset shape description as an ExternalData, made of two labelled entries, a
 * list of named formula tokens, ten path points, one shape guide, one sequence of command bytes
 * with coordinate values, and two ranges. The class keeps no state, and the single static method
 * takes no input, so its result depends only on the literals written in it.
 */
package com.belvovio.editor.internal.presentation;

/**
 * Has no fields or instance members; callers only use the static createDefinitions.
 */
class PresetShapeDefinitions2 {
    /**
     * Each call builds a new ExternalData with new arrays, so a caller that changes the result
     * does not affect later calls.
     */
    public static ExternalData createDefinitions()
    {
        // Token "a" carries 0, 27273042316901 and 50000, the same three values the single
        // ShapeGuide takes as its fifth to seventh arguments, so keep them in step. Only the last
        // five tokens (wd2, hd2, cd4, cd2, 3cd4) set the final flag, with the small pairs 1 and 2,
        // 1 and 4, and 3 and 4 where the others use 50000 or 100000. The command bytes are one 1,
        // nineteen 2s and a closing 0. The 40 longs after them form 20 pairs, which matches the 20
        // non-zero bytes in count. Every even-numbered pair (0, 2, up to 18) repeats the first two
        // values of a PathPoint entry, starting at the seventh and wrapping round through all ten,
        // so moving a point means editing both places. The two RangeInfo values equal the second
        // and twelfth of those pairs.
        return
                new ExternalData
                        (
                                new LabelInfo[] {
                                        new LabelInfo("adj", 42533L),
                                        new LabelInfo("hf", 105146L)
                                }
                                ,
                                new FormulaToken2[] {
                                        new FormulaToken2("a", (byte) 11, 0L, 27273042316901L, 50000L, false),
                                        new FormulaToken2("swd2", (byte) 0, -27273042329643L, 27273042316902L, 100000L, false),
                                        new FormulaToken2("dx1", (byte) 0, -27273042329613L, 95106L, 100000L, false),
                                        new FormulaToken2("dx2", (byte) 0, -27273042329613L, 58779L, 100000L, false),
                                        new FormulaToken2("x1", (byte) 1, -27273042329606L, 0L, -27273042329614L, false),
                                        new FormulaToken2("x2", (byte) 1, -27273042329606L, 0L, -27273042329615L, false),
                                        new FormulaToken2("x3", (byte) 1, -27273042329606L, -27273042329615L, 0L, false),
                                        new FormulaToken2("x4", (byte) 1, -27273042329606L, -27273042329614L, 0L, false),
                                        new FormulaToken2("dy1", (byte) 0, -27273042329644L, 80902L, 100000L, false),
                                        new FormulaToken2("dy2", (byte) 0, -27273042329644L, 30902L, 100000L, false),
                                        new FormulaToken2("y1", (byte) 1, -27273042329607L, 0L, -27273042329620L, false),
                                        new FormulaToken2("y2", (byte) 1, -27273042329607L, 0L, -27273042329621L, false),
                                        new FormulaToken2("y3", (byte) 1, -27273042329607L, -27273042329621L, 0L, false),
                                        new FormulaToken2("y4", (byte) 1, -27273042329607L, -27273042329620L, 0L, false),
                                        new FormulaToken2("iwd2", (byte) 0, -27273042329613L, -27273042329612L, 50000L, false),
                                        new FormulaToken2("ihd2", (byte) 0, -27273042329644L, -27273042329612L, 50000L, false),
                                        new FormulaToken2("sdx1", (byte) 0, -27273042329626L, 80902L, 100000L, false),
                                        new FormulaToken2("sdx2", (byte) 0, -27273042329626L, 30902L, 100000L, false),
                                        new FormulaToken2("sdy1", (byte) 0, -27273042329627L, 95106L, 100000L, false),
                                        new FormulaToken2("sdy2", (byte) 0, -27273042329627L, 58779L, 100000L, false),
                                        new FormulaToken2("sx1", (byte) 1, -27273042329606L, 0L, -27273042329626L, false),
                                        new FormulaToken2("sx2", (byte) 1, -27273042329606L, 0L, -27273042329628L, false),
                                        new FormulaToken2("sx3", (byte) 1, -27273042329606L, 0L, -27273042329629L, false),
                                        new FormulaToken2("sx4", (byte) 1, -27273042329606L, -27273042329629L, 0L, false),
                                        new FormulaToken2("sx5", (byte) 1, -27273042329606L, -27273042329628L, 0L, false),
                                        new FormulaToken2("sx6", (byte) 1, -27273042329606L, -27273042329626L, 0L, false),
                                        new FormulaToken2("sy1", (byte) 1, -27273042329607L, 0L, -27273042329630L, false),
                                        new FormulaToken2("sy2", (byte) 1, -27273042329607L, 0L, -27273042329631L, false),
                                        new FormulaToken2("sy3", (byte) 1, -27273042329607L, -27273042329631L, 0L, false),
                                        new FormulaToken2("sy4", (byte) 1, -27273042329607L, -27273042329630L, 0L, false),
                                        new FormulaToken2("yAdj", (byte) 1, -27273042329607L, 0L, -27273042329627L, false),
                                        new FormulaToken2("wd2", (byte) 0, -27273042329602L, 1L, 2L, true),
                                        new FormulaToken2("hd2", (byte) 0, -27273042329603L, 1L, 2L, true),
                                        new FormulaToken2("cd4", (byte) 0, -27273042329601L, 1L, 4L, true),
                                        new FormulaToken2("cd2", (byte) 0, -27273042329601L, 1L, 2L, true),
                                        new FormulaToken2("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true)
                                }
                                ,
                                new PathPoint[] {
                                        new PathPoint(-27273042329619L, -27273042329623L, 0L),
                                        new PathPoint(-27273042329619L, -27273042329624L, 0L),
                                        new PathPoint(-27273042329618L, -27273042329625L, -27273042329645L),
                                        new PathPoint(-27273042329606L, -27273042329611L, -27273042329645L),
                                        new PathPoint(-27273042329617L, -27273042329625L, -27273042329645L),
                                        new PathPoint(-27273042329616L, -27273042329624L, -27273042329646L),
                                        new PathPoint(-27273042329616L, -27273042329623L, -27273042329646L),
                                        new PathPoint(-27273042329617L, -27273042329622L, -27273042329647L),
                                        new PathPoint(-27273042329606L, -27273042329609L, -27273042329647L),
                                        new PathPoint(-27273042329618L, -27273042329622L, -27273042329647L)
                                }
                                ,
                                new ShapeGuide[] {
                                        new ShapeGuide(
                                                false,
                                                9223372036854775807L,
                                                9223372036854775807L,
                                                9223372036854775807L,
                                                27273042316901L, 0L, 50000L, -27273042329606L, -27273042329642L)
                                }
                                ,
                                new SequenceInfo[] {
                                        new SequenceInfo(
                                                new byte[] {
                                                        1,
                                                        2, 2, 2, 2, 2, 2, 2, 2, 2, 2,
                                                        2, 2, 2, 2, 2, 2, 2, 2, 2,
                                                        0
                                                }
                                                ,
                                                new long[] {
                                                        -27273042329616L, -27273042329623L,
                                                        -27273042329633L, -27273042329639L,
                                                        -27273042329617L, -27273042329622L,
                                                        -27273042329634L, -27273042329638L,
                                                        -27273042329606L, -27273042329609L,
                                                        -27273042329635L, -27273042329638L,
                                                        -27273042329618L, -27273042329622L,
                                                        -27273042329636L, -27273042329639L,
                                                        -27273042329619L, -27273042329623L,
                                                        -27273042329637L, -27273042329607L,
                                                        -27273042329619L, -27273042329624L,
                                                        -27273042329636L, -27273042329640L,
                                                        -27273042329618L, -27273042329625L,
                                                        -27273042329635L, -27273042329641L,
                                                        -27273042329606L, -27273042329611L,
                                                        -27273042329634L, -27273042329641L,
                                                        -27273042329617L, -27273042329625L,
                                                        -27273042329633L, -27273042329640L,
                                                        -27273042329616L, -27273042329624L,
                                                        -27273042329632L, -27273042329607L
                                                }
                                                ,
                                                0L,
                                                0L,
                                                (byte) 1,
                                                true,
                                                true
                                        )
                                }
                                ,
                                new RangeInfo(-27273042329633L, -27273042329639L),
                                new RangeInfo(-27273042329636L, -27273042329640L)
                        );
    }
}
