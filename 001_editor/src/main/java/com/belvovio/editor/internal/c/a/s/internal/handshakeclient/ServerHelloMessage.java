/*
 * Parses the server hello (type code 2) and then commits what it read to the shared context.
 * processAsTls1, which also serves SSL3, reads the version, 32 random bytes, an optional session
 * id, a cipher suite and one more byte into fields. update then publishes these values, marks the
 * protocol negotiated and builds both orderings of the random concatenation. The version check
 * must run before the suite lookup, because it replaces the context's supported cipher list.
 */
package com.belvovio.editor.internal.c.a.s.internal.handshakeclient;

import com.belvovio.editor.internal.c.a.s.internal.cipher.BlockCipher;
import com.belvovio.editor.internal.c.a.s.internal.cipher.CipherSuiteFactory;
import com.belvovio.editor.internal.c.a.s.internal.cipher.Context;
import com.belvovio.editor.internal.c.a.s.internal.cipher.SessionCache;
import com.belvovio.editor.internal.c.a.s.internal.cipher.TlsException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.handshake.HandshakeMessage;
import com.belvovio.editor.internal.dotnet.System2.BufferCopy;

public class ServerHelloMessage extends HandshakeMessage {
    //region Private Fields
    private int macLength;
    private byte[] clientRandom;
    private byte[] sessionId;
    private BlockCipher cipherSuite;
    //endregion

    //region Constructor
    public ServerHelloMessage(Context context, byte[] data) {
        super(context, (byte) 2, data);
    }
    //endregion

    //region Methods
    @Override
    public void update()
    {
        super.update();

        getContext().setSessionId(this.sessionId);
        // The 32 bytes kept in clientRandom become the context's server random.
        getContext().setServerRandom(this.clientRandom);
        getContext().getNegotiating().setCipher(this.cipherSuite);
        // The last byte read, kept in macLength, becomes the compression method.
        getContext().setCompressionMethod(this.macLength);

        getContext().setProtocolNegotiated(true);

        // Client random bytes + Server random bytes
        byte[] clientServerRandom = new byte[getContext().getClientRandom().length + getContext().getServerRandom().length];
        // Example: a 32-byte client random and a 32-byte server random give 64 bytes, with the
        // client part at 0 to 31 and the server part at 32 to 63; the second array swaps the
        // halves.
        BufferCopy.copyBytes(getContext().getClientRandom(), 0, clientServerRandom, 0, getContext().getClientRandom().length);
        BufferCopy.copyBytes(getContext().getServerRandom(), 0, clientServerRandom, getContext().getClientRandom().length, getContext().getServerRandom().length);
        getContext().setClientServerRandom(clientServerRandom);

        // Server random bytes + Client random bytes
        byte[] serverClientRandom = new byte[getContext().getClientRandom().length + getContext().getServerRandom().length];
        BufferCopy.copyBytes(getContext().getServerRandom(), 0, serverClientRandom, 0, getContext().getServerRandom().length);
        BufferCopy.copyBytes(getContext().getClientRandom(), 0, serverClientRandom, getContext().getServerRandom().length, getContext().getClientRandom().length);
        getContext().setServerClientRandom(serverClientRandom);
    }

    @Override
    protected void processAsSsl3() {
        processAsTls1();
    }

    @Override
    protected void processAsTls1()
    {
        checkProtocolVersion(readInt16());

        this.clientRandom = readBytes(32);
        // A size of 0 leaves the sessionId field null, and update then sets the context's session
        // id to null.
        int sessionIdSize = TypeHelper.toInt(readByte(), 6);
        if (sessionIdSize > 0)
        {
            this.sessionId = readBytes(sessionIdSize);
            SessionCache.add(getContext().getClientSettings().getTargetHost(), this.sessionId);
            // This compares against the context's session id before update overwrites it, so true
            // means the server returned the id already held in the context.
            getContext().setAbbreviatedHandshake(compare(this.sessionId, getContext().getSessionId()));
        }
        else
        {
            getContext().setAbbreviatedHandshake(false);
        }

        short cipherSuite = readInt16();
        // The suite must appear in the list that checkProtocolVersion has just installed for the
        // negotiated protocol.
        if (getContext().getSupportedCiphers().indexOf(cipherSuite) == -1){
            throw new TlsException((byte) 71,
                    "Invalid cipher suite received from server");}
        this.cipherSuite = getContext().getSupportedCiphers().get(cipherSuite);

        this.macLength = TypeHelper.toInt(readByte(), 6);
    }

    private void checkProtocolVersion(short version) {
        int protocol = getContext().decodeProtocolCode(version);

        // The version is accepted when every bit of the decoded protocol is among the allowed
        // flags, or when both bits of 0xC0000000 are set in the flags, whatever the protocol.
        if ((protocol & getContext().getSecurityProtocolFlags()) != protocol
                && (getContext().getSecurityProtocolFlags() & 0xC0000000) != 0xC0000000)
            throw new TlsException((byte) 70,
                    "Incorrect protocol version received from server");

        getContext().setSecurityProtocol(protocol);
        getContext().setSupportedCiphers(CipherSuiteFactory.getSupportedCiphers(false, protocol));
    }
    //endregion
}
