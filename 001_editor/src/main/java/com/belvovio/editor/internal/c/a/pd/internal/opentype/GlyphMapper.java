/*
 * Translates between character codes and glyph ids for an editable font, using its cmap subtable
 * and falling back to the post table's glyph names. createKey turns codes into LongValue keys, and
 * its cmap path runs mapGlyph. The reverse, toCharCode, either reads a lazily built glyph-to-code
 * array or maps a glyph name back to a code through GlyphNames. New mappings are written straight
 * into the cmap.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class GlyphMapper implements GlyphEncoding
{
    private EditableFont font;
    /**
     * This is a reverse map indexed by glyph id, built once on first use and then reused.
     */
    private char[] cache = null;

    GlyphMapper(EditableFont font)
    {
        this.font = font;
    }

    @Override
    public long toCharCode(GlyphKey key)
    {
        LongValue kv = TypeHelper.tryCast(key, LongValue.class);
        if (kv != null)
        {
            CmapSubtable subtable = font.getTables().getCmap().getSubtable();
            // The cached cmap path is used unless the subtable is platform 3, encoding 0. That
            // case, and a missing subtable, go to the name lookup below.
            if (subtable != null && ((subtable.getPlatformId() & 0xFFFF) != 3 || (subtable.getEncodingId() & 0xFFFF) != 0))
            {
                // [TODO]: ineffective as cache is built off all codepoints.
                // reverse building is only needed for given subset
                if (cache == null)
                {
                    cache = new char[font.getTables().getHead().getNumGlyphs() & 0xFFFF];
                    for (long codepoint : subtable.getCodePoints())
                    {
                        long glyph = subtable.getGlyphIndex((long)TypeHelper.toChar(codepoint, 10));
                        // Glyph 0 is skipped. When several code points reach the same glyph, the
                        // last one iterated wins.
                        if (glyph != 0)
                        {
                            cache[(int)glyph] = TypeHelper.toCharUnboxed(codepoint, 10);
                        }
                    }
                }

                // glyph id out of range
                if (kv.getValue() < 0 || kv.getValue() >= ( font.getTables().getHead().getNumGlyphs() & 0xFFFF ))
                {
                    return 0;
                }

                return (char)cache[(int)kv.getValue()];
            }
            else
            {
                if (font.getTables().getPost() != null )
                {
                    String name = font.getTables().getPost().getGlyphName(kv.getValue());
                    // A .notdef name falls through to return 0.
                    if (!".notdef".equals(name))
                    {
                        return (char)(int)GlyphNames.getInstance().getCode(name);
                    }
                }
            }
        }

        return 0;
    }

    @Override
    public void addMapping(long code, long index)
    {
        font.getTables().getCmap().addMapping(index, code);
    }

    @Override
    public GlyphKey getKey(long code)
    {
        return createKey(code);
    }

    @Override
    public GlyphKey createKey(long code)
    {
        CmapSubtable subtable = null;
        if (this.font.getTables().getCmap() != null)
        {
            subtable = this.font.getTables().getCmap().getSubtable();
        }

        long id = 0;

        if (subtable != null)
        {
            // When a subtable exists, a key is always returned, even for glyph id 0.
            id = mapGlyph(subtable, code);

            return new LongValue(id);
        }

        if (this.font.getTables().getPost() != null)
        {
            String name = GlyphNames.getInstance().getName(code);
            id = this.font.getTables().getPost().getGlyphIndex(name);
            if (id != 0)
            {
                return  new LongValue(id);
            }
        }

        // This is an error only when both tables are absent. A cmap with no subtable and no post
        // table returns null, as does a post lookup that gives id 0.
        if (this.font.getTables().getCmap() == null && this.font.getTables().getPost() == null)
        {
            throw new FontException("Font doesn't include tables to decode text");
        }

        return null;
    }

    @Override
    public GlyphKey findKey(CharacterSlot slot, long code) {
        GlyphKey key = null;

        CmapKey ckey = TypeHelper.tryCast(slot, CmapKey.class);
        if (ckey != null)
        {
            // Only the first matching subtable is used, and slots that are not CmapKey return
            // null.
            CmapSubtable[] ts = font.getTables().getCmap().findSubtables(ckey.getPlatformId(), ckey.getEncodingId());
            key = new LongValue(ts[0].getGlyphIndex(code));
        }
        return key;
    }

    private long mapGlyph(CmapSubtable subtable, long code)
    {
        long id = subtable.getGlyphIndex(code);

        // An id at or past the glyph count becomes 0. An id of 0 for a code below 256 is retried
        // at 0xF000 plus the code; for example, 0x41 looks up 0xF041.
        if (id < this.font.getGlyphCount())
        {
            // symbolic fonts may map single-byte codes into the 0xF000-0xF0FF range
            if (id == 0 && code < 256) id = subtable.getGlyphIndex((long)(char)(0xF000 + (int)code));
        }
        else
        {
            id = 0;
        }
        return id;
    }

}
