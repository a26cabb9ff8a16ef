/*
 * Builds a fixed preset geometry as one ExternalData value from literal tables, using the same
 * argument layout as the other preset factories here: one label, eight formula tokens, four path
 * points, one shape guide, one drawing sequence and two ranges. Each call returns a new object
 * with the same contents.
 */
package com.belvovio.editor.internal.presentation;

class FrameGeometryFactory {
    public static ExternalData create() {
        // The label adj has the value 16667. Formula a and the ShapeGuide share the upper value
        // 50000 and the same second long, so their bounds agree. The entry idx applies the
        // constant 29289 over 100000. The three entries flagged true come last. The sequence pairs
        // six byte codes with twelve longs and ends with a zero byte.
        return new ExternalData(
                new LabelInfo[] {
                        new LabelInfo("adj", 16667L), 
                }, 
                new FormulaToken2[] {
                        new FormulaToken2("a", (byte) 11, 0L, 27273042316901L, 50000L, false),
                        new FormulaToken2("dx1", (byte) 0, -27273042329604L, -27273042329612L, 100000L, false), 
                        new FormulaToken2("x1", (byte) 1, -27273042329610L, 0L, -27273042329613L, false), 
                        new FormulaToken2("idx", (byte) 0, -27273042329613L, 29289L, 100000L, false), 
                        new FormulaToken2("ir", (byte) 1, -27273042329610L, 0L, -27273042329615L, false), 
                        new FormulaToken2("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true), 
                        new FormulaToken2("cd2", (byte) 0, -27273042329601L, 1L, 2L, true), 
                        new FormulaToken2("cd4", (byte) 0, -27273042329601L, 1L, 4L, true)
                }, 
                new PathPoint[] {
                        new PathPoint(-27273042329606L, -27273042329609L, -27273042329617L),
                        new PathPoint(-27273042329608L, -27273042329607L, -27273042329618L),
                        new PathPoint(-27273042329606L, -27273042329611L, -27273042329619L),
                        new PathPoint(-27273042329610L, -27273042329607L, 0L)
                },
                new ShapeGuide[] {
                        new ShapeGuide(false,
                                27273042316901L,
                                0L, 50000L,
                                Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 
                                -27273042329614L, -27273042329609L), 
                         
                }, 
                new SequenceInfo[] {
                        new SequenceInfo(new byte[] {(byte) 0x1, (byte) 0x2, (byte) 0x3, (byte) 0x2, (byte) 0x2, (byte) 0x0}, 
                                new long[] {-27273042329608L, -27273042329609L, -27273042329614L, -27273042329609L, -27273042329613L, -27273042329613L, -27273042329617L, -27273042329619L, -27273042329610L, -27273042329611L, -27273042329608L, -27273042329611L}, 
                                0L, 0L, (byte) 1, 
                                true, true
                        ), 
                }, 
                new RangeInfo(-27273042329608L, -27273042329609L), 
                new RangeInfo(-27273042329616L, -27273042329611L)
        );
        
    }
}
