/*
 * Copies text layout settings (alignment, line alignment, flags, hotkey prefix, trimming, digit
 * substitution and tab stops) from a Pen3 object into a new StringFormat2; null input gives null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.converters2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Pen3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.StringFormat2;

public final class StringFormatConverter {
    StringFormatConverter() {
    }

    public static StringFormat2 convertStringFormat(Pen3 g) {

        StringFormat2 result = null;

        if (g != null) {
            // The digit substitution language and method are passed together to setCharRange, and
            // tab stops are set as the first offset plus the stop array.
            result = new StringFormat2(g.getFormatFlags());
            result.setAlignment(g.getAlignment());
            result.setCharRange(g.getDigitSubstitutionLanguage(), g.getDigitSubstitutionMethod());
            result.setFormatFlags(g.getFormatFlags());
            result.setHotkeyPrefix(g.getHotkeyPrefix());
            result.setLineAlignment(g.getLineAlignment());
            result.setTrimming(g.getTrimming());
            result.setTabStops(g.getFirstTabOffset(), g.getTabStops());
        }

        return result;
    }
}
