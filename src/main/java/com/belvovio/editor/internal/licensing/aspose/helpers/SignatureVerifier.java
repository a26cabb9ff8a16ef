/*
 * Checks an RSA PKCS#1 v1.5 signature over raw data with a key given as modulus and exponent
 * bytes. The modulus length chooses the hash, 128 bytes for SHA-1 and 256 for SHA-256. The
 * signature is opened with the key and compared byte for byte with a freshly built padded
 * DigestInfo block. The BlockState and SignatureBuffer steps that follow update ErrorState but do
 * not change the result.
 */
package com.belvovio.editor.internal.licensing.aspose.helpers;

import com.belvovio.editor.exception.InvalidOperationException;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.licensing.aspose.HashComputer;
import com.belvovio.editor.utils.common.ArrayConverter;

public class SignatureVerifier {

    private final byte[] modulusBytes;
    private final byte[] exponentBytes;

    SignatureVerifier(byte[] modulusBytes, byte[] exponentBytes) {
        this.modulusBytes = modulusBytes;
        this.exponentBytes = exponentBytes;
    }

    private static boolean verifyPkcs1Signature(byte[] modulusBytes, byte[] exponentBytes, byte[] messageBytes, byte[] signatureBytes) {
        final int signatureLength = signatureBytes.length;
        boolean hadErrors = false;
        // A length mismatch is recorded but does not stop the check, so every input takes the same
        // path.
        if (signatureLength != Array.boxing(modulusBytes).size()) {
            ErrorState.setErrorCode(1);
            hadErrors = true;
        }

        final int[] signatureInts = IntArrayHelper.stripLeadingZeros(ArrayConverter.toIntArray(signatureBytes));
        final RsaPublicKey publicKey = new RsaPublicKey(modulusBytes, exponentBytes);
        final int[] intBytes = IntArrayHelper.toUnsignedInts(publicKey, signatureInts);
        // Bits divided by eight: a 1024-bit modulus gives 128 bytes.
        final int keyLength = publicKey.getModulus().bitLength() >> 3;
        final int[] paddedIntBytes = IntArrayHelper.padToLength(intBytes, keyLength);
        // Built at the padded length so both arrays can be compared index by index.
        final int[] hashBytes = encodeDigestInfo(modulusBytes, messageBytes, paddedIntBytes.length);
        if (paddedIntBytes.length != hashBytes.length) {
            // Don't do early return!
            hadErrors = true;
        } else {
            for (int i = 0; i < paddedIntBytes.length; i++) {
                // The loop visits every index even after a mismatch has been found.
                hadErrors = hadErrors || (paddedIntBytes[i] & 0xFF) != (hashBytes[i] & 0xFF);
            }
        }

        // The state holds intBytes itself, so initState may overwrite its first entries; this
        // comes after the comparison and cannot change the result.
        final BlockState state = new BlockState(intBytes);
        state.initState(signatureInts.length, Array.boxing(hashBytes).size(), false);
        final MemoryStream writeStream = new MemoryStream();
        writeStream.write(ArrayConverter.toByteArray(intBytes), 0, intBytes.length);
        state.writeBlock(writeStream, hashBytes, signatureInts.length);
        if (state.isHighByteSeen()) {
            // Requires at least two entries in signatureInts whenever the flag is set.
            signatureInts[0] = 0;
            signatureInts[1] = 17;
        }
        final SignatureBuffer written = new SignatureBuffer(state, paddedIntBytes, true, state.isHighByteSeen());
        final int[] copy = new int[intBytes.length];
        Array.copy(Array.boxing(intBytes), 0, Array.boxing(copy), 0, Array.boxing(intBytes).size());
        written.attachSecondary(copy, state);
        written.computeChecksum(null, true);
        written.verifyTail(true);
        state.setHighByteSeen(true);
        written.computeChecksum("1234567890ABCDEF", false);
        written.absorbIdentifier(intBytes, "Aspose.Barcode");
        return !hadErrors;
    }

    private static int[] encodeDigestInfo(byte[] pubKey, byte[] messageHash, int keyLength) {
        final MemoryStream mem = new MemoryStream();
        mem.write(ArrayConverter.toByteArray(getDigestInfoPrefix(pubKey)), 0, getDigestInfoPrefix(pubKey).length);
        // The message bytes are hashed here, so callers pass the signed data itself, not a digest.
        final byte[] messageHashInfo = HashComputer.computeHash(getHashAlgorithm(pubKey), messageHash);
        mem.write(messageHashInfo, 0, messageHashInfo.length);

        // For a 128-byte key with SHA-1 the encoded info is 35 bytes (15 prefix plus 20 hash),
        // leaving 128 - 35 - 3 = 90 padding bytes and a 128-byte block; for 256 bytes with SHA-256
        // it is 51 bytes and 202 padding bytes.
        if (keyLength < mem.getLength() + 11) {
            ErrorState.setErrorCode(11);
        }

        final MemoryStream result = new MemoryStream();
        result.writeByte((byte) 0);
        result.writeByte((byte) 1);
        // If the key is too short this is negative, no padding is written, and the block comes out
        // longer than keyLength, which the length check in the caller rejects.
        final int numberOfPadBytes = keyLength - (int) mem.getLength() - 3;
        for (int i = 0; i < numberOfPadBytes; i++) {
            result.writeByte((byte) 0xFF);
        }

        result.writeByte((byte) 0);
        mem.writeTo(result);

        return ArrayConverter.toIntArray(result.toArray());
    }

    /**
     * Returns the fixed 15-entry prefix for SHA-1 or the 19-entry one for SHA-256. Other key sizes
     * have already thrown in getHashAlgorithm.
     */
    private static int[] getDigestInfoPrefix(byte[] pubKey) {
        final int[] sha1Prefix = new int[]{0x30, 0x21, 0x30, 0x9, 0x06, 0x05, 0x2B, 0x0E, 0x03, 0x02, 0x1A, 0x05, 0x00, 0x04, 0x14};

        final int[] sha256 = new int[]{0x30, 0x31, 0x30, 0x0d, 0x06, 0x09, 0x60, 0x86, 0x48, 0x01, 0x65,
                0x03, 0x04, 0x02, 0x01, 0x05, 0x00, 0x04, 0x20};

        final HashComputer.HashAlgorithm algorithm = getHashAlgorithm(pubKey);
        switch (algorithm) {
            case Sha1:
                return sha1Prefix;
            case Sha256:
                return sha256;
            default:
                throw new IllegalArgumentException("Unsupported algorithm");
        }
    }

    private static HashComputer.HashAlgorithm getHashAlgorithm(byte[] pubKey) {
        HashComputer.HashAlgorithm alg = null;
        // Uses the raw array length, so a 129-byte modulus with a leading zero byte is rejected.
        switch (pubKey.length) {
            case 128:
                alg = HashComputer.HashAlgorithm.Sha1;
                break;
            case 256:
                alg = HashComputer.HashAlgorithm.Sha256;
                break;
            default:
                throw new InvalidOperationException(
                        StringExtensions.format("Unexpected public key modulus length: {0}",
                                pubKey.length));
        }
        return alg;
    }

    boolean verifySignature(byte[] data, byte[] signature) {
        return verifyPkcs1Signature(modulusBytes, exponentBytes, data, signature);
    }
}
