/*
 * Represents an EPS image whose content is a 1-bit bitmap, held three ways: a BitArray2 of pixels,
 * the same bits packed into bytes, and hex data that refers to that byte array. initFromImage
 * fills all three from any raster. It rounds the width down to a multiple of 8, scales the height
 * to match and thresholds each pixel by brightness. The raster thumbnail from the base class and a
 * preview parsed lazily from the hex data make up the frame list, which resize, export and
 * disposal all walk. The preview is cached in a field and must be dropped whenever initFromImage
 * rewrites the hex data, so that it is parsed again.
 */
package com.belvovio.editor.internal.c.a.pd.internal.metafile2;

import com.belvovio.editor.internal.imaging.internal.eps.EpsParser;
import com.belvovio.editor.internal.imaging.internal.eps.EpsConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers.VectorAwareHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.collections2.BitArray2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ProcessingToggle;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageExporter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.JpegOptions2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageOptionsBase2;
import com.belvovio.editor.internal.imaging.jpeg.JpegImage2;

public class EpsBitmapImage extends VectorImage2
{
	/**
	 * Cached preview parsed from the hex data; it stays null until getPreview first finds hex
	 * data, and initFromImage resets it to null.
	 */
	private RasterImage4 preview = null;

	EpsBitmapImage(boolean useDefaultSettings)
	{
		super(useDefaultSettings);
	}

	public static EpsBitmapImage create(boolean useDefaultSettings)
	{
		return new EpsBitmapImage(useDefaultSettings);
	}

	@Override
	public int getChannelCount()
	{
		// Always one channel, matching the single bit per pixel that initFromImage writes.
		return 1;
	}

	@Override
	public boolean hasData()
	{
		// The image has data if it holds at least one hex byte or a decoded raster; getFrameList
		// and applyResize do nothing when this is false.
		return (getHexData() != null && getHexData().length > 0) || getRaster() != null;
	}

	public RasterImage4 getPreview()
	{
		// The preview is parsed only once. Later calls return the cached object even if setHexData
		// has replaced the bytes since, because only initFromImage clears the cache.
		if (getHexData() != null && getHexData().length > 0 && this.preview == null)
			this.preview = EpsParser.parsePreview(this);
		return this.preview;
	}

	public int computeBitsPerPixel()
	{
		return this.width;
	}

	/**
	 * Image width in pixels.
	 */
	private int width;

	/**
	 * Sets image width in pixels.
	 *
	 * @param value The image width in pixels.
	 */
	public void setWidth(int value)
	{
		this.width = value;
	}

	public int computeSize()
	{
		return this.height;
	}

	/**
	 * Image height in pixels.
	 */
	private int height;

	/**
	 * Sets image height in pixels.
	 *
	 * @param value The image height in pixels.
	 */
	public void setHeight(int value)
	{
		this.height = value;
	}

	/**
	 * Image Bit Depth.
	 */
	private int bitDepth;

	/**
	 * Gets Image Bit Depth.
	 */
	public int getBitDepth()
	{
		return this.bitDepth;
	}

	/**
	 * Sets image Bit Depth.
	 *
	 * @param value The Bit Depth.
	 */
	public void setBitDepth(int value)
	{
		this.bitDepth = value;
	}

	/**
	 * Hex data length in lines.
	 */
	private int hexLineCount;

	/**
	 * Gets hexadecimal data line count.
	 */
	public int getHexLineCount()
	{
		return this.hexLineCount;
	}

	/**
	 * Sets hexadecimal data line count.
	 *
	 * @param value The hexadecimal data line count.
	 */
	public void setHexLineCount(int value)
	{
		this.hexLineCount = value;
	}

	/**
	 * Image data.
	 */
	private byte[] hexData;
	{{
		// Runs during construction, while packedBits is still null, so a new instance starts with
		// no hex data and hasData then depends on the raster alone.
		hexData = getPackedBits();
	}}

	/**
	 * Gets hexadecimal data.
	 */
	public byte[] getHexData()
	{
		return this.hexData;
	}

	/**
	 * Sets hexadecimal data.
	 *
	 * @param value The value.
	 */
	public void setHexData(byte[] value)
	{
		this.hexData = value;
	}

	/**
	 * Packed bits.
	 */
	private byte[] packedBits;

	/**
	 * Gets packed bits.
	 */
	public byte[] getPackedBits()
	{
		return this.packedBits;
	}

	/**
	 * Sets packed bits.
	 *
	 * @param value The value.
	 */
	public void setPackedBits(byte[] value)
	{
		this.packedBits = value;
	}

	/**
	 * Bit array.
	 */
	private BitArray2 bits;

	/**
	 * Gets bit array.
	 */
	public BitArray2 getBits()
	{
		return this.bits;
	}

	/**
	 * Sets bit array.
	 *
	 * @param value The value.
	 */
	public void setBits(BitArray2 value)
	{
		this.bits = value;
	}

	public static EpsBitmapImage fromImage(Metafile metafile)
	{
		return EpsConverter.toInterchange(metafile);
	}

	public Metafile toImage()
	{
		return Metafile.fromSource(this);
	}

	@Override
	public ObjectList<RasterImage2> getFrameList()
	{
		// The raster comes first and the preview second; with no data the list stays empty and the
		// preview is never parsed.
		ObjectList<RasterImage2> frames = new ObjectList<RasterImage2>();
		if (!hasData())
			return frames;

		if (getRaster() != null)
		{
			frames.addItem(getRaster());
		}

		if (getPreview() != null)
		{
			frames.addItem(getPreview());
		}

		return frames;
	}

	@Override
	protected void applyResize(int width, int height, int resizeType)
	{
		if (!hasData())
			return;

		JpegImage2 raster = getRaster();
		if (raster != null)
		{
			raster.resize(width, height, resizeType);
		}

		// Both frames are resized to the same target so they stay in step; getPreview may parse
		// the preview here just so it can be resized.
		RasterImage4 preview = getPreview();
		if (preview != null)
		{
			preview.resize(width, height, resizeType);
		}
	}

	@Override
	protected void initFromImage(RasterImage2 image)
	{
		int width = image.getWidth();
		int height = image.getHeight();
		// Width is rounded down to a multiple of 8 so each row fills whole bytes, and height is
		// scaled by the same ratio; for example, 203 x 100 becomes 200 x round(200 / 203 * 100) =
		// 99.
		width = width - (width % 8);
		height = TypeHelper.round(width / (float) image.getWidth() * image.getHeight());
		int totalPixelCount = width * height;
		int wcount = width / 4;
		// Hex characters per row; a line holds at most 254 of them
		if (wcount > 254)
		{
			int scount = height * wcount;
			// Ceiling division of all hex characters by 254; for example, width 2048 gives 512 per
			// row, and with height 100 that is 51200 / 254 = 201 remainder 146, so 202 lines.
			this.hexLineCount = scount / 254 + (scount % 254 > 0 ? 1 : 0);
		}
		else
		{
			// Rows short enough to fit on one line get one line each.
			this.hexLineCount = height;
		}

		setBboxLowerLeft(new Point2(0, 0));
		setBboxUpperRight(new Point2(width, height));

		setComments(StringUtils.format("{0} {1} {2} {3}", new Object[] { 0, 0, width, height }));

		this.height = height;
		this.width = width;
		this.bitDepth = 1;
		Color2[] colors = null;
		// Pixels are read directly only when the source is a RasterImage4 that already has the
		// snapped size. Otherwise it is saved as JPEG to a memory stream, reloaded, resized if
		// needed and read, and the image is closed and the stream disposed even if a step throws.
		if (TypeHelper.isOfType(image, RasterImage4.class) && image.getWidth() == width
			&& image.getHeight() == height)
		{
			colors = TypeHelper.cast(image, RasterImage4.class)
				.loadPixels(image.getBounds());
		}
		else
		{
			MemoryStream2 ms = new MemoryStream2();
			try
			{
				image.save(ms, new JpegOptions2(), Rectangle2.getEmpty());
				ms.setPosition(0);
				JpegImage2 img = TypeHelper.cast(RasterImage2.load(ms), JpegImage2.class);
				try
				{
					if (image.getWidth() != width || image.getHeight() != height)
					{
						img.resize(width, height);
					}

					colors = img.loadPixels(img.getBounds());
				}
				finally
				{
					if (img != null)
						img.close();
				}
			}
			finally
			{
				ms.dispose();
			}
		}

		BitArray2 pixels = new BitArray2(totalPixelCount);
		for (int x = 0; x < width; x++)
			for (int y = 0; y < height; y++)
				pixels.set(x + y * width, colors[x + y * width].getBrightness() <= 0.5f);
		// The division is exact because width is a multiple of 8; for example, 200 x 99 = 19800
		// pixels pack into 2475 bytes.
		int byteBufferLength = totalPixelCount / 8;

		this.bits = pixels;
		this.packedBits = new byte[byteBufferLength];
		pixels.copyTo(this.packedBits, 0);
		// Hex data refers to the same array as packedBits, so a later write through either one
		// shows in both.
		this.hexData = getPackedBits();
		// The old preview was parsed from the previous hex data, so it is disposed and cleared for
		// getPreview to parse again.
		if (this.preview != null)
		{
			this.preview.dispose();
			this.preview = null;
		}
	}

	@Override
	protected void releaseManagedResources()
	{
		if (this.preview != null)
		{
			// Only the preview is disposed here; the base class then disposes and clears the
			// raster.
			this.preview.dispose();
		}

		super.releaseManagedResources();
	}

	@Override
	protected RasterImage2 getImage2Export(
		ImageOptionsBase2 settings,
		Rectangle2 bounds,
		ImageExporter inputHandler)
	{
		throw new UnsupportedOperationException("This method must not be called!");
	}

	/**
	 * Any flag other than 4 hands this image itself, marked false, to a VectorAwareHandler, and
	 * gives every other handler the frame chosen by getBestImage.
	 */
	@Override
	public ProcessingToggle getExportToggle(
		ImageOptionsBase2 settings,
		Rectangle2 desiredBounds,
		ImageExporter signal)
	{
		// Flag value 4 asks for a freshly rendered frame
		if (getFlags() == 4)
			return new ProcessingToggle(createFrame(settings), true);
		else
			return signal instanceof VectorAwareHandler
				? new ProcessingToggle(this, false)
				: getBestImage();
	}

	@Override
	protected void afterEncode()
	{
	}
}
