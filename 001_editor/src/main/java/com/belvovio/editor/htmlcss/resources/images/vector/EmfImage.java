package com.belvovio.editor.htmlcss.resources.images.vector;

import com.belvovio.editor.htmlcss.symbols.Base64Streams;
import com.belvovio.editor.htmlcss.symbols.PathUtils;
import com.belvovio.editor.htmlcss.resources.images.Dimensions;
import com.belvovio.editor.htmlcss.resources.images.ImageType;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.EmfRenderMode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.EmfRasterizationOptions;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ObjectDisposedException;

/**
 * EMF image: the EMF sibling of WmfImage, over the imaging engine's EmfImage.
 */
public final class EmfImage extends MetaImageBase
{

	/**
	 * ImageType instance with properties describing EMF image type
	 */
	private static final ImageType emfType = ImageType.getEmf();

	/**
	 * An internal instance of emf-image
	 */
	private com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.EmfImage emfDocument;

	/**
	 * Only the four-byte signature is checked; the file itself is not parsed.
	 */
	public static boolean isValidInternal(Stream stream)
	{
		return isValidEmfInternal(stream);
	}

	/**
	 * Initializes new instance of the [EmfImage] type using the specified byte data and a name of the vector image
	 *
	 * @param name
	 *            String with name of the vector image
	 * @param inputEmfContent
	 *            Data from a source EMF file
	 */
	public EmfImage(String name, Stream inputEmfContent)
	{
		// The signature check restores the caller's position before the document is loaded from
		// the same stream.
		super(name, inputEmfContent, false);
		emfDocument = (com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.EmfImage) loadAndLicenseImage(inputEmfContent);
		new Dimensions(emfDocument.getWidth(), emfDocument.getHeight()).CloneTo(this.dimensions);
		this.dimensions.getAspectRatio().CloneTo(aspectRatio);

		this._name = Path.getFileNameWithoutExtension(name);
		// From here the caller's stream is contentStream, so dispose() disposes it.
		streamPosition = inputEmfContent.getPosition();

		// Use the input stream as internal stream
		this.contentStream = inputEmfContent;
	}

	/**
	 * Type of the EMF image
	 */
	@Override
	public ImageType getType()
	{
		return EmfImage.emfType;
	}

	/**
	 * Binary (byte) content of the EMF image
	 */
	@Override
	public java.io.InputStream getByteContent()
	{
		return Stream.toJava(getByteContentInternal());
	}

	/**
	 * Binary (byte) content of the EMF image
	 */
	@Override
	public Stream getByteContentInternal()
	{
		if (disposed)
		{
			throw new ObjectDisposedException("EmfImage");
		}

		if (contentStream == null)
		{
			throw new InvalidOperationException(
					"Internal error - Byte content of the EMF image cannot be NULL before the EmfImage instance is disposed");
		}
		contentStream.setPosition(streamPosition);

		return contentStream;
	}

	/**
	 * Base64-text of the EMF image (incorporated in a CSS "URL" expression)
	 */
	@Override
	public String getTextContent()
	{
		if (disposed)
		{
			throw new ObjectDisposedException("EmfImage");
		}

		if (textContent != null)
		{
			return textContent;
		}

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
		if (!PathUtils.isValidPath(fullPathToFile))
		{
			throw new ArgumentException("File path is invalid", "fullPathToFile");
		}
		if (disposed)
		{
			throw new ObjectDisposedException("EmfImage");
		}

		emfDocument.save(fullPathToFile, true);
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
			throw new ObjectDisposedException("EmfImage");
		}
		if (outputPngContent == null)
		{
			throw new NullPointerException("outputPngContent");
		}

		// Same page, background and borders as WmfImage.saveToPng; the EMF render mode is Auto.
		EmfRasterizationOptions options = new EmfRasterizationOptions();
		options.setBackgroundColor(Color.getWhiteSmoke());
		options.setPageWidth(emfDocument.getWidth());
		options.setPageHeight(emfDocument.getHeight());
		options.setBorderX((float) 5.0);
		options.setBorderY((float) 10.0);
		options.setRenderMode(EmfRenderMode.Auto);

		com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.PngOptions imageOptions = new com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.PngOptions();
		imageOptions.setVectorRasterizationOptions(options);

		emfDocument.save(outputPngContent, imageOptions);
	}

	/**
	 * Performs the conversion to SVG
	 */
	@Override
	public void saveToSvg(java.io.OutputStream outputSvgContent) throws Exception
	{
		if (disposed)
		{
			throw new ObjectDisposedException("EmfImage");
		}
		if (outputSvgContent == null)
		{
			throw new NullPointerException("outputSvgContent");
		}

		EmfRasterizationOptions options = new EmfRasterizationOptions();
		options.setPageWidth(emfDocument.getWidth());
		options.setPageHeight(emfDocument.getHeight());

		com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.SvgOptions imageOptions = new com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.SvgOptions();
		imageOptions.setVectorRasterizationOptions(options);

		emfDocument.save(outputSvgContent, imageOptions);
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
		if (emfDocument != null)
		{
			emfDocument.dispose();
			emfDocument = null;
		}

		if (contentStream != null)
		{
			contentStream.dispose();
			contentStream = null;
		}

		disposed = true;
		super.releaseResources();
	}

}
