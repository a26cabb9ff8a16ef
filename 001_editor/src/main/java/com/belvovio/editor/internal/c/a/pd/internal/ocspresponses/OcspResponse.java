/*
 * Parses an OCSP response from bytes, or wraps response data that is already parsed, and decodes
 * its content on demand. The status comes straight from the parsed data. getResponse returns a
 * BasicResponse for the basic response type, the raw content for any other type, and null when
 * there is no token. Equality and hash code follow the wrapped response data.
 */
package com.belvovio.editor.internal.c.a.pd.internal.ocspresponses;

import com.belvovio.editor.internal.c.a.pd.internal.encryption2.Asn1Object;
import com.belvovio.editor.internal.c.a.pd.internal.ocspcore.OcspException;
import com.belvovio.editor.internal.c.a.pd.internal.timestampstructs.ContentPair;
import com.belvovio.editor.internal.c.a.pd.internal.timestampstructs.TimeStampContent;
import com.belvovio.editor.internal.c.a.pd.internal.timestampstructs.TimeStampResponseData;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 Represents the OCSP Response.
 */
public final class OcspResponse {
    private TimeStampResponseData response;

    public OcspResponse(TimeStampResponseData response) {
        this.response = response;
    }

    public OcspResponse(byte[] resp) {
        this(new MemoryStream2(resp));
    }

    /**
     * A parsing failure surfaces as OcspException with the cause attached, so callers see one
     * exception type for malformed bytes.
     */
    private OcspResponse(Stream in) {
        try {
            this.response = new TimeStampResponseData(new Asn1Object(in));
        } catch (RuntimeException e) {
            throw new OcspException("Malformed response", e);
        }
    }

    // Gets the status of the response.
    public int getStatus() {
        return response.getStatus().getStatus();
    }

    // Gets the response object that defines the type of the response and contains the actual response data.
    public Object getResponse() {
        ContentPair responseData = response.getToken();
        if (responseData == null) {
            return null;
        } else if ("1.3.6.1.5.5.7.48.1.1".equals(responseData.getContentType().getObjectIdentifier())) {
            try {
                Asn1Object asn1 = new Asn1Object(16);
                asn1.decode(responseData.getContent().getContentBytes());
                return new BasicResponse(new TimeStampContent(asn1));
            } catch (RuntimeException e) {
                throw new OcspException(
                        "Problem while decoding object.", e);
            }
        } else {
            // Content of any other response type is returned undecoded.
            return responseData.getContent();
        }
    }

    // Determines whether or not two OCSP responses are equal. 
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        OcspResponse r = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.cast(obj, OcspResponse.class);
        if (r == null) {
            return false;
        }

        // Compared by the wrapped response data, consistent with hashCode.
        return response.equals(r.response);
    }

    // Gets the hash code for the current object.
    @Override
    public int hashCode() {
        return response.hashCode();
    }
}
