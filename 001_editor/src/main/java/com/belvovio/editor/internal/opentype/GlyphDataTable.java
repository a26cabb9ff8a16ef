/*
 * Exposes a block's glyph data lazily. getGlyphs calls load before returning the field. After the
 * base read, readBlock seeks to the block length, takes the font file's content as a FontResource
 * and sets that resource's value to the same length.
 */
package com.belvovio.editor.internal.opentype;

public class GlyphDataTable extends DataBlock2 {
    private FontResource glyphs;

    public GlyphDataTable(FontTableNode info, long offset, long length, long checksum) {
        super(info, offset, length, checksum);
    }

    public final FontResource getGlyphs() {
        load();
        return this.glyphs;
    }

    @Override
    public void parseBlock(FontDataReader reader) {
        super.parseBlock(reader);
    }

    @Override
    public void readBlock(FontDataReader reader) {
        super.readBlock(reader);
        reader.seek(getLength() & 4294967295L);
        // The cast throws ClassCastException if the font data's content is not a FontResource.
        this.glyphs = (FontResource) getFontFile().getFontData().getContent();
        this.glyphs.setValue(getLength() & 4294967295L);
    }
}
