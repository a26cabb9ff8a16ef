package com.belvovio.editor.internal.pdf.fonts;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.font.FontFace;
import com.belvovio.editor.internal.c.a.s.internal.font.GlyphIndexCache;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfDictionaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfStreamWriter;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfWriterContext;
import com.belvovio.editor.internal.c.a.s.internal.util.DictionaryUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.encoding.TextBuilder2;

/**
 * An abstract base for font programs with simple encoding.
 */
public abstract class SimpleFont extends FontProgram {
    /**
     * Indexed directly by character code, so it must hold 256 entries and be set before
     * addUsedText or buildWidths run. TrueTypeFont allocates it.
     */
    private boolean[] usedChars;
    
    /**
     * Gets or sets the first character code defined in the Widths array.
     */
    private char firstChar;
    
    /**
     * Gets or sets the last character code defined in the Widths array.
     */
    private char lastChar;
    
    /**
     * Gets or sets an object describing predefined properties of the font.
     */
    private FontDescriptor fontDescriptor;
    
    /**
     * Gets or sets a stream containing a widths for specific character codes.
     */
    private TextStream widths;
    
    /**
     * Created only in PDF/A mode or when the embedded flag is clear; otherwise it stays null.
     */
    protected GlyphIndexCache glyphCache;
    
    /**
     * Intializes a new instance of the {@link SimpleFont} objects.
     * 
     * @param context
     *            Writing context of the current PDF document.
     * @param resourceContext
     *            Requested style flags of the font.
     * @param fontFace
     *            Implementation of a logical font.
     * @param fontType
     *            Enumeration value specifying a type of a font program.
     * @param embeddingOptions
     *            Embedding options of the font.
     */
    protected SimpleFont(PdfWriterContext context, int resourceContext, 
            FontFace fontFace, int fontType, int embeddingOptions) {
        super (context, resourceContext, fontFace, fontType);
        // The value 4 in embeddingOptions decides the embedded flag, which the glyph cache
        // condition on the next line reads.
        this.setEmbedded(DictionaryUtils.hasFlag(embeddingOptions, 4));
        if (context.isPdfACompliant() || !this.isEmbedded()) {
            this.glyphCache = new GlyphIndexCache(fontFace, false, false);
        }
    }

    /**
     * Adds string to the range of used characters.
     */
    public void addUsedText(String text) {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Codes above 255 are dropped because the widths array and usedChars cover single-byte
            // codes only.
            if (c <= 255) {
                this.getUsedChars()[c] = true;
                // firstChar starts at 255 and lastChar at 0, so the first recorded code sets both
                // ends of the range.
                if (c < this.getFirstChar()) {
                    this.setFirstChar(c);
                }
                
                if (c > this.getLastChar()) {
                    this.setLastChar(c);
                }
            }
        }
    }

    /**
     * Writes content of the object to the file represented by the given writer.
     * 
     * @param writer
     *            Writer representing a PDF document file.
     */
    @Override
    public void writeTo(PdfDictionaryWriter writer) {
        // The dictionary must be written first because writeDictionary creates the widths stream
        // that the next line writes.
        this.writeDictionary(writer);
        this.getWidths().writeTo(writer);
        this.getFontDescriptor().writeTo(writer);
    }
    
    /**
     * Builds a string containing the array with the character widths.
     *
     * @return String containing the array with the character widths.
     */
    public final String buildWidths() {
        // One width per code from firstChar to lastChar, with 0 for codes never used. For example,
        // if only 65 and 67 were used, the result is "[w65 0 w67]". If nothing was added,
        // firstChar > lastChar and the result is "[]".
        TextBuilder2 result = new TextBuilder2();
        result.append("[");
        // A char counter would wrap at 65535, but lastChar never exceeds 255 through addUsedText.
        for (char i = this.getFirstChar(); i <= this.getLastChar(); i++) {
            if (this.getUsedChars()[i]) {
                result.append(this.toGlyphUnits(this.source.getCmapTable().getGlyph(i).getAdvanceWidth()));
            } else {
                result.append("0");
            }
            
            if (i < this.getLastChar()) {
                result.append(" ");
            }
        }
        
        result.append("]");
        return result.toString();
    }
    
    /**
     * Writes the given string to a file taking into account kerning data.
     * 
     * @param s
     *            String to write.
     * @param writer
     * 			  Stream writer.
     */
    public final void writeKerned(String s, PdfStreamWriter writer) {
        double kerning = 0.0f;
        int pairRight = 0;
        // MIN_VALUE marks "no previous glyph", so the first character is never kerned.
        int pairLeft = Integer.MIN_VALUE;
        TextBuilder2 result = new TextBuilder2();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            pairRight = this.source.getCmapTable().getGlyph(c).getIndex();
            boolean charExists = this.glyphCache.getGlyphIndex(c) >= 0;
            if (charExists) {
                if (pairLeft != Integer.MIN_VALUE) {
                    if (this.source.getKerningPairs() != null) {
                        // Glyph indices are widened as unsigned 32-bit values.
                        kerning = this.source.getKerningAdjustment(pairLeft & 0xffffffffL, pairRight & 0xffffffffL);
                    }
                }

                // On a non-zero adjustment, the text so far is flushed and ") n (" is emitted
                // inside the caller's string. The value is negated and scaled by getAscender. For
                // example, kerning -50 with getAscender 1000 writes ") 50 (".
                if (kerning != 0) {
                    writer.writeEscapedString(result.toString());
                    writer.writeString(StringHelper.format(") {0} (", new Object[]{Integer.valueOf(
                            -TypeHelper.toInt(Double.valueOf(kerning / this.source.getAscender() * 1000), 14))}));
                    result.setLength(0);
                }
            }
            
            // The current character starts the next segment after any flush.
            result.append(s.charAt(i));
            pairLeft = pairRight;
        }
        
        // Writes the trailing segment; an empty input writes nothing.
        if (result.getLength() > 0) {
            writer.writeEscapedString(result.toString());
        }
    }
    
    /**
     * Writes a font dictionary to the PDF document file.
     *
     * @param writer
     *            PDF document file's writer.
     */
    protected final void writeDictionary(PdfDictionaryWriter writer) {
        writer.beginObject(this);
        writer.beginDictionary();
        writer.writeEntry("/Type", "/Font");
        writer.writeEntry("/Subtype", getSubtype());
        writer.writeEntry("/BaseFont", StringHelper.format("/{0}", new Object[]{this.getFontName()}));
        writer.writeEntry("/FirstChar", this.getFirstChar());
        writer.writeEntry("/LastChar", this.getLastChar());
        // The widths stream is rebuilt from the current used codes, so all text must be added
        // before the dictionary is written.
        this.setWidths(new TextStream(this.context, this.buildWidths()));
        writer.writeEntry("/Widths", this.getWidths().getReference());
        writer.writeEntry("/FontDescriptor", this.getFontDescriptor().getReference());
        // A fixed single-byte encoding, matching the 0–255 range of usedChars.
        writer.writeEntry("/Encoding", "/WinAnsiEncoding");
        writer.endDictionary();
        writer.endObject();
    }

    public abstract String getSubtype();

    protected final boolean[] getUsedChars() { return usedChars; }
    protected final void setUsedChars(boolean[] value) { usedChars = value; }

    protected final char getFirstChar() { return firstChar; }
    protected final void setFirstChar(char value) { firstChar = value; }

    protected final char getLastChar() { return lastChar; }
    protected final void setLastChar(char value) { lastChar = value; }

    protected final TextStream getWidths() { return widths; }
    protected final void setWidths(TextStream value) { widths = value; }

    protected final FontDescriptor getFontDescriptor() { return fontDescriptor; }
    protected final void setFontDescriptor(FontDescriptor value) { fontDescriptor = value; }
}
