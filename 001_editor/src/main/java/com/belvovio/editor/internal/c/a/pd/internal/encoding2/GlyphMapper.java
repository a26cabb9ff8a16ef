package com.belvovio.editor.internal.c.a.pd.internal.encoding2;

import com.belvovio.editor.internal.c.a.pd.internal.opentype.EditableFont;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.GlyphKey;

/**
 * Maps the character codes of an encoding to the glyphs of its font's TrueType program;
 * GlyphEncoderFactory picks the subclass by the cmap subtables the program has.
 */
public abstract class GlyphMapper {

    /**
     * The encoding whose codes are mapped.
     */
    protected EncodingBase encoding;

    /**
     * The font program of the encoding's font.
     */
    protected EditableFont font;

    public GlyphMapper(EncodingBase encoding) {
        this.encoding = encoding;
        this.font = (EditableFont) encoding.getPdfFont().getFontProgram();
    }

    /**
     * Retrieves the glyph used to render the given character.
     *
     * @param code The byte code for the character.
     * @return The glyph used to render the given character.
     */
    public abstract GlyphKey getGlyph(int code);
}
