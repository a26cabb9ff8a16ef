package com.belvovio.editor.internal.dicomframes;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.DisposableObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.fileformats.dicom.DicomImage;
import com.belvovio.editor.internal.c.a.i.fileformats.dicom.DicomImageInfo;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.OverflowException;
import com.belvovio.editor.internal.c.a.i.internal.cZ.b;
import com.belvovio.editor.internal.memory.i;
import com.belvovio.editor.internal.c.a.i.internal.core.aV;
import com.belvovio.editor.internal.c.a.i.internal.core.t;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * The internal frame loader
 */
public abstract class FrameLoader extends DisposableObject implements com.belvovio.editor.internal.c.a.i.internal.jm.e {
	/**
	 * Gets the image info
	 */
	protected final DicomImageInfo imageInfo;

	/**
	 * Gets or sets the frames
	 */
	protected FrameEntry[] frames;

	/**
	 * Gets a value indicating whether frames are raw
	 */
	public boolean isRaw() {
		// Frames are decoded to ARGB by default; loadRegion calls loadRawPixels only when a
		// subclass returns true here.
		return false;
	}

	private i context;

	/**
	 * Gets the context
	 */
	@Override
	public final i I_() {
		return context;
	}

	/**
	 * Sets the context
	 */
	@Override
	public final void a(i value) {
		context = value;
	}

	/**
	 * Initializes a new instance of the <see cref="FrameLoader"/> class.
	 *
	 * @param info The info.
	 */
	protected FrameLoader(DicomImageInfo info) {
		this.imageInfo = info;
	}

	protected final int getBytesPerPixel() {
		// Bits allocated are truncated to whole bytes before multiplying by samples, e.g. 16 bits
		// and 3 samples give 2 * 3 = 6; fewer than 8 bits allocated gives 0.
		return (imageInfo.getBitsAllocated() >> 3) * imageInfo.getSamplesPerPixel();
	}

	/**
	 * Creates the frame loader.
	 *
	 * @param info The image info.
	 * @return FrameLoader
	 */
	public static FrameLoader createLoader(DicomImageInfo info) {
		b syntax = info.b();
		// The code reported by the syntax picks the loader; any value outside 0 to 3 throws
		// NotSupportedException naming the syntax.
		switch (syntax.c()) {
			case 0:
				return new UncompressedFrameLoader(info);
			case 1:
				return new RawFrameLoader(info);
			case 2:
				return new PagedFrameLoader(info);
			case 3:
				return new EncapsulatedFrameLoader(info);
			default:
				throw new NotSupportedException(aV.a("This format:'{0}', is not supported", new Object[]{syntax.b()}));
		}
	}

	/**
	 * Ons the load partial.
	 *
	 * @param region          The region.
	 * @param frame           The frame.
	 * @param pixelsLoader    The pixels loader.
	 * @param rawPixelsLoader The raw pixels loader.
	 */
	public final void loadRegion(Rectangle region, int frame, IPartialArgb32PixelLoader pixelsLoader, IPartialRawDataLoader rawPixelsLoader) {
		// Only the loader for the active mode has to be non-null; the other argument is ignored
		// and may be null.
		if (isRaw()) {
			if (rawPixelsLoader == null) {
				throw new ArgumentNullException("rawDataLoader");
			}

			loadRawPixels(region, frame, rawPixelsLoader);
		} else {
			if (pixelsLoader == null) {
				throw new ArgumentNullException("pixelLoader");
			}

			loadPixels(region, frame, pixelsLoader);
		}
	}

	/**
	 * Disposes the frame.
	 *
	 * @param frameIndex Index of the frame.
	 */
	public final void disposeFrame(int frameIndex) {
		// frameIndex must be within the parsed frames array; a null slot is skipped, and repeated
		// calls are harmless because FrameEntry.dispose returns early once its data is cleared.
		FrameEntry frame = frames[frameIndex];
		if (frame != null) {
			frame.dispose();
		}
	}

	/**
	 * Loads the frame.
	 *
	 * @param image        The image.
	 * @param stream       The stream.
	 * @param frameIndex   Index of the frame.
	 * @param loadOptions  The load options.
	 */
	public final void loadFrame(DicomImage image, Stream stream, int frameIndex, LoadOptions loadOptions) {
		// parseFrames must have run first, and loadFrameData must store the decoded data in
		// frames[frameIndex] before it is read back below.
		loadFrameData(stream, frameIndex, loadOptions);
		Object image1 = frames[frameIndex].getData();
		{
			// Only data that is an Image is linked to the owning DicomImage; other data is left as
			// it is.
			if (image1 instanceof Image)
				((Image) image1).a(image);
		}
	}

	/**
	 * Loads the frame data.
	 *
	 * @param stream       The stream.
	 * @param frameIndex   Index of the frame.
	 * @param loadOptions  The load options.
	 */
	protected abstract void loadFrameData(Stream stream, int frameIndex, LoadOptions loadOptions);

	/**
	 * Parses the frames.
	 *
	 * @param stream The stream.
	 */
	public abstract void parseFrames(Stream stream);

	/**
	 * Releases managed resources.
	 */
	@Override
	protected void releaseManagedResources() {
		// frames is still null when parseFrames never ran, so disposal must tolerate that.
		if (frames != null) {
			for (FrameEntry frame : frames) {
				if (frame != null)
					frame.dispose();
			}
		}
		super.releaseManagedResources();
	}

	/**
	 * Reads the int32.
	 *
	 * @param stream The stream.
	 * @return Int32.
	 */
	protected static int readInt32(Stream stream) {
		byte[] length = new byte[4];
		stream.read(length, 0, length.length);
		return t.e(length, 0);
	}

	/**
	 * Moves the stream position forward by the given size.
	 *
	 * @param size   The size.
	 * @param stream The stream.
	 */
	protected static void seekRelative(long size, Stream stream) {
		// A zero size returns without touching the stream, so no range check is made in that case.
		if (size == 0) {
			return;
		}

		// The target is checked by seekTo, so a negative size that would pass the start of the
		// stream throws OverflowException.
		seekTo(stream.getPosition() + size, stream);
	}

	/**
	 * Sets the position of stream.
	 *
	 * @param position The position to set.
	 * @param stream   The stream.
	 */
	protected static void seekTo(long position, Stream stream) {
		// A position equal to the length is accepted as end of stream; anything below 0 or past
		// the length throws.
		if (position < 0 || position > stream.getLength()) {
			throw new OverflowException("The stream position is out of range.");
		}

		if (stream.getPosition() != position) {
			stream.setPosition(position);
		}
	}

	/**
	 * Copies the bytes.
	 *
	 * @param source               The source.
	 * @param destination          The destination.
	 * @param count                The count.
	 */
	protected static void copyBytes(Stream source, StreamContainer destination, long count) {
		// Copies in chunks of up to 8192 bytes and stops at the stream end even if count is
		// larger. From position 0 with count 20000, the chunks are 8192, 8192 and 3616.
		final long countToBufferSize = 8192;

		long full = countToBufferSize;
		long finish = Math.min(source.getPosition() + count, source.getLength());
		byte[] buffer = new byte[(int) full];
		while (source.getPosition() < finish) {
			full = (source.getPosition() + full) < count ? full : finish - source.getPosition();

			// The buffer is reallocated only when the chunk size changes, which is normally the
			// final chunk.
			if (full != buffer.length) {
				buffer = new byte[(int) full];
			}
			source.read(buffer, 0, buffer.length);
			destination.write(buffer, 0, buffer.length);
		}
	}

	/**
	 * Loads partial image.
	 *
	 * @param corner    The rectangle.
	 * @param frame       Index of the frame.
	 * @param loader The argb32 pixels loader instance.
	 */
	protected abstract void loadPixels(Rectangle corner, int frame, IPartialArgb32PixelLoader loader);

	/**
	 * Loads partial image.
	 *
	 * @param corner    The rectangle.
	 * @param frame       Index of the frame.
	 * @param loader The raw data loader instance.
	 */
	protected abstract void loadRawPixels(Rectangle corner, int frame, IPartialRawDataLoader loader);

}
