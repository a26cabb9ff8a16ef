/*
 * Builds an icon holding one entry of the requested size. The entry is a PNG image with the
 * options' PNG color type when the format is 16, and otherwise a BMP image with the options' bit
 * depth and palette. IcoImage.fromImages wraps that single entry into the returned icon.
 */
package com.belvovio.editor.internal.shared.libs.imaging.internal.creators;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IImageCreator;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.fileformats.bmp.BmpImage;
import com.belvovio.editor.internal.shared.libs.imaging.fileformats.ico.IcoImage;
import com.belvovio.editor.internal.c.a.i.fileformats.png.PngImage;
import com.belvovio.editor.internal.c.a.i.imageoptions.IcoOptions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.shared.libs.imaging.internal.lang.TypeExtension;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class IcoImageCreator implements IImageCreator {

	@Override
	public final Image create(StreamContainer newStream, ImageOptionsBase imageOptions, int width, int height) {

		List<Image> entries = new List<Image>();
		IcoOptions options = TypeExtension.as(imageOptions, IcoOptions.class);

		// format 16 is a PNG entry, anything else is stored as BMP
		if (options.getFormat() == 16L)
			entries.addItem(new PngImage(width, height, options.getPngColorType()));
		else {
			// BMP entries of 8 bits or less hold palette indices, so a palette is required for
			// them. PNG entries never reach this check.
			if (options.getBitsPerPixel() <= 8 && options.getPalette() == null)
				throw new ArgumentNullException("icoOptions.Palette",
						"Color palette must be specified for BMP entry of 1, 4, 8 bits per pixel.");

			entries.addItem(new BmpImage(width, height, (int)(0xffff & options.getBitsPerPixel()), options.getPalette()));
		}

		// The list holds exactly one image here, so the icon is built from a one-element array.
		return IcoImage.fromImages(entries.toArray(new Image[] {}));

	}

}
