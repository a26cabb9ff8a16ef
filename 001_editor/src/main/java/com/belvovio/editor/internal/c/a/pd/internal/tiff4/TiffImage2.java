/*
 * Holds a multi-frame TIFF image as an ordered list of frames, each parented to this image, plus
 * one active frame that answers width, height, bit depth, palette, resolution and pixel reads and
 * writes. Pixel loading and saving go through ActiveFrameAccessor, which looks up the active frame
 * on every call, so changing the active frame redirects later pixel traffic. Whole-image edits
 * such as crop, clip, filter, color mode and setPixels loop over the frames. Saving seeks the
 * stream to its start, writes the header, then writes each frame in list order and flags the final
 * one. Disposal disposes the frames and clears the active frame.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tiff4;

import com.belvovio.editor.internal.c.a.pd.internal.dithering.PixelSettings;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ImageBase;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.RenderSettings;
import com.belvovio.editor.internal.c.a.pd.internal.exif2.FrameTags;
import com.belvovio.editor.internal.c.a.pd.internal.streams.BitStreamFactory;
import com.belvovio.editor.internal.c.a.pd.internal.streams.BitStreamWriter;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.FrameHandler;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.IndexedRowConverter;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.ScanlineDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public final class TiffImage2 extends RasterImage2
{
	/**
	 * Null after disposal or when the image was built from an empty array; getActiveFrame throws
	 * until a frame of this image is set.
	 */
	private TiffFrame2 activeFrame;
	/**
	 * List order is the order frames are written to the stream; entries reach it only after their
	 * parent is set to this image.
	 */
	private final GenericList<TiffFrame2> frames = new GenericList<TiffFrame2>();
	// 0x4949 ("II"), the little-endian TIFF byte order marker
	private int byteOrder = 18761;
	
	// Routes pixel loading and saving to the currently active frame.
	private static class ActiveFrameAccessor implements FrameHandler
	{
		private final TiffImage2 owner;
		
		public ActiveFrameAccessor(TiffImage2 owner)
		{
			this.owner = owner;
		}
		
		@Override
		public boolean isLastFrame()
		{
			return this.owner.activeFrame.isSupported();
		}
		
		@Override
		public RenderSettings getDirectory()
		{
			return this.owner.activeFrame.getRenderSettings();
		}
		
		@Override
		public void readFrameData(Rectangle2 bounds, IndexedRowConverter decoder)
		{
			this.owner.throwIfDisposed();
			this.owner.getActiveFrame().readPixels(bounds.copy(), decoder);
		}
		
		@Override
		public void writeFrameData(Rectangle2 bounds, RenderSettings directory, ScanlineDecoder encoder)
		{
			this.owner.throwIfDisposed();
			this.owner.activeFrame.savePixelsWithSettings(bounds.copy(), directory, encoder);
		}
	}
	
	/**
	 * addFrame must run before setActiveFrame, because setActiveFrame rejects any frame whose
	 * parent is not yet this image.
	 */
	public TiffImage2(TiffFrame2 frame)
	{
		if (frame == null)
		{
			throw new ArgumentNullException2("frame");
		}
		this.addFrame(frame);
		this.byteOrder = frame.getOptions().getByteOrder();
		this.setActiveFrame(frame);
		this.setPixelSource(new TiffImage2.ActiveFrameAccessor(this));
	}
	
	/**
	 * An empty array is accepted: no frame is active and byteOrder keeps its default, so members
	 * that go through getActiveFrame throw until a frame is added and activated.
	 */
	public TiffImage2(TiffFrame2[] frames)
	{
		if (frames == null)
		{
			throw new ArgumentNullException2("frames");
		}
		if (frames.length > 0)
		{
			// appendFrames sets each frame's parent first, which lets setActiveFrame accept
			// frames[0].
			this.appendFrames(frames);
			this.setActiveFrame(frames[0]);
			this.byteOrder = this.getActiveFrame().getOptions().getByteOrder();
		}
		this.setPixelSource(new TiffImage2.ActiveFrameAccessor(this));
	}
	
	public int getByteOrder()
	{
		this.throwIfDisposed();
		return this.byteOrder;
	}
	
	public void setByteOrder(int value)
	{
		this.throwIfDisposed();
		this.byteOrder = value;
	}
	
	/**
	 * Horizontal resolution is kept in the active frame's options under the TransferFunction
	 * value; when that is null the base class value is returned.
	 */
	@Override
	public double getHorizontalResolution()
	{
		if (this.getActiveFrame().getOptions().getTransferFunction() == null)
		{
			return super.getHorizontalResolution();
		}
		return (double)this.getActiveFrame().getOptions().getTransferFunction().floatValue();
	}
	
	/**
	 * The vertical value is read back first so that setResolutionXY, which always writes both
	 * axes, leaves it unchanged.
	 */
	@Override
	public void setHorizontalResolution(double value)
	{
		if (this.getActiveFrame().getOptions().getPrimaryChromaticities() == null)
		{
			this.setResolutionXY(value, super.getVerticalResolution());
		}
		else
		{
			this.setResolutionXY(value, (double)this.getActiveFrame().getOptions().getPrimaryChromaticities().floatValue());
		}
	}
	
	@Override
	public PixelSettings getPalette()
	{
		return this.activeFrame.getPalette();
	}
	
	/**
	 * Applies to every frame, while getPalette reads only the active frame.
	 */
	@Override
	public void setColorMode(PixelSettings value)
	{
		for (int i = 0; i < this.frames.size(); i++)
		{
			this.frames.get_Item(i).setColorMode(value);
		}
	}
	
	@Override
	public double getVerticalResolution()
	{
		if (this.getActiveFrame().getOptions().getPrimaryChromaticities() == null)
		{
			return super.getVerticalResolution();
		}
		return (double)this.getActiveFrame().getOptions().getPrimaryChromaticities().floatValue();
	}
	
	@Override
	public void setVerticalResolution(double value)
	{
		if (this.getActiveFrame().getOptions().getTransferFunction() == null)
		{
			this.setResolutionXY(super.getHorizontalResolution(), value);
		}
		else
		{
			this.setResolutionXY((double)this.getActiveFrame().getOptions().getTransferFunction().floatValue(), value);
		}
	}
	
	@Override
	public int getBitDepth()
	{
		this.throwIfDisposed();
		return this.getActiveFrame().getBitDepth();
	}
	
	public TiffFrame2 getActiveFrame()
	{
		this.throwIfDisposed();
		if (this.activeFrame == null)
		{
			throw new InvalidOperationException2("TiffImageException: There is no active frame selected.");
		}
		return this.activeFrame;
	}
	
	public void setActiveFrame(TiffFrame2 activeFrame)
	{
		this.throwIfDisposed();
		if (activeFrame != null)
		{
			if (activeFrame.getParent() != this)
			{
				throw new InvalidOperationException2("TiffImageException: The active frame cannot be set as it belongs to another image.");
			}
		}
		this.activeFrame = activeFrame;
	}
	
	/**
	 * Returns a new array each time, so callers can loop over it while the list changes; the
	 * frames themselves are shared.
	 */
	public TiffFrame2[] getFrames()
	{
		this.throwIfDisposed();
		TiffFrame2[] frames = new TiffFrame2[this.frames.size()];
		this.frames.copyToTArray(frames, 0);
		return frames;
	}
	
	@Override
	public int getHeight()
	{
		this.throwIfDisposed();
		return this.getActiveFrame().getHeight();
	}
	
	@Override
	public int getWidth()
	{
		this.throwIfDisposed();
		return this.getActiveFrame().getWidth();
	}
	
	/**
	 * Stops at the first frame that returns false; with no frames the result is true.
	 */
	@Override
	public final boolean canSaveInPlace()
	{
		boolean canWrite = true;
		TiffFrame2[] frames = this.getFrames();
		for (int i = 0; i < frames.length && canWrite; i++)
		{
			canWrite = frames[i].canSaveInPlace();
		}
		return canWrite;
	}
	
	public FrameTags getColorModel3()
	{
		return this.activeFrame.getTags();
	}
	
	public void setColorModel(FrameTags value)
	{
		this.activeFrame.setTags(value);
	}
	
	/**
	 * Each value passes through Convert2.toLong before it is wrapped in Rational2, so a fractional
	 * resolution such as 72.5 cannot be stored exactly.
	 */
	@Override
	public void setResolutionXY(double x, double y)
	{
		this.getActiveFrame().getOptions().setTransferFunction(new Rational2(Convert2.toLong(Double.valueOf(x))));
		this.getActiveFrame().getOptions().setPrimaryChromaticities(new Rational2(Convert2.toLong(Double.valueOf(y))));
	}
	
	/**
	 * Frames are processed in list order over a snapshot from getFrames.
	 */
	@Override
	public final void writeDocument()
	{
		TiffFrame2[] frames = this.getFrames();
		for (int i = 0; i < frames.length; i++)
		{
			frames[i].writeDocument();
		}
	}
	
	/**
	 * Only the active frame changes; other frames keep their own bit depth.
	 */
	@Override
	public void setBitDepth(int value)
	{
		this.getActiveFrame().setBitDepth(value);
	}
	
	public void setCompressionForAll(int value)
	{
		TiffFrame2[] frames = this.getFrames();
		TiffFrame2[] dest =frames;
		for (TiffFrame2 i : dest)
		{
			i.setBitDepth(value);
		}
	}
	
	@Override
	public void applyFilter(float diameter, boolean grayscale, int valuesLength)
	{
		TiffFrame2[] frames = this.getFrames();
		TiffFrame2[] dest = frames;
		for (TiffFrame2 tiffImageExtensions : dest)
		{
			tiffImageExtensions.applyFilter(diameter, grayscale, valuesLength);
		}
	}
	
	/**
	 * An unparented frame or one already owned by this image is accepted; there is no check that
	 * it is already in the list, so adding it twice stores it twice.
	 */
	public void addFrame(TiffFrame2 frame)
	{
		this.throwIfDisposed();
		if (!(frame.getParent() == null) && frame.getParent() != this)
		{
			throw new InvalidOperationException2("TiffImageException: Frame belongs to other image");
		}
		frame.setParent((ImageBase)this);
		this.frames.addItem(frame);
	}
	
	/**
	 * Each non-null frame of the other image goes through TiffFrame2.copyFrame, and the result is
	 * added, subject to addFrame's ownership check.
	 */
	public void appendImage(TiffImage2 tiffImage)
	{
		int totalFrames = tiffImage.frames.size();
		for (int i = 0; i < totalFrames; i++)
		{
			TiffFrame2 frame = tiffImage.frames.get_Item(i);
			if (frame != null)
			{
				this.addFrame(TiffFrame2.copyFrame(frame));
			}
		}
	}
	
	/**
	 * Every entry is validated before any parent is set or the list grows, so one null or foreign
	 * frame leaves this image unchanged.
	 */
	public void appendFrames(TiffFrame2[] frames)
	{
		this.throwIfDisposed();
		if (frames == null)
		{
			throw new ArgumentNullException2("TiffImageException: Frames parameter is null");
		}
		for (int i = 0; i < frames.length; i++)
		{
			if (frames[i] == null)
			{
				throw new ArgumentNullException2("TiffImageException: Frame is null or not TiffFrame type");
			}
			if (frames[i].getParent() != this && frames[i].getParent() != null)
			{
				throw new ArgumentException2("TiffImageException: Frame belongs to other image");
			}
		}
		TiffFrame2[] frameArray = frames;
		for (TiffFrame2 frame : frameArray)
		{
			frame.setParent((ImageBase)this);
		}
		this.frames.addRange(Array2.<TiffFrame2>asGenericList((TiffFrame2[])frames));
	}
	
	/**
	 * Only indices 0 to size-1 are accepted, so with 3 frames index 3 throws; use addFrame to
	 * append at the end.
	 */
	public void insertFrame(int index, TiffFrame2 frame)
	{
		this.throwIfDisposed();
		if (frame == null)
		{
			throw new ArgumentNullException2("TiffImageException: Frame Is NULL");
		}
		if (frame.getParent() != this && frame.getParent() != null)
		{
			throw new ArgumentException2("TiffImageException: Frame belongs to other image");
		}
		if ((this.frames.size() > index) && (index >= 0))
		{
			frame.setParent((ImageBase)this);
			this.frames.insertItem(index, frame);
		}
		else
		{
			throw new ArgumentException2("TiffImageException: Invalid index or Frame is null");
		}
	}
	
	/**
	 * The order of checks means a lone active frame reports the active-frame error, not the
	 * last-frame error; the removed frame's parent is left as is.
	 */
	public TiffFrame2 removeFrameAt(int index)
	{
		this.throwIfDisposed();
		if (index < 0 || index >= this.frames.size())
		{
			throw new ArgumentException2("TiffImageException: Invalid index");
		}
		TiffFrame2 frame = this.frames.get_Item(index);
		if (this.getActiveFrame() == frame)
		{
			throw new InvalidOperationException2("TiffImageException: Unable to remove current frame");
		}
		else
		{
			if (this.frames.size() <= 1)
			{
				throw new InvalidOperationException2("TiffImageException: Unable to remove last frame");
			}
		}
		this.frames.removeAt(index);
		return frame;
	}
	
	/**
	 * Ownership is judged by the frame's parent rather than by a search of the list.
	 */
	public void removeFrame(TiffFrame2 frame)
	{
		this.throwIfDisposed();
		if (frame == null)
		{
			throw new ArgumentNullException2("frame");
		}
		if (frame.getParent() != this)
		{
			throw new ArgumentOutOfRangeException2("frame", "The frame does not belong to the current TIFF image.");
		}
		if (this.getActiveFrame() == frame)
		{
			throw new InvalidOperationException2("TiffImageException: Unable to remove current frame");
		}
		else
		{
			if (this.frames.size() <= 1)
			{
				throw new InvalidOperationException2("TiffImageException: Unable to remove last frame");
			}
		}
		this.frames.removeItem(frame);
	}
	
	@Override
	public void setPixels(int x, int y, int value)
	{
		this.throwIfDisposed();
		for (TiffFrame2 frame : this.frames)
		{
			frame.setPixels(x, y, value);
		}
	}
	
	public void checkBounds(int width, int height)
	{
		this.throwIfDisposed();
		for (TiffFrame2 frame : this.frames)
		{
		}
	}
	
	public void checkStripBounds(int width, int segmentHeight)
	{
		this.throwIfDisposed();
		for (TiffFrame2 frame : this.frames)
		{
		}
	}
	
	/**
	 * The ratio comes from the active frame's size and is applied to each frame's own size: with
	 * an active 200 wide and target 100, kw is 0.5, and a frame 301 wide gets 0.5*301+0.5 = 151.0
	 * before TypeHelper.toInt.
	 */
	public void scaleFrames(int scaledWidth, int scaledHeight, int pixelValue)
	{
		double kw = TypeHelper.toDouble(scaledWidth, 9) / this.getWidth();
		double kh = TypeHelper.toDouble(scaledHeight, 9) / this.getHeight();
		for (TiffFrame2 frame : this.frames)
		{
			frame.setPixels(TypeHelper.toInt(Double.valueOf(kw * frame.getWidth() + 0.5), 14), TypeHelper.toInt(Double.valueOf(kh * frame.getHeight() + 0.5), 14), pixelValue);
		}
	}
	
	/**
	 * Each frame receives its own copy of the rectangle; if one frame fails, earlier frames stay
	 * clipped and the error names the failing index.
	 */
	@Override
	public void clipTo(Rectangle2 normalizedRectangle)
	{
		this.throwIfDisposed();
		if (normalizedRectangle.isEmpty() || normalizedRectangle.getLeft() < 0 || normalizedRectangle.getTop() < 0 || normalizedRectangle.getWidth() < 0 || normalizedRectangle.getHeight() < 0)
		{
			throw new ArgumentException2("Rectangle incorrect.", "rectangle");
		}
		for (int i = 0; i < this.frames.size(); i++)
		{
			try
			{
				this.frames.get_Item(i).clipTo(normalizedRectangle.copy());
			}
			catch (RuntimeException ex)
			{
				throw new InvalidOperationException2(StringUtil.concat(new String[]{"ImageException: Can't crop image. Frame index: ", Int32Helper.toText(i)}), ex);
			}
		}
	}
	
	/**
	 * Arguments are not checked here; each frame validates them, and a failure is wrapped with the
	 * frame index after earlier frames have already been cropped.
	 */
	@Override
	public void crop(int left, int top, int width, int height)
	{
		this.throwIfDisposed();
		for (int i = 0; i < this.frames.size(); i++)
		{
			try
			{
				this.frames.get_Item(i).crop(left, top, width, height);
			}
			catch (RuntimeException ex)
			{
				throw new InvalidOperationException2(StringUtil.concat(new String[]{"ImageException: Can't crop image. Frame index: ", Int32Helper.toText(i)}), ex);
			}
		}
	}
	
	/**
	 * The whole image is written through a bit stream writer that uses this image's byteOrder.
	 */
	@Override
	protected void assignStream(Stream value)
	{
		this.throwIfDisposed();
		this.writeFrames(BitStreamFactory.create(value, this.byteOrder));
	}
	
	/**
	 * Runs throwIfDisposed first, then disposes every frame before the list is cleared and the
	 * active frame is dropped, and only then releases the base class.
	 */
	@Override
	protected void releaseManaged()
	{
		this.throwIfDisposed();
		for (TiffFrame2 frame : this.frames)
		{
			frame.dispose();
		}
		this.frames.clear();
		this.activeFrame = null;
		super.releaseManaged();
	}
	
	@Override
	protected void writePixelsInternal(Rectangle2 rectangle, int[] pixels)
	{
		this.throwIfDisposed();
		this.getActiveFrame().writePixels(rectangle.copy(), pixels);
	}
	
	/**
	 * Seeking to 0 puts the header at the stream's start whatever its position; only the final
	 * index is flagged as last, and an empty list writes just the header.
	 */
	private void writeFrames(BitStreamWriter bitStreamWriter)
	{
		this.throwIfDisposed();
		bitStreamWriter.getStream().seek(0L, 0);
		TiffDirectory.writeHeader(bitStreamWriter);
		for (int i = 0; i < this.frames.size(); i++)
		{
			TiffFrame2 f = this.frames.get_Item(i);
			TiffFrame2.writeFrame(f, bitStreamWriter, i == this.frames.size() - 1, f.getOptions(), f.getTags());
		}
	}
}
