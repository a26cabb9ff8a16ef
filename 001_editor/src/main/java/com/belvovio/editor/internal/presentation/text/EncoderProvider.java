/*
 * Encoder fallback that creates a fresh ByteStream for each encoder and reports a maximum of zero
 * characters; all instances are interchangeable.
 */
package com.belvovio.editor.internal.presentation.text;

public final class EncoderProvider extends EncoderFallback2 {
    public EncoderProvider() {
    }

    @Override
    public Encoder2 createEncoder() {
        return new ByteStream();
    }

    @Override
    public int getMaxCharCount() {
        return 0;
    }

    /**
     * Any EncoderProvider equals any other, which is why hashCode returns one constant.
     */
    @Override
    public boolean equals(Object obj) {
        EncoderProvider provider = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.asType(obj, EncoderProvider.class);
        if (provider != null) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return 654;
    }
}
