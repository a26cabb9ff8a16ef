package com.belvovio.editor.internal.c.a.pd.internal.ocspresponses;

import com.belvovio.editor.internal.c.a.pd.internal.encryption2.Asn1Object;
import com.belvovio.editor.internal.c.a.pd.internal.timestampstructs.TimeStampContent;
import com.belvovio.editor.internal.c.a.pd.internal.timestampstructs.TimeStampInfo;
import com.belvovio.editor.internal.c.a.pd.internal.timestampstructs.SignerInfo;
import com.belvovio.editor.internal.c.a.pd.internal.x509.CertificateList;
import com.belvovio.editor.internal.dotnet.System.Array2;

/**
 Represents the Basic OCSP Response.
 */
public final class BasicResponse {
    /**
     * Both fields are fixed at construction. A null response fails immediately, because the
     * constructor calls getTimeStampInfo on it.
     */
    private final TimeStampContent responseData;
    private final TimeStampInfo tbsData;

    // Gets the response data object.
    public TimeStampContent getResponseData() {
        return responseData;
    }

    /**
     Construct a basic OCSP response from the passed in object.
     @param response Object representing an BasicOCSPResponse.
     */
    public BasicResponse(TimeStampContent response) {
        this.responseData = response;
        this.tbsData = response.getTimeStampInfo();
    }

    // Returns the list of responses contained in this basic response object.
    public SingleResponse[] getResponses() {
        // A new array is built on every call, sized by the child count; no children give an empty
        // array.
        Asn1Object objects = tbsData.getTimeValue();
        SingleResponse[] responses = new SingleResponse[(int) (objects.getChildCount())];
        for (int i = 0; i != (Array2.wrap((Object) responses)).getLength(); i++) {
            responses[i] = new SingleResponse(new SignerInfo(
                    objects.getChild(i)));
        }

        return responses;
    }

    // Returns the list of extensions present in this basic response object.
    public CertificateList getExtensions() {
        return tbsData.getExtensions();
    }

    // Determines whether or not two basic OCSP responses are equal. 
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        // A non-BasicResponse, including null, casts to null and compares unequal.
        BasicResponse r = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.cast(obj, BasicResponse.class);
        if (r == null) {
            return false;
        }

        // Equality and the hash both depend only on responseData, so the two stay consistent.
        return responseData.equals(r.responseData);
    }

    // Gets the hash code for the current object.
    @Override
    public int hashCode() {
        return responseData.hashCode();
    }
}
