/*
 * Assembles one fixed preset geometry from an empty adjust-value array, seven named formula
 * tokens, twelve path points, four path sequences and two ranges, and passes them to ExternalData
 * in that order. All four sequences share the same trailing arguments: two zeros, the byte 1 and
 * two true flags.
 */
package com.belvovio.editor.internal.presentation;

/**
 * Builds a new ExternalData on each call, with freshly allocated arrays, so callers never share
 * these tables.
 */
class GeometryPresetFactory {
    /**
     * Returns a value built only from the literals below, so no argument or outside state affects
     * it.
     */
    public static ExternalData create() {
        // Empty, so ExternalData receives zero adjust entries for this preset.
        LabelInfo[] adjustValues = {};
        // Each token takes a name, a byte, three longs and a flag. Several tokens reuse large
        // negative longs that also appear in the points, sequences and ranges below, so changing
        // one occurrence does not update the others.
        FormulaToken2[] formulas = {
            new FormulaToken2("md", (byte) 10, -27273042329602L, -27273042329603L, 0L, false), 
            new FormulaToken2("dx", (byte) 0, 1L, -27273042329612L, 20L, false), 
            new FormulaToken2("y1", (byte) 1, 0L, -27273042329611L, -27273042329613L, false), 
            new FormulaToken2("x1", (byte) 1, 0L, -27273042329610L, -27273042329613L, false), 
            new FormulaToken2("cd2", (byte) 0, -27273042329601L, 1L, 2L, true), 
            new FormulaToken2("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true), 
            new FormulaToken2("cd4", (byte) 0, -27273042329601L, 1L, 4L, true)
        };
        
        // Twelve points of three longs each; the last four use zero as their third value, where
        // the first eight use other values.
        PathPoint[] pathPoints = {
            new PathPoint(-27273042329608L, -27273042329609L, -27273042329616L), 
            new PathPoint(-27273042329608L, -27273042329613L, -27273042329616L), 
            new PathPoint(-27273042329608L, -27273042329614L, -27273042329616L), 
            new PathPoint(-27273042329608L, -27273042329611L, -27273042329616L), 
            new PathPoint(-27273042329613L, -27273042329609L, -27273042329617L), 
            new PathPoint(-27273042329615L, -27273042329609L, -27273042329617L), 
            new PathPoint(-27273042329613L, -27273042329611L, -27273042329618L), 
            new PathPoint(-27273042329615L, -27273042329611L, -27273042329618L), 
            new PathPoint(-27273042329610L, -27273042329609L, (long)0L), 
            new PathPoint(-27273042329610L, -27273042329613L, (long)0L), 
            new PathPoint(-27273042329610L, -27273042329614L, (long)0L), 
            new PathPoint(-27273042329610L, -27273042329611L, (long)0L)
        };
        
        // Each SequenceInfo pairs a four-entry command array with an eight-value coordinate array.
        // Entries two and four use the command order 1, 3, 2, 0 instead of 1, 2, 3, 0.
        SequenceInfo[] pathDatas = {
            new SequenceInfo(new byte[] { 1, 2, 3, 0 }, new long[] { -27273042329608L, -27273042329609L, -27273042329613L, -27273042329609L, -27273042329613L, -27273042329613L, (long)0L, -27273042329618L }, (long)0L, (long)0L, (byte)1, true, true), 
            new SequenceInfo(new byte[] { 1, 3, 2, 0 }, new long[] { -27273042329608L, -27273042329614L, -27273042329613L, -27273042329613L, -27273042329617L, -27273042329618L, -27273042329608L, -27273042329611L }, (long)0L, (long)0L, (byte)1, true, true), 
            new SequenceInfo(new byte[] { 1, 2, 3, 0 }, new long[] { -27273042329610L, -27273042329609L, -27273042329610L, -27273042329613L, -27273042329613L, -27273042329613L, -27273042329618L, -27273042329618L }, (long)0L, (long)0L, (byte)1, true, true), 
            new SequenceInfo(new byte[] { 1, 3, 2, 0 }, new long[] { -27273042329615L, -27273042329611L, -27273042329613L, -27273042329613L, -27273042329616L, -27273042329618L, -27273042329610L, -27273042329611L }, (long)0L, (long)0L, (byte)1, true, true)
        };
        
        // The fourth argument is passed as null. The two RangeInfo values reuse the same long
        // references as the points above.
        return new ExternalData(adjustValues, formulas, pathPoints, null, pathDatas, new RangeInfo(-27273042329613L, -27273042329613L), new RangeInfo(-27273042329615L, -27273042329614L));
    }
}
