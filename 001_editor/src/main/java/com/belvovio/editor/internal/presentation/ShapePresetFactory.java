/*
 * Builds a new geometry table for one shape preset on each call. The table holds two named default
 * guides, twenty-four formula tokens, seven path points, one path and two ranges, all placed in a
 * new ExternalData with null in its fourth slot. The path repeats the coordinate constants of the
 * path points, so changing a point without changing its matching pair leaves the two tables out of
 * step.
 */
package com.belvovio.editor.internal.presentation;

class ShapePresetFactory {
    public static ExternalData createPresetTable() {
        LabelInfo[] defaultGuides = new LabelInfo[2];
        defaultGuides[0] = new LabelInfo("hf", 102572);
        defaultGuides[1] = new LabelInfo("vf", 105210);
        // Only the last five tokens pass true as the final flag. Tokens of kind 1 put 0 in either
        // the fourth or the fifth slot and form mirrored pairs: x1 and x6 use the same constant in
        // opposite slots, as do x2 with x5 and x3 with x4. dx1 to dx3 share one third argument and
        // dy1 to dy3 share another, and all six use 100000 as the fifth.
        FormulaToken2[] formulaList = new FormulaToken2[]
                {
                        new FormulaToken2("swd2", (byte) 0, -27273042329631l, 27273042316901l, 100000l, false),
                        new FormulaToken2("shd2", (byte) 0, -27273042329632l, 27273042316902l, 100000l, false),
                        new FormulaToken2("svc", (byte) 0, -27273042329607l, 27273042316902l, 100000l, false),

                        new FormulaToken2("dx1", (byte) 0, -27273042329612l, 97493l, 100000l, false),
                        new FormulaToken2("dx2", (byte) 0, -27273042329612l, 78183l, 100000l, false),
                        new FormulaToken2("dx3", (byte) 0, -27273042329612l, 43388l, 100000l, false),
                        new FormulaToken2("dy1", (byte) 0, -27273042329613l, 62349l, 100000l, false),
                        new FormulaToken2("dy2", (byte) 0, -27273042329613l, 22252l, 100000l, false),
                        new FormulaToken2("dy3", (byte) 0, -27273042329613l, 90097l, 100000l, false),

                        new FormulaToken2("x1", (byte) 1, -27273042329606l, 0, -27273042329615l, false),
                        new FormulaToken2("x2", (byte) 1, -27273042329606l, 0, -27273042329616l, false),
                        new FormulaToken2("x3", (byte) 1, -27273042329606l, 0, -27273042329617l, false),
                        new FormulaToken2("x4", (byte) 1, -27273042329606l, -27273042329617l, 0, false),
                        new FormulaToken2("x5", (byte) 1, -27273042329606l, -27273042329616l, 0, false),
                        new FormulaToken2("x6", (byte) 1, -27273042329606l, -27273042329615l, 0, false),
                        new FormulaToken2("y1", (byte) 1, -27273042329614l, 0, -27273042329618l, false),
                        new FormulaToken2("y2", (byte) 1, -27273042329614l, -27273042329619l, 0, false),
                        new FormulaToken2("y3", (byte) 1, -27273042329614l, -27273042329620l, 0, false),

                        new FormulaToken2("ib", (byte) 1, -27273042329611l, 0, -27273042329627l, false),
                        new FormulaToken2("wd2", (byte) 0, -27273042329602l, 1l, 2l /* 1l << 1 */, true),
                        new FormulaToken2("hd2", (byte) 0, -27273042329603l, 1l, 2l /* 1l << 1 */, true),
                        new FormulaToken2("cd4", (byte) 0, -27273042329601l, 1l, 4l /* 1l << 2 */, true),
                        new FormulaToken2("cd2", (byte) 0, -27273042329601l, 1l, 2l /* 1l << 1 */, true),
                        new FormulaToken2("3cd4", (byte) 0, -27273042329601l, 3l, 4l /* 1l << 2 */, true)
                };

        // Only the first two points pass 0 as the third argument. Points 2 and 3 share one third
        // argument, and so do points 4 and 5.
        PathPoint[] pathPoints = new PathPoint[]
                {
                        new PathPoint(-27273042329625l, -27273042329627l, 0),
                        new PathPoint(-27273042329626l, -27273042329628l, 0),
                        new PathPoint(-27273042329624l, -27273042329629l, -27273042329633l),
                        new PathPoint(-27273042329623l, -27273042329629l, -27273042329633l),
                        new PathPoint(-27273042329621l, -27273042329628l, -27273042329634l),
                        new PathPoint(-27273042329622l, -27273042329627l, -27273042329634l),
                        new PathPoint(-27273042329606l, -27273042329609l, -27273042329635l)
                };

        // Seven non-zero codes, a 1 followed by six 2s, line up with the seven coordinate pairs
        // below, and a trailing 0 comes after them.
        byte[] codes = new byte[] {1, 2, 2,
                2, 2, 2,
                2, 0
        };

        // Each pair repeats the first two arguments of one path point. In order, the pairs visit
        // points 4, 5, 6, 0, 1, 2 and 3 of pathPoints.
        long[] coordinatePairs = new long[] {
            -27273042329621l, -27273042329628l,
            -27273042329622l, -27273042329627l,
            -27273042329606l, -27273042329609l,
            -27273042329625l, -27273042329627l,
            -27273042329626l, -27273042329628l,
            -27273042329624l, -27273042329629l,
            -27273042329623l, -27273042329629l
        };

        // GuidePresetFactory passes 5 for both of these size arguments, but this path passes 0 for
        // both.
        SequenceInfo shapePath = new SequenceInfo(codes, coordinatePairs, 0, 0, (byte) 1, true, true);
        SequenceInfo[] paths = new SequenceInfo[] { shapePath };
        
        // The first range repeats the coordinate pair of point 5. The second range shares only its
        // first value with point 0.
        return new ExternalData(defaultGuides, formulaList, pathPoints, null,
                paths, new RangeInfo(-27273042329622l, -27273042329627l), new RangeInfo(-27273042329625l, -27273042329630l));
    }
}
