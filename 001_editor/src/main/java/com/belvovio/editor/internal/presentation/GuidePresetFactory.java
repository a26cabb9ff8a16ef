/*
 * Builds a new geometry table for one shape preset on each call. No guide entries are passed, so
 * the result depends only on the constants below. Nine formula tokens, six path points, one path
 * and two ranges go into a new ExternalData, with null in its fourth slot.
 */
package com.belvovio.editor.internal.presentation;

/**
 * This class provides default geometry scheme for shapes having preset
 */
class GuidePresetFactory {
    public static ExternalData createGuidePresetTable() {
        // The first four tokens pass false as the last argument and the other five pass true.
        // Tokens x3 to x6 share one third argument and differ only in the pair after it, for
        // example 2 and 5 for x3 or 9 and 10 for x6.
        FormulaToken2[] formulaList = new FormulaToken2[]
                {
                        new FormulaToken2("x3", (byte) 0, -27273042329602l, 2l, 5l, false),
                        new FormulaToken2("x4", (byte) 0, -27273042329602l, 3l, 5l, false),
                        new FormulaToken2("x5", (byte) 0, -27273042329602l, 4l, 5l, false),
                        new FormulaToken2("x6", (byte) 0, -27273042329602l, 9l, 10l, false),
                        new FormulaToken2("3cd4", (byte) 0, -27273042329601l, 3l, 4l /* 1l << 2 */, true),
                        new FormulaToken2("wd10", (byte) 0, -27273042329602l, 1l, 10l, true),
                        new FormulaToken2("cd2", (byte) 0, -27273042329601l, 1l, 2l /* 1l << 1 */, true),
                        new FormulaToken2("cd4", (byte) 0, -27273042329601l, 1l, 4l /* 1l << 2 */, true),
                        new FormulaToken2("wd5", (byte) 0, -27273042329602l, 1l, 5l, true),
                };

        PathPoint[] pathPoints = new PathPoint[]
                {
                        new PathPoint(-27273042329613l, -27273042329609l, -27273042329616l),
                        new PathPoint(-27273042329606l, -27273042329609l, -27273042329616l),
                        new PathPoint(-27273042329617l, -27273042329607l, -27273042329618l),
                        new PathPoint(-27273042329612l, -27273042329611l, -27273042329619l),
                        new PathPoint(-27273042329606l, -27273042329611l, -27273042329619l),
                        new PathPoint(-27273042329615l, -27273042329607l, 0)
                };

        // Four non-zero codes, a 1 followed by three 2s, line up with the four coordinate pairs
        // below, and a trailing 0 comes after them.
        byte[] codes = new byte[] {1, 2, 2,
                2, 0
        };

        // All values lie within 0..5, the same 5 that is passed twice to SequenceInfo. The pairs
        // (0,5), (1,0), (5,0) and (4,5) trace a four-sided outline that is narrower at the 5 edge.
        long[] coordinatePairs = new long[] {
                0, 5,
                1, 0,
                5, 0,
                4, 5
        };

        SequenceInfo shapePath = new SequenceInfo(codes, coordinatePairs, 5, 5, (byte) 1, true, true);
        SequenceInfo[] paths = new SequenceInfo[] { shapePath };
                        
        // The guide array is passed empty rather than null, while the fourth argument is null.
        return new ExternalData(new LabelInfo[] { }, formulaList, pathPoints, null,
                paths, new RangeInfo(-27273042329620l, -27273042329609l), new RangeInfo(-27273042329614l, -27273042329611l));
    }
}
