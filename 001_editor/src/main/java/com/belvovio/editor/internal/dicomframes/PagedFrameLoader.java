/*
 * Finds the frames of a DICOM pixel stream through an offset table and decodes a frame by copying
 * its bytes into a separate container for the registry loader of file format 512. parseFrames must
 * run first to fill frames with positions. loadFrameData, reached through FrameLoader.loadFrame,
 * then stores a RasterImage in that entry, and loadPixels needs that stored image. Raw loading is
 * refused, and isRaw is not overridden, so loadRegion always routes to loadPixels.
 */
package com.belvovio.editor.internal.dicomframes;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IImageLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.i.ImageLoadersRegistry;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.coreexceptions.DataMismatchError;
import com.belvovio.editor.internal.c.a.i.fileformats.dicom.DicomImageInfo;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.pixels.A;
import com.belvovio.editor.internal.c.a.i.internal.pixels.bW;
import com.belvovio.editor.internal.c.a.i.internal.pixels.bq;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.Iterator;

class PagedFrameLoader extends FrameLoader {
	/**
	 * Initializes a new instance of the <see cref="PagedFrameLoader"/> class.
	 *
	 * @param info The info.
	 */
	public PagedFrameLoader(DicomImageInfo info) {
		super(info);
	}

	/**
	 * Parses the frames.
	 *
	 * @param stream The stream.
	 */
	@Override
	public void parseFrames(Stream stream) {
		stream.setPosition(0);
		// The stream is rewound first, so this seeks to the absolute position offset + 4. seekTo
		// throws OverflowException if that lies past the end.
		seekRelative(imageInfo.getOffset() + 4, stream);
		int numberOfFrames = imageInfo.getNumberOfFrames();
		long maxFrames = Math.max(1L, (stream.getLength() - stream.getPosition()) / 4L);
		// A declared count of 0 gives one slot. Otherwise the count is capped by how many 4-byte
		// offsets could still fit, e.g. 5 declared with 12 bytes left gives 3 slots.
		frames = new FrameEntry[numberOfFrames == 0 ? 1 : (int) Math.min(numberOfFrames, maxFrames)];
		// The position is taken before readInt32 consumes the 4-byte table length. So finish is
		// the first byte after the offset table, and every frame offset is measured from it.
		long finish = stream.getPosition() + 4;
		finish += readInt32(stream);
		// With one slot the table entries are not read, and the single frame starts right after
		// the table.
		if (frames.length == 1) {
			FrameEntry e = new FrameEntry();
			e.setPosition(finish);
			frames[0] = e;
			return;
		}
		int currentFrame = 0;
		// Reads offsets until the table or the stream ends. Slots beyond the number of entries
		// read stay null, and more entries than slots throw.
		for (; stream.getPosition() < finish && stream.getPosition() < stream.getLength(); ) {
			int frameOffset = readInt32(stream);
			if (frameOffset < 0) {
				throw new ArgumentOutOfRangeException("Frame offset is out of range.");
			}
			long position = finish + frameOffset;
			FrameEntry e = new FrameEntry();
			e.setPosition(position);
			if (currentFrame >= frames.length) {
				throw new ArgumentOutOfRangeException("Page index is out of range.");
			}
			frames[currentFrame] = e;
			currentFrame++;
		}
	}

	/**
	 * Ons the load partial.
	 *
	 * @param rectangle The rectangle.
	 * @param page      The page.
	 * @param loader    The loader.
	 */
	@Override
	protected void loadPixels(Rectangle rectangle, int page, IPartialArgb32PixelLoader loader) {
		RasterImage rasterImage = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(frames[page].getData(), RasterImage.class);
		if (rasterImage != null &&
				rasterImage.getFileFormat() == 512L) {
			bq coordinator = bq.a();
			coordinator.a(rasterImage, coordinator.hashCode() ^ rasterImage.hashCode());
			int bytesPerPixel = (int) ((com.belvovio.editor.internal.c.a.i.internal.iS.b) loader).a(1L);
			Rectangle clampedRectangle = I_().a(bytesPerPixel, rectangle, this);

			try {
				Iterator iterator = bW.a(rectangle, clampedRectangle).iterator();
				try {
					while (iterator.hasNext()) {
						coordinator.a(rasterImage, (Rectangle) iterator.next(), loader);
					}
				} finally {
					if (iterator instanceof IDisposable) {
						((IDisposable) iterator).dispose();
					}
				}
			} finally {
				// b(this) sits in finally so that it follows the earlier I_().a(..., this) call
				// however the loop ends.
				I_().b(this);
			}
		} else {
			throw new DataMismatchError("The data decoder is missing.");
		}
	}

	/**
	 * Onloads partial.
	 *
	 * @param rectangle    The rectangle.
	 * @param frameIndex   Index of the frame.
	 * @param rawDataLoader The loader.
	 */
	@Override
	protected void loadRawPixels(Rectangle rectangle, int frameIndex, IPartialRawDataLoader rawDataLoader) {
		throw new NotSupportedException();
	}

	/**
	 * Loads the frame data.
	 *
	 * @param stream       The stream.
	 * @param frameIndex   Index of the frame.
	 * @param loadOptions  The load options.
	 */
	@Override
	protected void loadFrameData(Stream stream, int frameIndex, LoadOptions loadOptions) {
		stream.setPosition(0);
		// Seeks 4 bytes past the frame position, then discards the next 4-byte value, so copying
		// starts 8 bytes after the position.
		seekRelative(frames[frameIndex].getPosition() + 4, stream);
		readInt32(stream);
		// Everything up to 8 bytes before the end of the stream is copied, e.g. length 1000 at
		// position 120 gives 1000 - 120 - 8 = 872 bytes.
		long length2 = stream.getLength() - stream.getPosition() - 8;
		StreamContainer bytesStream = A.a(length2);
		copyBytes(stream, bytesStream, length2);
		IImageLoader imageLoader = ImageLoadersRegistry.getFirstSupportedDescriptorByFileFormat(512L).createInstance();
		if (com.belvovio.editor.internal.c.a.i.internal.eg.d.b(imageLoader,
				com.belvovio.editor.internal.c.a.i.internal.jm.e.class)) {
			((com.belvovio.editor.internal.c.a.i.internal.jm.e) imageLoader).a(I_());
		}
		RasterImage image = (RasterImage) imageLoader.load(bytesStream, new LoadOptions());
		image.a(bytesStream);
		image.a(I_(), false);
		// The previous data is disposed only after the new image has loaded, so a failed load
		// leaves the old entry in place.
		IDisposable disposable = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(frames[frameIndex].getData(), IDisposable.class);
		if (disposable != null) {
			disposable.dispose();
		}
		frames[frameIndex].setData(image);
	}
}
