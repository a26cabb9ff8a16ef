/*
 * Maps character codes to glyph names through a standard encoding table, and glyph names back to
 * codes through a cmap table that is created lazily on first use. The reverse name-to-code map is
 * built from codes 0 to 255 on its first request and then cached. getFirstCharacter relies on both
 * the cmap table and that reverse map. Adding glyphs and setting ranges are not supported.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

 public class CmapEncoding implements GlyphEncoding, CharacterMap
{
     CmapEncoding(FontProgram3 source)
    {
        nameMap = new StandardEncodingTable();
        _source = source;
    }

    private StandardEncodingTable nameMap;
     StandardEncodingTable getNameMap()
    {
        return nameMap;
    }


    private CmapTable cmapTable;
    /**
     * Guards the one-time creation of cmapTable in getCmapTable.
     */
    private Object lock = new Object();

    CmapTable getCmapTable()
    {
        if (cmapTable == null )
        {
            synchronized(lock)
            {
                // Second check inside the lock stops two threads that both saw null from each
                // creating a table; setCmapTable replaces the table without taking the lock.
                if(cmapTable == null )
                {
                    cmapTable = CmapTableProvider.createCmapTable();

                }
            }
        }

        return cmapTable;
    }

    void setCmapTable(CmapTable value)
    {
        cmapTable = value;
    }


    private FontProgram3 _source;

    @Override
    public GlyphKey getGlyph(long code)
    {
        // A code missing from the name map still yields a GlyphName, with a null name, rather than
        // null.
        String name = getNameMap().containsKey((int)code)? getNameMap().getName((int)code) : null;
        return new GlyphName(name);
    }


    @Override
    public GlyphKey putGlyph(CharacterSlot slot, long glyph)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setRange(long start,long end)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public long getCharCode(GlyphKey name)
    {
        // The cmap code is narrowed to char, so only its low 16 bits survive: 0x10041 becomes
        // 0x41. Keys that are not a GlyphName give 0.
        return name instanceof GlyphName?((((char)(int)getCmapTable().getCode(((GlyphName)name).getName())))):0L;

    }

    @Override
    public GlyphKey getFirstCharacter(long glyph)
    {
        int count = getCmapTable().getCount(glyph);
        for (int i = 0; i < count; i++)
        {
            // Names are tried in index order, and a name whose reverse code is 0 is skipped, so
            // notdef comes back when no name maps to a nonzero code.
            String name = getCmapTable().getGlyphName(glyph, i);

            if (getReverseCmap().containsName(name) && getReverseCmap().getIndex(name) != 0)
            {
                return new GlyphName(name);
            }
        }

        return GlyphName.getNotdef();
    }


    private NameIndexMap reverseCmap;
    @Override
    public NameIndexMap getReverseCmap()
    {
        if (reverseCmap != null)
        {
            return reverseCmap;
        }
        // Built once and cached, so later changes to the name map are not reflected here.
        reverseCmap = new NameIndexMap();

        // Map each glyph name to its first code in the single-byte range
        for (int i = 0; i < 256; i++)
        {
            if (getNameMap().containsKey(i) && getNameMap().getName(i) != null)
            {
                // Keeps the lowest code for a repeated name: if codes 32 and 160 both map to
                // "space", the name maps to 32.
                if (!reverseCmap.containsName(getNameMap().getName(i)))
                {
                    reverseCmap.addIndex(getNameMap().getName(i), i);
                }
            }
        }
        return reverseCmap;
    }
}
