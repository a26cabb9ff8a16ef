package com.belvovio.editor.internal.c.a.pd.internal.asn1;

import java.io.ByteArrayOutputStream;

/**
 * Encodes a dotted object identifier ("2.16.840.1.101.3.4.2.1") as the content octets of an ASN.1
 * OBJECT IDENTIFIER: the first two arcs joined as 40 * first + second, then every arc in base 128,
 * high bit set on all but its last byte.
 */
public final class OidConverter {
    private OidConverter() {
    }

    public static byte[] toBytes(String oid) {
        String[] parts = oid.split("\\.");
        if (parts.length < 2) {
            throw new IllegalArgumentException("An object identifier needs at least two arcs: " + oid);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeArc(out, Long.parseLong(parts[0]) * 40 + Long.parseLong(parts[1]));
        for (int i = 2; i < parts.length; i++) {
            writeArc(out, Long.parseLong(parts[i]));
        }
        return out.toByteArray();
    }

    private static void writeArc(ByteArrayOutputStream out, long value) {
        int shift = 63 - Long.numberOfLeadingZeros(value | 1);
        for (int group = shift / 7; group > 0; group--) {
            out.write((int) ((value >>> (group * 7)) & 0x7F) | 0x80);
        }
        out.write((int) (value & 0x7F));
    }
}
