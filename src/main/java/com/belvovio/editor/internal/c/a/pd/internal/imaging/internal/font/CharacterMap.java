/*
 * Maps characters to CmapEntry glyphs, with a fallback for lookups that miss. Entries are keyed by
 * char; getGlyph tries the exact key and, when useCharCodeMapping is set, one alternate key from
 * SymbolFontHelper. getGlyphOrDefault and findGlyphByCode both end in getFallbackGlyph, which
 * returns the default glyph, else the space glyph, and throws if neither is present.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.font;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.imaging.internal.fonts.SymbolFontHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.AttributeMap;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

public class CharacterMap {
    private final AttributeMap glyphTable = new AttributeMap();
    private CmapEntry defaultGlyph;
    private final boolean useCharCodeMapping;

    public CharacterMap(boolean useCharCodeMapping)
    {
        this.useCharCodeMapping = useCharCodeMapping;
    }

    public final CmapEntry getGlyph(char key)
    {
        CmapEntry result = (CmapEntry) glyphTable.get(key);
        if (result != null)
        	return result;
        // On a miss with mapping enabled, exactly one retry is made: a key in the symbol range is
        // looked up in decoded form, any other key in encoded form, and the result can still be
        // null.
        if(useCharCodeMapping)
        {
            if(SymbolFontHelper.isSymbolCharRange(key))
            {
                return (CmapEntry) glyphTable.get((char)SymbolFontHelper.decodeSymbolChar(key));
            }
            else
            {
                return (CmapEntry) glyphTable.get((char)SymbolFontHelper.encodeSymbolChar(key));
            }
        }
        return null;
    }

    public final void putGlyph(char key, CmapEntry glyph)
    {
        glyphTable.put(key, glyph);
    }

    public final int getCount()
    {
        return glyphTable.size();
    }


    /**
     * Keys the glyph by its own character, replacing any entry already under that key; putGlyph
     * lets the key differ from the glyph's character.
     */
    public final void addGlyph(CmapEntry glyph)
    {
        glyphTable.put(glyph.getCharacter(), glyph);
    }

    public final CmapEntry getDefaultGlyph()
    {
        return defaultGlyph;
    }

    public final void setDefaultGlyph(CmapEntry value)
    {
        defaultGlyph = value;
    }

    public final CmapEntry getGlyphOrDefault(char key)
    {
        CmapEntry result = getGlyph(key);
        if (result != null)
        	return result;
        return getFallbackGlyph();
    }

    /**
     * Scans every entry and returns the first whose glyph index matches, in the map's iteration
     * order; with no match it uses the same fallback as getGlyphOrDefault and can throw.
     */
    public final CmapEntry findGlyphByCode(int glyphIndex)
    {
        Iterator iterator = glyphTable.values().iterator();
        try
        {
            while (iterator.hasNext())
            {
                CmapEntry entry = (CmapEntry) iterator.next();
                if(entry.getGlyphIndex() == glyphIndex)
                    return entry;
            }
        }
        finally
        {
            // Release the iterator if it holds resources.
            if (TypeHelper.isInstance(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }
        return getFallbackGlyph();
    }
    /**
     * Returns the default glyph, else the space glyph.
     */
    private CmapEntry getFallbackGlyph()
    {
        //fallback, default glyph

        CmapEntry result = defaultGlyph;
        if(result != null)
        	return result;

        // The space lookup also goes through getGlyph, so with mapping enabled its alternate key
        // is tried too.
        result = getGlyph(' ');
        if(result != null)
        	return result;

        throw new InvalidOperationException("Cannot find a glyph for this character code.");
    }
}
