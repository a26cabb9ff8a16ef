package com.belvovio.editor.htmlcss.resources.images.raster;

import com.belvovio.editor.htmlcss.symbols.Base64Streams;
import com.belvovio.editor.htmlcss.symbols.LookaheadReader;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.htmlcss.exceptions.InvalidImageFormatException;
import com.belvovio.editor.htmlcss.resources.StreamChecker;
import com.belvovio.editor.htmlcss.resources.images.Dimensions;
import com.belvovio.editor.htmlcss.resources.images.ImageType;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.io.InputStream;

/**
 *  PNG image resource
 *  
 *  This class is immutable
 */
public final class PngImage extends RasterImageResourceBase {

	/** 
     Type of the image, should be the same for all instances of the Png class
	*/
	private final static ImageType pngType = ImageType.getPng();

	/**
	 * Wraps the Java stream and applies the same check, including the 24-byte minimum.
	 */
	public static boolean isValid(InputStream data) {
		return isValidInternal(Stream.fromJava(data));
	}

	/**
	 * Needs at least 24 readable bytes from the current position: the span the constructors read
	 * for the signature and the dimensions. A shorter stream returns false rather than throwing.
	 * The position is restored, so the caller can read from where it started.
	 */
	public static boolean isValidInternal(Stream data) {
		  StreamChecker.check(data, true);
		  long startPos = data.getPosition();
		  if (data.getLength() - startPos < 24) {
			return false;
		  }
		  byte[] firstFewBytes = new LookaheadReader(data, 24).peekBytes(24);
		  data.setPosition(startPos);
		  return hasPngSignature(firstFewBytes);
	}


	public static boolean isValid(String base64Data) {
		if (TextUtils.isBlank(base64Data)) {
			throw new IllegalArgumentException("String with base64-encoded content cannot be null, empty or whitespaces");
		}
		
		byte[] rawData = Convert2.fromBase64String(base64Data);
		// hasPngSignature reads indexes 0 to 7, so a shorter array would throw instead of
		// returning false. A blank string throws rather than returning false.
		if (rawData.length < 8) {
			return false;
		}
		return hasPngSignature(rawData);
	}
	
	
	/**
	 * Compares the eight-byte PNG file signature. The array must hold at least 8 bytes.
	 */
	private static boolean hasPngSignature(byte[] data) {
		return ((data[0] & 0xFF) == 137) && ((data[1] & 0xFF) == 80) && ((data[2] & 0xFF) == 78) && ((data[3] & 0xFF) == 71) && ((data[4] & 0xFF) == 13) && ((data[5] & 0xFF) == 10) && ((data[6] & 0xFF) == 26) && ((data[7] & 0xFF) == 10);
	}

	/**
	 * By the PNG standard, bytes 16 to 19 and 20 to 23 are the big-endian width and height in the
	 * IHDR chunk that follows the signature. For example, 00 00 01 F4 gives 500. Only the low 16
	 * bits of each value are kept.
	 */
	private static Dimensions parseDimensions(byte[] signature) {
		int width = 0;
		width = (width << 8) | (signature[16] & 0xFF);
		width = (width << 8) | (signature[17] & 0xFF);
		width = (width << 8) | (signature[18] & 0xFF);
		width = (width << 8) | (signature[19] & 0xFF);
		int height = 0;
		height = (height << 8) | (signature[20] & 0xFF);
		height = (height << 8) | (signature[21] & 0xFF);
		height = (height << 8) | (signature[22] & 0xFF);
		height = (height << 8) | (signature[23] & 0xFF);
		return new Dimensions(width & 0xffff, height & 0xffff);
	}

	/** 
     Initializes a new instance of the Png class with image data
	
	@param name the name of the image; its extension is dropped. Must not be empty.
	@param base64Data the string that contains Base64-encoded PNG data. Must not be empty. Must not be null.
	*/
	public PngImage(String name, String base64Data) {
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
		byte[] firstFewBytes = new LookaheadReader(contentStream, 24).peekBytes(24);
		
		// The stream was created here, so it is disposed before throwing. The stream constructor
		// leaves its stream to the caller.
		if (!hasPngSignature(firstFewBytes)) {
		  contentStream.dispose();
		  throw new InvalidImageFormatException("Image is not PNG");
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
     Initializes a new instance of the Png class with image data
	
	@param name the name of the image; its extension is dropped. Must not be empty.
	@param stream the stream that contains PNG data.
	*/
	public PngImage(String name, InputStream stream) {
		this(name, Stream.fromJava(stream));
	}

	/** 
     Initializes a new instance of the Png class with image data
	
	@param name the name of the image; its extension is dropped. Must not be empty.
	@param contentStream the stream that contains PNG data.
	*/
	public PngImage(String name, Stream contentStream) {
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
		byte[] firstFewBytes = new LookaheadReader(contentStream, 24).peekBytes(24);
		// Leaves the stream where the caller had it, whether or not the check passes.
		contentStream.setPosition(startPosition);
		if (!hasPngSignature(firstFewBytes)) {
		  throw new InvalidImageFormatException("Image is not PNG");
		}
	
		dimensions = parseDimensions(firstFewBytes);
		_name = Path.getFileNameWithoutExtension(name);
	
		// On success the instance takes over the stream, and dispose() will close it.
		this.contentStream = contentStream;
	}

	
	/** 
     Type of the image, should be the same for all instances of the Png class
	*/
	@Override
	public ImageType getType() {
		return pngType;
	}

	
	/**
	 * Narrows the return type only. The work is done in the base class.
	 */
	@Override 
	public final PngImage reduceToNewHeight(int targetHeight) {
		return (PngImage) super.reduceToNewHeight(targetHeight);
	}

}
