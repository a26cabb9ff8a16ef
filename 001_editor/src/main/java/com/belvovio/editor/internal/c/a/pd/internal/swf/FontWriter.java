/*
 * Writes one font as a DefineFont3 tag (code 75): TagHeaderWriter opens the tag, then the id, flag
 * bits, language and name follow, and writeGlyphs emits shapes and metrics for the characters in
 * the context's font record. writeGlyphs reserves the offset table and code-table offset, writes
 * the glyphs, then seeks back on the base stream to patch both before returning to the end, so the
 * output stream must support seeking.
 */
package com.belvovio.editor.internal.c.a.pd.internal.swf;

import com.belvovio.editor.internal.c.a.pd.internal.font.FontFace;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class FontWriter extends TagWriterBase {

    public FontWriter(DocumentWriterContext context) {
        super(context);
    }

    public void writeFont(FontFace font) {
        TagHeaderWriter tagWriter = new TagHeaderWriter(getContext());
        tagWriter.beginTag();
        getWriter().writeShort(getContext().getFontId(font)); //FontID
        getWriter().writeBit(true, false); // FontFlagsHasLayout
        getWriter().writeBit(false, false); // FontFlagsShiftJIS
        getWriter().writeBit(true, false); // FontFlagsSmallText
        getWriter().writeBit(false, false); // FontFlagsANSI
        getWriter().writeBit(false, false); // FontFlagsWideOffsets
        getWriter().writeBit(true, false); // FontFlagsWideCodes
        getWriter().writeBit(false, false); // FontFlagsItalic
        // The last flag flushes so the language byte starts on a byte boundary.
        getWriter().writeBit(false, true); // FontFlagsBold
        getWriter().writeByte(0); // LanguageCode
        // The name gets an "_AW" suffix; its length and each char are cast to bytes, keeping only
        // their low eight bits.
        String name = StringUtil.concat(new String[]{font.getName(), "_AW"});
        getWriter().writeByte((byte)(name.length()) & 0xff); // FontNameLen
        for (int i = 0; i < name.length(); i++)
            getWriter().writeByte((byte)(name.charAt(i)) & 0xff); //FontName
        writeGlyphs(font);
        getWriter().getStream().getBaseStream().seek(0L, 2); // to the end of the stream
        tagWriter.endTag(75); // DefineFont3
    }

    private void writeGlyphs(FontFace font) {
        FontMetrics2 fontEx = getContext().getFontRecord(font);

        getWriter().writeShort((short)fontEx.getSortedChars().length); // NumGlyphs

        // Offsets are measured from just after NumGlyphs; with 3 glyphs the table takes 6 bytes
        // and the code-table offset 2, so the first glyph's offset is 8.
        long offsetTablePosition = getWriter().getStream().getBaseStream().getPosition();
        short[] offsetTable = new short[fontEx.getSortedChars().length];
        // leave space for offset-table
        for (int i = 0; i < offsetTable.length; i++)
            getWriter().writeShort((short)0); // OffsetTable
        // write offset to code-table and initialize code table
        long offsetTableEndPosition = getWriter().getStream().getBaseStream().getPosition();
        getWriter().writeShort((short)0); // CodeTableOffset

        // write glyphs and update offset table
        GlyphWriter glyphWriter = new GlyphWriter(getContext());
        for (int i = 0; i < fontEx.getSortedChars().length; i++) {
            // Each glyph's start is recorded before it is written; offsets are 16-bit, matching
            // the WideOffsets flag left unset, while character codes below are 16-bit to match
            // WideCodes.
            offsetTable[i] = (short)(getWriter().getStream().getBaseStream().getPosition() - offsetTablePosition);
            //glyph shapes
            if (fontEx.getSortedChars()[i] != ' ')
                glyphWriter.writeGlyph(fontEx.getGlyph(fontEx.getSortedChars()[i]));
            else
                glyphWriter.writeSpace();
        }

        // now update the code table offset
        short codeTableOffset = (short)(getWriter().getStream().getBaseStream().getPosition() - offsetTablePosition);
        // The code-table offset goes into its reserved slot, then the whole offset table is
        // rewritten over its zero placeholders.
        getWriter().getStream().getBaseStream().setPosition(offsetTableEndPosition);
        getWriter().writeShort(codeTableOffset);
        getWriter().getStream().getBaseStream().setPosition(offsetTablePosition);
        // update the offset table
        for (int i = 0; i < offsetTable.length; i++)
            getWriter().writeShort(offsetTable[i]);
        getWriter().getStream().getBaseStream().seek(0L, 2);
        // write character codes
        for (int i = 0; i < fontEx.getSortedChars().length; i++)
            getWriter().writeShort((short)fontEx.getSortedChars()[i]);
        getWriter().writeShort(fontEx.getAscent()); // FontAscent
        getWriter().writeShort(fontEx.getDescent()); // FontDescent
        getWriter().writeShort(fontEx.getLineDescent()); // FontLeading
        // write metrics
        for (int i = 0; i < fontEx.getSortedChars().length; i++) {
            short charWidth = fontEx.getAdvance(fontEx.getSortedChars()[i]);
            getWriter().writeShort(charWidth); // FontAdvanceTable
        }

        // Each bounds entry is an all-zero quad, and writeQuad's final flush keeps every entry
        // byte-aligned.
        for (int i = 0; i < fontEx.getSortedChars().length; i++)
            getWriter().writeQuad(0, 0, 0, 0); // FontBoundsTable (zero quadruples)
        getWriter().writeShort((short)0); // FontKerningCount (0)
    }
}
