package com.belvovio.editor.internal.font.tables;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.collections2.Hashtable2;
import com.belvovio.editor.internal.c.a.i.internal.graphics2.FontNames;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2.Glyph;

import java.util.Iterator;

/**
 * Provides access to glyphs within the font by the character values.
 */
public class GlyphCollection {
    private final Hashtable2 glyphsByChar = new Hashtable2();
    private Glyph defaultGlyph;
    private final boolean fallbackEnabled;

    public GlyphCollection(boolean fallbackEnabled) {
        this.fallbackEnabled = fallbackEnabled;
    }

    /**
     * Tries the exact char first. With fallback on, it makes one more try with the private-use
     * counterpart, or with the original for a private-use char. Returns null when nothing matches.
     */
    public final Glyph findGlyph(char ch) {
        Glyph glyph = (Glyph) this.glyphsByChar.lookup(ch);
        if (glyph != null) {
            //If we found the standard char, then return it.
            return glyph;
        } else // The regular user chars didn't have a hit, so lets check to see about the alternate values.
        if (fallbackEnabled) {

            if (FontNames.isPrivateUse(ch)) //We are a PUA char, so check the original
            {
                return (Glyph) this.glyphsByChar.lookup(FontNames.fromPrivateUse(ch));
            } else // We are a normal char, so check the PUA
            {
                return (Glyph) this.glyphsByChar.lookup(FontNames.toPrivateUse(ch));
            }
        } else {
            //We don't support fallback, and we've already tried to retrieve the character, so we must not have the glyph.
            return null;
        }
    }

    public final void mapGlyph(char ch, Glyph glyph) {
        // Replaces any glyph already mapped to this char.
        this.glyphsByChar.set(ch, glyph);
    }

    /**
     * Gets the number of glyphs.
     *
     * @return The number of glyphs within the GlyphCollection.
     */
    public final int getGlyphCount() {
        // Counts mapped chars, so a glyph mapped under several chars is counted more than once.
        return this.glyphsByChar.size();
    }

    public final void addGlyph(Glyph glyph) {
        // Keyed by the glyph's own char code; a later glyph with the same code replaces the
        // earlier one.
        this.glyphsByChar.set(glyph.getCharCode(), glyph);
    }

    /**
     * Gets the default glyph, that represents the not-found character.
     *
     * @return Glyph.
     */
    public final Glyph getDefaultGlyph() {
        return this.defaultGlyph;
    }

    public final void setDefaultGlyph(Glyph value) {
        this.defaultGlyph = value;
    }

    public final Glyph getGlyphOrDefault(char ch) {
        Glyph glyph = this.findGlyph(ch);
        if (glyph != null) {
            return glyph;
        }
        // Never returns null; it throws when neither a default glyph nor a space is available.
        return this.resolveDefaultGlyph();
    }

    public final Glyph findGlyphByIndex(int value) {
        // Linear scan over all glyphs. When several chars share an index, any of their entries may
        // match first.
        Iterator enumerator = this.glyphsByChar.getValues().iterator();
        try {
            while (enumerator.hasNext()) {
                Glyph g = (Glyph) enumerator.next();
                if (g.getGlyphIndex() == value) {
                    return g;
                }
            }
        } finally {
            if (TypeHelper.isInstance(enumerator, IDisposable.class)) {
                ((IDisposable) enumerator).dispose();
            }
        }

        // An unknown index gets the default glyph rather than null, and can throw like
        // getGlyphOrDefault.
        return this.resolveDefaultGlyph();
    }

    private Glyph resolveDefaultGlyph() {
        if (this.defaultGlyph != null) {
            return this.defaultGlyph;
        }
        // Space is looked up with the same fallback rules as any other char.
        Glyph space = this.findGlyph((char) 32);
        if (space != null) {
            return space;
        }
        throw new InvalidOperationException("Cannot find a glyph for this character code.");
    }
}
