/*
 * Builds an empty PSD image from PsdOptions and returns null when the options are another type or
 * the stream is null. A header is filled from the options and validated. For indexed and duotone
 * modes the palette is converted to a PSD color table, then PsdHelper collects the resource blocks
 * and the image data gets the options' compression. Header, color data, resources, a new layer
 * writer and image data go to PsdImage.create with the palette and version.
 */
package com.belvovio.editor.internal.shared.libs.imaging.internal.creators;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IImageCreator;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.PsdImageException;
import com.belvovio.editor.internal.c.a.i.imageoptions.PsdOptions;
import com.belvovio.editor.internal.shared.libs.imaging.internal.lang.TypeExtension;
import com.belvovio.editor.internal.shared.libs.imaging.internal.pixels.PixelPalette;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdImage;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.ResourceBlock;
import com.belvovio.editor.internal.c.a.i.internal.psdlayers.ColorDataSection;
import com.belvovio.editor.internal.c.a.i.internal.psdlayers.ImageDataSection;
import com.belvovio.editor.internal.c.a.i.internal.psdlayers.ImageResourceSection;
import com.belvovio.editor.internal.c.a.i.internal.psdlayers.PsdHeader;
import com.belvovio.editor.internal.c.a.i.internal.psdlayers.PsdLayerWriter;

public class PsdImageCreator implements IImageCreator {

	public static final int PALETTE_BYTES = 768;
	public static final int PALETTE_ENTRIES = 256;

	@Override
	public Image create(StreamContainer newStream, ImageOptionsBase imageOptions, int width, int height) {

		PsdImage newPsd = null;
		PsdOptions psdOptions = TypeExtension.as(imageOptions, PsdOptions.class);
		if (psdOptions != null && newStream != null) {

			IColorPalette palette = psdOptions.getPalette();
			// color modes 2 and 8 are indexed and duotone
			if ((psdOptions.getColorMode() == 2 ||
					psdOptions.getColorMode() == 8) && palette == null)
				throw new PsdImageException("Cannot create a new indexed or duotone psd image if palette is not specified.");

			PsdHeader newHeader = new PsdHeader();

			newHeader.setBitsPerChannel(psdOptions.getChannelBitsCount());
			newHeader.setChannels(psdOptions.getChannelsCount());
			newHeader.setColorMode(psdOptions.getColorMode());
			newHeader.setHeight(height);
			newHeader.setWidth(width);

			// Validation runs on the completed header, so all five fields are set before it.
			newHeader.validate();

			ColorDataSection newColorData = new ColorDataSection();

			if ((psdOptions.getColorMode() == 2) ||
					(psdOptions.getColorMode() == 8)) {
				// The converted palette replaces the original, so collectLayers and
				// PsdImage.create see the same RgbBytePalette whose bytes went into the color
				// data. In other modes the color data section is left as constructed and the
				// options palette passes through unchanged.
				PixelPalette pixelPalette = PsdHelper.buildColorTable(psdOptions.getPalette());

				newColorData.setData(pixelPalette.getRgbBytes());
				palette = pixelPalette;
			}

			ImageResourceSection newImageResource = new ImageResourceSection();
			// Starts from the resources of a newly created section. A palette with a transparent
			// entry adds its index record here, and versions below 6 throw.
			ResourceBlock[] blocks = PsdHelper.collectLayers(newImageResource.getResources(), palette,
					                                         psdOptions.getVersion()).toArray(new ResourceBlock[0]);

			newImageResource.setResources(blocks);

			PsdLayerWriter newLayers = new PsdLayerWriter();

			ImageDataSection NewImageData = new ImageDataSection();

			NewImageData.setCompression(psdOptions.getCompressionMethod());

			
			newPsd = PsdImage.create(newHeader, 
									newColorData, 
									newImageResource, 
									newLayers, 
									NewImageData, 
									palette,
									psdOptions.getVersion(), 
									null, 
									true);


		}
		

		return newPsd;

	}
}
