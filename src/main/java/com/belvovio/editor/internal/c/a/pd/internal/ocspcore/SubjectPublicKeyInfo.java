/*
 * Holds an algorithm identifier and a public key object, either given directly or split from a
 * two-child ASN.1 sequence, and can rebuild that sequence.
 */
package com.belvovio.editor.internal.c.a.pd.internal.ocspcore;

import com.belvovio.editor.internal.c.a.pd.internal.timestampasn1.AlgorithmIdentifier;
import com.belvovio.editor.internal.c.a.pd.internal.encryption2.Asn1Object;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.dotnet.System.Int64Helper;

final class SubjectPublicKeyInfo {
    private final AlgorithmIdentifier algorithm;
    private final Asn1Object publicKey;

    public Asn1Object getPublicKey() {
        return publicKey;
    }

    public SubjectPublicKeyInfo(AlgorithmIdentifier algo, Asn1Object publicKey) {
        this.publicKey = publicKey;
        this.algorithm = algo;
    }

    public SubjectPublicKeyInfo(Asn1Object sequence) {
        // Any child count other than 2 throws OcspException, and the message gives the actual
        // count.
        if (sequence.getChildCount() != 2) {
            throw new OcspException(
                    StringUtil.concat(new String[]{"Bad sequence size: ", Int64Helper.format(sequence.getChildCount())}));
        }
        algorithm = new AlgorithmIdentifier(sequence.getChild(0));
        publicKey = sequence.getChild(1);
    }

    public Asn1Object toAsn1Object() {
        // Tag 48 is a constructed SEQUENCE, and the children go in algorithm-then-key order,
        // matching the parsing constructor.
        Asn1Object seq = new Asn1Object(48);

        seq.addChild(algorithm.toAsn1());
        seq.addChild(publicKey);

        return seq;
    }
}
