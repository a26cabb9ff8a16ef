package com.belvovio.editor.internal.c.a.i.internal.fonts2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.collections2.Hashtable2;
import com.belvovio.editor.internal.collections2.ICollection2;

/**
 * Looks up glyphs by character code.
 */
public class GlyphTable
{
    
    private final Hashtable2 glyphsByChar;
    private final boolean fallbackEnabled;
    private Glyph2 defaultGlyph;
    
    /**
     * Initializes a new instance of the {@link GlyphTable} class.
     *
     * @param enableFallback
     * Indicates that fallback to the glyphs for upper / lower case could be performed
     * when no glyph is found for given char code.
     */
    public GlyphTable(boolean enableFallback)
    {
        this.glyphsByChar = new Hashtable2();
        this.fallbackEnabled = enableFallback;
    }
    
    /**
     * Gets the glyph associated with specified char code.
     *
     * @param ch Character code.
     * @return Glyph object or null if no glyph had been associated.
     */
    public Glyph2 getGlyph(char ch)
    {
        Glyph2 glyph = (Glyph2) this.glyphsByChar.lookup(
            Character.valueOf(ch));
        if (glyph != null)
        {
            return glyph;
        }
        else if (this.fallbackEnabled)
        {
            if (CharHelper.isUpper(ch))
            {
                return (Glyph2) this.glyphsByChar.lookup(
                    Character.valueOf(CharHelper.toLower(ch)));
            }
            else
            {
                return (Glyph2) this.glyphsByChar.lookup(
                    Character.valueOf(CharHelper.toUpper(ch)));
            }
        }
        else
        {
            return null;
        }
    }
    
    /**
     * Sets a glyph associated with specified char code.
     *
     * @param ch Character code.
     * @param glyph Glyph object.
     */
    public void putGlyph(char ch, Glyph2 glyph)
    {
        this.glyphsByChar.set(Character.valueOf(ch), glyph);
    }
    
    /**
     * Gets the glyph count for the table.
     *
     * @return Number of glyphs.
     */
    public int getGlyphCount()
    {
        return this.glyphsByChar.size();
    }
    
    /**
     * Adds a glyph object to the table.
     *
     * @param glyph Glyph object.
     */
    public void addGlyph(Glyph2 glyph)
    {
        this.glyphsByChar.set(Character.valueOf(glyph.getCharCode()), glyph);
    }
    
    public Glyph2 getDefaultGlyph()
    {
        return this.defaultGlyph;
    }
    
    public void setDefaultGlyph(Glyph2 value)
    {
        this.defaultGlyph = value;
    }
    
    public Glyph2 getGlyphOrDefault(char ch)
    {
        Glyph2 glyph = this.getGlyph(ch);
        if (glyph != null)
        {
            return glyph;
        }
        else
        {
            return this.getFallbackGlyph();
        }
    }
    
    public Glyph2 findGlyphById(int glyphId)
    {
        for (Glyph2 glyph : (ICollection2<Glyph2>) this.glyphsByChar.getValues())
        {
            if (glyph.getGlyphIndex() == glyphId)
            {
                return glyph;
            }
        }
        return this.getFallbackGlyph();
    }
    
    private Glyph2 getFallbackGlyph()
    {
        if (this.defaultGlyph != null)
        {
            return this.defaultGlyph;
        }
        else
        {
            Glyph2 space = this.getGlyph(' ');
            if (space != null)
            {
                return space;
            }
            else
            {
                throw new InvalidOperationException(
                    "Cannot find a glyph for this character code.");
            }
        }
    }
}
