package com.belvovio.editor.internal.c.a.pd.internal.font;

import com.belvovio.editor.internal.c.a.pd.internal.textio.FontUtils;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;

import java.util.HashMap;
import java.util.Map;

/**
 A character to glyph map.
*/
public class CharacterGlyphMap {
    /**
     A map from character codes to glyphs.
    */
    private final Map<Character, Glyph2> glyphMap = new HashMap<Character, Glyph2>();

    /**
     The default glyph in the font. This is usually the glyph used to represent unknown
     characters, or an empty space.
    */
    private Glyph2 defaultGlyph;

    /**
     Whether to fallback to another coding.
    */
    private boolean useFallback;

    public CharacterGlyphMap(boolean useFallback) {
        this.useFallback = useFallback;
    }

    /**
     Gets the glyph for a character code.

     @param character The character code.
     @return The glyph, or null if none found.
    */
    public Glyph2 lookupGlyph(char character) {
        Glyph2 glyph = glyphMap.get(character);
        if (glyph != null) {
            return glyph;
        } else if (useFallback && FontUtils.isPrivateUseChar(character)) {
            // Fallback to normal unicode
            return glyphMap.get(FontUtils.fromPrivateUseChar(character));
        } else if (useFallback) {
            return glyphMap.get(FontUtils.toPrivateUseChar(character));
        }

        return null;
    }

    public void putGlyph(char charVal, Glyph2 glyph) {
        this.glyphMap.put(charVal, glyph);
    }

    /**
     Gets the number of referenced glyphs in this map. This may not be equal to the total number of glyphs in the font.
    */
    public int getGlyphCount() {
        return this.glyphMap.size();
    }

    public void addGlyph(Glyph2 glyph) {
        glyphMap.put(glyph.getCharacter(), glyph);
    }

    /**
     The default glyph in the font. This is usually the glyph used to represent unknown
     characters, or an empty space.
    */
    public Glyph2 getDefaultGlyph() {
        return defaultGlyph;
    }

    public void setDefaultGlyph(Glyph2 value) {
        defaultGlyph = value;
    }

    public Glyph2 getGlyphOrDefault(char character) {
        Glyph2 glyph = lookupGlyph(character);
        if (glyph != null) {
            return glyph;
        }

        return getFallbackGlyph();
    }

    public Glyph2 findGlyphByCode(int code) {
        for (Glyph2 glyph : glyphMap.values()) {
            if (glyph.getCode() == code) {
                return glyph;
            }
        }

        return getFallbackGlyph();
    }

    private Glyph2 getFallbackGlyph() {
        if (defaultGlyph != null) {
            // Try and use the default glyph.
            return defaultGlyph;
        }

        // Try to find a space.
        Glyph2 glyph = lookupGlyph(' ');
        if (glyph != null) {
            return glyph;
        } else {
            throw new InvalidOperationException2("Cannot find a glyph for this character code.");
        }
    }

    public Map<Character, Glyph2> getGlyphMap() {
        return glyphMap;
    }
}
