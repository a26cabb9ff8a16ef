package com.belvovio.editor.internal.bundled.html.runtime.internal.encoders;

import com.belvovio.editor.internal.bundled.html.runtime.internal.text.TextEncoder;

/**
 * Delegates all encode operations to another encoder.
 */
public abstract class DelegatingEncoder extends TextEncoder {
    private Encoder delegate;

    /**
     * Creates a new delegating encoder.
     * @param encoder Encoder to delegate all operations to.
     */
    protected DelegatingEncoder(Encoder encoder) {
        delegate = encoder;
    }

    @Override
    public int getByteCount(char[] chars, int charIndex, int charCount, boolean flush) {
        // Counting and writing are forwarded unchanged, so all conversion state lives in the
        // delegate.
        return delegate.getByteCount(chars, charIndex, charCount, flush);
    }

    @Override
    public int getBytes(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex, boolean flush) {
        return delegate.getBytes(chars, charIndex, charCount, bytes, byteIndex, flush);
    }

    @Override
    public void reset() {
        // Clears both this encoder's own state and the delegate's, so nothing pending survives on
        // either side.
        super.reset();
        delegate.reset();
    }
}
