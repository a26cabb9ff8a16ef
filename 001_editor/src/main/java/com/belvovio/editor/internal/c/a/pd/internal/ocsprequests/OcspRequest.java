package com.belvovio.editor.internal.c.a.pd.internal.ocsprequests;

import com.belvovio.editor.internal.c.a.pd.internal.certificates.CertificateException;
import com.belvovio.editor.internal.c.a.pd.internal.encryption2.Asn1Object;
import com.belvovio.editor.internal.c.a.pd.internal.ocsp.TbsRequest;
import com.belvovio.editor.internal.c.a.pd.internal.timestampstructs.Signature;
import com.belvovio.editor.internal.dotnet.System.Array2;

/**
 * The Class OCSPRequest.
 */
// <summary>
// The Class OCSPRequest.
// </summary>
public final class OcspRequest {

    /**
     * The tbsRequest field
     */
    private TbsRequest tbsRequest;

    /**
     * The optionalSignature field
     */
    private Signature optionalSignature;

    /**
     * Gets the tbsRequest
     *
     * @return the tbsRequest
     */
    public TbsRequest getTbsRequest() {
        return tbsRequest;
    }

    /**
     * Gets the optionalSignature
     *
     * @return the optionalSignature
     */
    public Signature getOptionalSignature() {
        return optionalSignature;
    }

    /**
     * Initializes a new instance of the {@link OcspRequest} class.
     *
     * @param tbsRequest        The tbsRequest.
     * @param optionalSignature The optionalSignature.
     * @throws CertificateException The exception that is thrown when a certificate problem occurs.
     */
    public OcspRequest(TbsRequest tbsRequest, Signature optionalSignature) {
        if (tbsRequest == null) {
            throw new CertificateException("The tbsRequest parameter in null.");
        }
        this.tbsRequest = tbsRequest;
        this.optionalSignature = optionalSignature;
    }

    /**
     * Initializes a new instance of the {@link OcspRequest} class.
     *
     * @param asn1 The source.
     */
    public OcspRequest(Asn1Object asn1) {
        tbsRequest = new TbsRequest(asn1.getChild(0));
        if (asn1.getChildCount() == 2) {
            optionalSignature = new Signature(asn1.getChild(1));
        }
    }

    /**
     * Converts to asn1Object.
     *
     * @return The Asn1Object.
     */
    public Asn1Object toAsn1() {
        Asn1Object sequence = new Asn1Object(0x30);
        sequence.addChild(tbsRequest.toAsn1());
        if (optionalSignature != null) {
            sequence.addChild(optionalSignature.toAsn1());
        }
        return sequence;
    }

    /**
     * Gets the encoded data.
     *
     * @return Encoded data
     */
    public byte[] getEncoded() {
        // The buffer length is summed from the first encodings. The signature is encoded a second
        // time for the copy, so both encodings must have the same length. For example, 120 bytes
        // of tbs plus 60 of signature gives a 180-byte buffer.
        int length = 0;
        byte[] tbsBytes = tbsRequest.toAsn1().encode();
        length += Array2.wrap(tbsBytes).getLength();
        if (optionalSignature != null) {
            byte[] optionalBytes = optionalSignature.toAsn1().encode();
            length += Array2.wrap(optionalBytes).getLength();
        }

        {
            int dstOffset = 0;
            byte[] bytes = new byte[length];

            Array2.wrap(tbsBytes).copyTo(Array2.wrap(bytes), dstOffset);
            dstOffset += Array2.wrap(tbsBytes).getLength();
            if (optionalSignature != null) {
                byte[] optionalBytes1 = optionalSignature.toAsn1().encode();
                Array2.wrap(optionalBytes1).copyTo(Array2.wrap(bytes), dstOffset);
            }
            // The concatenated children are wrapped in one outer SEQUENCE.
            Asn1Object asn1 = new Asn1Object(0x30, bytes);
            return asn1.encode();
        }
    }
}
