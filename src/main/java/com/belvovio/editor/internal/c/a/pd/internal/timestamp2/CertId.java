/*
 * Models a version 1 certificate identifier: a certificate hash plus an optional issuer/serial
 * element. It is built either by decoding a sequence of one or two elements or from raw hash
 * bytes. toSequence rebuilds that sequence with the same elements in the same order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.timestamp2;

import com.belvovio.editor.internal.c.a.pd.internal.encryption2.Asn1Object;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.dotnet.System.Int64Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

final class CertId {
    private Asn1Object certHash;
    private Asn1Object issuerSerial;

    public Asn1Object getIssuerSerial() {
        return issuerSerial;
    }

    public CertId(Asn1Object asn1Object) {
        // Sizes outside 1..2 raise ArgumentException2; for example, a three-element sequence gives
        // "Bad sequence size: 3".
        if (!(asn1Object.getChildCount() >= 1 && asn1Object.getChildCount() <= 2)) {
            throw new ArgumentException2(StringUtil.concat(new String[]{"Bad sequence size: ",
                    Int64Helper.format(asn1Object.getChildCount())}));
        }

        certHash = asn1Object.getChild(0);
        if (asn1Object.getChildCount() > 1) {
            issuerSerial = asn1Object.getChild(1);
        }
    }

    public CertId(byte[] certHash) {
        // Raw hash bytes are wrapped as an OCTET STRING (tag 4), which getCertHash unwraps again.
        this.certHash = new Asn1Object(4, certHash);
    }

    public CertId(byte[] certHash, Asn1Object issuerSerial) {
        this.certHash = new Asn1Object(4, certHash);
        this.issuerSerial = issuerSerial;
    }

    public byte[] getCertHash() {
        return certHash.getContentBytes();
    }

    public Asn1Object toSequence() {
        // Tag 48 is a constructed SEQUENCE; the hash always comes first, and the issuer/serial is
        // added only when present.
        Asn1Object asn1Object = new Asn1Object(48);
        asn1Object.addChild(certHash);

        if (issuerSerial != null) {
            asn1Object.addChild(issuerSerial);
        }

        return asn1Object;
    }
}
