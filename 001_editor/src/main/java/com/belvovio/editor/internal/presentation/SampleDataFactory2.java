/*
 * Builds an ExternalData from fixed literal values. It holds an empty label array, three formula
 * tokens, four path points, a null fourth argument, one sequence and two ranges. The sequence
 * holds five bytes and eight longs, and each call constructs new objects.
 */
package com.belvovio.editor.internal.presentation;

class SampleDataFactory2 {
    public static ExternalData create() {
        return new ExternalData(new LabelInfo[0], new FormulaToken2[]{new FormulaToken2("cd4", (byte) 0, -27273042329601L, 1L, 4L, true), new FormulaToken2("cd2", (byte) 0, -27273042329601L, 1L, 2L, true), new FormulaToken2("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true)}, new PathPoint[]{new PathPoint(-27273042329610L, -27273042329607L, 0L), new PathPoint(-27273042329606L, -27273042329611L, -27273042329612L), new PathPoint(-27273042329608L, -27273042329607L, -27273042329613L), new PathPoint(-27273042329606L, -27273042329609L, -27273042329614L)}, null, new SequenceInfo[]{new SequenceInfo(new byte[]{1, 2, 2, 2, 0}, new long[]{-27273042329608L, -27273042329609L, -27273042329610L, -27273042329609L, -27273042329610L, -27273042329611L, -27273042329608L, -27273042329611L}, 0L, 0L, (byte) 1, true, true)}, new RangeInfo(-27273042329608L, -27273042329609L), new RangeInfo(-27273042329610L, -27273042329611L));
    }
}
