package com.belvovio.editor.internal.c.a.pd.internal.ocsprequests;

import com.belvovio.editor.internal.c.a.pd.internal.certificates.CertificateException;
import com.belvovio.editor.internal.c.a.pd.internal.encryption2.Asn1Object;
import com.belvovio.editor.internal.c.a.pd.internal.x509.CertId;
import com.belvovio.editor.internal.c.a.pd.internal.certificates.Certificate2;
import com.belvovio.editor.internal.c.a.pd.internal.cryptography.CertificateList;

/**
 * The Class SingleRequest.
 */
// <summary>
// The Class SingleRequest.
// </summary>
final class SingleRequest {

    /**
     * The object CertID.
     */
    private CertId reqCert; // CertID

    /**
     * The extensions
     */
    private CertificateList extensions; // optional

    /**
     * Gets the reqCert.
     *
     * @return The CertID.
     */
    // <summary>
    // Gets the reqCert.
    // </summary>
    // <returns>The CertID.</returns>
    public CertId getReqCert() {
        return reqCert;
    }

    /**
     * Gets the extensions.
     *
     * @return The extensions.
     */
    // <summary>
    // Gets the extensions.
    // </summary>
    // <returns>The extensions.</returns>
    public CertificateList getExtensions() {
        return extensions;
    }

    /**
     * Initializes a new instance of the {@link SingleRequest} class.
     *
     * @param reqCert    The reqCert.
     * @param extensions The extenstions.
     */
    public SingleRequest(CertId reqCert, CertificateList extensions) {
        if (reqCert == null) {
            throw new CertificateException("The reqCert parameter is null.");
        }
        this.reqCert = reqCert;
        this.extensions = extensions;
    }

    /**
     * Initializes a new instance of the {@link SingleRequest} class.
     *
     * @param source The Asn1Object.
     */
    // <summary>
    // Initializes a new instance of the <see cref="SingleRequest"/> class.
    // </summary>
    // <param name="source">The source.</param>
    public SingleRequest(Asn1Object source) {
        reqCert = new CertId(source.getChild(0));
        // Extensions are read only when there are exactly two children. The second child's
        // encoding is stored as one Certificate2 entry.
        if (source.getChildCount() == 2) {
            extensions = new CertificateList();
            extensions.addItem((Object) new Certificate2(source.getChild(1).encode()));
        }
    }

    /**
     * To an ASN.1 structure.
     *
     * @return The singleRequest.
     */
    public Asn1Object toAsn1() {
        Asn1Object sequence = new Asn1Object(0x30);
        sequence.addChild(reqCert.toAsn1());
        // Only the first entry's raw data is written. Further entries are ignored, and an empty
        // list writes nothing.
        if ((extensions != null) && (extensions.size() > 0)) {
            sequence.addChild(new Asn1Object(extensions.get(0).getRawData()));
        }
        return sequence;
    }
}
