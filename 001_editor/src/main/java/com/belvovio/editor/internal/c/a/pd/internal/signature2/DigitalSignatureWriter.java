/*
 * Signs a PDF that has already been written to a stream and that contains a signature object with
 * a blank /ByteRange slot and a fixed-size hex /Contents placeholder. sign finds that object,
 * fills in the four byte-range numbers, hashes and CMS-signs every byte outside the placeholder,
 * then overwrites the placeholder with the hex-encoded signature. A Rectangle2 carries the four
 * /ByteRange numbers between these steps: X and Y are the first range's offset and length, and
 * Width and Height are the second range's offset and length. Each helper seeks freely but puts the
 * stream back at the position it found.
 */
package com.belvovio.editor.internal.c.a.pd.internal.signature2;

import com.belvovio.editor.internal.c.a.pd.internal.cms.ContentInfo;
import com.belvovio.editor.internal.c.a.pd.internal.cms.SignedDataGenerator;
import com.belvovio.editor.internal.c.a.pd.internal.cms.SignerInfoGenerator;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.digests.DigestCalculator;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.ArrayUtil;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.HexUtil;
import com.belvovio.editor.internal.c.a.pd.internal.certificates.ExternalSignature2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.SystemArray;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Security.Cryptography.HashAlgorithm;

public class DigitalSignatureWriter
{
	/**
	 * Number of hex digits between the angle brackets of /Contents; it equals twice
	 * MAX_SIGNATURE_SIZE, so the padded signature fills it exactly (16000 bytes give 32000
	 * digits).
	 */
	public static final int PLACEHOLDER_SIZE = 32000;
	public static final int HALF_PLACEHOLDER_SIZE = PLACEHOLDER_SIZE/4;
	public static final int MAX_SIGNATURE_SIZE = PLACEHOLDER_SIZE/2;
	/**
	 * Width of the /ByteRange value slot; SignatureDictionary pads its value to the same 30
	 * characters, and the offset arithmetic in findSignaturePlaceholder and writeByteRange relies
	 * on it.
	 */
	public static final int BYTE_RANGE_WIDTH = 30;
	public static final int TAG_LENGTH = 8; // "Contents".Length

	public static void sign(Stream stream, int signatureId, ExternalSignature2 internalSignature, int hashAlgorithm)
	{
		Rectangle2 byteRange = findSignaturePlaceholder(stream, signatureId).copy();

		// The byte range is written before hashing because the /ByteRange value lies inside the
		// signed ranges, so hashing first would sign the blank value.
		writeByteRange(stream, byteRange.copy());

		byte[] value = createSignature(concatenateByteRanges(stream, byteRange.copy()), internalSignature, hashAlgorithm);
		writeSignatureValue(stream, value, byteRange.copy());
	}

	/**
	 * Scans byte by byte for the object header of signatureId, then checks for "Contents" at a
	 * fixed distance after it. Example: id 5 gives an 11-byte header, and a match at 1000 checks
	 * offset 1000+11+13+30+1 = 1055; on success Y = 1064, Width = 1064+32002 = 33066 and Height =
	 * length - 33066.
	 */
	private static Rectangle2 findSignaturePlaceholder(Stream stream, int signatureId)
	{
		Rectangle2 byteRange = Rectangle2.EMPTY.copy();

		long oldPos = stream.getPosition();
		stream.setPosition(0);
		String prefix = StringUtil.format("\r\n{0} 0 obj\r\n", signatureId);
		byte[] search = new byte[TAG_LENGTH];
		byte[] pattern = TextEncoding.getInstance().getBytes("Contents");
		byte[] prefixBytes = TextEncoding.getInstance().getBytes(prefix);
		byte[] prefixData = new byte[prefixBytes.length];

		int contentsPos = 0;
		// The first header with a matching Contents check ends the scan; a header that fails the
		// check resets contentsPos to 0, and scanning goes on.
		for (int i = 0; i < stream.getLength() - prefixData.length; i++)
		{
			stream.setPosition(i);
			stream.read(prefixData, 0, prefixData.length);
			if ((prefixBytes.length == prefixData.length) && ArrayUtil.bytesPrefixEqual(prefixBytes, prefixData, prefixBytes.length))
			{
				// skip the fixed-width /ByteRange value and the separating space
				contentsPos = i + prefixData.length +
						StringUtil.format(" <</ByteRange", new Object[0]).length() + BYTE_RANGE_WIDTH + 1;
				stream.setPosition(contentsPos);
				stream.read(search, 0, TAG_LENGTH);
				if ((pattern.length == search.length) && ArrayUtil.bytesPrefixEqual(pattern, search, pattern.length))
				{
					// Skips "Contents" and one more byte, so contentsPos lands on the opening '<'
					// of the hex value.
					contentsPos += TAG_LENGTH + 1;
					break;
				}
				else
				{
					contentsPos = 0;
				}
				stream.setPosition(i);
			}
		}
		// If nothing matched, contentsPos is 0, so Y is 0, Width is 32002 and Height is the stream
		// length minus 32002.
		byteRange.setY(contentsPos);
		// The second range starts after '<', the 32000 digits and '>', so only the bracketed value
		// is left out of the signed bytes.
		byteRange.setWidth(contentsPos + PLACEHOLDER_SIZE + 2);
		byteRange.setHeight(stream.getLength() - byteRange.getWidth());

		stream.setPosition(oldPos);
		return byteRange;
	}

	private static void writeByteRange(Stream stream, Rectangle2 byteRange)
	{
		// Subtracting 40 undoes the 31 and 9 bytes that findSignaturePlaceholder added past the "
		// <</ByteRange" key; for example, Y = 1064 gives 1024, the byte right after the key.
		int byteRangePos = TypeHelper.toInt32(byteRange.getY(), 13);
		// back from the /Contents value to the start of the /ByteRange value
		byteRangePos -= 40;

		long oldPos = stream.getPosition();

		// Padding to 30 keeps the write inside the slot, so the "Contents" offset does not shift;
		// each char is cast to one byte, which holds for the digits, spaces and brackets produced
		// here.
		String value = StringUtil.padRight(StringUtil.format("[{0} {1} {2} {3}]", byteRange.getX(), byteRange.getY(),
				byteRange.getWidth(), byteRange.getHeight()), BYTE_RANGE_WIDTH);
		byte[] buffer = new byte[value.length()];
		for (int i = 0; i < value.length(); i++)
		{
			buffer[i] = (byte) value.charAt(i);
		}
		stream.setPosition(byteRangePos);
		stream.write(buffer, 0, buffer.length);

		stream.setPosition(oldPos);
	}

	private static Stream concatenateByteRanges(Stream stream, Rectangle2 byteRange)
	{
		long oldPos = stream.getPosition();
		// The first range is Y bytes read from X, and the second is Height bytes read from Width;
		// joined, they are the whole file except the bracketed placeholder.
		byte[] buffer1 = new byte[TypeHelper.toInt32(byteRange.getY(), 13)];
		byte[] buffer2 = new byte[TypeHelper.toInt32(byteRange.getHeight(), 13)];

		stream.setPosition(TypeHelper.toInt32(byteRange.getX(), 13));
		stream.read(buffer1, 0, buffer1.length);
		stream.setPosition(TypeHelper.toInt32(byteRange.getWidth(), 13));
		stream.read(buffer2, 0, buffer2.length);
		byte[] bytes = new byte[buffer1.length + buffer2.length];
		SystemArray.wrap(buffer1)
				.copyTo(SystemArray.wrap(bytes), 0);
		SystemArray.wrap(buffer2).copyTo(SystemArray.wrap(bytes), buffer1.length);
		MemoryStream2 s = new MemoryStream2(bytes);

		stream.setPosition(oldPos);

		return s;
	}

	private static byte[] createSignature(Stream stream, ExternalSignature2 internalSignature, int hashAlgorithm)
	{
		// The digest is taken over the joined ranges; hashAlgorithm is used only to set the signer
		// info's digest algorithm.
		byte[] digest = new DigestCalculator().compute(HexUtil.readStreamBytes(stream));
		ContentInfo content = new ContentInfo(digest);
		SignedDataGenerator signedData = new SignedDataGenerator(content, false);
		SignerInfoGenerator signerInfo = new SignerInfoGenerator(internalSignature);
		signerInfo.setVersion(2);
		// An unknown hashAlgorithm throws here, after writeByteRange has already changed the
		// stream and before the placeholder is touched.
		signerInfo.setDigestAlgorithm(getHashAlgorithm(hashAlgorithm));
		signedData.addSignerInfo(signerInfo, false);

		byte[] dataBytes = signedData.getEncoded();
		if (dataBytes.length > MAX_SIGNATURE_SIZE)
		{
			throw new InvalidOperationException2(
					"Can't insert digital signature to the PDF document. The size of the digital signature exceeds allocated space.");
		}

		// New Java arrays are zero-filled, so a shorter encoding is padded with zero bytes to
		// exactly 16000 bytes.
		byte[] result = new byte[MAX_SIGNATURE_SIZE];
		SystemArray.copy(SystemArray.wrap(dataBytes), 0, SystemArray.wrap(result), 0, dataBytes.length);
		return result;
	}

	private static void writeSignatureValue(Stream stream, byte[] signatureValue, Rectangle2 byteRange)
	{
		// Any dashes are removed, so 16000 bytes become 32000 hex digits, each stored as one byte
		// in the buffer.
		String hex = StringUtil.replace(BitConverter2.bytesToHexString(signatureValue), "-", StringUtil.EMPTY);
		byte[] buffer = new byte[PLACEHOLDER_SIZE];
		for (int i = 0; i < buffer.length; i++)
		{
			buffer[i] = (byte) hex.charAt(i);
		}
		long oldPos = stream.getPosition();
		// Y points at '<', so the write starts one byte later and ends just before '>'.
		stream.setPosition(TypeHelper.toInt32(byteRange.getY(), 13) + 1);
		stream.write(buffer, 0, buffer.length);
		stream.setPosition(oldPos);
	}

	private static HashAlgorithm getHashAlgorithm(int hashAlgorithm)
	{
		switch (hashAlgorithm)
		{
			case 0:
				return new HashAlgorithm("SHA1");
			case 1:
				return new HashAlgorithm("SHA256");
			case 2:
				return new HashAlgorithm("SHA384");
			case 3:
				return new HashAlgorithm("SHA512");
			case 4:
				return new HashAlgorithm("MD5");
			default:
				throw new ArgumentException2("Invalid hash algorithm.");
		}
	}
}
