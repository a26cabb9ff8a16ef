package com.belvovio.editor.htmlcss.resources.images.vector;

import com.belvovio.editor.htmlcss.symbols.Base64Streams;
import com.belvovio.editor.htmlcss.symbols.PathUtils;
import com.belvovio.editor.htmlcss.resources.images.Dimensions;
import com.belvovio.editor.htmlcss.resources.images.ImageType;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.WmfRasterizationOptions;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ObjectDisposedException;

/**
 * WMF image
 */
public final class WmfImage extends MetaImageBase
{

	/**
	 * ImageType instance with properties describing WMF image type
	 */
	private static final ImageType wmfType = ImageType.getWmf();

	/**
	 * An internal instance of wmf-image
	 */
	private com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.wmf.WmfImage wmfDocument;

	/**
	 * Identifies is the stream contains valid specification of the WMF image
	 * 
	 * @param input
	 *            Stream with the image data
	 * 
	 * @return True if stream contains valid specification of a WMF image
	 */
	public static boolean isValid(java.io.InputStream input)
	{
		return isValidInternal(Stream.fromJava(input));
	}

	/**
	 * Only the four-byte signature is checked; the file itself is not parsed.
	 */
	public static boolean isValidInternal(Stream stream)
	{ 
		return isValidWmfInternal(stream);
	}

	/**
	 * Identifies is the string contains valid specification of the WMF image in base64-text form (incorporated in a CSS "URL" expression)
	 * 
	 * @param base64Text
	 *            String with the WMF image in base64-text form (incorporated in a CSS "URL" expression)
	 * 
	 * @return True if string contains valid specification of a WMF image
	 */
	public static boolean isValid(String base64Text)
	{ 
		// Throws on blank text instead of returning false.
		return isValidWmf(base64Text);
	}

	// ================================================================================================
	// Construction

	/**
	 * Initializes new instance of the [WmfImage] type using the specified byte data and a name of the vector image
	 * 
	 * @param name
	 *            String with name of the vector image
	 * @param base64Text
	 *            String with base64-text data (usually incorporated in a CSS "URL" expression)
	 */
	public WmfImage(String name, String base64Text)
	{ 
		// The base class decodes and validates the text into contentStream, which this instance
		// owns.
		super(name, base64Text, true);

		wmfDocument = (com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.wmf.WmfImage) loadAndLicenseImage(contentStream);
		// Dimensions come from the loaded document, not from the header bytes.
		new Dimensions(wmfDocument.getWidth(), wmfDocument.getHeight()).CloneTo(this.dimensions);
		this.dimensions.getAspectRatio().CloneTo(aspectRatio);

		this._name = Path.getFileNameWithoutExtension(name);
		streamPosition = contentStream.getPosition();
	}

	/**
	 * Initializes new instance of the [WmfImage] type using the specified byte data and a name of the vector image
	 * 
	 * @param name
	 *            String with name of the vector image
	 * @param inputWmfContent
	 *            Data from a source WMF file
	 */
	public WmfImage(String name, java.io.InputStream inputWmfContent)
	{ 
		this(name, Stream.fromJava(inputWmfContent));
	}

	/**
	 * Initializes new instance of the [WmfImage] type using the specified byte data and a name of the vector image
	 * 
	 * @param name
	 *            String with name of the vector image
	 * @param inputWmfContent
	 *            Data from a source WMF file
	 */
	public WmfImage(String name, Stream inputWmfContent)
	{ 
		// The signature check restores the caller's position before the document is loaded from
		// the same stream.
		super(name, inputWmfContent, true);
		wmfDocument = (com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.wmf.WmfImage) loadAndLicenseImage(inputWmfContent);
		new Dimensions(wmfDocument.getWidth(), wmfDocument.getHeight()).CloneTo(this.dimensions);
		this.dimensions.getAspectRatio().CloneTo(aspectRatio);

		this._name = Path.getFileNameWithoutExtension(name);
		// From here the caller's stream is contentStream, so dispose() disposes it.
		streamPosition = inputWmfContent.getPosition();

		// Use the input stream as internal stream
		this.contentStream = inputWmfContent;
	}

	// ================================================================================================
	// Properties

	/**
	 * Type of the WMF image
	 */
	@Override
	public ImageType getType()
	{ 
		return WmfImage.wmfType;
	}

	/**
	 * Binary (byte) content of the WMF image specified as input or specified as base64-text for CSS URL
	 */
	@Override
	public java.io.InputStream getByteContent()
	{ 
		return Stream.toJava(getByteContentInternal());
	}

	/**
	 * Binary (byte) content of the WMF image specified as input or specified as base64-text for CSS URL
	 */
	@Override
	public Stream getByteContentInternal()
	{ 
		if (disposed)
		{
			throw new ObjectDisposedException("WmfImage");
		}

		// Dispose clears contentStream, but the disposed check runs first. A null here therefore
		// means a broken invariant, not a normal state.
		if (contentStream == null)
		{
			throw new InvalidOperationException(
					"Internal error - Byte content of the WMF image cannot be NULL before the WmfImage instance is disposed");
		}
		// Every call rewinds to streamPosition, and the same stream object is returned each time.
		contentStream.setPosition(streamPosition);

		return contentStream;
	}

	/**
	 * Base64-text of the WMF image (incorporated in a CSS "URL" expression) specified as input or specified as base64-text for CSS URL
	 */
	@Override
	public String getTextContent()
	{
		if (disposed)
		{
			throw new ObjectDisposedException("WmfImage");
		}

		if (textContent != null)
		{
			return textContent;
		}

		// Rewinding before encoding makes the base64 start at streamPosition. Rewinding after
		// leaves the stream ready for the next reader. The result is cached until dispose.
		contentStream.setPosition(streamPosition);
		textContent = Base64Streams.toBase64(contentStream, true);
		contentStream.setPosition(streamPosition);

		return textContent;
	}

	/**
	 * Saves the image to the specified file (in its original format)
	 * 
	 * @param fullPathToFile
	 *            The full path to file
	 */
	@Override
	public void save(String fullPathToFile)
	{ 
		// Path validity is checked before the disposed state.
		if (!PathUtils.isValidPath(fullPathToFile))
		{
			throw new ArgumentException("File path is invalid", "fullPathToFile");
		}
		if (disposed)
		{
			throw new ObjectDisposedException("WmfImage");
		}

		// Saves through the loaded document instead of copying the source bytes.
		wmfDocument.save(fullPathToFile, true);
	}

	/**
	 * Conversion of the image to PNG bitmap file
	 * 
	 * @param outputPngContent
	 *            Stream to receive newly produced PNG bitmap
	 */
	@Override
	public void saveToPng(java.io.OutputStream outputPngContent)
	{
		if (disposed)
		{
			throw new ObjectDisposedException("WmfImage");
		}
		if (outputPngContent == null)
		{
			throw new NullPointerException("outputPngContent");
		}

		// The page size equals the document size. The white-smoke background and the 5 and 10
		// borders apply only to PNG output; saveToSvg sets neither.
		WmfRasterizationOptions options = new WmfRasterizationOptions();
		options.setBackgroundColor(Color.getWhiteSmoke());
		options.setPageWidth(wmfDocument.getWidth());
		options.setPageHeight(wmfDocument.getHeight());
		options.setBorderX((float) 5.0);
		options.setBorderY((float) 10.0);
		options.setRenderMode(3);

		com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.PngOptions imageOptions = new com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.PngOptions();
		imageOptions.setVectorRasterizationOptions(options);

		wmfDocument.save(outputPngContent, imageOptions);
	}

	/**
	 * Performs the conversion to SVG
	 */
	@Override
	public void saveToSvg(java.io.OutputStream outputSvgContent) throws Exception
	{
		if (disposed)
		{
			throw new ObjectDisposedException("WmfImage");
		}
		if (outputSvgContent == null)
		{
			throw new NullPointerException("outputSvgContent");
		}

		WmfRasterizationOptions options = new WmfRasterizationOptions();
		options.setPageWidth(wmfDocument.getWidth());
		options.setPageHeight(wmfDocument.getHeight());

		com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.SvgOptions imageOptions = new com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.SvgOptions();
		imageOptions.setVectorRasterizationOptions(options);

		wmfDocument.save(outputSvgContent, imageOptions);
	}

	/**
	 * Disposes the image and frees resources allocated for the instance
	 */
	@Override
	public void dispose()
	{
		if (disposed)
		{
			return;
		}

		textContent = null;
		// The loaded document is released before the stream it was read from.
		if (wmfDocument != null)
		{
			wmfDocument.dispose();
			wmfDocument = null;
		}

		if (contentStream != null)
		{
			contentStream.dispose();
			contentStream = null;
		}

		// Repeated dispose calls return early once this flag is set.
		disposed = true;
		super.releaseResources();
	}

}
