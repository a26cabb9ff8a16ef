/*
 * Builds a new ExternalData for a shape geometry from fixed literal tables on each call: eight
 * named adjust entries, eleven named formulas, four path points, four guides, two drawing
 * sequences and two RangeInfo values. Nothing is cached, so every call allocates its own arrays.
 */
package com.belvovio.editor.internal.presentation;

class Callout3Geometry
{
    public static ExternalData createGeometryDefinition() {
        // The eight entries are named adj1 to adj8, and each carries a fixed long value, for
        // example 18750 for adj1 and -8333 for adj2.
        final LabelInfo[] adjList = { new LabelInfo("adj1", 18750L), new LabelInfo("adj2", -8333L), new LabelInfo("adj3", 18750L), new LabelInfo("adj4", -16667L), new LabelInfo("adj5", 100000L), new LabelInfo("adj6", -16667L), new LabelInfo("adj7", 112963L), new LabelInfo("adj8", -8333L) };
        // The eight y/x formulas pass flag false and 100000 as their last number. Only cd4, cd2
        // and 3cd4 are flagged true, and they pass the fractions 1/4, 1/2 and 3/4 as their second
        // and third numbers.
        final FormulaToken2[] formulas = { new FormulaToken2("y1", (byte)0, -27273042329603L, 27273042316901L, 100000L, false), new FormulaToken2("x1", (byte)0, -27273042329602L, 27273042316902L, 100000L, false), new FormulaToken2("y2", (byte)0, -27273042329603L, 27273042316903L, 100000L, false), new FormulaToken2("x2", (byte)0, -27273042329602L, 27273042316904L, 100000L, false), new FormulaToken2("y3", (byte)0, -27273042329603L, 27273042316905L, 100000L, false), new FormulaToken2("x3", (byte)0, -27273042329602L, 27273042316906L, 100000L, false), new FormulaToken2("y4", (byte)0, -27273042329603L, 27273042316907L, 100000L, false), new FormulaToken2("x4", (byte)0, -27273042329602L, 27273042316908L, 100000L, false), new FormulaToken2("cd4", (byte)0, -27273042329601L, 1L, 4L, true), new FormulaToken2("cd2", (byte)0, -27273042329601L, 1L, 2L, true), new FormulaToken2("3cd4", (byte)0, -27273042329601L, 3L, 4L, true) };
        final PathPoint[] pathList = { new PathPoint(-27273042329610L, -27273042329607L, 0L), new PathPoint(-27273042329606L, -27273042329611L, -27273042329620L), new PathPoint(-27273042329608L, -27273042329607L, -27273042329621L), new PathPoint(-27273042329606L, -27273042329609L, -27273042329622L) };
        // All four guides pass false first and then two pairs of -2147483647 and 2147483647, which
        // are the limits of the int range.
        final ShapeGuide[] guideList = { new ShapeGuide(false, 27273042316902L, -2147483647L, 2147483647L, 27273042316901L, -2147483647L, 2147483647L, -27273042329613L, -27273042329612L), new ShapeGuide(false, 27273042316904L, -2147483647L, 2147483647L, 27273042316903L, -2147483647L, 2147483647L, -27273042329615L, -27273042329614L), new ShapeGuide(false, 27273042316906L, -2147483647L, 2147483647L, 27273042316905L, -2147483647L, 2147483647L, -27273042329617L, -27273042329616L), new ShapeGuide(false, 27273042316908L, -2147483647L, 2147483647L, 27273042316907L, -2147483647L, 2147483647L, -27273042329619L, -27273042329618L) };
        // The first sequence has a 1, three 2s and a closing 0 with eight longs. The second has a
        // 1 and three 2s with eight longs. In both, the long array holds two values for each
        // nonzero byte (4 × 2 = 8). The two differ in their trailing arguments: (1, false, false)
        // against (0, true, false).
        final SequenceInfo[] pathData = { new SequenceInfo(new byte[] { 1, 2, 2, 2, 0 }, new long[] { -27273042329608L, -27273042329609L, -27273042329610L, -27273042329609L, -27273042329610L, -27273042329611L, -27273042329608L, -27273042329611L }, 0L, 0L, (byte)1, false, false), new SequenceInfo(new byte[] { 1, 2, 2, 2 }, new long[] { -27273042329613L, -27273042329612L, -27273042329615L, -27273042329614L, -27273042329617L, -27273042329616L, -27273042329619L, -27273042329618L }, 0L, 0L, (byte)0, true, false) };
        return new ExternalData(adjList, formulas, pathList, guideList, pathData, new RangeInfo(-27273042329608L, -27273042329609L), new RangeInfo(-27273042329610L, -27273042329611L));
    }
}
