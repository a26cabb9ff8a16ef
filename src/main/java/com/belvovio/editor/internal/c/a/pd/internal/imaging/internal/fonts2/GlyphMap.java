package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.AttributeMap;
import java.util.Collection;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.SymbolFontUtil;

/**
 * Maps glyphs to the indices that would be required if the font was a TrueType.
 */
public class GlyphMap {
    private final AttributeMap glyphs = new AttributeMap();
    private final boolean useFallback;
    private Glyph defaultGlyph;

    /**
     * Initializes a new instance of the GlyphMap class.
     *
     * @param useFallback Determines whether use fallback glyph index lookup or not.
     */
    public GlyphMap(boolean useFallback) {
        this.useFallback = useFallback;
    }

    /**
     * Gets the glyph.
     *
     * @param charIndex Index of the character.
     * @return Glyph description object if found, or null.
     */
    public Glyph getGlyph(char charIndex) {
        Glyph glyph = (Glyph) glyphs.get(charIndex);
        if (glyph != null)
            return glyph;

        if (useFallback) {
            if (SymbolFontUtil.isSymbolRange(charIndex)) {
                charIndex = SymbolFontUtil.stripSymbolOffset(charIndex);
            } else {
                charIndex = SymbolFontUtil.addSymbolOffset(charIndex);
            }

            glyph = (Glyph) glyphs.get(charIndex);
        }

        return glyph;
    }

    /**
     * Puts the glyph.
     *
     * @param charIndex The character index.
     * @param glyph     The glyph.
     */
    public void putGlyph(char charIndex, Glyph glyph) {
        glyphs.put(charIndex, glyph);
    }

    /**
     * Gets the count.
     *
     * @return Count of the glyphs
     */
    public int getCount() {
        return glyphs.size();
    }

    /**
     * Adds the glyph.
     *
     * @param glyph The glyph.
     */
    public void addGlyph(Glyph glyph) {
        glyphs.put(glyph.getCharCode(), glyph);
    }

    /**
     * Gets the default glyph.
     *
     * @return The default glyph.
     */
    public Glyph getDefaultGlyph() {
        return defaultGlyph;
    }

    /**
     * Sets the default glyph.
     *
     * @param value The default glyph.
     */
    public void setDefaultGlyph(Glyph value) {
        defaultGlyph = value;
    }

    /**
     * Gets the glyph or default.
     *
     * @param charIndex Index of the character.
     * @return The glyph for the character, or the default glyph.
     */
    public Glyph getGlyphOrDefault(char charIndex) {
        Glyph rv = getGlyph(charIndex);
        if (rv != null)
            return rv;

        return resolveDefaultGlyph();
    }

    /**
     * Finds the glyph by code.
     *
     * @param glyphIndex Index of the glyph.
     * @return Resolved Glyph instance.
     */
    public Glyph findGlyphByCode(int glyphIndex) {
        for (Glyph glyph : (Collection<Glyph>) glyphs.values())
            if (glyph.getGlyphIndex() == glyphIndex)
                return glyph;

        return resolveDefaultGlyph();
    }

    private Glyph resolveDefaultGlyph() {
        Glyph rv = defaultGlyph;
        if (rv != null)
            return rv;

        rv = getGlyph(' ');
        if (rv != null)
            return rv;

        throw new InvalidOperationException("Cannot find a glyph for this character code.");
    }
}
