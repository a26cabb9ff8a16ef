/*
 * Exposes a font's CFF outline data as its own stream, loaded on first use. getFont calls
 * ensureLoaded before returning the field. readFont positions the reader at the table offset and
 * deep-copies the font program's stream. It then rebases the copy at that offset and flags the
 * font info as CFF.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

/**
 * OpenType CFF table.
 */
public class CffTable extends CffTableBase {
    static final String TAG = "cff";
    static final String TAG_WITH_SPACE = "cff ";
    static final String TAG_COPY = "cff";
    private ByteStream font;

    CffTable(FontProgram2 source, long offset, long length, long checksum) {
        super(source, offset, length, checksum);
    }

    public static String getTag() {
        return TAG;
    }

    public ByteStream getFont() {
        ensureLoaded();
        return font;
    }

    @Override
    void read(BinaryReader2 reader) {
        super.read(reader);
    }

    @Override
    void readFont(BinaryReader2 reader) {
        super.readFont(reader);

        reader.seek(getTableOffset() & 0xffffffffL);
        this.font =
                (ByteStream) getFontProgram().getStream().deepClone();
        this.font.setOrigin(getTableOffset());
        getFontProgram().getFontInfo().setCff(true);
    }

}
