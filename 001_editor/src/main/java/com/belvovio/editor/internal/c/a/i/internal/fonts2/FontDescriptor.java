/*
 * Holds the naming, metrics and flags of one font and uses them to measure text. Names come from a
 * NameTable through readFrom, while metrics and glyph data arrive through the setters. charMetrics
 * must be set before any measuring call, since every width is read from it in font units and then
 * scaled by scaleToSize. getFileName returns a real path for file-backed sources and otherwise
 * builds a name from the font name hash and size. findMaxGlyphLevel maps characters to glyph
 * outlines to find the largest YMax.
 */
package com.belvovio.editor.internal.c.a.i.internal.fonts2;

import com.belvovio.editor.internal.binary.StreamUtil2;
import com.belvovio.editor.internal.collections2.Hashtable2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class FontDescriptor {
    private boolean symbolic;
    private boolean openType;
    private boolean bold;
    /**
     * getFileName returns null while this is unset, and uses the path directly when it is a
     * FileFontSource2.
     */
    private BinaryData source;
    /**
     * Assigned only through the package-private setOwner; isOwnerEmbeddable reads it directly, so
     * it must be set before that call.
     */
    private CmapTable owner;
    private String fontName;
    private String fontStyle;
    private String fontFamily;
    private String fontKey;
    /**
     * Null until readFrom runs; it then holds every name with ID 1, which containsFamily scans.
     */
    private String[] familyNames;
    private GlyphTable charMetrics;
    private int size;
    private int unitsPerEm;
    private int ascent;
    private int descent;
    private int minX;
    private int minY;
    private int maxX;
    private int maxY;
    private int stemV;
    private int stemH;
    private int capHeight;
    private int xHeight;
    private int italicAngle;
    private int underlinePosition;
    private int underlineThickness;
    private int weight;
    private int flags;
    private float stretch;
    private byte[] data;
    private short checksum;
    /**
     * Both start at zero, so a descriptor that never gets setFsType or setFsSelection reports 0
     * for them.
     */
    private short fsType = 0;
    private short fsSelection = 0;

    public String getFontName() {
        return fontName;
    }

    public String getFontStyle() {
        return fontStyle;
    }

    public String getFontFamily() {
        return fontFamily;
    }

    public String getFontKey() {
        return fontKey;
    }

    /**
     * There are three outcomes: null with no source, the source's path for a FileFontSource2, or a
     * built name; the built name hashes fontName, so readFrom must have run first.
     */
    public String getFileName() {
        if (source == null)
            return null;
        return TypeHelper.isInstance(source, FileFontSource2.class)
                ? ((FileFontSource2) source).getPath()
                : buildFileName();
    }

    public GlyphTable getCharMetrics() {
        return charMetrics;
    }

    public void setCharMetrics(GlyphTable metrics) {
        charMetrics = metrics;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int value) {
        size = value;
    }

    public int getUnitsPerEm() {
        return unitsPerEm;
    }

    public void setUnitsPerEm(int value) {
        unitsPerEm = value;
    }

    public int getAscent() {
        return ascent;
    }

    public void setAscent(int value) {
        ascent = value;
    }

    public int getDescent() {
        return descent;
    }

    public void setDescent(int value) {
        descent = value;
    }

    /**
     * Adds the stored values as they are, so ascent 800 and descent 200 give 1000; the sign of
     * descent is whatever setDescent received.
     */
    public int getHeight() {
        return this.ascent + this.descent;
    }

    public int getMinX() {
        return minX;
    }

    public void setMinX(int value) {
        minX = value;
    }

    public int getMinY() {
        return minY;
    }

    public void setMinY(int value) {
        minY = value;
    }

    public int getMaxX() {
        return maxX;
    }

    public void setMaxX(int value) {
        maxX = value;
    }

    public int getMaxY() {
        return maxY;
    }

    public void setMaxY(int value) {
        maxY = value;
    }

    public int getStemV() {
        return stemV;
    }

    public void setStemV(int value) {
        stemV = value;
    }

    public int getStemH() {
        return stemH;
    }

    public void setStemH(int value) {
        stemH = value;
    }

    public int getCapHeight() {
        return capHeight;
    }

    public void setCapHeight(int value) {
        capHeight = value;
    }

    public int getXHeight() {
        return xHeight;
    }

    public void setXHeight(int value) {
        xHeight = value;
    }

    public int getItalicAngle() {
        return italicAngle;
    }

    public void setItalicAngle(int value) {
        italicAngle = value;
    }

    public int getUnderlinePosition() {
        return underlinePosition;
    }

    public void setUnderlinePosition(int value) {
        underlinePosition = value;
    }

    public int getUnderlineThickness() {
        return underlineThickness;
    }

    public void setUnderlineThickness(int value) {
        underlineThickness = value;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int value) {
        weight = value;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int value) {
        flags = value;
    }

    public float getStretch() {
        return stretch;
    }

    public void setStretch(float value) {
        stretch = value;
    }

    /**
     * Covers the whole string by passing its full length as the count.
     */
    public float measureString(String str, float fontSize) {
        return measureRange(str, 0, str.length(), fontSize);
    }

    public float measureRange(String text, int startIndex, int count, float fontSize) {
        // The end is clamped to the text length, so startIndex 1 and count 5 on "abc" measure only
        // "bc"; a negative count runs no iterations and yields 0, while startIndex must lie inside
        // the text.
        int endIndex = startIndex + count;
        if (endIndex > text.length())
            endIndex = text.length();

        // Widths are summed as integers in font units and scaled only once at the end.
        int width = 0;
        for (int i = startIndex; i < endIndex; i++) {
            char c = text.charAt(i);
            width += getCharWidth(c);
        }
        return scaleToSize(width, fontSize);
    }

    public float measureChar(char c, float fontSize) {
        return scaleToSize(getCharWidth(c), fontSize);
    }

    private int getCharWidth(char c) {
        // Takes the advance width of whatever glyph getGlyphOrDefault returns for c, so
        // charMetrics must be non-null.
        return charMetrics.getGlyphOrDefault(c).getAdvanceWidth();
    }

    public final short findMaxGlyphLevel(String text) {
        // A new mapper is made on each call. The first loop calls getGlyphIndex only for its
        // effect on the mapper, since the result is discarded, so buildCharMap runs only after
        // every character has been seen.
        CharGlyphMap mapper = new CharGlyphMap(this, false);
        for (int i = 0; i < text.length(); ++i) {
            char c = text.charAt(i);
            mapper.getGlyphIndex(c);
        }
        Hashtable2 charMap = mapper.buildCharMap();

        // Starts at -1, which is returned for an empty string or when no character has an outline
        // in the map.
        short max = -1;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            int glyphIndex = mapper.getGlyphIndex(c);
            // Negative glyph indices and indices missing from the map are skipped rather than
            // counted.
            if (glyphIndex >= 0) {
                GlyphOutline outline = (GlyphOutline) charMap.lookup(Integer.valueOf(glyphIndex));
                if (outline != null) {
                    if (outline.getYMax() > max)
                        max = outline.getYMax();
                }
            }
        }
        return max;
    }

    public float scaleToSize(float value, float size) {
        // With unitsPerEm 1000 and size 12 the factor is about 83.33, so a width of 500 units
        // becomes 6.0; dividing by the factor equals value * size / unitsPerEm.
        float scaleFactor = unitsPerEm / size;
        return value / scaleFactor;
    }

    public void readFrom(NameTable nameTable) {
        // Name IDs 1, 2 and 4 go through getRequiredName while ID 6 uses getName, and familyNames
        // collects all ID 1 entries.
        fontName = nameTable.getRequiredName(1);
        fontStyle = nameTable.getRequiredName(2);
        fontFamily = nameTable.getRequiredName(4);
        fontKey = nameTable.getName(6);
        familyNames = nameTable.getAllNames(1);
    }

    /**
     * Matches by ordinal equality against every ID 1 name; it needs readFrom to have run first, since
     * familyNames starts null.
     */
    public boolean containsFamily(String familyName) {
        for (String name : familyNames)
            if (StringHelper.areEqual(name, familyName))
                return true;
        return false;
    }

    CmapTable getOwner() {
        return owner;
    }

    void setOwner(CmapTable value) {
        owner = value;
    }

    public boolean isSymbolic() {
        return symbolic;
    }

    void setSymbolic(boolean value) {
        symbolic = value;
    }

    public boolean isOpenType() {
        return openType;
    }

    void setOpenType(boolean value) {
        openType = value;
    }

    public boolean isBold() {
        return bold;
    }

    void setBold(boolean value) {
        bold = value;
    }

    public BinaryData getSource() {
        return source;
    }

    public void setSource(BinaryData value) {
        source = value;
    }

    /**
     * The result is the owner's hasSymbolSubtable, so setOwner must have been called first or this
     * throws NullPointerException.
     */
    public boolean isOwnerEmbeddable() {
        return owner.hasSymbolSubtable();
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] value) {
        data = value;
    }

    public short getChecksum() {
        return checksum;
    }

    public void setChecksum(short value) {
        checksum = value;
    }

    public short getFsSelection() {
        return fsSelection;
    }

    public void setFsSelection(short value) {
        fsSelection = value;
    }

    public short getFsType() {
        return fsType;
    }

    public void setFsType(short value) {
        fsType = value;
    }

    // Builds a synthetic file name from the font name hash and the size
    private String buildFileName() {
        // The 16 bytes hold the font name hash little-endian at offset 0 and size at offset 4. The
        // last eight stay zero, so two fonts with the same name hash and size get the same file
        // name.
        byte[] bytes = new byte[16];
        StreamUtil2.writeIntLE(fontName.hashCode(), bytes, 0);
        StreamUtil2.writeIntLE(size, bytes, 4);

        String hash = new Guid2(bytes).format("D");
        // The extension depends only on the openType flag.
        String extension = openType ? "otf" : "ttf";
        return StringHelper.format("{0}.{1}", new Object[]{hash, extension});
    }
}
