/*
 * Turns an EMF+ font record into a FontInfo2 from the system font provider. It normalizes the
 * family name and em size, and copies style bits 1, 2, 4 and 8 from the record's style flags.
 */
package com.belvovio.editor.internal.c.a.i.internal.emfplus.convert;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusFont;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.FontInfo2;
import com.belvovio.editor.internal.c.a.i.internal.fonts2.SystemFontProvider2;

public final class FontConverter2 {

    private FontConverter2() {
    }

    public static FontInfo2 convertFont(EmfPlusFont font) {
        String familyName = StringHelper.normalizeName(font.getFamilyName());
        float emSize = 0f;
        // Size unit 3 scales the normalized em size by 1.3, so a normalized size of 10 becomes 13.
        // Every other unit keeps the normalized size unchanged.
        switch (font.getSizeUnit()) {
            case 3:
                emSize = (MathUtils.normalize(font.getEmSize()) * 1.3f);
                break;
            default:
                emSize = MathUtils.normalize(font.getEmSize());
                break;
        }

        int style = 0;

        // Only these four bits are carried into style, each at the same bit position. Any other
        // flag bits in the record are dropped.
        if ((font.getFontStyleFlags() & 1) == 1)
            style |= 1;
        if ((font.getFontStyleFlags() & 2) == 2)
            style |= 2;
        if ((font.getFontStyleFlags() & 8) == 8)
            style |= 8;
        if ((font.getFontStyleFlags() & 4) == 4)
            style |= 4;

        return SystemFontProvider2.getInstance().createFont(familyName, emSize, style);
    }
}
