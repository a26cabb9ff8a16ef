/*
 * Converts "once" and "always" to SpeakHeader and back. format uses the enum's integer value, and
 * tryParse uses a lookup of the normalized keyword in a static table.
 */
package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.SpeakHeader;

/**
 * Converts the two read-once keywords to SpeakHeader and back.
 */
class ReadOnceConverter extends EnumConverter<SpeakHeader> {
    private static final KeywordTable keywords = new KeywordTable(
        "once", //0
        "always"//1
    );

    @Override
    public String format(SpeakHeader value) {
        // A round trip holds only while ONCE and ALWAYS report 0 and 1 from getValue(), matching
        // the table positions.
        switch (value.getValue()) {
            case 0:
                return "once";
            case 1:
                return "always";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String value, SpeakHeader[] result) {
        // Any index other than 0 or 1 returns false without touching result.
        switch (ReadOnceConverter.keywords.indexOf(StringHelper.normalize(value))) {
            case 0:
                result[0] = SpeakHeader.ONCE;
                return true;
            case 1:
                result[0] = SpeakHeader.ALWAYS;
                return true;
            default:
                return false;
        }
    }

}
