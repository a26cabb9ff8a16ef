/*
 * Builds one fixed ExternalData value entirely from literals: an empty label array, four formula
 * tokens, four path points, a null argument, one sequence with its byte and long tables, and two
 * ranges. Nothing is cached, so every call to create allocates new arrays and objects.
 */
package com.belvovio.editor.internal.presentation;

class DefaultDataFactory2 {
    public static ExternalData create() {
        ExternalData data = new ExternalData(new LabelInfo[0], new FormulaToken2[]{new FormulaToken2("3cd4", (byte)0, -27273042329601L, 3L, 4L, true), new FormulaToken2("cd2", (byte)0, -27273042329601L, 1L, 2L, true), new FormulaToken2("cd4", (byte)0, -27273042329601L, 1L, 4L, true), new FormulaToken2("hd5", (byte)0, -27273042329603L, 1L, 5L, true)}, new PathPoint[]{new PathPoint(-27273042329606L, -27273042329609L, -27273042329612L), new PathPoint(-27273042329608L, -27273042329607L, -27273042329613L), new PathPoint(-27273042329606L, -27273042329611L, -27273042329614L), new PathPoint(-27273042329610L, -27273042329607L, 0L)}, null, new SequenceInfo[]{new SequenceInfo(new byte[]{1, 2, 2, 2, 2, 0}, new long[]{0L, 1L, 1L, 0L, 5L, 0L, 5L, 5L, 0L, 5L}, 5L, 5L, (byte)1, true, true)}, new RangeInfo(-27273042329608L, -27273042329615L), new RangeInfo(-27273042329610L, -27273042329611L));
        return data;
    }
}
