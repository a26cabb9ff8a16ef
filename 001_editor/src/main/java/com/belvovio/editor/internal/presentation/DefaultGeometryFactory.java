/*
 * Builds a fixed ExternalData value that holds two SequenceInfo entries, with empty label and
 * token arrays and nulls in the other slots.
 */
package com.belvovio.editor.internal.presentation;

class DefaultGeometryFactory {

    // Default geometry: two paths drawn over a 10x10 frame.
    public static ExternalData createDefault()
    {
        // Each call builds new objects; the two entries differ in their arrays, their byte
        // argument and their swapped booleans.
        return new ExternalData(new LabelInfo[0], new FormulaToken2[0], null, null,
                new SequenceInfo[] { new SequenceInfo(new byte[] {1, 2, 1, 2},
                        new long[] {0L,  0L, 10L, 10L,  0L, 10L, 10L, 0L}, 10L, 10L, (byte) 0, true, false),
                        new SequenceInfo(new byte[] {1, 2, 2, 2, 0},
                                new long[] {0L,  0L,  0L, 10L, 10L, 10L, 10L, 0L}, 10L, 10L, (byte) 1, false, true) },
                null, null);
    }
}
