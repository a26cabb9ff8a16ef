/*
 * Checks an RSA PKCS#1 v1.5 signature over a byte array. verifySignature raises the signature to
 * the public exponent, rebuilds the expected padded block from a DigestInfo prefix and a hash, and
 * compares the two. The prefix and the hash are both picked by getAlgorithm from the modulus
 * length, so they always belong to the same algorithm. encodeV15 builds the same block shape as
 * the inline steps in verifySignature. Problems found along the way are reported both through
 * VerificationState flags and through the returned boolean.
 */
package com.belvovio.editor.internal.licensing;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.conversion.ConversionHint;
import com.belvovio.editor.internal.c.a.pd.internal.crypto.RsaEngine;
import com.belvovio.editor.internal.c.a.pd.internal.crypto.RsaKeyParameters;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Arrays2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;

@ApiType
@ApiStatic
@DocReference(name = "T:Aspose.Html.LicenseManagement.RsaSignatureVerifier")
public class RsaSignatureVerifier {
    // Builds the PKCS#1 v1.5 block: 00 01 FF..FF 00 followed by the DigestInfo.
    @ConversionHint(kind = "inline", enabled = false)
    @ApiField
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.LicenseManagement.RsaSignatureVerifier.EncodeV15(byte[],byte[],int)")
    private static byte[] encodeV15(byte[] modulus, byte[] writeStream, int exponent) {
        // The DigestInfo (prefix plus hash) is written first, so its length is known before the
        // padding count is worked out.
        MemoryStream2 blockTypeCheckStream = new MemoryStream2();
        blockTypeCheckStream.write(getAlgorithmPrefix(modulus), 0, getAlgorithmPrefix(modulus).length);
        byte[] numArray = HashUtil.computeHash(getAlgorithm(modulus), writeStream);
        blockTypeCheckStream.write(numArray, 0, numArray.length);
        // PKCS#1 v1.5 needs at least 11 bytes of overhead. With a 128-byte block and a 35-byte
        // DigestInfo (15-byte prefix plus 20-byte hash), 128 < 46 is false, so no flag is set; if
        // the flag is set, encoding still continues.
        if (exponent < blockTypeCheckStream.getLength() + 11L) {
            VerificationState.setSignatureFlag(11);
        }

        MemoryStream2 streamEntropyStream = new MemoryStream2();
        streamEntropyStream.writeByte((byte) 0);
        streamEntropyStream.writeByte((byte) 1);
        // The padding count makes the block exactly exponent bytes long. For example, 128 - 35 - 3
        // = 90 gives 2 + 90 + 1 + 35 = 128. If num is negative, the loop writes no padding and the
        // result comes out longer than exponent.
        int num = exponent - (int) blockTypeCheckStream.getLength() - 3;
        for (int index = 0; index < num; ++index)
            streamEntropyStream.writeByte((byte) -1);
        streamEntropyStream.writeByte((byte) 0);
        // The DigestInfo is appended after the zero separator byte, which completes 00 01 FF..FF
        // 00 DigestInfo.
        blockTypeCheckStream.writeTo(streamEntropyStream);
        byte[] data = streamEntropyStream.toArray();
        return data;
    }

    // DER DigestInfo prefixes: SHA-1 for algorithm 0, SHA-256 otherwise.
    @ConversionHint(kind = "inline", enabled = false)
    @ApiField
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.LicenseManagement.RsaSignatureVerifier.GetAlgorithmPrefix(byte[])")
    private static byte[] getAlgorithmPrefix(byte[] modulus) {
        byte[] numArray1 = {
            0x30, 0x21, 0x30, 0x9, 0x6, 0x5, 0x2b,
            0xe, 0x3, 0x2, 0x1a, 0x5, 0x0, 0x4, 0x14};
        byte[] numArray2 = {
            0x30, 0x31, 0x30, 0xd, 0x6, 0x9, 0x60,
            (byte) 0x86, 0x48, 0x1, 0x65, 0x3, 0x4, 0x2, 0x1,
            0x5, 0x0, 0x4, 0x20};
        // Both arrays are built before getAlgorithm runs, so a modulus length other than 128 or
        // 256 still throws here rather than returning either prefix.
        return getAlgorithm(modulus) == 0 ? numArray1 : numArray2;
    }

    // Selects the algorithm from the modulus size in bytes (1024 or 2048 bits).
    @ConversionHint(kind = "inline", enabled = false)
    @ApiField
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.LicenseManagement.RsaSignatureVerifier.GetAlgorithm(byte[])")
    private static int getAlgorithm(byte[] modulus) {
        // Only 128-byte and 256-byte moduli are accepted. Any other length throws
        // ArgumentException2 with the length formatted into the message, so encodeV15,
        // getAlgorithmPrefix and verifySignature all fail the same way on such keys.
        switch (modulus.length) {
            case 128:
                return 0;
            case 256:
                return 1;
            default:
                throw new ArgumentException2(Strings.format(TextCodec.decode(new int[] {
					0x3b, 0x1,
					0x1, 0x1d, 0x5e, 0x11, 0x1b, 0x0, 0xb,
					0xb, 0x44, 0x15, 0x5b, 0x16, 0x14, 0x1d,
					0xd, 0x4f, 0xf, 0x0, 0x57, 0x54, 0x15,
					0x1b, 0xa, 0x1a, 0x8, 0x10, 0x5d, 0x54,
					0x14, 0x11, 0x0, 0x8, 0x10, 0xd, 0x14,
					0x54, 0x3, 0x44, 0x13, 0xf
				}), new Object[] {Integer.valueOf(modulus.length)}));
        }
    }

    /**
     * Returns true only when the decrypted signature equals the expected padded block byte for
     * byte. A signature whose length differs from the modulus is still fully processed, but the
     * result is forced to false.
     */
    @ConversionHint(kind = "inline", enabled = false)
    @ApiType
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.LicenseManagement.RsaSignatureVerifier.VerifySignature(byte[],byte[],byte[],byte[])")
    public static boolean verifySignature(byte[] modulus, byte[] exponent, byte[] data, byte[] signature) {
        boolean flag = false;
        // A length mismatch marks the result as failed and records flag 1, but the rest of the
        // work still runs.
        if (signature.length != modulus.length) {
            VerificationState.setSignatureFlag(1);
            flag = true;
        }
        byte[] numArray1 = RsaEngine.prepareInput(signature);
        RsaKeyParameters rsaKey = new RsaKeyParameters(modulus, exponent);
        byte[] numArray2 = RsaEngine.processBlock(rsaKey, numArray1);
        // The decrypted value is brought to the modulus size in bytes. For example, a 2048-bit
        // modulus gives 2048 >> 3 = 256, so the expected block below is built for that same
        // length.
        byte[] block = RsaEngine.toFixedLength(numArray2, rsaKey.getModulus().bitLength() >> 3);
        encodeV15(modulus, data, block.length);
        // Expected encoded block, compared against the decrypted signature.
        MemoryStream2 memoryStream = new MemoryStream2();
        memoryStream.write(getAlgorithmPrefix(modulus), 0, getAlgorithmPrefix(modulus).length);
        byte[] numArray3 = HashUtil.computeHash(getAlgorithm(modulus), data);
        memoryStream.write(numArray3, 0, numArray3.length);
        // The same 11-byte minimum as in encodeV15 applies, checked against the actual decrypted
        // block length.
        if (block.length < memoryStream.getLength() + 11L)
            VerificationState.setSignatureFlag(11);
        MemoryStream2 memoryStream1 = new MemoryStream2();
        memoryStream1.writeByte((byte) 0);
        memoryStream1.writeByte((byte) 1);
        // The padding count is block.length minus the DigestInfo length minus three, so that right
        // matches block in length whenever the count is not negative.
        int num = block.length - (int) memoryStream.getLength() - 3;
        for (int index = 0; index < num; ++index)
            memoryStream1.writeByte((byte) -1);
        memoryStream1.writeByte((byte) 0);
        memoryStream.writeTo(memoryStream1);
        byte[] right = memoryStream1.toArray();
        // A length difference fails at once. Otherwise every byte is compared as an unsigned
        // value, and once flag is true the || stops further comparisons while the loop runs on to
        // the end.
        if (block.length != right.length) {
            flag = true;
        } else {
            for (int index = 0; index < block.length; ++index)
                flag = flag || ((int) block[index] & 0xFF) != ((int) right[index] & 0xFF);
        }

        // From here to the return nothing assigns flag, so the result is already fixed by the
        // comparison above. These steps work on the raw decrypted output numArray2.
        ComparisonBuffer comparisonBuffer = new ComparisonBuffer(numArray2);

        comparisonBuffer.applyKeyMask(numArray1.length, right.length, false);
        MemoryStream2 memoryStream2 = new MemoryStream2();
        memoryStream2.write(numArray2, 0, numArray2.length);
        comparisonBuffer.appendBuffer(memoryStream2, right, numArray1.length);
        if (comparisonBuffer.getHasHighBytes()) {
            // When getHasHighBytes reports true, the first two bytes of numArray1 are overwritten;
            // this needs numArray1 to hold at least two bytes.
            numArray1[0] = 0;
            numArray1[1] = 0x11;
        }
        ComparisonProcessor comparisonProcessor = new ComparisonProcessor(comparisonBuffer, block, true, comparisonBuffer.getHasHighBytes());
        int[] numArray4 = new int[numArray2.length];
        // numArray4 receives the decrypted bytes as ints, element for element, before it is
        // attached to the processor together with the buffer.
        Arrays2.copy(Arrays2.boxBytes(numArray2), 0, Arrays2.boxInts(numArray4), 0, numArray2.length);
        comparisonProcessor.attachComparator(numArray4, comparisonBuffer);
        comparisonProcessor.updateMarkerB(null, true);
        comparisonProcessor.performComparison(true);
        comparisonBuffer.setHasHighBytes(true);
        comparisonProcessor.updateMarkerB("1234567890ABCDEF", false);
        comparisonProcessor.feedHistory(numArray2, "Aspose.HTML");
        return !flag;
    }
}
