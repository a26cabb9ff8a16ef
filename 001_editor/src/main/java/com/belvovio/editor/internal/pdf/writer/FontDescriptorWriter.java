/*
 * Emits a PDF font descriptor dictionary for one FontResource, then the embedded font program and
 * an optional CID set stream. The constructor picks the font file stream from the font type and
 * creates the CID set only when the context asks for it. writeTo writes the descriptor first,
 * which points to both objects by reference, and then writes the objects themselves.
 */
package com.belvovio.editor.internal.pdf.writer;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Writes font descriptor.
 */
class FontDescriptorWriter extends PdfObject {
    /**
     * Stays null for font type 3, so writeTo and writeDescriptor both skip the font file.
     */
    private FontFileStream fontFileRef;
    private final FontResource font;
    private StreamObject cidSet;

    /**
     * Initializes a new instance of the {@link FontDescriptorWriter} class.
     */
    FontDescriptorWriter(DocumentContext cxt, FontResource font) {
        super(cxt);

        this.font = font;

        // Font types 0 and 1 share a typed stream tagged /CIDFontType0C, type 2 gets a basic
        // stream, type 3 embeds nothing, and any other value fails construction.
        switch (font.getFontType()) {
            case 0:
            case 1:
                this.fontFileRef = new TypedFontFileStream(cxt, "/CIDFontType0C");
                break;

            case 2:
                this.fontFileRef = new BasicFontFileStream(cxt);
                break;

            case 3:
                break;

            default:
                throw new InvalidOperationException("Unexpected font type.");
        }

        // isCidSetRequired must give the same answer here and at write time, because cidSet stays
        // null when it was false.
        if (this.cxt.isCidSetRequired()) {
            this.cidSet = new StreamObject(cxt);
        }
    }

    @Override
    public void writeTo(PdfWriter2 writer) {

        // Descriptor object defines font details.

        this.writeDescriptor(writer);

        // Font file represents embedded font program.

        if (this.fontFileRef != null) {
            // The font fills the file stream before the stream is written. The base
            // FontResource.writeStream does nothing, so the stream stays empty unless a subclass
            // overrides it.
            this.font.writeStream(this.fontFileRef.getStream());
            this.fontFileRef.writeTo(writer);
        }

        // CID set stores information about used glyphs.

        if (cxt.isCidSetRequired()) {
            this.cidSet.writeByte((byte) 0x80);
            cidSet.writeTo(writer);
        }
    }

    /**
     * Writes dictionary object.
     */
    private void writeDescriptor(PdfWriter2 writer) {

        writer.beginObject(this);
        writer.beginDictionary();

        writer.writeEntry("/Type", "/FontDescriptor");
        writer.writeEntry("/FontName", StringHelper.format("/{0}", new Object[]{this.font.getBaseFontName()}));
        // StemV is written as a fixed 80 for every font instead of being taken from the font.
        writer.writeValue("/StemV", 80);
        writer.writeValue("/Descent", this.font.getDescent());
        writer.writeValue("/Ascent", this.font.getAscent());
        writer.writeValue("/CapHeight", this.font.getCapHeight());
        writer.writeValue("/Flags", this.font.getFlags());
        writer.writeValue("/ItalicAngle", this.font.getItalicAngle());
        writer.writeValue("/FontBBox", this.font.getFontBBox());

        if (cxt.isCidSetRequired()) {
            writer.writeEntry("/CIDSet", cidSet.getReference());
        }

        if (fontFileRef != null) {
            writer.writeEntry(this.fontFileRef.getFileKey(), this.fontFileRef.getReference());
        }

        writer.endDictionary();
        writer.endObject();
    }
}
