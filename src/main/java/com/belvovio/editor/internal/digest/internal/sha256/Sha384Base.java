/*
 * Abstract base whose constructor sets the inherited hashSize to 384.
 */
package com.belvovio.editor.internal.digest.internal.sha256;

public abstract class Sha384Base extends Digest {
    protected Sha384Base() {
        this.hashSize = 384;
    }
}
