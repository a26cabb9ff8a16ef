package com.belvovio.editor.internal.c.a.pd.internal.eot;

import com.belvovio.editor.internal.c.a.pd.internal.helpers.BitOperations;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;

/**
 * Reads a fixed binary header, skips the length-prefixed blocks, and returns the trailing payload.
 * Any check that fails gives null.
 */
public class PackedDataExtractor {

    private static final int FLAG_BIT_4 = 0x4;
    private static final int FLAG_BIT_28 = 0x10000000;
    private static final short EXPECTED_HEADER = 20556;
    // For methodId mapping
    private static final int METHOD_FLAG_A = 65536;
    private static final int METHOD_FLAG_B = 131073;
    private static final int METHOD_FLAG_C = 131074;
    // XOR key (80 = 0x50)
    private static final byte XOR_KEY = (byte) 0x50;

    // Main entry. Returns extracted/unmasked data or null if parsing fails.
    public static byte[] extract(byte[] input) {
        if (input == null || input.length == 0)
            return null;

        MemoryStream2 ms = new MemoryStream2(input);
        try {
            BinaryReader2 br = new BinaryReader2(ms);
            try {
                // Total size at offset 0 must equal the stream length
                int expectedHeaderLen = br.readInt32();
                if (expectedHeaderLen != ms.getLength())
                    return null; // wrong size

                // dataLength
                int dataLength = br.readInt32();
                // methodFlag
                int methodFlag = br.readInt32();
                int methodId = toMethodId(methodFlag);
                if (methodId == 0)
                    return null; // unknown method

                // flagsDword
                int flagsDword = br.readInt32();

                // Moves from 16 to 34. The 16-bit field read there leaves the position at 36.
                ms.setPosition(ms.getPosition()+18);
                short ver = br.readInt16();
                if (ver != EXPECTED_HEADER)
                    return null; // invalid header

                // Moves from 36 to 82, where the length-prefixed blocks begin.
                ms.setPosition(ms.getPosition()+46);

                // length-prefixed block followed by 2 more bytes
                short psNameLen = br.readInt16();
                ms.setPosition(ms.getPosition()+(psNameLen + 2));

                // length-prefixed block followed by 2 more bytes
                short compName1Len = br.readInt16();
                ms.setPosition(ms.getPosition()+(compName1Len + 2));

                // length-prefixed block followed by 2 more bytes
                short compName2Len = br.readInt16();
                ms.setPosition(ms.getPosition()+(compName2Len + 2));

                // length-prefixed block
                short compName3Len = br.readInt16();
                ms.setPosition(ms.getPosition()+compName3Len);

                // method-specific extended block
                if (methodId == 2 || methodId == 3) {
                    // skip 2 bytes
                    ms.setPosition(ms.getPosition()+2);

                    // uint16 lenFirst
                    short lenFirst = br.readInt16();
                    ms.setPosition(ms.getPosition()+lenFirst);

                    if (methodId == 3) {
                        // skip 10 bytes
                        ms.setPosition(ms.getPosition()+10);

                        // uint16 lenSecond and its data
                        short lenSecond = br.readInt16();
                        ms.setPosition(ms.getPosition()+lenSecond);

                        // skip 4 bytes
                        ms.setPosition(ms.getPosition()+4);

                        // uint32 lenThird and data
                        int lenThird = br.readInt32();
                        ms.setPosition(ms.getPosition()+lenThird);
                    }
                }

                // check remaining equals dataLength
                long afterMeta = ms.getPosition();
                // The payload must run exactly to the end of the stream, so dataLength can be
                // trusted by readBytes below.
                long remainingData = ms.getLength() - afterMeta;
                if (remainingData != dataLength)
                    return null; // mismatched payload length

                // payloads with this flag are not supported
                if (BitOperations.hasBits(flagsDword, FLAG_BIT_4))
                    return null;

                // read dataLength bytes payload (currently at stream position)
                byte[] payload = br.readBytes(dataLength);
                // XOR is applied in place. Applying it twice restores the original bytes, for
                // example 0x41 becomes 0x11 and then 0x41 again.
                if (BitOperations.hasBits(flagsDword, FLAG_BIT_28))
                    unmask(payload);

                return payload;
            } finally {
                br.dispose();
            }
        } finally {
            ms.dispose();
        }
    }

    // Map the version field to a methodId
    private static int toMethodId(int methodFlag) {
        // Only three exact flag values are accepted. All others map to 0, which extract rejects.
        switch (methodFlag) {
            case METHOD_FLAG_A: return 1;
            case METHOD_FLAG_B: return 2;
            case METHOD_FLAG_C: return 3;
            default: return 0;
        }
    }

    // Unmask by XOR-ing each byte with 0x50.
    private static void unmask(byte[] payload) {
        for (int i = 0; i < payload.length; i++) {
            int unsigned = (payload[i]) & 0xFF;
            int xored = unsigned ^ (XOR_KEY & 0xFF);
            payload[i] = (byte) xored;
        }
    }
}
