/*
 * Exposes a glyph table limited to the glyph indices held in the locked font's cache store.
 * Lookups outside that set report invalid or null, and all others are forwarded to the source font
 * program's glyph table. readBytes walks the loca offsets and copies only the byte ranges of kept
 * glyphs, in index order, from the source stream into a memory stream, then passes it on to
 * finishBytes. setFont must be called before any other member, because each of these methods reads
 * the font.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

class GlyphDataTable extends GlyfTable {
    private LockedFont font;

    GlyphDataTable(GlyfTable table) {
        // Only the given table's source is kept from it.
        super(table.getSource(), 0, 0, 0);
    }

    void setFont(LockedFont value) {
        font = value;
    }

    @Override
    public boolean isGlyphIndexValid(int index) {
        if (font.getCacheStore().contains(index)) {
            return getSource().getFontProgram().getGlyphTable().isGlyphIndexValid(index);
        }
        return false;
    }

    @Override
    public PathObject getGlyph(long index) {
        if (font.getCacheStore().contains((int) index)) {
            return getSource().getFontProgram().getGlyphTable().getGlyph(index);
        }
        return null;
    }

    @Override
    void readBytes(byte[][] bytes, long[] bytesSize, long[] offset) {
        BigEndianReader reader = new BigEndianReader(getSource().getStream());
        try {
            // The total size is the sum of each kept glyph's loca span, masked to unsigned 32
            // bits; for example, offsets 100 and 140 add 40.
            bytesSize[0] = 0;
            for (Integer itemKey : font.getCacheStore().getKeys()) {
                long index0 = getFont().getLoca().getOffset().get(itemKey) & 0xffffffffL;
                long index1 = getFont().getLoca().getOffset().get(itemKey + 1) & 0xffffffffL;
                bytesSize[0] = (bytesSize[0] & 0xffffffffL) + (MathUtils.abs(index1 - index0) & 0xffffffffL);
            }

            MemoryStream ms = new MemoryStream();
            try {
                BigEndianWriter writer = new BigEndianWriter(ms, true);
                try {
                    byte[] buffer = new byte[256];
                    for (int index = 0; index < getFont().getLoca().getOffset().size(); index++) {
                        if (font.getCacheStore().contains(index)) {
                            long offset0 = getFont().getLoca().getOffset().get(index) & 0xffffffffL;
                            long offset1 = getFont().getLoca().getOffset().get(index + 1) & 0xffffffffL;
                            // Glyph data is read at the loca offset plus the header length, so
                            // loca offsets count from that point.
                            reader.setPosition((getFont().getHeader().getLength() & 0xffffffffL) + offset0);
                            int count = (int) MathUtils.abs(offset1 - offset0);
                            long arrayPosition = font.getFontProgram().getLoca().getOffset().get(index) & 0xffffffffL;
                            // The buffer only grows, and it is reused for each glyph that fits.
                            if (buffer.length < count) {
                                buffer = new byte[count];
                            }
                            reader.readInto(count, buffer, 0);
                            writer.writeBytesLength(buffer, count);
                        }
                    }
                    finishBytes(writer, ms, bytes, bytesSize, offset);
                } finally {
                    if (writer != null) {
                        writer.dispose();
                    }
                }
            } finally {
                if (ms != null) {
                    ms.dispose();
                }
            }
        } finally {
            if (reader != null) {
                reader.dispose();
            }
        }
    }
}
