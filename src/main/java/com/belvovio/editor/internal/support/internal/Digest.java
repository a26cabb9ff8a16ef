package com.belvovio.editor.internal.support.internal;

/**
 * A message digest fed in pieces: update any number of times, then doFinal writes the hash and
 * resets the digest for the next message.
 */
public interface Digest {
    void update(byte[] input, int offset, int length);

    /**
     * Writes the hash at out[offset] and returns its length in bytes.
     */
    int doFinal(byte[] out, int offset);

    int getDigestSize();

    void reset();
}
