package com.belvovio.editor.internal.layout4.internal;

/**
 * The public values of a DSA key as unsigned big-endian bytes (the XML-DSig CryptoBinary form).
 */
public final class DsaKey {
    private final byte[] p;
    private final byte[] q;
    private final byte[] g;
    private final byte[] y;

    public DsaKey(byte[] p, byte[] q, byte[] g, byte[] y) {
        this.p = p;
        this.q = q;
        this.g = g;
        this.y = y;
    }

    public byte[] getP() {
        return p;
    }

    public byte[] getQ() {
        return q;
    }

    public byte[] getG() {
        return g;
    }

    public byte[] getY() {
        return y;
    }
}
