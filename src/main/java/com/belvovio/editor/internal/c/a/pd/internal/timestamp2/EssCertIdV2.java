/*
 * Models a version 2 certificate identifier: a hash algorithm, a certificate hash and an optional
 * issuer/serial. When it is built from parts, a null algorithm is replaced by the SHA-256 OID.
 * toSequence leaves the algorithm out when it equals that default, so the default is implied
 * rather than written. The decoding constructor reads a sequence of one or two elements.
 */
package com.belvovio.editor.internal.c.a.pd.internal.timestamp2;

import com.belvovio.editor.internal.c.a.pd.internal.encryption2.Asn1Object;
import com.belvovio.editor.internal.c.a.pd.internal.asn1.OidConverter;
import com.belvovio.editor.internal.dotnet.System.Int64Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

final class EssCertIdV2 {
    /**
     * Shared OID object for SHA-256, used both to fill in a missing algorithm and to decide when
     * the algorithm is omitted on encoding.
     */
    private static Asn1Object DEFAULT_HASH_ALGORITHM = new Asn1Object(6, OidConverter.toBytes("2.16.840.1.101.3.4.2.1"));
    private Asn1Object hashAlgorithm;
    private byte[] certHash;
    private Asn1Object issuerSerial;

    public Asn1Object getHashAlgorithm() {
        return hashAlgorithm;
    }

    public Asn1Object getIssuerSerial() {
        return issuerSerial;
    }

    public EssCertIdV2(Asn1Object asn1Object) {
        // Sizes outside 1..2 raise TspException here, whereas CertId raises ArgumentException2 for
        // the same case.
        if (!(asn1Object.getChildCount() >= 1 && asn1Object.getChildCount() <= 2)) {
            throw new TspException(StringUtil.concat(new String[]{"Bad sequence size: ",
                    Int64Helper.format(asn1Object.getChildCount())}));
        }

        // The first element is kept as the hash algorithm, and the optional second one as the
        // issuer/serial.
        hashAlgorithm = asn1Object.getChild(0);
        if (asn1Object.getChildCount() > 1) {
            issuerSerial = asn1Object.getChild(1);
        }
    }

    public EssCertIdV2(Asn1Object hashAlgorithm, byte[] certHash) {
        this(hashAlgorithm, certHash, null);
    }

    public EssCertIdV2(Asn1Object hashAlgorithm, byte[] certHash, Asn1Object issuerSerial) {
        // Example: passing null stores DEFAULT_HASH_ALGORITHM, and toSequence then writes only the
        // hash and any issuer/serial.
        this.hashAlgorithm = hashAlgorithm == null ? DEFAULT_HASH_ALGORITHM : hashAlgorithm;
        this.certHash = certHash;
        this.issuerSerial = issuerSerial;
    }

    public byte[] getCertHash() {
        return certHash;
    }

    public Asn1Object toSequence() {
        Asn1Object asn1Object = new Asn1Object(48);

        // An algorithm equal to the default is omitted, so a SHA-256 identifier encodes with one
        // element fewer than other algorithms.
        if (!hashAlgorithm.equals(DEFAULT_HASH_ALGORITHM)) {
            asn1Object.addChild(hashAlgorithm);
        }

        // The hash is written as an OCTET STRING (tag 4).
        asn1Object.addChild(new Asn1Object(4, certHash));

        if (issuerSerial != null) {
            asn1Object.addChild(issuerSerial);
        }

        return asn1Object;
    }
}
