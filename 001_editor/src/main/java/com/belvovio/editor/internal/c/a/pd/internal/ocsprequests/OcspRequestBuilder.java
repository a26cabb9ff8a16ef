package com.belvovio.editor.internal.c.a.pd.internal.ocsprequests;

import com.belvovio.editor.internal.c.a.pd.internal.ocspcore.CertIdentifier;
import com.belvovio.editor.internal.c.a.pd.internal.certificates.CertificateException;
import com.belvovio.editor.internal.c.a.pd.internal.encryption2.Asn1Object;
import com.belvovio.editor.internal.c.a.pd.internal.ocsp.Request;
import com.belvovio.editor.internal.c.a.pd.internal.ocsp.TbsRequest;
import com.belvovio.editor.internal.c.a.pd.internal.x509.GeneralName;
import com.belvovio.editor.internal.c.a.pd.internal.cryptography.CertificateList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;

/**
 * The Class OCSPRequestBuilder.
 */
// <summary>
// The Class OCSPRequestBuilder.
// </summary>
public final class OcspRequestBuilder {

    /**
     * The requests field
     */
    private final IGenericList<RequestEntry> requests = new GenericList<RequestEntry>();

    /**
     * The requestExtensions field
     */
    private CertificateList requestExtensions;

    /**
     * The requestorName field
     */
    private final GeneralName requestorName = null;

    /**
     * Adds the request.
     *
     * @param certId The certId.
     */
    public void addRequest(CertIdentifier certId) {
        // Entries are kept in call order and never carry per-entry extensions.
        requests.addItem(new RequestEntry(certId, null));
    }

    /**
     * Sets the request extensions.
     *
     * @param requestExtensions The requestExtensions.
     */
    public void setRequestExtensions(CertificateList requestExtensions) {
        // Null leaves the extensions out of the encoded request.
        this.requestExtensions = requestExtensions;
    }

    /**
     * Builds the request.
     *
     * @return The request.
     */
    private Request buildRequest() {
        // With no added requests, the request list is an empty SEQUENCE.
        Asn1Object sequence = new Asn1Object(0x30);
        for (RequestEntry entry : requests) {
            try {
                sequence.addChild(entry.toSingleRequest().toAsn1());
            } catch (RuntimeException weirdness) { // something unexpected
                throw new CertificateException("Error while creating Request", weirdness);
            }
        }
        // requestorName is always null here, so built requests never include a requestor name.
        TbsRequest tbsRequest = new TbsRequest(requestorName, sequence, requestExtensions);
        // The request is built without a signature.
        return new Request(new OcspRequest(tbsRequest, null));
    }

    /**
     * Builds the request.
     *
     * @return The request.
     */
    public Request build() {
        return buildRequest();
    }

    /**
     * A pending single request.
     */
    // <summary>
    // A pending single request.
    // </summary>
    private static class RequestEntry {

        /**
         * The certId field
         */
        private final CertIdentifier certId;

        /**
         * The extensions field
         */
        private final CertificateList extensions;

        /**
         * Initializes a new instance of the {@link RequestEntry} class.
         *
         * @param certId     The certId.
         * @param extensions The extensions.
         */
        public RequestEntry(CertIdentifier certId, CertificateList extensions) {
            this.certId = certId;
            this.extensions = extensions;
        }

        /**
         * To singleRequest.
         *
         * @return The singleRequest.
         */
        public SingleRequest toSingleRequest() {
            // A null identifier is rejected by the SingleRequest constructor.
            return new SingleRequest(certId.getIdentifier(), extensions);
        }
    }

}
