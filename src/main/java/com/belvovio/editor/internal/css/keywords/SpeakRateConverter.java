/*
 * Converts speech rate values typed as Speed to and from "slow", "normal" and "fast". format turns
 * the value's integer code, 0 to 2, into its keyword and throws ArgumentException for any other
 * code. tryParse normalizes the name, takes its position in the three-entry table and stores the
 * matching constant in result[0]. It returns false when the name is not in the table.
 */
package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;

class SpeakRateConverter extends EnumConverter<com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums.Speed> {
    private static final com.belvovio.editor.internal.support.internal.KeywordTable keywords = new com.belvovio.editor.internal.support.internal.KeywordTable("slow", "normal", "fast");

    @Override
    public java.lang.String format(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums.Speed value) {
        switch (value.getValue()) {
            // SLOW
            case 0:
                return "slow";
            // NORMAL
            case 1:
                return "normal";
            // FAST
            case 2:
                return "fast";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(java.lang.String name, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums.Speed[] result) {
        // For example, "fast" sits at position 2, so FAST is stored and true is returned. The
        // caller's array must have at least one slot.
        switch (keywords.indexOf(com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.normalize(name))) {
            // "slow"
            case 0:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums.Speed.SLOW;
                return true;
            // "normal"
            case 1:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums.Speed.NORMAL;
                return true;
            // "fast"
            case 2:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums.Speed.FAST;
                return true;
            default:
                return false;
        }
    }
}
