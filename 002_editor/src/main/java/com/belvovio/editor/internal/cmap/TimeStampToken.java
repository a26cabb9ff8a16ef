package com.belvovio.editor.internal.cmap;

import java.io.IOException;
import java.math.BigInteger;
import java.text.ParseException;

/**
 * Time-stamp token backed by parsed time-stamp data.
 */
public final class TimeStampToken
{
    TimeStampData ex;

    /**
     * genTime is parsed here only to fail early: a malformed time throws TimeStampException, and
     * the parsed value is not kept.
     */
    TimeStampToken(TimeStampData data) throws TimeStampException, IOException
    {
        this.ex = data;
        try
        {
            data.getGenTime().parse();
        }
        catch (ParseException e)
        {
            throw new TimeStampException("unable to parse genTime field");
        }
    }

    /**
     * @return the nonce value for the underlying token.
     */
    public final BigInteger getNonce()
    {
        // Returns null when the token carries no nonce.
        if (ex.getNonceValue() != null)
        {
            return ex.getNonceValue().getValue();
        }
        return null;
    }

    /**
     * @return the signer certificate identifier.
     */
    public final CertificateIdentifier getCertificateId()
    {
        return ex.getSignedData().getSignerInfo().getSid();
    }

    /**
     * @return the signature bytes.
     */
    public final byte[] getSignature()
    {
        return ex.getSignedData().getSignature();
    }
}
