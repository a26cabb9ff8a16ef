/*
 * Maps the two keywords "code" and "none" to SpeakPunctuation constants and back. tryParse passes
 * the text through StringHelper.normalize and looks up its position in a shared keyword table,
 * while format switches on the enum's integer value.
 */
package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.SpeakPunctuation;

/**
 * Converts the code-mode keywords to SpeakPunctuation and back.
 */
class CodeModeConverter extends EnumConverter<SpeakPunctuation> {
    /**
     * Positions here are the case labels in tryParse, so reordering or inserting entries changes
     * which constant each keyword yields.
     */
    private static final KeywordTable keywords = new KeywordTable(
        "code", //0
        "none"//1
    );

    @Override
    public String format(SpeakPunctuation value) {
        switch (value.getValue()) {
            case 0:
                return "code";
            case 1:
                return "none";
            default:
                // Any integer value other than 0 or 1 has no keyword and is rejected.
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String value, SpeakPunctuation[] result) {
        switch (CodeModeConverter.keywords.indexOf(StringHelper.normalize(value))) {
            case 0:
                result[0] = SpeakPunctuation.Code;
                return true;
            case 1:
                result[0] = SpeakPunctuation.None;
                return true;
            default:
                return false;
        }
    }

}
