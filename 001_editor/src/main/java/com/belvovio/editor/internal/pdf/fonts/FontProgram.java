package com.belvovio.editor.internal.pdf.fonts;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.font.FontFace;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfObject;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfWriterContext;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.encoding.TextBuilder2;

/**
 * An abstraction for a font program.
 */
public abstract class FontProgram extends PdfObject {
    protected FontFace source;
    protected boolean embedded;
    
    // Requested style flags of the font.
    private int flags;
    
    private String name;
    
    /**
     * Enumeration value specifying a type of a font program.
     */
    private int fontType;
    
    /**
     * Initializes a new instance of the {@link FontProgram} class.
     * 
     * @param context Writing context of the current PDF document.
     * @param fontType Enumeration value specifying a type of a font program.
     */
    protected FontProgram(PdfWriterContext context, int resourceContext, FontFace source, int fontType) {
        super(context);
        this.flags = resourceContext;
        this.source = source;
        this.fontType = fontType;
    }
    
    /**
     * Writes a font program to the given stream.
     * 
     * @param stream Stream to write a font program.
     */
    @SuppressWarnings("unused")
    public void write(SeekableStream stream) {
    }
    
    /**
     * Gets a byte array representing a font program.
     * 
     * @return Byte array representing a font program.
     */
    public abstract byte[] getBytes();
    
    /**
     * Creates a new font program of the specified type.
     *
     * @param context Context to which the font program belongs to.
     * @param resourceContext Requested style flags of the font.
     * @param fontFace A source object for the font.
     * @param fontType Enumeration value specifying a type of a font program.
     * @param embeddingOptions Embedding options of the font.
     * @return A new font program.
     */
    public static FontProgram create(PdfWriterContext context, int resourceContext, FontFace fontFace,
            int fontType, int embeddingOptions) {
        // Types 0–2 become Type0 fonts and 3 a TrueType font; any other value throws.
        // FontDescriptor's switch must accept the same values.
        switch (fontType) {
            case 0:
            case 1:
            case 2:
                return new PdfType0Font(
                        context, resourceContext, fontFace, fontType, embeddingOptions);
            
            case 3:
                return new TrueTypeFont(
                        context, resourceContext, fontFace, fontType, embeddingOptions);
        }
        
        throw new InvalidOperationException("Unexpected font type.");
    }
    
    /**
     * Scales the given size from font units to 1000 units per em.
     * 
     * @param size Size in font units.
     * @return Size in glyph units.
     */
    protected final int toGlyphUnits(int size) {
        // Rounds to whole units. For example, size 500 with getAscender 2048 gives 500 * 1000 /
        // 2048 = 244.14, which becomes 244.
        return TypeHelper.toInt(Double.valueOf(MathHelper.round((size * 1000f) / this.source.getAscender())), 14);
    }
    
    /**
     * Gets a value determining whether the font corresponds to italic.
     * 
     * @return <c>true</c> if it is italic; otherwise, <c>false</c>.
     */
    public final boolean isItalic() {
        // isItalic requires getGlyphCount() bit 2 to be clear, while getFlags sets Italic only
        // when it is set, so the name suffix and the flag never both mark italic. isBold and Force
        // bold relate the same way through bit 1.
        return ((this.flags & 2) != 0) && ((this.source.getGlyphCount() & 2) == 0);
    }
    
    /**
     * Gets a value determining whether the font corresponds to bold.
     * 
     * @return <c>true</c> if it is bold; otherwise, <c>false</c>.
     */
    public final boolean isBold() {
        return ((this.flags & 1) != 0) && ((this.source.getGlyphCount() & 1) == 0);
    }
    
    /**
     * Gets a name of the font.
     * 
     * @return Name of the font.
     */
    public final String getFontName() {
        // Cached on first call; later changes to the embedded flag or resource name do not alter
        // it.
        if (this.name == null) {
            this.name = this.buildFontName();
        }
        
        return this.name;
    }
    
    /**
     * Gets a normalized distance from the baseline of the font to the lowest point in glyphs, measured in 1000 units per em.
     * 
     * @return Normalized distance from the baseline of the font to the lowest point in glyphs, measured in 1000 units per em.
     */
    public final int getDescent() {
        return -this.toGlyphUnits(this.source.getLineGap());
    }
    
    /**
     * Gets a normalized distance from the baseline of the font to the highest point in glyphs, measured in 1000 units per em.
     * 
     * @return Normalized distance from the baseline of the font to the highest point in glyphs, measured in 1000 units per em.
     */
    public final int getAscent() {
        return this.toGlyphUnits(this.source.getDescender());
    }
    
    /**
     * Gets a normalized distance from the baseline of the font to the top of a flat upper-case ASCII character, measured in 1000 units per em.
     * 
     * @return Normalized distance from the baseline of the font to the top of a flat upper-case ASCII character, measured in 1000 units per em.
     */
    public final int getCapHeight() {
        return this.toGlyphUnits(this.source.getMaxMemory());
    }
    
    /**
     * Gets a combination of various properties of the font.
     * @return A combination of various properties of the font.
     */
    public final int getFlags() {
        // The Non-symbolic bit is always set.
        return 0 
            | (1 << 5) // Non-symbolic
            | ((this.source.getGlyphCount() & 2) != 0 ? (1 << 6) : 0) // Italic
            | ((this.source.getGlyphCount() & 1) != 0 ? (1 << 18) : 0); // Force bold
    }
    
    
    /**
     * Gets the maximum rectangle measured in 1000 units per em with its origin in lower left.
     * 
     * @return Rectangle.
     */
    public final RectangleF2 getBBox() {
        return new RectangleF2(
                this.toGlyphUnits(this.source.getUnderlinePosition()),
                this.toGlyphUnits(this.source.getDisplayNameCache()),
                this.toGlyphUnits(this.source.getItalicAngle() - this.source.getUnderlinePosition()),
                this.toGlyphUnits(this.source.getUnitsPerEm() - this.source.getDisplayNameCache()));
    }
    
    /**
     * Gets a number specifying the slant of the font in degrees counterclockwise from the x-axis 
     * measured in counterclockwise degrees from vertical. Typically, a non- zero value shall correspond to italic.
     * 
     * @return Slant of the font in degrees.
     */
    public final float getItalicAngle() {
        return this.source.getScale();
    }
    
    /**
     * Gets a type of the resource handled by the current object.
     * 
     * @return Type of the resource handled by the current object.
     */
    @Override
    public int getResourceType() {
        return 1;
    }
    
    /**
     * Gets a type of the font represented by the current object.
     * 
     * @return Type of the font represented by the current object.
     */
    public final int getFontType() {
        return this.fontType;
    }
    
    /**
     * Gets the embedding flag of the font.
     * 
     * @return The embedding flag of the font.
     */
    public final boolean isEmbedded() {
        return this.embedded;
    }
    
    /**
     * Sets the embedding flag of the font.
     * @param value an embed flag.
     */
    public final void setEmbedded(boolean value) {
        this.embedded = value;
    }
    
    /**
     * Gets a family name of the font.
     * 
     * @return Family name of the font.
     */
    protected final String getFamilyName() {
        String familyName = this.source.getPostScriptName();
        // Without a PostScript name, spaces in the full name become the PDF name escape "#20". For
        // example, "Times New Roman" becomes "Times#20New#20Roman".
        if (familyName == null) {
            familyName = StringHelper.replace(this.source.getFullName(), " ", "#20");
        }
        
        return familyName;
    }
    
    /**
     * Builds a resource name consisting of the "F" character followed by
     * the five digits of the object number mapped to uppercase letters.
     * 
     * @return Resource name. 
     */
    @Override
    protected String generateResourceName() {
        TextBuilder2 resourceName = new TextBuilder2();
        resourceName.append("F");
        // Each digit is shifted by 17, mapping '0'–'9' to 'A'–'J'. For example, object 42 gives
        // "00042", which becomes "FAAAEC". Numbers over 99999 give longer names.
        String digits = StringHelper.format("{0:D5}", new Object[]{Integer.valueOf(super.getObjectNumber())});
        
        int baseLetterCode = 17;
        for (int i = 0; i < digits.length(); i++) {
            resourceName.append((char)(digits.charAt(i) + baseLetterCode));
        }
        
        return resourceName.toString();
    }
    
    /**
     * Builds a name of the font.
     * 
     * @return Name of the font.
     */
    protected String buildFontName() {
        TextBuilder2 fontName = new TextBuilder2();
        // The prefix is added only when the embedded flag is clear, e.g. "FAAAEC+Arial,Bold".
        if (!this.isEmbedded()) {
            fontName.append(getResourceName());
            fontName.append("+");
        }
        
        fontName.append(this.getFamilyName());
        if (this.isBold() && this.isItalic()) {
            fontName.append(",BoldItalic");
        } else if (this.isBold()) {
            fontName.append(",Bold");
        } else if (this.isItalic()) {
            fontName.append(",Italic");
        }
        
        // Spaces are removed last so the whole result is a single PDF name token.
        return fontName.replace(" ", StringHelper.EMPTY).toString();
    }
}
