/*
 * Builds and writes a PDF font descriptor for a FontProgram, together with its font file stream
 * and, in PDF/A mode, a CIDSet stream. The constructor picks the font file object from the font's
 * type. writeTo emits the descriptor dictionary first, then has the font fill the file stream
 * before writing that stream, then writes the CIDSet from the font's bytes. Every metric in the
 * dictionary comes from the font's own getters.
 */
package com.belvovio.editor.internal.pdf.fonts;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfDictionaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfObject;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfStream;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfWriterContext;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * An object providing predefined properties of the font.
 */
public class FontDescriptor extends PdfObject {
    private FontProgram font;
    private NamedPdfObject fontFile;
    private PdfStream cidSet;
    
    /**
     * Initializes a new instance of the {@link FontDescriptor} objects.
     * 
     * @param context Context to which the object belongs to.
     * @param font A font for which the descriptor is defined.
     */
    public FontDescriptor(PdfWriterContext context, FontProgram font) {
        super(context);
        this.font = font;
        // Types 0 and 1 get a FontFile3 stream with subtype /CIDFontType0C, and types 2 and 3 get
        // a FontFile2 stream. Any other value throws, so every constructed descriptor has a font
        // file object.
        switch (font.getFontType()) {
            case 0:
            case 1:
                this.fontFile = new FontFile3Stream(context, "/CIDFontType0C");
                break;
            
            case 2:
                this.fontFile = new FontFile2Stream(context);
                break;
            
            case 3:
                this.fontFile = new FontFile2Stream(context);
                break;
            
            default:
                throw new InvalidOperationException("Unexpected font type.");
        }
        
        // The CIDSet stream is created only in PDF/A mode, and writeTo and writeDescriptor check
        // the same flag before they use it.
        if (this.context.isPdfACompliant()) {
            this.cidSet = new PdfStream(context);
        }
    }
    
    /**
     * Writes content of the object to the file represented by the given writer.
     * 
     * @param writer Writer representing a PDF document file.
     */
    @Override
    public void writeTo(PdfDictionaryWriter writer) {
        this.writeDescriptor(writer);
        if (this.fontFile != null) {
            // The font program must be written into the stream before fontFile.writeTo, because
            // FontFile2Stream reads the stream length there for /Length1.
            this.font.write(this.fontFile.getStream());
            this.fontFile.writeTo(writer);
        }
        
        if (this.context.isPdfACompliant()) {
            byte[] charSet = this.font.getBytes();
            for (int i = 0; i < charSet.length; i++) {
                this.cidSet.writeByte(charSet[i]);
            }
            
            this.cidSet.writeTo(writer);
        }
    }
    
    private void writeDescriptor(PdfDictionaryWriter writer) {
        writer.beginObject(this);
        writer.beginDictionary();
        writer.writeEntry("/Type", "/FontDescriptor");
        writer.writeEntry("/FontName", StringHelper.format("/{0}", new Object[]{this.font.getFontName()}));
        writer.writeEntry("/StemV", 80);
        writer.writeEntry("/Descent", this.font.getDescent());
        writer.writeEntry("/Ascent", this.font.getAscent());
        writer.writeEntry("/CapHeight", this.font.getCapHeight());
        writer.writeEntry("/Flags", this.font.getFlags());
        writer.writeNameReal("/ItalicAngle", this.font.getItalicAngle());
        writer.writeEntry("/FontBBox", this.font.getBBox().copyRect());
        // The /CIDSet reference is added only for compliance values 3 or 4, while the CIDSet
        // stream itself is written in any PDF/A mode.
        if (this.context.isPdfACompliant()
                && (this.context.getOptions().getCompliance() == 3 || this.context.getOptions().getCompliance() == 4)) {
            writer.writeEntry("/CIDSet", this.cidSet.getReference());
        }
        
        if (this.fontFile != null) {
            writer.writeEntry(this.fontFile.getFileKey(), this.fontFile.getReference());
        }
        
        writer.endDictionary();
        writer.endObject();
    }
}
