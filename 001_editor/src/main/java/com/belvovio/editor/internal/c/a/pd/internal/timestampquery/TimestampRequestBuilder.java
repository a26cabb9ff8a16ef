/*
 * Assembles TimestampRequest objects from a hash algorithm OID, a digest and an optional nonce,
 * adding a certReq flag and extensions collected beforehand. The policy is always null. The same
 * extension list and certReq object are handed to every request produced, so setCertReq and
 * addExtension must be called before generating.
 */
package com.belvovio.editor.internal.c.a.pd.internal.timestampquery;

import com.belvovio.editor.internal.c.a.pd.internal.timestamp2.TspException;
import com.belvovio.editor.internal.c.a.pd.internal.encryption2.Asn1Object;
import com.belvovio.editor.internal.c.a.pd.internal.asn1.OidEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.timestamprequest.TimestampRequestCore;
import com.belvovio.editor.internal.c.a.pd.internal.certificates.Certificate2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.timestampasn1.MessageImprint;

import java.math.BigInteger;

public class TimestampRequestBuilder {

    private final Asn1Object policy;
    private Asn1Object certReq;
    private final ObjectList extensions;

    public TimestampRequestBuilder() {
        policy = null;
        extensions = new ObjectList();
    }

    /**
     * true is stored as the single byte 0xFF and false as 0x00 under tag 1; until this is called,
     * certReq is null.
     */
    public void setCertReq(final boolean doValue) {
        final int b = (doValue ? -1 : 0);
        certReq = new Asn1Object(1, new byte[] {(byte) b});
    }

    public void addExtension(final String oid, final boolean critical, final Asn1Object value) {
        addExtensionBytes(oid, critical, value.encode());
    }

    /**
     * The value bytes are wrapped in a Certificate2 and appended to the list shared by later
     * requests.
     */
    public void addExtensionBytes(final String oid, final boolean critical, final byte[] value) {
        extensions.add((Object) new Certificate2(value));
    }

    public TimestampRequest generate(final String hashAlgorithmOid, final byte[] messageDigest) {
        return generateWithNonce(hashAlgorithmOid, messageDigest, null);
    }

    public TimestampRequest generateWithNonce(final String hashAlgorithmOid, final byte[] messageDigest,
            final BigInteger nonce) {
        if (hashAlgorithmOid == null) {
            throw new TspException("No digest algorithm specified.");
        }

        // The dotted OID string is encoded under tag 6, the OBJECT IDENTIFIER tag.
        final Asn1Object oid = new Asn1Object(6, OidEncoder.encodeOid(hashAlgorithmOid));
        final Asn1Object algorithm = new Asn1Object(oid);
        final MessageImprint messageImprint = new MessageImprint(algorithm, messageDigest);

        // toByteArray gives minimal two's-complement bytes, so 2147483643 encodes as 7F FF FF FB
        // and 255 as 00 FF, where the leading zero keeps the INTEGER positive.
        final Asn1Object asnNonce = (nonce == null) ? null : new Asn1Object(2, nonce.toByteArray());

        return new TimestampRequest(
                new TimestampRequestCore(messageImprint, policy, asnNonce, certReq, extensions));
    }
}
