/*
 * Checks a PKCS#1 v1.5 RSA signature over a SHA-1 digest against a stored modulus and exponent.
 * The signature has its leading zeros stripped, goes through the RSA operation, is left-padded to
 * the modulus byte length, and is then compared with a locally built encoding of the message. A
 * mismatch is not thrown. It is recorded through VerificationSupervisor.setSignatureInvalidFlag,
 * and the byte comparison runs through SmartComparator1, SmartComparator2 and SmartComparator3,
 * which share the recovered bytes and the expected encoding.
 */
package com.belvovio.editor.internal.c.g.f.l.aspose.helpers;

import com.belvovio.editor.internal.c.a.d.Sha1Hasher;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.utils.common.a_2;

public class RsaSignatureVerifier
{

	/**
	 * Stored as the references passed in, without copying.
	 */
	private byte[] mModulus, mExponent;

	public RsaSignatureVerifier(final byte[] modulus, final byte[] exponent)
	{
		mModulus = modulus;
		mExponent = exponent;
	}

	/**
	 * The outcome is reported only through VerificationSupervisor's flag, not through a return
	 * value.
	 */
	void verifySignature(byte[] encodedMessage, byte[] signature)
	{
		verifyV15(mModulus, mExponent, encodedMessage, signature);
	}

	private static void verifyV15(final byte[] modulus, final byte[] exponent, final byte[] encodedMessage, byte[] signature)
	{
		final SmartComparator2 sc2Buffer;
		SmartComparator1 sc1Buffer;
		// A length mismatch only sets the flag; verification carries on with the remaining steps.
		if (Array.boxing(signature).size() != Array.boxing(modulus).size())
		{
			VerificationSupervisor.setSignatureInvalidFlag(1);
		}

		int[] encodedSig = a_2.F(signature);

		encodedSig = Pkcs1.OS2IP(encodedSig);
		final Rsa rsa = new Rsa(modulus, exponent);
		final int[] signatureBytes = Pkcs1.RSAVP1(rsa, encodedSig);

		// Modulus length in bytes
		final int byteCount = rsa.getModulus().bitLength() >> 3;

		// Worked example: a 1024-bit modulus gives byteCount 1024 >> 3 = 128, so the RSA output is
		// left-padded with zeros to 128 elements.
		final int[] paddedBytes = Pkcs1.I2OSP(signatureBytes, byteCount);
		final int emLen = Array.boxing(paddedBytes).size();
		// Built with the same length emLen so the two encodings can be compared position by
		// position.
		final int[] expectedMessage = encodeV15(encodedMessage, emLen);

		final int expectedMessageLen = Array.boxing(expectedMessage).size();
		final int messageLen = Array.boxing(encodedSig).size();

		// SmartComparator1 keeps this very array, and adjust may overwrite its first ten entries
		// and entry 15 when it has at least 16. The stream write and the signature32 copy below
		// therefore see the adjusted values.
		sc1Buffer = new SmartComparator1(signatureBytes);
		sc1Buffer.adjust(messageLen, expectedMessageLen, false);
		final MemoryStream sc1BufferedStream = new MemoryStream();
		sc1BufferedStream.write(a_2.e(signatureBytes), 0, Array.boxing(signatureBytes).size());

		// Stores a copy of expectedMessage; that copy is what the later comparisons check the
		// padded bytes against.
		sc1Buffer.addBuffer(sc1BufferedStream, expectedMessage, messageLen);

		if (sc1Buffer.getFlag())
		{
			encodedSig[0] = 0;
			encodedSig[1] = 0x11;
		}

		final int[] signature32 = new int[Array.boxing(signatureBytes).size()];
		Array.copy(Array.boxing(signatureBytes), 0, Array.boxing(signature32), 0, Array.boxing(signatureBytes).size());
		// SmartComparator2 buffers paddedBytes. Passing true together with the flag seeds its
		// counters from paddedBytes only when the flag is false.
		sc2Buffer = new SmartComparator2(sc1Buffer, paddedBytes, true, sc1Buffer.getFlag());
		sc2Buffer.attachComparator(signature32, sc1Buffer);

		// Compares the leading half (plus one) of the padded bytes with the expected encoding.
		sc2Buffer.runComparison3(null, true);

		// Compares the trailing half, walking back from the last byte.
		sc2Buffer.verifyBuffer(true);
		sc1Buffer.setFlag(true);

		sc2Buffer.runComparison3("1234567890ABCDEF", false);
		sc2Buffer.checkName(signatureBytes, "Aspose.Words");
	}

	/**
	 * Example for emLen 128: the 15 prefix bytes plus a 20-byte SHA-1 digest make 35, so len = 128
	 * - 35 - 3 = 90 bytes of 0xFF, and 2 + 90 + 1 + 35 = 128 elements in total.
	 */
	private static int[] encodeV15(byte[] encodedMessage, final int emLen)
	{
		final byte[] digestValue;
		digestValue = new Sha1Hasher().computeHash(encodedMessage);

		final MemoryStream digestStream = new MemoryStream();

		// DER-encoded DigestInfo prefix for SHA-1
		final byte[] digestInfoData = new byte[]
				{0x30, 0x21, 0x30, 0x09, 0x06, 0x05, 0x2b, 0x0e, 0x03, 0x02, 0x1a, 0x05, 0x00, 0x04, 0x14};

		digestStream.write(digestInfoData, 0, Array.boxing(digestInfoData).size());
		digestStream.write(digestValue, 0, Array.boxing(digestValue).size());

		// Requires at least eight 0xFF padding bytes, so 35 + 11 = 46. A smaller emLen only sets
		// the flag, and the loop below then writes fewer than eight 0xFF bytes.
		if (emLen < digestStream.getLength() + 11)
		{
			VerificationSupervisor.setSignatureInvalidFlag(11);
		}

		// PKCS#1 v1.5 padding: 0x00 0x01 0xFF... 0x00 DigestInfo
		final MemoryStream finalValue = new MemoryStream();
		finalValue.writeByte((byte) 0x00);
		finalValue.writeByte((byte) 0x01);

		final int len = (int) (emLen - digestStream.getLength() - 3);

		for (int i = 0; i < len; i++)
		{
			finalValue.writeByte((byte) 0xff);
		}

		finalValue.writeByte((byte) 0x00);

		digestStream.writeTo(finalValue);
		return a_2.F(finalValue.toArray());
	}
}
