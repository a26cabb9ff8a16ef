package com.belvovio.editor.internal.presentation;

/**
 * Defines predefined shape geometries.
 * Each geometry is represented as a ExternalData object containing guides,
 * formulas, paths, adjustment handles, and text rectangle definitions.
 */
class ShapeGeometryDefinitions {

    /**
     * Creates a shape geometry definition.
     */
    public static ExternalData create() {
        // Returns a new ExternalData on every call. The single adjust value "adj" defaults to
        // 50000, inside its handle's 0 to 100000 range. The handle and formula "a" use the same
        // reference, 27273042316901L. The handle's three remaining limits are Long.MAX_VALUE. The
        // path lists four command bytes and six coordinates. The coordinates form three x/y pairs,
        // one for each non-zero command. Only the last four formulas end with true.
        return new ExternalData(
            // Adjust values
            new LabelInfo[] {
                new LabelInfo("adj", 50000L),
            },
            // Formulas
            new FormulaToken2[] {
                new FormulaToken2("a", (byte)11, 0L, 27273042316901L, 100000L, false),
                new FormulaToken2("x1", (byte)0, -27273042329602L, -27273042329612L, 200000L, false),
                new FormulaToken2("x2", (byte)0, -27273042329602L, -27273042329612L, 100000L, false),
                new FormulaToken2("x3", (byte)1, -27273042329613L, -27273042329616L, 0L, false),
                new FormulaToken2("wd2", (byte)0, -27273042329602L, 1L, 2L, true),
                new FormulaToken2("3cd4", (byte)0, -27273042329601L, 3L, 4L, true),
                new FormulaToken2("cd2", (byte)0, -27273042329601L, 1L, 2L, true),
                new FormulaToken2("cd4", (byte)0, -27273042329601L, 1L, 4L, true),
            },
            // Path points
            new PathPoint[] {
                new PathPoint(-27273042329614L, -27273042329609L, -27273042329617L),
                new PathPoint(-27273042329613L, -27273042329607L, -27273042329618L),
                new PathPoint(-27273042329608L, -27273042329611L, -27273042329619L),
                new PathPoint(-27273042329614L, -27273042329611L, -27273042329619L),
                new PathPoint(-27273042329610L, -27273042329611L, -27273042329619L),
                new PathPoint(-27273042329615L, -27273042329607L, 0L),
            },
            // Adjustment handles
            new ShapeGuide[] {
                new ShapeGuide(false, 27273042316901L, 0L, 100000L, 9223372036854775807L, 9223372036854775807L, 9223372036854775807L, -27273042329614L, -27273042329609L),
            },
            // Path data (drawing commands)
            new SequenceInfo[] {
                new SequenceInfo(new byte[] { (byte)1, (byte)2, (byte)2, (byte)0 }, new long[] {
                    -27273042329608L, -27273042329611L, -27273042329614L, -27273042329609L, -27273042329610L, -27273042329611L
                }, 0L, 0L, (byte)1, true, true),
            },
            // Text rectangle
            new RangeInfo(-27273042329613L, -27273042329607L),
            new RangeInfo(-27273042329615L, -27273042329611L)
        );
    }
}
