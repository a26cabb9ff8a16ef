/*
 * Converts between the binary and interchange forms of an EPS image. Each direction parses text
 * through an EpsFormat reader from a MemoryStream that is disposed afterwards. It then copies the
 * preview image from the source's cached image and turns off that cache.
 */
package com.belvovio.editor.internal.c.a.i.internal.eps;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.c.a.i.fileformats.eps.EpsBinaryImage;
import com.belvovio.editor.internal.c.a.i.fileformats.eps.EpsInterchangeImage;
import com.belvovio.editor.internal.c.a.i.internal.pixels.CachedImage;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

public final class EpsConverter
{
	public static EpsInterchangeImage toInterchangeImage(EpsBinaryImage binaryImage)
	{
		EpsPreviewHandler epsPreviewLoader = new EpsPreviewHandler();

		EpsInterchangeImage epsImage;
		MemoryStream epsStream = new MemoryStream(binaryImage.getFileData());
		try
		{
			// load rewinds the stream and runs readImage only when EpsPreviewHandler's signature
			// matches the file data.
			epsImage = TypeHelper.castAs(epsPreviewLoader.load(epsStream), EpsInterchangeImage.class);
		}
		finally
		{
			epsStream.dispose();
		}

		// process preview data
		CachedImage cachedImage = binaryImage.getCachedImage((ImageOptionsBase)null);
		// The preview comes from the source image's cache, and caching on the source is disabled
		// once the image has been handed over.
		epsImage.setPreviewImage(cachedImage.getImage());

		cachedImage.setCacheEnabled(false);

		return epsImage;
	}

	/**
	 * Encodes the PostScript text with the text encoding and parses its headers into a new binary
	 * image. The WMF and TIFF parts are passed as null, so the result carries only PostScript text
	 * and the preview.
	 */
	public static EpsBinaryImage toBinaryImage(EpsInterchangeImage interchangeImage)
	{
		MemoryStream psStream =
			new MemoryStream(TextEncodings.getTextEncoding().getBytes(interchangeImage.getPostScriptText()));
		EpsBinaryImage epsImage;
		try
		{
			// readHeaders throws ArgumentException when the text has no "%!" version line.
			epsImage = (EpsBinaryImage)EpsFormat.readHeaders(psStream, EpsBinaryImage.createEmpty());
		}
		finally
		{
			psStream.dispose();
		}

		epsImage.setData(interchangeImage.getPostScriptText(), null, null);

		// process preview data
		CachedImage cachedImage = interchangeImage.getCachedImage((ImageOptionsBase)null);
		epsImage.setPreviewImage(cachedImage.getImage());

		cachedImage.setCacheEnabled(false);

		return epsImage;
	}

	private EpsConverter()
	{
	}
}
