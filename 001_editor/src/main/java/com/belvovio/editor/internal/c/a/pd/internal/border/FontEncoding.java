/*
 * Groups seven encoding values resolved from a style into one object and interns it, so that
 * matching combinations can share a single instance. create resolves the properties and passes the
 * new object through a static ObjectCache. equals compares the components by reference, and
 * hashCode combines their own hash codes, so equal instances hash alike. mapChar picks a character
 * the given measurer can draw, and mapCode turns that choice into the measurer's width.
 */
package com.belvovio.editor.internal.c.a.pd.internal.border;

import com.belvovio.editor.internal.c.a.pd.internal.cssresolve.PropertyResolver;
import com.belvovio.editor.internal.c.a.pd.internal.values.CharSource;
import com.belvovio.editor.internal.c.a.pd.internal.values.CodeMap;
import com.belvovio.editor.internal.c.a.pd.internal.values.Differences;
import com.belvovio.editor.internal.c.a.pd.internal.values.GlyphList;
import com.belvovio.editor.internal.c.a.pd.internal.properties.ObjectCache;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout8.TextMeasurer2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/// <summary>
/// Contains font encoding data.
/// </summary>
public class FontEncoding {
    /**
     * Shared by every create call and set up in the static block, which runs at class
     * initialization before any create call.
     */
    private static ObjectCache pool;
    public GlyphList glyphs;
    public GlyphList unicodes;
    public GlyphList names;
    public Differences differences;
    public CharSource glyphSet;
    public CodeMap primaryMap;
    public CodeMap secondaryMap;
    /**
     * Lazily computed hash; 0 means not yet computed, so a combination whose hash works out to 0
     * is recomputed on every call.
     */
    private int hash;

    private FontEncoding(GlyphList glyphs, GlyphList unicodes, GlyphList names, Differences differences, CharSource glyphSet, CodeMap primaryMap, CodeMap secondaryMap) {
        this.hash = 0;
        this.glyphs = glyphs;
        this.unicodes = unicodes;
        this.names = names;
        this.differences = differences;
        this.glyphSet = glyphSet;
        this.primaryMap = primaryMap;
        this.secondaryMap = secondaryMap;
    }

    /**
     * Each resolved value is cast to its expected type, so a property holding another type throws
     * ClassCastException here. The result comes from the pool and may be an earlier equal instance
     * rather than the one built on this call.
     */
    public static FontEncoding create(PropertyResolver style) {
        GlyphList glyphs = (GlyphList) style.resolve(102);
        GlyphList unicodes = (GlyphList) style.resolve(60);
        GlyphList names = (GlyphList) style.resolve(174);
        Differences differences = (Differences) style.resolve(87);
        CharSource glyphSet = (CharSource) style.resolve(88);
        CodeMap primaryMap = (CodeMap) style.resolve(90);
        CodeMap secondaryMap = (CodeMap) style.resolve(91);
        FontEncoding fe = new FontEncoding(glyphs, unicodes, names, differences, glyphSet, primaryMap, secondaryMap);
        return (FontEncoding) pool.intern(fe);
    }

    // Falls back to a hyphen, a minus sign or a space when the measurer lacks the glyph.
    public char mapChar(TextMeasurer2 measurer) {
        // Preference order is the glyph set's own character, then hyphen, then the U+2212 minus,
        // then a space, which is returned without checking the measurer. Both branches of each
        // encoding-name check give the same character, so only glyph availability decides the
        // result.
        char c = this.glyphSet.getChar();
        return measurer.hasGlyph(c) ? c : (measurer.hasGlyph(FontEncoding.hyphen) ? FontEncoding.hyphen : (measurer.hasGlyph(FontEncoding.minusSign) ? (StringUtil.equal("SymbolEncoding", measurer.getFontMetrics()
                .getEncodingName()) ? FontEncoding.minusSign : FontEncoding.minusSign) : (StringUtil.equal("ZapfDingbatsEncoding", measurer.getFontMetrics()
                .getEncodingName()) ? ' ' : ' ')));
    }

    /**
     * Returns the measurer's width for the character mapChar picked, not a character code.
     */
    public int mapCode(TextMeasurer2 measurer) {
        char c = this.mapChar(measurer);
        return measurer.getCharWidth(c);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else {
            FontEncoding other = TypeHelper.safeCast(obj, FontEncoding.class);
            if (other != null) {
                // Components are compared by identity, so only encodings built from the very same
                // resolved objects are equal.
                return other.glyphs == this.glyphs && other.unicodes == this.unicodes && other.names == this.names && other.differences == this.differences && other.glyphSet == this.glyphSet && other.primaryMap == this.primaryMap && other.secondaryMap == this.secondaryMap;
            } else {
                return false;
            }
        }
    }

    @Override
    public int hashCode() {
        if (this.hash == 0) {
            // Identical references give identical hash codes, so this stays consistent with the
            // identity-based equals. A null component contributes 0.
            int result = 17;
            result = 37 * result + (this.glyphs == null ? 0 : this.glyphs.hashCode());
            result = 37 * result + (this.names == null ? 0 : this.names.hashCode());
            result = 37 * result + (this.unicodes == null ? 0 : this.unicodes.hashCode());
            result = 37 * result + (this.differences == null ? 0 : this.differences.hashCode());
            result = 37 * result + (this.glyphSet == null ? 0 : this.glyphSet.hashCode());
            result = 37 * result + (this.primaryMap == null ? 0 : this.primaryMap.hashCode());
            result = 37 * result + (this.secondaryMap == null ? 0 : this.secondaryMap.hashCode());
            this.hash = result;
        }

        return this.hash;
    }

    static {
        FontEncoding.pool = new ObjectCache();
    }

    /**
     * Fallback characters used by mapChar, in this order after the glyph set's own character.
     */
    private static char hyphen = ('-');
    private static char minusSign = ((char) '\u2212');
}
