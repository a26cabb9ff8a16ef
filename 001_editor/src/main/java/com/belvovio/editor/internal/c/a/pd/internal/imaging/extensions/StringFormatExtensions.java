/*
 * Copies a StringFormat's settings into a new z152, passing the format flags to the constructor
 * and again through m3. A null StringFormat gives null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.extensions;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.StringFormat;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p435.z152;

public final class StringFormatExtensions {
	
    StringFormatExtensions() {
    }

    public static z152 toGdiStringFormat(StringFormat stringFormat) {
        z152 gdiStringFormat = null;
        if (stringFormat != null) {
            gdiStringFormat = new z152(stringFormat.getFormatFlags());
            gdiStringFormat.m1(stringFormat.getAlignment());
            // The digit substitution language and method are passed together in one call.
            gdiStringFormat.m1(stringFormat.getDigitSubstitutionLanguage(), stringFormat.getDigitSubstitutionMethod());
            gdiStringFormat.m3(stringFormat.getFormatFlags());
            gdiStringFormat.m4(stringFormat.getHotkeyPrefix());
            gdiStringFormat.m2(stringFormat.getLineAlignment());
            gdiStringFormat.m5(stringFormat.getTrimming());
            // The first tab offset and the tab stops are set together in a single call.
            gdiStringFormat.m1(stringFormat.getFirstTabOffset(), stringFormat.getTabStops());
        }
        return gdiStringFormat;
    }

}
