package com.belvovio.editor.internal.hash.internal.ripemd;

/**
 * Base of the block digests of this package: reset starts a new message, update feeds bytes,
 * digest finishes the message and returns the hash.
 */
public abstract class GeneralDigest {
    /**
     * Current state of the hash: 0 after construction, 1 once update has fed data.
     */
    protected int hashState;

    public abstract void reset();

    protected abstract void update(byte[] input, int offset, int length);

    protected abstract byte[] digest();
}
