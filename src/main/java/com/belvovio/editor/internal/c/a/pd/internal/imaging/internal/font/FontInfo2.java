package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.font;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.internal.fonts.Rounder;

/**
 * Contains information about font data
 */
public class FontInfo2 {
    //group fields

    // Font family name
    private String family;

    // Font subfamily name, e.g. Bold
    private String subfamily;

    // Full (original) font name
    private String fullName;

    // PostScript name
    private String postScriptName;

    // Gets a dictionary with character and connected glyph indexes
    private CharacterMap glyphs;

    // Number of glyphs in font
    private int glyphCount;

    // Index of the font data
    private int index;

    // Distance from baseline of highest ascender
    private int ascender;

    // Distance from baseline of lowest descender
    private int descender;

    private int lineGap;

    // Height of the uppercase letters
    private int capHeight;

    // Height of the main body of lowercase letters
    private int xHeight;

    // Gets the vertical stem thickness
    private int stemV;

    // Gets the horizontal stem thickness
    private int stemH;

    // Gets the left position of the font bounding box
    private int boundingBoxLeft;

    // Gets the bottom position of the font bounding box
    private int boundingBoxBottom;

    // Gets the right position of the font bounding box
    private int boundingBoxRight;

    // Gets the top position of the font bounding box
    private int boundingBoxTop;

    // Italic angle
    private int italicAngle;

    // Underline position
    private int underlinePosition;

    // Underline thickness
    private int underlineThickness;

    // Gets the variable that specifies the visual weight
    private int weightClass;

    // Gets the variable that specifies the relative change from the normal aspect ratio (width to height ratio) as specified
    private int widthClass;

    // Gets coefficient to scale values to 1em size relative values
    private float scale;

    // Gets all the names of the font. Usually from the name table, id = 1
    private String[] names;

    // Font file or sfnt table containing actual font data
    private FontSource2 outlines;

    // The raw font data.
    private byte[] fontData;

    // Embedding permissions for the font.
    private short fsType;

    private short winAscent = 0;

    // Gets a winDescent value, derented from base line.
    private short winDescent = 0;

    //group properties
    private CmapTable cmap;

    // Gets a value indicating whether the font is symbolic
    private boolean symbolic;

    // Gets a value indicating whether this instance is otf
    private boolean otf;

    // Gets a value indicating whether this instance is bold
    private boolean bold;

    /**
     * Gets the font family name
     */
    public final String getFamily() {
        return family;
    }

    /**
     * Gets the font subfamily name
     */
    public final String getSubfamily() {
        return subfamily;
    }

    /**
     * Gets the full name of the font
     */
    public final String getFullName() {
        return fullName;
    }

    /**
     * Gets the PostScript name
     */
    public final String getPostScriptName() {
        return postScriptName;
    }

    /**
     * Gets the displayname associated with that font. Actually contains
     * filename for the font file.
     */
    public final String getDisplayName() {
        if (getOutlines() == null) {
            return null;
        }

        return (TypeHelper.isOfType(getOutlines(), FontFileEntry.class)
                ? ((FontFileEntry) getOutlines()).getPath() : buildFileName());
    }

    /**
     * Gets a dictionary with character and connected glyph indexes
     */
    public final CharacterMap getGlyphs() {
        return glyphs;
    }

    /**
     * Sets a dictionary with character and connected glyph indexes
     */
    public final void setGlyphs(CharacterMap value) {
        glyphs = value;
    }

    /**
     * Gets the number of glyphs in font
     */
    public final int getGlyphCount() {
        return glyphCount;
    }

    /**
     * Sets the number of glyphs in font
     */
    public final void setGlyphCount(int value) {
        glyphCount = value;
    }

    /**
     * Gets the index of the font data
     */
    public int getIndex() {
        return index;
    }

    /**
     * Sets the index of the font data
     */
    public void setIndex(int value) {
        index = value;
    }

    /**
     * Gets the distance from baseline of highest ascender
     */
    public final int getAscender() {
        return ascender;
    }

    /**
     * Sets the distance from baseline of highest ascender
     */
    public final void setAscender(int value) {
        ascender = value;
    }

    /**
     * Gets the distance from baseline of lowest descender
     */
    public final int getDescender() {
        return descender;
    }

    /**
     * Sets the distance from baseline of lowest descender
     */
    public final void setDescender(int value) {
        descender = value;
    }

    public final int getLineGap() {
        return lineGap;
    }

    public final void setLineGap(int value) {
        lineGap = value;
    }

    public final int getLineHeight() {
        return descender + lineGap;
    }

    /**
     * Gets the height of the uppercase letters
     */
    public final int getCapHeight() {
        return capHeight;
    }

    /**
     * Sets the height of the uppercase letters
     */
    public final void setCapHeight(int value) {
        capHeight = value;
    }

    /**
     * Gets the height of the main body of lowercase letters
     */
    public final int getXHeight() {
        return xHeight;
    }

    /**
     * Sets the height of the main body of lowercase letters
     */
    public final void setXHeight(int value) {
        xHeight = value;
    }

    /**
     * Gets the horizontal stem thickness
     */
    public final int getStemH() {
        return stemH;
    }

    /**
     * Sets the horizontal stem thickness
     */
    public final void setStemH(int value) {
        stemH = value;
    }

    /**
     * Gets the left position of the font bounding box
     */
    public final int getBoundingBoxLeft() {
        return boundingBoxLeft;
    }

    /**
     * Sets the left position of the font bounding box
     */
    public final void setBoundingBoxLeft(int value) {
        boundingBoxLeft = value;
    }

    /**
     * Gets the bottom position of the font bounding box
     */
    public final int getBoundingBoxBottom() {
        return boundingBoxBottom;
    }

    /**
     * Sets the bottom position of the font bounding box
     */
    public final void setBoundingBoxBottom(int value) {
        boundingBoxBottom = value;
    }

    /**
     * Gets the right position of the font bounding box
     */
    public final int getBoundingBoxRight() {
        return boundingBoxRight;
    }

    /**
     * Sets the right position of the font bounding box
     */
    public final void setBoundingBoxRight(int value) {
        boundingBoxRight = value;
    }

    /**
     * Gets the vertical stem thickness
     */
    public final int getStemV() {
        return stemV;
    }

    /**
     * Sets the vertical stem thickness
     */
    public final void setStemV(int value) {
        stemV = value;
    }

    /**
     * Gets the top position of the font bounding box
     */
    public final int getBoundingBoxTop() {
        return boundingBoxTop;
    }

    /**
     * Sets the top position of the font bounding box
     */
    public final void setBoundingBoxTop(int value) {
        boundingBoxTop = value;
    }

    /**
     * Gets the italic angle.
     */
    public final int getItalicAngle() {
        return italicAngle;
    }

    /**
     * Sets the italic angle.
     */
    public final void setItalicAngle(int value) {
        italicAngle = value;
    }

    /**
     * Gets the underline position.
     */
    public final int getUnderlinePosition() {
        return underlinePosition;
    }

    /**
     * Sets the underline position.
     */
    public final void setUnderlinePosition(int value) {
        underlinePosition = value;
    }

    /**
     * Gets the underline thickness.
     */
    public final int getUnderlineThickness() {
        return underlineThickness;
    }

    /**
     * Sets the underline thickness.
     */
    public final void setUnderlineThickness(int value) {
        underlineThickness = value;
    }

    /**
     * Gets the variable that specifies the visual weight (degree of blackness
     * or thickness of strokes) of the characters in the font.
     */
    public final int getWeightClass() {
        return weightClass;
    }

    /**
     * Sets the variable that specifies the visual weight (degree of blackness
     * or thickness of strokes) of the characters in the font.
     */
    public final void setWeightClass(int value) {
        weightClass = value;
    }

    /**
     * Gets the variable that specifies the relative change from the normal
     * aspect ratio (width to height ratio) as specified.
     */
    public final int getWidthClass() {
        return widthClass;
    }

    /**
     * Sets the variable that specifies the relative change from the normal
     * aspect ratio (width to height ratio) as specified.
     */
    public final void setWidthClass(int value) {
        widthClass = value;
    }

    /**
     * Gets the coefficient to scale values to 1em size relative values
     */
    public final float getScale() {
        return scale;
    }

    /**
     * Sets the coefficient to scale values to 1em size relative values
     */
    public final void setScale(float value) {
        scale = value;
    }

    /**
     * Measures width of the string specified with current font and adjusted to
     * the specified size (in points) without taking account of kerning,
     * alignment etc.
     *
     * @param Text Sting to measure
     * @param FontSize size of text in points
     * @return Returns length of the string in points.
     */
    public final float measureWidth(String Text, float FontSize) {
        return measureWidth(Text, 0, Text.length(), FontSize);
    }

    /**
     * Measures width of the string's part specified with current font and
     * adjusted to the specified size (in points) without taking account of
     * kerning, alignment etc.
     *
     * @param Text Sting to measure.
     * @param StartIndex Specifies the start of the substring within text to
     * measure.
     * @param Length Specifies the length of the substring within text to
     * measure.
     * @param FontSize Size of text in points.
     * @return Returns length of the string in points.
     */
    public final float measureWidth(String Text, int StartIndex, int Length, float FontSize) {
        int totalWidth = 0;
        int endIndex = StartIndex + Length;
        if (endIndex > Text.length()) {
            endIndex = Text.length();
        }

        for (int i = StartIndex; i < endIndex; i++) {
            char ch = Text.charAt(i);
            totalWidth += getGlyphAdvance(ch);
        }

        return scaleToSize(totalWidth, FontSize);
    }

    /**
     * Measures width of the Unicode codepoint specified in unicode param;
     * specified with current font and adjusted to the specified size (in
     * points) without taking account of kerning, alignment etc.
     *
     * @param c Unicode codepoint
     * @param fontSize Size of text in points.
     * @return Returns length of the string in points.
     */
    public final float measureWidth(char c, float fontSize) {
        int width = getGlyphAdvance(c);

        return scaleToSize(width, fontSize);
    }

    private int getGlyphAdvance(char c) {
        return this.glyphs.getGlyphOrDefault(c).getCategory();
    }

    public final float scaleToSize(float glyphWidth, float fontSize) {
        return glyphWidth / (getAscender() / fontSize);
    }

    /**
     * Read basic font description from the 'name' table of the font.
     */
    public final void load(FontNameTable nameTable) {
        family = nameTable.getName(1);
        subfamily = nameTable.getName(2);
        fullName = nameTable.getName(4);
        postScriptName = nameTable.findName(6);

        names = nameTable.getAllNames(1);
    }

    /**
     * Check the list of font family names
     */
    public final boolean containsName(String name) {
        for (String n : names) {
            if (Rounder.equalsIgnoreCase(n, name)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Gets all the names of the font. Usually from the name table, id = 1
     */
    public String[] getNames() {
        return names;
    }

    /**
     * Gets the character map table
     */
    public final CmapTable getCmap() {
        return cmap;
    }

    /**
     * Sets the character map table
     */
    public final void setCmap(CmapTable value) {
        cmap = value;
    }

    /**
     * Gets a value indicating whether the font is symbolic
     */
    public final boolean isSymbolic() {
        return symbolic;
    }

    /**
     * Sets a value indicating whether font is symbolic
     */
    public final void setSymbolic(boolean value) {
        symbolic = value;
    }

    /**
     * Gets a value indicating whether this instance is opentype font
     */
    public final boolean isOtf() {
        return otf;
    }

    /**
     * Sets a value indicating whether font is open type
     */
    public final void setOtf(boolean value) {
        otf = value;
    }

    /**
     * Gets a value indicating whether font is bold.
     */
    public final boolean isBold() {
        return bold;
    }

    /**
     * Sets a value indicating whether this instance is bold
     */
    public final void setBold(boolean value) {
        bold = value;
    }

    /**
     * Gets a Font Data.
     */
    public final FontSource2 getOutlines() {
        return outlines;
    }

    /**
     * Sets a Outlines data.
     */
    public final void setOutlines(FontSource2 value) {
        outlines = value;
    }

    /**
     * Gets true if font contains symbolic Windows CMAP (3, 0)
     */
    public final boolean hasSymbolCmap() {
        return cmap.hasWindowsSymbol();
    }

    /**
     * Gets the raw font data.
     */
    public final byte[] getFontData() {
        return fontData;
    }

    /**
     * Sets the raw font data.
     */
    public final void setFontData(byte[] value) {
        fontData = value;
    }

    public final short getFsType() {
        return fsType;
    }

    public final void setFsType(short value) {
        fsType = value;
    }

    /**
     * Creates font file name from font info
     *
     * @return generated file name
     */
    private String buildFileName() {
        byte[] guidBytes = new byte[16];

        Rounder.writeInt(getFamily().hashCode(), guidBytes, 0);
        Rounder.writeInt(getGlyphCount(), guidBytes, 4);

        String guid = new Guid2(guidBytes).format("D");

        String extensionString = otf ? "otf" : "ttf";
        return StringUtils.format("{0}.{1}", new Object[]{guid, extensionString});
    }

    public final short getWinDescent() {
        return winDescent;
    }

    public final void setWinDescent(short value) {
        winDescent = value;
    }

    public final short getWinAscent() {
        return winAscent;
    }

    public final void setWinAscent(short value) {
        winAscent = value;
    }
}
