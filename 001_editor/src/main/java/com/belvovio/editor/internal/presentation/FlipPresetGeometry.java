/*
 * Builds one fixed preset geometry as an ExternalData, passing literal values straight to the
 * constructors with nothing computed. It holds three labelled adjust values (adj 34601, hf 102572,
 * vf 105210), forty-three formula tokens, seven path points, one shape guide, one command sequence
 * and two RangeInfo values. Each call builds every array afresh. The formula list ends with the
 * same five tokens, wd2 through 3cd4, with the same arguments as in GeometryPresets, and those
 * five alone pass true as their last argument.
 */
package com.belvovio.editor.internal.presentation;

/**
 * A stateless holder of the single static factory below.
 */
class FlipPresetGeometry {
    /**
     * Token bytes: only a uses 11; x1–x6, y1–y3, sx1–sx6, sy1–sy4 and yAdj use 1; all the rest use
     * 0. Each byte-1 token has a zero in its second or third long. The pairs x1 and x6, x2 and x5,
     * and x3 and x4 share the same two references, with that zero swapped between positions, and
     * sx1–sx6 repeat this mirrored pattern. dx1–dx3 and sdx1–sdx3 use the same constants 97493,
     * 78183 and 43388. sdy1–sdy3 take dy1–dy3's values 62349, 22252 and 90097 in reverse order.
     */
    public static ExternalData createGeometry() {
        // The single ShapeGuide fills its first three slots with Long.MAX_VALUE and then carries
        // 27273042316901L with 0 and 50000. These are the same three values token a uses, there in
        // the order 0, reference, 50000. The sequence has fifteen command bytes (a 1, thirteen 2s
        // and a closing 0) against twenty-eight values, which make fourteen pairs, as many as the
        // non-zero bytes. Its trailing arguments 0, 0, 1, true, true match those in
        // GeometryPresets. The two RangeInfo values each take two negative references.
        return new ExternalData(
                new LabelInfo[]{
                    new LabelInfo("adj", 34601),
                    new LabelInfo("hf", 102572),
                    new LabelInfo("vf", 105210)
                },
                new FormulaToken2[]{
                    new FormulaToken2("a", (byte)11, 0, 27273042316901L, 50000, false),
                    new FormulaToken2("swd2", (byte)0, 0 - 27273042329650L, 27273042316902L, 100000, false),
                    new FormulaToken2("shd2", (byte)0, 0 - 27273042329651L, 27273042316903L, 100000, false),
                    new FormulaToken2("svc", (byte)0, 0 - 27273042329607L, 27273042316903L, 100000, false),
                    new FormulaToken2("dx1", (byte)0, 0 - 27273042329613L, 97493, 100000, false),
                    new FormulaToken2("dx2", (byte)0, 0 - 27273042329613L, 78183, 100000, false),
                    new FormulaToken2("dx3", (byte)0, 0 - 27273042329613L, 43388, 100000, false),
                    new FormulaToken2("dy1", (byte)0, 0 - 27273042329614L, 62349, 100000, false),
                    new FormulaToken2("dy2", (byte)0, 0 - 27273042329614L, 22252, 100000, false),
                    new FormulaToken2("dy3", (byte)0, 0 - 27273042329614L, 90097, 100000, false),
                    new FormulaToken2("x1", (byte)1, 0 - 27273042329606L, 0, 0 - 27273042329616L, false),
                    new FormulaToken2("x2", (byte)1, 0 - 27273042329606L, 0, 0 - 27273042329617L, false),
                    new FormulaToken2("x3", (byte)1, 0 - 27273042329606L, 0, 0 - 27273042329618L, false),
                    new FormulaToken2("x4", (byte)1, 0 - 27273042329606L, 0 - 27273042329618L, 0, false),
                    new FormulaToken2("x5", (byte)1, 0 - 27273042329606L, 0 - 27273042329617L, 0, false),
                    new FormulaToken2("x6", (byte)1, 0 - 27273042329606L, 0 - 27273042329616L, 0, false),
                    new FormulaToken2("y1", (byte)1, 0 - 27273042329615L, 0, 0 - 27273042329619L, false),
                    new FormulaToken2("y2", (byte)1, 0 - 27273042329615L, 0 - 27273042329620L, 0, false),
                    new FormulaToken2("y3", (byte)1, 0 - 27273042329615L, 0 - 27273042329621L, 0, false),
                    new FormulaToken2("iwd2", (byte)0, 0 - 27273042329613L, 0 - 27273042329612L, 50000, false),
                    new FormulaToken2("ihd2", (byte)0, 0 - 27273042329614L, 0 - 27273042329612L, 50000, false),
                    new FormulaToken2("sdx1", (byte)0, 0 - 27273042329631L, 97493, 100000, false),
                    new FormulaToken2("sdx2", (byte)0, 0 - 27273042329631L, 78183, 100000, false),
                    new FormulaToken2("sdx3", (byte)0, 0 - 27273042329631L, 43388, 100000, false),
                    new FormulaToken2("sx1", (byte)1, 0 - 27273042329606L, 0, 0 - 27273042329633L, false),
                    new FormulaToken2("sx2", (byte)1, 0 - 27273042329606L, 0, 0 - 27273042329634L, false),
                    new FormulaToken2("sx3", (byte)1, 0 - 27273042329606L, 0, 0 - 27273042329635L, false),
                    new FormulaToken2("sx4", (byte)1, 0 - 27273042329606L, 0 - 27273042329635L, 0, false),
                    new FormulaToken2("sx5", (byte)1, 0 - 27273042329606L, 0 - 27273042329634L, 0, false),
                    new FormulaToken2("sx6", (byte)1, 0 - 27273042329606L, 0 - 27273042329633L, 0, false),
                    new FormulaToken2("sdy1", (byte)0, 0 - 27273042329632L, 90097, 100000, false),
                    new FormulaToken2("sdy2", (byte)0, 0 - 27273042329632L, 22252, 100000, false),
                    new FormulaToken2("sdy3", (byte)0, 0 - 27273042329632L, 62349, 100000, false),
                    new FormulaToken2("sy1", (byte)1, 0 - 27273042329615L, 0, 0 - 27273042329642L, false),
                    new FormulaToken2("sy2", (byte)1, 0 - 27273042329615L, 0, 0 - 27273042329643L, false),
                    new FormulaToken2("sy3", (byte)1, 0 - 27273042329615L, 0 - 27273042329644L, 0, false),
                    new FormulaToken2("sy4", (byte)1, 0 - 27273042329615L, 0 - 27273042329632L, 0, false),
                    new FormulaToken2("yAdj", (byte)1, 0 - 27273042329615L, 0, 0 - 27273042329632L, false),
                    new FormulaToken2("wd2", (byte)0, 0 - 27273042329602L, 1, 2, true),
                    new FormulaToken2("hd2", (byte)0, 0 - 27273042329603L, 1, 2, true),
                    new FormulaToken2("cd4", (byte)0, 0 - 27273042329601L, 1, 4, true),
                    new FormulaToken2("cd2", (byte)0, 0 - 27273042329601L, 1, 2, true),
                    new FormulaToken2("3cd4", (byte)0, 0 - 27273042329601L, 3, 4, true)
                },
                new PathPoint[]{
                    new PathPoint(0 - 27273042329626L, 0 - 27273042329628L, 0),
                    new PathPoint(0 - 27273042329627L, 0 - 27273042329629L, 0),
                    new PathPoint(0 - 27273042329625L, 0 - 27273042329630L, 0 - 27273042329652L),
                    new PathPoint(0 - 27273042329624L, 0 - 27273042329630L, 0 - 27273042329652L),
                    new PathPoint(0 - 27273042329622L, 0 - 27273042329629L, 0 - 27273042329653L),
                    new PathPoint(0 - 27273042329623L, 0 - 27273042329628L, 0 - 27273042329653L),
                    new PathPoint(0 - 27273042329606L, 0 - 27273042329609L, 0 - 27273042329654L)
                },
                new ShapeGuide[]{
                    new ShapeGuide(false, Long.MAX_VALUE - 0, Long.MAX_VALUE - 0, Long.MAX_VALUE - 0,
                            27273042316901L, 0, 50000, 0 - 27273042329606L, 0 - 27273042329649L)
                },
                new SequenceInfo[]{
                    new SequenceInfo(
                            new byte[]{(byte)1, (byte)2, (byte)2, (byte)2, (byte)2, (byte)2, (byte)2, (byte)2, (byte)2, (byte)2, (byte)2, (byte)2, (byte)2, (byte)2, (byte)0},
                            new long[]{
                                0 - 27273042329622L, 0 - 27273042329629L, 0 - 27273042329636L, 0 - 27273042329646L, 0 - 27273042329623L,
                                0 - 27273042329628L, 0 - 27273042329638L, 0 - 27273042329645L, 0 - 27273042329606L, 0 - 27273042329609L,
                                0 - 27273042329639L, 0 - 27273042329645L, 0 - 27273042329626L, 0 - 27273042329628L, 0 - 27273042329641L,
                                0 - 27273042329646L, 0 - 27273042329627L, 0 - 27273042329629L, 0 - 27273042329640L, 0 - 27273042329647L,
                                0 - 27273042329625L, 0 - 27273042329630L, 0 - 27273042329606L, 0 - 27273042329648L, 0 - 27273042329624L,
                                0 - 27273042329630L, 0 - 27273042329637L, 0 - 27273042329647L
                            },
                            0, 0, (byte)1, true, true)
                },
                new RangeInfo(0 - 27273042329637L, 0 - 27273042329645L),
                new RangeInfo(0 - 27273042329640L, 0 - 27273042329647L)
                );
    }
}
