/*
 * Builds a single-frame GIF image from GifOptions and returns null when the options are of another
 * type. A missing palette is replaced by an 8-bit default, and the palette's entry count sets the
 * logical screen descriptor's packed flags. The palette must then match the descriptor's global
 * table size. A frame covering the whole canvas gets a bit depth from the same palette, and
 * descriptor, frame and palette go to GifImage.createImage with trailer, loop count and options.
 */
package com.belvovio.editor.internal.shared.libs.imaging.internal.creators;

import com.belvovio.editor.internal.c.a.i.ColorPaletteHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IImageCreator;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.GifImageException;
import com.belvovio.editor.internal.bundled.graphics.imaging.fileformats.gif.GifImage;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.IGifBlock;
import com.belvovio.editor.internal.bundled.graphics.imaging.fileformats.gif.blocks.GifFrameBlock;
import com.belvovio.editor.internal.c.a.i.imageoptions.GifOptions;
import com.belvovio.editor.internal.gif.codec.LogicalScreenDescriptor;
import com.belvovio.editor.internal.shared.libs.imaging.internal.lang.TypeExtension;

public class GifImageCreator implements IImageCreator {

	@Override
	public Image create(StreamContainer newStream, ImageOptionsBase imageOptions, int width, int height) {

		GifImage image = null;
		GifOptions gifOptions = TypeExtension.as(imageOptions, GifOptions.class);

		if (gifOptions != null) {

			IColorPalette palette = gifOptions.getPalette();
			// The sorted flag is read from the options only for a caller-supplied palette; the
			// default palette is always marked unsorted.
			boolean isPaletteSorted = false;

			if (palette == null)
				palette = ColorPaletteHelper.create8Bit();
			else
				isPaletteSorted = gifOptions.isPaletteSorted();

			int colorsCount = palette.getEntriesCount();
			byte packedFields =
					LogicalScreenDescriptor.createPackedFlags(colorsCount, true, isPaletteSorted, gifOptions.getColorResolution());
			
			// Width and height keep only their low 16 bits before narrowing to short, so 70000
			// becomes 4464.
			LogicalScreenDescriptor newGifLsd = new LogicalScreenDescriptor((short)(0xffff & width), (short)(0xffff & height),
					                                                       packedFields, gifOptions.getBackgroundColorIndex(), 
					                                                        gifOptions.getPixelAspectRatio());

			// A palette whose entry count differs from the table size the packed flags yield is
			// rejected, while an empty palette skips the check.
			if (newGifLsd.getGlobalColorTableSize() != colorsCount && colorsCount > 0)
				throw new GifImageException(
						"The palette specified must contain entries count equal to power of 2. Minimal palette size is 2, maximal is 256.");

			// Finds the smallest power of two, starting at 2, that holds every entry. For example,
			// 5 entries step 2, 4, 8 and give 3 bits, and 256 entries give 8. The cap below keeps
			// larger palettes at 8 bits.
			int bitsCount = 1;
			int curColorsCount = 2;
			while (curColorsCount < palette.getEntriesCount()) {
				curColorsCount <<= 1;
				bitsCount++;
			}

			if (bitsCount > 8)
				bitsCount = 8;
			GifFrameBlock frameImage =
					new GifFrameBlock(0, 0, (short)(0xffff & width), (short)(0xffff & height), null,
							          false, gifOptions.getInterlaced(), (byte)bitsCount);

			image =
					GifImage.createImage(newGifLsd, new IGifBlock[] { frameImage }, palette, gifOptions.hasTrailer(), frameImage,
							             gifOptions.getLoopsCount(), gifOptions);
		}

		return image;

	}

}
