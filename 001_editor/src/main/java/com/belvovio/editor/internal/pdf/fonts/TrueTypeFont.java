/*
 * A /TrueType simple font that tracks character codes 0 to 255. When its glyph cache is in use, it
 * passes used characters to that cache and writes the cache out as the font program that
 * FontDescriptor embeds.
 */
package com.belvovio.editor.internal.pdf.fonts;

import com.belvovio.editor.internal.c.a.s.internal.font.FontFace;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfWriterContext;

/**
 * A TrueType font.
 */
public class TrueTypeFont extends SimpleFont {
    public TrueTypeFont(PdfWriterContext context, int resourceContext, 
            FontFace fontFace, int fontType, int embeddingOptions) {
        super(context, resourceContext, fontFace, fontType, embeddingOptions);
        // The base constructor has already stored the font type, which FontDescriptor reads to
        // choose a FontFile2 stream for type 3.
        this.setFontDescriptor(new FontDescriptor(context, this));
        // firstChar starts at 255 and lastChar at 0, so the first added character lowers or raises
        // them; adding "AB" gives 65 and 66.
        this.setFirstChar((char) 255);
        this.setUsedChars(new boolean[256]);
    }

    @Override
    public String getSubtype() {
        return "/TrueType";
    }
    
    @Override
    public byte[] getBytes() {
        return new byte[] { (byte) 0xFF };
    }
    
    @Override
    public void write(SeekableStream stream) {
        // This matches the condition under which SimpleFont creates glyphCache, so the cache is
        // non-null here.
        if (this.shouldEmbed() || !this.isEmbedded()) {
            this.glyphCache.write(stream, true, false);
        }
        
        super.write(stream);
    }
    
    /**
     * Indicates whether the document is written in PDF/A compliant mode.
     * @return Boolean indicating whether the document is written in PDF/A compliant mode.
     */
    private boolean shouldEmbed() {
        return this.context.isPdfACompliant();
    }
    
    @Override
    public void addUsedText(String text) {
        if (this.shouldEmbed() || !this.isEmbedded()) {
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                this.glyphCache.getGlyphIndex(c);
            }
        }
        
        super.addUsedText(text);
    }
}
