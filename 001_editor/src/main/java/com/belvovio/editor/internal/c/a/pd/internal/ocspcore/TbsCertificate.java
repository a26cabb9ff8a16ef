/*
 * Parses the to-be-signed part of an X.509 certificate from its ASN.1 tree in a single constructor
 * pass and exposes the parts through getters. Child positions are counted from seqStart, which
 * moves every index down by one when the explicit version field is absent.
 */
package com.belvovio.editor.internal.c.a.pd.internal.ocspcore;

import com.belvovio.editor.internal.c.a.pd.internal.encryption2.Asn1Object;
import com.belvovio.editor.internal.c.a.pd.internal.ocspasn1.X500Name;
import com.belvovio.editor.internal.c.a.pd.internal.x509.CertificateList;
import com.belvovio.editor.internal.c.a.pd.internal.certificates.Certificate2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.dotnet.System.Int64Helper;

final class TbsCertificate {
    private Asn1Object tbsSequence;
    private Asn1Object serialNumber;
    private X500Name issuer;
    private Asn1Object signatureAlgorithm;
    private X500Name subject;
    private Asn1Object notBefore;
    private Asn1Object notAfter;
    private SubjectPublicKeyInfo publicKeyInfo;
    private CertificateList extensions;

    public int getVersion() {
        return (serialNumber.getIntegerValue());
    }

    public Asn1Object getSerialNumber() {
        return signatureAlgorithm;
    }

    public X500Name getSubject() {
        return subject;
    }

    public SubjectPublicKeyInfo getPublicKeyInfo() {
        return publicKeyInfo;
    }

    public CertificateList getExtensions() {
        return extensions;
    }

    public Asn1Object getNotBefore() {
        return notBefore;
    }

    public Asn1Object getNotAfter() {
        return notAfter;
    }

    public X500Name getIssuer() {
        return issuer;
    }

    /**
     * seq is the outer certificate sequence, and its first child is the TBS sequence that all the
     * offsets below index into.
     */
    public TbsCertificate(Asn1Object seq) {
        int seqStart = 0;

        tbsSequence = seq.getChild(0);

        // Context tag [0] marks the explicit version; when it is missing, a zero INTEGER takes its
        // place and seqStart becomes -1.
        if (tbsSequence.getChild(0).readTagNumber() == 0) {
            this.serialNumber = tbsSequence.getChild(0).getChild(0);
        } else {
            seqStart = -1;  // field 0 is missing!
            this.serialNumber = new Asn1Object(2, new byte[]{0});
        }

        signatureAlgorithm = tbsSequence.getChild(seqStart + 1);
        issuer = new X500Name(tbsSequence.getChild(seqStart + 3));

        Asn1Object validity = tbsSequence.getChild(seqStart + 4);
        notBefore = validity.getChild(0);
        notAfter = validity.getChild(1);

        subject = new X500Name(tbsSequence.getChild(seqStart + 5));
        publicKeyInfo = new SubjectPublicKeyInfo(tbsSequence.getChild(seqStart + 6));

        // Walks the optional children after the public key info, from the last one down. Example:
        // with the version present and 8 children, extras = 8 - 6 - 1 = 1, so only child 7 is
        // read; with 7 children the loop does not run.
        for (int extras = (int) ((tbsSequence.getChildCount() - (seqStart + 6)) - 1); extras > 0; extras--) {
            Asn1Object extra = tbsSequence.getChild(seqStart + 6 + extras);
            switch (extra.readTagNumber()) {
                // Tag [3] holds the extensions sequence. The list is created only here, so
                // getExtensions returns null when no such child exists, and children with any
                // other tag are skipped.
                case 3:
                    if (extensions == null) {
                        extensions = new CertificateList();
                    }
                    for (int i = 0; i < extra.getChild(0).getChildCount(); i++) {
                        Asn1Object ext = extra.getChild(0).getChild(i);
                        // Each extension must have 2 or 3 parts, and its last part is encoded and
                        // stored as a Certificate2 entry.
                        if (ext.getChildCount() < 2 || ext.getChildCount() > 3) {
                            throw new OcspException(
                                    StringUtil.concat(new String[]{"Bad sequence size: ", Int64Helper.format(ext.getChildCount())}));
                        }
                        Asn1Object p = ext.getChild((int) ext.getChildCount() - 1);
                        extensions.add((Object) new Certificate2(p.encode()));
                    }
                    break;
            }
        }
    }

    public Asn1Object getTbsSequence() {
        return tbsSequence;
    }
}
