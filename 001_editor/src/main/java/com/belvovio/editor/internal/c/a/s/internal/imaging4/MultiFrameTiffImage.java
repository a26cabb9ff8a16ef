package com.belvovio.editor.internal.c.a.s.internal.imaging4;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.binaryio.BinaryStreamFactory;
import com.belvovio.editor.internal.c.a.s.internal.binaryio.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.exceptions.IndexException;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.pixels3.RasterImage2;
import com.belvovio.editor.internal.pixels3.ImagePlacement2;
import com.belvovio.editor.internal.pixels3.RenderSettings;
import com.belvovio.editor.internal.pixels3.StreamContainer2;
import com.belvovio.editor.internal.c.a.s.internal.processing.RasterSurface;
import com.belvovio.editor.internal.c.a.s.internal.processing.RowConsumer;
import com.belvovio.editor.internal.c.a.s.internal.processing.RawRowSink;
import com.belvovio.editor.internal.c.a.s.internal.xmp.XmpDocument;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

/**
 * Class for representing a multi-frame TIFF image.
 */
public final class MultiFrameTiffImage extends RasterImage2 {
    private final List<TiffFrame2> frames;
    private int byteOrder;
    private TiffFrame2 activeFrame;

    /**
     * Initializes a new instance of the MultiFrameTiffImage class. Creating a new multi-frame
     * TIFF image using constructor and passing an array of TIFF frames as a parameter.
     *
     * @param tiffFrames An array of TIFF frames.
     */
    public MultiFrameTiffImage(TiffFrame2[] tiffFrames) {
        // byteOrder starts as 0x4949. It is replaced by the first frame's value only when frames
        // are given.
        this.frames = new List<TiffFrame2>();
        this.byteOrder = 0x4949;
        if (tiffFrames == null) {
            throw new ArgumentNullException("frames");
        }

        if (tiffFrames.length > 0) {
            // Frames must be added before activation, since setActiveFrame rejects a frame whose
            // container is not this image.
            addFrames(tiffFrames);
            setActiveFrame(tiffFrames[0]);
            this.byteOrder = releaseSurface().releaseSurface().getByteOrder();

        }

        // An empty array leaves no active frame, so every call that goes through releaseSurface
        // throws IndexException until one is set.
        super.setSurface(new FrameAccessor(this));
    }

    /**
     * Gets a value indicating whether this image supports caching.
     *
     * @return true if this instance supports caching; otherwise, false.
     */
    @Override
    public boolean supportsCaching() {
        return releaseSurface().supportsCaching();
    }

    /**
     * Gets a value indicating whether this instance supports region operations.
     *
     * @return true if this instance supports region operations; otherwise, false.
     */
    @Override
    public boolean supportsRegions() {
        return releaseSurface().supportsRegions();
    }

    /**
     * Gets a value indicating whether this TIFF is read-only.
     *
     * @return true if this TIFF is read-only; otherwise, false.
     */
    @Override
    public boolean isReadOnly() {
        return releaseSurface().releaseSurface().isTiled();
    }

    /**
     * Returns byte order.
     *
     * @return The byte order.
     */
    public final int initState() {
        checkNotDisposed();
        return byteOrder;
    }

    /**
     * Gets the global palette of the image.
     *
     * @return The global palette of the image.
     */
    @Override
    public Color2 getPalette() {
        return releaseSurface().getPalette();
    }

    /**
     * Gets a reference to the active frame.
     *
     * @return The active frame.
     */
    public final TiffFrame2 releaseSurface() {
        checkNotDisposed();
        TiffFrame2 image = activeFrame;
        if (image == null) {
            throw new IndexException("There is no active frame selected.");
        }

        return image;
    }

    /**
     * Sets the active frame of the image.
     *
     * @param frame The active frame to set.
     */
    public final void setActiveFrame(TiffFrame2 frame) {
        // null is accepted and clears the active frame. A frame owned by another image is
        // rejected.
        checkNotDisposed();
        if ((frame != null) && (frame.getParent() != this)) {
            throw new IndexException("The active frame cannot be set as it belongs to another image.");
        }

        activeFrame = frame;
    }

    /**
     * Gets the all frames of the current image.
     *
     * @return An array of frames.
     */
    public final TiffFrame2[] clearSurface() {
        checkNotDisposed();
        TiffFrame2[] tiffFrames = new TiffFrame2[frames.size()];
        frames.copyToTArray(tiffFrames, 0);
        return tiffFrames;
    }

    /**
     * Gets the width of the image.
     *
     * @return The width of the image.
     */
    @Override
    public int getWidth() {
        checkNotDisposed();
        return releaseSurface().getWidth();
    }

    /**
     * Gets the height of an image or image frame.
     *
     * @return The height of an image or image frame.
     */
    @Override
    public int getHeight() {
        checkNotDisposed();
        return releaseSurface().getHeight();
    }

    /**
     * Caches the pixels data internally.
     *
     * @return Returns true if image data is cached.
     */
    @Override
    public final boolean cacheData() {
        // Stops at the first frame that fails. With no frames the result is true.
        TiffFrame2[] tiffFrames = clearSurface();
        boolean result = true;
        for (int i = 0; i < tiffFrames.length; i++) {
            result = tiffFrames[i].cacheData();
            if (!result) {
                break;
            }

        }


        return result;
    }

    /**
     * Gets the image metadata.
     *
     * @return current metadata.
     */
    @Override
    public XmpDocument getMetadataBlock() {
        return activeFrame.getMetadataBlock();
    }

    /**
     * Sets the image metadata.
     *
     * @param b new metadata.
     */
    @Override
    public void setMetadataBlock(XmpDocument b) {
        activeFrame.setMetadataBlock(b);
    }

    /**
     * Saves image data to streams specified previously.
     */
    @Override
    public final void save() {
        // endSave runs even when a frame's save throws.
        synchronized (syncLock) {
            try {
                beginSave();
                TiffFrame2[] tiffFrames = clearSurface();
                for (int i = 0; i < tiffFrames.length; i++) {
                    tiffFrames[i].save();
                }

            } finally {
                endSave();
            }
        }
    }

    /**
     * Adds the frames to the current image.
     *
     * @param frames The frames to add to the image.
     */
    public final void addFrames(TiffFrame2[] frames) {
        // Every frame is validated before any is changed, so one bad frame leaves the image
        // untouched. A frame already in this image passes and is added a second time.
        checkNotDisposed();
        if (frames == null) {
            throw new IndexException("Frames parameter is null");
        }

        for (int i = 0; i < frames.length; i++) {
            if (frames[i] == null) {
                throw new IndexException("Frame is null or not TiffFrame type");
            }

            if ((frames[i].getParent() != this) && (frames[i].getParent() != null)) {
                throw new IndexException("Frame belongs to other image");
            }

        }

        TiffFrame2[] tiffFrames = frames;


        // assign frame's owner to this image
        for (TiffFrame2 t : tiffFrames) {
            t.setParent((ImagePlacement2) this);
        }
        this.frames.addRange(ArrayHelper2.toList(frames));

    }

    /**
     * Saves the image data to the specified stream.
     *
     * @param stream The stream.
     */
    @Override
    protected void saveData(SeekableStream stream) {
        checkNotDisposed();
        // Metadata is refreshed before any bytes are written.
        updateMetadata();

        StreamContainer2 dataContainer = new StreamContainer2(stream);
        try {
            BinaryWriter writer = BinaryStreamFactory.createWriter(dataContainer, byteOrder);
            setImageData(writer);
        } finally {
            if (dataContainer != null) {
                dataContainer.dispose();
            }

        }

    }

    /**
     * Disposes all managed resources.
     */
    @Override
    protected void disposeManaged() {
        // Frames are disposed and the list is cleared before the base class disposes itself, and
        // the active frame is dropped.
        checkNotDisposed();
        {
            Iterator _enumerator = frames.iterator();
            try {
                while (_enumerator.hasNext()) {
                    TiffFrame2 frame = (TiffFrame2) _enumerator.next();

                    frame.dispose();
                }
            } finally {
                if (TypeHelper.isDisposableIterator(_enumerator, IDisposable.class)) {
                    ((IDisposable) _enumerator).dispose();
                }
            }
        }

        frames.clear();
        activeFrame = null;
        super.disposeManaged();
    }

    /**
     * Writes the pixels of the TIFF frame.
     *
     * @param rectangle The rectangle to read/write pixel data.
     * @param pixels    The pixels.
     */
    @Override
    protected void writePixels(Rectangle2 rectangle, int[] pixels) {
        checkNotDisposed();
        releaseSurface().saveArgb32Pixels(rectangle.copy(), pixels);
    }

    private void setImageData(BinaryWriter writer) {
        checkNotDisposed();
        // Writes the header from offset 0, then each frame in list order. Only the final frame
        // gets the last flag.
        writer.seek(0);
        IfdDirectory.writeHeader(writer);
        for (int i = 0; i < frames.size(); i++) {
            TiffFrame2 frame = frames.get_Item(i);
            TiffFrame2.writeFrame(frame, writer, i == (frames.size() - 1), frame.releaseSurface(), frame.clearSurface(),
                    frame.getMetadataBlock(), frame.getBounds().copy());
        }

    }

    /**
     * Routes all pixel access to whichever frame is active at the time of the call.
     */
    private static class FrameAccessor implements RasterSurface {
        private final MultiFrameTiffImage owner;

        public FrameAccessor(MultiFrameTiffImage owner) {
            this.owner = owner;

        }

        /**
         * Gets a value indicating whether this instance is partial read supported.
         *
         * @return true if this instance is partial read supported; otherwise, false.
         */
        @Override
        public final boolean isSurfaceReady() {
            // Reads the field directly, so with no active frame this throws NullPointerException
            // rather than IndexException.
            return owner.activeFrame.isSurfaceReady();
        }


        /**
         * Reads the specified source bounds.
         *
         * @param sourceBounds The source bounds.
         * @param destination  The destination.
         */
        @Override
        public final void readRows(Rectangle2 sourceBounds, RowConsumer destination) {
            owner.verifyNotDisposed();
            owner.releaseSurface().readRows(sourceBounds.copy(), destination);
        }

        /**
         * API for extended loading process.
         *
         * @param destRect    Destination rectangle.
         * @param srcSettings Source rendering settings.
         * @param state       State of tokenizing process.
         */
        @Override
        public final void writeRawRows(Rectangle2 destRect, RenderSettings srcSettings, RawRowSink state) {
            owner.verifyNotDisposed();
            owner.activeFrame.writeRawRows(destRect.copy(), srcSettings, state);
        }
    }

}
