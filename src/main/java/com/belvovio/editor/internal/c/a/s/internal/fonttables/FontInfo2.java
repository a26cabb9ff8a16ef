/*
 * Holds one font's metrics, flags, names and raw bytes, which are filled in through setters and
 * read back through the getters. load pulls the naming strings out of a NameTable, and
 * containsName then compares a requested name case-insensitively against the family names gathered
 * there. load must run before containsName, because alternateNames stays null until then and the
 * loop would throw a NullPointerException.
 */
package com.belvovio.editor.internal.c.a.s.internal.fonttables;

import com.belvovio.editor.internal.text2.StringHelpers;

public class FontInfo2 {

    private CmapTable owner;
    private float scale;
    private String familyName;
    private String subfamilyName;
    private String fullName;
    private String postScriptName;
    /**
     * Null until load runs; afterwards holds every family-name string the name table returns for
     * ID 1.
     */
    private String[] alternateNames;
    private boolean bold;
    private boolean fixedPitch;
    private boolean italic;
    private int ascent;
    private int descent;
    private int capHeight;
    private int xHeight;
    private int stemWidth;
    private int italicAngle;
    private int defaultWidth;
    private int maxWidth;
    private int minWidth;
    private int yMin;
    private int xMin;
    private int xMax;
    private int yMax;
    private int flags;
    private int weight;
    /**
     * Per-character metrics table for this font, supplied from outside through setCharMap.
     */
    private CharMap charMap;
    private int index;
    private int unitsPerEm;
    private int numberOfGlyphs;
    /**
     * Raw font bytes; getData and setData pass the same array reference, so changes made through
     * either side are visible to the other.
     */
    private byte[] data;
    private short majorVersion = 0;
    private short minorVersion = 0;
    private DictValue glyphTable;
    private short version;

    public final String getSubfamilyName() {
        return subfamilyName;
    }

    public final CharMap getCharMap() {
        return charMap;
    }

    public final void setCharMap(CharMap value) {
        charMap = value;
    }

    public final int getUnitsPerEm() {
        return unitsPerEm;
    }

    public final void setUnitsPerEm(int value) {
        unitsPerEm = value;
    }

    /**
     * Unlike most accessors here, this pair is not final, so a subclass may override how the index
     * is stored or reported.
     */
    public int getIndex() {
        return index;
    }

    public void setIndex(int value) {
        index = value;
    }

    public final int getAscent() {
        return ascent;
    }

    public final void setAscent(int value) {
        ascent = value;
    }

    public final int getDescent() {
        return descent;
    }

    public final void setDescent(int value) {
        descent = value;
    }

    public final int getCapHeight() {
        return capHeight;
    }

    public final void setCapHeight(int value) {
        capHeight = value;
    }

    public final int getXHeight() {
        return xHeight;
    }

    public final void setXHeight(int value) {
        xHeight = value;
    }

    public final void setStemWidth(int value) {
        stemWidth = value;
    }

    public final void setItalicAngle(int value) {
        italicAngle = value;
    }

    public final void setDefaultWidth(int value) {
        defaultWidth = value;
    }

    public final void setMaxWidth(int value) {
        maxWidth = value;
    }

    public final void setMinWidth(int value) {
        minWidth = value;
    }

    public final void setYMin(int value) {
        yMin = value;
    }

    public final void setXMin(int value) {
        xMin = value;
    }

    public final void setXMax(int value) {
        xMax = value;
    }

    public final void setYMax(int value) {
        yMax = value;
    }

    public final void setFlags(int value) {
        flags = value;
    }

    public final void setWeight(int value) {
        weight = value;
    }

    public final void setNumberOfGlyphs(int value) {
        numberOfGlyphs = value;
    }

    public final void setScale(float value) {
        scale = value;
    }

    // Name IDs: 1 family, 2 subfamily, 4 full name, 6 PostScript name
    public final void load(NameTable nameTable) {
        familyName = nameTable.getName(1);
        subfamilyName = nameTable.getName(2);
        fullName = nameTable.getName(4);
        // The PostScript name goes through getDefaultName rather than getName, unlike the other
        // three names.
        postScriptName = nameTable.getDefaultName(6);
        // Collects all family-name records rather than just one, so containsName can match any of
        // them.
        alternateNames = nameTable.getAllNames(1);
    }

    /**
     * Returns true at the first alternate name that matches ignoring case, and false when none
     * match or the array is empty.
     */
    public final boolean containsName(String name) {
        for (String alternateName : alternateNames) {
            if (StringHelpers.equalsIgnoreCase(alternateName, name)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the internal array itself, so a caller that changes an element changes what
     * containsName compares against.
     */
    public String[] getAlternateNames() {
        return alternateNames;
    }


    public final void setOwner(CmapTable value) {
        this.owner = value;
    }


    public final void setBold(boolean value) {
        this.bold = value;
    }

    public final boolean isFixedPitch() {
        return fixedPitch;
    }

    public final void setFixedPitch(boolean value) {
        fixedPitch = value;
    }

    public final void setItalic(boolean value) {
        italic = value;
    }

    public final void setGlyphTable(DictValue value) {
        glyphTable = value;
    }

    public final byte[] getData() {
        return data;
    }

    public final void setData(byte[] value) {
        data = value;
    }

    /**
     * Sets only version; majorVersion and minorVersion keep their initial zero here.
     */
    public final void setVersion(short value) {
        version = value;
    }

}
