/*
 * Builds a system font from an EMF log font: the face name is trimmed, the size is the absolute
 * height, and bold, italic, underline and strikeout are packed into style bits.
 */
package com.belvovio.editor.internal.c.a.i.internal.emfplus.convert;

import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfLogFont;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.FontInfo2;
import com.belvovio.editor.internal.c.a.i.internal.fonts2.SystemFontProvider2;

//Helper class for converting EMF(+) font to GDI+.
public final class FontConverter {
    public static FontInfo2 createFont(EmfLogFont value) {
        String fontName = (value.getFacename() != null) ? StringHelper.trim(value.getFacename()) : StringHelper.EMPTY;
        // Both signs of height give the same size, so -12 and 12 both become 12.
        float fontSize = MathUtils.abs(value.getHeight());
        int fontStyle = 0;
        if (value.getWeight() >= 700)
            fontStyle |= 1;

        // The flags are read as unsigned bytes, so any nonzero value sets the bit. For example,
        // weight 700 with italic 1 gives style 1|2 = 3.
        if ((value.getItalic() & 0xff) > 0)
            fontStyle |= 2;

        if ((value.getUnderline() & 0xff) > 0)
            fontStyle |= 4;

        if ((value.getStrikeout() & 0xff) > 0)
            fontStyle |= 8;

        return SystemFontProvider2.getInstance().createFont(fontName, fontSize, fontStyle);
    }

    private FontConverter() {
    }
}
