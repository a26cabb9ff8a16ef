/*
 * Maps code points to glyph indices through groups, each of which covers a contiguous range of
 * code points mapped to consecutive glyphs. read skips two header values, loads an 8192-byte
 * bitmap and the group records, and then hands off to the base reader. getGlyphIndex scans the
 * groups in their stored order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import java.util.ArrayList;

/**
 * Unicode full repertoire.
 */
public class Cmap12Subtable extends CmapSubtable {
    private byte[] glyphBitmap; // 8192
    private Cmap12Group[] groups;

    Cmap12Subtable(CmapTable3 font) {
        super(3, 1, font);
    }

    Cmap12Subtable(int pId, int eId, CmapTable3 font) {
        super(pId, eId, font);
    }

    @Override
    void read(BinaryReader2 reader) {
        // skip unused values
        reader.readUnsignedIntValue();
        reader.readUnsignedIntValue();

        glyphBitmap = new byte[8192];
        for (int i = 0; i < glyphBitmap.length; i++) {
            glyphBitmap[i] = reader.readByteValue();
        }

        long nGroups = reader.readUnsignedIntValue() & 0xffffffffL;
        ArrayList<Cmap12Group> groupList = new ArrayList<Cmap12Group>();
        for (long i = 0; i < (nGroups & 0xffffffffL); i++) {
            Cmap12Group group = new Cmap12Group();
            group.startChar = reader.readUnsignedIntValue();
            group.endChar = reader.readUnsignedIntValue();
            group.startGlyph = reader.readUnsignedIntValue();
            groupList.add(group);
        }
        groups = groupList.toArray(new Cmap12Group[0]);
        super.read(reader);
    }

    @Override
    public long getGlyphIndex(long unicode) {
        // Within a matching group, the glyph is startGlyph plus the code point's distance from
        // startChar. For a group 0x41..0x5A starting at glyph 36, code 0x43 gives glyph 38. The
        // scan returns 0 as soon as the code point is below a group's start, which relies on the
        // groups being stored in ascending order. A code point that matches no group also gives 0.
        for (int i = 0; i < groups.length; i++) {
            if (unicode >= (groups[i].startChar & 0xffffffffL)
                    && unicode <= (groups[i].endChar & 0xffffffffL)) {
                return (groups[i].startGlyph & 0xffffffffL) + unicode
                        - (groups[i].startChar & 0xffffffffL);
            } else if (unicode < (groups[i].endChar & 0xffffffffL)
                    && unicode < (groups[i].startChar & 0xffffffffL)) {
                return 0;
            }
        }
        return 0;
    }

    private static class Cmap12Group {
        public long startChar;
        public long endChar;
        public long startGlyph;
    }
}
