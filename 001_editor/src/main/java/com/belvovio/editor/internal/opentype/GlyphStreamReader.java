/*
 * Builds one block from the raw glyf bytes of only the glyphs that a glyph set's scheduler
 * selects. getGlyph returns outlines for those glyphs from the source glyph cache and null for any
 * other glyph. extractBlock works in two passes. It first totals the selected glyphs' byte lengths
 * from the loca offsets, then copies each selected glyph's bytes, in ascending id order, into a
 * memory stream that goes to writeBlock. setGlyphSet has to be called before either method.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;

import java.util.Iterator;

/**
 * Copies the data of the glyphs in a glyph set into one block.
 */
public class GlyphStreamReader extends TrueTypeGlyphCache {
    /**
     * Supplies the scheduler that picks the glyph ids; stays null until setGlyphSet is called.
     */
    private ProxyFontWithCache glyphSet;

    /**
     * Takes only the parent's font file; the three numeric arguments passed up are all zero.
     */
    public GlyphStreamReader(TrueTypeGlyphCache parent) {
        super(parent.getFontFile(), 0L, 0L, 0L);
    }

    public final void setGlyphSet(ProxyFontWithCache value) {
        glyphSet = value;
    }

    @Override
    public GlyphOutline getGlyph(int which) {
        GlyphOutline outline;
        if (glyphSet.getScheduler().contains(which)) {
            outline = getSource().getGlyphCache().getGlyph(which);
        } else {
            outline = null;
        }
        return outline;
    }

    @Override
    public void extractBlock(byte[][] block, long[] length, long[] offset) {
        FontDataReader reader = new FontDataReader(getFontFile().getFontData());
        try {
            // First pass: length[0] collects the selected glyphs' sizes as an unsigned 32-bit
            // total, e.g. loca offsets 100 and 140 add 40.
            length[0] = 0L;

            Iterator iterator = glyphSet.getScheduler().iterator();
            try {
                while (iterator.hasNext()) {
                    int glyphId = TypeHelper.checkNotNull(iterator.next(), int.class).intValue();
                    long start = getSource().getGlyfTable().getOffsets().getValue(glyphId);
                    long end = getSource().getGlyfTable().getOffsets().getValue(glyphId + 1);
                    length[0] = (length[0] & 0xffffffffL) + (MathHelper.abs((int) end - (int) start) & 0xffffffffL) & 0xffffffffL;
                }
            } finally {
                if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }

            MemoryStream2 tmps = new MemoryStream2();
            try {
                BigEndianWriter out = new BigEndianWriter(tmps, true);
                try {
                    // Scratch buffer reused across glyphs and replaced only when a glyph is longer
                    // than it.
                    byte[] data = new byte[256];

                    // Walks ids in ascending order rather than the scheduler's order, so bytes are
                    // written sorted by glyph id.
                    for (int glyphIndex = 0; glyphIndex < getSource().getGlyfTable().getOffsets().size(); glyphIndex++) {
                        if (!(glyphSet.getScheduler().contains(glyphIndex))) {
                            continue;
                        }

                        long start = getSource().getGlyfTable().getOffsets().getValue(glyphIndex);
                        long end = getSource().getGlyfTable().getOffsets().getValue(glyphIndex + 1);
                        // Glyph offsets are added to the glyph cache length as a base; the sum
                        // wraps at 32 bits.
                        reader.seek(
                                ((getSource().getGlyphCache().getLength() & 0xffffffffL) + (start & 0xffffffffL)) & 0xffffffffL);
                        int len = MathHelper.abs((int) end - (int) start);

                        glyphSet.getFontData().getGlyfTable().getOffsets().getValue(glyphIndex);

                        if (data.length < len) data = new byte[len];
                        // Only the first len bytes are written, since the buffer may be larger
                        // than this glyph.
                        reader.readBytesInto(len, data, 0);
                        out.writeBytesCount(data, len);
                    }

                    // By this point length[0] holds the first-pass total and the stream holds
                    // every selected glyph.
                    writeBlock(out, tmps, block, length, offset);
                } finally {
                    if (out != null) {
                        out.dispose();
                    }
                }
            } finally {
                if (tmps != null) {
                    tmps.dispose();
                }
            }
        } finally {
            if (reader != null) {
                reader.dispose();
            }
        }
    }
}
