/*
 * Builds another fixed preset geometry as an ExternalData, handing literal values straight to the
 * constructors with nothing computed. It holds seventy-six formula tokens, three path points, two
 * shape guides, one command sequence and two RangeInfo values. The tokens follow a repeated
 * layout: first the paired dx/dy, wt/ht and x/y groups, then four runs closing in ir, ib, il and
 * it. Last come the x5–y6 and cang tokens, followed by the shared tail of five tokens.
 */
package com.belvovio.editor.internal.presentation;

/**
 * Builds a preset with three adjust values: adj1 defaults to 10800000, adj2 to 0 and adj3 to
 * 25000. Every call returns a new ExternalData over newly built arrays, so no instance is shared
 * between callers.
 */
class GeometryPresets {
    /**
     * Only stAng, istAng and a3 use byte 11; they read the positive references 27273042316901L to
     * 27273042316903L, with 21599999, 21599999 and 50000 as their last long. The runs ending in
     * ir, ib, il and it share one template: sw tokens, a da token, three g tokens, then a byte-3
     * token. The g tokens use byte 8 in the ir and ib runs and byte 9 in the il and it runs. The
     * constant in each run's sw token steps from 21600000 (sw0) through 27000000 and 32400000 to
     * 37800000, 5400000 apart. dx uses byte 6 and dy byte 12, with equal second and third
     * operands; wt uses 13 and ht uses 7.
     */
    public static ExternalData createGeometry() {
        // Both ShapeGuides pass true. The first fills its first three slots with Long.MAX_VALUE
        // and then carries 27273042316901L with 0 and 21599999, matching stAng. The second carries
        // 27273042316903L with 0 and 50000, matching a3, followed by 27273042316902L with 0 and
        // 21599999, matching istAng. The sequence has five command bytes ending in 0 and twelve
        // values, with the same trailing 0, 0, 1, true, true as FlipPresetGeometry. x5, y5, x6, y6
        // and cang3 use byte 2, with 2 as their last operand.
        return new ExternalData(
                new LabelInfo[]{
                    new LabelInfo("adj1", 10800000),
                    new LabelInfo("adj2", 0),
                    new LabelInfo("adj3", 25000)
                },
                new FormulaToken2[]{
                    new FormulaToken2("stAng", (byte)11, 0, 27273042316901L, 21599999, false),
                    new FormulaToken2("istAng", (byte)11, 0, 27273042316902L, 21599999, false),
                    new FormulaToken2("a3", (byte)11, 0, 27273042316903L, 50000, false),
                    new FormulaToken2("sw11", (byte)1, 0 - 27273042329613L, 0, 0 - 27273042329612L, false),
                    new FormulaToken2("sw12", (byte)1, 0 - 27273042329615L, 21600000, 0, false),
                    new FormulaToken2("swAng", (byte)3, 0 - 27273042329615L, 0 - 27273042329615L, 0 - 27273042329616L, false),
                    new FormulaToken2("iswAng", (byte)1, 0, 0, 0 - 27273042329617L, false),
                    new FormulaToken2("wt1", (byte)13, 0 - 27273042329683L, 0 - 27273042329612L, 0, false),
                    new FormulaToken2("ht1", (byte)7, 0 - 27273042329684L, 0 - 27273042329612L, 0, false),
                    new FormulaToken2("wt3", (byte)13, 0 - 27273042329683L, 0 - 27273042329613L, 0, false),
                    new FormulaToken2("ht3", (byte)7, 0 - 27273042329684L, 0 - 27273042329613L, 0, false),
                    new FormulaToken2("dx1", (byte)6, 0 - 27273042329683L, 0 - 27273042329620L, 0 - 27273042329619L, false),
                    new FormulaToken2("dy1", (byte)12, 0 - 27273042329684L, 0 - 27273042329620L, 0 - 27273042329619L, false),
                    new FormulaToken2("dx3", (byte)6, 0 - 27273042329683L, 0 - 27273042329622L, 0 - 27273042329621L, false),
                    new FormulaToken2("dy3", (byte)12, 0 - 27273042329684L, 0 - 27273042329622L, 0 - 27273042329621L, false),
                    new FormulaToken2("x1", (byte)1, 0 - 27273042329606L, 0 - 27273042329623L, 0, false),
                    new FormulaToken2("y1", (byte)1, 0 - 27273042329607L, 0 - 27273042329624L, 0, false),
                    new FormulaToken2("x3", (byte)1, 0 - 27273042329606L, 0 - 27273042329625L, 0, false),
                    new FormulaToken2("y3", (byte)1, 0 - 27273042329607L, 0 - 27273042329626L, 0, false),
                    new FormulaToken2("dr", (byte)0, 0 - 27273042329604L, 0 - 27273042329614L, 100000, false),
                    new FormulaToken2("iwd2", (byte)1, 0 - 27273042329683L, 0, 0 - 27273042329631L, false),
                    new FormulaToken2("ihd2", (byte)1, 0 - 27273042329684L, 0, 0 - 27273042329631L, false),
                    new FormulaToken2("wt2", (byte)13, 0 - 27273042329632L, 0 - 27273042329613L, 0, false),
                    new FormulaToken2("ht2", (byte)7, 0 - 27273042329633L, 0 - 27273042329613L, 0, false),
                    new FormulaToken2("wt4", (byte)13, 0 - 27273042329632L, 0 - 27273042329612L, 0, false),
                    new FormulaToken2("ht4", (byte)7, 0 - 27273042329633L, 0 - 27273042329612L, 0, false),
                    new FormulaToken2("dx2", (byte)6, 0 - 27273042329632L, 0 - 27273042329635L, 0 - 27273042329634L, false),
                    new FormulaToken2("dy2", (byte)12, 0 - 27273042329633L, 0 - 27273042329635L, 0 - 27273042329634L, false),
                    new FormulaToken2("dx4", (byte)6, 0 - 27273042329632L, 0 - 27273042329637L, 0 - 27273042329636L, false),
                    new FormulaToken2("dy4", (byte)12, 0 - 27273042329633L, 0 - 27273042329637L, 0 - 27273042329636L, false),
                    new FormulaToken2("x2", (byte)1, 0 - 27273042329606L, 0 - 27273042329638L, 0, false),
                    new FormulaToken2("y2", (byte)1, 0 - 27273042329607L, 0 - 27273042329639L, 0, false),
                    new FormulaToken2("x4", (byte)1, 0 - 27273042329606L, 0 - 27273042329640L, 0, false),
                    new FormulaToken2("y4", (byte)1, 0 - 27273042329607L, 0 - 27273042329641L, 0, false),
                    new FormulaToken2("sw0", (byte)1, 21600000, 0, 0 - 27273042329612L, false),
                    new FormulaToken2("da1", (byte)1, 0 - 27273042329617L, 0, 0 - 27273042329646L, false),
                    new FormulaToken2("g1", (byte)8, 0 - 27273042329627L, 0 - 27273042329642L, 0, false),
                    new FormulaToken2("g2", (byte)8, 0 - 27273042329629L, 0 - 27273042329644L, 0, false),
                    new FormulaToken2("g3", (byte)8, 0 - 27273042329648L, 0 - 27273042329649L, 0, false),
                    new FormulaToken2("ir", (byte)3, 0 - 27273042329647L, 0 - 27273042329610L, 0 - 27273042329650L, false),
                    new FormulaToken2("sw1", (byte)1, 0 - 27273042329685L, 0, 0 - 27273042329612L, false),
                    new FormulaToken2("sw2", (byte)1, 27000000, 0, 0 - 27273042329612L, false),
                    new FormulaToken2("sw3", (byte)3, 0 - 27273042329652L, 0 - 27273042329652L, 0 - 27273042329653L, false),
                    new FormulaToken2("da2", (byte)1, 0 - 27273042329617L, 0, 0 - 27273042329654L, false),
                    new FormulaToken2("g5", (byte)8, 0 - 27273042329628L, 0 - 27273042329643L, 0, false),
                    new FormulaToken2("g6", (byte)8, 0 - 27273042329630L, 0 - 27273042329645L, 0, false),
                    new FormulaToken2("g7", (byte)8, 0 - 27273042329656L, 0 - 27273042329657L, 0, false),
                    new FormulaToken2("ib", (byte)3, 0 - 27273042329655L, 0 - 27273042329611L, 0 - 27273042329658L, false),
                    new FormulaToken2("sw4", (byte)1, 0 - 27273042329686L, 0, 0 - 27273042329612L, false),
                    new FormulaToken2("sw5", (byte)1, 32400000, 0, 0 - 27273042329612L, false),
                    new FormulaToken2("sw6", (byte)3, 0 - 27273042329660L, 0 - 27273042329660L, 0 - 27273042329661L, false),
                    new FormulaToken2("da3", (byte)1, 0 - 27273042329617L, 0, 0 - 27273042329662L, false),
                    new FormulaToken2("g9", (byte)9, 0 - 27273042329627L, 0 - 27273042329642L, 0, false),
                    new FormulaToken2("g10", (byte)9, 0 - 27273042329629L, 0 - 27273042329644L, 0, false),
                    new FormulaToken2("g11", (byte)9, 0 - 27273042329664L, 0 - 27273042329665L, 0, false),
                    new FormulaToken2("il", (byte)3, 0 - 27273042329663L, 0 - 27273042329608L, 0 - 27273042329666L, false),
                    new FormulaToken2("sw7", (byte)1, 0 - 27273042329687L, 0, 0 - 27273042329612L, false),
                    new FormulaToken2("sw8", (byte)1, 37800000, 0, 0 - 27273042329612L, false),
                    new FormulaToken2("sw9", (byte)3, 0 - 27273042329668L, 0 - 27273042329668L, 0 - 27273042329669L, false),
                    new FormulaToken2("da4", (byte)1, 0 - 27273042329617L, 0, 0 - 27273042329670L, false),
                    new FormulaToken2("g13", (byte)9, 0 - 27273042329628L, 0 - 27273042329643L, 0, false),
                    new FormulaToken2("g14", (byte)9, 0 - 27273042329630L, 0 - 27273042329645L, 0, false),
                    new FormulaToken2("g15", (byte)9, 0 - 27273042329672L, 0 - 27273042329673L, 0, false),
                    new FormulaToken2("it", (byte)3, 0 - 27273042329671L, 0 - 27273042329609L, 0 - 27273042329674L, false),
                    new FormulaToken2("x5", (byte)2, 0 - 27273042329627L, 0 - 27273042329644L, 2, false),
                    new FormulaToken2("y5", (byte)2, 0 - 27273042329628L, 0 - 27273042329645L, 2, false),
                    new FormulaToken2("x6", (byte)2, 0 - 27273042329629L, 0 - 27273042329642L, 2, false),
                    new FormulaToken2("y6", (byte)2, 0 - 27273042329630L, 0 - 27273042329643L, 2, false),
                    new FormulaToken2("cang1", (byte)1, 0 - 27273042329612L, 0, 0 - 27273042329685L, false),
                    new FormulaToken2("cang2", (byte)1, 0 - 27273042329613L, 0 - 27273042329685L, 0, false),
                    new FormulaToken2("cang3", (byte)2, 0 - 27273042329680L, 0 - 27273042329681L, 2, false),
                    new FormulaToken2("wd2", (byte)0, 0 - 27273042329602L, 1, 2, true),
                    new FormulaToken2("hd2", (byte)0, 0 - 27273042329603L, 1, 2, true),
                    new FormulaToken2("cd4", (byte)0, 0 - 27273042329601L, 1, 4, true),
                    new FormulaToken2("cd2", (byte)0, 0 - 27273042329601L, 1, 2, true),
                    new FormulaToken2("3cd4", (byte)0, 0 - 27273042329601L, 3, 4, true)
                },
                new PathPoint[]{
                    new PathPoint(0 - 27273042329676L, 0 - 27273042329677L, 0 - 27273042329680L),
                    new PathPoint(0 - 27273042329678L, 0 - 27273042329679L, 0 - 27273042329681L),
                    new PathPoint(0 - 27273042329606L, 0 - 27273042329607L, 0 - 27273042329682L)
                },
                new ShapeGuide[]{
                    new ShapeGuide(true, Long.MAX_VALUE - 0, Long.MAX_VALUE - 0, Long.MAX_VALUE - 0,
                            27273042316901L, 0, 21599999, 0 - 27273042329627L, 0 - 27273042329628L),
                    new ShapeGuide(true, 27273042316903L, 0, 50000,
                            27273042316902L, 0, 21599999, 0 - 27273042329642L, 0 - 27273042329643L)
                },
                new SequenceInfo[]{
                    new SequenceInfo(
                            new byte[]{(byte)1, (byte)3, (byte)2, (byte)3, (byte)0},
                            new long[]{
                                0 - 27273042329627L, 0 - 27273042329628L, 0 - 27273042329683L, 0 - 27273042329684L, 0 - 27273042329612L,
                                0 - 27273042329617L, 0 - 27273042329642L, 0 - 27273042329643L, 0 - 27273042329632L, 0 - 27273042329633L,
                                0 - 27273042329613L, 0 - 27273042329618L
                            },
                            0, 0, (byte)1, true, true)
                },
                new RangeInfo(0 - 27273042329667L, 0 - 27273042329675L),
                new RangeInfo(0 - 27273042329651L, 0 - 27273042329659L)
                );
    }
}
