/*
 * Supplies one fixed set of default geometry data through a single static factory. Every call
 * builds new arrays and a new ExternalData, so changing one result never affects another call's
 * result.
 */
package com.belvovio.editor.internal.presentation;

/**
 Builds a preset shape geometry definition.
 */
class ChartDefaults {
    /**
     * Builds the result directly from literals, with no input and no state. The arguments go to
     * the ExternalData constructor in this order: the label defaults, the formula tokens, the path
     * points, the shape guides, the sequences, and then two RangeInfo values.
     */
    public static ExternalData createDefaults() {
        // The labels set "adj" to 25000 and "vf" to 115470. There are 24 formula tokens, and only
        // the last four ("hd2", "cd4", "cd2", "3cd4") pass true as their final argument. The
        // remaining arrays hold six path points, one shape guide and one sequence. That sequence
        // pairs a seven-entry byte array with twelve long values. Because the constructor receives
        // the tokens in this order, reordering them changes what it receives.
        return new ExternalData(
                new LabelInfo[]{new LabelInfo("adj", 25000), new LabelInfo("vf", 115470)},
                new FormulaToken2[]
                        {
                                new FormulaToken2("maxAdj", (byte) 0, 50000, -27273042329602L, -27273042329604L, false),
                                new FormulaToken2("a", (byte) 11, 0, 27273042316901L, -27273042329612L, false),
                                new FormulaToken2("shd2", (byte) 0, -27273042329632L, 27273042316902L, 100000, false),
                                new FormulaToken2("x1", (byte) 0, -27273042329604L, -27273042329613L, 100000, false),
                                new FormulaToken2("x2", (byte) 1, -27273042329610L, 0, -27273042329615L, false),
                                //dy1
                                new FormulaToken2("dy1", (byte) 13, -27273042329614L, 3600000, 0, false),
                                new FormulaToken2("y1", (byte) 1, -27273042329607L, 0, -27273042329617L, false),
                                new FormulaToken2("y2", (byte) 1, -27273042329607L, -27273042329617L, 0, false),
                                new FormulaToken2("q1", (byte) 0, -27273042329612L, -1, 2, false),
                                new FormulaToken2("q2", (byte) 1, -27273042329613L, -27273042329620L, 0, false),
                                new FormulaToken2("q3", (byte) 3, -27273042329621L, 4, 2, false),
                                new FormulaToken2("q4", (byte) 3, -27273042329621L, 3, 2, false),
                                new FormulaToken2("q5", (byte) 3, -27273042329621L, -27273042329620L, 0, false),
                                new FormulaToken2("q6", (byte) 2, -27273042329613L, -27273042329624L, -27273042329620L, false),
                                new FormulaToken2("q7", (byte) 0, -27273042329625L, -27273042329623L, -1, false),
                                new FormulaToken2("q8", (byte) 1, -27273042329622L, -27273042329626L, 0, false),
                                new FormulaToken2("il", (byte) 0, -27273042329602L, -27273042329627L, 24, false),
                                new FormulaToken2("it", (byte) 0, -27273042329603L, -27273042329627L, 24, false),
                                new FormulaToken2("ir", (byte) 1, -27273042329610L, 0, -27273042329628L, false),
                                new FormulaToken2("ib", (byte) 1, -27273042329611L, 0, -27273042329629L, false),
                                new FormulaToken2("hd2", (byte) 0, -27273042329603L, 1, 2, true),
                                new FormulaToken2("cd4", (byte) 0, -27273042329601L, 1, 4, true),
                                new FormulaToken2("cd2", (byte) 0, -27273042329601L, 1, 2, true),
                                new FormulaToken2("3cd4", (byte) 0, -27273042329601L, 3, 4, true)
                        },
                        new PathPoint[]{
                                new PathPoint(-27273042329610L, -27273042329607L, 0),
                                new PathPoint(-27273042329616L, -27273042329619L, -27273042329633L),
                                new PathPoint(-27273042329615L, -27273042329619L, -27273042329633L),
                                new PathPoint(-27273042329608L, -27273042329607L, -27273042329634L),
                                new PathPoint(-27273042329615L, -27273042329618L, -27273042329635L),
                                new PathPoint(-27273042329616L, -27273042329618L, -27273042329635L),
                        },
                        new ShapeGuide[]
                                {
                                        new ShapeGuide(false, 27273042316901L, 0, -27273042329612L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329615L, -27273042329609L)
                                },
                        new SequenceInfo[]
                                {
                                        new SequenceInfo(
                                                new byte[]{1, 2, 2, 2, 2, 2, 0},
                                                new long[] {-27273042329608L, -27273042329607L, -27273042329615L, -27273042329618L, -27273042329616L, -27273042329618L, -27273042329610L, -27273042329607L, -27273042329616L, -27273042329619L, -27273042329615L, -27273042329619L},
                                                0, 0,
                                                (byte) 1, true, true)
                                },
                        new RangeInfo(-27273042329628L, -27273042329629L), new RangeInfo(-27273042329630L, -27273042329631L));
    }

}
