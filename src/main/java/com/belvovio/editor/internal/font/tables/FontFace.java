package com.belvovio.editor.internal.font.tables;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * One face of a TrueType/OpenType font as FontEntryParser.loadFace reads it: its names, its
 * metrics in font design units, its style and its character map.
 */
public class FontFace {
    private final NameTable names;
    private final int unitsPerEm;
    private final int ascent;
    private final int descent;
    private final int height;
    private final byte[] panose;
    private final int style;
    private final CmapTable cmap;
    private final HmtxTable hmtx;
    private GlyphCollection glyphs;

    FontFace(NameTable names, int unitsPerEm, int ascent, int descent, int height, byte[] panose, int style,
             CmapTable cmap, HmtxTable hmtx) {
        this.names = names;
        this.unitsPerEm = unitsPerEm;
        this.ascent = ascent;
        this.descent = descent;
        this.height = height;
        this.panose = panose;
        this.style = style;
        this.cmap = cmap;
        this.hmtx = hmtx;
    }

    /** FontStyle bits of the face: 1 bold, 2 italic. */
    public final int getStyle() {
        return this.style;
    }

    public final int getUnitsPerEm() {
        return this.unitsPerEm;
    }

    public final int getAscent() {
        return this.ascent;
    }

    public final int getDescent() {
        return this.descent;
    }

    /** Line spacing: ascent, descent and the external leading. */
    public final int getHeight() {
        return this.height;
    }

    /** The ten PANOSE bytes of the OS/2 table; all zero when the font has none. */
    public final byte[] getPanose() {
        return this.panose;
    }

    /** True when the font maps its characters through a Windows symbol (3, 0) cmap. */
    public final boolean isSymbolFont() {
        return this.cmap != null && this.cmap.hasSymbolSubtable();
    }

    public final GlyphCollection getGlyphCollection() {
        if (this.glyphs == null) {
            this.glyphs = this.cmap == null ? new GlyphCollection(false) : this.cmap.getGlyphCollection(this.hmtx);
        }

        return this.glyphs;
    }

    /**
     * Every family and full name the font gives in any language, and its PostScript name.
     */
    public final String[] getAliases() {
        Set<String> aliases = new LinkedHashSet<String>();
        int[] ids = {NameId.familyName, NameId.fullFontName, NameId.postScriptName};
        for (int id : ids) {
            String[] all = this.names.getAllNames(id);
            if (all != null) {
                for (String s : all) {
                    aliases.add(s);
                }
            }
        }

        return aliases.toArray(new String[0]);
    }

    /** True when name is one of the aliases, compared case-insensitively. */
    public final boolean hasName(String name) {
        for (String alias : this.getAliases()) {
            if (StringHelper.compare(alias, name, true) == 0) {
                return true;
            }
        }

        return false;
    }
}
