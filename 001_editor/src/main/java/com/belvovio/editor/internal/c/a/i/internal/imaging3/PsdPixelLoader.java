/*
 * Converts the channel planes of a PSD layer into pixels for a raster image. It produces either
 * packed ARGB32 ints for every supported color mode, or interleaved raw CMYK bytes for CMYK only.
 * PsdPixelLoader builds a row loader for the requested rectangle and passes it to RegionProcessor,
 * which calls its paint method. paint holds the layer's sync lock, collects each channel's byte
 * plane by channel id (0 to 3 for colors, -1 for alpha), picks a fill routine from the header's
 * color mode and hands the result to the caller's partial loader. CMYK goes through ICC profiles
 * via convertPixels when the container has a secondary source, and otherwise through an arithmetic
 * formula.
 */
package com.belvovio.editor.internal.c.a.i.internal.imaging3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IRasterImageArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.c.a.i.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.RawDataSettings;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.PsdImageException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.imaging.pixels.PixelOperations;
import com.belvovio.editor.internal.support.internal.IntKeyMap;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ArrayReverser;
import com.belvovio.editor.internal.c.a.i.internal.pixelconvert.ChannelTransformConverter;
import com.belvovio.editor.internal.c.a.i.internal.pixelconvert.ColorTransformer;
import com.belvovio.editor.internal.c.a.i.internal.pixels.IPaintable;
import com.belvovio.editor.internal.c.a.i.internal.pixels.IccProfiles;
import com.belvovio.editor.internal.c.a.i.internal.pixels.RegionProcessor;
import com.belvovio.editor.internal.c.a.i.internal.pixels.StreamCache2;
import com.belvovio.editor.internal.c.a.i.internal.psdlayers.PsdHeader;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdImage;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper;
import com.belvovio.editor.internal.c.a.i.sources.StreamSource;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Keeps the layer, palette and header between loads; the setters can swap layer and header. The
 * two load methods read the header from the layer itself, while the colorMode field only drives
 * isRawDataAvailable.
 */
public class PsdPixelLoader implements IRasterImageArgb32PixelLoader
{

	/**
    Performs the loading of raw data rows. Resulting bitmap rows presented in form of bytes array.
	*/
	public static class RawDataRowLoader implements IPaintable
	{
		private final IPartialRawDataLoader loader;
		private final PsdLayer image;
		private final PsdHeader colorMode;
		private final Rectangle bounds = new Rectangle();
		/**
		 * Shared with the caller: the constructor writes the line size into it and writeChannels
		 * writes the pixel format into it.
		 */
		private final RawDataSettings settings;


		/**
		 * Copies bounds into its own rectangle. dataRect is accepted but not stored.
		 */
		public RawDataRowLoader(PsdLayer image, PsdHeader colorMode, Rectangle bounds,
                IPartialRawDataLoader loader, Rectangle dataRect, RawDataSettings rawDataSettings)
		{
			this.image = image;
			bounds.CloneTo(this.bounds);
			this.loader = loader;
			this.colorMode = colorMode;
			settings = rawDataSettings;
			// Line size is channel count times width; for example, 5 channels over a
			// 100-pixel-wide rectangle gives 500 bytes per row. The mask keeps the low 16 bits of
			// the count, reading it as unsigned.
			settings.setLineSize((image.getChannelCount() & 0xffff) * this.bounds.getWidth());
		}

		@Override
		public final void paint(Rectangle dataRect)
		{
			// The area is the loader's own bounds, so the dataRect argument does not narrow what
			// gets written.
			Rectangle area = Rectangle.intersect(bounds, bounds);
			if (area.isEmpty())
			{
				return;
			}

			// Channel planes are read under the layer's lock, so code holding the same lock is
			// kept out while rows are built.
			synchronized (image.getSyncLock())
			{
				// Only mode 4 (CMYK) has a raw path, matching isRawDataAvailable; any other mode
				// throws PsdImageException.
				switch (colorMode.getColorMode())
				{
					case 4: // CMYK
						writeChannels(area, image.getChannels());
						break;
					default:
						throw new PsdImageException("Unknown color mode detected");
				}
			}
		}

		/**
		 * Interleaves the planes per pixel in C, M, Y, K order, followed by alpha when present,
		 * then hands the byte buffer to the loader in one call. An empty channel array returns
		 * without calling the loader.
		 */
		private void writeChannels(Rectangle area, PsdChannel[] channels)
		{
			if (channels.length == 0)
			{
				return;
			}

			byte[] aData = null, rData = null, gData = null, bData = null, kData = null;
			boolean hasAlpha = false;
			// Ids 0 to 3 are the four ink planes and -1 is the transparency mask. Other ids skip
			// the switch but still count toward channels.length.
			for (PsdChannel channel : channels)
			{
				switch (channel.getChannelId())
				{
					case 0:
						rData = channel.getExtra();
						break;
					case 1:
						gData = channel.getExtra();
						break;
					case 2:
						bData = channel.getExtra();
						break;
					case 3:
						kData = channel.getExtra();
						break;
					case -1: // transparency mask
						hasAlpha = true;
						aData = channel.getExtra();
						break;
				}
			}

			// The reported format follows alpha presence: CMYKA with a -1 channel, plain CMYK
			// without one. It is set before the null check, so it is updated even when that check
			// throws.
			settings.setPixelDataFormat(hasAlpha ? PixelDataFormat.getCmyka() : PixelDataFormat.getCmyk());

			// All four ink planes must be present. An alpha plane is required only when a -1
			// channel was seen.
			if (rData == null || gData == null || bData == null || kData == null ||
					(hasAlpha && aData == null))
			{
				throw new ArgumentNullException("Information about colors is not enough");
			}

			// Sized as channels.length bytes per pixel over the full area; for example, 5 channels
			// over a 10x4 area gives 200 bytes.
			byte[] bytes = new byte[channels.length * area.getWidth() * area.getHeight()];
			// Copying is clamped to the layer size. The source index i runs straight through the
			// planes, so plane rows are read as width samples long.
			int height = MathUtils.min(area.getHeight(), image.getHeight());
			int width = MathUtils.min(area.getWidth(), image.getWidth());

			// Skips the output bytes for area columns past the layer width. For example, an area
			// width of 12, a layer width of 10 and 5 channels skip 10 bytes at the end of each
			// row.
			int extra = (area.getWidth() - width) * channels.length;
			int i = 0, z = 0;
			for (int y = 0; y < height; y++)
			{
				for (int x = 0; x < width; x++)
				{
					bytes[z++] = rData[i];
					bytes[z++] = gData[i];
					bytes[z++] = bData[i];
					bytes[z++] = kData[i];

					if (hasAlpha)
					{
						bytes[z++] = aData[i];
					}

					i++;
				}

				z += extra;
			}

			loader.process(area, bytes, area.getLocation(),
					new Point(area.getRight(), area.getBottom()));
		}
	}

    /**
     * Returns one byte for the sample at offset in data. buildChannelArrays and fillRgbPixels get
     * instances for the current bit depth from ColorConverter2.createPixelReader.
     */
    public interface ByteReader
    {
        byte readByte(byte[] data, int offset);
    }

	/**
    Performs the loading of the pixels of an <see cref="com.belvovio.editor.internal.c.a.i.RasterImage"/>.
	*/
	private static class ArgbRowLoader implements IPaintable
	{
		private final IPartialArgb32PixelLoader loader;
		private final PsdLayer image;
		private final IColorPalette palette;
		private final PsdHeader colorMode;
		private final Rectangle bounds = new Rectangle();


		/**
		 Initializes a new instance of the PsdPixelLoader.ArgbRowLoader class.
		 
		 @param image The image which pixels should be loaded.
		 @param palette The color palette.
		 @param colorMode The psd color mode.
		 @param bounds The absolute image bounds.
		 @param loader The partial ARGB32 pixel loader.
		 @param dataRect The loading rectangle.
		*/
		public ArgbRowLoader(PsdLayer image, IColorPalette palette, PsdHeader colorMode, Rectangle bounds,
                IPartialArgb32PixelLoader loader, Rectangle dataRect)
		{
			this.image = image;
			bounds.CloneTo(this.bounds);
			this.loader = loader;
			this.palette = palette;
			this.colorMode = colorMode;
		}

		/**
		 Fills scanlines with image pixels in appropriate color format.
		 
		 @param dataRect The data rectangle.
		*/
		@Override
		public final void paint(Rectangle dataRect)
		{
			// Only the part of the loader's bounds inside dataRect is filled. pixels is row-major
			// over that area, width times height ints.
			Rectangle area = Rectangle.intersect(bounds, dataRect);
			if (area.isEmpty())
			{
				return;
			}

			int[] pixels = new int[area.getWidth() * area.getHeight()];

			synchronized (image.getSyncLock())
			{
                // Planes are keyed by channel id, so the fill routines can look up 0 to 3 for
                // colors and -1 for alpha.
                IntKeyMap<byte[]> map = new IntKeyMap<>();
                for(int i = 0; i < image.getChannels().length; i++)
                    map.put(image.getChannels()[i].getChannelId(), image.getChannels()[i].getExtra());
				boolean hasAlpha = map.containsKey(-1);
				// Grayscale (1) and duotone (8) share one path. Any mode not listed throws
				// PsdImageException.
				switch (colorMode.getColorMode())
				{
					case 1: // grayscale
					case 8: // duotone

						fillGrayscalePixels(area, pixels, map);
						break;

					case 2: // indexed
						fillIndexedPixels(area, map, pixels);
						break;

					case 3: // RGB
						fillRgbPixels(area, map, hasAlpha, pixels);
						break;

					case 4: // CMYK
						fillCmykPixels(area, map, hasAlpha, pixels);
						break;

					case 7: // multichannel
						fillInvertedPixels(area, map, hasAlpha, pixels);
						break;

					case 9: // Lab
						fillLabPixels(area, map, pixels, hasAlpha);
						break;

					default:
						throw new PsdImageException("Unknown color mode detected");
				}

				// The loader is called inside the lock, after the fill routine has written every
				// pixel of the area.
				loader.process(area, pixels, area.getLocation(),
						new Point(area.getRight(), area.getBottom()));
			}
		}

	    /**
	     * Returns the alpha plane, or null without a -1 channel, and writes the four color planes
	     * through the one-element out arrays. At 8 bits the map's arrays are passed through as
	     * they are. At other depths each sample of bytesPerChannel bytes is reduced to one byte by
	     * the reader; for example, 16 bits gives arrays half as long. All lengths come from
	     * channel 0's plane.
	     */
	    private static byte[] buildChannelArrays(IntKeyMap<byte[]> map, int bitsPerChannel, byte[][] red, byte[][] green, byte[][] blue, byte[][] black)
	    {
	        byte[] a = null;
	        final boolean hasAlpha = map.containsKey(-1);
	        if ((bitsPerChannel != 8))
	        {
	            ByteReader reader = ColorConverter2.createPixelReader(bitsPerChannel);
	            int bytesPerChannel = (bitsPerChannel / 8);
	            red[0] = new byte[map.get(0).length / bytesPerChannel];
                green[0] = new byte[map.get(0).length / bytesPerChannel];
                blue[0] = new byte[map.get(0).length / bytesPerChannel];
                black[0] = new byte[map.get(0).length / bytesPerChannel];
	            if (hasAlpha)
	            {
	                a = new byte[map.get(0).length / bytesPerChannel];
	            }
	            for (int i = 0; i < map.get(0).length; i += bytesPerChannel)
	            {
                    red[0][i / bytesPerChannel] = reader.readByte(map.get(0), i);
	                green[0][i / bytesPerChannel] = reader.readByte(map.get(1), i);
	                blue[0][i / bytesPerChannel] = reader.readByte(map.get(2), i);
	                black[0][i / bytesPerChannel] = reader.readByte(map.get(3), i);
	                if (hasAlpha)
	                {
	                    a[i / bytesPerChannel] = reader.readByte(map.get(-1),i); 
	                }
	            }
	        }
	        else
	        {
	            red[0] = map.get(0);
	            green[0] = map.get(1);
	            blue[0] = map.get(2);
	            black[0] = map.get(3);
	            if (hasAlpha)
	            {
	                a = map.get(-1);
	            }
	        }
	        return a;
	    }
	    /**
	     * Reads R, G, B and optional alpha at the same byte offset in each plane, stepping
	     * bytesPerChannel per pixel. Each plane row is therefore imageWidth samples wide.
	     */
	    private void fillRgbPixels(Rectangle area, IntKeyMap<byte[]> map, boolean hasAlpha, int[] pixels)
		{
			ByteReader reader = ColorConverter2.createPixelReader(colorMode.getBitsPerChannel());
			int bytesPerChannel = 1;
			// A bit depth of zero keeps the default of one byte per sample.
			if (colorMode.getBitsPerChannel() != 0)
			{
				bytesPerChannel = PsdIoHelper.getBytesPerSample(colorMode.getBitsPerChannel());
			}
			byte[] r = map.get(0);
			byte[] g = map.get(1);
			byte[] b = map.get(2);
			// Without alpha an empty array is used, and it is never read because alpha then
			// defaults to 0xff.
			byte[] a = hasAlpha ? map.get(-1) : ArrayReverser.EMPTY_BYTES;

			int areaHeight = area.getHeight();
			int areaWidth = area.getWidth();
			int areaTop = area.getTop();
			int imageWidth = image.getWidth();

			for (int y = 0; y < areaHeight; y++)
			{
				int index = y * areaWidth;
				// Byte offset of the source row; for example, area top 3, image width 100 and 2
				// bytes per sample put the first area row at 600.
				int offset = (areaTop + y) * imageWidth * bytesPerChannel;
				for (int x = 0; x < areaWidth; x++)
				{
					int sampleOffset = offset + (area.getLeft() + x) * bytesPerChannel;
					byte rs = reader.readByte(r, sampleOffset);
					byte gs = reader.readByte(g, sampleOffset);
					byte bs = reader.readByte(b, sampleOffset);
					byte alpha = hasAlpha ? reader.readByte(a, sampleOffset) : (byte) 0xff;
					pixels[index++] = (alpha & 0xff) << 24 | (rs & 0xff) << 16 | (gs & 0xff) << 8 | (bs & 0xff);
				}
			}
		}

		private void fillCmykPixels(Rectangle area, IntKeyMap<byte[]> map, boolean hasAlpha, int[] pixels)
		{
			// A secondary source on the container selects the profile-based conversion; otherwise
			// the arithmetic formula below runs on 8-bit planes from buildChannelArrays.
			if (((PsdImage)image.getContainer()).getSecondarySource() != null)
			{
				fillCmykWithProfile(area, map, hasAlpha, pixels);
			}
			else
			{
				// no profile, use simple conversion
				byte[][] tmpRed = new byte[1][], tmpGreen = new byte[1][], tmpBlue = new byte[1][], tmpBlack = new byte[1][];
				byte[] a = buildChannelArrays(map, colorMode.getBitsPerChannel(), tmpRed, tmpGreen, tmpBlue, tmpBlack);
				byte[] r=tmpRed[0],g=tmpGreen[0],b=tmpBlue[0],k=tmpBlack[0];

				for (int y = 0; y < area.getHeight(); y++)
				{
					int index = y * area.getWidth();
					int offset = (area.getTop() + y) * image.getWidth();

					for (int x = 0; x < area.getWidth(); x++)
					{
						int sourceIndex = offset + (area.getLeft() + x);
						// Each stored byte is inverted into an ink amount. Color is then 255 minus
						// min(255, ink*(255-tk)/255 + tk). Example: channel byte 255 with black
						// byte 128 gives tc 0 and tk 127, so red is 255-127 = 128. Channel byte 0
						// with black byte 255 gives red 0.
						int tc = 255 - (r[sourceIndex] & 0xff);
						int tm = 255 - (g[sourceIndex] & 0xff);
						int ty = 255 - (b[sourceIndex] & 0xff);
						int tk = 255 - (k[sourceIndex] & 0xff);
						byte red = (byte)(255 - MathUtils.min(255, (tc * (255 - tk)) / 255 + tk));
						byte green = (byte)(255 - MathUtils.min(255, (tm * (255 - tk)) / 255 + tk));
						byte blue = (byte)(255 - MathUtils.min(255, (ty * (255 - tk)) / 255 + tk));
						// Without alpha every pixel is opaque.
						byte alpha = (byte) (hasAlpha ? a[sourceIndex] : 0xff);

						pixels[index++] = (alpha & 0xff) << 24 | (red & 0xff) << 16 | (green & 0xff) << 8 | (blue & 0xff);
					}
				}
			}
		}

		/**
		 * Clips the area to the layer bounds and cuts each plane down to that area. It then
		 * interleaves four CMYK bytes per pixel and converts them to 24-bit RGB with the
		 * container's secondary source as source profile and primary source as destination.
		 * Finally it packs the result into ARGB32.
		 */
		private void fillCmykWithProfile(Rectangle area, IntKeyMap<byte[]> map, boolean hasAlpha, int[] pixels)
		{
			Rectangle bounds = image.getBounds();

			final int CH_COUNT = 4;

			// The area is replaced by its clipped form, so the loops below index the pixels by the
			// clipped width and height.
			area = Rectangle.intersect(area, bounds);

			byte[][] tmpRed = new byte[1][], tmpGreen = new byte[1][], tmpBlue = new byte[1][], tmpBlack = new byte[1][];
			byte[] alpha = buildChannelArrays(map, colorMode.getBitsPerChannel(), tmpRed, tmpGreen, tmpBlue, tmpBlack);
			byte[] c=tmpRed[0],m=tmpGreen[0],y=tmpBlue[0],k=tmpBlack[0];

			// cut channels
			byte[] cChanArr = c;
			byte[] cMChanArr = m;
			byte[] yChanArr = y;
			byte[] kChanArr = k;
			byte[] buf = null;

			cChanArr = PixelOperations.cutMask(cChanArr, bounds, area);
			cMChanArr = PixelOperations.cutMask(cMChanArr, bounds, area);
			yChanArr = PixelOperations.cutMask(yChanArr, bounds, area);
			kChanArr = PixelOperations.cutMask(kChanArr, bounds, area);
			if (hasAlpha)
			{
				alpha = PixelOperations.cutMask(alpha, bounds, area);
			}

			// allocate buf
			buf = new byte[CH_COUNT * kChanArr.length];

			int p = 0;
			for (int i = 0; i < kChanArr.length; i++)
			{
				buf[p++] = cChanArr[i];
				buf[p++] = cMChanArr[i];
				buf[p++] = yChanArr[i];
				buf[p++] = kChanArr[i];
			}

			// buf - source CMYK pixels, without alpha

			PixelDataFormat dstPdf = PixelDataFormat.getRgb24Bpp();
			PsdImage psdImage = (PsdImage)image.getContainer();

			// convert CMYK->RGB
			int dstChanCnt = dstPdf.getChannelsCount();
			// Three bytes per pixel for the Rgb24Bpp destination; for example, a 10x2 area needs
			// 60 bytes.
			byte[] dst = new byte[(area.getWidth() * area.getHeight()) * dstChanCnt];
			convertPixels(area, buf, dst, psdImage.getSecondarySource(), psdImage.getPrimarySource(),
					PixelDataFormat.getCmyk(), dstPdf, psdImage.getColorPalette(), psdImage.getColorMode(),
					colorMode);

			// fill argb32 pixel buffer
			for (int row = 0; row < area.getHeight(); row++)
			{
				int pixIdx = row * area.getWidth();
				int srcIdx = row * area.getWidth();
				for (int col = 0; col < area.getWidth(); col++)
				{
					// Each three-byte group is read with byte 2 as red and byte 0 as blue. For
					// example, pixel 4 uses bytes 12 to 14, with byte 14 becoming red. Without
					// alpha the 0xff000000 constant makes the pixel opaque.
					pixels[pixIdx] = (hasAlpha ? (alpha[srcIdx] & 0xff) << 24 : 0xff000000)
							| (dst[srcIdx * dstPdf.getChannelsCount() + 2] & 0xff) << 16
							| (dst[srcIdx * dstPdf.getChannelsCount() + 1] & 0xff) << 8
							| (dst[srcIdx * dstPdf.getChannelsCount()] & 0xff);
					srcIdx++;
					pixIdx++;
				}
			}
		}

		/**
		 * Multichannel: planes 0 to 2 are inverted into R, G and B, so a stored 0 becomes 255.
		 * Alpha is copied without inversion.
		 */
		private void fillInvertedPixels(Rectangle area, IntKeyMap<byte[]> map, boolean hasAlpha, int[] pixels)
		{
			for (int y = 0; y < area.getHeight(); y++)
			{
				int index = y * area.getWidth();
				int offset = (area.getTop() + y) * image.getWidth();

				for (int x = 0; x < area.getWidth(); x++)
				{
					int sourceIndex = offset + (area.getLeft() + x);
					byte red = (byte)(255 - (map.get(0)[sourceIndex] & 0xff));
					byte green = (byte)(255 - (map.get(1)[sourceIndex] & 0xff));
					byte blue = (byte)(255 - (map.get(2)[sourceIndex] & 0xff));
					byte alpha = (byte) (hasAlpha ? (map.get(-1)[sourceIndex] & 0xff) : 0xff);

					pixels[index++] = (alpha & 0xff) << 24 | ((red & 0xff) << 16) | ((green & 0xff) << 8) | (blue & 0xff);
				}
			}
		}

		private void fillGrayscalePixels(Rectangle area, int[] pixels, IntKeyMap<byte[]> map)
		{
			// PixelSource supplies the alpha bits of each result. The gray byte then fills R, G
			// and B.
			PixelSource pixelSource = PixelSource.create(image, map);

			int areaHeight = area.getHeight();
			int areaWidth = area.getWidth();
			int areaTop = area.getTop();
			int imageWidth = image.getWidth();
			int areaLeft = area.getLeft();

			byte[] bs = map.get(0);
			int bytesPerChannel = (colorMode.getBitsPerChannel() / 8);
			// bc selects the last byte of each sample. At 16 bits, bytesPerChannel is 2 and bc is
			// 1, so the second byte of each pair is used.
			int bc = bytesPerChannel - 1;
			PsdImage imgcont = (PsdImage) image.getContainer();
			LoadOptions options = imgcont.getLayerAndMaskInfo().getLoadOptions();
			// The plain path runs when there is no tertiary source, no load options, or ICC
			// conversion is turned off in the options.
			if (imgcont.getTertiarySource() == null || options == null || !options.getUseIccProfileConversion())
			{
				for (int y = 0; y < areaHeight; y++)
				{
					int index = y * areaWidth;
					int offset = (areaTop + y) * imageWidth * bytesPerChannel;
					for (int x = 0; x < areaWidth; x++)
					{
						int so = offset + bc + (areaLeft + x) * bytesPerChannel;
						int result = pixelSource.getPixel(x, y, so);
						byte b = bs[so];
						result |= (b & 0xff) << 16 | (b & 0xff) << 8 | (b & 0xff);

						pixels[index++] = result;
					}
				}
			}
			else
			{
				// Transforms from the tertiary source profile to the primary source profile. Each
				// gray byte is mapped to three RGB bytes through the reused rgb buffer.
				ColorTransformer xform = new ColorTransformer(imgcont.getTertiarySource().getStream(),
						imgcont.getPrimarySource().getStream(), false, false);

				byte[] rgb = new byte[3];
				for (int y = 0; y < areaHeight; y++)
				{
					int index = y * areaWidth;
					int offset = (areaTop + y) * imageWidth * bytesPerChannel;
					for (int x = 0; x < areaWidth; x++)
					{
						int so = offset + bc + (areaLeft + x) * bytesPerChannel;
						byte aub = bs[so];
						xform.getColor(aub, rgb);
						int result = pixelSource.getPixel(x, y, so);
						result |= (rgb[0] & 0xff) << 16 | (rgb[1] & 0xff) << 8 | (rgb[2] & 0xff);

						pixels[index++] = result;
					}
				}
			}
		}

		/**
		 * The palette holds three 256-entry runs. Index i reads red at i, green at i+256 and blue
		 * at i+512, and every pixel is opaque.
		 */
		private void fillIndexedPixels(Rectangle area, IntKeyMap<byte[]> map, int[] pixels)
		{
			for (int y = 0; y < area.getHeight(); y++)
			{
				int index = y * area.getWidth();
				int offset = (area.getTop() + y) * image.getWidth();

				for (int x = 0; x < area.getWidth(); x++)
				{
					int sourceIndex = offset + (area.getLeft() + x);
					// The index is taken as unsigned, covering 0 to 255.
					int colorIndex = map.get(0)[sourceIndex] & 0xff;
					int red = palette.getArgb32Color(colorIndex);
					int grn = palette.getArgb32Color(colorIndex + 256);
					int blu = palette.getArgb32Color(colorIndex + 512);
					pixels[index++] = 0xff000000 | red << 16 | grn << 8 | blu;
				}
			}
		}

		//
		// fill LAB pixels
		//
		private void fillLabPixels(Rectangle area, IntKeyMap<byte[]> map, int[] pixels, boolean hasAlpha)
		{
			// One-element arrays act as out parameters for the ColorConverter2 calls.
			double[] x = new double[]{ 0.0 };
			double[] y = new double[]{ 0.0 };
			double[] z = new double[]{0.0};
			byte[] r = new byte[]{0}, g = new byte[]{0}, b = new byte[]{0};

			for (int j = 0; j < area.getHeight(); j++)
			{
				int index = j * area.getWidth();
				int offset = (area.getTop() + j) * image.getWidth();
				for (int i = 0; i < area.getWidth(); i++)
				{
					int idx = offset + (area.getLeft() + i);
					byte l = map.get(0)[idx];
					byte a = map.get(1)[idx];
					byte vb = map.get(2)[idx];
					// L is scaled from 0–255 to 0–100, while a and b are shifted by 128 into -128
					// to 127. For example, L 255 becomes 100 and a 128 becomes 0.
					double lk = (l & 0xff) / 255.0 * 100.0;
					double av = (a & 0xff) - 128.0;
					double vbv = (vb & 0xff) - 128.0;

					// Outputs are reset before each call, so no value carries over from the
					// previous pixel.
					x[0] = 0;
					y[0] = 0;
					z[0] = 0;

					ColorConverter2.labToXyz(lk, av, vbv, x, y, z);

					r[0] = g[0] = b[0] = 0;
					ColorConverter2.xyzToRgb(x[0], y[0], z[0], r, g, b);

					// Alpha comes from the -1 plane when present; otherwise the pixel is opaque.
					int out = hasAlpha ? (map.get(-1)[idx] & 0xff) << 24 : 0xff000000;
					out |= (r[0] & 0xff) << 16;
					out |= (g[0] & 0xff) << 8;
					out |= (b[0] & 0xff);

					pixels[index++] = out;
				}
			}

		}
	}

	private final IColorPalette palette;
	private PsdLayer image;
	private PsdHeader colorMode;
    /**
     * Returned by getRawDataSettings. loadRawData writes into the settings passed to it instead.
     */
    private final RawDataSettings rawDataSettings = new RawDataSettings();

    public PsdPixelLoader(PsdLayer image, IColorPalette palette, PsdHeader colorMode)
    {
        this.image = image;
        this.palette = palette;
        this.colorMode = colorMode;
    }

    /**
     * False when no header is set; otherwise true only for mode 4 (CMYK).
     */
    @Override
    public final boolean isRawDataAvailable()
    {
        // raw data is only provided for CMYK
        return colorMode != null && colorMode.getColorMode() == 4;
    }

    @Override
    public final RawDataSettings getRawDataSettings()
    {
        return rawDataSettings;
    }

	/**
    Gets the image.
	*/
	public final PsdLayer getImage()
	{
		return image;
	}
	/**
    Sets the image.
	*/
	public final void setImage(PsdLayer value)
	{
		image = value;
	}

	/**
    Gets the color mode.
	*/
	public final PsdHeader getColorMode()
	{
		return colorMode;
	}
	/**
    Sets the color mode.
	*/
	public final void setColorMode(PsdHeader value)
	{
		colorMode = value;
	}

	@Override
	public final void loadPartialArgb32Pixels(Rectangle rect, IPartialArgb32PixelLoader loader)
	{
		// rect serves as both the bounds and the data rectangle. RegionProcessor drives the paint
		// call.
		ArgbRowLoader pixelLoader = new ArgbRowLoader(image, palette, image.getHeader(), rect, loader, rect);
		RegionProcessor.process(rect, pixelLoader);
	}

	@Override
	public final void loadRawData(Rectangle rect, RawDataSettings settings, IPartialRawDataLoader loader)
	{
		// The caller's settings receive the line size here and the pixel format during paint.
		RawDataRowLoader pixelLoader = new RawDataRowLoader(image, image.getHeader(), rect, loader, rect, settings);
		RegionProcessor.process(rect, pixelLoader);
	}

    public static void convertPixels(Rectangle srcRect, byte[] srcArr, byte[] dstArr, StreamSource secondarySource, StreamSource primarySource, PixelDataFormat psdPixelFormat, PixelDataFormat dstFormat, Object palette, int primaryColorMode, PsdHeader header)
    {
        // Delegates with a layerMode of 0.
        convertPixels(srcRect, srcArr, dstArr, secondarySource, primarySource, psdPixelFormat, dstFormat, palette, primaryColorMode, header, 0);
    }

    // convert pixels according to profiles
    // PsdImage.PrimarySource - color profile
    public static void convertPixels(Rectangle srcRect, byte[] srcArr, byte[] dstArr, StreamSource secondarySource, StreamSource primarySource, PixelDataFormat srcFormat, PixelDataFormat dstFormat, Object palette, int primaryColorMode, PsdHeader header, int layerMode)
    {
        // Source and destination row strides are width times channel count; for example, CMYK over
        // a width of 10 gives 40 source bytes per row, and RGB gives 30 destination bytes.
        ChannelTransformConverter colorConv = new ChannelTransformConverter();
        colorConv.initialize(
                srcRect.getWidth(),
                srcRect.getHeight(),
                srcRect.getWidth() * srcFormat.getChannelsCount(), null,
                srcFormat,
                srcRect,
                null,
                dstFormat,
                srcRect.getWidth() * dstFormat.getChannelsCount(),
                0,
                null,
                null,
                0,
                palette,
                primaryColorMode
        );

        // source profile
        final StreamContainer spc = createStreamContainer(secondarySource.getStream());
        // default profile
        StreamContainer dpc = primarySource != null ? createStreamContainer(primarySource.getStream()) : IccProfiles.getSrgbV4Profile().getStreamContainer();
        // The destination profile falls back to sRGB v4 when primarySource is null. Both
        // containers are released in finally, even if conversion throws.
        try
        {
            colorConv.initialize(spc, dpc, false, true);
            colorConv.convert(srcRect, srcArr, 0, dstArr, 0);
        }
        finally
        {
            StreamCache2.releaseContainer(spc);
            StreamCache2.releaseContainer(dpc);
        }
   }

    private static StreamContainer createStreamContainer(Stream secondarySource)
    {
        // Rewinds the stream so the profile is read from its start, whatever earlier reads left
        // the position at.
        secondarySource.setPosition(0);
        StreamContainer spc = new StreamContainer(secondarySource);
        return spc;
    }
}
