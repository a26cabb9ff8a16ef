/*
 * Abstract base that sets the inherited hashSize to 512 when constructed.
 */
package com.belvovio.editor.internal.digest.internal.sha256;

public abstract class Sha512Base extends Digest {
    protected Sha512Base() {
        hashSize = 512;
    }
}
