/*
 * Supplies a newly built default ExternalData on each call.
 */
package com.belvovio.editor.internal.presentation;

class PresentationDefaults {
    public static com.belvovio.editor.internal.presentation.ExternalData createDefaults() {
        // Both RangeInfo objects reuse the sequence's four long values in pairs, first with second
        // and third with fourth; the label and formula arrays are empty and two arguments are
        // null.
        return new ExternalData(new com.belvovio.editor.internal.presentation.LabelInfo[0], new com.belvovio.editor.internal.presentation.FormulaToken2[0], null, null, new com.belvovio.editor.internal.presentation.SequenceInfo[] { new com.belvovio.editor.internal.presentation.SequenceInfo(new byte[] { 1, 2 }, new long[] { -27273042329608L, -27273042329609L, -27273042329610L, -27273042329611L }, 0L, 0L, (byte)0, true, true) }, new com.belvovio.editor.internal.presentation.RangeInfo(-27273042329608L, -27273042329609L), new com.belvovio.editor.internal.presentation.RangeInfo(-27273042329610L, -27273042329611L));
    }

}
