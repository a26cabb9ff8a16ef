/*
 * Holds a multi-page TIFF raster as an ordered list of TiffFrame2 frames, one of which is the
 * active frame that premultiplication, resolution and metadata read from and write to. Each frame
 * records its owning container, and the add, insert, replace and remove methods keep that link in
 * step with the list, rejecting frames owned by another image. Pixel requests go through a nested
 * RawDataProvider that reaches the image through a weak reference and forwards to the active
 * frame. Saving wraps the stream, creates a writer with the stored byte order, writes a header and
 * then every frame in list order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tiff2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff.TiffDirectory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.NumberConverter2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.MultiPageImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataProvider;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.QuantizationOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.CodedException;
import com.belvovio.editor.internal.c.a.pd.internal.exif.FrameMetadata;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.ImageInfo;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.model3.Model;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.io.streams.Stream2;
import com.belvovio.editor.internal.c.a.pd.internal.reader.DataWriter;
import com.belvovio.editor.internal.c.a.pd.internal.reader.TiffFactory;

import java.lang.ref.WeakReference;
import java.util.Iterator;

public final class TiffImage2 extends RasterImage3 implements MultiPageImage {

    private static final String FRAME_KEY = "frame";
    private static final String ERROR_OTHER_IMAGE = "Frame belongs to other image";

    /**
     * List order is page order and also the order frames are written in; each listed frame has its
     * container set to this image.
     */
    private final ObjectList<TiffFrame2> frames = new ObjectList<TiffFrame2>();
    /**
     * Kept when the array constructor gets an empty array; otherwise both constructors replace it
     * with the first frame's byte order, and saveData passes it to TiffFactory.createWriter.
     */
    private int byteOrder = 0x4949;
    /**
     * Null until a frame is selected, and set back to null by releaseManagedResources;
     * getActiveFrame throws while it is null.
     */
    private TiffFrame2 activeFrame;

    /**
     * The frame is added before setActiveFrame because setActiveFrame only accepts a frame whose
     * container is already this image, which addFrame sets.
     */
    public TiffImage2(TiffFrame2 frame) {
        if (frame == null) {
            throw new ArgumentNullException("frame");
        }
        this.addFrame(frame);
        this.byteOrder = frame.getOptions().getByteOrder();
        this.setActiveFrame(frame);
        this.setDataLoader(new TiffDataLoader(this));
        this.setUseRawData(false);
    }

    /**
     * With an empty array nothing is added and no active frame is chosen, so every member that
     * goes through getActiveFrame throws until one is set, and byteOrder keeps its default.
     */
    public TiffImage2(TiffFrame2[] newFrames) {
        if (newFrames == null) {
            throw new ArgumentNullException("frames");
        }
        if (newFrames.length > 0) {
            this.addFrames(newFrames);
            this.setActiveFrame(newFrames[0]);
            this.byteOrder = this.getActiveFrame().getOptions().getByteOrder();
        }
        this.setDataLoader(new TiffDataLoader(this));
        this.setUseRawData(false);
    }

    @Override
    public long getFileFormat() {
        return 0x00000020;
    }

    @Override
    public boolean getPremultiplyComponents() {
        return getActiveFrame().getOptions().getPremultiplyComponents();
    }

    @Override
    public void setPremultiplyComponents(boolean value) {
        getActiveFrame().getOptions().setPremultiplyComponents(value);
        getActiveFrame().syncOptions();
    }

    public int getByteOrder() {
        this.verifyNotDisposed();
        return this.byteOrder;
    }

    /**
     * The value is not validated here; it only takes effect at the next save, where it is handed
     * to the writer factory.
     */
    public void setByteOrder(int value) {
        this.verifyNotDisposed();
        this.byteOrder = value;
        setModified(true);
    }

    /**
     * Falls back to the base class value when the active frame has no X resolution stored.
     */
    @Override
    public double getHorizontalResolution() {
        if (getActiveFrame().getOptions().getXResolution() == null) {
            return super.getHorizontalResolution();
        } else {
            return getActiveFrame().getOptions().getXResolution().asDouble();
        }
    }

    /**
     * Keeps the current vertical value while changing the horizontal one, because setResolution
     * overwrites both. Example: with Y stored as 300, setHorizontalResolution(72) leaves X near 72
     * and Y at 300 on the active frame.
     */
    @Override
    public void setHorizontalResolution(double value) {
        if (getActiveFrame().getOptions().getYResolution() == null) {
            setResolution(value, super.getVerticalResolution());
        } else {
            setResolution(value, getActiveFrame().getOptions().getYResolution().asDouble());
        }
        this.setModified(true);
    }

    @Override
    public double getVerticalResolution() {
        if (getActiveFrame().getOptions().getYResolution() == null) {
            return super.getVerticalResolution();
        } else {
            return getActiveFrame().getOptions().getYResolution().asDouble();
        }
    }

    /**
     * Mirror of setHorizontalResolution: the existing horizontal value is read first so
     * setResolution can rewrite it unchanged.
     */
    @Override
    public void setVerticalResolution(double value) {
        if (getActiveFrame().getOptions().getXResolution() == null) {
            setResolution(super.getHorizontalResolution(), value);
        } else {
            setResolution(getActiveFrame().getOptions().getXResolution().asDouble(), value);
        }
        this.setModified(true);
    }

    public TiffFrame2 getActiveFrame() {
        this.verifyNotDisposed();
        if (this.activeFrame == null) {
            throw new CodedException("There is no active frame selected.");
        }
        return this.activeFrame;
    }

    /**
     * Null is accepted and clears the selection; a non-null frame must already belong to this
     * image, so add it before selecting it.
     */
    public void setActiveFrame(TiffFrame2 value) {
        this.verifyNotDisposed();
        if ((value != null) && (value.getContainer() != this)) {
            throw new CodedException("The active frame cannot be set as it belongs to another image.");
        }
        this.activeFrame = value;
    }

    /**
     * Builds a new array on every call, so changing the array does not change the frame list;
     * getPageCount and getPages both pay for this copy.
     */
    public TiffFrame2[] getFrames() {
        this.verifyNotDisposed();
        TiffFrame2[] result = new TiffFrame2[this.frames.size()];
        this.frames.copyToTArray(result, 0);
        return result;
    }

    /**
     * Reads the field directly, so unlike getActiveFrame there is no disposed check and no
     * CodedException when nothing is selected.
     */
    public FrameMetadata getActiveFrameMetadata() {
        return this.activeFrame.getResources();
    }

    public void setActiveFrameMetadata(FrameMetadata value) {
        this.activeFrame.setResources(value);
    }

    // -------------- MultiPageImage Implementation --------------

    /**
     * Returns pages count.
     */
    @Override
    public int getPageCount() {
        return getFrames().length;
    }

    /**
     * Returns image pages.
     */
    @Override
    public RasterImage2[] getPages() {
        return getFrames();
    }

    /**
     * Returns current active page.
     */
    @Override
    @Deprecated
    public RasterImage2 getDefaultPage() {
        return getActiveFrame();
    }

    @Override
    public boolean hasAlpha() {
        return super.hasAlpha();
    }

    /**
     * The page is wrapped in a new TiffFrame2 and appended at the end; the active frame is not
     * changed.
     */
    @Override
    public final void addPage(RasterImage4 page) {
        if (page == null) {
            throw new ArgumentNullException("page");
        }
        addFrame(new TiffFrame2(page));
    }

    public void refreshFrames() {
        TiffFrame2[] frames = this.getFrames();
        for (TiffFrame2 frame : frames) {
            frame.normalizeResolution();
        }
    }

    /**
     * Only the active frame's options change; each value is stored as a Rational2 approximation.
     * The resolution setters mark the image modified after calling this.
     */
    @Override
    public void setResolution(double x, double y) {
        ImageInfo rawFileContainer = getActiveFrame().getOptions();
        rawFileContainer.setXResolution(Rational2.approximate(NumberConverter2.toDouble(Double.valueOf(x))));
        rawFileContainer.setYResolution(Rational2.approximate(NumberConverter2.toDouble(Double.valueOf(y))));
    }

    /**
     * The update bracket runs under syncRoot, and endUpdate runs in finally so a frame that throws
     * does not leave the image in update mode. Each frame receives backgroundColor.Clone() instead
     * of the caller's instance.
     */
    @Override
    public void normalizeAngle(boolean resize, Color2 backgroundColor) {
        synchronized (super.syncRoot) {
            try {
                this.beginUpdate();
                for (TiffFrame2 frame : this.getFrames()) {
                    frame.normalizeAngle(resize, backgroundColor.Clone());
                }
            } finally {
                this.endUpdate();
            }
        }
    }

    // ---------------------------- Frame management ----------------------------------

    public final void addFrame(TiffFrame2 frame) {
        // A frame with no container or already owned by this image is accepted; the list is not
        // searched, so adding the same frame twice lists it twice. A null frame fails at
        // getContainer.
        this.verifyNotDisposed();
        if ((frame.getContainer() != null) && (frame.getContainer() != this)) {
            throw new CodedException(ERROR_OTHER_IMAGE);
        }
        frame.setContainer((RasterImage2) (this));
        this.frames.addItem(frame);
    }

    /**
     * Each non-null frame of the other image is passed through TiffFrame2.copyFrame before being
     * added, so the source image keeps its own frames; this image's active frame is not changed.
     */
    public final void addFramesFrom(TiffImage2 container) {
        for (int i = 0, size = container.frames.size(); i < size; i++) {
            final TiffFrame2 frame = container.frames.get_Item(i);
            if (frame != null) {
                addFrame(TiffFrame2.copyFrame(frame));
            }
        }
    }

    /**
     * Two passes: every element is validated before any container is set, so a null or foreign
     * frame rejects the whole array without changing this image. An empty array adds nothing.
     */
    public final void addFrames(TiffFrame2[] newFrames) {
        this.verifyNotDisposed();
        if (newFrames == null) {
            throw new CodedException("Frames parameter is null");
        }

        for (TiffFrame2 frame : newFrames) {
            if (frame == null) {
                throw new CodedException("Frame is null or not TiffFrame type");
            }
            if ((frame.getContainer() != this) && (frame.getContainer() != null)) {
                throw new CodedException(ERROR_OTHER_IMAGE);
            }
        }

        for (TiffFrame2 frame : newFrames) {
            frame.setContainer((RasterImage2) this);
        }

        frames.addRange(ArrayUtils.toEnumerable(newFrames));
    }

    /**
     * The index must name an existing position, 0 to size minus 1, so this cannot append. Example:
     * with 3 frames, index 3 throws and addFrame must be used instead.
     */
    public final void insertFrame(int index, TiffFrame2 frame) {
        this.verifyNotDisposed();
        if (frame == null) {
            throw new CodedException("Frame Is NULL");
        }

        if ((frame.getContainer() != this) && (frame.getContainer() != null)) {
            throw new CodedException(ERROR_OTHER_IMAGE);
        }

        if ((frames.size() <= index) || (index < 0)) {
            throw new CodedException("Invalid index or Frame is null");
        }

        frames.insertItem(index, frame);
        frame.setContainer((RasterImage2) this);
    }

    /**
     * Returns the frame that was replaced, after clearing its container so it can be added to
     * another image.
     */
    public final TiffFrame2 replaceFrame(int index, TiffFrame2 frame) {
        this.verifyNotDisposed();
        if (frame == null) {
            throw new CodedException("Frame Is NULL");
        }

        if ((frame.getContainer() != this) && (frame.getContainer() != null)) {
            throw new CodedException(ERROR_OTHER_IMAGE);
        }

        if ((frames.size() <= index) || (index < 0)) {
            throw new CodedException("Invalid index");
        }
        frame.setContainer((RasterImage2) this);
        TiffFrame2 old = this.frames.get_Item(index);
        frames.removeAt(index);
        frames.insertItem(index, frame);

        // If the replaced frame was active, frame 0 becomes active. Example: replacing active
        // index 2 selects frame 0; replacing active index 0 selects the new frame, which now sits
        // at index 0.
        if (this.getActiveFrame() == old) {
            this.setActiveFrame(frames.get_Item(0));
        }

        old.setContainer((RasterImage2) (null));
        return old;
    }

    /**
     * Checks run in order: index range, then the active frame, then the last remaining frame. The
     * active frame can never be removed, so select another frame first.
     */
    public final TiffFrame2 removeFrameAt(int index) {
        this.verifyNotDisposed();
        if ((index < 0) || (index >= this.frames.size())) {
            throw new CodedException("Invalid index");
        }

        TiffFrame2 frame = frames.get_Item(index);
        if (this.getActiveFrame() == frame) {
            throw new CodedException("Unable to remove current frame");
        }

        if (frames.size() <= 1) {
            throw new CodedException("Unable to remove last frame");
        }

        frames.removeAt(index);
        frame.setContainer((RasterImage2) (null));
        return frame;
    }

    /**
     * Membership is judged by the frame's container link, not by searching the list; the same
     * active and last-frame rules as removeFrameAt apply.
     */
    public final void removeFrame(TiffFrame2 frame) {
        this.verifyNotDisposed();
        if (frame == null) {
            throw new ArgumentNullException("frame");
        }

        if (frame.getContainer() != this) {
            throw new ArgumentOutOfRangeException("frame", "The frame does not belong to the current TIFF image.");
        }

        if (this.getActiveFrame() == frame) {
            throw new CodedException("Unable to remove current frame");
        }

        if (frames.size() <= 1) {
            throw new CodedException("Unable to remove last frame");
        }

        frames.removeItem(frame);
        frame.setContainer((RasterImage2) (null));
    }

    /**
     * Each frame is scaled by the ratio of the requested size to the image's current size, adding
     * 0.5 before conversion to round. Example: image 200x100 resized to 100x50 gives scales of
     * 0.5, so a 151x81 frame becomes 76x41.
     */
    public final void resizeFrames(int newWidth, int newHeight, int resizeType) {
        double xScale = ((double) newWidth) / this.getWidth();
        double yScale = ((double) newHeight) / this.getHeight();
        Iterator iterator = frames.iterator();
        try {
            while (iterator.hasNext()) {
                TiffFrame2 frame = (TiffFrame2) iterator.next();
                frame.resize(TypeHelper.toInt((xScale * frame.getWidth()) + 0.5), TypeHelper.toInt((yScale * frame.getHeight()) + 0.5), resizeType);
            }
        } finally {
            // the list's iterator may itself need disposing
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    @Override
    public void resizeWidthProportionally(int newWidth, int maxHeight) {
        super.resizeWidthProportionally(newWidth, maxHeight);
    }

    @Override
    public void resizeHeightProportionally(int maxWidth, int newHeight) {
        super.resizeHeightProportionally(maxWidth, newHeight);
    }

    @Override
    public void rotateFlip(int rotateFlipType) {
        super.rotateFlip(rotateFlipType);
    }

    @Override
    public void dither(int width, int height, ColorPalette3 palette) {
        super.dither(width, height, palette);
    }

    @Override
    public void crop(Rectangle2 rectangle) {
        super.crop(rectangle.Clone());
    }

    @Override
    public void crop(int left, int top, int right, int bottom) {
        super.crop(left, top, right, bottom);
    }

    @Override
    public void binarizeFixed(byte thresholdValue) {
        super.binarizeFixed(thresholdValue);
    }

    @Override
    public void binarizeOtsu() {
        super.binarizeOtsu();
    }

    @Override
    public void binarizeBradley(double threshold, int windowSize) {
        super.binarizeBradley(threshold, windowSize);
    }

    @Override
    public void grayscale() {
        super.grayscale();
    }

    @Override
    public void adjustGamma(float gamma) {
        super.adjustGamma(gamma);
    }

    @Override
    public void adjustGamma(float redGamma, float greenGamma, float blueGamma) {
        super.adjustGamma(redGamma, greenGamma, blueGamma);
    }

    @Override
    public void adjustBrightness(int brightness) {
        super.adjustBrightness(brightness);
    }

    @Override
    public void adjustContrast(float contrast) {
        super.adjustContrast(contrast);
    }

    @Override
    public void filter(Rectangle2 rectangle, Model model) {
        super.filter(rectangle.Clone(), model);
    }

    @Override
    public void resize(int newWidth, int newHeight, QuantizationOptions resizeType) {
        super.resize(newWidth, newHeight, resizeType);
    }

    /**
     * Metadata is updated before writing so the saved frames carry the current state; the
     * container is closed in finally even when writing throws.
     */
    @Override
    protected void saveData(Stream2 stream) {
        this.verifyNotDisposed();
        updateMetadata();

        final StreamContainer2 container = new StreamContainer2(stream);
        try {
            DataWriter writer = TiffFactory.createWriter(container, byteOrder);
            writeFrames(writer);
        } finally {
            container.close();
        }
    }

    /**
     * Each frame is disposed before the list is cleared and the active frame dropped, then the
     * base class releases its own resources.
     */
    @Override
    protected void releaseManagedResources() {
        this.verifyNotDisposed();
        Iterator iterator = frames.iterator();
        try {
            while (iterator.hasNext()) {
                ((TiffFrame2) iterator.next()).dispose();
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        frames.clear();
        activeFrame = null;
        super.releaseManagedResources();
    }

    @Override
    protected void updateDimensions(int sizeX, int sizeY) {
    }

    /**
     * The base class receives the state first, then each frame in list order.
     */
    @Override
    public void propagateState(Object state) {
        super.propagateState(state);
        Iterator iterator = frames.iterator();
        try {
            while (iterator.hasNext()) {
                ((TiffFrame2) iterator.next()).propagateState(state);
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Holds the image only weakly, so the loader does not keep it reachable; once the image is
     * collected it reports no raw data, returns null settings and loads nothing.
     */
    private static class TiffDataLoader implements RawDataProvider {
        private final WeakReference<TiffImage2> owner;

        public TiffDataLoader(TiffImage2 owner) {
            this.owner = new WeakReference<TiffImage2>(owner);
        }

        /**
         * Reads the owner's activeFrame field directly, without a disposed check;
         * getRawDataSettings does the same.
         */
        @Override
        public final boolean isRawDataAvailable() {
            TiffImage2 owner = this.owner.get();
            if (owner != null) {
                return owner.activeFrame.isRawDataAvailable();
            }
            return false;
        }

        @Override
        public final RawDataSettings2 getRawDataSettings() {
            TiffImage2 owner = this.owner.get();
            if (owner != null) {
                return owner.activeFrame.getRawDataSettings();
            }
            return null;
        }

        @Override
        public final void loadPartialArgb32Pixels(Rectangle2 rectangle, ImageProcessor processor) {
            TiffImage2 owner = this.owner.get();
            if (owner != null) {
                owner.verifyNotDisposed();
                // Goes through getActiveFrame, so it throws when no frame is selected, while
                // loadRawData below uses the field directly.
                owner.getActiveFrame().loadPartialArgb32Pixels(rectangle, processor);
            }
        }

        @Override
        public final void loadRawData(Rectangle2 rectangle, RawDataSettings2 options, RegionProcessor processor) {
            TiffImage2 owner = this.owner.get();
            if (owner != null) {
                owner.verifyNotDisposed();
                owner.activeFrame.loadRawData(rectangle, options, processor);
            }
        }
    }

    /**
     * The header goes at position 0 before any frame. The last-frame flag is true only for the
     * final index; with 3 frames it is true only when i is 2. onPageSaving and onPageSaved bracket
     * each frame with its index.
     */
    private void writeFrames(DataWriter writer) {
        this.verifyNotDisposed();
        writer.setPosition(0L);
        TiffDirectory.writeHeader(writer);
        for (int i = 0, last = frames.size(); i < last; i++) {
            TiffFrame2 frame = frames.get_Item(i);
            onPageSaving(i, frame);
            TiffFrame2.writeFrame(frame, writer, i == (last - 1), frame.getOptions(), frame.getResources(), frame.getXmpData(), frame.getBounds().Clone());
            onPageSaved(i, frame);
        }
    }

}
