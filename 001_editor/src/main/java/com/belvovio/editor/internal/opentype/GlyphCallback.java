package com.belvovio.editor.internal.opentype;

/**
 * Receives one glyph identifier together with the run it belongs to.
 */
public interface GlyphCallback {
    void onGlyph(int glyph, BidiRun cluster);
}
