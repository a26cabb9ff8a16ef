/*
 * Resolves a Type0 font's character codes to glyph keys through the font's CMap. A code is kept
 * only when the CMap maps it to a nonzero value or defines it. The glyph then comes either from
 * the font program's encoding or from the mapped value wrapped as a LongValue, depending on the
 * font program's type and the font's flags.
 */
package com.belvovio.editor.internal.c.a.pd.internal.encoding2;

import com.belvovio.editor.internal.c.a.pd.internal.cidfont.Type0Font;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.GlyphKey;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.LongValue;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.OpenTypeFont;

public class CharCodeMapper extends TextEncoder {

    public CharCodeMapper(Type0Font font) {
        super(font);
    }

    /**
     * Gets the glyph from the specified charcode
     */
    @Override
    public GlyphKey getGlyphByCode(int charCode, boolean isStandardEncoding) {

        GlyphKey result = null;

        int code = getCMap().getCMap().toUnicode(TypeHelper.castToChar(Integer.valueOf(charCode), 9));
        // Codes the CMap neither maps nor defines skip the whole block, so the method returns null
        // for them instead of a glyph.
        if ((code != 0) || getCMap().getCMap().isDefined(TypeHelper.castToChar(Integer.valueOf(charCode), 9))) {
            if (getPdfFont().getFontProgram() instanceof OpenTypeFont) {
                // Get the Glyph from the font.
                if (((OpenTypeFont) getPdfFont().getFontProgram()).isCidKeyed()) {
                    result = getPdfFont().getFontProgram().getEncoding().getGlyph((char) code);
                } else {
                    result = new LongValue(code);
                }
            } else {
                // Return the Glyph object for this character.
                if (getPdfFont().usesCodeMapping()) {
                    result = getPdfFont().getFontProgram().getEncoding().getGlyph(mapCode(TypeHelper.castToChar(Integer.valueOf(charCode), 9)));
                } else {
                    result = new LongValue(code);
                }
            }
            // Any code that passed the CMap check gets a glyph key, with index 0 as the substitute
            // when the encoding finds nothing.
            if (result == null) {
                result = new LongValue(0);
            }


        }

        return result;

    }
}
