/*
 * Builds another fixed geometry description from literal tables, in the same argument layout as
 * ShapeGeometryFactoryA. It declares three adjustments adj1 to adj3 defaulting to 25000,
 * twenty-three named formula tokens, eight path points, three shape guides, one command sequence
 * and two ranges. Unlike ShapeGeometryFactoryA, it supplies path points and passes 1 instead of 0
 * as the sequence's byte flag.
 */
package com.belvovio.editor.internal.presentation;

class ShapeGeometryFactoryB {
    /**
     * Nothing is cached: each call rebuilds every table and returns a newly constructed
     * ExternalData, so no instance is shared between callers.
     */
    public static ExternalData createGeometry() {
        // The first five tokens are a2, maxAdj1, a1, maxAdj3 and a3. Only the last three, 3cd4,
        // cd2 and cd4, carry true as their final argument, with the small pairs (3, 4), (1, 2) and
        // (1, 4) as their third and fourth values. Each shape guide has Long.MAX_VALUE in either
        // its first or its second group of three long arguments: the first group for the first and
        // third guides, the second group for the second guide. The sequence holds thirteen command
        // bytes (a 1, eleven 2s and a final 0) and twenty-four long values.
        return new ExternalData(new LabelInfo[]{
                new LabelInfo("adj1", 25000L),
                new LabelInfo("adj2", 25000L),
                new LabelInfo("adj3", 25000L),
        }, new FormulaToken2[]{
                new FormulaToken2("a2", (byte) 11, 0L, 27273042316902L, 50000L, false),
                new FormulaToken2("maxAdj1", (byte) 0, -27273042329612L, 2L, 1L, false),
                new FormulaToken2("a1", (byte) 11, 0L, 27273042316901L, -27273042329613L, false),
                new FormulaToken2("maxAdj3", (byte) 1, 100000L, 0L, -27273042329613L, false),
                new FormulaToken2("a3", (byte) 11, 0L, 27273042316903L, -27273042329615L, false),
                new FormulaToken2("x1", (byte) 0, -27273042329604L, -27273042329616L, 100000L, false),
                new FormulaToken2("dx2", (byte) 0, -27273042329604L, -27273042329612L, 50000L, false),
                new FormulaToken2("x2", (byte) 1, -27273042329610L, 0L, -27273042329618L, false),
                new FormulaToken2("y2", (byte) 1, -27273042329611L, 0L, -27273042329618L, false),
                new FormulaToken2("dx4", (byte) 0, -27273042329604L, -27273042329612L, 100000L, false),
                new FormulaToken2("x4", (byte) 1, -27273042329610L, 0L, -27273042329621L, false),
                new FormulaToken2("y4", (byte) 1, -27273042329611L, 0L, -27273042329621L, false),
                new FormulaToken2("dx3", (byte) 0, -27273042329604L, -27273042329614L, 200000L, false),
                new FormulaToken2("x3", (byte) 1, -27273042329622L, 0L, -27273042329624L, false),
                new FormulaToken2("x5", (byte) 1, -27273042329622L, -27273042329624L, 0L, false),
                new FormulaToken2("y3", (byte) 1, -27273042329623L, 0L, -27273042329624L, false),
                new FormulaToken2("y5", (byte) 1, -27273042329623L, -27273042329624L, 0L, false),
                new FormulaToken2("il", (byte) 0, -27273042329624L, -27273042329617L, -27273042329621L, false),
                new FormulaToken2("cx1", (byte) 2, -27273042329617L, -27273042329626L, 2L, false),
                new FormulaToken2("cy1", (byte) 2, -27273042329617L, -27273042329628L, 2L, false),
                new FormulaToken2("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true),
                new FormulaToken2("cd2", (byte) 0, -27273042329601L, 1L, 2L, true),
                new FormulaToken2("cd4", (byte) 0, -27273042329601L, 1L, 4L, true),
        }, new PathPoint[]{

                new PathPoint(-27273042329622L, -27273042329609L, -27273042329632L),
                new PathPoint(-27273042329619L, -27273042329617L, -27273042329633L),
                new PathPoint(-27273042329617L, -27273042329620L, -27273042329632L),
                new PathPoint(-27273042329608L, -27273042329623L, -27273042329633L),
                new PathPoint(-27273042329617L, -27273042329611L, -27273042329634L),
                new PathPoint(-27273042329630L, -27273042329628L, -27273042329634L),
                new PathPoint(-27273042329626L, -27273042329631L, 0L),
                new PathPoint(-27273042329610L, -27273042329617L, 0L),

        }, new ShapeGuide[]{
                new ShapeGuide(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316901L, 0L, -27273042329613L, -27273042329625L, -27273042329627L),
                new ShapeGuide(false, 27273042316902L, 0L, 50000L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329619L, -27273042329609L),
                new ShapeGuide(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316903L, 0L, -27273042329615L, -27273042329625L, -27273042329617L),
        }, new SequenceInfo[]{
                new SequenceInfo(new byte[]{0x1, 0x2, 0x2, 0x2, 0x2, 0x2, 0x2, 0x2, 0x2, 0x2, 0x2, 0x2, 0x0}, new long[]{-27273042329608L, -27273042329623L, -27273042329617L, -27273042329620L, -27273042329617L, -27273042329627L, -27273042329625L, -27273042329627L, -27273042329625L, -27273042329617L, -27273042329619L, -27273042329617L, -27273042329622L, -27273042329609L, -27273042329610L, -27273042329617L, -27273042329626L, -27273042329617L, -27273042329626L, -27273042329628L, -27273042329617L, -27273042329628L, -27273042329617L, -27273042329611L}, 0L, 0L, (byte) 1, true, true)
        }, new RangeInfo(-27273042329629L, -27273042329627L), new RangeInfo(-27273042329622L, -27273042329628L));
    }
}
