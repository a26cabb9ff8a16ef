package com.belvovio.editor.internal.c.a.i.extensions;

import com.belvovio.editor.internal.c.a.i.StringFormat;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.StringFormat2;

/**
 * Converts StringFormat values to the GDI StringFormat2.
 */
public final class StringFormatExtensions {

    private StringFormatExtensions() {
    }

    /**
     * A null format gives null. Flags, alignments, digit substitution, hotkey prefix, trimming and
     * tab stops are copied.
     */
    public static StringFormat2 toGdiStringFormat(StringFormat stringFormat) {
        StringFormat2 gdiStringFormat = null;
        if (stringFormat != null) {
            gdiStringFormat = new StringFormat2(stringFormat.getFormatFlags());
            gdiStringFormat.setAlignment(stringFormat.getAlignment());
            gdiStringFormat.setDigitOptions(stringFormat.getDigitSubstitutionMethod(), stringFormat.getDigitSubstitutionLanguage());
            gdiStringFormat.setHotkeyPrefix(stringFormat.getHotkeyPrefix());
            gdiStringFormat.setLineAlignment(stringFormat.getLineAlignment());
            gdiStringFormat.setTrimming(stringFormat.getTrimming());
            gdiStringFormat.setTabStops(stringFormat.getFirstTabOffset(), stringFormat.getTabStops());
        }
        return gdiStringFormat;
    }
}
