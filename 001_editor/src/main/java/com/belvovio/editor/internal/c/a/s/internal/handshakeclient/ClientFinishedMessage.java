/*
 * Computes the client finished verify data (type code 20) from the master secret and the buffered
 * handshake messages. SSL3 uses a keyed hash that takes the CLNT label. TLS feeds a combined MD5
 * and SHA-1 digest to the current cipher's PRF. update resets the message after the base update.
 */
package com.belvovio.editor.internal.c.a.s.internal.handshakeclient;

import com.belvovio.editor.internal.c.a.s.internal.cipher.BlockCipher;
import com.belvovio.editor.internal.c.a.s.internal.cipher.Context;
import com.belvovio.editor.internal.c.a.s.internal.cipher.SslHandshakeHash;
import com.belvovio.editor.internal.c.a.s.internal.crypto.Md5Sha1Hash;
import com.belvovio.editor.internal.c.a.s.internal.cryptography.HashAlgorithm;
import com.belvovio.editor.internal.c.a.s.internal.handshake.HandshakeMessage;

public class ClientFinishedMessage extends HandshakeMessage {
    //region Constants
    private static byte[] labelBytes = {'C', 'L', 'N', 'T'};
    //endregion

    //region Constructor
    public ClientFinishedMessage(Context context) {
        super(context, (byte) 20);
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

    //region Protected Methods
    @Override
    protected void processAsSsl3()
    {
            // The keyed hash is fed in a fixed order: the handshake bytes, then the label, then an
            // empty final block that closes it. Changing this order changes the output.
            HashAlgorithm prf = new SslHandshakeHash(getContext().getMasterSecret());

            // Hash keyed with the master secret

            byte[] handshakeHash = getContext().getHandshakeMessages().toArray();
            prf.transformBlock(handshakeHash, 0, handshakeHash.length,
                    handshakeHash, 0);

            // Add the label
            prf.transformBlock(labelBytes, 0, labelBytes.length, labelBytes, 0);

            // Finish the hash
            prf.transformFinalBlock(BlockCipher.EMPTY, 0, 0);

            write(prf.getHash());
    }

    @Override
    protected void processAsTls1()
    {
            HashAlgorithm hash = new Md5Sha1Hash();

            // Hash the handshake messages
            byte[] handshakeHash = getContext().getHandshakeMessages().toArray();
            byte[] clientHash = hash.computeHash(handshakeHash, 0, handshakeHash.length);

            // The PRF output is cut to 12 bytes under the "client finished" label; the server-side
            // check uses the same length with "server finished".
            write(getContext().getCurrent().getCipher().prf(
                    getContext().getMasterSecret(),
                    "client finished", clientHash, 12));
    }
    //endregion
}
