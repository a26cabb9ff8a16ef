package com.belvovio.editor.htmlcss.resources.images.raster;

import com.belvovio.editor.htmlcss.symbols.Base64Streams;
import com.belvovio.editor.htmlcss.symbols.LookaheadReader;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.htmlcss.exceptions.InvalidImageFormatException;
import com.belvovio.editor.htmlcss.resources.StreamChecker;
import com.belvovio.editor.htmlcss.resources.images.Dimensions;
import com.belvovio.editor.htmlcss.resources.images.ImageType;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.io.InputStream;

/**
 * TIFF image resource. The whole file is decoded once in the constructor to read its size and
 * frame count.
 */
public final class TiffImage extends RasterImageResourceBase {

	
    /** 
    Type of the image, should be the same for all instances of the Tiff class
    */
	private final static ImageType tiffType = ImageType.getTiff();

	
	public static boolean isValid(InputStream data)
	{
		return isValidInternal(Stream.fromJava(data));
	}

	public static boolean isValidInternal(Stream data)
	{
		StreamChecker.check(data, true);

		long startPos = data.getPosition();

		// Needs 4 bytes for the header check. A shorter stream returns false. The position is
		// restored afterwards.
		if (data.getLength() - startPos < 4)
		{
			return false;
		}

		byte[] firstFewBytes = new LookaheadReader(data, 4).peekBytes(4);

		data.setPosition(startPos);

		return hasTiffSignature(firstFewBytes);
	}


	public static boolean isValid(String base64Data)
	{
		if (TextUtils.isBlank(base64Data))
		{
			throw new ArgumentException("String with base64-encoded content cannot be null, empty or whitespaces");
		}
		byte[] rawData = Convert2.fromBase64String(base64Data);
		// hasTiffSignature reads indexes 0 to 3, so a shorter array would throw. A blank string
		// throws rather than returning false.
		if (rawData.length < 4)
		{
			return false;
		}

		return hasTiffSignature(rawData);
	}

	/**
	 * Accepts either byte-order header, little-endian or big-endian. The array must hold at least
	 * 4 bytes.
	 */
	private static boolean hasTiffSignature(byte[] data)
	{
		boolean littleEndian = ((data[0] & 0xFF) == 73) && ((data[1] & 0xFF) == 73) && ((data[2] & 0xFF) == 42) && ((data[3] & 0xFF) == 0);
		boolean bigEndian = ((data[0] & 0xFF) == 77) && ((data[1] & 0xFF) == 77) && ((data[2] & 0xFF) == 0) && ((data[3] & 0xFF) == 42);

		return littleEndian || bigEndian;
	}
	

/** 
     Initializes a new instance of the Tiff class with image data
	
	@param name the name of the image; its extension is dropped. Must not be empty.
	@param base64String the string that contains Base64-encoded TIFF data. Must not be empty. Must not be null.
	*/
	public TiffImage(String name, String base64String) {
		super();
		
		if (TextUtils.isBlank(name)) {
			throw new ArgumentException("Name cannot be empty", "name");
		}
		
		if (TextUtils.isBlank(base64String)) {
			throw new ArgumentException("String with base64-encoded content cannot be null, empty or whitespaces");
		}

		contentStream = new MemoryStream();
		fromString = true;

		Base64Streams.writeBase64(base64String, contentStream, true);

		byte[] firstFewBytes = new LookaheadReader(contentStream, 4).peekBytes(4);

		// The stream was created here, so it is disposed before throwing.
		if (!hasTiffSignature(firstFewBytes)) {
			contentStream.dispose();

			throw new InvalidImageFormatException("Image is not TIFF");
		}

		_name = Path.getFileNameWithoutExtension(name);

		textContent = base64String;

		contentStream.setPosition(0);
		startPosition = 0;

		// TIFF keeps its size in a directory at a variable offset rather than at a fixed place in
		// the header. Width, height and frames therefore come from the decoded image. The stream
		// position left by decoding does not matter, because base-class readers rewind to
		// startPosition.
		tiffImage = loadTiff(contentStream);
		dimensions = new Dimensions(tiffImage.getWidth(), tiffImage.getHeight());
		framesCount = tiffImage.getFrames().length;
	}

	/** 
     Initializes a new instance of the Tiff class with image data
	
	@param name the name of the image; its extension is dropped. Must not be empty.
	@param data the stream that contains TIFF data.
	*/
	public TiffImage(String name, InputStream data) {
		this(name, Stream.fromJava(data));
	}

	/** 
     Initializes a new instance of the Tiff class with image data
	
	@param name the name of the image; its extension is dropped. Must not be empty.
	@param data the stream that contains TIFF data.
	*/
	public TiffImage(String name, Stream data) {
		super();
		
		if (TextUtils.isBlank(name)) {
			throw new ArgumentException("Name cannot be empty", "name");
		}

		com.belvovio.editor.htmlcss.resources.StreamChecker.check(data, true);

		startPosition = data.getPosition();

		fromString = false;

		byte[] firstFewBytes = new LookaheadReader(data, 4).peekBytes(4);

		data.setPosition(startPosition);
		
		if (!hasTiffSignature(firstFewBytes)) {
			// The stream belongs to the caller, so it is not disposed on failure.
			throw new InvalidImageFormatException("Image is not TIFF");
		}

		_name = Path.getFileNameWithoutExtension(name);
		startPosition = data.getPosition();

		// From here on the instance owns the stream, and dispose() closes it.
		contentStream = data;
		tiffImage = loadTiff(contentStream);
		dimensions = new Dimensions(tiffImage.getWidth(), tiffImage.getHeight());
		framesCount = tiffImage.getFrames().length;
	}

	/** 
     Internal TIFF lib entity
	*/
	private com.belvovio.editor.internal.c.a.i.fileformats.tiff.TiffImage tiffImage;

	/**
	 * Always rewinds to 0 before decoding, whatever startPosition holds.
	 */
	private static com.belvovio.editor.internal.c.a.i.fileformats.tiff.TiffImage loadTiff(Stream stream) {
		stream.setPosition(0);
		return (com.belvovio.editor.internal.c.a.i.fileformats.tiff.TiffImage) Image.load(stream.toInputStream());
	}
	
	/**
	 * Counted once at construction and never changes.
	 */
	private final int framesCount;

    /** 
     Amount of frames in the file
	*/
	public final int getFramesCount() {
		return framesCount;
	}
	
	
	/** 
     Type of the image, should be the same for all instances of the Tiff class
	*/
	@Override
	public ImageType getType() {
		return tiffType;
	}

}
