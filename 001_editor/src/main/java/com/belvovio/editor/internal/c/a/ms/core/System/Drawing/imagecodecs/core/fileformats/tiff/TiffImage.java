package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff;

import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.Convert;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.ms.System.Int32Extensions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.RasterImage;
import com.belvovio.editor.internal.c.a.i.RawDataSettings;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.dithering.DitheringMode;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.exif.ExifData;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.filemanagement.TiffStream;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.filemanagement.TiffStreamFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.common.compat.ms.core.System.Drawing.imagecodecs.core.interfaces.IRasterImageArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

import java.util.Iterator;

/**
 * Implements Tiff image.
 *
 * @see RasterImage
 **/
public final class TiffImage extends RasterImage {
    /**
     * List of Tiff frames
     **/
    private final List<TiffFrame> framesList = new List<TiffFrame>();
    /**
     * The byte order (0x4949, "II", little-endian by default)
     **/
    private int byteOrder = 18761;
    /**
     * Active frame
     **/
    private TiffFrame activeFrame;

    /**
     * Initializes a new instance of the TiffImage class with a single frame.
     *
     * @param frame First frame.
     * @throws ArgumentNullException     Frame is null.
     * @throws InvalidOperationException Frame belongs to other image.
     */
    public TiffImage(TiffFrame frame) {
        // The null check runs before addFrame, which reads the frame's container with no null
        // guard of its own.
        if (frame == null) {
            throw new ArgumentNullException("frame");
        }

        // The frame must be added before it is made active. setActiveFrame rejects any frame whose
        // container is not this image, and addFrame is what sets the container.
        addFrame(frame);
        // The first frame's options replace the default byte order held in the field.
        byteOrder = frame.getFrameOptions().getByteOrder();
        setActiveFrame(frame);
        // The loader keeps the image, not a frame, so later setActiveFrame calls redirect pixel
        // loading without replacing the loader.
        setDataLoader(new TiffActiveFrameLoader(this));
    }

    /**
     * Initializes a new instance of the TiffImage class with frames list.
     *
     * @param frames Tiff frames array.
     * @throws ArgumentNullException Frames parameter is null or one of the
     *                               frames is null.
     * @throws ArgumentException     A frame belongs to other image.
     */
    public TiffImage(TiffFrame[] frames) {
        if (frames == null) {
            throw new ArgumentNullException("frames");
        }

        // With an empty array no frame is added or made active, and the byte order keeps its
        // default. Members that go through getActiveFrame then throw InvalidOperationException
        // until a frame is added and made active.
        if (frames.length > 0) {
            addFrames(frames);
            // This uses the same order as the single-frame constructor: addFrames sets each
            // container to this image, which setActiveFrame requires.
            setActiveFrame(frames[0]);
            byteOrder = getActiveFrame().getFrameOptions().getByteOrder();
        }

        setDataLoader(new TiffActiveFrameLoader(this));
    }

    /**
     * Gets the byte order.
     *
     * @return The byte order.
     */
    public int getByteOrder() {
        verifyNotDisposed();
        return byteOrder;
    }

    /**
     * Sets the byte order.
     *
     * @param value The byte order.
     */
    public void setByteOrder(int value) {
        verifyNotDisposed();
        // Only the image's value changes; frame options keep their own byte order. saveData passes
        // this value, not the frames' value, to the stream factory.
        this.byteOrder = value;
    }

    /**
     * Gets the horizontal resolution.
     *
     * @return The horizontal resolution.
     */
    @Override
    public double getHorizontalResolution() {
        // A frame without an XResolution value falls back to the base class resolution.
        if (getActiveFrame().getFrameOptions().getXresolution() == null) {
            return super.getHorizontalResolution();
        } else {
            return getActiveFrame().getFrameOptions().getXresolution().getValue();
        }
    }

    /**
     * Sets the horizontal resolution.
     *
     * @param value The horizontal resolution.
     */
    @Override
    public void setHorizontalResolution(double value) {
        // setResolution writes both axes, so the current vertical value is read first, from the
        // frame tag or else the base value, to keep it unchanged.
        if (getActiveFrame().getFrameOptions().getYresolution() == null) {
            setResolution(value, super.getVerticalResolution());
        } else {
            setResolution(value, getActiveFrame().getFrameOptions().getYresolution().getValue());
        }
    }

    /**
     * Gets the dithering settings.
     *
     * @return The dithering settings.
     */
    @Override
    public DitheringMode getDitheringSettings() {
        return activeFrame.getDitheringSettings();
    }

    /**
     * Sets the dithering settings.
     *
     * @param value The dithering settings.
     */
    @Override
    public void setDitheringSettings(DitheringMode value) {
        // The setting is applied to every frame, while the getter reports only the active frame's
        // setting.
        for (int i = 0; i < framesList.size(); i++) {
            framesList.get_Item(i).setDitheringSettings(value);
        }
    }

    /**
     * Gets the vertical resolution.
     *
     * @return The vertical resolution.
     */
    @Override
    public double getVerticalResolution() {
        if (getActiveFrame().getFrameOptions().getYresolution() == null) {
            return super.getVerticalResolution();
        } else {
            return getActiveFrame().getFrameOptions().getYresolution().getValue();
        }
    }

    /**
     * Sets the vertical resolution.
     *
     * @param value The vertical resolution.
     */
    @Override
    public void setVerticalResolution(double value) {
        // This mirrors setHorizontalResolution: the current horizontal value is carried over so
        // only the vertical one changes.
        if (getActiveFrame().getFrameOptions().getXresolution() == null) {
            setResolution(super.getHorizontalResolution(), value);
        } else {
            setResolution(getActiveFrame().getFrameOptions().getXresolution().getValue(), value);
        }
    }

    /**
     * Gets the bits per pixel of the active frame of this TIFF image.
     *
     * @return The bits per pixel.
     * @throws ObjectDisposedException Can't access to disposed object.
     */
    @Override
    public int getBitsPerPixel() {
        verifyNotDisposed();
        return getActiveFrame().getBitsPerPixel();
    }

    /**
     * Gets selected frame.
     *
     * @return Active frame.
     */
    public TiffFrame getActiveFrame() {
        verifyNotDisposed();
        // The active frame is null after releaseManagedResources, after construction from an empty
        // array, or after setActiveFrame(null).
        if (activeFrame == null) {
            throw new InvalidOperationException("TiffImageException: There is no active frame selected.");
        }

        return activeFrame;
    }

    /**
     * Sets selected frame.
     *
     * @param value The active frame.
     * @throws InvalidOperationException Frame belongs to other image.
     * @throws ObjectDisposedException   Can't access to disposed object.
     */
    public void setActiveFrame(TiffFrame value) {
        verifyNotDisposed();
        // A null value passes this check, so the active frame can be cleared; getActiveFrame then
        // throws until another frame is set.
        if (value != null && value.getContainer() != this) {
            throw new InvalidOperationException(
                    "TiffImageException: The active frame cannot be set as it belongs to another image.");
        }

        this.activeFrame = value;
    }

    /**
     * Gets frame list.
     *
     * @return Frames array
     * @throws ObjectDisposedException Can't access to disposed object.
     */
    public TiffFrame[] getFrames() {
        verifyNotDisposed();
        // The result is a new array on each call, so adding or removing entries in it leaves the
        // frame list untouched. The frame objects themselves are shared.
        TiffFrame[] extractedTiffFrames = new TiffFrame[framesList.size()];
        framesList.copyToTArray(extractedTiffFrames, 0);
        return extractedTiffFrames;
    }

    /**
     * Gets an integer that represents the height of this TIFF image
     * in pixels.
     *
     * @return The height of this TIFF image.
     * @throws ObjectDisposedException Can't access to disposed object.
     */
    @Override
    public int getHeight() {
        verifyNotDisposed();
        return getActiveFrame().getHeight();
    }

    /**
     * Gets an integer that represents the width of this TIFF image
     * in pixels.
     *
     * @return The integer that represents the width of this TiffImage, in
     * pixels.
     * @throws ObjectDisposedException Can't access to disposed object.
     */
    @Override
    public int getWidth() {
        verifyNotDisposed();
        return getActiveFrame().getWidth();
    }

    /**
     * Gets a value indicating whether TIFF image is cached.
     *
     * @return The boolean true if all frame data is cached. Otherwise, false.
     */
    @Override
    public final boolean isCached() {
        TiffFrame[] frameArray = getFrames();
        // An image with no frames reports true. The loop stops at the first frame that is not
        // cached.
        boolean result = true;
        for (int i = 0; i < frameArray.length; i++) {
            result = frameArray[i].isCached();
            if (!result) {
                break;
            }

        }

        return result;
    }

    /**
     * Gets the EXIF data associated with the active frame of this
     * TIFF image.
     *
     * @return The EXIF data associated with this image.
     */
    public ExifData getExifData() {
        return activeFrame.getExifData();
    }

    /**
     * Sets the EXIF data associated with the active frame of this
     * TIFF image.
     *
     * @param value The EXIF data associated with this image.
     */
    public void setExifData(ExifData value) {
        activeFrame.setExifData(value);
    }

    /**
     * Sets horizontal and vertical image resolution.
     *
     * @param horizontalResolution Horisontal resolution.
     * @param verticalResolution   Vertical resolution.
     * @throws ObjectDisposedException Can't access to disposed object.
     */
    @Override
    public void setResolution(double horizontalResolution, double verticalResolution) {
        // Both resolutions are converted to whole numbers and stored as n/1 rationals, so a
        // fractional part is not kept. For example, 300.0 becomes 300/1.
        getActiveFrame().getFrameOptions()
                .setXresolution(new TiffRational(Convert.toUInt32(Double.valueOf(horizontalResolution)), 1));
        getActiveFrame().getFrameOptions()
                .setYresolution(new TiffRational(Convert.toUInt32(Double.valueOf(verticalResolution)), 1));
    }

    /**
     * Caches the data of all frames.
     */
    @Override
    public final void cacheData() {
        TiffFrame[] frameArray = getFrames();
        for (int i = 0; i < frameArray.length; i++) {
            frameArray[i].cacheData();
        }
    }

    /**
     * Does a flip of active frame.
     *
     * @param flipType The rotation and flip to perform on this TIFF image.
     * @throws ObjectDisposedException Can't access to disposed object.
     */
    @Override
    public void rotateFlip(int flipType) {
        // Only the active frame changes here, unlike rotateFlipAll and rotate, which apply to
        // every frame.
        getActiveFrame().rotateFlip(flipType);
    }

    /**
     * Does a flip of all frames.
     *
     * @param flipType The rotation and flip to perform on this TIFF.
     * @throws ObjectDisposedException Can't access to disposed object.
     */
    public void rotateFlipAll(int flipType) {
        TiffFrame[] array = getFrames();
        for (TiffFrame tiffFrame : array) {
            tiffFrame.rotateFlip(flipType);
        }
    }

    /**
     * Rotates pixels array of all frames. Expands the image canvas if the
     * corners of image overlaps the canvas edges. Uses the set background color
     * to fill image corners.
     *
     * @param angle        The positive value indicates the counterclockwise
     *                     rotation and the negative value indicates clockwise rotation.
     * @param resizeCanvas To expand the picture's canvas. If true the canvas will
     *                     be resized to provide corners of the rotated image. If false
     *                     size of the image won't be modified.
     * @param interpolationType Interpolation type to use while rotating an image.
     * @throws ObjectDisposedException Can't access to disposed object.
     */
    @Override
    public void rotate(float angle, boolean resizeCanvas, int interpolationType) {
        TiffFrame[] array = getFrames();
        for (TiffFrame tiffFrame : array) {
            tiffFrame.rotate(angle, resizeCanvas, interpolationType);
        }
    }

    /**
     * Adds tiff frame into image list.
     *
     * @param frame TiffFrame to add into pages list.
     * @throws InvalidOperationException Frame belongs to other image.
     * @throws ObjectDisposedException   Can't access to disposed object.
     */
    public void addFrame(TiffFrame frame) {
        verifyNotDisposed();
        // A frame with no container, or one already owned by this image, is accepted. Re-adding
        // the same frame appends it again, so the list can hold it twice.
        if (frame.getContainer() != null && frame.getContainer() != this) {
            throw new InvalidOperationException("TiffImageException: Frame belongs to other image");
        }

        frame.setContainer(this);
        framesList.addItem(frame);
    }

    /**
     * Adds copies of the frames from other image into this image.
     *
     * @param image Other image frames to add.
     */
    public void add(TiffImage image) {
        // The count is read once, so calling add(this) copies only the frames present at the start
        // and does not walk into the copies it appends.
        int framesCount = image.framesList.size();
        for (int n = 0; n < framesCount; n++) {
            TiffFrame frame = image.framesList.get_Item(n);
            // Null entries are skipped. Copies go into this image, so the source frames keep their
            // container.
            if (frame != null) {
                addFrame(TiffFrame.copyFrame(frame));
            }

        }

    }

    /**
     * Adds array of frames into pages list
     *
     * @param frames Frames array.
     * @throws ArgumentNullException   Frames parameter is null or a frame is null.
     * @throws ArgumentException       Frame belongs to other image.
     * @throws ObjectDisposedException Can't access to disposed object.
     */
    public void addFrames(TiffFrame[] frames) {
        verifyNotDisposed();
        if (frames == null) {
            throw new ArgumentNullException("TiffImageException: Frames parameter is null");
        }

        // Every entry is checked before any is changed, so one bad frame leaves this image
        // untouched: no containers are set and nothing is added.
        for (int n = 0; n < frames.length; n++) {
            if (frames[n] == null) {
                throw new ArgumentNullException("TiffImageException: Frame is null or not TiffFrame type");
            } else if (frames[n].getContainer() != this && frames[n].getContainer() != null) {
                throw new ArgumentException("TiffImageException: Frame belongs to other image");
            }

        }

        // Containers are set before the range is appended, so every listed frame is owned by this
        // image by the time it is reachable through the list.
        for (TiffFrame tiffFrame : frames) {
            tiffFrame.setContainer(this);
        }

        framesList.addRange(Array.toGenericList(frames));
    }

    /**
     * Inserts frame at specified position.
     *
     * @param index Frame position.
     * @param frame TiffFrame to insert.
     * @throws ArgumentNullException   Frame is null.
     * @throws ArgumentException       Frame belongs to other image or the index is invalid.
     * @throws ObjectDisposedException Can't access to disposed object.
     */
    public void insertFrame(int index, TiffFrame frame) {
        verifyNotDisposed();
        if (frame == null) {
            throw new ArgumentNullException("TiffImageException: Frame Is NULL");
        } else if (frame.getContainer() != this && frame.getContainer() != null) {
            throw new ArgumentException("TiffImageException: Frame belongs to other image");
        }

        // The index must name an existing position, 0 to size - 1. Inserting at size, which would
        // be an append, is rejected; addFrame covers that case.
        if (framesList.size() > index && index >= 0) {
            framesList.insertItem(index, frame);
        } else {
            throw new ArgumentException("TiffImageException: Invalid index or Frame is null");
        }

    }

    /**
     * Removes frame at specified position.
     *
     * @param index Frame position.
     * @return TiffFrame.
     * @throws InvalidOperationException Unable to remove current or last frame.
     * @throws ArgumentException         Invalid index.
     * @throws ObjectDisposedException   Can't access to disposed object.
     */
    public TiffFrame removeFrame(int index) {
        verifyNotDisposed();
        if (index >= 0 && index < framesList.size()) {
            TiffFrame retFrame = framesList.get_Item(index);
            // The active frame cannot be removed; make another frame active first.
            if (getActiveFrame() == retFrame) {
                throw new InvalidOperationException("TiffImageException: Unable to remove current frame");
            }

            // At least one frame always remains after a removal.
            if (framesList.size() > 1) {
                framesList.removeAt(index);
            } else {
                throw new InvalidOperationException("TiffImageException: Unable to remove last frame");
            }

            return retFrame;
        } else {
            throw new ArgumentException("TiffImageException: Invalid index");
        }

    }

    /**
     * Removes the specified frame.
     *
     * @param frame The frame.
     * @throws ArgumentNullException        Argument 'frame' has null value.
     * @throws ArgumentOutOfRangeException  The frame does not belong to the
     *                                      current TIFF image.
     * @throws InvalidOperationException    Unable to remove current or last frame.
     * @throws ObjectDisposedException      Can't access to disposed object.
     */
    public void removeFrame(TiffFrame frame) {
        verifyNotDisposed();
        if (frame == null) {
            throw new ArgumentNullException("frame");
        } else if (frame.getContainer() != this) {
            // A frame with no container also lands here, because null is not this image.
            throw new ArgumentOutOfRangeException("frame", "The frame does not belong to the current TIFF image.");
        }

        // The active-frame check comes before the last-frame check, so with a single active frame
        // the error reports "current frame".
        if (getActiveFrame() != frame) {
            if (framesList.size() > 1) {
                framesList.removeItem(frame);
            } else {
                throw new InvalidOperationException("TiffImageException: Unable to remove last frame");
            }

        } else {
            throw new InvalidOperationException("TiffImageException: Unable to remove current frame");
        }

    }

    /**
     * Resizes all frames.
     *
     * @param newWidth     Width in pixels for the resized image.
     * @param newHeight    Height in pixels for the resized image.
     * @param interpolationType The interpolation mode to use while resizing.
     * @throws ObjectDisposedException Can't access to disposed object.
     */

    @Override
    public void resize(int newWidth, int newHeight, int interpolationType) {
        verifyNotDisposed();
        // The loop walks the live list, so a frame's resize must not add or remove frames.
        for (TiffFrame frame : framesList) {
            frame.resize(newWidth, newHeight, interpolationType);
        }
    }

    /**
     * Walks all pages without resizing them.
     *
     * @param newWidth          Desired width (not applied).
     * @param interpolationType Interpolation type (not applied).
     * @throws ObjectDisposedException Can't access to disposed object.
     */
    public void resizeWidthProportionally(int newWidth, int interpolationType) {
        verifyNotDisposed();
        for (TiffFrame frame : framesList) {
        }
    }

    /**
     * Walks all pages without resizing them.
     *
     * @param newHeight         Desired height (not applied).
     * @param interpolationType Interpolation type (not applied).
     * @throws ObjectDisposedException Can't access to disposed object.
     */
    public void resizeHeightProportionally(int newHeight, int interpolationType) {
        verifyNotDisposed();
        for (TiffFrame frame : framesList) {
        }
    }

    /**
     * Resizes all frames by the ratio of the desired size to the active
     * frame's size.
     *
     * @param newWidth  Desired width
     * @param newHeight Desired height
     * @param mode      Resize type passed to each frame's resize.
     */

    public void resizeProportional(int newWidth, int newHeight, int mode) {
        // get resize coefficients by width and height for all frames
        double widthCoef = Operators.castToDouble(newWidth, 9) / getWidth();
        // Both ratios come from the active frame, so every frame is scaled by the same factors.
        // For example, with an active frame of 200x100 and a target of 100x50, both ratios are
        // 0.5. A 300x81 frame then becomes 150x41, because 40.5 + 0.5 truncates to 41.
        double heightCoef = Operators.castToDouble(newHeight, 9) / getHeight();

        // loop through all frames
        for (TiffFrame frame : framesList) {
            // Adding 0.5 before the integer cast rounds positive sizes to the nearest pixel.
            frame.resize(Operators.castToInt32(Double.valueOf(widthCoef * frame.getWidth() + 0.5), 14),
                    Operators.castToInt32(Double.valueOf(heightCoef * frame.getHeight() + 0.5), 14), mode);
        }
    }

    /**
     * Crops all frames.
     *
     * @param rectangle Crop area.
     * @throws ArgumentException      Rectangle has negative dimensions.
     * @throws InvalidOperationException Crop Frame is failed.
     * @throws ObjectDisposedException   Can't access to disposed object.
     */
    @Override
    public void crop(Rectangle rectangle) {
        verifyNotDisposed();
        // The rectangle is validated once, before any frame is touched, so a rejected rectangle
        // leaves every frame unchanged.
        if (rectangle.isEmpty() || (rectangle.getX() < 0) || (rectangle.getY() < 0) || (rectangle.getWidth() < 0)
                || (rectangle.getHeight() < 0)) {
            throw new ArgumentException("Rectangle incorrect.", "rectangle");
        }

        for (int n = 0; n < framesList.size(); n++) {
            // A failure is rethrown with the frame index. Frames before that index stay cropped,
            // and later ones are not attempted.
            try {
                // Each frame gets its own clone, so a frame that alters its rectangle cannot
                // affect the next frame.
                framesList.get_Item(n).crop(rectangle.Clone());
            } catch (RuntimeException ex) {
                throw new InvalidOperationException(
                        StringExtensions.concat("ImageException: Can't crop image. Frame index: ", Int32Extensions.toString(n)), ex);
            }

        }

    }

    /**
     * Crops all frames.
     *
     * @param x      x coordinate of a point
     * @param y      y coordinate of a point
     * @param width  Rectangle width.
     * @param height Rectangle height.
     * @throws InvalidOperationException Crop Frame is failed.
     * @throws ObjectDisposedException   Can't access to disposed object.
     */
    @Override
    public void crop(int x, int y, int width, int height) {
        verifyNotDisposed();
        // Unlike crop(Rectangle), the values are not checked here; each frame receives them as
        // given.
        for (int n = 0; n < framesList.size(); n++) {
            try {
                framesList.get_Item(n).crop(x, y, width, height);
            } catch (RuntimeException ex) {
                throw new InvalidOperationException(
                        StringExtensions.concat("ImageException: Can't crop image. Frame index: ", Int32Extensions.toString(n)), ex);
            }

        }

    }

    /**
     * Saves TIFF image into stream.
     *
     * @param stream Destination stream.
     * @throws ObjectDisposedException  Can't access to disposed object.
     */
    @Override
    protected void saveData(Stream stream) {
        verifyNotDisposed();
        // The image's byte order, not any frame's, decides how the whole file is encoded.
        saveToStream(TiffStreamFactory.getTiffStream(stream, byteOrder));
    }

    /**
     * Releases managed resources.
     *
     * @throws ObjectDisposedException Can't access to disposed object.
     */
    @Override
    protected void releaseManagedResources() {
        verifyNotDisposed();
        // Frames are disposed before the list is cleared. Clearing the active frame makes
        // getActiveFrame throw from then on.
        for (TiffFrame frame : framesList) {
            frame.dispose();
        }

        framesList.clear();
        activeFrame = null;
        super.releaseManagedResources();
    }

    /**
     * Saves Argb32 pixels array into active frame.
     *
     * @param rectangle Target area.
     * @param pixels    Pixels array in Argb32 format
     * @throws ObjectDisposedException Can't access to disposed object.
     */
    @Override
    protected void savePixelsInternal(Rectangle rectangle, int[] pixels) {
        verifyNotDisposed();
        // The rectangle is cloned so the frame cannot alter the caller's instance.
        getActiveFrame().saveArgb32Pixels(rectangle.Clone(), pixels);
    }

    private void saveToStream(TiffStream stream) {
        verifyNotDisposed();
        // seek to the beginning (origin 0 = begin)
        stream.getStream().seek(0L, 0);
        // The header must be written before any frame data.
        TiffTagsSaver.writeTiffHeader(stream);
        for (int n = 0; n < framesList.size(); n++) {
            TiffFrame frame = framesList.get_Item(n);
            // Frames are written in list order. The flag is true only for the final entry, so
            // inserting or reordering frames changes which frame is written as last.
            TiffFrame.save(frame, stream, n == (framesList.size() - 1), frame.getFrameOptions(), frame.getExifData());
        }

    }

    /**
     * This loader serves pixel and raw data requests by forwarding them to whichever frame is
     * active at the time of the call.
     */
    private static class TiffActiveFrameLoader implements IRasterImageArgb32PixelLoader {
        private final TiffImage tiffImage;

        public TiffActiveFrameLoader(TiffImage tiffImage) {
            this.tiffImage = tiffImage;
        }

        /**
         * Gets the value indicating whether the image supports raw data.
         *
         * @return true if the image supports raw data; otherwise, false.
         */
        @Override
        public boolean isRawDataAvailable() {
            return tiffImage.activeFrame.isRawDataAvailable();
        }

        /**
         * Gets the image raw data settings.
         *
         * @return The RawDataSettings object.
         */
        @Override
        public RawDataSettings getRawDataSettings() {
            return tiffImage.activeFrame.getRawDataSettings();
        }

        /**
         * Loads partial Argb32 pixels of the active frame.
         *
         * @param rectangle     The destination area.
         * @param loader        The partial pixel loader.
         * @throws ObjectDisposedException Can't access to disposed object.
         */
        @Override
        public void loadPartialArgb32Pixels(Rectangle rectangle, IPartialArgb32PixelLoader loader) {
            tiffImage.verifyNotDisposed();
            // The rectangle is cloned so the frame works on its own copy.
            tiffImage.getActiveFrame().loadPartialArgb32Pixels(rectangle.Clone(), loader);
        }

        /**
         * Loads image partial raw data.
         *
         * @param rectangle       The destination area.
         * @param settings        The source raw data settings.
         * @param loader          The partial raw data loader.
         * @throws ObjectDisposedException Can't access to disposed object.
         */
        @Override
        public void loadRawData(Rectangle rectangle, RawDataSettings settings, IPartialRawDataLoader loader) {
            tiffImage.verifyNotDisposed();
            tiffImage.activeFrame.loadRawData(rectangle.Clone(), settings, loader);
        }
    }
}
