/*
 * Adapts a codecs Encoder2 to the imported Encoder2 base class by forwarding its count, encode and
 * reset operations to the wrapped delegate.
 */
package com.belvovio.editor.internal.encoding.internal.codecs;

public abstract class DelegatingEncoder extends com.belvovio.editor.internal.c.a.pd.internal.encoding.Encoder2 {
    private Encoder2 delegate;

    protected DelegatingEncoder(Encoder2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public int countBytes(char[] chars, int charIndex, int charCount, boolean flush) {
        return this.delegate.getBytes(chars, charIndex, charCount, flush);
    }

    @Override
    public int encodeChars(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex, boolean flush) {
        return this.delegate.getBytes(chars, charIndex, charCount, bytes, byteIndex, flush);
    }

    @Override
    public void reset() {
        // Clears the base class state and the delegate's carried state together.
        super.reset();
        this.delegate.reset();
    }
}
