package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class EncryptionHelper {
    static byte[] applyTransform(RsaCipher rsa, byte[] plainBytes) {
        return rsa.transform(plainBytes);
    }

    /**
     * Builds a block of desiredLength bytes: 00 01, a run of 0xFF bytes, 00, then the prefix and
     * the transformed module bytes. For example, with desiredLength 128, the 15 prefix bytes and
     * 20 module bytes leave 128 - 35 - 3 = 90 filler bytes.
     */
    static byte[] buildPaddedHeader(byte[] moduleBytes, int desiredLength) {
        ByteTransformer rc4 = new ByteTransformer();
        byte[] encodedModule = rc4.transform(moduleBytes);

        MemoryStream moduleStream = new MemoryStream();
        // DER prefix of a SHA-1 DigestInfo
        byte[] kind = new byte[]{TypeHelper.toByte(0x30, 9), TypeHelper.toByte(0x21, 9), TypeHelper.toByte(0x30, 9),
                TypeHelper.toByte(9, 9), TypeHelper.toByte(6, 9), TypeHelper.toByte(5, 9), TypeHelper.toByte(43, 9),
                TypeHelper.toByte(14, 9), TypeHelper.toByte(3, 9), TypeHelper.toByte(2, 9), TypeHelper.toByte(26, 9),
                TypeHelper.toByte(5, 9), TypeHelper.toByte(0, 9), TypeHelper.toByte(4, 9), TypeHelper.toByte(0x14, 9)};
        moduleStream.write(kind, 0, Array.wrap(kind).getLength());
        moduleStream.write(encodedModule, 0, Array.wrap(encodedModule).getLength());
        // Room is needed for the 3 fixed bytes plus at least 8 filler bytes. If there is less,
        // validate(11) is called.
        if (desiredLength < moduleStream.getLength() + TypeHelper.toInt64(11, 9)) {
            ParserOptions.validate(11);
        }
        MemoryStream header = new MemoryStream();
        header.writeByte(TypeHelper.toByte(0, 9));
        header.writeByte(TypeHelper.toByte(1, 9));
        // Subtracting the content length and the three fixed bytes makes the total exactly
        // desiredLength whenever the check above passes.
        int fillerCount = desiredLength - TypeHelper.toInt32(moduleStream.getLength(), 11) - 3;
        for (int i = 0; i < fillerCount; i++) {
            header.writeByte(TypeHelper.toByte(0xFF, 9));
        }
        header.writeByte(TypeHelper.toByte(0, 9));
        moduleStream.writeTo(header);
        return header.toByteArray();
    }

    /**
     * Requires plaintext to be exactly as long as modulusBytes, otherwise validate(1) is called.
     * Nothing is returned, and the results stay in the stream and context objects.
     */
    static void buildEncryptedObject(byte[] modulusBytes, byte[] exponentBytes, byte[] ciphertext, byte[] plaintext) {
        if (Array.wrap(plaintext).getLength() != Array.wrap(modulusBytes).getLength()) {
            ParserOptions.validate(1);
        }
        byte[] bytesToEncode = stripLeadingZeros(plaintext);
        RsaCipher rsa = new RsaCipher(modulusBytes, exponentBytes);
        byte[] encodedBlock = applyTransform(rsa, bytesToEncode);
        // Left-pads the transformed block to one byte less than the length of the modulus byte
        // array.
        byte[] paddedBlock = padLeft(encodedBlock, rsa.getModulus().toByteArray().length - 1);
        // The header is sized from the padded block so that both have the same length.
        byte[] headerTemplate = buildPaddedHeader(ciphertext, Array.wrap(paddedBlock).getLength());
        StreamState streams = new StreamState(encodedBlock);
        streams.updateHeader(bytesToEncode.length, headerTemplate.length, false);
        MemoryStream payloadStream = new MemoryStream();
        payloadStream.write(encodedBlock, 0, Array.wrap(encodedBlock).getLength());
        streams.writeBytes(payloadStream, headerTemplate, Array.wrap(bytesToEncode).getLength());
        if (streams.getFlag()) {
            // Runs only when the stream flag is set. It needs at least two bytes to remain after
            // stripping.
            bytesToEncode[0] = TypeHelper.toByte(0, 9);
            bytesToEncode[1] = TypeHelper.toByte(0x11, 9);
        }
        EncodingContext2 context = new EncodingContext2(streams, paddedBlock, true, streams.getFlag());
        int[] keyLike = new int[encodedBlock.length];
        Array.copyElements(Array.wrap(encodedBlock), 0, Array.wrap(keyLike), 0, Array.wrap(encodedBlock).getLength());
        context.attachState(keyLike, streams);
        context.applyLength(null, true);
        context.adjustCounters(true);
        streams.setFlag(true);
        context.applyLength("1234567890ABCDEF", false);
        context.appendName(encodedBlock, "Aspose.Words");
    }

    /**
     * Copies buffer right-aligned into a zero-filled array. For example, 3 bytes padded to 5 give
     * 00 00 b0 b1 b2. A buffer longer than desiredLength throws.
     */
    static byte[] padLeft(byte[] buffer, int desiredLength) {
        byte[] result = new byte[desiredLength];
        System.arraycopy(buffer, 0, result, result.length - buffer.length, buffer.length);
        return result;
    }

    /**
     * Skips leading bytes for which the bit test gives zero, but always keeps at least the last
     * byte. Returns the same array when nothing is skipped, and an empty buffer throws.
     */
    static byte[] stripLeadingZeros(byte[] buffer) {
        int index = 0;
        while (TypeHelper.bitAnd(buffer[index++], 6) == 0 && index < Array.wrap(buffer).getLength()) ;
        index--;
        if (index > 0) {
            byte[] result = new byte[Array.wrap(buffer).getLength() - index];
            System.arraycopy(buffer, index, result, 0, result.length);
            return result;
        } else {
            return buffer;
        }
    }
}
