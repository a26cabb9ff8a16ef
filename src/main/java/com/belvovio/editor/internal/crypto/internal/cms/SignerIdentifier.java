/*
 * Pairs a type code with a value; CmsUtils uses 1 for a boxed IssuerSerial and 2 for a hex
 * key-identifier string.
 */
package com.belvovio.editor.internal.crypto.internal.cms;

public final class SignerIdentifier {
    private int type;
    private Object value;

    public SignerIdentifier(int type, Object value) {
        this.type = type;
        this.value = value;
    }

    public int getType() {
        return this.type;
    }

    public Object getValue() {
        return this.value;
    }
}
