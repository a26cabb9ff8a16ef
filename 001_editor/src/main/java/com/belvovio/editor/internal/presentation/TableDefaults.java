/*
 * Builds one fixed geometry definition as an ExternalData. It consists of an adjust value "adj"
 * with default 100000, twenty-three named formula tokens, eight path points, one shape guide, one
 * sequence entry and two ranges. Each token pairs a name with an operation byte and three long
 * operands, and only wd2, hd2, cd4, cd2 and 3cd4 set the final flag to true. The large negative
 * constants are passed through unchanged as operands and coordinates, and the same positive
 * constant appears both in token "a" and in the shape guide, whose bounds are 0 and 200000.
 */
package com.belvovio.editor.internal.presentation;

/**
 * Has only one static method and keeps no state of its own.
 */
class TableDefaults {

    /**
     * Each call constructs a new ExternalData from newly allocated arrays and objects.
     */
    public static ExternalData buildTableDefinitions() {
        // Arguments are passed in this order: adjust labels, formula tokens, path points, shape
        // guides, sequence entries, then the two ranges.
        return new ExternalData(
                new LabelInfo[]{
                        new LabelInfo("adj", 100000L)
                },
                new FormulaToken2[]{
                        new FormulaToken2("a", (byte) 11, (long) 0, (long) 27273042316901L, (long) 200000, false),
                        new FormulaToken2("r2", (byte) 14, (long) 2, (long) 0, (long) 0, false),
                        new FormulaToken2("tw", (byte) 0, (long) -27273042329630L, (long) -27273042329613L, (long) 1, false),
                        new FormulaToken2("th", (byte) 0, (long) -27273042329631L, (long) -27273042329613L, (long) 1, false),
                        new FormulaToken2("sw", (byte) 0, (long) -27273042329614L, (long) -27273042329612L, (long) 100000, false),
                        new FormulaToken2("sh", (byte) 0, (long) -27273042329615L, (long) -27273042329612L, (long) 100000, false),
                        new FormulaToken2("dx1", (byte) 7, (long) -27273042329616L, (long) 2700000, (long) 0, false),
                        new FormulaToken2("dy1", (byte) 13, (long) -27273042329617L, (long) 2700000, (long) 0, false),
                        new FormulaToken2("x1", (byte) 1, (long) -27273042329606L, (long) -27273042329618L, (long) 0, false),
                        new FormulaToken2("y1", (byte) 1, (long) -27273042329607L, (long) 0, (long) -27273042329619L, false),
                        new FormulaToken2("x2", (byte) 2, (long) -27273042329606L, (long) -27273042329620L, (long) 2, false),
                        new FormulaToken2("y2", (byte) 2, (long) -27273042329607L, (long) -27273042329621L, (long) 2, false),
                        new FormulaToken2("idx", (byte) 7, (long) -27273042329630L, (long) 2700000, (long) 0, false),
                        new FormulaToken2("idy", (byte) 13, (long) -27273042329631L, (long) 2700000, (long) 0, false),
                        new FormulaToken2("il", (byte) 1, (long) -27273042329606L, (long) 0, (long) -27273042329624L, false),
                        new FormulaToken2("ir", (byte) 1, (long) -27273042329606L, (long) -27273042329624L, (long) 0, false),
                        new FormulaToken2("it", (byte) 1, (long) -27273042329607L, (long) 0, (long) -27273042329625L, false),
                        new FormulaToken2("ib", (byte) 1, (long) -27273042329607L, (long) -27273042329625L, (long) 0, false),
                        new FormulaToken2("wd2", (byte) 0, (long) -27273042329602L, (long) 1, (long) 2, true),
                        new FormulaToken2("hd2", (byte) 0, (long) -27273042329603L, (long) 1, (long) 2, true),
                        new FormulaToken2("cd4", (byte) 0, (long) -27273042329601L, (long) 1, (long) 4, true),
                        new FormulaToken2("cd2", (byte) 0, (long) -27273042329601L, (long) 1, (long) 2, true),
                        new FormulaToken2("3cd4", (byte) 0, (long) -27273042329601L, (long) 3, (long) 4, true),
                },
                new PathPoint[]{
                        new PathPoint(-27273042329610L, -27273042329607L, (long) 0),
                        new PathPoint(-27273042329627L, -27273042329629L, -27273042329632L),
                        new PathPoint(-27273042329606L, -27273042329611L, -27273042329632L),
                        new PathPoint(-27273042329626L, -27273042329629L, -27273042329632L),
                        new PathPoint(-27273042329608L, -27273042329607L, -27273042329633L),
                        new PathPoint(-27273042329626L, -27273042329628L, -27273042329634L),
                        new PathPoint(-27273042329606L, -27273042329609L, -27273042329634L),
                        new PathPoint(-27273042329620L, -27273042329621L, -27273042329634L),
                },
                new ShapeGuide[]{
                        new ShapeGuide(false, 27273042316901L, (long) 0, (long) 200000, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329620L, -27273042329609L)
                },
                new SequenceInfo[]{
                        new SequenceInfo(new byte[]{1, 3, 4, 4, 3, 3, 0}, new long[]{-27273042329608L, -27273042329607L, -27273042329630L, -27273042329631L, -27273042329633L, -27273042329632L, -27273042329622L, -27273042329609L, -27273042329620L, -27273042329621L, -27273042329610L, -27273042329623L, -27273042329610L, -27273042329607L, -27273042329630L, -27273042329631L, 0L, -27273042329632L, -27273042329630L, -27273042329631L, -27273042329632L, -27273042329632L}, (long) 0, (long) 0, (byte) 1, true, true)
                },
                new RangeInfo(-27273042329626L, -27273042329628L),
                new RangeInfo(-27273042329627L, -27273042329629L)
        );
    }

}
