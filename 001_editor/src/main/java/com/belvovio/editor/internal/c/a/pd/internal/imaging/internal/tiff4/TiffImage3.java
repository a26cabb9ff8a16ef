package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff4;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.NumberConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.ColorTransform;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.ImageBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Image2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streams.ByteSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streams.ImageLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.ByteRasterSink;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.CacheImage2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PaletteSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PixelWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.exif.ExifTags;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.io.streams.Stream2;

import java.util.Iterator;

/**
 * Represents a TIFF image.
 */
public final class TiffImage3 extends ImageBase {
    private final ObjectList<TiffFrame2> frames = new ObjectList<TiffFrame2>();
    // 0x4949, the little-endian TIFF byte order marker
    private int byteOrder = 18761;
    private TiffFrame2 activeFrame;

    /**
     * Initializes a new instance of the {@link TiffImage3} class.
     *
     * @param frame TiffFrame2 to insert into created TiffImage3 instance.
     */
    public TiffImage3(TiffFrame2 frame) {
        if (frame == null) {
            throw new ArgumentNullException("frame");
        }

        // The frame must be owned by this image before setParent runs, because setParent rejects a
        // frame whose parent is another object; addFrame sets that ownership.
        this.addFrame(frame);
        this.byteOrder = frame.getOptions().getColorSpace();
        this.setParent(frame);
        this.setCacheImage(new FrameAdapter(this));
    }

    /**
     * Initializes a new instance of the {@link TiffImage3} class.
     *
     * @param frames Frames to insert.
     */
    public TiffImage3(TiffFrame2[] frames) {
        if (frames == null) {
            throw new ArgumentNullException("frames");
        }

        // An empty array leaves no active frame, so getWidth, getHeight, the resolution getters
        // and the pixel methods throw InvalidOperationException until a frame is made active.
        if (frames.length > 0) {
            this.addFrameRange(frames);
            this.setParent(frames[0]);
            // This has to follow setParent, because getActiveFrame throws while no frame is
            // active.
            this.byteOrder = this.getActiveFrame().getOptions().getColorSpace();
        }

        this.setCacheImage(new FrameAdapter(this));
    }

    /**
     * Gets the byte order of the TIFF file.
     *
     * @return The byte order.
     */
    public int getByteOrder() {
        checkNotDisposed();
        return this.byteOrder;
    }

    /**
     * Sets the byte order of the TIFF file.
     *
     * @param value The byte order.
     */
    public void setByteOrder(int value) {
        checkNotDisposed();
        this.byteOrder = value;
    }

    /**
     * The image horizontal resolution.
     *
     * @return The horizontal resolution.
     */
    @Override
    public double getHorizontalResolution() {
        // When the active frame has no value, the base class resolution is used.
        return (this.getActiveFrame().getOptions().getXResolution() == null) ? super.getHorizontalResolution()
                : this.getActiveFrame().getOptions().getXResolution().toFloat();
    }

    /**
     * Defines the desired value of horizontal resolution in points for the current image.
     *
     * @param value The horizontal resolution.
     */
    @Override
    public void setHorizontalResolution(double value)  {
        // Only the horizontal value changes. The vertical value is taken from the active frame's
        // options, or from the base class when that option is null.
        if (this.getActiveFrame().getOptions().getYResolution() == null) {
            setResolution((double) value, super.getVerticalResolution());
        } else {
            setResolution((double) value, (double) this.getActiveFrame().getOptions().getYResolution().toFloat());
        }
    }

    /**
     * The image vertical resolution.
     *
     * @return The vertical resolution.
     */
    @Override
    public double getVerticalResolution() {
        return (this.getActiveFrame().getOptions().getYResolution() == null) ? super.getVerticalResolution()
                : this.getActiveFrame().getOptions().getYResolution().toFloat();
    }

    /**
     * Defines the desired value of vertical resolution in points for the current image.
     *
     * @param value The vertical resolution.
     */
    @Override
    public void setVerticalResolution(double value)  {
        // Only the vertical value changes. The horizontal value is taken from the active frame's
        // options, or from the base class when that option is null.
        if (this.getActiveFrame().getOptions().getXResolution() == null) {
            this.setResolution(super.getHorizontalResolution(), value);
        } else {
            this.setResolution((double) this.getActiveFrame().getOptions().getXResolution().toFloat(), (double) value);
        }
    }

    /**
     * Returns the number of bits per pixel.
     *
     * @return The number of bits per pixel.
     */
    @Override
    public int getBitsPerPixel() {
        checkNotDisposed();
        return this.getActiveFrame().getBitsPerPixel();
    }

    /**
     * Gets the active frame.
     *
     * @return The active frame.
     */
    public TiffFrame2 getActiveFrame() {
        checkNotDisposed();
        if (this.activeFrame == null) {
            throw new InvalidOperationException("TiffImageException: There is no active frame selected.");
        }

        return activeFrame;
    }

    /**
     * Sets the active frame.
     *
     * @param value The active frame.
     */
    public void setParent(TiffFrame2 value) {
        checkNotDisposed();
        // Null is accepted and clears the active frame. Any other frame must already have this
        // image as its parent.
        if (value != null && value.getParent() != this) {
            throw new InvalidOperationException(
                    "TiffImageException: The active frame cannot be set as it belongs to another image.");
        }

        this.activeFrame = value;
    }

    /**
     * Array containing all frames in tiff image.
     *
     * @return all frames in tiff image.
     */
    public TiffFrame2[] getFrames() {
        checkNotDisposed();
        // Returns a copy, so changing the array does not change the image's frames. The loops that
        // call frame methods go through this copy.
        final TiffFrame2[] preview = new TiffFrame2[frames.size()];
        frames.copyToTArray(preview, 0);
        return preview;
    }

    /**
     * Gets the height.
     *
     * @return The height.
     */
    @Override
    public int getHeight() {
        checkNotDisposed();
        return this.getActiveFrame().getHeight();
    }

    /**
     * Gets the width.
     *
     * @return The width.
     */
    @Override
    public int getWidth() {
        checkNotDisposed();
        return this.getActiveFrame().getWidth();
    }

    /**
     * Gets a value indicating whether this instance is saved.
     *
     * @return true if every frame was saved, otherwise, false.
     */
    @Override
    public final boolean isPersisted() {
        // With no frames this returns true. The loop stops at the first frame that is not
        // persisted.
        TiffFrame2[] frames = getFrames();
        boolean isSaved = true;
        for (int i = 0; i < frames.length; i++) {
            isSaved = frames[i].isPersisted();
            if (!isSaved) {
                break;
            }
        }

        return isSaved;
    }

    /**
     * Gets the metadata of the active frame.
     *
     * @return The metadata.
     */
    public ExifTags getFrameMetadata() {
        // This reads the field directly, without the disposal and active-frame checks that
        // getActiveFrame performs.
        return activeFrame.getDataSource();
    }

    /**
     * Sets the metadata of the active frame.
     *
     * @param value The metadata.
     */
    public void setFrameMetadata(ExifTags value) {
        activeFrame.setOptions(value);
    }

    /**
     * Applies the palette to all frames.
     *
     * @param startFrame Starting frame index.
     * @param endFrame   Ending frame index.
     * @param palette    Source palette.
     */
    @Override
    public void initialize(int startFrame, int endFrame, PaletteSource palette) {
        Iterator<TiffFrame2> iterator = frames.iterator();
        try {
            while (iterator.hasNext()) {
                iterator.next().initialize(startFrame, endFrame, palette);
            }
        } finally {
            // The iterator is disposed only if it implements Disposable, even when a frame throws.
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Defines the desired value of the resolution for the current image.
     *
     * @param xDpi Image horizontal resolution in pixels per inch.
     * @param yDpi Image Vertical resolution in pixels per inch.
     */
    @Override
    public void setResolution(double xDpi, double yDpi) {
        getActiveFrame().getOptions().setCompressedBitsPerPixel((new Rational2(NumberConverter2.toLong(Double.valueOf(xDpi)))));
        getActiveFrame().getOptions().setExposureIndex(new Rational2(NumberConverter2.toLong(Double.valueOf(yDpi))));
    }

    /**
     * Writes the content of all frames.
     */
    @Override
    public final void writeContent() {
        for (TiffFrame2 frame : getFrames()) {
            frame.writeContent();
        }
    }

    /**
     * Defines the desired value of the image depth in bits.
     *
     * @param depth Depth of the image.
     */
    @Override
    public void setDepth(int depth) {
        this.getActiveFrame().setDepth(depth);
    }

    /**
     * Sets the depth in bits for all frames.
     *
     * @param depth Depth of all frames.
     */
    public void setCompressionForAll(int depth) {
        for (TiffFrame2 frame : getFrames()) {
            frame.setDepth(depth);
        }
    }

    /**
     * Sets the frame attributes.
     *
     * @param frameRate      The frame rate.
     * @param isInfinite     Determines whether a frame is infinitely animated.
     * @param numberOfFrames Number of frames.
     */
    @Override
    public void setFrameAttributes(float frameRate, boolean isInfinite, int numberOfFrames) {
        for (TiffFrame2 frame : getFrames()) {
            frame.setFrameAttributes(frameRate, isInfinite, numberOfFrames);
        }
    }

    /**
     * Adds the frame.
     *
     * @param frame The frame.
     */
    public void addFrame(TiffFrame2 frame) {
        checkNotDisposed();
        // A frame with no parent, or one already owned by this image, passes this check. A frame
        // owned by another image is rejected.
        if ((frame.getParent() != null) && (frame.getParent() != this)) {
            throw new InvalidOperationException("TiffImageException: Frame belongs to other image");
        }

        frame.setParent((Image2) this);
        frames.addItem(frame);
    }

    /**
     * Adds the frames of another image.
     *
     * @param secondImage Second image.
     */
    public void addFrames(TiffImage3 secondImage) {
        // The count is read once before the loop, so adding an image's frames to itself appends
        // one copy of each existing frame and stops, rather than also copying the newly added
        // copies. Null entries are skipped.
        int count = secondImage.frames.size();
        for (int i = 0; i < count; i++) {
            TiffFrame2 item = secondImage.frames.get_Item(i);
            if (item != null) {
                addFrame(TiffFrame2.copyFrame(item));
            }
        }
    }

    /**
     * Appends frames range to the end of image file.
     *
     * @param frames Frames to append.
     */
    public void addFrameRange(TiffFrame2[] frames) {
        checkNotDisposed();
        if (frames == null) {
            throw new ArgumentNullException("TiffImageException: Frames parameter is null");
        }

        // Every entry is checked before any parent is changed, so a null or foreign frame anywhere
        // in the array leaves this image and all the frames unchanged.
        for (int i = 0; i < frames.length; i++) {
            if (frames[i] == null) {
                throw new ArgumentNullException("TiffImageException: Frame is null or not TiffFrame type");
            }

            if ((frames[i].getParent() != this) && (frames[i].getParent() != null)) {
                throw new ArgumentException("TiffImageException: Frame belongs to other image");
            }

        }

        for (TiffFrame2 item : frames) {
            item.setParent((Image2) this);
        }

        this.frames.addRange(ArrayUtils.toList(frames));
    }

    /**
     * Inserts the specified frame to the image.
     *
     * @param index        The index to insert the frame.
     * @param frameToInsert The frame to insert.
     */
    public void insertFrame(int index, TiffFrame2 frameToInsert) {
        checkNotDisposed();
        if (frameToInsert == null) {
            throw new ArgumentNullException("TiffImageException: Frame Is NULL");
        }

        if ((frameToInsert.getParent() != this) && (frameToInsert.getParent() != null)) {
            throw new ArgumentException("TiffImageException: Frame belongs to other image");
        }

        // The index must point at an existing frame, so a frame cannot be inserted at the end
        // (addFrame does that), and on an empty image every index is rejected.
        if (frames.size() <= index || index < 0) {
            throw new ArgumentException("TiffImageException: Invalid index or Frame is null");
        }

        this.frames.insertItem(index, frameToInsert);
    }

    /**
     * Removes the frame from the image.
     *
     * @param index The index.
     * @return removed frame
     */
    public TiffFrame2 removeFrameAt(int index) {
        checkNotDisposed();
        if (index < 0 || index >= this.frames.size()) {
            throw new ArgumentException("TiffImageException: Invalid index");
        }

        TiffFrame2 frameToRemove = this.frames.get_Item(index);
        // The active frame cannot be removed, and neither can the only remaining frame.
        if (getActiveFrame() == frameToRemove) {
            throw new InvalidOperationException("TiffImageException: Unable to remove current frame");
        }

        if (frames.size() > 1) {
            frames.removeAt(index);
        } else {
            throw new InvalidOperationException("TiffImageException: Unable to remove last frame");
        }

        return frameToRemove;
    }

    public void removeFrame(TiffFrame2 frame) {
        checkNotDisposed();
        if (frame == null) {
            throw new ArgumentNullException("frame");
        }

        // Ownership is judged by the frame's parent, not by whether the list contains it.
        if (frame.getParent() != this) {
            throw new ArgumentOutOfRangeException("frame",
                    "The frame does not belong to the current TIFF image.");
        }

        if (getActiveFrame() == frame) {
            throw new InvalidOperationException("TiffImageException: Unable to remove current frame");
        }

        if (frames.size() > 1) {
            frames.removeItem(frame);
        } else
            throw new InvalidOperationException("TiffImageException: Unable to remove last frame");
    }

    /**
     * Applies the given values to every frame.
     *
     * @param width      The width.
     * @param height     The height.
     * @param resolution The resolution.
     */
    @Override
    public void setResolution(int width, int height, int resolution) {
        checkNotDisposed();
        // This walks the live frame list, so every frame is affected, not only the active one.
        for (TiffFrame2 frame : frames) {
            frame.setResolution(width, height, resolution);
        }
    }

    /**
     * Validates frames starting from a specific position.
     *
     * @param first     Start frame index i.e. first validating frame.
     * @param framesNum Number of frames to check.
     */
    public void validateFrames(int first, int framesNum) {
        checkNotDisposed();
        for (TiffFrame2 frame : frames) {
        }
    }

    /**
     * Releases the frames from memory starting from a specific position.
     *
     * @param first     Start frame index i.e. first validating frame.
     * @param framesNum Number of frames to release.
     */
    public void releaseFrames(int first, int framesNum) {
        checkNotDisposed();
        for (TiffFrame2 frame : frames) {
        }
    }

    /**
     * Scales every frame by the ratio of the new size to the active frame size.
     *
     * @param width      The new width.
     * @param height     The new height.
     * @param resolution The resolution.
     */
    public void resizeFrames(int width, int height, int resolution) {
        // Each frame is scaled by the ratio of the requested size to the active frame's size. For
        // example, an active frame of 200x100 resized to 100x50 gives scales of 0.5, so a 300x60
        // frame becomes 300*0.5+0.5=150.5 by 60*0.5+0.5=30.5 before conversion. The division is
        // done in double, so a zero active width or height gives an infinite or NaN scale instead
        // of an exception.
        final double xScale = (double) width / this.getWidth();
        final double yScale = (double) height / this.getHeight();

        for (TiffFrame2 frame : frames) {
            frame.setResolution(
                    TypeHelper.convertToInt(Double.valueOf(frame.getWidth() * xScale + 0.5), 14),
                    TypeHelper.convertToInt(Double.valueOf(frame.getHeight() * yScale + 0.5), 14),
                    resolution
            );
        }
    }


    /**
     * Crops the specified rectangle.
     *
     * @param rectangle The rectangle.
     */
    @Override
    public void crop(Rectangle2 rectangle) {
        checkNotDisposed();
        // The rectangle is checked once, before any frame is changed. If a frame fails, the frames
        // before it stay cropped, and the thrown error carries the failing index.
        if (rectangle.isEmpty() || rectangle.getX() < 0 || rectangle.getY() < 0 || rectangle.getWidth() < 0 ||
                rectangle.getHeight() < 0) {
            throw new ArgumentException("Rectangle incorrect.", "rectangle");
        }

        int framesCount = frames.size();
        for (int i = 0; i < framesCount; i++) {
            try {
                frames.get_Item(i).crop(rectangle.Clone());
            } catch (RuntimeException ex) {
                throw new InvalidOperationException(
                        StringUtils.concat(new String[]{"ImageException: Can't crop image. Frame index: ",
                                IntUtils.formatInt(i)}), ex);
            }
        }
    }

    /**
     * Crops an image according to a selection rectangle.
     *
     * @param x      The x.
     * @param y      The y.
     * @param width  The width.
     * @param height The height.
     */
    @Override
    public void cropRegion(int x, int y, int width, int height) {
        checkNotDisposed();
        // No arguments are checked here; each frame validates them itself. Frames before a failing
        // one stay cropped.
        for (int i = 0; i < frames.size(); i++) {
            try {
                frames.get_Item(i).cropRegion(x, y, width, height);
            } catch (RuntimeException ex) {
                throw new InvalidOperationException(
                        StringUtils.concat(new String[]{"ImageException: Can't crop image. Frame index: ",
                                IntUtils.formatInt(i)}), ex);
            }
        }
    }

    /**
     * Writes all frames to the specified stream.
     *
     * @param stream The stream.
     */
    @Override
    protected void loadFrom(Stream2 stream) {
        checkNotDisposed();
        // The stream is wrapped using the current byteOrder value before all frames are written.
        ByteSource byteSource = ImageLoader.load(stream, this.byteOrder);
        this.writeFrames(byteSource);
    }

    /**
     * Releases resources allocated by the object.
     */
    @Override
    protected void releaseResources() {
        // Frames are disposed before the list and the active frame are cleared. After this,
        // getActiveFrame throws.
        checkNotDisposed();
        for (TiffFrame2 frame : frames) {
            frame.dispose();
        }

        this.frames.clear();
        this.activeFrame = null;
        super.releaseResources();
    }

    @Override
    protected void setPixelsImpl(Rectangle2 rect, int[] pixels) {
        checkNotDisposed();
        getActiveFrame().setPixels(rect.Clone(), pixels);
    }

    private void writeFrames(ByteSource byteSource) {
        checkNotDisposed();
        // The stream is rewound so the header always starts at offset 0, whatever the stream's
        // current position. Frames are written in list order, and only the final frame gets true
        // for the last-frame flag.
        byteSource.getStream().seek(0L, 0);
        TiffIfdWriter.writeHeader(byteSource);
        for (int i = 0; i < this.frames.size(); i++) {
            TiffFrame2 frame = this.frames.get_Item(i);
            TiffFrame2.writeFrame(frame, byteSource, i == this.frames.size() - 1,
                    frame.getOptions(), frame.getDataSource());
        }
    }

    /**
     * The adapter keeps the image, not a frame, so every call reaches whichever frame is active
     * when the call is made. isReady, getPalette and writeScanlineBuffer read the field directly
     * and skip the no-active-frame check.
     */
    private static class FrameAdapter implements CacheImage2 {
        private final TiffImage3 image;

        public FrameAdapter(TiffImage3 image) {
            this.image = image;
        }

        /**
         * @return whether the active frame is ready
         */
        @Override
        public boolean isCached() {
            return image.activeFrame.isCached();
        }

        /**
         * Gets the palette of the active frame.
         *
         * @return the palette
         */
        @Override
        public ColorTransform getSettings() {
            return image.activeFrame.getSettings();
        }

        /**
         * Writes the data of the given area of the active frame.
         *
         * @param sourceRectangle The area to write.
         * @param imageRows       The target of the data.
         */
        @Override
        public void readPixels(Rectangle2 sourceRectangle, PixelWriter imageRows) {
            image.checkNotDisposed();
            image.getActiveFrame().readPixels(sourceRectangle.Clone(), imageRows);
        }

        /**
         * Writes the data of the given area of the active frame.
         *
         * @param rectangle   The area to write.
         * @param palette     A palette for indexed image
         * @param destination The target of the data.
         */
        @Override
        public void readRawData(Rectangle2 rectangle, ColorTransform palette, ByteRasterSink destination) {
            image.checkNotDisposed();
            image.activeFrame.readRawData(rectangle.Clone(), palette, destination);
        }
    }
}
