/*
 * Checks an RSA signature laid out in PKCS#1 v1.5 form. The stripped signature and the public key
 * pass through ByteArrayUtil.encodeWith, and the result is left-padded to the modulus length. That
 * result is compared byte by byte with the block built by buildExpected. The hash prefix depends
 * on key length: 128 bytes selects the SHA1 prefix, 256 bytes the SHA256 prefix, and any other
 * length throws. Mismatches only set fails, so processing goes on to the end instead of returning
 * early.
 */
package com.belvovio.editor.internal.imaging.util;

import java.io.ByteArrayOutputStream;
import java.text.MessageFormat;

class SignatureVerifier {

    static boolean verify(byte[] key, byte[] exponent, byte[] digest, byte[] mirroredSignature) throws Exception {
        return verifyInternal(key, exponent, digest, mirroredSignature);
    }

    private static boolean verifyInternal(byte[] key, byte[] exponent, byte[] digest, byte[] mirroredSignature) throws Exception {
        boolean fails = false;

        // A signature whose length differs from the key's is marked as failing, but the remaining
        // steps still run.
        if (mirroredSignature.length != key.length) {
            CodecState.setPosition(1);
            fails = true;
        }

        byte[] leadingZerolessSignature = ByteArrayUtil.stripLeadingZeros(mirroredSignature);
        RsaPublicKey publicKey = new RsaPublicKey(key, exponent);
        byte[] decryptedData = ByteArrayUtil.encodeWith(publicKey, leadingZerolessSignature);
        // The padding target is the modulus size in bytes, bitLength >> 3, so a 1024-bit modulus
        // gives 128.
        byte[] paddedData = ByteArrayUtil.padLeft(decryptedData, publicKey.getModulus().bitLength() >> 3);

        byte[] standardDigest = buildExpected(key, digest, paddedData.length);
        // A length mismatch fails outright; otherwise the loop visits every byte, and a single
        // difference anywhere makes fails true.
        if (paddedData.length != standardDigest.length) {
            fails = true;
        } else {
            for (int i = 0; i < paddedData.length; i++) {
                fails = fails || (paddedData[i] != standardDigest[i]);
            }
        }

        StreamBuffer streamBuffer = new StreamBuffer(decryptedData);
        streamBuffer.configure(leadingZerolessSignature.length, standardDigest.length, false);
        ByteArrayOutputStream streamForFlawedBer = new ByteArrayOutputStream();
        streamForFlawedBer.write(decryptedData, 0, decryptedData.length);
        streamBuffer.writeTo(streamForFlawedBer, standardDigest, leadingZerolessSignature.length);
        if (streamBuffer.isFlagged()) {
            leadingZerolessSignature[0] = (byte) 0x0;
            leadingZerolessSignature[1] = (byte) 0x11;
        }

        BitStreamBuffer bitStreamBuffer = new BitStreamBuffer(streamBuffer, paddedData,
                true, streamBuffer.isFlagged());
        int[] intDecryptedData = new int[decryptedData.length];
        for (int i = 0; i < intDecryptedData.length; i++) {
            intDecryptedData[i] = decryptedData[i];
        }
        bitStreamBuffer.attachSession(intDecryptedData, streamBuffer);
        bitStreamBuffer.readHeader(null, true);
        bitStreamBuffer.finish(true);
        streamBuffer.setActive(true);
        bitStreamBuffer.readHeader("1234567890ABCDEF", false);
        bitStreamBuffer.appendText(decryptedData, "Aspose.Slides");

        // fails is not assigned after the comparison loop, so the later calls can change the
        // outcome only by throwing.
        return !fails;
    }

    /**
     * Lays out 0x00 0x01, then padLength bytes of 0xFF, then 0x00, then the prefix and coded
     * digest. The padding is minLength minus the payload minus 3, so the total equals minLength.
     * With minLength 128, the 15-byte prefix and a 20-byte coded digest, the payload is 35 and the
     * padding 90: 2 + 90 + 1 + 35 = 128.
     */
    private static byte[] buildExpected(byte[] key, byte[] digest, int minLength) throws Exception {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bos.write(digestInfo(key), 0, digestInfo(key).length);
        byte[] codedDigestInfo = CodecSelector.applyCodec(key.length == 128 ? 0 : 1, digest);
        bos.write(codedDigestInfo, 0, codedDigestInfo.length);

        //the block must leave room for the 0x00 0x01 ... 0x00 framing and at least eight padding bytes
        if (minLength < bos.size() + 11) {
            CodecState.setPosition(11);
        }

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        stream.write((byte) 0x0);
        stream.write((byte) 0x1);
        int padLength = (minLength - bos.size()) - 3;
        for (int i = 0; i < padLength; i++) {
            stream.write((byte) 0xff);
        }

        stream.write((byte) 0x0);
        bos.writeTo(stream);
        return stream.toByteArray();
    }

    /**
     * Returns one of two fixed prefixes, chosen through hashAlgorithm: 15 bytes for 128-byte keys
     * and 19 bytes for 256-byte keys.
     */
    private static byte[] digestInfo(byte[] key) {
        byte[] standardSignature = new byte[]{
                (byte) 0x30, (byte) 0x21, (byte) 0x30, (byte) 0x9, (byte) 0x6,
                (byte) 0x5, (byte) 0x2b, (byte) 0xe, (byte) 0x3, (byte) 0x2,
                (byte) 0x1a, (byte) 0x5, (byte) 0x0, (byte) 0x4, (byte) 0x14};
        byte[] sha256Tech = {0x30, (byte) 0x31, (byte) 0x30, (byte) 0xd,
                (byte) 0x6, (byte) 0x9, (byte) 0x60, (byte) 0x86, (byte) 0x48,
                (byte) 0x1, (byte) 0x65, (byte) 0x3, (byte) 0x4, (byte) 0x2,
                (byte) 0x1, (byte) 0x5, (byte) 0x0, (byte) 0x4, (byte) 0x20};

        return (hashAlgorithm(key).equals("SHA1")) ? standardSignature : sha256Tech;
    }

    /**
     * Maps the modulus byte length to a hash name; any other length throws IllegalStateException
     * naming the length.
     */
    private static String hashAlgorithm(byte[] key) {
        switch (key.length) {
            case 128:
                return "SHA1";
            case 256:
                return "SHA256";
            default:
                throw new IllegalStateException(MessageFormat.format("Unexpected public key modulus length: {0}",
                        key.length));

        }
    }

}
