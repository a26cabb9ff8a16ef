/*
 * Represents a multi-page WebP image as an ordered list of WebPFrame pages plus a WebPMetadata
 * object. Every constructor first runs the private metadata/options constructor and then fills the
 * list in one of three ways: decoding a stream through FrameIterator, wrapping a source image, or
 * creating one blank frame. After that, selectDefaultPage makes the first frame the default page
 * and the source of the image's pixels. Frames join through addBlock or insertBlock, which set
 * this image as their container, so they share its memory manager. Loading copies header values
 * into the metadata, and saving builds a header from that metadata and encodes the frames in list
 * order.
 */
package com.belvovio.editor.internal.webp2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NullReferenceException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitstream.RawDataWrapper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitstream.WebpHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitstream.WebpWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.frames.FrameData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.IntRasterBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.framereader.FrameIterator;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.MultiPageImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PageExportingAction2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.QuantizationOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterCachedImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.WebPMetadata;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.io.streams.FileStream2;
import com.belvovio.editor.internal.io.streams.Stream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.model3.Model;

import java.io.InputStream;
import java.util.Iterator;

/**
 *  Implements a class for operations with WebP images.
 */
public final class WebPImage2 extends RasterImage3 implements MultiPageImage
{
	/**
	 * This is filled from the decoded header in loadFrames and read back when building the header
	 * in saveData.
	 */
	private final WebPMetadata metadata;

	/**
	 * List order is the page order that getPages returns and the order in which saveData writes
	 * frames.
	 */
	private final ObjectList<WebPFrame> frames = new ObjectList<WebPFrame>();

	/**
	 * Only selectDefaultPage sets this, so later additions or removals do not change it.
	 */
	private WebPFrame defaultPage;

	/**
	 Initializes new instance of {@link WebPImage2} class.
	 @param stream Source stream with image data.
	 */
	public WebPImage2(InputStream stream)
	{
		this(Stream2.fromJava(stream));
	}

	/**
	 Initializes new instance of {@link WebPImage2} class.
	 @param stream Source stream with image data.
	 */
	WebPImage2(Stream2 stream)
	{
		this(stream, null);
	}

	/**
	 Initializes new instance of {@link WebPImage2} class.
	 @param stream Source stream with image data.
	 @param loadOptions The image load options.
	 */
	public WebPImage2(InputStream stream, ImageLoadOptions loadOptions)
	{
		this(Stream2.fromJava(stream), loadOptions);
	}

	/**
	 Initializes new instance of {@link WebPImage2} class.
	 @param stream Source stream with image data.
	 @param loadOptions The image load options.
	 */
	WebPImage2(Stream2 stream, ImageLoadOptions loadOptions)
	{
		// The order matters: the options go to the image first, frames are then decoded, and only
		// then is a default page chosen, because choosing one needs frame 0 to exist.
		this(new WebPMetadata(), loadOptions);
		loadFrames(stream, loadOptions);
		selectDefaultPage();
	}

	/**
	 Initializes new instance of {@link WebPImage2} class.
	 @param filePath The image path.
	 */
	public WebPImage2(String filePath)
	{
		this(filePath, null);
	}

	/**
	 Initializes new instance of {@link WebPImage2} class.
	 @param filePath The image path.
	 @param loadOptions The image load options.
	 */
	public WebPImage2(String filePath, ImageLoadOptions loadOptions)
	{
		this(new WebPMetadata(), loadOptions);

		// The stream is closed in the finally block even when decoding throws. Each frame runs
		// cacheData inside loadFrames before that close happens.
		FileStream2 stream = new FileStream2(filePath, 3);
		try
		{
			loadFrames(stream, loadOptions);
		}
		finally
		{
			stream.close();
		}

		selectDefaultPage();
	}

	/**
	 Initializes new instance of {@link WebPImage2} class.
	 @param sourceImage The source image.
	 */
	public WebPImage2(RasterImage4 sourceImage)
	{
		this(sourceImage, null);
	}

	/**
	 Initializes new instance of {@link WebPImage2} class.
	 @param sourceImage The source image.
	 @param loadOptions The image load options.
	 */
	public WebPImage2(RasterImage4 sourceImage, ImageLoadOptions loadOptions)
	{
		this(new WebPMetadata(), loadOptions);

		// When the source is another WebPImage2, each of its pages that is a RasterCachedImage2
		// becomes a new frame. Any other source image becomes a single frame.
		WebPImage2 webPImage = TypeHelper.tryCast(sourceImage, WebPImage2.class);
		if (webPImage != null)
		{
			for (RasterImage2 page : webPImage.getPages())
			{
				RasterCachedImage2 rasterImage = TypeHelper.tryCast(page, RasterCachedImage2.class);
				if (rasterImage != null)
				{
					addBlock(new WebPFrame(rasterImage));
				}
			}
		}
		else
		{
			addBlock(new WebPFrame(sourceImage));
		}

		selectDefaultPage();
	}

	/**
	 Initializes new instance of {@link WebPImage2} class.
	 @param width The width.
	 @param height The height.
	 @param metadata The metadata.
	 */
	public WebPImage2(int width, int height, WebPMetadata metadata)
	{
		this(width, height, metadata, null);
	}

	/**
	 Initializes new instance of {@link WebPImage2} class.
	 @param width The width.
	 @param height The height.
	 @param metadata The metadata.
	 @param loadOptions The image load options.
	 */
	public WebPImage2(int width, int height, WebPMetadata metadata, ImageLoadOptions loadOptions)
	{
		this(metadata, loadOptions);

		WebPFrame frame = new WebPFrame(width, height);
		// This creates one blank frame of the given size, with a depth of 32 bits.
		addBlock(frame);
		selectDefaultPage();
	}

	WebPImage2(Stream2 stream, ImageLoadOptions loadOptions, MemoryManager renderContext)
	{
		this(new WebPMetadata(), loadOptions);
		// The render context is set before decoding, so frames added during loading get it when
		// they ask their container for a memory manager.
		setMemoryManager(renderContext, true);
		loadFrames(stream, loadOptions);
		selectDefaultPage();
	}

	private WebPImage2(int width, int height, int bitsPerPixel, ColorPalette3 rawPalette)
	{
		this(width, height, new WebPMetadata());
	}

	private WebPImage2(WebPMetadata metadata, ImageLoadOptions loadOptions)
	{
		// A null metadata argument is replaced with an empty one, so the metadata field is never
		// null.
		if (metadata == null)
		{
			metadata = new WebPMetadata();
		}

		this.metadata = metadata;

		// Load options are applied only when given, and loadFrames applies them again to each
		// decoded frame.
		if (loadOptions != null)
		{
			applyLoadOptions(loadOptions);
		}
	}

	public static WebPImage2 create(int width, int height, int bitsPerPixel, ColorPalette3 rawPalette)
	{
		return new WebPImage2(width, height, bitsPerPixel, rawPalette);
	}

	/**
	 Gets the image metadata.
	 @return The metadata.
	 */
	public final WebPMetadata getMetadata()
	{
		return metadata;
	}

	@Override
	public RasterImage2[] getPages()
	{
		// A new array is built on each call, so changing it does not change the frame list.
		return frames.toArray(new WebPFrame[0]);
	}

	@Override
	public int getPageCount()
	{
		return frames.size();
	}

	@Override
	@Deprecated
	public RasterImage2 getDefaultPage()
	{
		return this.defaultPage;
	}

	@Override
	public long getFileFormat()
	{
		return 2048L;
	}

	@Override
	public boolean hasAlpha()
	{
		return super.hasAlpha();
	}

	@Override
	public PageExportingAction2 getPageExportingAction()
	{
		return null;
	}

	@Override
	public void setPageExportingAction(PageExportingAction2 value)
	{
		// Every call throws, and the getter above always returns null.
		throw new NotSupportedException("WebPImage does not support batch export mode.");
	}

	@Override
	public final void addPage(RasterImage4 page)
	{
		if (page == null)
		{
			throw new ArgumentNullException("page");
		}

		// The page is wrapped in a new frame, so the caller's object is not inserted itself.
		addBlock(new WebPFrame(page));
	}

	public final void addBlock(FrameLayout block)
	{
		verifyNotDisposed();

		if (block == null)
		{
			throw new ArgumentNullException("block");
		}

		// Only a WebPFrame is stored and given this image as its container; any other FrameLayout
		// is not added.
		WebPFrame frameBlock = TypeHelper.tryCast(block, WebPFrame.class);
		if (frameBlock != null)
		{
			frames.addItem(frameBlock);
			frameBlock.setContainer(this);
		}
	}

	public final void clearBlocks()
	{
		verifyNotDisposed();
		frames.clear();
	}

	public final void insertBlock(int index, FrameLayout block)
	{
		verifyNotDisposed();

		if (block == null)
		{
			throw new ArgumentNullException("block");
		}

		WebPFrame frameBlock = TypeHelper.tryCast(block, WebPFrame.class);
		// A frame that is owned by a different image is rejected, while a frame with no owner or
		// owned by this image may be inserted.
		if (frameBlock != null && frameBlock.getContainer() != null && frameBlock.getContainer() != this)
		{
			throw new ArgumentOutOfRangeException("block", "The block belongs to other image and cannot be inserted into this GIF image.");
		}

		frames.insertItem(index, frameBlock);

		if (frameBlock != null)
		{
			frameBlock.setContainer(this);
		}
	}

	public final void removeBlock(FrameLayout block)
	{
		verifyNotDisposed();

		if (block == null)
		{
			throw new ArgumentNullException("block");
		}

		WebPFrame frameBlock = TypeHelper.tryCast(block, WebPFrame.class);
		// Any frame whose container is not this image is rejected, including a frame with no
		// owner.
		if (frameBlock != null && frameBlock.getContainer() != this)
		{
			throw new ArgumentOutOfRangeException("block", "The block does not belong to the current GIF image.");
		}

		frames.removeItem(frameBlock);

		if (frameBlock != null)
		{
			// Clearing the owner after removal lets the frame be inserted into another image
			// later.
			frameBlock.setContainer(null);
		}
	}

	public static WebPImage2 open(Stream2 stream, ImageLoadOptions loadOptions, MemoryManager renderContext)
	{
		return new WebPImage2(stream, loadOptions, renderContext);
	}

	@Override
	protected boolean doUseRecursion(int loadingFlags)
	{
		return true;
	}

	@Override
	protected void saveData(Stream2 stream)
	{
		WebpHeader header = new WebpHeader();
		// Size comes from the current image, and animation is switched on only for more than one
		// page: one frame is written as not animated and three frames as animated.
		header.setRiffSize(metadata.getRiffSize());
		header.setWidth(getWidth());
		header.setHeight(getHeight());
		header.setAnimated(getPageCount() > 1);
		header.unpackFlags(metadata.getFlags());
		header.setAlphaLength(metadata.getAlphaLength());
		header.unpackFlags(metadata.getBlendFlags());
		header.setIccProfile(metadata.getAlphaLength() > 0);
		if (header.hasIccProfile() || header.isAnimated())
		{
			header.setLoopCount(1448097880); // "VP8X"
		}

		if (header.isAnimated())
		{
			header.setBackColor((int) metadata.getOriginX());
			header.setDuration((short) metadata.getDuration());
		}

		// The file header is written before any frame, and finishRiffSize runs only after the last
		// frame.
		WebpWriter writer = new WebpWriter(stream, header, getMemoryManager());
		writer.writeFileHeader();

		IntRasterBuffer previousBuffer = null;
		Iterator<WebPFrame> iterator = this.frames.iterator();
		try
		{
			while (iterator.hasNext())
			{
				WebPFrame frame = iterator.next();
				// Null entries in the list are skipped and produce no output.
				if (frame == null)
				{
					continue;
				}

				FrameData frameData = new FrameData(this.getMemoryManager());
				try
				{
					// Each frame is encoded with the buffer left by the previous frame, which is
					// null for the first one. Detaching the buffer from frameData before dispose
					// carries it over to the next frame.
					frameData.setBuffer(previousBuffer);
					frameData.encodeFrame(frame, false);
					writer.writeImage(frameData);

					previousBuffer = frameData.getBuffer();
					frameData.setBuffer(null);
				}
				finally
				{
					frameData.dispose();
				}
			}
		}
		finally
		{
			// The iterator is disposed only if it implements Disposable. The last carried-over
			// buffer is closed here, whether the loop ends normally or by an exception.
			if (TypeHelper.isInstanceOf(iterator, Disposable.class))
			{
				((Disposable) iterator).dispose();
			}

			if (previousBuffer != null)
			{
				previousBuffer.close();
			}
		}

		writer.finishRiffSize();
	}

	@Override
	protected void releaseManagedResources()
	{
		super.releaseManagedResources();
		// The frames are dropped after the base resources are released.
		this.frames.clear();
	}

	@Override
	protected void updateDimensions(int width, int height)
	{
	}

	private void selectDefaultPage()
	{
		// Loading or construction must have produced a frame at index 0, or no default page can be
		// chosen.
		if (this.frames.get_Item(0) == null)
		{
			throw new NullReferenceException("The image don't contain frames");
		}

		this.defaultPage = this.frames.get_Item(0);
		// The image's own pixel data is read through the first frame from here on.
		setDataLoader(new RawDataWrapper(this.defaultPage));
	}

	private void loadFrames(Stream2 stream, ImageLoadOptions loadOptions)
	{
		final WebpHeader header = new WebpHeader();
		// The header is passed to the iterator and read only after the loop, once every frame has
		// been consumed.
		Iterator<FrameData> iterator = new FrameIterator(stream, this, header, loadOptions).iterator();
		try
		{
			while (iterator.hasNext())
			{
				FrameData frameData = iterator.next();
				WebPFrame webPFrame = new WebPFrame(frameData);
				// Each frame is added first so that it already has this image as its container,
				// which gives it the shared memory manager before options and caching run.
				addBlock(webPFrame);

				if (loadOptions != null)
				{
					webPFrame.applyLoadOptions(loadOptions);
				}

				// Frame data is cached inside the loop, while the source stream is still open.
				webPFrame.cacheData();
			}
		}
		finally
		{
			if (TypeHelper.isInstanceOf(iterator, Disposable.class))
			{
				((Disposable) iterator).dispose();
			}
		}

		// The int from the header is read as unsigned 32 bits, so -1 is stored as 4294967295.
		// Duration is masked the same way to 16 bits, so -1 becomes 65535.
		this.metadata.setRiffSize(header.getOriginX() & 0xFFFFFFFFL);
		this.metadata.setDuration(header.getDuration() & 0xFFFF);
		this.metadata.setLossless(header.isLossless());
		this.metadata.setQuality(header.getQuality());
		this.metadata.setAlphaLength(header.getAlphaLength());
		this.metadata.setAlphaData(header.getAlphaData());

		// A one-element array lets fillOffsets update dataOffset in place, and the result is
		// copied back to the field.
		long[] offsets = new long[] { this.dataOffset };
		RasterImage2.fillOffsets(offsets, stream);
		this.dataOffset = offsets[0];
	}

	@Override
	public void rotate(float angle, boolean resizeProportionally, Color2 color)
	{
		super.rotate(angle, resizeProportionally, color.Clone());
	}

	@Override
	public void resize(int newWidth, int newHeight, int resizeType)
	{
		super.resize(newWidth, newHeight, resizeType);
	}

	@Override
	public void resizeWidthProportionally(int newWidth, int resizeType)
	{
		super.resizeWidthProportionally(newWidth, resizeType);
	}

	@Override
	public void resizeHeightProportionally(int newHeight, int resizeType)
	{
		super.resizeHeightProportionally(newHeight, resizeType);
	}

	@Override
	public void rotateFlip(int rotateFlipType)
	{
		super.rotateFlip(rotateFlipType);
	}

	@Override
	public void dither(int ditheringMethod, int bitsPerPixel, ColorPalette3 customPalette)
	{
		super.dither(ditheringMethod, bitsPerPixel, customPalette);
	}

	@Override
	public void crop(Rectangle2 rectangle)
	{
		super.crop(rectangle.Clone());
	}

	@Override
	public void crop(int x, int y, int width, int height)
	{
		super.crop(x, y, width, height);
	}

	@Override
	public void binarizeFixed(byte threshold)
	{
		super.binarizeFixed(threshold);
	}

	@Override
	public void binarizeOtsu()
	{
		super.binarizeOtsu();
	}

	@Override
	public void binarizeBradley(double brightness, int window)
	{
		super.binarizeBradley(brightness, window);
	}

	@Override
	public void grayscale()
	{
		super.grayscale();
	}

	@Override
	public void adjustGamma(float gamma)
	{
		super.adjustGamma(gamma);
	}

	@Override
	public void adjustGamma(float gammaRed, float gammaGreen, float gammaBlue)
	{
		super.adjustGamma(gammaRed, gammaGreen, gammaBlue);
	}

	@Override
	public void adjustBrightness(int brightness)
	{
		super.adjustBrightness(brightness);
	}

	@Override
	public void adjustContrast(float contrast)
	{
		super.adjustContrast(contrast);
	}

	@Override
	public void filter(Rectangle2 rectangle, Model matrix)
	{
		super.filter(rectangle.Clone(), matrix);
	}

	@Override
	public void resize(int width, int height, QuantizationOptions palette)
	{
		super.resize(width, height, palette);
	}
}
