/*
 * Writes the message with handshake type code 16. It generates a premaster secret, encrypts it
 * under the server's RSA key, and then derives the session's master secret and keys from that same
 * secret. The SSL3 and TLS paths differ only in the length prefix.
 */
package com.belvovio.editor.internal.c.a.s.internal.handshakeclient;

import com.belvovio.editor.internal.c.a.s.internal.cipher.Context;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.crypto.ManagedRsa;
import com.belvovio.editor.internal.c.a.s.internal.cryptography.KeyExchangeFormatter;
import com.belvovio.editor.internal.c.a.s.internal.cryptography.RsaAlgorithm;
import com.belvovio.editor.internal.c.a.s.internal.handshake.HandshakeMessage;

public class CertificateVerifyMessage extends HandshakeMessage {
    //region Constructor
    public CertificateVerifyMessage(Context context) {
        super(context, (byte) 16);
    }
    //endregion

    //region Methods
    @Override
    protected void processAsSsl3()
    {
            this.writeSignature(false);
    }

    @Override
    protected void processAsTls1()
    {
            this.writeSignature(true);
    }

    /**
     * Only TLS passes verify as true and gets a 16-bit length prefix. SSL3 sends the encrypted
     * bytes with no prefix.
     */
    public void writeSignature(boolean verify)
    {
        byte[] buffer = getContext().getNegotiating().getCipher().createPremasterSecret();

        RsaAlgorithm key = null;
        // If the server sent a key exchange, its RSA parameters take the place of the
        // certificate's key; clear is later called on whichever key object was chosen.
        if (getContext().getServerSettings().isServerKeyExchange())
        {
            key = new ManagedRsa();
            key.importParameters(getContext().getServerSettings().getKeyExchangeInfo().getRsaParameters());
        }
        else
        {
            key = getContext().getServerSettings().getCertificateRsa();
        }

        KeyExchangeFormatter signature = new KeyExchangeFormatter(key);

        byte[] sigBytes = signature.createKeyExchange(buffer);

        // The length prefix is written only when requested
        if (verify)
            writeInt16(TypeHelper.<Short>toShort(sigBytes.length, 9));

        write(sigBytes);

        // The master secret must be computed from the same buffer that was encrypted, and the keys
        // only after it.
        getContext().getNegotiating().getCipher().computeMasterSecret(buffer);
        getContext().getNegotiating().getCipher().computeKeys();

        key.clear();
    }
    //endregion
}
