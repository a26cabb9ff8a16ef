/*
 * Holds the parsed data of one Type 1 font: private and font dictionaries, name, flags, matrix,
 * bounding box, charset, subroutine table, glyph list and the raw program bytes. The constructor
 * fills every object field except fontName and fontProgram, so readers such as Type1Font2 and
 * Type1FontMetrics can call through the getters without null checks until a setter stores null.
 * Each setter keeps the reference it is given, so later changes to that object show through this
 * record.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

class FontInfo3 {
    private PrivateDict privateDict;
    private FontDict fontDict;
    private String fontName;
    @Deprecated
    private StandardEncodingTable encodingVector;
    private int fontFlags;
    private int stemWeight;
    private FontMatrix fontMatrix;
    private FontBBox fontBBox;
    private int glyphCount;
    private Charset charset;
    private double italicAngle;
    private FontInfo2 subrTable;
    private GlyphList glyphList;
    /**
     * Raw font program bytes; null until setFontProgram is called, because the constructor leaves
     * it unset.
     */
    private byte[] fontProgram;

    public FontInfo3() {
        privateDict = new PrivateDict();
        fontDict = new FontDict();
        encodingVector = new StandardEncodingTable();
        fontMatrix = new FontMatrix();
        fontBBox = new FontBBox();
        charset = new Charset();
        subrTable = new FontInfo2();
        glyphList = new GlyphList();
        // Starts as the identity matrix; Type1FontMetrics.getSize takes 1.0 divided by element 0
        // as units per em, which gives 1 for this default and 1000 for a matrix starting with
        // 0.001.
        fontMatrix.setValues(new double[]{1, 0, 0, 1, 0, 0});
        // An all-zero box, read by Type1FontMetrics.getBounds as the four BoundingBox constructor
        // arguments, so it must keep at least four values.
        fontBBox.setValues(new double[]{0, 0, 0, 0});
    }

    public byte[] getFontProgram() {
        return this.fontProgram;
    }

    public void setFontProgram(byte[] value) {
        this.fontProgram = value;
    }

    public PrivateDict getPrivateDict() {
        return privateDict;
    }

    public void setPrivateDict(PrivateDict value) {
        privateDict = value;
    }

    public FontDict getFontDict() {
        return fontDict;
    }

    public void setFontDict(FontDict value) {
        fontDict = value;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String value) {
        fontName = value;
    }

    StandardEncodingTable getEncodingVector() {
        return encodingVector;
    }

    void setEncodingVector(StandardEncodingTable encodingVector) {
        this.encodingVector = encodingVector;
    }

    public int getFontFlags() {
        return fontFlags;
    }

    public void setFontFlags(int value) {
        fontFlags = value;
    }

    public int getStemWeight() {
        return stemWeight;
    }

    public void setStemWeight(int value) {
        stemWeight = value;
    }

    public FontMatrix getFontMatrix() {
        return fontMatrix;
    }

    public void setFontMatrix(FontMatrix value) {
        fontMatrix = value;
    }

    public FontBBox getFontBBox() {
        return fontBBox;
    }

    public void setFontBBox(FontBBox value) {
        fontBBox = value;
    }

    public int getGlyphCount() {
        return glyphCount;
    }

    public void setGlyphCount(int value) {
        glyphCount = value;
    }

    public Charset getCharset() {
        return charset;
    }

    public void setCharset(Charset value) {
        charset = value;
    }

    public double getItalicAngle() {
        return italicAngle;
    }

    public void setItalicAngle(double value) {
        italicAngle = value;
    }

    public FontInfo2 getSubrTable() {
        return subrTable;
    }

    public void setSubrTable(FontInfo2 value) {
        subrTable = value;
    }

    public GlyphList getGlyphList() {
        return glyphList;
    }

    public void setGlyphList(GlyphList value) {
        glyphList = value;
    }
}
