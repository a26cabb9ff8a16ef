/*
 * Builds a new ExternalData from literal tables on every call, with nothing cached. It holds three
 * named formula tokens, four path points, one sequence and two ranges.
 */
package com.belvovio.editor.internal.presentation;

class ArrowGeometryPresets {
    public static ExternalData createArrowGeometry() {
        // The label array is empty and the fourth argument is null, where ShapeGeometryPresets2
        // passes a ShapeGuide array. The sequence pairs a five-entry byte array with an
        // eight-entry long array.
        return new ExternalData(
                new LabelInfo[] {},
                new FormulaToken2[] {
                        new FormulaToken2("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true),
                        new FormulaToken2("cd2", (byte) 0, -27273042329601L, 1L, 2L, true),
                        new FormulaToken2("cd4", (byte) 0, -27273042329601L, 1L, 4L, true) },
                new PathPoint[] {
                        new PathPoint(-27273042329606L, -27273042329609L, -27273042329612L),
                        new PathPoint(-27273042329608L, -27273042329607L, -27273042329613L),
                        new PathPoint(-27273042329606L, -27273042329611L, -27273042329614L),
                        new PathPoint(-27273042329610L, -27273042329607L, 0L) },
                null,
                new SequenceInfo[] {
                        new SequenceInfo(new byte[] { 1, 2, 2, 2, 0 },
                                new long[] { 0, 0, 1, 0, 1, 1, 0, 1 },
                                1L, 1L, (byte) 1, true, true) },
                new RangeInfo(-27273042329608L, -27273042329609L), new RangeInfo(-27273042329610L, -27273042329611L));
    }
}
