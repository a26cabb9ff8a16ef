package com.belvovio.editor.internal.c.a.i.internal.font;

/**
 * Implements the OpenType / CFF glyph data table.
 */
public class CffTable extends TableRecord {

    static final String TAG = "cff";
    /**
     * The four-character form of the tag, padded with a space.
     */
    static final String TAGALT = "cff ";
    static final String LEGACY_TAG = "cff";

    /**
     * Initialises a new instance.
     */
    CffTable(TableContext source, long offset, long length, long checksum) {
        super(source, offset, length, checksum);
    }

    /**
     * Gets a table identifier.
     *
     * @return Identifier tag.
     */
    public static String getTableTag() {
        return TAG;
    }

    private CffFontImpl cffFont;

    /**
     * Gets information about font contained within this table.
     */
    public CffFontImpl getCffFont() {
        load();
        return cffFont;
    }

    @Override
    void parseHeader(BigEndianReader reader) {
        super.parseHeader(reader);
    }

    @Override
    void parseData(BigEndianReader reader) {
        super.parseData(reader);

        // The font data is read from the position given by getLength().
        reader.setPosition(getLength() & 0xFFFFFFFFL);

        // The font object comes from the glyph collection and is initialised with this table's
        // length before the entry is marked root.
        cffFont = (CffFontImpl) getSource().getGlyphCollection().getFont();
        cffFont.initialize(getLength());

        getSource().getEntry().setRoot(true);
    }

}
