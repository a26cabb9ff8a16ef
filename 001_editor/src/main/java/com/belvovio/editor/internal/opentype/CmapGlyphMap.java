/*
 * Maps between character codes and glyph ids through the font's primary cmap subtable. readChar
 * turns a glyph id back into a character, either through a reverse table built once on first use
 * or through post glyph names when no usable subtable exists. getNodeAt goes the other way and
 * retries codes in the symbol range. setChar writes a mapping back to the cmap table.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class CmapGlyphMap implements CharMap {
	private TtfFont font;
	public CmapGlyphMap(TtfFont font)
            {
                this.font = font;
            }

	/**
	 * Reverse map indexed by glyph id; it stays null until readChar first needs it and is never
	 * rebuilt afterwards.
	 */
	private char[] unicodeByGlyph = null;
	
	@Override
	public final char readChar(ValueObject chId)
            {
                SmallInt glyphId = TypeHelper.asType(chId, SmallInt.class);	
                if (glyphId != null)
                {
                    CharMapping entry = this.font.getFontData().getCmapTable().getPrimary();     
                    // A missing primary subtable, or one with platform 3 and encoding 0, counts as
                    // unusable.
                    boolean use = entry != null && ((entry.getPlatformId() & 0xffff) != 3 || (entry.getEncodingId() & 0xffff) != 0);
                    // without a usable cmap subtable, fall back to the glyph names from post
                    if (!use)
                    {
                        if (this.font.getFontData().getPostTable() != null)
                        {
                            String gName = this.font.getFontData().getPostTable().getGlyphName(glyphId.getValue());
                            // Names other than .notdef are resolved through UnicodeTable; a
                            // missing post table or a .notdef name yields 0.
                            if (!".notdef".equals(gName))
                            {
                                return UnicodeTable.instance.getCharCode(gName);
                            }
                        }
                        return 0;
                    }
                    
                    if(this.unicodeByGlyph == null)
                    {
                        this.unicodeByGlyph = new char[this.font.getFontData().getLocaTable().getFlags()];
                        
                        // Because i is a char, i <= 0xffff is always true and i++ would wrap to 0,
                        // so the break below is what ends the scan after code 0xffff.
                        for(char i = 0; i <= 0xffff; i++)
                        {
                            int glyphIndex = entry.lookup(i);
                            
                            // Codes are visited in rising order, so a glyph reached by several
                            // codes keeps the lowest one; glyph 0 is never recorded.
                            if(glyphIndex != 0 && this.unicodeByGlyph[glyphIndex] == 0)
                                this.unicodeByGlyph[glyphIndex] = i;	
                                
                            if(i >= 0xffff) break;
                        }
                    }
                    
                    // Ids outside the table's range return 0 instead of indexing the array.
                    if(glyphId.getValue() < 0 || glyphId.getValue() >= (this.font.getFontData().getLocaTable().getFlags() & 0xffff))
                        return 0;
                    
                    return this.unicodeByGlyph[glyphId.getValue()];
                }
                
                return 0;
            }         

	@Override
	public final void setChar(int chId, char value)
            {
                this.font.getFontData().getCmapTable().updateEntries(value, chId);
            }    

	@Override
	public final ValueObject getNode(int rune)
            {
                return this.getNodeAt(rune);
            }

	@Override
	public final ValueObject getNodeAt(int rune)
            {
                int result = 0;
                CharMapping entry = this.font.getFontData().getCmapTable().getPrimary();
                if (entry != null)
                {
                    int gid = entry.lookup(rune);
                    
                    if (gid < this.font.getGlyphCount())
                    {
                        result = gid;
                        
                        if (gid == 0 && rune < 0x100)
                        {
                            // this could be a symbol font
                            // 0xf000 - 0xf0ff
                            // convert 0x20 -> 0xf020
                            // convert 0x41 -> 0xf041
                            // only try if failed the first time
                            gid = entry.lookup((char)(0xf000 + rune));
                            result = gid;
                        }
                    }
                    
                    return new SmallInt(result);
                }
                // Without a primary subtable there is no node, so callers get null rather than
                // glyph 0.
                return null;
            }
}// class CmapGlyphMap
