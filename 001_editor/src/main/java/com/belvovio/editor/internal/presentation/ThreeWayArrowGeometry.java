/*
 * Builds a new ExternalData for a shape geometry from fixed literal tables on each call: three
 * adjust entries, 24 named formulas, four path points, three guides, one drawing sequence and two
 * RangeInfo values. Every call allocates its own arrays, so nothing is shared between calls.
 */
package com.belvovio.editor.internal.presentation;

class ThreeWayArrowGeometry
{
    public static ExternalData createGeometryDefinition() {
        // All three adjust entries, adj1 to adj3, carry the same value, 25000.
        final LabelInfo[] adjList = { new LabelInfo("adj1", 25000L), new LabelInfo("adj2", 25000L), new LabelInfo("adj3", 25000L) };
        // The formulas use three operation bytes, 0, 1 and 11. Only 3cd4, cd2 and cd4 are flagged
        // true, and they pass 3/4, 1/2 and 1/4, the reverse of the order used in Callout3Geometry.
        final FormulaToken2[] formulas = { new FormulaToken2("a2", (byte)11, 0L, 27273042316902L, 50000L, false), new FormulaToken2("maxAdj1", (byte)0, -27273042329612L, 2L, 1L, false), new FormulaToken2("a1", (byte)11, 0L, 27273042316901L, -27273042329613L, false), new FormulaToken2("q1", (byte)1, 100000L, 0L, -27273042329613L, false), new FormulaToken2("maxAdj3", (byte)0, -27273042329615L, 1L, 2L, false), new FormulaToken2("a3", (byte)11, 0L, 27273042316903L, -27273042329616L, false), new FormulaToken2("x1", (byte)0, -27273042329604L, -27273042329617L, 100000L, false), new FormulaToken2("dx2", (byte)0, -27273042329604L, -27273042329612L, 100000L, false), new FormulaToken2("x2", (byte)1, -27273042329606L, 0L, -27273042329619L, false), new FormulaToken2("x5", (byte)1, -27273042329606L, -27273042329619L, 0L, false), new FormulaToken2("dx3", (byte)0, -27273042329604L, -27273042329614L, 200000L, false), new FormulaToken2("x3", (byte)1, -27273042329606L, 0L, -27273042329622L, false), new FormulaToken2("x4", (byte)1, -27273042329606L, -27273042329622L, 0L, false), new FormulaToken2("x6", (byte)1, -27273042329610L, 0L, -27273042329618L, false), new FormulaToken2("dy2", (byte)0, -27273042329604L, -27273042329612L, 50000L, false), new FormulaToken2("y2", (byte)1, -27273042329611L, 0L, -27273042329626L, false), new FormulaToken2("y4", (byte)1, -27273042329611L, 0L, -27273042329619L, false), new FormulaToken2("y3", (byte)1, -27273042329628L, 0L, -27273042329622L, false), new FormulaToken2("y5", (byte)1, -27273042329628L, -27273042329622L, 0L, false), new FormulaToken2("il", (byte)0, -27273042329622L, -27273042329618L, -27273042329619L, false), new FormulaToken2("ir", (byte)1, -27273042329610L, 0L, -27273042329631L, false), new FormulaToken2("3cd4", (byte)0, -27273042329601L, 3L, 4L, true), new FormulaToken2("cd2", (byte)0, -27273042329601L, 1L, 2L, true), new FormulaToken2("cd4", (byte)0, -27273042329601L, 1L, 4L, true) };
        // The last path point passes 0 as its third argument, unlike the other three.
        final PathPoint[] pathList = { new PathPoint(-27273042329606L, -27273042329609L, -27273042329633L), new PathPoint(-27273042329608L, -27273042329628L, -27273042329634L), new PathPoint(-27273042329606L, -27273042329630L, -27273042329635L), new PathPoint(-27273042329610L, -27273042329628L, 0L) };
        // The first two guides fill their first group of three numbers and set the second group to
        // Long.MAX_VALUE. The third guide does the reverse, so each guide fills only one of the
        // two groups.
        final ShapeGuide[] guideList = { new ShapeGuide(false, 27273042316901L, 0L, -27273042329613L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329623L, -27273042329618L), new ShapeGuide(false, 27273042316902L, 0L, 50000L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329620L, -27273042329609L), new ShapeGuide(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316903L, 0L, -27273042329616L, -27273042329610L, -27273042329618L) };
        // The single sequence has a 1, sixteen 2s and a closing 0, with 34 longs, which is two for
        // each nonzero byte (17 × 2 = 34). Its trailing arguments are (1, true, true).
        final SequenceInfo[] pathData = { new SequenceInfo(new byte[] { 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 0 }, new long[] { -27273042329608L, -27273042329628L, -27273042329618L, -27273042329627L, -27273042329618L, -27273042329629L, -27273042329623L, -27273042329629L, -27273042329623L, -27273042329618L, -27273042329620L, -27273042329618L, -27273042329606L, -27273042329609L, -27273042329621L, -27273042329618L, -27273042329624L, -27273042329618L, -27273042329624L, -27273042329629L, -27273042329625L, -27273042329629L, -27273042329625L, -27273042329627L, -27273042329610L, -27273042329628L, -27273042329625L, -27273042329611L, -27273042329625L, -27273042329630L, -27273042329618L, -27273042329630L, -27273042329618L, -27273042329611L }, 0L, 0L, (byte)1, true, true) };
        return new ExternalData(adjList, formulas, pathList, guideList, pathData, new RangeInfo(-27273042329631L, -27273042329629L), new RangeInfo(-27273042329632L, -27273042329630L));
    }
}
