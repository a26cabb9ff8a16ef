/*
 * Fingerprints a stream from its length and a hex-encoded digest, and keeps the stream so equality
 * can finally compare content. Construction rewinds, measures, hashes and rewinds again; sameAs
 * compares hash, then length, then bytes, and hashCode mixes the same hash and length so equal
 * fingerprints hash alike.
 */
package com.belvovio.editor.internal.c.a.pd.internal.apsconvert;

import com.belvovio.editor.internal.c.a.pd.internal.crypto.DigestBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.dotnet.System.ByteHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;

/**
 * Identifies a stream by its length and a hash of its content.
 */
public class StreamFingerprint {

    private int length;

    private String hash;

    private Stream stream;

    private static final int BLOCK_SIZE = 8;

    public boolean sameAs(final StreamFingerprint other) {
        if (RuntimeTypes.referenceEquals(null, other)) {
            return false;
        }
        if (RuntimeTypes.referenceEquals(this, other)) {
            return true;
        }

        // The && order means the costly byte comparison runs only when hashes and lengths already
        // match.
        return RuntimeTypes.valuesEqual(other.hash, hash) && other.length == length
                && streamsEqual(other.stream, stream);
    }

    @Override
    public boolean equals(Object obj) {
        if (RuntimeTypes.referenceEquals(null, obj)) {
            return false;
        }
        if (RuntimeTypes.referenceEquals(this, obj)) {
            return true;
        }
        // obj must be exactly StreamFingerprint; an instance of a subclass passed here is not
        // equal.
        if (TypeHelper.getType(obj) != TypeHelper.typeOf(StreamFingerprint.class)) {
            return false;
        }
        return sameAs((StreamFingerprint) obj);
    }

    @Override
    public int hashCode() {
        int rv = hash != null ? hash.hashCode() : 0;
        // Example: a null hash contributes 0, so the result is just the length; otherwise
        // hash.hashCode() * 397 is XORed with the length.
        rv = rv * 397 ^ length;
        return rv;
    }

    public static boolean areEqual(final StreamFingerprint left, final StreamFingerprint right) {
        return RuntimeTypes.valuesEqual(left, right);
    }

    public static boolean areNotEqual(final StreamFingerprint left, final StreamFingerprint right) {
        return !RuntimeTypes.valuesEqual(left, right);
    }

    /**
     * The stream must support seeking and stays referenced by this object for later comparisons.
     */
    public StreamFingerprint(final Stream stream) {
        super();
        stream.seek(0, 0);
        this.length = (int) stream.getLength();
        this.hash = computeHash2(stream);
        this.stream = stream;
    }

    protected String computeHash2(final Stream stream) {
        // Hashes from the position the constructor set to 0, then rewinds so the stream is back at
        // its start.
        byte[] bytes = new DigestBuffer().computeHash(stream);
        stream.seek(0, 0);

        ManagedStringBuilder hex = new ManagedStringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            hex.append(ByteHelper.formatByte(bytes[i], "x2"));
        }
        return hex.toString();
    }

    /**
     * Both streams are rewound first and read using the left stream's length, which sameAs has
     * already checked matches the right one's.
     */
    protected boolean streamsEqual(final Stream left, final Stream right) {
        left.seek(0, 0);
        right.seek(0, 0);

        // compare block by block first, then byte by byte
        int num = (int) MathUtil.ceiling(left.getLength() / (double) BLOCK_SIZE);
        byte[] buf1 = new byte[BLOCK_SIZE];
        byte[] buf2 = new byte[BLOCK_SIZE];
        int n = 0;
        // Example: 20 bytes gives ceiling(2.5) = 3 reads of up to 8 bytes, each compared as one
        // 64-bit value.
        while (n < num) {
            left.read(buf1, 0, BLOCK_SIZE);
            right.read(buf2, 0, BLOCK_SIZE);

            long n1 = BitConverter2.toUInt64(buf1, 0);
            long n2 = BitConverter2.toUInt64(buf2, 0);
            if (n1 != n2) {
                return false;
            }
            ++n;
        }
        while (n < left.getLength()) {
            int b1 = left.readByte();
            int b2 = right.readByte();
            if (b1 != b2) {
                return false;
            }
            ++n;
        }

        return true;
    }
}
