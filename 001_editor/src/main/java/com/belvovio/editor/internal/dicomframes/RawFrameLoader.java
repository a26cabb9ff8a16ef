/*
 * Finds DICOM frames either through an offset table or, when that table is empty, by walking
 * length fields from frame to frame. It decodes a frame by pointing the registry loader for file
 * format 8 at the source stream. parseFrames fills frames with positions and may shrink both the
 * array and the declared count to the frames actually found. loadFrameData then stores a
 * RasterImage per entry, which loadPixels and loadRawPixels both require. The raw flag decides,
 * through FrameLoader.loadRegion, whether a region request goes to loadRawPixels or loadPixels.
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
import com.belvovio.editor.internal.c.a.i.internal.pixels.bW;
import com.belvovio.editor.internal.c.a.i.internal.pixels.bq;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.Arrays;
import java.util.Iterator;

public class RawFrameLoader extends FrameLoader {

    /**
     * Gets or sets a value indicating whether this <see cref="RawFrameLoader"/> is raw.
     */
    private boolean raw;

    /**
     * Overrides the base value of false. loadRegion reads this to choose the raw path, and that
     * path then needs a non-null raw loader.
     */
    @Override
    public boolean isRaw() {
        return raw;
    }

    public final void setRaw(boolean value) {
        raw = value;
    }

    /**
     * Initializes a new instance of the <see cref="RawFrameLoader"/> class.
     *
     * @param info The info.
     */
    public RawFrameLoader(DicomImageInfo info) {
        super(info);
    }

    /**
     * Parses the frames.
     *
     * @param stream The stream.
     */
    @Override
    public void parseFrames(Stream stream) {
        stream.setPosition(0L);
        seekRelative(imageInfo.getOffset() + 4L, stream);
        int numberOfFrames = imageInfo.getNumberOfFrames();
        long maxFrames = Math.max(1L, (stream.getLength() - stream.getPosition()) / 4L);
        frames = new FrameEntry[numberOfFrames == 0 ? 1 : (int) Math.min(numberOfFrames, maxFrames)];
        // start is the first byte after the 4-byte table length, and pos is the first byte after
        // the offset table, e.g. a table length of 8 puts pos 8 bytes past start.
        long start = stream.getPosition() + 4L;
        long pos = start + readInt32(stream);
        if (frames.length == 1) {
            FrameEntry e = new FrameEntry();
            e.setPosition(pos);
            frames[0] = e;
            return;
        }
        int currentFrame = 0;
        // A zero table length means no offsets are stored. Frame 0 then begins at start, and each
        // later frame is found from the length field 4 bytes past the previous frame's position.
        if (pos == start) {
            FrameEntry e = new FrameEntry();
            e.setPosition(pos);
            frames[0] = e;
            currentFrame++;
            while (currentFrame < frames.length && stream.getPosition() < stream.getLength()) {
                seekTo(frames[currentFrame - 1].getPosition() + 4, stream);
                int frameLength = readInt32(stream);
                // The next frame begins right after the length just read, plus that length. For
                // example, a frame at 100 has its length read from 104 to 108, and a length of 50
                // puts the next frame at 158.
                pos = (int) ((long) stream.getPosition() + frameLength);
                if (frameLength < 0) {
                    throw new ArgumentOutOfRangeException("Frame offset is out of range.");
                }
                e = new FrameEntry();
                e.setPosition(pos);

                frames[currentFrame] = e;
                currentFrame++;
            }
        } else {
            // Otherwise offsets are read as in an ordinary table, each relative to pos. Negative
            // offsets and surplus entries are rejected.
            while (stream.getPosition() < pos && stream.getPosition() < stream.getLength()) {
                int frameOffset = readInt32(stream);
                if (frameOffset < 0) {
                    throw new ArgumentOutOfRangeException("Frame offset is out of range.");
                }
                long pos2 = pos + frameOffset;
                FrameEntry e = new FrameEntry();
                e.setPosition(pos2);

                if (currentFrame >= frames.length) {
                    throw new ArgumentOutOfRangeException("Page index is out of range.");
                }
                frames[currentFrame] = e;
                currentFrame++;
            }
        }

        // When fewer frames were found than declared, the array is cut to the found count, at
        // least one, and that count is passed to imageInfo.g. For example, 5 declared and 3 walked
        // gives 3 entries. This also runs when the array was already capped by the remaining
        // stream size.
        if (currentFrame < imageInfo.getNumberOfFrames()) {
            int newLen = Math.max(1, currentFrame);
            frames = Arrays.copyOf(frames, newLen);
            imageInfo.g(newLen);
            FrameEntry e;
            // Only reached when no frame was found at all. The single slot then gets the position
            // just past the offset table.
            if (frames[0] == null) {
                e = new FrameEntry();
                e.setPosition(pos);
                frames[0] = e;
            }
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
        // Requires a decoded image of format 8, so loadFrameData must have run for this index.
        // Otherwise, including when data is still null, DataMismatchError is thrown.
        if (rasterImage != null &&
                rasterImage.getFileFormat() == 8L) {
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
                // Placed in finally so the context call matching I_().a(..., this) runs even if
                // reading a sub-rectangle throws.
                I_().b(this);
            }
        } else {
            throw new DataMismatchError("The data decoder is missing.");
        }
    }

    /**
     * On loads partial.
     *
     * @param rectangle    The rectangle.
     * @param page         The page.
     * @param rawDataLoader The loader.
     */
    @Override
    protected void loadRawPixels(Rectangle rectangle, int page, IPartialRawDataLoader rawDataLoader) {
        RasterImage rasterImage = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(frames[page].getData(), RasterImage.class);
        if (rasterImage != null &&
                rasterImage.getFileFormat() == 8L) {
            // Bytes per pixel are rounded up from the image's raw pixel format, e.g. 12 bits gives
            // 1.5 and so 2.
            int bytesPerPixel = com.belvovio.editor.internal.c.a.i.internal.eg.d.e(Math.ceil(rasterImage.getRawDataSettings().getPixelDataFormat().getBitsPerPixel() / 8.0));
            Rectangle clampedRectangle = I_().a(bytesPerPixel, rectangle, this);

            try {
                Iterator iterator = bW.a(rectangle, clampedRectangle).iterator();
                while (iterator.hasNext()) {
                    rasterImage.loadRawData((Rectangle) iterator.next(), rasterImage.getRawDataSettings(), rawDataLoader);
                }

            } finally {
                I_().b(this);
            }
        } else {
            throw new DataMismatchError("The data decoder is missing.");
        }
    }

    /**
     * Loads the frame data.
     *
     * @param stream      The stream.
     * @param frameIndex  Index of the frame.
     * @param loadOptions The load options.
     */
    @Override
    protected void loadFrameData(Stream stream, int frameIndex, LoadOptions loadOptions) {
        FrameEntry frame = frames[frameIndex];
        // Positions absolutely past the two 4-byte fields at the frame position, so no rewind is
        // needed first.
        seekTo(frame.getPosition() + 4 + 4, stream);

        IImageLoader imageLoader = ImageLoadersRegistry.getFirstSupportedDescriptorByFileFormat(8L).createInstance();
        if (com.belvovio.editor.internal.c.a.i.internal.eg.d.b(imageLoader,
                com.belvovio.editor.internal.c.a.i.internal.jm.e.class)) {
            ((com.belvovio.editor.internal.c.a.i.internal.jm.e) imageLoader).a(I_());
        }
        // Wraps the source stream directly rather than copying the frame bytes into a new
        // container as PagedFrameLoader does.
        StreamContainer bytesStream = new StreamContainer(stream);
        RasterImage image = null;
        try {
            com.belvovio.editor.internal.c.a.i.internal.iP.a options = new com.belvovio.editor.internal.c.a.i.internal.iP.a();
            options.d(true);
            image = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(imageLoader.load(bytesStream, options), RasterImage.class);
        } catch (com.belvovio.editor.internal.c.a.i.internal.aT.b exception) {
            // If the first load throws this exception type, the frame is loaded again with options
            // whose b value follows the photometric interpretation. Other interpretations leave b
            // unset, and the d(true) flag is not applied on the retry.
            com.belvovio.editor.internal.c.a.i.internal.iP.a options = new com.belvovio.editor.internal.c.a.i.internal.iP.a();
            String photoInterpretation = imageInfo.getPhotoInterpretation();
            if (photoInterpretation.equals("RGB")) {
                options.b(4);
            } else if (photoInterpretation.equals("MONOCHROME2")) {
                options.b(0);
            } else if (photoInterpretation.equals("YBR_PARTIAL_420")) {
                options.b(1);
            }
            image = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(imageLoader.load(bytesStream, options), RasterImage.class);
        } finally {
            // The image is stored only if a load succeeded. If the retry also throws, the entry
            // keeps its previous data and the exception propagates.
            if(image != null) {
                image.a(I_(), false);
                frame.setData(image);
            }
        }
    }
}
