package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.io2.SeekableStream;

/**
 * Font resolver interface
 */
public interface FontResolver {
    /**
     * Gets font version.
     */
    int getVersion();

    /**
     * Gets font name.
     */
    String getName();

    /**
     * Gets metrics provider.
     */
    MetricsProvider getMetrics();

    /**
     * Gets char map table.
     */
    CharMap getCharMap();

    /**
     * Gets glyph outline.
     *
     * @param id The glyph ID
     * @return The glyph outline
     */
    GlyphOutline getGlyph(ValueObject id);

    /**
     * Sets seekable stream.
     *
     * @param value The stream
     */
    void writeTo(SeekableStream value);

    /**
     * Find glyph for character.
     *
     * @param characters The characters
     * @return The glyph indexes
     */
    ValueObject[] findGlyphs(String characters);
}
