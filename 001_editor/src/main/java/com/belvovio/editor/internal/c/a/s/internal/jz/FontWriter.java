/*
 * Serializes one font face as a single record with tag code 75. writeFont writes the context's id
 * for the font, a run of flag bits and a length-prefixed name, then writeGlyphs adds glyph data
 * from the context's GlyphEncoder. Every per-glyph array written there (offsets and shapes, codes,
 * advances, zero bounds) follows the encoder's sorted code order, so index i in each refers to the
 * same code. The offset table is first reserved with zeros and filled in after the shapes are
 * written.
 */
package com.belvovio.editor.internal.c.a.s.internal.jz;

import com.belvovio.editor.internal.c.a.s.internal.font.FontFace;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Writes fonts to SWF files.
 */
public class FontWriter extends WriterBase {

    /**
     * Initializes a new instance of the {@link FontWriter} class.
     *
     * @param context The serialization context.
     */
    public FontWriter(WriterContext context) {
        super(context);
    }

    /**
     * Writes the specified font.
     *
     * @param font The font to write.
     */
    public final void writeFont(FontFace font) {
        RecordScope scope = new RecordScope(getContext());

        scope.begin();
        getBitWriter().writeShort(getContext().getFontId(font));
        getBitWriter().writeBit(true, false);
        getBitWriter().writeBit(false, false);
        getBitWriter().writeBit(true, false);
        getBitWriter().writeBit(false, false);
        getBitWriter().writeBit(true, false);
        getBitWriter().writeBit(true, false);
        getBitWriter().writeBit(false, false);
        getBitWriter().writeBit(false, true);
        getBitWriter().writeByte((byte)0);
        // The written name is the font's full name plus "_AW"; for "Arial" that is "Arial_AW", so
        // the length byte below is 8.
        String aliasNameXXXaw = StringHelper.concat(new String[]{font.getFullName(), "_AW"});
        getBitWriter().writeByte((byte)aliasNameXXXaw.length() & 0xff);
        for (int i = 0; i < aliasNameXXXaw.length(); i++) {
            // Each character is emitted as its low 8 bits, one byte per char.
            getBitWriter().writeByte((byte)aliasNameXXXaw.charAt(i) & 0xff);
        }

        writeGlyphs(font);

        getBitWriter().getStream().getBaseStream().seek(0, 2);
        scope.end(75);
    }

    private void writeGlyphs(FontFace font) {
        GlyphEncoder encoder = getContext().getGlyphEncoder(font);
        getBitWriter().writeShort((short)encoder.getSortedCodes().length);

        // The offsets below, and endpos, are measured from here, the start of the offset table,
        // not from the record start.
        long tableStart = getBitWriter().getStream().getBaseStream().getPosition();
        int[] offsets = new int[encoder.getSortedCodes().length];
        // Placeholders, one per code. With three codes, the 12 bytes of slots plus the slot at
        // opstart put the first glyph at offset 16.
        for (int i = 0; i < offsets.length; i++) {
            getBitWriter().writeInt(0);
        }

        long opstart = getBitWriter().getStream().getBaseStream().getPosition();
        getBitWriter().writeInt(0);
        ShapeWriter3 content = new ShapeWriter3(getContext());
        for (int i = 0; i < encoder.getSortedCodes().length; i++) {
            offsets[i] = (int)(getBitWriter().getStream().getBaseStream().getPosition() - tableStart);
            int entry = encoder.getSortedCodes()[i];
            // Code 32 gets an empty shape instead of an outline from glyphFor.
            if (entry != 32) {
                content.writeContent(encoder.glyphFor(entry));
            } else {
                content.writeEmpty();
            }
        }

        int endpos = (int)(getBitWriter().getStream().getBaseStream().getPosition() - tableStart);
        // The end offset goes into the slot just after the table, then each real offset overwrites
        // its placeholder in order.
        getBitWriter().getStream().getBaseStream().setPosition(opstart);
        getBitWriter().writeInt(endpos);
        getBitWriter().getStream().getBaseStream().setPosition(tableStart);
        for (int i = 0; i < offsets.length; i++) {
            getBitWriter().writeInt(offsets[i]);
        }

        // The patching left the position inside the offset table; returning to the end keeps the
        // code list from overwriting glyph data.
        getBitWriter().getStream().getBaseStream().seek(0, 2);
        for (int i = 0; i < encoder.getSortedCodes().length; i++) {
            getBitWriter().writeShort((short)encoder.getSortedCodes()[i]);
        }

        getBitWriter().writeShort(encoder.getAscent());
        getBitWriter().writeShort(encoder.getDescent());
        getBitWriter().writeShort(encoder.getLineDescent());

        for (int i = 0; i < encoder.getSortedCodes().length; i++) {
            short advance = encoder.getCharWidth(encoder.getSortedCodes()[i]);
            getBitWriter().writeShort(advance);
        }

        for (int i = 0; i < encoder.getSortedCodes().length; i++) {
            getBitWriter().writeQuadValues(0, 0, 0, 0);
        }

        getBitWriter().writeShort((short)0);
    }
}
