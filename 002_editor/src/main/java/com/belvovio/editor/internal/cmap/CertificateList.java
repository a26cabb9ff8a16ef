/*
 * Builds a list of X509Holder entries from a mixed collection and passes it to ListBase: each
 * X509Certificate is replaced by a holder of its encoded bytes, and other elements are cast and
 * kept.
 */
package com.belvovio.editor.internal.cmap;

import java.io.IOException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;

public final class CertificateList extends ListBase
{
    public CertificateList(Collection collection) throws CertificateEncodingException
    {
        super(CertificateList.toCertificateList(collection));
    }

    private static Collection toCertificateList(Collection source) throws CertificateEncodingException
    {
        Collection destination = new ArrayList<X509Holder>(source.size());
        for (Object object : source)
        {
            if (object instanceof X509Certificate)
            {
                X509Certificate certificate = (X509Certificate)object;
                try
                {
                    // An IOException from building the holder is rethrown as
                    // CertificateEncodingException, the only checked type the constructor
                    // declares.
                    destination.add(new X509Holder(certificate.getEncoded()));
                }
                catch (IOException e)
                {
                    throw new CertificateEncodingException("unable to read encoding: " + e.getMessage());
                }
            }
            else
            {
                // Any element that is neither a certificate nor a holder fails this cast; a null
                // element is added as null.
                destination.add((X509Holder)object);
            }
        }

        return destination;
    }
}
