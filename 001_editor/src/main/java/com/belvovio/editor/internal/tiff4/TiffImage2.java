/*
 * Groups TIFF frames into one image whose size, bit depth, resolution and metadata come from a
 * single active frame. setPixel, flush, crop, clipping and compression settings are applied to
 * every frame in list order. Frames are owned through their parent link: adding a frame sets its
 * parent to this image, and ownership checks reject frames of other images. An ActiveFrameAdapter,
 * installed as the delegate, forwards pixel-source calls to whichever frame is active at call
 * time. Saving writes a header and then each frame through TiffFrame2.writeFrame, marking only the
 * final frame as last.
 */
package com.belvovio.editor.internal.tiff4;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.exif.ImageFileDirectory;
import com.belvovio.editor.internal.common.api.imaging.internal.processing.ColorData;
import com.belvovio.editor.internal.common.api.imaging.internal.processing.ColorMap2;
import com.belvovio.editor.internal.common.api.imaging.internal.processing.InputHandler;
import com.belvovio.editor.internal.common.api.imaging.internal.processing.PixelSource;
import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.RasterImage3;
import com.belvovio.editor.internal.c.a.i.internal.resample.RawDataSettings2;
import com.belvovio.editor.internal.c.a.i.internal.binary2.BinaryStream;
import com.belvovio.editor.internal.c.a.i.internal.binary2.TiffStreamFactory2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 *  Represents a TIFF image with one or more frames.
 */
public final class TiffImage2 extends RasterImage3
{


    /**
     * Frames in save order; getFrames returns a copy, while the index-based methods work on this
     * list directly.
     */
    private final List<TiffFrame2> frames = new List<TiffFrame2>();
    // 0x4949, the little-endian 'II' byte order mark
    private int byteOrder = 18761;
    /**
     * Frame that answers size, resolution and metadata queries; getActiveFrame throws while this
     * is null, as after release or when the image is built from an empty array.
     */
    private TiffFrame2 activeFrame;


    /**
     *  Initializes a new instance with the specified frame.
     *
     * @param frame The initial frame for the image.
     */
    public TiffImage2(TiffFrame2 frame)
    {
        if (frame == null)
        {
            throw new ArgumentNullException("frame");
        }


        // addFrame must run before setActiveFrame, which rejects a frame whose parent is not this
        // image.
        addFrame(frame);
        // The image takes its byte order from the first frame's options instead of keeping the
        // default.
        byteOrder = frame.getOptions().getByteOrder();
        setActiveFrame(frame);
        // The adapter looks up the active frame on every call, so later setActiveFrame calls
        // redirect pixel access without installing it again.
        setDelegate(new ActiveFrameAdapter(this));
    }

    /**
     *  Initializes a new instance with the specified array of frames.
     *
     * @param frames An array containing the frames for the image.
     */
    public TiffImage2(TiffFrame2[] frames)
    {
        if (frames == null)
        {
            throw new ArgumentNullException("frames");
        }


        // An empty array leaves the image without an active frame
        if (frames.length > 0)
        {
            // All frames are validated and adopted before the first one becomes active, and that
            // frame's options supply the byte order.
            addFrames(frames);
            setActiveFrame(frames[0]);
            byteOrder = getActiveFrame().getOptions().getByteOrder();
        }


        setDelegate(new ActiveFrameAdapter(this));
    }

    /**
     *  Gets the byte order of the TIFF image file. The default value is 'II'
     * (0x4949, little endian).
     */
    public int getByteOrder()
    {
        checkDisposed();
        return byteOrder;
    }

    /**
     *  Sets the byte order of the TIFF image file.
     */
    public void setByteOrder(int value)
    {
        checkDisposed();
        // The value is not checked here; it is passed to TiffStreamFactory2.create when the image
        // is saved.
        byteOrder = value;
    }

    /**
     *  Gets or sets the horizontal resolution of the image.
     */
    @Override
    public double getHorizontalResolution()
    {
        // Uses the active frame's stored X resolution when present and the base class value
        // otherwise.
        if (getActiveFrame().getOptions().getXResolution() == null)
        {
            return super.getHorizontalResolution();
        }
        else
        {
            return getActiveFrame().getOptions().getXResolution().toSingle();
        }
    }

    @Override
    public void setHorizontalResolution(double value)
    {
        // Keeps the current vertical resolution, taken from the active frame's Y resolution or
        // from the base class when that is unset, and writes both through setResolution: with a
        // stored Y of 72, calling this with 300 gives setResolution(300, 72).
        if (getActiveFrame().getOptions().getYResolution() == null)
        {
            setResolution(value, super.getVerticalResolution());
        }
        else
        {
            setResolution(value, getActiveFrame().getOptions().getYResolution().toSingle());
        }

    }

    /**
     *  Gets or sets the vertical resolution of the image.
     */
    @Override
    public double getVerticalResolution()
    {

        // Mirrors getHorizontalResolution, using the Y resolution.
        if (getActiveFrame().getOptions().getYResolution() == null)
        {
            return super.getVerticalResolution();
        }
        else
        {
            return getActiveFrame().getOptions().getYResolution().toSingle();
        }
    }

    @Override
    public void setVerticalResolution(double value)
    {

        // Works like setHorizontalResolution with the roles swapped: the horizontal value is kept
        // and only the vertical one changes.
        if (getActiveFrame().getOptions().getXResolution() == null)
        {
            setResolution(super.getHorizontalResolution(), value);
        }
        else
        {
            setResolution(getActiveFrame().getOptions().getXResolution().toSingle(), value);
        }

    }

    /**
     *  Gets the color depth of the active frame (number of bits per pixel).
     */
    @Override
    public int getChannelCount()
    {
        checkDisposed();
        // Bits per pixel of the active frame only; other frames may report a different value.
        return getActiveFrame().getChannelCount();
    }

    /**
     *  Gets or sets the active frame of the TIFF image.
     */
    public TiffFrame2 getActiveFrame()
    {
        checkDisposed();
        if (activeFrame == null)
        {
            throw new InvalidOperationException("TiffImageException: There is no active frame selected.");
        }

        return activeFrame;
    }

    public void setActiveFrame(TiffFrame2 value)
    {
        checkDisposed();

        // A null value is accepted and clears the active frame; a non-null frame must already be
        // adopted through addFrame or addFrames, and only its parent link is checked, not the
        // frames list.
        if (value != null && value.getParent() != this)
        {
            throw new InvalidOperationException("TiffImageException: The active frame cannot be set as it belongs to another image.");
        }


        activeFrame = value;
    }

    /**
     *  Gets the frames associated with the current TIFF image.
     */
    public TiffFrame2[] getFrames()
    {
        checkDisposed();
        // A new array is built on each call, so changing it neither adds nor removes frames; the
        // frame objects themselves are shared.
        TiffFrame2[] tiffFrameArray = new TiffFrame2[frames.size()];
        frames.copyToTArray(tiffFrameArray, 0);
        return tiffFrameArray;
    }

    /**
     *  Gets the height of the image.
     */
    @Override
    public int getHeight()
    {
        checkDisposed();
        return getActiveFrame().getHeight();
    }

    /**
     *  Gets the width of the image.
     */
    @Override
    public int getWidth()
    {
        checkDisposed();
        return getActiveFrame().getWidth();
    }

    @Override
    public final boolean isValid()
    {
        TiffFrame2[] tiffFrameArray = getFrames();
        // The flag starts true, so an image with no frames counts as valid; the loop stops at the
        // first invalid frame.
        boolean flag = true;
        for (int i = 0; i < tiffFrameArray.length; i++)
        {
            TiffFrame2 tiffFrame = tiffFrameArray[i];
            flag = tiffFrame.isValid();
            if (!flag)
            {
                break;
            }

        }


        return flag;
    }

    public ImageFileDirectory getMetadata()
    {

        // Reads the field without checkDisposed, so with no active frame this throws
        // NullPointerException and not the InvalidOperationException of getActiveFrame.
        return activeFrame.getMetadata();
    }

    public void setMetadata(ImageFileDirectory value)
    {

        // Only the active frame receives the metadata; the other frames keep their own when saved.
        activeFrame.setCache(value);
    }

    @Override
    public void readPixelsInto(int column, int row, ColorMap2 map)
    {
        // Every frame reads pixels at the same column and row into the same map, in list order.
        java.util.Iterator enumerator = frames.iterator();

        try
        {
            while (enumerator.hasNext())
            {
                TiffFrame2 tiffFrame = (TiffFrame2) enumerator.next();
                tiffFrame.readPixelsInto(column, row, map);
            }
        }
        finally
        {
            // The iterator is disposed only when it implements IDisposable.
            if (TypeHelper.isInstanceOf(enumerator, IDisposable.class))
            {
                ((IDisposable) enumerator).dispose();
            }

        }


    }

    /**
     *  Sets the horizontal and vertical resolution of the active frame.
     *
     * @param horizontal The horizontal resolution to set.
     * @param vertical The vertical resolution to set.
     */
    @Override
    public void setResolution(double horizontal, double vertical)
    {
        // Both values go through HexParser.format into UnsignedRational and are stored in the
        // active frame's options, the same options writeFrame later uses for that frame.
        getActiveFrame().getOptions().setXResolution(new UnsignedRational(HexParser.format(horizontal)));
        getActiveFrame().getOptions().setYResolution(new UnsignedRational(HexParser.format(vertical)));
    }

    @Override
    public final void flush()
    {
        // Iterates over a copied array, so changes to the frames list during a flush do not
        // disturb the loop.
        TiffFrame2[] tiffFrameArray = getFrames();
        for (int i = 0; i < tiffFrameArray.length; i++)
        {
            TiffFrame2 tiffFrame = tiffFrameArray[i];
            tiffFrame.flush();
        }

    }

    @Override
    public void fillLine(int color)
    {

        // Only the active frame is filled.
        getActiveFrame().fillLine(color);
    }

    public void setCompressionAll(int compression)
    {
        // Passes the value to fillLine of each frame in turn, using a copied array.
        TiffFrame2[] tiffFrameArray = getFrames();
        for (TiffFrame2 tiffFrame2 : tiffFrameArray)
        {
            tiffFrame2.fillLine(compression);
        }
    }

    @Override
    public void setCompressionOptions(float quality, boolean progressive, int predictor)
    {
        // The same quality, progressive flag and predictor are applied to every frame.
        TiffFrame2[] tiffFrameArray = getFrames();
        for (TiffFrame2 tiffFrame2 : tiffFrameArray)
        {
            tiffFrame2.setCompressionOptions(quality, progressive, predictor);
        }
    }

    /**
     *  Adds the specified frame to the current TIFF image.
     *
     * @param frame The frame to be added to the image.
     */
    public void addFrame(TiffFrame2 frame)
    {
        checkDisposed();
        // A frame this image already owns passes the check and is appended again, so the list can
        // hold the same frame twice; a null frame fails at getParent.
        if (frame.getParent() != null && frame.getParent() != this)
        {
            throw new InvalidOperationException("TiffImageException: Frame belongs to other image");
        }

        frame.setParent(this);
        frames.addItem(frame);
    }

    /**
     *  Creates a copy of the frames from the specified image.
     *
     * @param source Source image to copy frames from.
     */
    public void copyFrom(TiffImage2 source)
    {
        // The count is read once; each non-null source frame is copied with TiffFrame2.duplicate
        // and appended through addFrame, and the active frame does not change.
        int count = source.frames.size();
        for (int i = 0; i < count; i++)
        {
            TiffFrame2 sourceFrame = source.frames.get_Item(i);
            if (sourceFrame != null)
            {
                this.addFrame(TiffFrame2.duplicate(sourceFrame));
            }

        }

    }

    /**
     *  Adds the specified array of frames to the current TIFF image.
     *
     * @param frames An array of frames to be added to the image.
     */
    public void addFrames(TiffFrame2[] frames)
    {
        checkDisposed();
        if (frames == null)
        {
            throw new ArgumentNullException("TiffImageException: Frames parameter is null");
        }

        // The whole array is validated before any parent changes, so a null or foreign frame
        // leaves the image untouched.
        for (int i = 0; i < frames.length; i++)
        {
            if (frames[i] == null)
            {
                throw new ArgumentNullException("TiffImageException: Frame is null or not TiffFrame type");
            }

            if (frames[i].getParent() != this && frames[i].getParent() != null)
            {
                throw new ArgumentException("TiffImageException: Frame belongs to other image");
            }

        }


        // Parents are set only after every frame has passed, and the whole array is then appended
        // in one step.
        for (TiffFrame2 tiffFrame : frames)
        {
            tiffFrame.setParent(this);
        }


        this.frames.addRange(ArrayHelper2.toList(frames));
    }

    /**
     *  Inserts a frame into the image at the specified index.
     *
     * @param index Index in the frames collection to insert the frame at.
     * @param frame The frame to be inserted.
     */
    public void insertFrame(int index, TiffFrame2 frame)
    {
        checkDisposed();
        if (frame == null)
        {
            throw new ArgumentNullException("TiffImageException: Frame Is NULL");
        }

        if (frame.getParent() != this && frame.getParent() != null)
        {
            throw new ArgumentException("TiffImageException: Frame belongs to other image");
        }


        // The index must name an existing slot, 0 through size - 1, so nothing can be inserted at
        // the end: with 3 frames, index 3 is rejected and addFrame is the way to append.
        if (frames.size() > index && index >= 0)
        {
            frames.insertItem(index, frame);
        }
        else
        {
            throw new ArgumentException("TiffImageException: Invalid index or Frame is null");
        }

    }

    /**
     *  Removes a frame from the image at the specified index.
     *
     * @param index The index in the frames collection of the frame to remove.
     */
    public TiffFrame2 removeFrameAt(int index)
    {
        checkDisposed();
        if (index >= 0 && index < frames.size())
        {
            TiffFrame2 result = frames.get_Item(index);
            // getActiveFrame throws when none is set, so removal needs an active frame, and the
            // active frame itself can never be removed.
            if (getActiveFrame() == result)
            {
                throw new InvalidOperationException("TiffImageException: Unable to remove current frame");
            }

            // At least one frame must always remain in the list.
            if (frames.size() > 1)
            {
                frames.removeAt(index);
            }
            else
            {
                throw new InvalidOperationException("TiffImageException: Unable to remove last frame");
            }


            return result;
        }

        throw new ArgumentException("TiffImageException: Invalid index");
    }

    /**
     *  Removes the specified frame from the image.
     *
     * @param frame The frame to be removed from the image.
     */
    public void removeFrame(TiffFrame2 frame)
    {
        checkDisposed();
        if (frame == null)
        {
            throw new ArgumentNullException("frame");
        }

        // Ownership is checked through the parent link before the frame is removed with
        // removeItem.
        if (frame.getParent() != this)
        {
            throw new ArgumentOutOfRangeException("frame", "The frame does not belong to the current TIFF image.");
        }


        if (getActiveFrame() == frame)
        {
            throw new InvalidOperationException("TiffImageException: Unable to remove current frame");
        }


        // Same rule as removeFrameAt: neither the active frame nor the only remaining frame can be
        // removed.
        if (frames.size() > 1)
        {
            frames.removeItem(frame);
        }
        else
        {
            throw new InvalidOperationException("TiffImageException: Unable to remove last frame");
        }

    }

    @Override
    public void setPixel(int x, int y, int color)
    {
        checkDisposed();
        // The same pixel is set in every frame at the same coordinates, whatever each frame's
        // size.
        java.util.Iterator enumerator = frames.iterator();
        while (enumerator.hasNext())
        {
            TiffFrame2 tiffIntFrame = (TiffFrame2) enumerator.next();
            tiffIntFrame.setPixel(x, y, color);
        }

    }

    public void onResize(int width, int height)
    {
        checkDisposed();
        for (TiffFrame2 frame : frames)
        {
        }
    }

    public void onCrop(int width, int height)
    {
        checkDisposed();
        for (TiffFrame2 frame : frames)
        {
        }
    }

    public void scaleRegion(int width, int height, int color)
    {
        // The ratios compare the requested size with the active frame's size, using double
        // division so that 100 / 200 gives 0.5 and not 0.
        double widthRatio = (double) width / getWidth();
        double heightRatio = (double) height / getHeight();

        java.util.Iterator enumerator = frames.iterator();
        while (enumerator.hasNext())
        {
            TiffFrame2 frame = (TiffFrame2) enumerator.next();
            // Each frame's size is scaled by the ratio and 0.5 is added before TypeHelper.round: a
            // frame 300 wide at ratio 0.5 gives 150.5. The results are then used as the
            // coordinates passed to that frame's setPixel.
            int newWidth = TypeHelper.round(widthRatio * frame.getWidth() + 0.5, 14);
            int newHeight = TypeHelper.round(heightRatio * frame.getHeight() + 0.5, 14);
            frame.setPixel(newWidth, newHeight, color);
        }
    }

    @Override
    public void setClipRegion(IntRectangle rectangle)
    {
        checkDisposed();
        // An empty rectangle, or one with any negative edge, is rejected before any frame is
        // touched.
        if (rectangle.isEmpty() || rectangle.getLeft() < 0 || rectangle.getTop() < 0 || rectangle.getRight() < 0 || rectangle.getBottom() < 0)
        {
            throw new ArgumentException("Rectangle incorrect.", "rectangle");
        }

        int count = frames.size();
        for (int i = 0; i < count; i++)
        {
            try
            {
                // Frames are clipped in order, so when one fails the earlier frames keep the new
                // clip, and the exception names the failing index.
                frames.get_Item(i).setClipRegion(rectangle.toIntRect());
            }
            catch (RuntimeException ex)
            {
                throw new InvalidOperationException(StringHelper.join(new String[]{"ImageException: Can't crop image. Frame index: ", GroupCodes.toText(i) }), ex);
            }

        }

    }

    @Override
    public void crop(int left, int top, int right, int bottom)
    {
        checkDisposed();
        for (int i = 0; i < frames.size(); i++)
        {
            try
            {
                // No argument check is made here; each frame crops itself, and a failure is
                // wrapped with the frame index after earlier frames have already been cropped.
                frames.get_Item(i).crop(left, top, right, bottom);
            }
            catch (RuntimeException ex)
            {
                throw new InvalidOperationException(StringHelper.join(new String[]{"ImageException: Can't crop image. Frame index: ", GroupCodes.toText(i) }), ex);
            }

        }

    }

    @Override
    protected void save(Stream stream)
    {
        checkDisposed();

        // The stream is built with this image's byte order, which every frame is then written
        // with.
        writeFrames(TiffStreamFactory2.create(stream, byteOrder));
    }

    @Override
    protected void release()
    {
        checkDisposed();
        java.util.Iterator enumerator = frames.iterator();
        while (enumerator.hasNext())
        {
            TiffFrame2 tiffFrame = (TiffFrame2) enumerator.next();
            // Every frame is disposed, then the list is cleared and the active frame dropped
            // before the base class releases its own state.
            tiffFrame.dispose();
        }

        frames.clear();
        activeFrame = null;
        super.release();
    }

    @Override
    protected void writePixels(IntRectangle bounds, int[] data)
    {
        checkDisposed();
        // Pixel writes through this method reach only the active frame.
        getActiveFrame().writeRegion(bounds.toIntRect(), data);
    }

    private void writeFrames(BinaryStream output)
    {
        checkDisposed();
        // Seeks the underlying stream to its start, so the header and the first directory are
        // written from position 0.
        output.getBaseStream().seek(0L, 0);
        TiffDirectory.writeHeader(output);
        for (int i = 0; i < frames.size(); i++)
        {
            TiffFrame2 tiffFrame = frames.get_Item(i);
            // Each frame is written with its own options and metadata, and only the final index
            // gets isLastFrame set to true; writeFrame also updates each frame's options with its
            // dimensions and strip layout.
            TiffFrame2.writeFrame(tiffFrame, output, i == frames.size() - 1, tiffFrame.getOptions(), tiffFrame.getMetadata());
        }

    }

    /**
     *  Routes pixel access of the image to its active frame.
     */
    private static class ActiveFrameAdapter implements PixelSource
    {
        /**
         * Owning image; its activeFrame is read at the moment of each call.
         */
        private final TiffImage2 image;

        public ActiveFrameAdapter(TiffImage2 image)
        {
            this.image = image;
        }

        @Override
        public boolean hasFrames()
        {
            // hasFrames and getDirectory read the field directly, so they skip the disposal check.
            return this.image.activeFrame.hasFrames();
        }

        @Override
        public RawDataSettings2 getDirectory()
        {
            return this.image.activeFrame.getDirectory();
        }

        @Override
        public void encodeFrame(IntRectangle rectangle, InputHandler delegate)
        {
            this.image.checkDisposed();
            // Checks disposal, then goes through getActiveFrame, which throws when no frame is
            // active, before streaming the rectangle to the handler.
            this.image.getActiveFrame().setRegionSource(rectangle.toIntRect(), delegate);
        }

        @Override
        public void encodeFrameWithState(IntRectangle rectangle, RawDataSettings2 settings, ColorData pixels)
        {
            this.image.checkDisposed();
            // Raw pixels with their settings are written into the active frame's rectangle; the
            // field is read directly after the disposal check.
            this.image.activeFrame.writeRawRegion(rectangle.toIntRect(), settings, pixels);
        }
    }


}
