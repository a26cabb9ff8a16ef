/*
 * Maps none, normal and spell-out to SpeakAs and back. format selects the text from the enum's
 * integer value, and tryParse normalizes the input and resolves it through a static keyword table.
 */
package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.SpeakAs;

/**
 * Converts the speak-capital keywords to SpeakAs and back.
 */
class SpeakCapitalConverter extends EnumConverter<SpeakAs> {
    /**
     * Positions 0 to 2 are matched by the case labels in tryParse, so "spell-out" at 2 yields
     * SpeakAs.SpellOut.
     */
    private static final KeywordTable keywords = new KeywordTable(
        "none", //0
        "normal", //1
        "spell-out"//2
    );

    @Override
    public String format(SpeakAs value) {
        switch (value.getValue()) {
            case 0:
                return "none";
            case 1:
                return "normal";
            case 2:
                return "spell-out";
            default:
                // Unmapped integers throw rather than produce text.
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String value, SpeakAs[] result) {
        switch (SpeakCapitalConverter.keywords.indexOf(StringHelper.normalize(value))) {
            case 0:
                result[0] = SpeakAs.None;
                return true;
            case 1:
                result[0] = SpeakAs.Normal;
                return true;
            case 2:
                result[0] = SpeakAs.SpellOut;
                return true;
            default:
                // Unknown keywords return false and leave result[0] unchanged.
                return false;
        }
    }

}
