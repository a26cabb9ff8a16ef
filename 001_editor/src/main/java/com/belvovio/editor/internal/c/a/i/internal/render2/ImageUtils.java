/*
 * Returns image bytes unchanged when FormatDetector's code and the matching structural check
 * (isTiff, isJpeg or isPng) agree, and otherwise decodes them into a RasterImage2 and re-encodes
 * them. encodeImage keeps the pixel-format codes 8, 4 and 5, which are the same numbers
 * isAcceptedFormat pairs with those three checks, writes code 7 as 5, and writes everything else
 * as JPEG at quality 100.
 */
package com.belvovio.editor.internal.c.a.i.internal.render2;

import com.belvovio.editor.internal.binary.StreamReader2;
import com.belvovio.editor.internal.binary.StreamUtil2;
import com.belvovio.editor.internal.c.a.i.internal.compression3.RasterImage2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.ported.dotnet.imaging.internal.imagecodec.FormatDetector;
import com.belvovio.editor.internal.ported.dotnet.imaging.internal.imagecodec.TiffInfo;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

public final class ImageUtils {

	private ImageUtils() {
	}

	public static byte[] encodeImage(RasterImage2 image) {
		MemoryStream stream = new MemoryStream();
		switch (image.getPixelFormat()) {
		case 8:
		case 4:
		case 5:
			image.saveToStream(stream, image.getPixelFormat());
			break;
		case 7:
			image.saveToStream(stream, 5);
			break;
		default:
			image.saveAsJpeg(stream, 100);
		}
		return StreamUtil2.toByteArray(stream);
	}

	public static byte[] normalizeImage(byte[] data) {
		if (isAcceptedFormat(data)) {
			// Accepted input comes back as the same array, not a copy.
			return data;
		}
		try {
			RasterImage2 image = new RasterImage2(data);
			try {
				return encodeImage(image);
			} finally {
				// Dispose runs whether encoding returns or throws.
				image.dispose();
			}
		} catch (com.belvovio.editor.internal.c.a.i.internal.Exceptions.Exception ex) {
			// Only this library exception type is turned into an empty result; any other exception
			// still propagates.
			return StreamUtil2.emptyByteArray();
		}
	}

	private static boolean isAcceptedFormat(byte[] data) {
		int format = FormatDetector.detectFormat(data);
		switch (format) {
		case 8:
			return isTiff(data);
		case 4:
			return isJpeg(data);
		case 5:
			return isPng(data);
		}
		return false;
	}

	public static boolean isJpeg(byte[] data) {
		MemoryStream stream = new MemoryStream(data);
		try {
			StreamReader2 reader = new StreamReader2(stream);
			// The first value is read and discarded without being checked.
			reader.readUInt();
			int marker = reader.readUInt();
			while (true) {
				// A start-of-frame marker (other than DHT and DAC) reached before any accepted APP marker
				if ((((marker & 0xffff) & 0xfff0) == 65472) && ((marker & 0xffff) != 65476) && ((marker & 0xffff) != 65484)) {
					return false;
				}
				// Example: 0xFFC2 (65474) gives false above, 0xFFC4 (65476) skips that check and
				// its segment is skipped, and only 0xFFE0 to 0xFFE2, 0xFFED or 0xFFEE return true.
				switch (marker) {
				case 65504:
				case 65505:
				case 65506:
				case 65517:
				case 65518:
					return true;
				}
				// Skip the rest of the segment relative to the current position
				stream.seek((reader.readUInt() & 0xffffL) - 2L, 1);
				marker = reader.readUInt();
			}
		} finally {
			stream.dispose();
		}
	}

	public static boolean isPng(byte[] data) {
		MemoryStream stream = new MemoryStream(data);
		try {
			StreamReader2 reader = new StreamReader2(stream);
			// Position 8 is just past the 8-byte PNG signature, which is not checked here.
			stream.setPosition(8L);
			String firstChunkType = "";
			String lastChunkType = "";
			boolean isFirst = true;
			// Walk the chunks, remembering the first and the last chunk type
			while (stream.getPosition() <= stream.getLength() - 8L) {
				// Each chunk needs 8 bytes left for its length and type, so input shorter than 16
				// bytes leaves both types empty and gives false.
				long chunkLength = reader.readLong();
				String chunkType = StringHelper.createString(reader.readAsciiChars(4));
				if (isFirst) {
					firstChunkType = chunkType;
					isFirst = false;
				}
				lastChunkType = chunkType;
				// Skips the chunk data, using only the low 32 bits of the length, plus the 4-byte
				// CRC.
				stream.seek((chunkLength & 0xFFFFFFFFL) + 4L, 1);
			}
			return ("IHDR".equals(firstChunkType) && "IEND".equals(lastChunkType));
		} finally {
			stream.dispose();
		}
	}

	public static boolean isTiff(byte[] data) {
		return new TiffInfo(data).isSupported();
	}
}
