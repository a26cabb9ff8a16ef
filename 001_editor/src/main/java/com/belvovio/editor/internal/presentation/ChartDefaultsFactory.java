/*
 * Builds a fixed default ExternalData model from literal values: no labels, two formula tokens,
 * two path points and one sequence entry. Each call constructs a new ExternalData instance.
 */
package com.belvovio.editor.internal.presentation;

class ChartDefaultsFactory {

    public static ExternalData createDefaultChartModel() {
        return new ExternalData(new LabelInfo[0],
                new FormulaToken2[]{new FormulaToken2("cd4", (byte)0x0, -27273042329601L, 1L, 4L, true), new FormulaToken2("3cd4", (byte)0x0, -27273042329601L, 3L, 4L, true)},
                new PathPoint[]{new PathPoint(-27273042329608L, -27273042329611L, -27273042329612L), new PathPoint(-27273042329610L, -27273042329609L, -27273042329613L)},
                null,
                new SequenceInfo[]{new SequenceInfo(new byte[]{(byte)0x1, (byte)0x2}, new long[]{-27273042329608L, -27273042329611L, -27273042329610L, -27273042329609L}, 0L, 0L,
                        (byte)0x1, true, true)}, null, null);
    }
}
