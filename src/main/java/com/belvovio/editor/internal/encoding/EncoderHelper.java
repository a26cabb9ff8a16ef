package com.belvovio.editor.internal.encoding;

/**
 * Decides what an encoder writes for a character that its character set cannot represent: each
 * encoder asks for one FallbackBuffer and feeds it the unknown characters.
 */
public abstract class EncoderHelper {

    protected EncoderHelper() {
    }

    public abstract FallbackBuffer createFallbackBuffer();

    /**
     * The most characters that one fallback may produce.
     */
    public abstract int getMaxCharCount();
}
