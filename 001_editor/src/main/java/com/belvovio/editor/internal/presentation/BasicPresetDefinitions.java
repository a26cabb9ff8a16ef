/*
 * Builds a second fixed preset as ExternalData from literal arrays, in the same argument order as
 * the adjusted preset. Each call creates new arrays, and several long constants recur across the
 * formula, point, sequence and range arrays.
 */
package com.belvovio.editor.internal.presentation;

class BasicPresetDefinitions {
    /**
     * This preset has no adjust guides. It has seven formulas, sixteen path points, four paths and
     * two RangeInfo values.
     */
    public static ExternalData createBasicPreset(){
        // Labels are passed as an empty array, but the guides in the fourth argument are passed as
        // null. The two absent parts therefore differ: one has length zero and the other is null.
        return new ExternalData(
          new LabelInfo[0],
          new FormulaToken2[] {
            new FormulaToken2("md", (byte)10, -27273042329602L, -27273042329603L, (long) 0, false),
            new FormulaToken2("dx", (byte)0, (long) 1, -27273042329612L, (long) 20, false),
            new FormulaToken2("y1", (byte)1, (long) 0, -27273042329611L, -27273042329613L, false),
            new FormulaToken2("x1", (byte)1, (long) 0, -27273042329610L, -27273042329613L, false),
            new FormulaToken2("cd2", (byte)0, -27273042329601L, (long) 1, (long) 2, true),
            new FormulaToken2("3cd4", (byte)0, -27273042329601L, (long) 3, (long) 4, true),
            new FormulaToken2("cd4", (byte)0, -27273042329601L, (long) 1, (long) 4, true)
          },
          new PathPoint[] {
            new PathPoint(-27273042329608L, -27273042329609L, -27273042329616L), 
            new PathPoint(-27273042329608L, -27273042329613L, -27273042329616L), 
            new PathPoint(-27273042329608L, -27273042329614L, -27273042329616L), 
            new PathPoint(-27273042329608L, -27273042329611L, -27273042329616L), 
            new PathPoint(-27273042329613L, -27273042329613L, -27273042329616L), 
            new PathPoint(-27273042329613L, -27273042329615L, -27273042329616L), 
            new PathPoint(-27273042329613L, -27273042329609L, -27273042329617L), 
            new PathPoint(-27273042329615L, -27273042329609L, -27273042329617L), 
            new PathPoint(-27273042329613L, -27273042329611L, -27273042329618L), 
            new PathPoint(-27273042329615L, -27273042329611L, -27273042329618L), 
            new PathPoint(-27273042329610L, -27273042329609L, (long) 0), 
            new PathPoint(-27273042329610L, -27273042329613L, (long) 0), 
            new PathPoint(-27273042329610L, -27273042329614L, (long) 0), 
            new PathPoint(-27273042329610L, -27273042329611L, (long) 0), 
            new PathPoint(-27273042329615L, -27273042329613L, (long) 0), 
            new PathPoint(-27273042329615L, -27273042329614L, (long) 0)
          },
          null,
          new SequenceInfo[] {
            new SequenceInfo(new byte[] { (byte)1, (byte)2, (byte)2, (byte)2, (byte)0 }, new long[] { -27273042329608L, -27273042329609L, -27273042329613L, -27273042329609L, -27273042329613L, -27273042329613L, -27273042329608L, -27273042329613L }, (long) 0, (long) 0, (byte)1, true, true),
            new SequenceInfo(new byte[] { (byte)1, (byte)2, (byte)2, (byte)2, (byte)0 }, new long[] { -27273042329608L, -27273042329614L, -27273042329613L, -27273042329614L, -27273042329613L, -27273042329611L, -27273042329608L, -27273042329611L }, (long) 0, (long) 0, (byte)1, true, true),
            new SequenceInfo(new byte[] { (byte)1, (byte)2, (byte)2, (byte)2, (byte)0 }, new long[] { -27273042329615L, -27273042329609L, -27273042329610L, -27273042329609L, -27273042329610L, -27273042329613L, -27273042329615L, -27273042329613L }, (long) 0, (long) 0, (byte)1, true, true),
            new SequenceInfo(new byte[] { (byte)1, (byte)2, (byte)2, (byte)2, (byte)0 }, new long[] { -27273042329615L, -27273042329614L, -27273042329610L, -27273042329614L, -27273042329610L, -27273042329611L, -27273042329615L, -27273042329611L }, (long) 0, (long) 0, (byte)1, true, true)
          },
          new RangeInfo(-27273042329613L, -27273042329613L),
          new RangeInfo(-27273042329615L, -27273042329614L));
    }
}
