/*
 * Builds a fixed data table with no labels, two formula tokens named "cd4" and "3cd4", two handle
 * points and one sequence entry, leaving the remaining slots null.
 */
package com.belvovio.editor.internal.presentation;

class ConstantTableFactory {
    /**
     * Each call creates new arrays and objects, so one result shares no arrays with another.
     */
    public static ExternalData createDefaultTable() {
        LabelInfo[] list = new LabelInfo[0];
        FormulaToken2[] formulas = new FormulaToken2[]{
                new FormulaToken2("cd4", (byte) 0, -27273042329601L, 1L, 4L, true),
                new FormulaToken2("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true),
        };

        PathPoint[] handles = new PathPoint[]{
                new PathPoint(-27273042329608L, -27273042329609L, -27273042329612L),
                new PathPoint(-27273042329610L, -27273042329611L, -27273042329613L),
        };

        // The four longs repeat the first two values of each handle point, in handle order.
        SequenceInfo data = new SequenceInfo(
                new byte[]{(byte) 1, (byte) 2},
                new long[]{-27273042329608L, -27273042329609L, -27273042329610L, -27273042329611L},
                0L,
                0L,
                (byte) 1,
                true,
                true
        );

        return new ExternalData(list, formulas, handles, null, new SequenceInfo[]{data}, null, null);
    }
}
