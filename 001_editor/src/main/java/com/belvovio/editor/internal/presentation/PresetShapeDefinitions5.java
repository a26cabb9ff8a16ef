/*
 * Builds one fixed preset geometry as an ExternalData object from constant tables. These are one
 * adjust label "adj" with default 12500, seven named formula tokens, eight path points, one shape
 * guide, six segment sequences and two ranges. The large negative constants are reused across the
 * tables, so changing one value in one table may require the same change in the others.
 */
package com.belvovio.editor.internal.presentation;

class PresetShapeDefinitions5 {

    /**
     * Returns a newly built object on every call, so callers can change their copy without
     * affecting later calls.
     */
    public static ExternalData createPresetGeometry() {
        // The "a" token and the shape guide share the constant 27273042316901L and the bounds 0
        // and 50000. The first five sequences each have a five-entry byte array and eight
        // coordinates. The last has eighteen bytes and thirty-two coordinates and is the only one
        // whose first boolean is true. The sequences differ in their byte field, which takes the
        // values 1, 3, 5, 2, 4 and 0.
        return new ExternalData(

                new LabelInfo[] {new LabelInfo("adj", 12500L) },
                new FormulaToken2[] {new FormulaToken2("a", (byte)11, 0L, 27273042316901L, 50000L, false),new FormulaToken2("x1", (byte)0, -27273042329604L, -27273042329612L, 100000L, false),new FormulaToken2("x2", (byte)1, -27273042329610L, 0L, -27273042329613L, false),new FormulaToken2("y2", (byte)1, -27273042329611L, 0L, -27273042329613L, false),new FormulaToken2("cd4", (byte)0, -27273042329601L, 1L, 4L, true),new FormulaToken2("cd2", (byte)0, -27273042329601L, 1L, 2L, true),new FormulaToken2("3cd4", (byte)0, -27273042329601L, 3L, 4L, true) },
                new PathPoint[] { new PathPoint(-27273042329610L, -27273042329607L, 0L), new PathPoint(-27273042329614L, -27273042329607L, 0L), new  PathPoint(-27273042329606L, -27273042329611L, -27273042329616L),new  PathPoint(-27273042329606L, -27273042329615L, -27273042329616L), new  PathPoint(-27273042329608L, -27273042329607L, -27273042329617L), new  PathPoint(-27273042329613L, -27273042329607L, -27273042329617L), new  PathPoint(-27273042329606L, -27273042329609L, -27273042329618L), new PathPoint(-27273042329606L, -27273042329613L, -27273042329618L) },
                new ShapeGuide[] {new ShapeGuide(false, 27273042316901L, 0L, 50000L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329613L, -27273042329609L) },
                new SequenceInfo[] {new SequenceInfo(new byte[] {(byte)1,(byte)2,(byte)2,(byte)2,(byte)0 }, new long[] {-27273042329613L, -27273042329613L, -27273042329614L, -27273042329613L, -27273042329614L, -27273042329615L, -27273042329613L, -27273042329615L }, 0L, 0L, (byte)1, false, false), new SequenceInfo(new byte[] {(byte)1,(byte)2,(byte)2,(byte)2,(byte)0 }, new long[] {-27273042329608L, -27273042329609L, -27273042329610L, -27273042329609L, -27273042329614L, -27273042329613L, -27273042329613L, -27273042329613L }, 0L, 0L, (byte)3, false, false), new SequenceInfo(new byte[] {(byte)1,(byte)2,(byte)2,(byte)2,(byte)0 }, new long[] {-27273042329608L, -27273042329611L, -27273042329613L, -27273042329615L, -27273042329614L, -27273042329615L, -27273042329610L, -27273042329611L }, 0L, 0L, (byte)5, false, false), new SequenceInfo(new byte[] {(byte)1,(byte)2,(byte)2,(byte)2,(byte)0 }, new long[] {-27273042329608L, -27273042329609L, -27273042329613L, -27273042329613L, -27273042329613L, -27273042329615L, -27273042329608L, -27273042329611L }, 0L, 0L, (byte)2, false, false), new SequenceInfo(new byte[] {(byte)1,(byte)2,(byte)2,(byte)2,(byte)0 }, new long[] {-27273042329610L, -27273042329609L, -27273042329610L, -27273042329611L, -27273042329614L, -27273042329615L, -27273042329614L, -27273042329613L }, 0L, 0L, (byte)4, false, false), new SequenceInfo(new byte[] {(byte)1,(byte)2,(byte)2,(byte)2,(byte)0,(byte)1,(byte)2,(byte)2,(byte)2,(byte)0,(byte)1,(byte)2,(byte)1,(byte)2,(byte)1,(byte)2,(byte)1,(byte)2 }, new long[] {-27273042329608L, -27273042329609L, -27273042329610L, -27273042329609L, -27273042329610L, -27273042329611L, -27273042329608L, -27273042329611L, -27273042329613L, -27273042329613L, -27273042329614L, -27273042329613L, -27273042329614L, -27273042329615L, -27273042329613L, -27273042329615L, -27273042329608L, -27273042329609L, -27273042329613L, -27273042329613L, -27273042329608L, -27273042329611L, -27273042329613L, -27273042329615L, -27273042329610L, -27273042329609L, -27273042329614L, -27273042329613L, -27273042329610L, -27273042329611L, -27273042329614L, -27273042329615L }, 0L, 0L, (byte)0, true, false) },
                new RangeInfo(-27273042329613L, -27273042329613L),
                new RangeInfo(-27273042329614L, -27273042329615L));
    }

}
