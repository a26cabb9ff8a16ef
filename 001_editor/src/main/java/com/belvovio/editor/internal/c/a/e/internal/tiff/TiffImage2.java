/*
 * Holds an ordered list of TiffFrame2 objects that it parents and tracks one active frame, whose
 * size and pixels it exposes as its own. The constructor adopts the frames, activates the first
 * one and takes its byte order. It then installs ActiveFrameDelegate as the source, so decode and
 * encode calls reach whichever frame is active at call time. Writing seeks to the stream start,
 * writes the header, then writes each frame in list order through TiffFrame2.writeFrame, with only
 * the final one marked as last.
 */
package com.belvovio.editor.internal.c.a.e.internal.tiff;

import com.belvovio.editor.internal.imaging.ImageBase;
import com.belvovio.editor.internal.imaging.Rectangle2;
import com.belvovio.editor.internal.imaging.RawDataSettings2;
import com.belvovio.editor.internal.imaging.RegionProcessor;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
* Tiff Image.
*/
public final class TiffImage2 extends ImageBase
{
	private final List<TiffFrame2> frames = new List<TiffFrame2>();
	/**
	 * Kept at 18761 when the image is built with no frames; TiffFrame2.writeTo uses the same
	 * default.
	 */
	private int byteOrder = 18761;
	private TiffFrame2 activeFrame;

	/**
	Initializes a new instance of the <see cref="TiffImage2"/> class.
	*/
	public TiffImage2(TiffFrame2[] frames)
	{
		if (frames == null)
			throw new ArgumentNullException("frames");

		// An empty array is accepted, but it leaves no active frame, so getWidth, getHeight and
		// decode then throw InvalidOperationException.
		if (frames.length > 0)
		{
			this.setFrames(frames);
			this.setActiveFrame(frames[0]);
			this.byteOrder = this.getActiveFrame().getOptions().getByteOrder();
		}

		this.setSource(new ActiveFrameDelegate(this));
	}

	/**
	Gets the byte order.
	*/
	public int getByteOrder()
	{
		throwIfDisposed();
		return this.byteOrder;
	}

	/**
	Gets the active frame.
	*/
	public TiffFrame2 getActiveFrame()
	{
		throwIfDisposed();
		if (this.activeFrame == null)
			throw new InvalidOperationException("TiffImageException: There is no active frame selected.");

		return this.activeFrame;
	}

	public void setActiveFrame(TiffFrame2 value)
	{
		throwIfDisposed();
		// Null clears the active frame; a non-null frame must already be parented to this image,
		// so setFrames has to come first.
		if (value != null)
		{
			if (value.getParent() != this)
				throw new InvalidOperationException("TiffImageException: The active frame cannot be set as it belongs to another image.");
		}

		this.activeFrame = value;
	}

	/**
	Gets the collection of tiff frames.
	*/
	public TiffFrame2[] getFrames()
	{
		throwIfDisposed();
		// Returns a copy, so changing the array does not change the frame list.
		TiffFrame2[] result = new TiffFrame2[this.frames.size()];
		this.frames.copyToTArray(result, 0);
		return result;
	}

	/**
	Gets the image height.
	*/
	@Override
	public int getHeight()
	{
		throwIfDisposed();
		return this.getActiveFrame().getHeight();
	}

	/**
	Gets Image width.
	*/
	@Override
	public int getWidth()
	{
		throwIfDisposed();
		return this.getActiveFrame().getWidth();
	}

	/**
	Gets whether the image is reusable.
	*/
	@Override
	public final boolean isReusable()
	{
		TiffFrame2[] frames = getFrames();
		// True only when every frame is reusable, stopping at the first frame that is not; with no
		// frames the result is true.
		boolean result = true;
		for (int i = 0; i < frames.length; i++)
		{
			result = frames[i].isReusable();
			if (!result)
				break;
		}
		return result;
	}

	/**
	Resets this instance.
	*/
	@Override
	public final void reset()
	{
		TiffFrame2[] frames = getFrames();
		for (int i = 0; i < frames.length; i++)
			frames[i].reset();
	}

	public void setFrames(TiffFrame2[] value)
	{
		throwIfDisposed();
		if (value == null)
			throw new ArgumentNullException("TiffImageException: Frames parameter is null");

		// Every frame is checked before any is parented, so a bad element leaves the list
		// unchanged.
		for (int i = 0; i < value.length; i++)
		{
			if (value[i] == null)
				throw new ArgumentNullException("TiffImageException: Frame is null or not TiffFrame type");

			if ((value[i].getParent() != this) && (value[i].getParent() != null))
				throw new ArgumentException("TiffImageException: Frame belongs to other image");
		}

		for (TiffFrame2 f : value)
			f.setParent((RegionProcessor) this);
		// Appends rather than replaces, so passing a frame already in the list adds it a second
		// time.
		this.frames.addRange(Array.toEnumerable(value));
	}

	/**
	Writes image to stream.
	*/
	@Override
	protected void writeTo(Stream stream)
	{
		throwIfDisposed();
		writeFrames(com.belvovio.editor.internal.c.a.e.internal.io.TiffOutputFactory.create(stream, this.byteOrder));
	}

	@Override
	protected void releaseManaged()
	{
		throwIfDisposed();
		// Disposes each owned frame before clearing the list and the active frame.
		for (TiffFrame2 frame : this.frames)
			frame.dispose();

		this.frames.clear();
		this.activeFrame = null;
		super.releaseManaged();
	}

	@Override
	protected void writePixels(Rectangle2 rect, int[] data)
	{
		throwIfDisposed();
		this.getActiveFrame().storePixels(rect.copy(), data);
	}

	private void writeFrames(com.belvovio.editor.internal.c.a.e.internal.io.TiffDataStream dataStream)
	{
		throwIfDisposed();
		dataStream.getInnerStream().seek(0, 0);
		IfdWriter.writeHeader(dataStream);
		for (int index = 0; index < this.frames.size(); index++)
		{
			TiffFrame2 frame = this.frames.get_Item(index);
			// Only the frame at the final index is written with isLast set to true.
			TiffFrame2.writeFrame(frame, dataStream, index == (this.frames.size() - 1), frame.getOptions(), frame.getDataSource());
		}
	}

	private static class ActiveFrameDelegate implements com.belvovio.editor.internal.c.a.e.internal.codec2.ImageCodec2
	{
		private final TiffImage2 owner;

		public ActiveFrameDelegate(TiffImage2 owner)
		{
			this.owner = owner;
		}

		@Override
		public boolean isReady()
		{
			return this.owner.activeFrame.isReady();
		}

		@Override
		public RawDataSettings2 getHeader()
		{
			return this.owner.activeFrame.getHeader();
		}

		@Override
		public void decode(Rectangle2 bounds, com.belvovio.editor.internal.c.a.e.internal.codec2.RowDecoder decoder)
		{
			owner.throwIfDisposed();
			// Goes through getActiveFrame, so it throws InvalidOperationException when no frame is
			// active.
			this.owner.getActiveFrame().decode(bounds.copy(), decoder);
		}

		@Override
		public void encode(Rectangle2 bounds, RawDataSettings2 image, com.belvovio.editor.internal.c.a.e.internal.codec2.RowWriter writer)
		{
			owner.throwIfDisposed();
			this.owner.activeFrame.encode(bounds.copy(), image, writer);
		}
	}
}
