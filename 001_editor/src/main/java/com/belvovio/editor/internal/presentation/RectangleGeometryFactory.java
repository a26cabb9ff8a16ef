/*
 * Builds a fixed preset geometry as one ExternalData value with no labels, three formula tokens
 * (all flagged true), four path points, one drawing sequence and two ranges.
 */
package com.belvovio.editor.internal.presentation;

/**
 * Provides pre-configured instance of the rectangle geometry
 */
class RectangleGeometryFactory {
    public static ExternalData create() {
        // The shape-guide argument is null rather than an empty array, while the label list is an
        // empty array, so the two kinds of absence differ in the result. The sequence pairs five
        // byte codes with eight longs and ends with a zero byte.
        return new ExternalData(
                new LabelInfo[] {
                }, 
                new FormulaToken2[] {
                        new FormulaToken2("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true),
                        new FormulaToken2("cd2", (byte) 0, -27273042329601L, 1L, 2L, true),
                        new FormulaToken2("cd4", (byte) 0, -27273042329601L, 1L, 4L, true)
                }, 
                new PathPoint[] {
                        new PathPoint(-27273042329606L, -27273042329609L, -27273042329612L),
                        new PathPoint(-27273042329608L, -27273042329607L, -27273042329613L),
                        new PathPoint(-27273042329606L, -27273042329611L, -27273042329614L),
                        new PathPoint(-27273042329610L, -27273042329607L, 0L)
                }, null,
                new SequenceInfo[] {
                        new SequenceInfo( 
                            new byte[] {(byte) 0x1, (byte) 0x2, (byte) 0x2, (byte) 0x2, (byte) 0x0}, 
                            new long[] {-27273042329608L, -27273042329609L, -27273042329610L, -27273042329609L, -27273042329610L, -27273042329611L, -27273042329608L, -27273042329611L}, 
                            0L, 0L, (byte) 1, 
                            true, true
                        ),
                }, 
                new RangeInfo(-27273042329608L, -27273042329609L), 
                new RangeInfo(-27273042329610L, -27273042329611L)
        );
        
    }
}
