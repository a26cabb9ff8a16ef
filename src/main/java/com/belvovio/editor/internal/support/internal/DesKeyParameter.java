/*
 * Public-key parameter that keeps a fixed 56-byte key buffer.
 */
package com.belvovio.editor.internal.support.internal;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

final class DesKeyParameter 
extends AsymmetricKeyParameter {
    private final byte[] keyBytes = new byte[56];

    public DesKeyParameter(byte[] key, int offset)
    {
    	super(false);
       // Copies the first 56 bytes of key, so key must hold at least 56 bytes or arraycopy throws.
       System.arraycopy(key, 0, keyBytes, 0, 56);
    }

    public final void copyKeyTo(byte[] key, int offset) {
    	System.arraycopy(keyBytes, 0, key, 0, 56);
    }


    public final byte[] getEncoded() {
        return MapUtil.copy(keyBytes);
    }
}
