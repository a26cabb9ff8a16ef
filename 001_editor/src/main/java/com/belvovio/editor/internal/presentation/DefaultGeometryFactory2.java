/*
 * Creates a fixed default ExternalData with no labels or formula tokens and two SequenceInfo
 * entries built from literal values; each call returns a new instance.
 */
package com.belvovio.editor.internal.presentation;

class DefaultGeometryFactory2 {
    public static ExternalData createDefault() {
        return new ExternalData(new LabelInfo[0],
                new FormulaToken2[0], null, null,
                new SequenceInfo[]{
                        new SequenceInfo(new byte[]{1, 2, 1, 2},
                        new long[]{5L, 0L, 5L, 10L, 0L, 5L, 10L, 5L},
                        10L, 10L, (byte)0, true, false),
                        new SequenceInfo(new byte[]{1, 2, 2, 2, 0},
                        new long[]{0L, 0L, 0L, 10L, 10L, 10L, 10L, 0L},
                        10L, 10L, (byte)1, false, true)}, null, null);
    }
}
