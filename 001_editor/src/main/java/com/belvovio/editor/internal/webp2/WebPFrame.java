/*
 * Represents one WebP frame: it stores its own size, bit depth, position offsets and delay, and
 * takes its pixels from a data loader that a constructor attaches. The legacy-image and FrameData
 * constructors attach a loader, while the width/height constructor attaches none and fixes the
 * depth at 32 bits. Once a WebPImage2 sets itself as the container, the frame uses that image's
 * memory manager. The FrameLayout accessors and the frame-timing getters read and write the same
 * delay and offset fields.
 */
package com.belvovio.editor.internal.webp2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitstream.WebpAnimatedRasterImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitstream.WebpStaticRasterImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.frames.FrameData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ApngFrame2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterCachedImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataProvider;
import com.belvovio.editor.internal.io.streams.Stream2;

import java.io.OutputStream;

public class WebPFrame extends RasterCachedImage2 implements ApngFrame2, FrameLayout
{
	private int height;

	private boolean alpha;

	private short offsetX;

	private short offsetY;

	private short delayTime;

	private final int bitsPerPixel;

	private int width;

	/**
	 * Size and depth come from the given image, which is then wrapped as this frame's pixel
	 * source.
	 */
	public WebPFrame(RasterImage4 legacyImage)
	{
		width = legacyImage.getWidth();
		height = legacyImage.getHeight();
		bitsPerPixel = legacyImage.getBitsPerPixel();
		setDataLoader(new WebpStaticRasterImage(legacyImage));
	}

	public WebPFrame(int width, int height)
	{
		this.width = width;
		this.height = height;
		// No data loader is set here, so hasAlpha falls back to the alpha field, which stays
		// false.
		this.bitsPerPixel = 32;
	}

	WebPFrame(FrameData frameData)
	{
		WebpAnimatedRasterImage image = new WebpAnimatedRasterImage(frameData);
		this.width = frameData.getWidth();
		this.height = frameData.getHeight();
		this.alpha = image.isAnimated();
		// The cast to short keeps only the low 16 bits, so a delay of 40000 is stored as -25536.
		this.delayTime = (short) frameData.getDelayTime();
		this.bitsPerPixel = WebpAnimatedRasterImage.getPixelSize();
		setDataLoader(image);
	}

	@Override
	public int getBitsPerPixel()
	{
		return bitsPerPixel;
	}

	@Override
	public int getHeight()
	{
		return height;
	}

	@Override
	public int getWidth()
	{
		return width;
	}

	@Override
	public boolean hasAlpha()
	{
		// The loader types are checked in order: an animated loader answers through isAnimated,
		// and a RasterImage4 loader answers through its own hasAlpha. With no loader, or a loader
		// of another type, the stored alpha field is returned.
		RawDataProvider dataLoader = getDataLoader();
		if (dataLoader != null)
		{
			WebpAnimatedRasterImage animatedImage = TypeHelper.tryCast(dataLoader, WebpAnimatedRasterImage.class);
			if (animatedImage != null)
			{
				return animatedImage.isAnimated();
			}

			RasterImage4 image = TypeHelper.tryCast(dataLoader, RasterImage4.class);
			if (image != null)
			{
				return image.hasAlpha();
			}
		}

		return alpha;
	}

	@Override
	public MemoryManager getMemoryManager()
	{
		RasterImage2 container = getContainer();
		// A frame that belongs to an image shares that image's memory manager. A frame on its own
		// uses the base class manager.
		return container != null ? container.getMemoryManager() : super.getMemoryManager();
	}

	@Override
	public short getDelayTime()
	{
		return delayTime;
	}

	@Override
	public void setDelayTime(short value)
	{
		delayTime = value;
	}

	@Override
	public short getOffsetX()
	{
		return offsetX;
	}

	@Override
	public void setOffsetX(short value)
	{
		offsetX = value;
	}

	@Override
	public short getOffsetY()
	{
		return offsetY;
	}

	@Override
	public void setOffsetY(short value)
	{
		offsetY = value;
	}

	@Override
	public final int getFrameTime()
	{
		// These getters widen the same short fields that the FrameLayout setters write, so setting
		// a delay or offset changes both views.
		return delayTime;
	}

	@Override
	public final int getFrameTop()
	{
		return offsetY;
	}

	@Override
	public final int getFrameLeft()
	{
		return offsetX;
	}

	@Override
	public final int getDisposalMethod()
	{
		return 1;
	}

	@Override
	public final RasterImage4 getFullFrame()
	{
		// The frame is its own full frame, so no composition with earlier frames takes place here.
		return this;
	}

	@Override
	protected void saveData(OutputStream stream)
	{
		throw new NotImplementedException();
	}

	@Override
	protected void saveData(Stream2 stream)
	{
		throw new NotImplementedException();
	}

	@Override
	protected void updateDimensions(int newWidth, int newHeight)
	{
		// Only the fields that back getWidth and getHeight change here.
		width = newWidth;
		height = newHeight;
	}
}
