/*
 * Checks the server finished message (type code 20) against a value computed locally from the
 * master secret and the buffered handshake messages, and throws TlsException on a mismatch. SSL3
 * uses a keyed hash with the SRVR label. TLS passes an MD5 and SHA-1 digest to the read cipher's
 * PRF with "server finished" and a 12-byte output. After a successful read, update sets the
 * context handshake state to 2.
 */
package com.belvovio.editor.internal.c.a.s.internal.handshakeclient;

import com.belvovio.editor.internal.c.a.s.internal.cipher.BlockCipher;
import com.belvovio.editor.internal.c.a.s.internal.cipher.Context;
import com.belvovio.editor.internal.c.a.s.internal.cipher.SslHandshakeHash;
import com.belvovio.editor.internal.c.a.s.internal.cipher.TlsException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.crypto.Md5Sha1Hash;
import com.belvovio.editor.internal.c.a.s.internal.cryptography.HashAlgorithm;
import com.belvovio.editor.internal.c.a.s.internal.handshake.HandshakeMessage;

public class ServerFinishedMessage extends HandshakeMessage {
    //region Constants
    private static byte[] labelBytes = {'S', 'R', 'V', 'R'};
    //endregion

    //region Constructor
    public ServerFinishedMessage(Context context, byte[] data) {
        super(context, (byte) 20, data);
    }
    //endregion

    //region Public Methods
    @Override
    public void update()
    {
        super.update();
        getContext().setHandshakeState(2);
    }
    //endregion

    //region Protected Methods
    @Override
    protected void processAsSsl3()
    {
            // The keyed hash is fed in this order: handshake bytes, then the label, then an empty
            // final block.
            HashAlgorithm prf = new SslHandshakeHash(getContext().getMasterSecret());

            // Hash keyed with the master secret

            byte[] handshakeHash = getContext().getHandshakeMessages().toArray();
            prf.transformBlock(handshakeHash, 0, handshakeHash.length,
                    handshakeHash, 0);

            // Add the label
            prf.transformBlock(labelBytes, 0, labelBytes.length, labelBytes, 0);

            // Finish the hash
            prf.transformFinalBlock(BlockCipher.EMPTY, 0, 0);

            // The whole message body, getLength bytes long, is taken as the received verify data.
            // Here it is read after the local hash is done, while the TLS path reads it first.
            byte[] expectedClientVerifyData = readBytes(
                    TypeHelper.<Integer>toInt(getLength(), 11));

            if(!compare(prf.getHash(), expectedClientVerifyData)){
                throw new TlsException((byte) 71,
                        "Invalid ServerFinished message received.");}
    }
    
    @Override
    protected void processAsTls1()
    {
            byte[] expectedClientVerifyData =
            		readBytes(TypeHelper.<Integer>toInt(getLength(), 11));
    
            // Hash the handshake messages
            HashAlgorithm hash = new Md5Sha1Hash();
            byte[] handshakeHash = getContext().getHandshakeMessages().toArray();
            byte[] clientHash = hash.computeHash(handshakeHash, 0, handshakeHash.length);
    
            // This path uses the read cipher's PRF, where the client message uses the current
            // cipher's; both use the same master secret and 12-byte length.
            byte[] clientVerifyData = getContext().getRead().getCipher().prf(
                    getContext().getMasterSecret(),
                    "server finished", clientHash, 12);
    
            if (!compare(clientVerifyData, expectedClientVerifyData))
                throw new TlsException("Invalid ServerFinished message received.");
    }
    //endregion
}
