package com.belvovio.editor.internal.c.a.i.internal.eh;

import com.belvovio.editor.internal.c.a.i.Font;
import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfLogFont;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;

/**
 * Font conversion utility.
 */

public final class b {

    /**
     * Converts a font object to its equivalent metafile logical font object.
     *
     * @param font the font to convert
     * @return a logical font object equivalent to the font
     */
    public static EmfLogFont a(Font font) {
        // Only unit 3 is accepted; any other unit throws before a font object is built.
        if (font.getUnit() != 3) {
            throw new ArgumentOutOfRangeException("font", "Support only Point unit.");
        }

        EmfLogFont logFont = new EmfLogFont();
        logFont.setFacename(font.getName());
        logFont.setHeight(com.belvovio.editor.internal.c.a.i.internal.eg.d.e(font.getSize()));
        // Style bits: 1 gives weight 700 (else 400), 2 italic, 4 underline, 8 strikeout. Style 5
        // gives weight 700 and underline, with no italic.
        logFont.setWeight((font.getStyle() & 1) == 1 ? 700 : 400);
        logFont.setItalic((byte) ((font.getStyle() & 2) == 2 ? 1 : 0));
        logFont.setUnderline((byte) ((font.getStyle() & 4) == 4 ? 1 : 0));
        logFont.setStrikeout((byte) ((font.getStyle() & 8) == 8 ? 1 : 0));
        // The narrowing cast to byte keeps only the low 8 bits.
        logFont.setCharSet((byte) font.getCharacterSet());
        return logFont;
    }

    private b() {
    }
}
