package com.belvovio.editor.internal.c.a.i.internal.drawing2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.i.internal.core.aV;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.BaseImage;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.ImageFormat2;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Utility for image encoding, decoding, and processing.
 */
public final class ImageHelper
{
 
	/**
	 * Encodes the image to a byte array.
	 *
	 * @param image the image to encode
	 * @return encoded image bytes
	 */
	public static byte[] encodeBmp(Bitmap2 image) {
		if (image == null) {
			throw new ArgumentNullException("image");
		}

		MemoryStream stream = new MemoryStream();

		// toArray runs inside try, before finally disposes the stream, so the bytes are read while
		// it is open; a failed encode still disposes it.
		try {
			image.save(stream, ImageFormat2.getBmp());
			return stream.toArray();
		} finally {
			stream.dispose();
		}
	}

	/**
	 * Decodes image from bytes.
	 *
	 * @param imageBytes the image byte array
	 * @return the decoded image
	 */
	public static BaseImage decodeImage(byte[] imageBytes) {
		if (imageBytes == null) {
			throw new ArgumentNullException("imageBytes");
		}

		MemoryStream stream = new MemoryStream(imageBytes);

		try {
			return BaseImage.load(stream);
		} finally {
			// This method closes only the stream it created; readImage leaves the caller's stream
			// open for the caller to close.
			stream.close();
		}
	}

	/**
	 * Reads image from stream.
	 *
	 * @param stream the image stream
	 * @return the decoded image
	 */
	public static BaseImage readImage(Stream stream) {
		if (stream == null) {
			throw new ArgumentNullException("stream");
		}

		return BaseImage.load(stream);
	}

	/**
	 * Converts image bytes to data URI.
	 *
	 * @param imageBytes the image byte array
	 * @return data URI string
	 */
	public static String toDataUri(byte[] imageBytes) {
		if (imageBytes == null) {
			throw new ArgumentNullException("imageBytes");
		}

		// The prefix always names image/bmp whatever format the bytes hold, so it matches the
		// output of encodeBmp.
		return aV.a(new String[]{
				"data:image/bmp;base64,",
				HexParser.toBase64String(imageBytes)});
	}

	private ImageHelper() {
	}
}
