/*
 * Builds the client certificate handshake message (type code 11) from the certificate chosen for
 * this server. getCertificates selects that certificate once through the SSL stream, records it in
 * the client settings and caches it. writeCertificates then walks onward through nextCertificate,
 * writing each raw certificate with a 24-bit length inside a list that also has a 24-bit length.
 * With no certificate, the SSL3 path writes an empty body and the TLS path writes a zero list
 * length.
 */
package com.belvovio.editor.internal.c.a.s.internal.handshakeclient;

import com.belvovio.editor.internal.c.a.s.internal.cipher.ClientContext;
import com.belvovio.editor.internal.c.a.s.internal.cipher.Context;
import com.belvovio.editor.internal.c.a.s.internal.cipher.TlsStream;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.handshake.HandshakeMessage;
import com.belvovio.editor.internal.c.a.s.internal.x509.X509Certificate;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class CertificateListMessage extends HandshakeMessage {
    //region Private Fields
    private boolean keyReady;
    private X509Certificate certificates;
    //endregion

    //region Constructor
    public CertificateListMessage(Context context) {
        super(context, (byte) 11);
    }
    //endregion

    //region Properties
    public X509Certificate getCertificates()
    {
        // keyReady makes selection run once per message, and a null result is cached the same way
        // as a real one.
        if(!keyReady)
        {
            loadCertificates();
            keyReady = true;
        }
        return certificates;
    }
    //endregion

    //region Public Methods
    @Override
    public void update()
    {
        super.update();
        reset();
    }
    //endregion

    //region Methods
    private void loadCertificates()
    {
        ClientContext wrapper = (ClientContext)getContext();
        // Selection needs a non-empty client list, and the server settings must then hold at least
        // one certificate, because its first entry is read with get(0).
        if (wrapper.getClientSettings().getCertificates() != null && wrapper.getClientSettings().getCertificates().size() > 0)
        {
            certificates = wrapper.getSslStream().selectClientCertificate(
                    getContext().getClientSettings().getCertificates(),
                    new X509Certificate(getContext().getServerSettings().getCertificates().get(0).getRawData()),
                    getContext().getClientSettings().getTargetHost(),
                    null);
        }
        // This runs even when nothing was selected, so the client settings then hold null.
        wrapper.getClientSettings().setClientCertificate(certificates);
    }

    private void writeCertificates()
    {
        TlsStream memoryStream = new TlsStream();

        X509Certificate cert = getCertificates();
        while (cert != null)
        {
            byte[] certBytes = cert.getRawCertData();

            memoryStream.writeInt24(certBytes.length);
            memoryStream.write(certBytes);

            cert = nextCertificate(cert);
        }

        // Example: one 800-byte certificate gives an inner buffer of 3 + 800 = 803 bytes, so 803
        // is written as the outer 24-bit length, followed by those 803 bytes.
        writeInt24(TypeHelper.toInt(memoryStream.getLength(), 11));
        write(memoryStream.toArray());
    }

    @Override
    protected void processAsSsl3()
    {
        if (getCertificates() != null)
        {
            writeCertificates();
        }
    }

    @Override
    protected void processAsTls1()
    {
        if (getCertificates() != null)
        {
            writeCertificates();
        }
        else
        {
            writeInt24(0);
        }
    }

    private X509Certificate nextCertificate(X509Certificate currentCert)
    {
        // A certificate whose subject equals its issuer is self-issued, so the walk ends there.
        if (StringHelper.areEqual(currentCert.getSubjectName(), currentCert.getIssuerName()))
            return null;

        for (X509Certificate cert : (Iterable<X509Certificate>) getContext().getClientSettings().getCertificates())
        {
            if (StringHelper.areEqual(currentCert.getSubjectName(), currentCert.getIssuerName()))
                return cert;
        }

        return null;
    }
    //endregion
}
