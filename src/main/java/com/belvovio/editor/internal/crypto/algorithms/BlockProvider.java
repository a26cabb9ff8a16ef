/*
 * Abstract source that returns a byte block for a requested count.
 */
package com.belvovio.editor.internal.crypto.algorithms;

public abstract class BlockProvider {
    protected BlockProvider() {
    }

    public abstract byte[] getBlock(int count);
}
