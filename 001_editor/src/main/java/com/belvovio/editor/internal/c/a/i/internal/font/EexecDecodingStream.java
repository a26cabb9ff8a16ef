/*
 * Decrypts the eexec-encrypted part of a Type 1 font. The constructor sets the start patterns to
 * the text "currentfile eexec" followed by each of three line endings or a space, and the end
 * pattern to a run of zero characters. enterNode handles one input byte per call. In hex mode it
 * joins two hex digits into one byte; in binary mode it strips segment headers and counts down
 * each segment. Every resulting byte goes through the eexec cipher into a growing buffer, and
 * notifyListener copies the filled part into decoded. The cipher is created only in resetState, so
 * resetState must have run before enterNode decodes a byte.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

class EexecDecodingStream extends ContentParseNode {
    private EexecCipher decryptor;
    private DecodingBuffer buffer;
    private byte[] decoded;
    /**
     * Bytes left in the current binary segment. Zero or less means the next bytes are read as a
     * segment header, and Integer.MAX_VALUE marks input that has no header.
     */
    private int pendingBytes;
    /**
     * Collects the six header bytes of a binary segment and is cleared once all six have arrived.
     */
    private List<Byte> headerBytes;
    /**
     * Holds the first digit of a hex pair until its partner arrives; hexCount is 0 or 1 between
     * calls.
     */
    private byte[] hexPair = new byte[2];
    private int hexCount;

    public byte[] getDecoded() {
        return decoded;
    }

    public EexecDecodingStream(FontReader reader, ContentParseNode parent) {
        super(reader, parent);
        startPatterns = new byte[][]{ TextEncodings.getDefault().getBytes("currentfile eexec\n"),
                TextEncodings.getDefault().getBytes("currentfile eexec\r\n"),
                TextEncodings.getDefault().getBytes("currentfile eexec\r"),
                TextEncodings.getDefault().getBytes("currentfile eexec ") };
        endPatterns = new byte[][]{ TextEncodings.getDefault().getBytes("0000000000000000000") };
        headerBytes = new List<Byte>(6);
    }

    @Override
    public void resetState() {
        decryptor = new EexecCipher(EexecCipher.CipherType.EEXEC);
        pendingBytes = 0;
        buffer = null;
        super.resetState();
    }

    @Override
    protected void notifyListener() {
        // Only getCount() bytes are copied, because the buffer was sized from the remaining input
        // and may not be full. Dropping the buffer afterwards makes the next enterNode allocate a
        // new one.
        decoded = new byte[buffer.getCount()];
        ArrayHelper2.copy(ArrayHelper2.wrapArray(buffer.getBytes()), 0,
                ArrayHelper2.wrapArray(decoded), 0,
                buffer.getCount());
        buffer = null;
        super.notifyListener();
    }

    @Override
    protected void enterNode(int index) {
        boolean decodeChar = false;
        byte decodedChar = 0;
        decodedChar = data[index];
        // The buffer is made on the first byte after a reset or a notify, sized from the data
        // length and this starting index.
        if (buffer == null) {
            if (getSource().isHexEncoded()) {
                buffer = new DecodingBuffer(data.length - (index / 2));
            } else {
                buffer = new DecodingBuffer(data.length - index);
            }
        }
        if (getSource().isHexEncoded()) {
            byte[] result = new byte[1];
            // A byte that is not a hex digit, such as whitespace, is skipped and leaves the
            // pending pair untouched.
            boolean hexFlag = tryParseHexDigit(data[index], result);
            byte hexDigit = result[0];
            if (hexFlag) {
                hexPair[hexCount++] = hexDigit;
                if (hexCount >= 2) {
                    // The first digit is the high nibble: '4' then 'f' gives 4 * 16 + 15 = 79.
                    decodedChar = (byte) ((hexPair[0] & 255) * 16 + (hexPair[1] & 255));
                    decodeChar = true;
                    hexCount = 0;
                }
            }
        } else if (pendingBytes <= 0) {
            // binary segment header: 0x80 marker, segment type, then 4-byte little-endian length
            if ((headerBytes.size() == 0 && (data[index] & 255) != 0x80)
                    || (headerBytes.size() == 1 && data[index] != 0x02 && data[index] != 0x01)) {
                // A first byte other than 0x80, or a type byte other than 1 or 2, means the data
                // has no segment header. This byte and every later one are then decoded.
                pendingBytes = Integer.MAX_VALUE;
                decodeChar = true;
            }
            headerBytes.addItem(data[index]);
            if (headerBytes.size() == 6) {
                // Bytes 2 to 5 hold the length, low byte first. The header 80 02 10 27 00 00 gives
                // 0x2710, so 10000 bytes are decoded before the next header.
                pendingBytes = (headerBytes.get_Item(5) & 255) << 24;
                pendingBytes += (headerBytes.get_Item(4) & 255) << 16;
                pendingBytes += (headerBytes.get_Item(3) & 255) << 8;
                pendingBytes += (headerBytes.get_Item(2) & 255);
                headerBytes.clear();
            }
        } else {
            decodeChar = true;
        }
        if (decodeChar) {
            // encrypt folds its input byte into the key, so each output depends on all earlier
            // bytes and the calls must follow the data order.
            buffer.append(decryptor.encrypt(decodedChar));
            if (!getSource().isHexEncoded()) {
                // Only binary mode counts down the segment; hex mode never reads pendingBytes.
                pendingBytes--;
            }
        }
        super.enterNode(index);
    }

    /**
     * Returns true with the value 0 to 15 in outByte[0] for 0-9, A-F or a-f. For any other byte it
     * returns false and leaves that byte in outByte[0]. For example, 'c' (0x63) gives 0x63 - 0x61
     * + 10 = 12.
     */
    private boolean tryParseHexDigit(byte input, byte[] outByte) {
        boolean success = false;
        outByte[0] = input;
        if ((outByte[0] & 255) >= 0x30 && (outByte[0] & 255) <= 0x39) {
            outByte[0] = (byte) ((outByte[0] & 255) - 0x30);
            return true;
        } else if ((outByte[0] & 255) >= 0x41 && (outByte[0] & 255) <= 0x46) // A-F
        {
            outByte[0] = (byte) ((outByte[0] & 255) - 0x41 + 0x0A);
            return true;
        } else if ((outByte[0] & 255) >= 0x61 && (outByte[0] & 255) <= 0x66) // a-f
        {
            outByte[0] = (byte) ((outByte[0] & 255) - 0x61 + 0x0A);
            return true;
        }
        return success;
    }
}
