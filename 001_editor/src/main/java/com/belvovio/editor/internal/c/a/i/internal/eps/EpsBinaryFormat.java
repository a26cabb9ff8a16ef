/*
 * Reads a DOS binary EPS container. Six 32-bit fields starting at offset 4 give the offset and
 * size of the PostScript, WMF and TIFF sections, and each pair is checked against the stream
 * length. An XOR checksum of the first header words is compared with the 16-bit value at offset
 * 28. The PostScript text is then parsed through the shared header reader, and the WMF and TIFF
 * bytes are copied into arrays on the resulting image.
 */
package com.belvovio.editor.internal.c.a.i.internal.eps;

import com.belvovio.editor.internal.c.a.i.fileformats.eps.EpsBinaryImage;
import com.belvovio.editor.internal.c.a.i.fileformats.eps.EpsImage;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.internal.binaryio.BinaryReader2;
import com.belvovio.editor.internal.postscript.PostScriptHeaders;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class EpsBinaryFormat extends EpsFormat
{
	// 30 bytes = the header sizes (in bytes)
	private final static byte headerStart = 4;
	/**
	 * 4 + 6 fields * 4 bytes = 28, so the checksum word follows the six offset/size fields and
	 * closes the 30-byte header.
	 */
	private final static byte checksumOffset = 28;

	@Override
	public byte[] getSignature()
	{
		return PostScriptHeaders.dosEpsMagic;
	}

	@Override
    public TextEncodings getLoadOptions()
	{
		return TextEncodings.getBinaryEncoding();
	}

	/**
	 * Throws on inconsistent header values and returns null only when the parsed headers are not
	 * an EpsBinaryImage.
	 */
	@Override
	protected EpsImage readImage(Stream stream)
	{
		BinaryReader2 binaryReader = new BinaryReader2(stream);
		long streamLength = stream.getLength();

		stream.setPosition(headerStart);

		int postScriptOffset = binaryReader.readInt32();
		// An offset below 30 would point the PostScript section into the binary header itself.
		if (postScriptOffset < 30)
		{
			throw new ArgumentOutOfRangeException(
				"EPS Binary PostScript offset is less than header size");
		}
		int postScriptLength = binaryReader.readInt32();
		// The sum is taken in long so that two large ints cannot wrap. For example, offset
		// 2147483600 plus length 100 would turn negative in int and slip past the check.
		if (postScriptLength < 0 || streamLength < (long)postScriptOffset + postScriptLength)
		{
			throw new ArgumentOutOfRangeException(
				"EPS Binary byte array size is less than needed for passed PostScript section size and offset");
		}

		int wmfOffset = binaryReader.readInt32();
		int wmfSize = binaryReader.readInt32();
		// A size of 0 marks an absent section, so its offset is only required to be non-negative
		// when the size is positive.
		if (wmfSize < 0 || (wmfSize > 0 && wmfOffset < 0) || streamLength < (long)wmfOffset + wmfSize)
		{
			throw new ArgumentOutOfRangeException(
				"EPS Binary byte array size is less than needed for passed WMF section size and offset");
		}
		int tiffOffset = binaryReader.readInt32();
		int tiffSize = binaryReader.readInt32();
		if (tiffSize < 0 || (tiffSize > 0 && tiffOffset < 0) || streamLength < (long)tiffOffset + tiffSize)
		{
			throw new ArgumentOutOfRangeException(
				"EPS Binary byte array size is less than needed for passed TIFF section size and offset");
		}

		// computeChecksum moves the stream to 0, so the stored value has to be read after seeking
		// back to checksumOffset.
		int checksum = computeChecksum(binaryReader);
		stream.setPosition(checksumOffset);
		int storedChecksum = binaryReader.readUInt16();
		// a stored checksum of 0xFFFF or 0 is accepted as well
		if ((storedChecksum & 0xffff) != (checksum & 0xffff)
				&& (storedChecksum & 0xffff) != 65535
				&& (storedChecksum & 0xffff) != 0
		)
		{
			throw new ArgumentException("EPS Binary header checksum is invalid");
		}
		EpsBinaryImage epsImage = null;
		// A zero-length PostScript section skips header parsing. readHeaders would otherwise throw
		// when it finds no "%!" version line.
		if (postScriptLength > 0)
		{
			stream.setPosition(postScriptOffset);
			epsImage =
				TypeHelper.castAs(
					readHeaders(
						stream,
						EpsBinaryImage.createEmpty()),
					EpsBinaryImage.class);

			if (epsImage == null)
			{
				return null;
			}

			// The offset is packed into the high 32 bits and the length into the low 32. Offset 30
			// and length 1000 give (30 << 32) | 1000; the length was checked non-negative, so no
			// sign bits leak.
			epsImage.setPostScriptSection(((long)postScriptOffset << 32) | postScriptLength);
		}

		// A size of 0 yields an empty array rather than null.
		byte[] wmfData = new byte[wmfSize];
		if (wmfSize > 0)
		{
			stream.setPosition(wmfOffset);
			stream.read(wmfData, 0, wmfSize);
		}
		byte[] tiffData = new byte[tiffSize];
		if (tiffSize > 0)
		{
			stream.setPosition(tiffOffset);
			stream.read(tiffData, 0, tiffSize);
		}

		// Without a PostScript section an empty image is created, so the WMF and TIFF data are
		// still returned.
		if (epsImage == null)
		{
			epsImage = EpsBinaryImage.createEmpty();
		}
		epsImage.setData(epsImage.getPostScriptText(), wmfData, tiffData);
		return epsImage;
	}

	/**
	 * XORs the 16-bit little-endian words read from the start of the stream. For example, words
	 * 0x0001 and 0x0002 give 0x0003.
	 */
	private static int computeChecksum(BinaryReader2 binaryReader)
	{
		binaryReader.getBaseStream().setPosition(0);

		int checksum = 0;
		// i advances by 2 up to 12, so seven words, bytes 0 to 13, take part.
		for (int i = 0; i < 14; i += 2)
		{
			checksum = (checksum & 0xffff) ^ (binaryReader.readUInt16() & 0xffff);
			checksum = checksum & 0xffff;
		}

		return checksum;
	}
}
