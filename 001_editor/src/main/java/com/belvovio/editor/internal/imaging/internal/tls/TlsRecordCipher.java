/*
 * Protects records and derives keys for one negotiated cipher. Each record is processed by feeding
 * a 13-byte pseudo-header through the write or read transform, then the payload; the header holds
 * the sequence number, record type, protocol version and payload length. Key setup runs in order.
 * deriveMasterSecret turns the pre-master secret into a 48-byte master secret. generateKeyBlock
 * then expands it into MAC keys, write keys and IVs, using a separate route for export ciphers.
 * Finally it initializes the cipher state from those values.
 */
package com.belvovio.editor.internal.imaging.internal.tls;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cipher2.HashAlgorithm;

class TlsRecordCipher extends TlsRecordBase {
    /**
     * Serializes encryption and decryption on this object, so the shared header buffer is never
     * filled by two records at once.
     */
    private final Object lock = new Object();
    private byte[] headerBuffer;
    /**
     * The header is laid out as 8 bytes of sequence, 1 byte of type, 2 bytes of version and 2
     * bytes of length.
     */
    private static final int HEADER_SIZE = 13;

    public TlsRecordCipher(
            short protocol,
            String cipherName,
            int writeKeyLength,
            int writeIvLength,
            int macLength,
            boolean explicitNonce,
            boolean composeMacThenEncrypt,
            byte cipherMode,
            byte aeadType,
            short cipherHashAlgorithm,
            byte cipherPadding,
            byte cipherType) {
        super(protocol, cipherName, writeKeyLength, writeIvLength, macLength, explicitNonce, composeMacThenEncrypt,
                cipherMode, aeadType, cipherHashAlgorithm, cipherPadding, cipherType);
    }

    @Override
    public byte[] encryptRecord(byte recordType, byte[] payload) {
        // Under Tls13State, writes use the server sequence and reads use the client sequence.
        // Other states use the opposite pairing, as decryptRecord shows.
        synchronized (lock) {
            if (headerBuffer == null) {
                headerBuffer = new byte[HEADER_SIZE];
            }
            long seq = TypeHelper.isInstance(getState(), Tls13State.class)
                    ? getState().getServerSequence()
                    : getState().getClientSequence();
            writeUInt64(headerBuffer, 0, seq);
            headerBuffer[8] = recordType;
            writeUInt16(headerBuffer, 9, getState().getProtocolVersion());
            // Only the low 16 bits of the length are kept, so a 70000-byte payload would be
            // recorded as 4464.
            writeUInt16(headerBuffer, 11, (short) (payload.length & 0xFFFF));

            HashAlgorithm cipher = getWriteCipher();
            // The header and then the payload are transformed in place, and finish with an empty
            // input closes the operation. The returned bytes come from getOutput, not from the
            // in-place buffers.
            cipher.transformBlock(headerBuffer, 0, headerBuffer.length, headerBuffer, 0);
            cipher.transformBlock(payload, 0, payload.length, payload, 0);
            cipher.finish(EMPTY_BYTES, 0, 0);
            return cipher.getOutput();
        }
    }

    @Override
    public byte[] decryptRecord(byte recordType, byte[] payload) {
        synchronized (lock) {
            if (headerBuffer == null) {
                headerBuffer = new byte[HEADER_SIZE];
            }
            long seq = TypeHelper.isInstance(getState(), Tls13State.class)
                    ? getState().getClientSequence()
                    : getState().getServerSequence();
            writeUInt64(headerBuffer, 0, seq);
            headerBuffer[8] = recordType;
            writeUInt16(headerBuffer, 9, getState().getProtocolVersion());
            writeUInt16(headerBuffer, 11, (short) (payload.length & 0xFFFF));

            HashAlgorithm cipher = getReadCipher();
            cipher.transformBlock(headerBuffer, 0, headerBuffer.length, headerBuffer, 0);
            cipher.transformBlock(payload, 0, payload.length, payload, 0);
            cipher.finish(EMPTY_BYTES, 0, 0);
            return cipher.getOutput();
        }
    }

    @Override
    public void deriveMasterSecret(byte[] preMasterSecret) {
        // The master secret is always 48 bytes long, whatever the pre-master length. It is
        // produced by the PRF with the label "master secret" over the state's seed.
        getState().setMasterSecret(new byte[preMasterSecret.length]);
        getState().setMasterSecret(prf(preMasterSecret, "master secret", getState().getSeed(), 48));
    }

    @Override
    public void generateKeyBlock() {
        // The whole key block is produced by one PRF call of getKeyBlockLength bytes and then read
        // off in sequence. The reads go client MAC, server MAC, client key, server key, client IV,
        // server IV. That length must cover all of them, or readBytes throws a buffer underrun.
        TlsBufferStream stream = new TlsBufferStream(
                prf(getState().getMasterSecret(), "key expansion", getState().getKeySeed(), getKeyBlockLength()));

        getState().getMacKeys().setClientMacKey(stream.readBytes(getMacLength()));
        getState().getMacKeys().setServerMacKey(stream.readBytes(getMacLength()));
        // key and IV lengths are held as unsigned bytes
        getState().setClientWriteKey(stream.readBytes(getMacKeyLength() & 0xFF));
        getState().setServerWriteKey(stream.readBytes(getMacKeyLength() & 0xFF));

        // Non-export ciphers take their IVs from the same block. A zero IV length gives empty
        // arrays rather than null.
        if (!isExportCipher()) {
            if (getIvLength() != 0) {
                getState().setClientIv(stream.readBytes(getIvLength() & 0xFF));
                getState().setServerIv(stream.readBytes(getIvLength() & 0xFF));
            } else {
                getState().setClientIv(EMPTY_BYTES);
                getState().setServerIv(EMPTY_BYTES);
            }
        } else {
            // Export ciphers replace the keys just read with keys derived from each side's write
            // secret and the seed, sized by getKeyLength.
            byte[] clientKey = prf(getState().getClientWriteSecret(), "client write key", getState().getSeed(),
                    getKeyLength() & 0xFF);
            byte[] serverKey = prf(getState().getServerWriteSecret(), "server write key", getState().getSeed(),
                    getKeyLength() & 0xFF);
            getState().setClientWriteKey(clientKey);
            getState().setServerWriteKey(serverKey);

            if ((getIvLength() & 0xFF) > 0) {
                // One PRF output of twice the IV length is split in half. For an 8-byte IV, bytes
                // 0–7 go into the client IV source and bytes 8–15 into the server IV source.
                byte[] ivBlock = prf(EMPTY_BYTES, "IV block", getState().getSeed(), (getIvLength() & 0xFF) * 2);
                getState().setClientIv(new byte[getIvLength()]);
                ArrayUtils2.copy(ArrayUtils.wrap(ivBlock), 0,
                        ArrayUtils.wrap(getState().getClientIvSource()), 0,
                        getState().getClientIvSource().length);
                getState().setServerIv(new byte[getIvLength()]);
                ArrayUtils2.copy(ArrayUtils.wrap(ivBlock), getIvLength() & 0xFF,
                        ArrayUtils.wrap(getState().getServerIvSource()), 0,
                        getState().getServerIvSource().length);
            } else {
                getState().setClientIv(EMPTY_BYTES);
                getState().setServerIv(EMPTY_BYTES);
            }
        }
        // The cipher state is initialized only after every key and IV has been set. After that,
        // the key-block stream is emptied.
        CipherStateInitializer.initialize(getState());
        stream.reset();
    }
}
