/*
 * Holds the to-be-signed part of an OCSP request (optional version, optional requestor name, the
 * request list and optional extensions) and moves it between field form and an ASN.1 tree. One
 * constructor fills the fields for building a request. The other reads them from a parsed SEQUENCE
 * by child position. toAsn1 writes them back as a 0x30 SEQUENCE and leaves out a version that was
 * never explicit.
 */
package com.belvovio.editor.internal.c.a.pd.internal.ocsp;

import com.belvovio.editor.internal.c.a.pd.internal.encryption2.Asn1Object;
import com.belvovio.editor.internal.c.a.pd.internal.x509.GeneralName;
import com.belvovio.editor.internal.c.a.pd.internal.certificates.Certificate2;
import com.belvovio.editor.internal.c.a.pd.internal.cryptography.CertificateList;

public final class TbsRequest extends Asn1Object {
    /**
     * Shared default version object; toAsn1 compares version against it to decide whether to emit
     * it.
     */
    private static final Asn1Object defaultVersion = new Asn1Object(2, new byte[]{0});
    private Asn1Object version; // {default 0}
    private GeneralName requestorName; // optional
    private Asn1Object requestList; // should be SEQUENCE of Request
    private CertificateList requestExtensions; // [2] Optional
    /**
     * Set only by the parsing constructor when a tag-0 child is found, so a version read from
     * source is written back even if it equals the default.
     */
    private boolean hasExplicitVersion;

    public Asn1Object getVersion() {
        return version;
    }

    public GeneralName getRequestorName() {
        return requestorName;
    }

    public Asn1Object getRequestList() {
        return requestList;
    }

    public CertificateList getRequestExtensions() {
        return requestExtensions;
    }

    public TbsRequest(GeneralName requestorName, Asn1Object requestList,
                      CertificateList requestExtensions) {
        version = defaultVersion;
        this.requestorName = requestorName;
        this.requestList = requestList;
        this.requestExtensions = requestExtensions;
    }

    public TbsRequest(Asn1Object source) {
        int index = 0;
        Asn1Object s1 = source.getChild(index);
        // A tag-0 first child is taken as the explicit version, and the child after it is then
        // always read as the requestor name.
        if (s1.getTag() == 0) {
            hasExplicitVersion = true;
            version = new Asn1Object(s1);
            index++;
            requestorName = new GeneralName(source.getChild(index).getTag() & 0xFF,
                    source.getChild(index));
            index++;
        } else {
            version = defaultVersion;
        }
        requestList = source.getChild(index++);
        // Extensions are read only when exactly one child remains after the request list:
        // [version, name, list, ext] gives index 3 and count 4, while [list, ext] gives index 1
        // and count 2.
        if (source.getChildCount() == index + 1) {
            requestExtensions = new CertificateList();
            requestExtensions.addItem((Object) new Certificate2(source.getChild(index).encode()));
        }
    }

    public Asn1Object toAsn1() {
        Asn1Object sequence = new Asn1Object(0x30);
        // Optional explicitly tagged version
        if (!(version.equals(defaultVersion) && !hasExplicitVersion)) {
            sequence.addChild(version);
        }

        if (requestorName != null)
            sequence.addChild(requestorName);

        sequence.addChild(requestList);

        if (requestExtensions != null) { // [2]EXPLICIT tag, length 1+
            Asn1Object extensionsSequence = new Asn1Object(0x30);
            for (Certificate2 certificate : (Iterable<Certificate2>) requestExtensions)
                extensionsSequence.addChild(new Asn1Object(0x30));
            sequence.addChild(new Asn1Object(0xa2, extensionsSequence.encode()));
        }
        return sequence;
    }
}
