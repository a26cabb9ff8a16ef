/*
 * Checks an RSA signature: the signature, less its leading zeros, is raised to the exponent modulo
 * the modulus. The result is padded to the modulus width and set beside a block that buildPadding
 * builds from data. The decrypted bytes are handed to ChunkBuffer and BlockState, whose checks
 * record differences in CodecState instead of throwing, so verify returns nothing.
 */
package com.belvovio.editor.internal.crypto.rsa;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;

class RsaProcessor {
    static byte[] stripLeadingZeros(final byte[] bytes) {
        int count = 0;
        // Stops after the first non-zero byte or at the last byte, so the count ends one past it.
        // For {0,0,5,7}, count ends at 3, drops to 2, and {5,7} is returned. An all-zero array
        // keeps its last byte, and an empty array throws.
        while (TypeHelper.toInt(Byte.valueOf(bytes[count++]), 6) == 0 && count < Array2.wrap(bytes).getLength()) {}
        --count;
        if (count > 0) {
            final byte[] result = new byte[Array2.wrap(bytes).getLength() - count];
            System.arraycopy(bytes, count, result, 0, result.length);
            return result;
        }
        return bytes;
    }

    static byte[] padLeft(final byte[] bytes, final int length) {
        final byte[] result = new byte[length];
        // The input is right-aligned and zero-filled on the left; an input longer than length
        // makes arraycopy throw.
        System.arraycopy(bytes, 0, result, result.length - bytes.length, bytes.length);
        return result;
    }

    static byte[] applyKey(final RsaKey rsaKey, final byte[] bytes) {
        return rsaKey.modPow2(bytes);
    }

    static void verify(final byte[] modulus, final byte[] exponent, final byte[] data, final byte[] signature) {
        if (Array2.wrap(signature).getLength() != Array2.wrap(modulus).getLength()) {
            // A length mismatch is only recorded, and processing continues.
            CodecState.setCounter(1);
        }
        final byte[] stripped = stripLeadingZeros(signature);
        final RsaKey rsaKey = new RsaKey(modulus, exponent);
        final byte[] decrypted = applyKey(rsaKey, stripped);
        // BigInteger.toByteArray adds a sign byte when the top bit is set, so a 1024-bit modulus
        // gives 129 bytes, and 128 is the width used.
        final byte[] padded = padLeft(decrypted, rsaKey.getModulus().toByteArray().length - 1);
        final byte[] padding = buildPadding(data, Array2.wrap(padded).getLength());
        final ChunkBuffer chunkBuffer = new ChunkBuffer(decrypted);
        chunkBuffer.fill(stripped.length, padding.length, false);
        final MemoryStream2 stream = new MemoryStream2();
        stream.write(decrypted, 0, Array2.wrap(decrypted).getLength());
        chunkBuffer.write(stream, padding, Array2.wrap(stripped).getLength());
        // Overwriting stripped[0] and stripped[1] needs at least two signature bytes left after
        // stripping.
        if (chunkBuffer.isMultiByte()) {
            stripped[0] = TypeHelper.toByte(Integer.valueOf(0), 9);
            stripped[1] = TypeHelper.toByte(Integer.valueOf(17), 9);
        }
        final BlockState blockState = new BlockState(chunkBuffer, padded, true, chunkBuffer.isMultiByte());
        final int[] values = new int[decrypted.length];
        Array2.copyElements(Array2.wrap(decrypted), 0, Array2.wrap(values), 0, Array2.wrap(decrypted).getLength());
        // Primary and secondary are the same ChunkBuffer here.
        blockState.setLinked(values, chunkBuffer);
        blockState.loadParams(null, true);
        // Passing true zeroes firstByte before the tail comparison.
        blockState.verifyTail(true);
        chunkBuffer.setMultiByte(true);
        blockState.loadParams("1234567890ABCDEF", false);
        blockState.feed(decrypted, "Aspose.Words");
    }

    // Builds a PKCS#1 v1.5 style block: 00 01 FF.. 00 followed by the SHA-1 DigestInfo prefix and the digest.
    static byte[] buildPadding(final byte[] data, final int length) {
        // LookupTable.transform turns data into the bytes written after the prefix.
        final byte[] transform = new LookupTable().transform(data);
        final MemoryStream2 digestInfo = new MemoryStream2();
        final byte[] prefix = { 48, 33, 48, 9, 6, 5, 43, 14, 3, 2, 26, 5, 0, 4, 20 };
        for (int j = 0; j < prefix.length; ++j) {
            prefix[j] = TypeHelper.toByte(Integer.valueOf(prefix[j]), 9);
        }
        digestInfo.write(prefix, 0, Array2.wrap(prefix).getLength());
        digestInfo.write(transform, 0, Array2.wrap(transform).getLength());
        // A length too short for the DigestInfo plus the fixed overhead sets the CodecState
        // counter to 11, but the block is still built.
        if (length < digestInfo.getLength() + TypeHelper.adjust(11, 9)) {
            CodecState.setCounter(11);
        }
        final MemoryStream2 block = new MemoryStream2();
        block.writeByte(TypeHelper.toByte(Integer.valueOf(0), 9));
        block.writeByte(TypeHelper.toByte(Integer.valueOf(1), 9));
        // The three fixed bytes 00, 01, 00 are subtracted. With length 128 and a 15-byte prefix
        // plus a 20-byte transform, 90 bytes of 0xFF make the block exactly 128 bytes.
        for (int fillCount = length - TypeHelper.toInt(digestInfo.getLength(), 11) - 3, k = 0; k < fillCount; ++k) {
            block.writeByte(TypeHelper.toByte(Integer.valueOf(255), 9));
        }
        block.writeByte(TypeHelper.toByte(Integer.valueOf(0), 9));
        digestInfo.writeTo(block);
        return block.toByteArray();
    }
}
