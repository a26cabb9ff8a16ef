/*
 * Resolves Type0 font codes to glyph keys, first mapping each code through the font's CMap. With
 * no CMap, the code becomes the glyph index as it is. When the font uses a CID-to-GID map, the
 * glyph index comes from the mapped value, optionally translated through the descendant font's
 * width data. Otherwise the glyph comes from the font program's encoding, using a char recovered
 * through the ToUnicode reverse map.
 */
package com.belvovio.editor.internal.c.a.pd.internal.encoding2;

import com.belvovio.editor.internal.c.a.pd.internal.cidfont.Type0Font;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.GlyphKey;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.LongValue;

public class UnicodeGlyphMapper extends TextEncoder {

    /**
     * While true, the width-data translation is skipped and the mapped value is used as the glyph
     * index directly.
     */
    private boolean overrideEnabled;

    public UnicodeGlyphMapper(Type0Font font) {
        super(font);
        overrideEnabled = false;
    }

    /**
     * Enables the override of the font mapping.
     */

    public void enableOverride() {
        overrideEnabled = true;
    }

    /**
     * Disables the override of the font mapping.
     */

    public void disableOverride() {
        overrideEnabled = false;
    }

    /**
     * Gets the glyph from the specified charcode
     */
    @Override
    public GlyphKey getGlyphByCode(int code, boolean isStandardEncoding) {
        // If the cmap table is not loaded then return a Glyph object for the character.

        char glyphChar = (char) code;

        GlyphKey result = null;
        // With no CMap, a code such as 300 gives LongValue(300) at once.
        if (getCMap() == null)
            return new LongValue(code);

        int mappedCode = getCMap().getCMap().toUnicode(TypeHelper.castToChar(Integer.valueOf(code), 9));

        // Codes the CMap neither maps nor defines return null.
        if ((mappedCode != 0) || getCMap().getCMap().isDefined(TypeHelper.castToChar(Integer.valueOf(code), 9))) {
            if (toUnicode != null) {
                GenericList<Integer> list =
                        toUnicode.getReverseMap().getCodes(TypeHelper.castToChar(Integer.valueOf(mappedCode), 9));

                // The first code in the reverse map replaces the original code as the char passed
                // to the font encoding.
                if (list.size() != 0) {
                    glyphChar = (char) (int) (list.get_Item(0));
                }
            }

            // Return the Glyph object for this character.
            if (getPdfFont().usesCidToGidMap()) {
                int finalCode = mappedCode;
                // Only the low 16 bits are looked up, e.g. 0x12345 is looked up as 0x2345.
                if (!overrideEnabled && getFont().getDescendantFont().getWidths() != null)
                    finalCode = getFont().getDescendantFont().getWidths().getGid(mappedCode & 0xffff);

                result = new LongValue(finalCode);
            } else {
                result = getPdfFont().getFontProgram().getEncoding().getGlyph(glyphChar);
            }

            if (result == null) {
                result = new LongValue(0);
            }
        }

        return result;

    }
}
