package com.belvovio.editor.internal.c.a.pd.internal.fontsubset;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.CmapSubtable;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.EditableFont;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontProgram;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.GlyphKey;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;

import java.util.ArrayList;

/**
 * Picks a substitute character that the font can display.
 */
public class GlyphCodeMapper {
    public static char resolveUnicode(char code, FontProgram fontProgram) {
        char glyph = getReplacementMap().containsKey(code)
                ? (char) getReplacementMap().get_Item(code)
                : ' ';

        GlyphKey key = null;
        try {
            key = fontProgram.getEncoding().getGlyph(glyph);
        } catch (RuntimeException exc) {
        }

        if (FontHelper.isEmptyOrUndefined(key)) {
            if (TypeHelper.isInstance(fontProgram, EditableFont.class)) {
                EditableFont editableFont = TypeHelper.tryCast(fontProgram, EditableFont.class);
                if (editableFont.getFontData().getCmapTable() != null) {
                    CmapSubtable table = editableFont.getFontData()
                            .getCmapTable().getUnicodeSubtable();
                    if (table != null) {
                        ArrayList codePoints = table.getCodePoints();
                        if (codePoints.size() != 0) {
                            glyph = '\u0000';
                            for (Object codePoint : codePoints) {
                                Long cp = TypeHelper.cast(codePoint, Long.class);
                                if (!isPrivateUse(cp)) {
                                    if (table.encodeChar((char) cp.intValue()) != 0) {
                                        glyph = (char) cp.intValue();
                                        break;
                                    }
                                }
                            }
                            if (glyph == '\u0000') {
                                glyph = ' ';
                            }
                        } else {
                            glyph = ' ';
                        }
                    } else {
                        glyph = ' ';
                    }
                } else {
                    glyph = ' ';
                }
            } else {
                glyph = ' ';
            }
        }

        return glyph;
    }

    // Private use ranges of the Unicode code space.
    public static boolean isPrivateUse(long code) {
        long c = code & 4294967295L;
        return ((c > 57343) && (c < 63742))
                || ((c > 983039) && (c < 1048572))
                || ((c > 1048575) && (c < 1114108));
    }

    private static Dictionary<Character, Character> getReplacementMap() {
        if (replacementMap == null) {
            replacementMap = new Dictionary<Character, Character>();
            replacementMap.addItem('\uF0A7', '.');
        }
        return replacementMap;
    }

    private static Dictionary<Character, Character> replacementMap = null;
}
