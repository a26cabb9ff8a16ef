package com.belvovio.editor.htmlcss.resources.images.raster;

import com.belvovio.editor.htmlcss.symbols.Base64Streams;
import com.belvovio.editor.htmlcss.symbols.LookaheadReader;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.htmlcss.exceptions.InvalidImageFormatException;
import com.belvovio.editor.htmlcss.resources.StreamChecker;
import com.belvovio.editor.htmlcss.resources.images.Dimensions;
import com.belvovio.editor.htmlcss.resources.images.ImageType;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.io.InputStream;

/**
 *  BMP image resource
 *  
 *  This class is immutable
 */
public final class BmpImage extends RasterImageResourceBase {

	/** 
     Type of the image, should be the same for all instances of the Bmp class
	*/
	private final static ImageType bmpType = ImageType.getBmp();

	/**
	 * Wraps the Java stream and applies the same check, including the 26-byte minimum.
	 */
	public static boolean isValid(InputStream data) {
		return isValidInternal(Stream.fromJava(data));
	}

	/**
	 * Needs at least 26 readable bytes from the current position: the span the constructors read
	 * for the signature and the dimensions. A shorter stream returns false rather than throwing.
	 * The position is restored, so the caller can read from where it started.
	 */
	public static boolean isValidInternal(Stream data) {
		  StreamChecker.check(data, true);
		  long startPos = data.getPosition();
		  if (data.getLength() - startPos < 26) {
			return false;
		  }
		  byte[] firstFewBytes = new LookaheadReader(data, 26).peekBytes(26);
		  data.setPosition(startPos);
		  return hasBmpSignature(firstFewBytes);
	}


	/**
	 * Compares the two-byte BMP file signature "BM". The array must hold at least 2 bytes.
	 */
	private static boolean hasBmpSignature(byte[] data) {
		return ((data[0] & 0xFF) == 'B') && ((data[1] & 0xFF) == 'M');
	}

	/**
	 * The file header (14 bytes) is followed by the DIB header, whose little-endian size is at 14.
	 * A 12-byte core header holds 16-bit width and height at 18 and 20; every later header holds
	 * 32-bit ones at 18 and 22, the height negative for a top-down bitmap. Only the low 16 bits
	 * of each value are kept.
	 */
	private static Dimensions parseDimensions(byte[] header) {
		int dibHeaderSize = readInt32(header, 14);
		int width;
		int height;
		if (dibHeaderSize == 12) {
			width = (header[18] & 0xFF) | ((header[19] & 0xFF) << 8);
			height = (header[20] & 0xFF) | ((header[21] & 0xFF) << 8);
		} else {
			width = readInt32(header, 18);
			height = Math.abs(readInt32(header, 22));
		}
		return new Dimensions(width & 0xffff, height & 0xffff);
	}

	private static int readInt32(byte[] data, int offset) {
		return (data[offset] & 0xFF) | ((data[offset + 1] & 0xFF) << 8)
				| ((data[offset + 2] & 0xFF) << 16) | ((data[offset + 3] & 0xFF) << 24);
	}

	/** 
     Initializes a new instance of the Bmp class with image data
	
	@param name the name of the image; its extension is dropped. Must not be empty.
	@param base64Data the string that contains Base64-encoded BMP data. Must not be empty. Must not be null.
	*/
	public BmpImage(String name, String base64Data) {
		super();
		if (TextUtils.isBlank(name)) {
			throw new IllegalArgumentException("Name cannot be empty");
		}
		
		if (TextUtils.isBlank(base64Data)) {
			throw new IllegalArgumentException("String with base64-encoded content cannot be null, empty or whitespaces");
		}

		contentStream = new MemoryStream();
		fromString = true;
		
		Base64Streams.writeBase64(base64Data, contentStream, true);
		byte[] firstFewBytes = new LookaheadReader(contentStream, 26).peekBytes(26);
		
		// The stream was created here, so it is disposed before throwing. The stream constructor
		// leaves its stream to the caller.
		if (!hasBmpSignature(firstFewBytes)) {
		  contentStream.dispose();
		  throw new InvalidImageFormatException("Image is not BMP");
		}
	
		// Copies into the existing dimensions object instead of replacing it.
		parseDimensions(firstFewBytes).CloneTo(dimensions);
	
		_name = Path.getFileNameWithoutExtension(name);
		// Keeps the original text so getTextContent never has to re-encode it.
		textContent = base64Data;
		
		// The stream holds only this image, so the data starts at 0.
		contentStream.setPosition(0);
		startPosition = 0;
	}

	/** 
     Initializes a new instance of the Bmp class with image data
	
	@param name the name of the image; its extension is dropped. Must not be empty.
	@param stream the stream that contains BMP data.
	*/
	public BmpImage(String name, InputStream stream) {
		this(name, Stream.fromJava(stream));
	}

	/** 
     Initializes a new instance of the Bmp class with image data
	
	@param name the name of the image; its extension is dropped. Must not be empty.
	@param contentStream the stream that contains BMP data.
	*/
	public BmpImage(String name, Stream contentStream) {
		super();
		if (TextUtils.isBlank(name)) {
			throw new IllegalArgumentException("Name cannot be empty");
		}

		StreamChecker.check(contentStream, true);
		// The image may start partway into the stream. Every read in the base class rewinds to
		// this position first.
		startPosition = contentStream.getPosition();
		
		fromString = false;
		startPosition = contentStream.getPosition();
		byte[] firstFewBytes = new LookaheadReader(contentStream, 26).peekBytes(26);
		// Leaves the stream where the caller had it, whether or not the check passes.
		contentStream.setPosition(startPosition);
		if (!hasBmpSignature(firstFewBytes)) {
		  throw new InvalidImageFormatException("Image is not BMP");
		}
	
		dimensions = parseDimensions(firstFewBytes);
		_name = Path.getFileNameWithoutExtension(name);
	
		// On success the instance takes over the stream, and dispose() will close it.
		this.contentStream = contentStream;
	}

	
	/** 
     Type of the image, should be the same for all instances of the Bmp class
	*/
	@Override
	public ImageType getType() {
		return bmpType;
	}

}
