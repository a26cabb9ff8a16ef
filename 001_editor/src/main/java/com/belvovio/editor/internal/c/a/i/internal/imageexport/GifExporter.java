/*
 * Writes GIF output in one of two ways. beginExport checks the GifOptions, picks or builds a
 * global palette and bit depth, and writes the logical screen descriptor, the global color table
 * and, when looping is asked for, a NETSCAPE 2.0 loop extension. After that, exportDirect either
 * copies an existing GIF block by block or writeRaster is called once per page to write an
 * optional graphics control block, an image descriptor and pixel data. endExport writes the
 * optional trailer and closes the output. The fields set in beginExport (options, palette,
 * bitsPerPixel, output) are read by every later call, so beginExport must run first.
 */
package com.belvovio.editor.internal.c.a.i.internal.imageexport;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ColorPalette;
import com.belvovio.editor.internal.c.a.i.ColorPaletteHelper;
import com.belvovio.editor.internal.c.a.i.IAnimationFrame;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.GifImageException;
import com.belvovio.editor.internal.bundled.graphics.imaging.fileformats.gif.GifImage;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.IGifBlock;
import com.belvovio.editor.internal.bundled.graphics.imaging.fileformats.gif.blocks.GifApplicationExtensionBlock;
import com.belvovio.editor.internal.bundled.graphics.imaging.fileformats.gif.blocks.GifFrameBlock;
import com.belvovio.editor.internal.bundled.graphics.imaging.fileformats.gif.blocks.GifGraphicsControlBlock;
import com.belvovio.editor.internal.c.a.i.imageoptions.GifOptions;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.gif.codec.GifBlockIO;
import com.belvovio.editor.internal.gif.codec.LogicalScreenDescriptor;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class GifExporter extends RasterizingSaverBase {

	/**
	 * Built in beginExport and saved once at the start of the stream.
	 */
	private LogicalScreenDescriptor screenDescriptor;
	/**
	 * Wraps the caller's stream; every block is written through it, and endExport truncates and
	 * disposes it.
	 */
	private StreamContainer output;
	private GifOptions options;
	/**
	 * Bit depth of the global palette; 0 means beginExport chose no global palette, and the frame
	 * writers then fall back to the frame's or raster's own depth.
	 */
	private byte bitsPerPixel;
	/**
	 * Global color table; stays null when the source is a GIF with neither an options palette nor
	 * an image palette.
	 */
	private IColorPalette palette;

	private static final String xmpAuthenticationCode = "XMP";
	private static final String xmpApplicationIdentifier = "XMP Data";

	@Override
	protected String getExporterName() {
		return "Gif";
	}

	@Override
	protected boolean canExportDirectly(Image image, ImageOptionsBase options) {
		return TypeHelper.is(image, GifImage.class) && (options.getMultiPageOptions() == null || (options.getMultiPageOptions() != null)
				&& options.getMultiPageOptions().getMode() == 4);
	}

	@Override
	protected boolean isSinglePageOnly() {
		return false;
	}

	@Override
	protected void exportDirect(Image image, Stream outputStream, ImageOptionsBase options, Rectangle pageSize) {
		IGifBlock item;
		GifImage gifImage = TypeHelper.as(image, GifImage.class);
		// Reads this.options, which only beginExport sets.
		gifImage.setLoopsCount(this.options.getLoopsCount());
		for (IGifBlock block : gifImage.getBlocks()) {
			item = block;
			if (TypeHelper.is(item, GifFrameBlock.class)) {
				Rectangle dstRect;
				GifFrameBlock frame = TypeHelper.as(item, GifFrameBlock.class);
				// Left and top are masked to their low 16 bits so they are taken as unsigned
				// values.
				Rectangle rect = new Rectangle(frame.getLeft() & 0xFFFF, frame.getTop() & 0xFFFF, frame.getWidth(),
						frame.getHeight());
				// Frames with no area are skipped and nothing is written for them.
				if ((rect.getWidth() <= 0) || (rect.getHeight() <= 0)) {
					continue;
				}
				IColorPalette palette = null;
				byte b = this.bitsPerPixel;
				byte flags;
				// A frame keeps its own palette, flags and depth only when the options supply no
				// palette; otherwise it is written against the global table.
				if ((this.options.getPalette() == null) && (frame.getPalette() != null)) {
					flags = GifFrameBlock.createFlags(frame.getPalette(), frame.isPaletteSorted(),
							this.options.getInterlaced());
					palette = frame.getPalette();
					b = frame.getGifFrameBitsPerPixel();
				} else {
					flags = GifFrameBlock.createFlags(null, false, this.options.getInterlaced());
					// Zero means no global depth was set, so the frame's own depth is used.
					if ((b & 0xFF) == 0) {
						b = frame.getGifFrameBitsPerPixel();
					}
				}
				// The size is clipped to the page while the position stays the frame's, e.g. a
				// 300x200 frame on a 256x256 page is written as 256x200.
				dstRect = new Rectangle(0, 0, MathUtils.min(rect.getWidth(), pageSize.getWidth()),
						MathUtils.min(rect.getHeight(), pageSize.getHeight()));
				GifFrameBlock.writeImageDescriptor(this.output,
						new Rectangle(rect.getX(), rect.getY(), dstRect.getWidth(), dstRect.getHeight()),
						flags);
				if (palette != null) {
					// the frame keeps its own local color table
					GifBlockIO.writeColorTable(this.output, palette);
					GifFrameBlock.writeImageData(frame, this.output, palette, b, dstRect, this.options);
				} else {
					GifFrameBlock.writeImageData(frame, this.output, this.palette, b, dstRect, this.options);
				}
				continue;
			}
			if (TypeHelper.is(item, GifApplicationExtensionBlock.class)) {
				GifApplicationExtensionBlock appHeader = TypeHelper.as(item,
						GifApplicationExtensionBlock.class);
				byte[] authCodeXmp = TextEncodings.getAscii().getBytes("XMP");
				// Only an "XMP Data" block whose authentication code is exactly the three ASCII
				// bytes "XMP" gets its data replaced, and only when the options carry XMP data;
				// the replacement is the XML text in UTF-8.
				if ("XMP Data".equals(appHeader.getApplicationIdentifier())
						&& (appHeader.getApplicationAuthenticationCode().length == "XMP".length())
						&& (appHeader.getApplicationAuthenticationCode()[0] == authCodeXmp[0])
						&& (appHeader.getApplicationAuthenticationCode()[1] == authCodeXmp[1])
						&& (appHeader.getApplicationAuthenticationCode()[2] == authCodeXmp[2])
						&& (this.options.getXmpData() != null)) {
					String str = this.options.getXmpData().toXmlString();
					byte buffer[] = TextEncodings.getUtf8().getBytes(str);
					appHeader.setApplicationData(buffer);
				}
				// Other application extensions are saved unchanged.
				appHeader.save(this.output.getStream());
				continue;
			}
			// Every other block kind is copied as it is.
			item.save(this.output.getStream());
		}
	}

	@Override
	protected void writeRaster(ImageExporterBase.PageExportState state, RasterImage rasterImage, Stream outputStream,
			ImageOptionsBase options, Rectangle pageSize) {
		byte b = this.bitsPerPixel;
		byte num = GifFrameBlock.createFlags(null, false, this.options.getInterlaced());
		// Without a global depth the raster's own bits per pixel are used.
		if ((b & 0xFF) == 0) {
			b = (byte) rasterImage.getBitsPerPixel();
		}
		// The page's left and top are the default position; animation frames replace them with
		// their own offsets.
		int num3 = pageSize.getLeft();
		int num4 = pageSize.getTop();
		if (rasterImage instanceof IAnimationFrame) {
			IAnimationFrame animFrame = (IAnimationFrame) rasterImage;
			GifGraphicsControlBlock controlBlock = new GifGraphicsControlBlock();
			num3 = animFrame.getFrameLeft();
			num4 = animFrame.getFrameTop();
			// The frame time is divided by 10 and kept to 16 bits, e.g. 150 becomes 15; GIF delays
			// count hundredths of a second.
			controlBlock.setDelayTime(animFrame.getFrameTime() / 10 & 0xFFFF);
			controlBlock.setTransparentColor(rasterImage.hasTransparentColor());
			switch (animFrame.getDisposalMethod()) {
			case 0:
				controlBlock.setDisposalMethod(1);
				break;

			case 1:
				controlBlock.setDisposalMethod(2);
				break;

			case 2:
				controlBlock.setDisposalMethod(3);
				break;
			}
			// The transparent index is the global palette entry nearest to the raster's
			// transparent color.
			if (controlBlock.hasTransparentColor()) {
				controlBlock
						.setTransparentColorIndex((byte) this.palette.getNearestColorIndex(rasterImage.getTransparentColor()));
			}
			controlBlock.setDisposalMethod(2);
			controlBlock.save(this.output.getStream());
		} else if (rasterImage.hasAlpha() && this.options.hasTransparentColor()) {
			GifGraphicsControlBlock block = new GifGraphicsControlBlock();
			block.setTransparentColor(true);
			block.setTransparentColorIndex((byte) 0);
			block.setDisposalMethod(2);
			block.save(this.output.getStream());
		}
		// The descriptor uses the page size, not the raster's own size.
		Rectangle dstRect = new Rectangle(num3, num4, pageSize.getWidth(), pageSize.getHeight());
		GifFrameBlock.writeImageDescriptor(this.output,
				dstRect, num);
		GifFrameBlock.writeImageData(rasterImage, this.output, this.palette, b, dstRect, this.options);
	}

	@Override
	protected void beginExport(Image image, Stream outputStream, ImageOptionsBase options,
			ImageExporterBase.PageExportState state, Rectangle pageSize, boolean isSinglePage) {
		this.options = TypeHelper.as(options, GifOptions.class);
		// Any options object that is not GifOptions is rejected before anything is written.
		if (this.options == null) {
			throw new ArgumentException("Expected GifOptions.", "optionsBase");
		}
		// Reset so that a palette or depth from an earlier export on this instance is not reused.
		this.bitsPerPixel = 0;
		this.palette = null;
		boolean paletteSorted = false;
		IColorPalette palette = this.options.getPalette();
		RasterImage rasterImage = TypeHelper.as(image, RasterImage.class);
		// Palette correction runs only for raster images whose palette is missing or has
		// transparent colors, building a palette of up to 256 colors close to the image's content.
		if (this.options.getDoPaletteCorrection()
				&& (((image.getPalette() == null) || ColorPaletteHelper.hasTransparentColors(image.getPalette()))
						&& (rasterImage != null))) {
			IColorPalette imagePalette = ColorPaletteHelper.getCloseImagePalette((RasterImage) image,
					image.getBounds().Clone(), 0x100, false, this.options.getBackgroundColor().Clone());
			// The corrected palette is used as it is unless a multi-page export needs a
			// transparent background for an image with alpha.
			if (isSinglePage || (!this.options.hasTransparentColor() || !rasterImage.hasAlpha())) {
				palette = imagePalette;
			} else {
				// reserve the first entry for the background color
				int[] entries = new int[imagePalette.getArgb32Entries().length];
				entries[0] = this.options.getBackgroundColor().toArgb();
				int index = 0;
				// Entries are shifted up by one and the last image entry is dropped so the length
				// stays the same, e.g. with 256 entries image entries 0..254 land at 1..255.
				while (true) {
					if (index >= (imagePalette.getArgb32Entries().length - 1)) {
						palette = new ColorPalette(entries);
						break;
					}
					entries[index + 1] = imagePalette.getArgb32Entries()[index];
					index++;
				}
			}
		}
		if (palette != null) {
			// A first entry of 0 or equal to the background color makes index 0 the background
			// index.
			if ((palette.getArgb32Entries()[0] == 0)
					|| (palette.getArgb32Entries()[0] == this.options.getBackgroundColor().toArgb())) {
				this.options.setBackgroundColorIndex((byte) 0);
			}
			// Counts halvings until the count is 2 or less, e.g. 16 gives 16, 8, 4, 2 and power 3.
			int power = 0;
			for (int entries = palette.getEntriesCount(); entries > 2; entries = entries >> 1) {
				power++;
			}
			// Rejects counts of 1, above 256, or not a power of two, e.g. 12 gives power 3 and
			// 2<<3 is 16, not 12.
			if ((palette.getEntriesCount() == 1) || ((power > 7) || ((2 << (power & 0x1f)) != palette.getEntriesCount()))) {
				throw new GifImageException(
						"The color palette should contain entries count equal to power of 2. Minimal palette size is 2, maximal is 256.");
			}
			this.bitsPerPixel = (byte) (power + 1);
			this.palette = palette;
			paletteSorted = this.options.isPaletteSorted();
			// GIF needs at least 2 bits, so a 2-entry palette is written with depth 2, not 1.
			if ((this.bitsPerPixel & 0xFF) < 2) {
				this.bitsPerPixel = 2;
			}
		} else if (image.getPalette() != null) {
			// Finds the smallest power of two not below the entry count, e.g. 5 entries give power
			// 8 and depth 3.
			int power = 2;
			this.bitsPerPixel = 1;
			while (power < image.getPalette().getEntriesCount()) {
				power = power << 1;
				this.bitsPerPixel++;
			}
			// More than 256 entries are capped at depth 8 and 256 entries.
			if ((this.bitsPerPixel & 0xFF) > 8) {
				this.bitsPerPixel = 8;
				power = 0x100;
			}
			// A count that is not a power of two is padded with zero entries or cut to 256.
			if (power != image.getPalette().getEntriesCount()) {
				int[] numArray3 = image.getPalette().getArgb32Entries();
				int[] argb32Entries = new int[power];
				System.arraycopy(numArray3, 0, argb32Entries, 0, MathUtils.min(argb32Entries.length, numArray3.length));
				this.palette = new ColorPalette(argb32Entries);
			} else {
				this.palette = image.getPalette();
			}
			if ((this.bitsPerPixel & 0xFF) < 2) {
				this.bitsPerPixel = 2;
			}
			// Only a GIF source passes on its sorted flag.
			if (TypeHelper.is(image, GifImage.class)) {
				paletteSorted = TypeHelper.as(image, GifImage.class).isPaletteSorted();
			}
		} else if (!TypeHelper.is(image, GifImage.class)) {
			this.palette = ColorPaletteHelper.create8Bit();
			this.bitsPerPixel = 8;
		}
		byte packed = 0;
		if (this.palette == null) {
			// No global color table flag is set when there is no palette.
			packed = LogicalScreenDescriptor.createPackedFlags(0, false, false, this.options.getColorResolution());
		} else {
			packed = LogicalScreenDescriptor.createPackedFlags(this.palette.getEntriesCount(), true, paletteSorted,
					this.options.getColorResolution());
		}
		// The screen size is kept to 16 bits, the width of the GIF screen fields.
		int width = pageSize.getWidth() & 0xFFFF;
		int height = pageSize.getHeight() & 0xFFFF;
		// An image background color is mapped to its nearest global palette index; otherwise the
		// index from the options is used.
		if (image.hasBackgroundColor() && (this.palette != null)) {
			this.screenDescriptor = new LogicalScreenDescriptor(width, height, packed,
					(byte) this.palette.getNearestColorIndex(image.getBackgroundColor().toArgb()),
					this.options.getPixelAspectRatio());
		} else {
			this.screenDescriptor = new LogicalScreenDescriptor(width, height, packed, this.options.getBackgroundColorIndex(),
					this.options.getPixelAspectRatio());
		}
		// The output wrapper is created only here, after the descriptor values are known.
		this.output = new StreamContainer(outputStream);
		this.screenDescriptor.save(this.output);
		if (this.palette != null) {
			GifBlockIO.writeColorTable(this.output, this.palette);
		}
		// A loops count of 1 writes no loop extension.
		if (this.options.getLoopsCount() != 1) {
			GifApplicationExtensionBlock loopsCountExt = new GifApplicationExtensionBlock();
			loopsCountExt.setApplicationIdentifier("NETSCAPE");
			loopsCountExt.setApplicationAuthenticationCode(TextEncodings.getAscii().getBytes("2.0"));
			loopsCountExt.setLoopsCount(this.options.getLoopsCount());
			loopsCountExt.save(this.output.getStream());
		}
	}

	@Override
	protected void endExport(boolean flag, ImageExporterBase.PageExportState state) {
		if (this.options.hasTrailer()) {
			// GIF trailer byte ';'
			this.output.writeByte((byte) 59);
		}
		// Truncates at the current position so no bytes remain past what was written.
		this.output.setLength(this.output.getPosition());
		this.output.dispose();
	}

}
