/*
 * Holds an in-memory TrueType font as a descriptor plus tables keyed by integer tag. addTable
 * files every table by its tag and also files each GlyphTable by its glyph index, so glyph data
 * can be found by index. FontStreamProvider reads that glyph map and the font bytes of an
 * EmbeddedFontDescriptor. The descriptor is null until setDescriptor is called, so getNameValue
 * and getName must come after it. The nested types only store the values they are given and
 * neither parse nor check them.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;

/**
 * Simple model of TrueType font.
 *
 */
public class TrueTypeFont extends FontDescription {
    /**
     * Descriptor that also carries the font program bytes and an embeddable flag;
     * FontStreamProvider casts the descriptor to this type and wraps getFontData in a
     * ByteArrayFontSource.
     */
    public static class EmbeddedFontDescriptor extends FontDescriptor {
        /**
         * Holds embedded font program.
         */
        private byte[] fontData;

        public boolean isEmbeddable() {
            return embeddable;
        }

        public void setEmbeddable(boolean value) {
            embeddable = value;
        }

        /**
         * Shows whether this font can be embedded.
         */
        private boolean embeddable;

        /**
         * fontData is kept as the same array reference, so later changes to it by the caller show
         * through getFontData.
         */
        public EmbeddedFontDescriptor(boolean embeddable, String fontName, float boundsLeft, float boundsTop,
                                      float boundsRight, float boundsBottom, byte[] fontData) {
            super(fontName, boundsLeft, boundsTop, boundsRight, boundsBottom);

            this.embeddable = embeddable;
            this.fontData = fontData;
        }

        /**
         * @return the fontData
         */
        byte[] getFontData() {
            return fontData;
        }

        void setFontData(byte[] value) {
            fontData = value;
        }
    }

    /**
     * Descriptor variant with flags and an italic angle. The constructor takes both as short and
     * widens them to int, so a short -1 is stored as -1, while the setters accept any int.
     */
    public static class FontDescriptorEx extends FontDescriptor {
        public int getFlags() {
            return flags;
        }

        public void setFlags(int value) {
            flags = value;
        }

        private int flags;

        public int getItalicAngle() {
            return italicAngle;
        }

        public void setItalicAngle(int value) {
            italicAngle = value;
        }

        private int italicAngle;

        public FontDescriptorEx(String fontName, float boundsLeft, float boundsTop, float boundsRight, float boundsBottom,
                                short flags, short italicAngle) {
            super(fontName, boundsLeft, boundsTop, boundsRight, boundsBottom);

            this.flags = flags;
            this.italicAngle = italicAngle;
        }
    }

    /**
     * Holds one glyph's bytes with its glyph index and advance width; addTable files it both under
     * its tag and under glyphIndex.
     */
    public static class GlyphTable extends FontTable {
        /**
         * Glyph identifier.
         */
        public int getGlyphIndex() {
            return glyphIndex;
        }

        public void setGlyphIndex(int value) {
            glyphIndex = value;
        }

        private int glyphIndex;

        public short getAdvanceWidth() {
            return advanceWidth;
        }

        public void setAdvanceWidth(short value) {
            advanceWidth = value;
        }

        private short advanceWidth;

        /**
         * advanceWidth is a short, limiting it to -32768..32767; glyphIndex is stored without any
         * range check.
         */
        public GlyphTable(int tableTag, int glyphIndex, byte[] data, short advanceWidth) {
            super(tableTag, data);

            this.glyphIndex = glyphIndex;
            this.advanceWidth = advanceWidth;
        }
    }

    /**
     * Keeps the raw head bytes next to the metric fields; all metrics are shorts, so each lies in
     * -32768..32767.
     */
    public static class HeadTable extends FontTable {
        public short getUnitsPerEm() {
            return _unitsPerEm;
        }

        public void setUnitsPerEm(short value) {
            _unitsPerEm = value;
        }

        /**
         * Specifies the number of units in the <i>em</i> square.
         */
        private short _unitsPerEm;

        public short getXMin() {
            return _xMin;
        }

        public void setXMin(short value) {
            _xMin = value;
        }

        /**
         * For all <i>glyphs</i> in the font this is the smallest <i>X</i> value.
         */
        private short _xMin;

        public short getYMin() {
            return _yMin;
        }

        public void setYMin(short value) {
            _yMin = value;
        }

        /**
         * For all <i>glyphs</i> in the font this is the smallest <i>Y</i> value.
         */
        private short _yMin;

        public short getXMax() {
            return _xMax;
        }

        public void setXMax(short value) {
            _xMax = value;
        }

        /**
         * For all <i>glyphs</i> in the font this is the largest <i>X</i> value.
         */
        private short _xMax;

        public short getYMax() {
            return _yMax;
        }

        public void setYMax(short value) {
            _yMax = value;
        }

        /**
         * For all <i>glyphs</i> in the font this is the largest <i>Y</i> value.
         */
        private short _yMax;

        public short getMacStyle() {
            return _macStyle;
        }

        public void setMacStyle(short value) {
            _macStyle = value;
        }

        /**
         * Indicates the style of the <i>glyphs</i> in the font.
         */
        private short _macStyle;

        public short getLowestRecPpem() {
            return _lowestRecPpem;
        }

        public void setLowestRecPpem(short value) {
            _lowestRecPpem = value;
        }

        /**
         * The smallest readable size in pixels. 
         */
        private short _lowestRecPpem;

        /**
         * Fields are stored as given; nothing here parses data or checks it against them, so the
         * fields and the bytes can disagree.
         */
        public HeadTable(int tableTag, short unitsPerEm, short xMin, short yMin, short xMax, short yMax, short macStyle,
                         short lowestRecPpem, byte[] data) {
            super(tableTag, data);

            _unitsPerEm = unitsPerEm;

            _xMin = xMin;
            _yMin = yMin;

            _xMax = xMax;
            _yMax = yMax;

            _macStyle = macStyle;
            _lowestRecPpem = lowestRecPpem;
        }
    }

    /**
     * Base for the descriptor variants: a font name and a float bounding box, all freely settable.
     */
    abstract static class FontDescriptor {
        public String getFontName() {
            return _fontName;
        }

        public void setFontName(String value) {
            _fontName = value;
        }

        /**
         * Name of the font.
         */
        private String _fontName;

        public float getBoundsLeft() {
            return _boundsLeft;
        }

        public void setBoundsLeft(float value) {
            _boundsLeft = value;
        }

        /**
         * Left position of the font's bounding box.
         */
        private float _boundsLeft;

        public float getBoundsTop() {
            return _boundsTop;
        }

        public void setBoundsTop(float value) {
            _boundsTop = value;
        }

        /**
         * Top position of the font's bounding box.
         */
        private float _boundsTop;

        public float getBoundsRight() {
            return _boundsRight;
        }

        public void setBoundsRight(float value) {
            _boundsRight = value;
        }

        /**
         * Right position of the font's bounding box.
         */
        private float _boundsRight;

        public float getBoundsBottom() {
            return _boundsBottom;
        }

        public void setBoundsBottom(float value) {
            _boundsBottom = value;
        }

        /**
         * Bottom position of the font's bounding box.
         */
        private float _boundsBottom;

        /**
         * Bounds are stored without ordering checks, so left may exceed right.
         */
        public FontDescriptor(String fontName, float boundsLeft, float boundsTop, float boundsRight,
                              float boundsBottom) {
            _fontName = fontName;

            _boundsLeft = boundsLeft;
            _boundsRight = boundsRight;
            _boundsBottom = boundsBottom;
            _boundsTop = boundsTop;
        }
    }

    /**
     * Base for every stored table: an int tag and its byte payload, both replaceable through
     * setters. Changing the tag after addTable does not move the entry in tables2, which keeps the
     * key it was added under.
     */
    abstract static class FontTable {
        public byte[] getData() {
            return _data;
        }

        public void setData(byte[] value) {
            _data = value;
        }

        private byte[] _data;

        public int getTag() {
            return _tag;
        }

        public void setTag(int value) {
            _tag = value;
        }

        /**
         * Identifier of the <i>table</i>.
         */
        private int _tag;

        public FontTable(int tableTag, byte[] data) {
            _data = data;
            _tag = tableTag;
        }

    }

    /**
     * Null until setDescriptor; getNameValue, getName and FontStreamProvider all dereference it.
     */
    private FontDescriptor descriptor;


    /**
     * One entry per tag: GlyphTable objects that share a tag occupy a single slot here, while
     * glyphs keeps one per glyph index.
     */
    private Dictionary<Integer, FontTable> tables2 = new Dictionary<Integer, FontTable>();

    private Dictionary<Integer, FontTable> glyphs = new Dictionary<Integer, FontTable>();


    /**
     * Initializes a new instance of the {@code TrueTypeFont} class.
     */
    public TrueTypeFont() {
        // Fixed to FontFormat2.TTF with no CffFont.
        super(FontFormat2.TTF, (CffFont) null);
    }

    @Override
    public String getNameValue() {
        return getDescriptor().getFontName();
    }

    /**
     * Builds a new LocaleNameMap from the descriptor's font name on each call.
     */
    @Override
    public LocaleNameMap getName() {
        return new LocaleNameMap(this.getNameValue());
    }

    public void setDescriptor(FontDescriptor fontData) {
        descriptor = fontData;
    }

    /**
     * The glyphs entry is written after the tag entry; a later table with the same tag or glyph
     * index is written to that same key.
     */
    public void addTable(FontTable table) {
        tables2.set_Item(table.getTag(), table);

        if (table instanceof GlyphTable)
            glyphs.set_Item(((GlyphTable) table).getGlyphIndex(), table);
    }

    /**
     * Gets the glyphs collection.
     */
    Dictionary<Integer, FontTable> getGlyphs() {
        return glyphs;
    }

    /**
     * Gets the collection of all tables.
     */
    Dictionary<Integer, FontTable> getTables2() {
        return tables2;
    }

    /**
     * Gets the font descriptor.
     */
    FontDescriptor getDescriptor() {
        return descriptor;
    }


}
