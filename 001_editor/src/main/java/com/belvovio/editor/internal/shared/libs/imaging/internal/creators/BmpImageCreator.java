/*
 * Builds an empty BMP image from BmpOptions, width and height once the options type, a
 * non-negative height and the palette for indexed depths have been checked. The new image takes
 * the options' bit depth, palette, compression and horizontal and vertical resolution, and the
 * stream is closed only if building the image fails.
 */
package com.belvovio.editor.internal.shared.libs.imaging.internal.creators;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IImageCreator;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.BmpImageException;
import com.belvovio.editor.internal.c.a.i.fileformats.bmp.BmpImage;
import com.belvovio.editor.internal.c.a.i.imageoptions.BmpOptions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.shared.libs.imaging.internal.lang.TypeExtension;

public class BmpImageCreator implements IImageCreator {

	@Override
	public Image create(StreamContainer newStream, ImageOptionsBase imageOptions, int width, int height) {
		BmpOptions options = TypeExtension.as(imageOptions, BmpOptions.class);

		if (options == null)
			throw new ArgumentOutOfRangeException("imageOptions", "imageOptions do not match BmpOptions type.");

		if (height < 0)
			throw new BmpImageException("The height must be positive.");

		// Depths of 8 bits or less store palette indices, so a 1-, 4- or 8-bit request without a
		// palette is rejected before any image is built.
		if (options.getBitsPerPixel() <= 8 && options.getPalette() == null)
			throw new ArgumentException("Palette must be specified for images with 8 bits per pixel or less.",
					"imageOptions");

		// The flag is cleared only after the constructor returns. A throwing constructor therefore
		// leads the finally block to close the stream, while on success the stream stays open. The
		// checks above throw before the try, so they never close it.
		boolean exceptionInProgress = true;
		try {
			
			BmpImage Image =
			new BmpImage(width, height, (int)(0xffff & options.getBitsPerPixel()), options.getPalette(),
					           options.getCompression(),
					           options.getResolutionSettings().getHorizontalResolution(),
					           options.getResolutionSettings().getVerticalResolution());
			exceptionInProgress = false;
			return Image;

		} finally {
			if (exceptionInProgress)
				newStream.close();
		}

	}

}
