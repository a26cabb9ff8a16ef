/*
 * Builds a NodeRangeState from a mixed collection, keeping input order. Each X509Certificate
 * becomes a CertificateEntry built from its getEncoded() bytes, and any other element is cast to
 * CertificateEntry and kept as is.
 */
package com.belvovio.editor.internal.support.internal;

import java.io.IOException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class X509CertificateCollection extends NodeRangeState
{
    public X509CertificateCollection(Collection certificates) throws CertificateEncodingException
    {
        super(wrapCertificates(certificates));
    }

    private static Collection wrapCertificates(Collection certificates) throws CertificateEncodingException
    {
        List elements = new ArrayList(certificates.size());
        for (Object item : certificates)
        {
            Object certificate = item;
            if (certificate instanceof X509Certificate)
            {
                try
                {
                    // IOException from building the entry becomes CertificateEncodingException
                    // with the message kept. A CertificateEncodingException from getEncoded passes
                    // straight through.
                    elements.add(new CertificateEntry(((X509Certificate) certificate).getEncoded()));
                }
                catch (IOException e)
                {
                    throw new CertificateEncodingException("unable to read encoding: " + e.getMessage());
                }
            }
            else
            {
                // An element that is neither type causes ClassCastException. A null element passes
                // the cast and is added as null.
                elements.add((CertificateEntry) certificate);
            }
        }
        return elements;
    }
}
