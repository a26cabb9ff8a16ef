/*
 * Turns an ASN.1 private key container into an RSA key object. The constructor splits the outer
 * sequence into a version, an algorithm name, the raw key bytes and any trailing attribute items.
 * toRsaKey then parses those key bytes as an inner sequence and builds RsaParameters from them,
 * resizing each field to a length derived from the modulus.
 */
package com.belvovio.editor.internal.c.a.pd.internal.signing;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Arrays2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.CryptographicException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Security.Cryptography.RsaKey;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Security.Cryptography.RsaParameters;

/**
 * Reads an ASN.1 encoded private key: version, algorithm identifier, key data and optional attributes.
 */
class RsaPrivateKeyReader {

    public int getVersion() {
        return version;
    }

    private int version;
    public String getName() {
        return name;
    }

    private String name;
    public List2<Asn1Reader> getItems() {
        return items;
    }

    private List2<Asn1Reader> items = new List2<>();
    public byte[] getData() {
        return data;
    }

    private byte[] data;

    /**
     * Drops one leading zero byte if there is one, so a 257-byte modulus that starts with a zero
     * becomes 256 bytes. The source must hold at least one byte.
     */
    private byte[] stripLeadingZero(byte[] src) {
        int offset = src[0] == 0 ? 1 : 0;
        byte[] dst = new byte[src.length - offset];
        Arrays2.copy(Arrays2.asArray(src), offset, Arrays2.asArray(dst), 0, dst.length);
        return dst;
    }

    /**
     * Fits a value to a fixed width. A value that is too long loses one leading zero. A value that
     * is too short is right-aligned behind zero bytes: 127 bytes padded to 128 are copied to
     * dst[1..127].
     */
    private byte[] padTo(byte[] val, int length) {
        if (val.length == length)
            return val;

        if (val.length > length)
            return stripLeadingZero(val);

        byte[] dst = new byte[length];
        Arrays2.copy(Arrays2.asArray(val), 0, Arrays2.asArray(dst), length - val.length, length - (length - val.length));
        return dst;
    }

    public RsaKey toRsaKey() {
        Asn1Reader sr = new Asn1Reader(getData());
        // Indexes 1 through 8 are read below, so fewer than nine elements is rejected.
        if (sr.getCount() < 9) {
            throw new CryptographicException("Invalid private key, too less parameters");
        } else {
            RsaParameters rsaPar = new RsaParameters();
            rsaPar.modulus = stripLeadingZero(sr.get(1).getBytes());
            // The modulus length without its zero byte sets every other width. For a 256-byte
            // modulus, d is sized to 256 bytes, and p, q, dp, dq and inverseQ to 128 bytes.
            int pLen = rsaPar.modulus.length;
            int hPlen = pLen >> 1;

            rsaPar.d = padTo(sr.get(3).getBytes(), pLen);
            rsaPar.dp = padTo(sr.get(6).getBytes(), hPlen);
            rsaPar.dq = padTo(sr.get(7).getBytes(), hPlen);
            rsaPar.exponent = stripLeadingZero(sr.get(2).getBytes());
            rsaPar.inverseQ = padTo(sr.get(8).getBytes(), hPlen);
            rsaPar.p = padTo(sr.get(4).getBytes(), hPlen);
            rsaPar.q = padTo(sr.get(5).getBytes(), hPlen);

            RsaKey result = RsaKey.create();
            result.importParameters(rsaPar.toParameters());

            return result;
        }
    }

    public RsaPrivateKeyReader(byte[] data) {
        Asn1Reader sr = new Asn1Reader(data);
        // The version is taken from the first byte of element 0, read as unsigned.
        version = sr.get(0).getBytes()[0] & 0xFF;
        name = sr.get(1).get(0).getString();
        this.data = sr.get(2).getBytes();

        // Element 3 is optional; when present, each of its children is kept in items.
        if (sr.getCount() > 3) {
            Asn1Reader futureSets = sr.get(3);
            for (int i = 0; i < futureSets.getCount(); i++) {
                items.addItem(futureSets.get(i));
            }
        }
    }
}
