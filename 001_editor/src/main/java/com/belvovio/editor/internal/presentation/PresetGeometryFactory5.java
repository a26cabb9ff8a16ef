/*
 * Builds one fixed preset geometry from literal tables and returns it as ExternalData. Every call
 * creates new arrays, so each caller gets its own objects. The tables go to ExternalData in a
 * fixed order: adjust values, formula tokens, path points, guides, paths, then the x and y ranges.
 */
package com.belvovio.editor.internal.presentation;

/// <summary>
/// Creates the preset geometry definition.
/// </summary>
class PresetGeometryFactory5
{
    /**
     * Declares two adjustable values, adj1 and adj2, both with the default 33333, ahead of the
     * tables that follow.
     */
    public static ExternalData createGeometry()
    {
        //AdjustValue list
        LabelInfo[] Ts = new LabelInfo[]{new LabelInfo("adj1", 33333L), new LabelInfo("adj2", 33333L)};

        // Nineteen formula tokens, each with a name, a byte operation code, three long operands
        // and a flag, kept in the order listed; only cd4, cd2 and 3cd4 set the flag, and those
        // three share the same first operand.
        FormulaToken2[] channels = new FormulaToken2[]{
                new FormulaToken2("maxAdj2", (byte)0, 100000L, -27273042329602L, -27273042329604L, false),
                new FormulaToken2("a2", (byte)11, 0L, 27273042316902L, -27273042329612L, false),
                new FormulaToken2("x1", (byte)0, -27273042329604L, -27273042329613L, 100000L, false),
                new FormulaToken2("g1", (byte)0, -27273042329603L, -27273042329614L, -27273042329602L, false),
                new FormulaToken2("g2", (byte)1, -27273042329603L, 0L, -27273042329615L, false),
                new FormulaToken2("maxAdj1", (byte)0, 100000L, -27273042329616L, -27273042329604L, false),
                new FormulaToken2("a1", (byte)11, 0L, 27273042316901L, -27273042329617L, false),
                new FormulaToken2("y1", (byte)0, -27273042329604L, -27273042329618L, 100000L, false),
                new FormulaToken2("dx2", (byte)0, -27273042329619L, -27273042329602L, -27273042329603L, false),
                new FormulaToken2("x2", (byte)1, -27273042329610L, 0L, -27273042329620L, false),
                new FormulaToken2("dy2", (byte)0, -27273042329614L, -27273042329603L, -27273042329602L, false),
                new FormulaToken2("y2", (byte)1, -27273042329611L, 0L, -27273042329622L, false),
                new FormulaToken2("cx1", (byte)0, -27273042329614L, 1L, 2L, false),
                new FormulaToken2("cy1", (byte)2, -27273042329623L, -27273042329611L, 2L, false),
                new FormulaToken2("cx2", (byte)2, -27273042329621L, -27273042329610L, 2L, false),
                new FormulaToken2("cy2", (byte)0, -27273042329619L, 1L, 2L, false),
                new FormulaToken2("cd4", (byte)0, -27273042329601L, 1L, 4L, true),
                new FormulaToken2("cd2", (byte)0, -27273042329601L, 1L, 2L, true),
                new FormulaToken2("3cd4", (byte)0, -27273042329601L, 3L, 4L, true),
        };

        // Four path points with three long values each; only the first has 0 in its last position.
        PathPoint[] timings = new PathPoint[]{
                new PathPoint(-27273042329626L, -27273042329627L, 0L),
                new PathPoint(-27273042329624L, -27273042329625L, -27273042329628L),
                new PathPoint(-27273042329608L, -27273042329607L, -27273042329629L),
                new PathPoint(-27273042329606L, -27273042329609L, -27273042329630L)
        };

        // Two guides: the first has Long.MAX_VALUE in its first three long slots and carries the
        // same constant as token a1, while the second has Long.MAX_VALUE in the middle three and
        // carries the constant of token a2.
        ShapeGuide[] guideMap = new ShapeGuide[]{
                new ShapeGuide(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316901L, 0L,
                        -27273042329617L, -27273042329608L, -27273042329619L),
                new ShapeGuide(false, 27273042316902L, 0L, -27273042329612L, Long.MAX_VALUE, Long.MAX_VALUE,
                        Long.MAX_VALUE, -27273042329614L, -27273042329609L),
        };

        // A single path whose command byte array has seven entries and whose long array holds
        // twelve values, with the remaining byte and boolean options set as shown.
        SequenceInfo[] pathList = new SequenceInfo[]{
                new SequenceInfo(new byte[]{1, 2, 2, 2, 2, 2, 0},
                        new long[]{-27273042329608L, -27273042329609L, -27273042329610L, -27273042329609L,
                        -27273042329621L, -27273042329619L, -27273042329614L, -27273042329619L,
                        -27273042329614L, -27273042329623L, -27273042329608L, -27273042329611L},
                        0L,
                        0L,
                        (byte)1,
                        true,
                        true)
        };

        // xLimit reuses the first two values of the path's long array, and yLimit uses the values
        // that appear third and last in that array.
        RangeInfo xLimit = new RangeInfo(-27273042329608L, -27273042329609L);
        RangeInfo yLimit = new RangeInfo(-27273042329610L, -27273042329611L);
        return new ExternalData(Ts, channels, timings, guideMap, pathList, xLimit, yLimit);
    }
}
