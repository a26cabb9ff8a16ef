/*
 * Builds and writes a PDF font descriptor object for one PdfFont, along with the streams it links
 * to. The constructor picks a font file stream from the font's type and, when embedding is
 * enabled, creates a CIDSet stream. writeTo emits the descriptor dictionary first. It then writes
 * the font file stream, after the font has written its data into it, and finally the CIDSet
 * stream. The dictionary refers to both streams through their references, so each stream is
 * written as its own object after the dictionary.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fonts10;

import com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.BrushPatternBase;
import com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.PdfWriter;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.Annotation2;

public class FontDescriptor extends Annotation2 {
    /**
     * Supplies the metrics that fill the dictionary and the bytes that go into the font file
     * stream.
     */
    private PdfFont font;
    /**
     * Stays null for simple TrueType fonts, so their descriptor has no font file entry and writeTo
     * asks the font for no data.
     */
    private FontFileStream fontFile;
    private BrushPatternBase cidSet;

    public FontDescriptor(DocumentContext context, PdfFont font) {
        super(context);
        this.font = font;
        // Any type other than the four listed throws, so an unknown type fails at construction
        // rather than at write time.
        switch (font.getFontType()) {
            case CompositeFontType.COMPOSITE_CID_TYPE0_TOP_DICT:
            case CompositeFontType.COMPOSITE_CID_TYPE0_OPEN_TYPE:
                fontFile = new FontFile3Stream(context, "/CIDFontType0C");
                break;

            case CompositeFontType.COMPOSITE_CID_TYPE2:
                fontFile = new FontFile2Stream(context);
                break;

            case CompositeFontType.SIMPLE_TRUE_TYPE:
                break;

            default:
                throw new InvalidOperationException2("Unexpected font type.");
        }

        // cidSet stays null unless embedding is enabled; writeTo and writeDescriptor check the
        // same flag before using it.
        if (PdfFont.isEmbeddingEnabled()) {
            this.cidSet = new BrushPatternBase(context);
        }
    }

    @Override
    public void writeTo(PdfWriter writer) {
        writeDescriptor(writer);
        if (fontFile != null) {
            // The font must fill the stream before the stream object is written, or the written
            // body would not hold the font bytes.
            font.writeFontData(fontFile.getStream());
            fontFile.writeTo(writer);
        }
        if (PdfFont.isEmbeddingEnabled()) {
            cidSet.setBits((byte)(-128));
            cidSet.writeTo(writer);
        }
    }

    private void writeDescriptor(PdfWriter writer) {
        writer.beginObject(this);
        writer.beginDictionary();
        writer.writeNameEntry("/Type", "/FontDescriptor");
        writer.writeNameEntry("/FontName", StringUtil.format("/{0}", new Object[]{font.getFontName()}));
        writer.writeEntry("/StemV", 80);
        writer.writeEntry("/Descent", font.getDescent());
        writer.writeEntry("/Ascent", font.getAscent());
        writer.writeEntry("/CapHeight", font.getCapHeight());
        writer.writeEntry("/Flags", font.getFlags());
        writer.writeEntry("/ItalicAngle", font.getItalicAngle());
        writer.writeEntry("/FontBBox", font.getFontBBox().toArray());
        // The same flag guards creation in the constructor, so cidSet is non-null whenever its
        // reference is written here.
        if (PdfFont.isEmbeddingEnabled()) {
            writer.writeNameEntry("/CIDSet", cidSet.getReference());
        }
        if (fontFile != null) {
            writer.writeNameEntry(fontFile.getFontFileKey(), fontFile.getReference());
        }
        writer.endDictionary();
        writer.endObject();
    }
}
