/*
 * Hands out a new GlyphStateHolder on every createDecoder call.
 */
package com.belvovio.editor.internal.opentype;

class BinaryDecoderFactory {
    public GlyphStateHolder createDecoder() {
        return new GlyphStateHolder();
    }
}
