package com.belvovio.editor.internal.presentation;

/**
 * Defines predefined shape geometries.
 * Each geometry is represented as a ExternalData object containing guides,
 * formulas, paths, adjustment handles, and text rectangle definitions.
 */
class ShapeGeometryDefinitionsAlt {

    /**
     * Creates a shape geometry definition.
     */
    public static ExternalData create() {
        // Returns a new ExternalData on every call. The four adjust values may be negative or
        // above 100000, for example -8333 and 112500. The handle limits of ±2147483647 leave room
        // for both. Handle 1 carries the references used by x1 and y1, and handle 2 those used by
        // x2 and y2. The second path uses the two handles' position references, in order. Each
        // path has one x/y pair per non-zero command: four pairs in the first path and two in the
        // second.
        return new ExternalData(
            // Adjust values
            new LabelInfo[] {
                new LabelInfo("adj1", 18750L),
                new LabelInfo("adj2", -8333L),
                new LabelInfo("adj3", 112500L),
                new LabelInfo("adj4", -38333L),
            },
            // Formulas
            new FormulaToken2[] {
                new FormulaToken2("y1", (byte)0, -27273042329603L, 27273042316901L, 100000L, false),
                new FormulaToken2("x1", (byte)0, -27273042329602L, 27273042316902L, 100000L, false),
                new FormulaToken2("y2", (byte)0, -27273042329603L, 27273042316903L, 100000L, false),
                new FormulaToken2("x2", (byte)0, -27273042329602L, 27273042316904L, 100000L, false),
                new FormulaToken2("cd4", (byte)0, -27273042329601L, 1L, 4L, true),
                new FormulaToken2("cd2", (byte)0, -27273042329601L, 1L, 2L, true),
                new FormulaToken2("3cd4", (byte)0, -27273042329601L, 3L, 4L, true),
            },
            // Path points
            new PathPoint[] {
                new PathPoint(-27273042329610L, -27273042329607L, 0L),
                new PathPoint(-27273042329606L, -27273042329611L, -27273042329616L),
                new PathPoint(-27273042329608L, -27273042329607L, -27273042329617L),
                new PathPoint(-27273042329606L, -27273042329609L, -27273042329618L),
            },
            // Adjustment handles
            new ShapeGuide[] {
                new ShapeGuide(false, 27273042316902L, -2147483647L, 2147483647L, 27273042316901L, -2147483647L, 2147483647L, -27273042329613L, -27273042329612L),
                new ShapeGuide(false, 27273042316904L, -2147483647L, 2147483647L, 27273042316903L, -2147483647L, 2147483647L, -27273042329615L, -27273042329614L),
            },
            // Path data (drawing commands)
            new SequenceInfo[] {
                new SequenceInfo(new byte[] { (byte)1, (byte)2, (byte)2, (byte)2, (byte)0 }, new long[] {
                    -27273042329608L, -27273042329609L, -27273042329610L, -27273042329609L, -27273042329610L, -27273042329611L, -27273042329608L, -27273042329611L
                }, 0L, 0L, (byte)1, false, false),
                new SequenceInfo(new byte[] { (byte)1, (byte)2 }, new long[] {
                    -27273042329613L, -27273042329612L, -27273042329615L, -27273042329614L
                }, 0L, 0L, (byte)0, true, false),
            },
            // Text rectangle
            new RangeInfo(-27273042329608L, -27273042329609L),
            new RangeInfo(-27273042329610L, -27273042329611L)
        );
    }
}
