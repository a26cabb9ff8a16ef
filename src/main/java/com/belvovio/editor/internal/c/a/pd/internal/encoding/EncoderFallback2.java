package com.belvovio.editor.internal.c.a.pd.internal.encoding;

/**
 * What a decoder does with a byte sequence it cannot decode (the .NET DecoderFallback): it hands
 * out a fallback buffer that supplies the chars to put in its place.
 */
public abstract class EncoderFallback2 {

    protected EncoderFallback2() {
    }

    /**
     * The most chars one fallback can produce.
     */
    public abstract int getMaxCharCount();

    public abstract EncoderFallbackBuffer createFallbackBuffer();
}
