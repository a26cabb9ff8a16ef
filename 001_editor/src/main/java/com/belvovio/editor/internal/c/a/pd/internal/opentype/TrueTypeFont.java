package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;

/**
 * Represents the true type font.
 */
public class TrueTypeFont
        extends FontProgramBase {
    /**
     * Holds only GlyphEntry items, keyed by glyph index.
     */
    private Dictionary<Integer, TableEntry> glyphsByCode = new Dictionary<Integer, TableEntry>();
    /**
     * Holds every added entry keyed by its file offset. A later entry at the same offset replaces
     * the earlier one.
     */
    private Dictionary<Integer, TableEntry> entriesByOffset = new Dictionary<Integer, TableEntry>();
    /**
     * Stays null until setMetrics is called, and getFontName and createFontFile read it, so
     * metrics must be set first.
     */
    private FontInfo metrics;

    /**
     * Initializes a new instance of the <see cref="TrueTypeFont"/> class.
     */
    public TrueTypeFont() {
        // No byte stream is passed here. The font data is carried by the FontFile metrics and by
        // the added entries.
        super(FontType.TTF, (ByteStream) null);
    }

    @Override
    public String getFontName() {
        return getMetrics().getFontName();
    }

    @Override
    public FontDescriptor createFontFile() {
        return new FontDescriptor(getFontName());
    }

    /**
     * Sets the font program metrics.
     *
     * @param metrics The font program metrics.
     */
    public void setMetrics(FontInfo metrics) {
        this.metrics = metrics;
    }

    /**
     * Adds the entry in the font program.
     *
     * @param entry The entry to add.
     */
    public void addEntry(TableEntry entry) {
        // Keys are taken from the entry when it is added, so later setOffset or setIndex calls do
        // not re-key it. Replacing the entry at an existing offset leaves the old glyph in
        // glyphsByCode.
        entriesByOffset.set_Item(entry.getOffset(), entry);
        if (entry instanceof GlyphEntry) {
            glyphsByCode.set_Item(((GlyphEntry) entry).getIndex(), entry);
        }
    }

    /**
     * Returns the map itself, not a copy. TrueTypeFontSource keeps it and sees later additions.
     */
    Dictionary<Integer, TableEntry> getGlyphsByCode() {
        return glyphsByCode;
    }

    /**
     * Returns the live offset map, not a copy.
     */
    Dictionary<Integer, TableEntry> getEntriesByOffset() {
        return entriesByOffset;
    }

    FontInfo getMetrics() {
        return metrics;
    }

    /**
     * Represents the font program metrics.
     */
    public static abstract class FontInfo {
        /**
         * Name and bounding box shared by FontMetrics and FontFile.
         */
        private String fontName;
        private float llx;
        private float lly;
        private float urx;
        private float ury;

        /**
         * The bounding box is given as the lower-left corner (llx, lly) and the upper-right corner
         * (urx, ury).
         */
        public FontInfo(String fontName, float llx, float lly, float urx, float ury) {
            this.fontName = fontName;
            this.llx = llx;
            this.urx = urx;
            this.ury = ury;
            this.lly = lly;
        }

        /**
         * Gets font name.
         */
        public String getFontName() {
            return fontName;
        }

        /**
         * Sets font name.
         */
        public void setFontName(String value) {
            fontName = value;
        }

        /**
         * Gets the left side position relative to the max boundaires of the font bbox.
         * Pair of coordinates.
         */
        public float getLlx() {
            return llx;
        }

        /**
         * Sets the left side position relative to the max boundaires of the font bbox.
         * Pair of coordinates.
         */
        public void setLlx(float value) {
            llx = value;
        }

        /**
         * Gets the lower side position relative to the max boundaires of the font bbox.
         * Pair of coordinates.
         */
        public float getLly() {
            return lly;
        }

        /**
         * Sets the lower side position relative to the max boundaires of the font bbox.
         * Pair of coordinates.
         */
        public void setLly(float value) {
            lly = value;
        }

        /**
         * Gets the right side position relative to the max boundaires of the font bbox.
         * Pair of coordinates.
         */
        public float getUrx() {
            return urx;
        }

        /**
         * Sets the right side position relative to the max boundaires of the font bbox.
         * Pair of coordinates.
         */
        public void setUrx(float value) {
            urx = value;
        }

        /**
         * Gets the upper side position relative to the max boundaires of the font bbox.
         * Pair of coordinates.
         */
        public float getUry() {
            return ury;
        }

        /**
         * Sets the upper side position relative to the max boundaires of the font bbox.
         * Pair of coordinates.
         */
        public void setUry(float value) {
            ury = value;
        }
    }

    /**
     * Represents an abstract entry in the truetype font table.
     */
    public static abstract class TableEntry {
        /**
         * The array is stored and returned by reference. setData swaps it without copying.
         */
        private byte[] data;
        private int offset;

        public TableEntry(int offset, byte[] data) {
            this.data = data;
            this.offset = offset;
        }

        /**
         * Gets the entry data.
         */
        public byte[] getData() {
            return data;
        }

        /**
         * Sets the entry data.
         */
        public void setData(byte[] value) {
            data = value;
        }

        /**
         * Gets the offest of entry in the truetype font file.
         */
        public int getOffset() {
            return offset;
        }

        /**
         * Sets the offest of entry in the truetype font file.
         */
        public void setOffset(int value) {
            offset = value;
        }
    }

    /**
     * Represents true type font program metrics.
     */
    public static class FontMetrics extends FontInfo {
        private int ascent;
        private int descent;

        /**
         * Initializes a new instance of the {@link FontMetrics} struct.
         *
         * @param fontName The font name.
         * @param llx      The left side position relative to the max boundaires of the font bbox.
         * @param lly      The lower side position relative to the max boundaires of the font bbox.
         * @param urx      The right side position relative to the max boundaires of the font bbox.
         * @param ury      The upper side position relative to the max boundaires of the font bbox.
         * @param ascent   The font ascent.
         * @param descent  The font descent.
         */
        public FontMetrics(String fontName, float llx, float lly, float urx, float ury,
                           short ascent, short descent) {
            // Ascent and descent arrive as short and are widened to int. The setters accept any
            // int, including values outside the short range.
            super(fontName, llx, lly, urx, ury);

            this.ascent = ascent;
            this.descent = descent;
        }

        /**
         * Gets the font ascent.
         */
        public int getAscent() {
            return ascent;
        }

        /**
         * Sets the font ascent.
         */
        public void setAscent(int value) {
            ascent = value;
        }

        /**
         * Gets the font descent.
         */
        public int getDescent() {
            return descent;
        }

        /**
         * Sets the font descent.
         */
        public void setDescent(int value) {
            descent = value;
        }
    }

    /**
     * Represents the font file which contains truetype font program.
     */
    public static class FontFile extends FontInfo {
        /**
         * The font program bytes, held without copying, so changes to the array show through
         * getData.
         */
        private byte[] data;
        private boolean compressed;

        /**
         * Initializes a new instance of the {@link FontFile} class.
         *
         * @param compressed Whether the font program is compressed.
         * @param fontName The font name.
         * @param llx      The left side position relative to the max boundaires of the font bbox.
         * @param lly      The lower side position relative to the max boundaires of the font bbox.
         * @param urx      The right side position relative to the max boundaires of the font bbox.
         * @param ury      The upper side position relative to the max boundaires of the font bbox.
         * @param data     The font program data.
         */
        public FontFile(boolean compressed, String fontName, float llx, float lly, float urx, float ury, byte[] data) {
            super(fontName, llx, lly, urx, ury);


            this.compressed = compressed;
            this.data = data;
        }

        /**
         * TrueTypeFontSource wraps this array as its default table stream.
         */
        byte[] getData() {
            return data;
        }

        /**
         * Sets the font program data.
         */
        void setData(byte[] value) {
            data = value;
        }

        /**
         * Gets a value indicating whether font program is compressed.
         */
        public boolean isCompressed() {
            return compressed;
        }

        /**
         * Sets a value indicating whether font program is compressed.
         */
        public void setCompressed(boolean value) {
            compressed = value;
        }
    }

    /**
     * Represents the truetype font head table entry.
     */
    public static class HeadTable
            extends TableEntry {
        /**
         * All fields are Java shorts, even macStyle and lowestRecPpem, which hold unsigned values.
         * A value above 32767 reads back negative, and value & 0xFFFF gives the unsigned number.
         */
        private short xMin;
        private short yMin;
        private short xMax;
        private short yMax;
        private short macStyle;
        private short lowestRecPpem;
        private short fontDirectionHint;

        /**
         * Initializes a new instance of the {@link HeadTable} class.
         *
         * @param offset            The offset of table in truetype file.
         * @param xMin              The minimum x position (Fword)
         * @param yMin              The minimum y position (Fword)
         * @param xMax              The maximum x position (Fword)
         * @param yMax              The maximum y position (Fword)
         * @param macStyle          The mac style (ushort)
         * @param lowestRecPpem     The lowest rec ppem value (ushort)
         * @param fontDirectionHint The font direction hint (short)
         * @param data              The data.
         */
        public HeadTable(int offset, short xMin, short yMin, short xMax, short yMax, short macStyle, short lowestRecPpem,
                         short fontDirectionHint, byte[] data) {
            super(offset, data);

            this.xMin = xMin;
            this.yMin = yMin;
            this.xMax = xMax;
            this.yMax = yMax;
            this.macStyle = macStyle;
            this.lowestRecPpem = lowestRecPpem;
            this.fontDirectionHint = fontDirectionHint;
        }

        /**
         * Gets the minimum x position (Fword)
         */
        public short getXMin() {
            return xMin;
        }

        /**
         * Sets the minimum x position (Fword)
         */
        public void setXMin(short value) {
            xMin = value;
        }

        /**
         * Gets the minimum y position (Fword)
         */
        public short getYMin() {
            return yMin;
        }

        /**
         * Sets the minimum y position (Fword)
         */
        public void setYMin(short value) {
            yMin = value;
        }

        /**
         * Gets the maximum x position (Fword)
         */
        public short getXMax() {
            return xMax;
        }

        /**
         * Sets the maximum x position (Fword)
         */
        public void setXMax(short value) {
            xMax = value;
        }

        /**
         * Gets the maximum y position (Fword)
         */
        public short getYMax() {
            return yMax;
        }

        /**
         * Sets the maximum y position (Fword)
         */
        public void setYMax(short value) {
            yMax = value;
        }

        /**
         * Gets the mac style.
         */
        public short getMacStyle() {
            return macStyle;
        }

        /**
         * Sets the mac style.
         */
        public void setMacStyle(short value) {
            macStyle = value;
        }

        /**
         * Gets the lowest rec ppem value (ushort)
         */
        public short getLowestRecPpem() {
            return lowestRecPpem;
        }

        /**
         * Sets the lowest rec ppem value (ushort)
         */
        public void setLowestRecPpem(short value) {
            lowestRecPpem = value;
        }

        /**
         * Gets the font direction hint (short)
         */
        public short getFontDirectionHint() {
            return fontDirectionHint;
        }

        /**
         * Sets the font direction hint (short)
         */
        public void setFontDirectionHint(short value) {
            fontDirectionHint = value;
        }
    }

    /**
     * Represents the truetype font single glyph entry.
     */
    public static class GlyphEntry
            extends TableEntry {
        /**
         * This is the key used by addEntry for glyphsByCode and by TrueTypeFontSource.getTable.
         * Changing it after adding does not move the entry.
         */
        private int index;
        private short flags;

        /**
         * Initializes a new instance of the {@link GlyphEntry} class.
         *
         * @param offset The offset of glyph definition in the font file.
         * @param index  The index of the glyph.
         * @param data   The glyph definition data.
         * @param flags  The glyph attribute flags.
         */
        public GlyphEntry(int offset, int index, byte[] data, short flags) {
            super(offset, data);


            this.index = index;
            this.flags = flags;
        }

        /**
         * Gets the index of the glyph.
         */
        public int getIndex() {
            return index;
        }

        /**
         * Sets the index of the glyph.
         */
        public void setIndex(int value) {
            index = value;
        }

        /**
         * Gets the glyph attribute flags.
         */
        public short getFlags() {
            return flags;
        }

        /**
         * Sets the glyph attribute flags.
         */
        public void setFlags(short value) {
            flags = value;
        }
    }
}
