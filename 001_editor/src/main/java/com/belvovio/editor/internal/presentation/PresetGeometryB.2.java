/*
 * Builds a fixed outline as ExternalData from constant tables: eleven guides, twelve handle
 * points, one path, and an x and y range, with no adjust values. Each call allocates new arrays
 * from the same literals, so results never share tables.
 */
package com.belvovio.editor.internal.presentation;

class PresetGeometryB {

    public static ExternalData createGeometry() {
        LabelInfo[] adjusts = {};

        // x1 to x4 and y1 to y4 use the same four numerators over 21600 against two different
        // constants. The numerators pair up to 21600: 2894 + 18706 and 7906 + 13694. cd4, cd2 and
        // 3cd4 are identical to those in PresetGeometryA.
        FormulaToken2[] guideTokens = {
                new FormulaToken2("x1", (byte)0, -27273042329602L, 2894L, 21600L, false),
                new FormulaToken2("x2", (byte)0, -27273042329602L, 7906L, 21600L, false),
                new FormulaToken2("x3", (byte)0, -27273042329602L, 13694L, 21600L, false),
                new FormulaToken2("x4", (byte)0, -27273042329602L, 18706L, 21600L, false),
                new FormulaToken2("y1", (byte)0, -27273042329603L, 2894L, 21600L, false),
                new FormulaToken2("y2", (byte)0, -27273042329603L, 7906L, 21600L, false),
                new FormulaToken2("y3", (byte)0, -27273042329603L, 13694L, 21600L, false),
                new FormulaToken2("y4", (byte)0, -27273042329603L, 18706L, 21600L, false),
                new FormulaToken2("cd4", (byte)0, -27273042329601L, 1L, 4L, true),
                new FormulaToken2("cd2", (byte)0, -27273042329601L, 1L, 2L, true),
                new FormulaToken2("3cd4", (byte)0, -27273042329601L, 3L, 4L, true)
        };

        // The first four handles have 0 as their third operand. The other eight reuse three
        // constants there, in groups of two, four and two.
        PathPoint[] handleInfo = {
                new PathPoint(-27273042329615L, -27273042329616L, 0L),
                new PathPoint(-27273042329610L, -27273042329617L, 0L),
                new PathPoint(-27273042329610L, -27273042329618L, 0L),
                new PathPoint(-27273042329615L, -27273042329619L, 0L),
                new PathPoint(-27273042329614L, -27273042329611L, -27273042329620L),
                new PathPoint(-27273042329613L, -27273042329611L, -27273042329620L),
                new PathPoint(-27273042329612L, -27273042329619L, -27273042329621L),
                new PathPoint(-27273042329608L, -27273042329618L, -27273042329621L),
                new PathPoint(-27273042329608L, -27273042329617L, -27273042329621L),
                new PathPoint(-27273042329612L, -27273042329616L, -27273042329621L),
                new PathPoint(-27273042329613L, -27273042329609L, -27273042329622L),
                new PathPoint(-27273042329614L, -27273042329609L, -27273042329622L)
        };

        // The single path lists the same twelve pairs as the handles, in handle order but starting
        // at the ninth. It has twelve command bytes of 1 or 2 and twenty-four values.
        SequenceInfo[] pathLists = {
                new SequenceInfo(
                        new byte[]{1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 0},
                        new long[]{
                                -27273042329608L, -27273042329617L,
                                -27273042329612L, -27273042329616L,
                                -27273042329613L, -27273042329609L,
                                -27273042329614L, -27273042329609L,
                                -27273042329615L, -27273042329616L,
                                -27273042329610L, -27273042329617L,
                                -27273042329610L, -27273042329618L,
                                -27273042329615L, -27273042329619L,
                                -27273042329614L, -27273042329611L,
                                -27273042329613L, -27273042329611L,
                                -27273042329612L, -27273042329619L,
                                -27273042329608L, -27273042329618L
                        },
                        0L,
                        0L,
                        (byte)1,
                        true,
                        true
                )
        };

        // The ranges reuse two of those pairs: x takes the tenth handle's pair and y the fourth
        // handle's.
        RangeInfo xRange = new RangeInfo(-27273042329612L, -27273042329616L);
        RangeInfo yRange = new RangeInfo(-27273042329615L, -27273042329619L);

        return new ExternalData(adjusts, guideTokens, handleInfo, null, pathLists, xRange, yRange);
    }
}
