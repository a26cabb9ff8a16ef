package com.belvovio.editor.internal.encoding.internal.codecs;

import com.belvovio.editor.internal.core.ported.framework.internal.encoding.Encoder;

/**
 * Adapts an Encoder2 to the Encoder base type by forwarding every encoding call to it unchanged.
 */
public abstract class DelegatingEncoder extends Encoder {
    private Encoder2 delegate;

    protected DelegatingEncoder(Encoder2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public int getBytes(char[] chars, int charIndex, int charCount, boolean flush) {
        return this.delegate.getBytes(chars, charIndex, charCount, flush);
    }

    @Override
    public int getBytes(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex, boolean flush) {
        return this.delegate.getBytes(chars, charIndex, charCount, bytes, byteIndex, flush);
    }

    @Override
    public void reset() {
        // Both resets are needed: the base state and the delegate's state are separate, so
        // skipping either leaves stale state behind.
        super.reset();
        this.delegate.reset();
    }
}
