package com.belvovio.editor.internal.c.a.s.internal.render5;

import com.belvovio.editor.internal.c.a.s.internal.imaging.ImageConverter;
import com.belvovio.editor.internal.c.a.s.internal.metrics.ArgumentGuard;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.streams.RasterImage2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.imaging.tiff.DibReader;
import com.belvovio.editor.internal.imaging.tiff.TiffMetadataReader;
import com.belvovio.editor.internal.io2.MemoryStream2;

/**
 * Keeps image data whose format checks out and re-encodes the rest.
 */
public class ImageSanitizer {	
	
	/**
	 * Saves the image to bytes, choosing the save mode by its pixel format code.
	 */
	public static byte[] saveImage(RasterImage2 image) {
    
		MemoryStream2 stream = new MemoryStream2();
	
		switch (image.getPixelFormat()) {
		
			case 4:
			case 5:
			case 8:
				image.saveAs(stream, image.getPixelFormat());
				break;
			
			// Format code 7 is saved as code 5
			case 7:
				image.saveAs(stream, 5);
				break;

			default:
				// Every other pixel format code is re-encoded at quality 100.
				image.saveWithQuality(stream, 100);
				break;
		}
	
		return ArgumentGuard.toBytes(stream);
	}

	/**
	 * Returns valid data unchanged, re-encodes other images and falls back to a placeholder when loading fails.
	 */
	public static byte[] sanitize(byte[] data)   {
		// Data that passes the format check is returned as the same array.
		if (isValidFormat(data)) {
			return data;
		}
	
		try
		{
			// Any RuntimeException from loading or saving yields the placeholder; exceptions
			// thrown by the format check are not caught here.
			RasterImage2 image = new RasterImage2(data);
			try
			{
				return saveImage(image);
			}
			finally
			{
				// Dispose runs whether saving succeeds or throws.
				if (image != null) image.dispose();
			}			
		}
		catch (RuntimeException e)
		{
			return ImageConverter.loadPlaceholderBytes();
		}
	}

	private static boolean isValidFormat(byte[] data) {
		switch (DibReader.detectFormatCode(data)) {
			case 4:
				return isJpeg(data);
			case 5:
				return isPng(data);
			case 8:
				return isBitmap(data);
			default:
				return false;
		}
	}

	/**
	 * Determines whether the supplied image is JPEG-compliant.
	 */
	public static boolean isJpeg(byte[] data) {

		MemoryStream2 stream = new MemoryStream2(data);
		try
		{
			BinaryReader2 reader = new BinaryReader2(stream);
			reader.readUInt();
			for (int marker = reader.readUInt(); ; marker = reader.readUInt()) {
				// A start-of-frame marker (FFC0 to FFCF except FFC4 and FFCC) seen before any of
				// the listed application markers rejects the data.
				if ((marker & 0xFFFF & 0xFFF0) == 0xFFC0) {
					if ((marker & 0xFFFF) != 0xFFC4 && (marker & 0xFFFF) != 0xFFCC) {
						return false;
					}
				}
	
				// Reaching one of these application markers first accepts the data.
				switch (marker) {
					case 0xFFE0:
					case 0xFFE1:
					case 0xFFE2:
					case 0xFFEE:
					case 0xFFED:
						return true;
					default:
						break;
				}
	
				// Skip the segment, seeking from the current position
				stream.seek((reader.readUInt() & 0xFFFF) - 2, 1);
			}
		}
		finally
		{
			if (stream != null) stream.dispose();
		}
	}

	/**
	 * Checks that a PNG byte stream starts with an IHDR chunk and ends with an IEND chunk.
	 */
	public static boolean isPng(byte[] data) {
		MemoryStream2 stream = new MemoryStream2(data);
		try
		{
			BinaryReader2 reader = new BinaryReader2(stream);
	
			
			final long PNG_HEADER_LENGTH = 8;
			// Skips the 8-byte PNG signature.
			stream.setPosition(PNG_HEADER_LENGTH);
	
			String firstChunkName = StringHelper.EMPTY;
			String lastChunkName = StringHelper.EMPTY;
			boolean first = true;
			
			// Loops while at least 8 bytes remain, enough for a chunk's length and type fields.
			while (stream.getPosition() <= stream.getLength() - PNG_HEADER_LENGTH) {
				long length = reader.readLong();
				char[] chars = reader.readChars(4);
				String chunkName = StringHelper.fromChars(chars);
	
				if (first) {
					firstChunkName = chunkName;
					first = false;
				}
	
				lastChunkName = chunkName;
	
				// Skips the chunk data plus its 4-byte CRC, so a zero-length chunk such as IEND
				// moves 4 bytes.
				stream.seek((length & 0xFFFFFFFFL) + 4 & 0xFFFFFFFFL, 1);
			}
	
			// Only the first and last chunk types are checked; chunks in between are not
			// inspected.
			return "IHDR".equals(firstChunkName) && "IEND".equals(lastChunkName);
		}
		finally
		{
			if (stream != null) stream.dispose();
		}	
	}

	/**
	 * Checks whether the metadata reader accepts the bytes.
	 */
	public static boolean isBitmap(byte[] data) {

		return new TiffMetadataReader(data).isSupported();
	}
}
