/*
 * Holds an animated PNG as an ordered list of ApngFrame pages, plus an AnimationControl whose
 * frame count every add, insert and remove keeps in step with that list. The default page is
 * either the first frame, tracked by updateDefaultPage, or a separate raster set through
 * setDefaultPage, which this image owns and disposes. Pixel requests made on the image itself go
 * through WeakFrameSource to the current default page. Added images are copied into new frames
 * rather than stored. Saving stamps the date label, then writes the header, animation control, any
 * separate default image, each frame with its delay, and a terminator.
 */
package com.belvovio.editor.internal.c.a.pd.internal.apng;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.drawing.BaseImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.MultiPageImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing.PageExportingAction;
import com.belvovio.editor.internal.c.a.pd.internal.drawing.RasterCachedMultipageImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing.RasterImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataProvider;
import com.belvovio.editor.internal.c.a.pd.internal.drawing.RawDataSettings;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing.ResolutionSetting;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.core.engine.document.internal.imaging.internal.apng.AnimationControl;
import com.belvovio.editor.internal.core.engine.document.internal.imaging.internal.apng.FrameSettings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.BitmapSourceAdapter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.apng.ApngWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.png2.RasterImageSettings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support.Diagnostics;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays.ByteArrayUtil;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.options.ApngOptions;
import com.belvovio.editor.internal.c.a.pd.internal.xmp2.XmpPacket;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Apng image.
 *
 */
public final class ApngImage extends RasterCachedMultipageImage implements MultiPageImage
{
    private static final String INDEX_PARAM = "index";
    private static final String INDEX_BELOW_ZERO_MESSAGE = "index is less than 0.";
    private static final String INDEX_PAST_COUNT_MESSAGE = "index is greater than PageCount.";
    /**
     * Holds the frame and loop counts; getPageCount reads the frame count from here rather than
     * from pages.
     */
    private final AnimationControl animationInfo;
    private final ObjectList<ApngFrame> pages;
    private RasterImageSettings imageData;
    /**
     * Either the first entry of pages, kept current by updateDefaultPage, or a separate raster
     * from setDefaultPage that this image disposes when it is replaced or released.
     */
    private RasterImage defaultPage;
    /**
     * Delay in milliseconds given to blank frames and to frames added without an explicit delay.
     */
    private long defaultFrameTime;

    /**
     * Initializes a new instance of the ApngImage class.
     *
     * @param apngOptions Apng creation options.
     * @param width Width of the image.
     * @param height Height of the image.
     */
    public ApngImage(ApngOptions apngOptions, int width, int height)
    {
        // Width and height go into the settings through setBufferOffset and setDataLength as
        // unsigned 32-bit values; for example, -1 would become 4294967295.
        this.setImageData(new RasterImageSettings(apngOptions));
        this.imageData.setBufferOffset(width & 0xFFFFFFFFL);
        this.imageData.setDataLength(height & 0xFFFFFFFFL);
        this.animationInfo = new AnimationControl();
        // A negative loop count in the options leaves AnimationControl's own default in place.
        if (apngOptions.getLoopCount() >= 0)
        {
            this.animationInfo.setLoopCount(apngOptions.getLoopCount());
        }
        this.pages = new ObjectList<ApngFrame>();
        // Pixel requests on this image are served by the default page, through a weak reference
        // back to this image.
        this.setDataLoader(new WeakFrameSource(this));
        // Must be set before addDefaultPage, which gives the blank first frame this delay.
        this.defaultFrameTime = apngOptions.getDefaultFrameTime();
        // Starts the image with one blank frame the size of the whole image, which also becomes
        // the default page.
        this.addDefaultPage();
    }

    /**
     * Initializes a new instance of the ApngImage class.
     *
     * @param imageData Image data
     * @param control Animation control object.
     * @param frames Array of APNG frames.
     * @param defaultImage Default image.
     */
    private ApngImage(
            RasterImageSettings imageData,
            AnimationControl control,
            ObjectList<ApngFrame> frames,
            RasterImage defaultImage)
    {
        this.setImageData(imageData);
        this.animationInfo = control;
        // Attaches each frame so that it takes this image's memory manager.
        Iterator iterator = frames.iterator();
        try
        {
            while (iterator.hasNext())
            {
                ((ApngFrame) iterator.next()).setContainer((BaseImage) this);
            }
        }
        finally
        {
            // Disposes the iterator when it supports disposal, even if attaching a frame throws.
            if (TypeHelper.canCast(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }

        // The given list is kept as is; getPageCount reports the control's frame count, not the
        // list size.
        this.pages = frames;
        this.defaultPage = defaultImage;
        // Called after defaultPage is set, so the override can pass the loader on to the default
        // page.
        this.setResolvedDataLoader(new WeakFrameSource(this));
        // Images built here get a fixed 10 ms default delay.
        this.defaultFrameTime = 10L;
    }

    @Override
    public long getFileFormat()
    {
        return 8388608L;
    }

    @Override
    public XmpPacket getXmpData()
    {
        return this.imageData.getXmpData();
    }

    @Override
    public void setXmpData(XmpPacket value)
    {
        this.imageData.setXmpData(value);
    }

    @Override
    public int getPageCount()
    {
        return this.animationInfo.getFrameCount();
    }

    @Override
    public BaseImage[] getPages()
    {
        return this.pages.toArray(new ApngFrame[0]);
    }

    /**
     * Gets the default image.
     *
     * @return The default image.
     */
    @Override
    @Deprecated
    public BaseImage getDefaultPage()
    {
        return this.defaultPage;
    }

    /**
     * Gets the loop count.
     *
     * @return The loop count.
     */
    public final int getLoopCount()
    {
        return this.animationInfo.getLoopCount();
    }

    /**
     * Sets the loop count.
     *
     * @param value The value.
     */
    public final void setLoopCount(int value)
    {
        this.animationInfo.setLoopCount(value);
    }

    /**
     * Gets the default frame time in milliseconds.
     *
     * @return The default frame time.
     */
    public final long getDefaultFrameTime()
    {
        return this.defaultFrameTime;
    }

    /**
     * Sets the default frame time in milliseconds.
     *
     * @param value The value.
     */
    public final void setDefaultFrameTime(long value)
    {
        this.defaultFrameTime = value;
    }

    /**
     * Gets a value indicating whether image is animated.
     *
     * @return True if image is animated, false otherwise
     */
    public final boolean isAnimated()
    {
        // The same flag byte, when equal to 1, marks the image as animated here and as preblended
        // in getOriginalOptions and saveData.
        return (this.imageData.getCompressionFlag() & 0xFF) == 1;
    }

    @Override
    public PageExportingAction getPageExportingAction()
    {
        return null;
    }

    @Override
    public void setPageExportingAction(PageExportingAction value)
    {
        // Batch export can't be switched on; the getter always reports null.
        throw new NotSupportedException("ApngImage does not support batch export mode.");
    }

    /**
     * Gets the source image.
     *
     * @return The source image.
     */
    public final RasterImageSettings getImageData()
    {
        return this.imageData;
    }

    /**
     * Sets the source image.
     *
     * @param value The value.
     */
    public final void setImageData(RasterImageSettings value)
    {
        this.imageData = value;
        // Keeps the image palette in step with the new settings.
        this.setPalette(this.imageData.getPalette());
    }

    @Override
    public ImageOptionsBase getOriginalOptions()
    {
        // Rebuilds creation options from the current settings and animation state, including the
        // default frame time.
        RasterImageSettings srcImage = this.imageData;
        ApngOptions opts = new ApngOptions();
        opts.setBitDepth(srcImage.getBitDepth());
        opts.setColorType(srcImage.getColorType());
        opts.setXmpData(srcImage.getXmpData());
        opts.setPreblend((srcImage.getCompressionFlag() & 0xFF) == 1);
        opts.setCompressionLevel(srcImage.getCompressionLevel());
        if (srcImage.hasResolutionSettings())
        {
            opts.setResolutionSettings(new ResolutionSetting(srcImage.getHorizontalResolution(),
                    srcImage.getVerticalResolution()));
        }

        // Only indexed color (type 3) carries the palette into the options.
        if (opts.getColorType() == 3)
        {
            opts.setPalette(srcImage.getPalette());
        }

        if (this.animationInfo != null)
        {
            opts.setLoopCount(this.animationInfo.getLoopCount());
        }

        opts.setDefaultFrameTime(this.defaultFrameTime);
        return opts;
    }

    @Override
    public ImageOptionsBase getDefaultOptions(Object[] args)
    {
        return new ApngOptions();
    }

    @Override
    public Date getModifyDate(boolean useDefault)
    {
        return DateTimeValue.toDate(getLastModifiedDate(useDefault));
    }

    @Override
    public DateTimeValue getLastModifiedDate(boolean useDefault)
    {
        // The date is stored as text in the settings label; it is parsed only when defaults are
        // not requested and the label is non-empty, otherwise the base class date is used.
        if (!useDefault && !StringUtils.isNullOrEmpty(this.imageData.getLabel()))
        {
            return DateTimeValue.parse(this.imageData.getLabel());
        }

        return super.getLastModifiedDate(useDefault);
    }

    /**
     * Adds the page.
     *
     * @param page The page.
     */
    @Override
    public final void addPage(RasterImage page)
    {
        if (page == null)
        {
            throw new ArgumentNullException("page");
        }

        // The page is copied into a new frame with the default delay; the caller keeps ownership
        // of page.
        this.addFrame(page);
    }

    /**
     * Adds the default page.
     *
     * @return The added page.
     */
    public final ApngFrame addDefaultPage()
    {
        // The blank frame is sized like the whole image and uses the image's default delay.
        ApngFrame page = this.createBlankFrame(
                (int) this.imageData.getBufferOffset(),
                (int) this.imageData.getDataLength());

        this.pages.addItem(page);
        // The list and frame count grow together; updateDefaultPage then points a frame-based or
        // empty default page at the first frame.
        this.animationInfo.setFrameCount(this.animationInfo.getFrameCount() + 1);
        this.updateDefaultPage();
        return page;
    }

    /**
     * Adds the frame.
     *
     * @param page The page.
     */
    public final void addFrame(RasterImage page)
    {
        this.addFrameWithDelay(page, this.defaultFrameTime);
    }

    /**
     * Adds the frame delay.
     *
     * @param page The page.
     * @param delay The delay.
     */
    public final void addFrameWithDelay(RasterImage page, long delay)
    {
        if (page == null)
        {
            throw new ArgumentNullException("frameImage");
        }

        // Pixels are copied from page into a new frame owned by this image; page itself is not
        // stored.
        ApngFrame frame = this.createFrame(page, delay);
        this.pages.addItem(frame);
        this.animationInfo.setFrameCount(this.animationInfo.getFrameCount() + 1);
        this.updateDefaultPage();
    }

    /**
     * Inserts the default page.
     *
     * @param index Zero based index where the page is inserted.
     * @return The page.
     */
    public final ApngFrame insertDefaultPage(int index)
    {
        // Valid indexes run from 0 to PageCount inclusive, and an index equal to the count
        // appends; with 3 pages, index 3 appends and 4 throws.
        if (index < 0)
        {
            throw new ArgumentOutOfRangeException(INDEX_PARAM, INDEX_BELOW_ZERO_MESSAGE);
        }
        if (index > this.getPageCount())
        {
            throw new ArgumentOutOfRangeException(INDEX_PARAM, INDEX_PAST_COUNT_MESSAGE);
        }

        ApngFrame page = this.createBlankFrame(
                (int) this.imageData.getBufferOffset(),
                (int) this.imageData.getDataLength());
        this.pages.insertItem(index, page);
        this.animationInfo.setFrameCount(this.animationInfo.getFrameCount() + 1);
        this.updateDefaultPage();
        return page;
    }

    /**
     * Inserts the frame.
     *
     * @param index zero-based index of the page where a new one will be
     * inserted.
     * @param page The page.
     */
    public final void insertFrame(int index, RasterImage page)
    {
        this.insertFrameWithDelay(index, page, this.defaultFrameTime);
    }

    /**
     * Inserts the frame delay.
     *
     * @param index Where to insert new frame.
     * @param page The page.
     * @param delay The delay.
     */
    public final void insertFrameWithDelay(
            int index, RasterImage page, long delay)
    {
        // The index is checked before the page, so a bad index throws even when page is null.
        if (index < 0)
        {
            throw new ArgumentOutOfRangeException(INDEX_PARAM, INDEX_BELOW_ZERO_MESSAGE);
        }
        if (index > this.getPageCount())
        {
            throw new ArgumentOutOfRangeException(INDEX_PARAM, INDEX_PAST_COUNT_MESSAGE);
        }
        if (page == null)
        {
            throw new ArgumentNullException("frameImage");
        }

        ApngFrame frame = this.createFrame(page, delay);
        this.pages.insertItem(index, frame);
        this.animationInfo.setFrameCount(this.animationInfo.getFrameCount() + 1);
        this.updateDefaultPage();
    }

    /**
     * Removes the page.
     *
     * @param pageIndex Zero based index of the page to be removed.
     * @return The page.
     */
    public final ApngFrame removePage(int pageIndex)
    {
        // Unlike insertion, the index must be below PageCount: with 3 pages, only 0 to 2 are
        // valid.
        if (pageIndex < 0)
        {
            throw new ArgumentOutOfRangeException(INDEX_PARAM, INDEX_BELOW_ZERO_MESSAGE);
        }
        if (pageIndex >= this.getPageCount())
        {
            throw new ArgumentOutOfRangeException(INDEX_PARAM, "index is equal to or greater than PageCount.");
        }

        ApngFrame toRemove = this.pages.get_Item(pageIndex);
        // Detaching first lets the frame return to its own memory manager before it leaves the
        // list.
        toRemove.setContainer((BaseImage) null);
        this.pages.removeAt(pageIndex);
        this.animationInfo.setFrameCount(this.animationInfo.getFrameCount() - 1);
        // If the default page was a frame, it now becomes the new first frame, or null when no
        // frames remain.
        this.updateDefaultPage();
        // The frame is returned undisposed, and the caller owns it.
        return toRemove;
    }

    /**
     * Removes the page and releases it's resources.
     *
     * @param pageIndex Zero based index of the page to be removed.
     */
    public final void deletePage(int pageIndex)
    {
        ApngFrame toRemove = this.removePage(pageIndex);
        toRemove.dispose();
    }

    /**
     * Removes and frees resources of all pages.
     */
    public final void clearPages()
    {
        while (this.getPageCount() > 0)
        {
            // Deletes the last frame each time; the loop stops once the frame count reaches 0.
            this.deletePage(this.getPageCount() - 1);
        }
    }

    /**
     * Sets the default page.
     *
     * @param image The image.
     */
    public final void setDefaultPage(RasterImage image)
    {
        if (image == null)
        {
            throw new ArgumentNullException("image");
        }

        this.verifyNotDisposed();
        // A previous separate default page is disposed; a frame default is left alone because
        // pages owns it.
        this.releaseDefaultPage();
        this.defaultPage = image;
        // A separate raster is given this image's memory manager without touching its children; a
        // frame already uses its container's manager.
        if (!TypeHelper.isInstanceOf(this.defaultPage, ApngFrame.class))
        {
            this.defaultPage.setMemoryManager(this.getMemoryManager(), false);
        }
    }

    /**
     * Resets the default page.
     */
    public final void resetDefaultPage()
    {
        this.verifyNotDisposed();
        // Drops a separate default page so that updateDefaultPage can fall back to the first
        // frame.
        this.releaseDefaultPage();
        this.updateDefaultPage();
    }

    /**
     * Creates instance of APNG image object.
     *
     * @param imageData Image data
     * @param animationControl Animation control object.
     * @param frames Array of APNG frames.
     * @param defaultImage Default image.
     * @return Instance of APNG image object.
     */
    public static ApngImage create(
            RasterImageSettings imageData,
            AnimationControl animationControl,
            ObjectList<ApngFrame> frames,
            RasterImage defaultImage)
    {
        return new ApngImage(imageData, animationControl, frames, defaultImage);
    }

    @Override
    public void setMemoryManager(MemoryManager value, boolean applyMemoryManagerToChildren)
    {
        super.setMemoryManager(value, applyMemoryManagerToChildren);
        // Frames follow the manager through their container link, so only a separate default page
        // needs it pushed.
        if (!TypeHelper.isInstanceOf(this.defaultPage, ApngFrame.class)
                && this.defaultPage != null)
        {
            this.defaultPage.setMemoryManager(value, false);
        }
    }

    @Override
    public void setResolvedDataLoader(Object dataLoader)
    {
        super.setResolvedDataLoader(dataLoader);
        // The loader is passed on to the default page unless that page is an ApngImage.
        if (this.defaultPage != null
                && !TypeHelper.isInstanceOf(this.defaultPage, ApngImage.class))
        {
            this.defaultPage.setResolvedDataLoader(dataLoader);
        }
    }

    @Override
    protected void saveData(Stream stream)
    {
        // Runs first so that a date label is stamped into the settings before they are written.
        this.updateMetadata();
        ApngOptions opts = new ApngOptions();
        // Only color type, XMP, resolution, the preblend flag and the indexed palette are passed
        // to the writer here.
        opts.setColorType(this.imageData.getColorType());
        opts.setXmpData(this.imageData.getXmpData());
        if (this.imageData.hasResolutionSettings())
        {
            opts.setResolutionSettings(new ResolutionSetting(
                    this.imageData.getHorizontalResolution(),
                    this.imageData.getVerticalResolution()));
        }
        opts.setPreblend((this.imageData.getCompressionFlag() & 0xFF) == 1);
        if (opts.getColorType() == 3)
        {
            opts.setPalette(this.imageData.getPalette());
        }

        // Write order is the image header, animation control with frame and loop counts, an
        // optional separate default image, each frame, and then the terminator.
        ApngWriter writer = new ApngWriter(stream);
        writer.beginImage(opts, this, this.getBounds());
        writer.writeAnimationControl(this.getPageCount(), this.getLoopCount());
        // When the default page is a frame, no separate default image is written.
        if (!(this.defaultPage instanceof ApngFrame))
        {
            writer.writeDefaultImage(this.defaultPage);
        }

        // One settings object is reused for all frames: full image size at offset 0,0, blend op 1
        // and dispose op 0; each frame contributes only its delay numerator and denominator.
        FrameSettings frameSettings = new FrameSettings();
        frameSettings.setWidth(this.getWidth());
        frameSettings.setHeight(this.getHeight());
        frameSettings.setXOffset(0);
        frameSettings.setYOffset(0);
        frameSettings.setBlendOp((byte) 1);
        frameSettings.setDisposeOp((byte) 0);
        for (BaseImage page : this.getPages())
        {
            // Every entry of pages is an ApngFrame, so this cast holds.
            ApngFrame frame = (ApngFrame) page;
            FrameSettings control = frame.getControl();
            frameSettings.setDelayNum(control.getDelayNum());
            frameSettings.setDelayDen(control.getDelayDen());
            writer.writeFrame(frame, frameSettings);
        }

        writer.writeTerminator();
    }

    @Override
    protected void updateMetadata()
    {
        // When XMP updating is on, an empty label is filled with the current time in the G format
        // and an existing label is kept. Failures are logged rather than thrown, so saving
        // continues.
        if (this.getUpdateXmpData())
        {
            try
            {
                String dateTime = !StringUtils.isNullOrEmpty(this.imageData.getLabel())
                        ? this.imageData.getLabel()
                        : DateTimeValue.now().toString("G");
                this.imageData.setLabel(dateTime);
            }
            catch (RuntimeException ex)
            {
                Diagnostics.logError(
                        StringUtils.concat(new String[]{"Exception on ApngImage.UpdateMetadata: ", ex.toString()}));
            }
        }

        super.updateMetadata();
    }

    @Override
    protected void updateDimensions(int width, int height)
    {
        // The size is stored in the settings; existing frames keep their own sizes.
        this.imageData.setDataLength(height & 0xFFFFFFFFL);
        this.imageData.setBufferOffset(width & 0xFFFFFFFFL);
    }

    @Override
    protected List<BaseImage> getPageList()
    {
        // Takes a snapshot of the frames and passes it to ByteArrayUtil.validateAll before
        // returning it as a fixed-size list.
        BaseImage[] pageArray = this.pages.toArray(new ApngFrame[0]);
        ByteArrayUtil.validateAll(pageArray);
        return Arrays.asList(pageArray);
    }

    @Override
    protected void releaseManagedResources()
    {
        // Loaded data and the separate default page are released under the lock, and releaseLock
        // runs even if that fails, before the base class releases its own resources.
        synchronized (lock)
        {
            try
            {
                this.releaseLoadedData();
                this.releaseDefaultPage();
            }
            finally
            {
                this.releaseLock();
            }
        }

        super.releaseManagedResources();
    }

    private void releaseDefaultPage()
    {
        // Frames belong to pages, so only a separate default page is disposed and cleared; a frame
        // default stays set.
        if (!TypeHelper.isInstanceOf(this.defaultPage, ApngFrame.class))
        {
            Disposable disp = this.defaultPage;
            if (disp != null)
            {
                disp.dispose();
            }

            this.defaultPage = null;
        }
    }

    private void updateDefaultPage()
    {
        // A separate default page is never replaced here; a frame or empty default always moves to
        // the current first frame, even if setDefaultPage chose another frame.
        if (TypeHelper.isInstanceOf(this.defaultPage, ApngFrame.class)
                || this.defaultPage == null)
        {
            this.defaultPage = this.getPageCount() > 0
                    ? (ApngFrame) this.pages.get_Item(0)
                    : null;
        }
    }

    private ApngFrame createBlankFrame(int width, int height)
    {
        // Each frame gets its own deepCopy of the image settings, resized to the requested width
        // and height.
        RasterImageSettings data = (RasterImageSettings) this.imageData.deepCopy();
        data.setBufferOffset(width & 0xFFFFFFFFL);
        data.setDataLength(height & 0xFFFFFFFFL);
        ApngFrame frame = ApngFrame.createFromImage(data);
        // Replaces the 10 ms delay set by createFromImage; the long value is narrowed to int.
        frame.setFrameTime((int) this.defaultFrameTime);
        frame.setContainer((BaseImage) this);
        return frame;
    }

    private ApngFrame createFrame(RasterImage image, long delay)
    {
        ApngFrame frame = this.createBlankFrame(image.getWidth(), image.getHeight());
        frame.setFrameTime((int) delay);
        // The full source bounds are streamed as ARGB32 pixels into the frame through
        // BitmapSourceAdapter.
        image.loadPartialArgb32Pixels(image.getBounds(), new BitmapSourceAdapter(frame));
        return frame;
    }

    /**
     * Data provider for the image itself: each call resolves the weak reference and forwards to
     * the owner's current default page, so replacing the default page changes what is loaded.
     */
    private static class WeakFrameSource implements RawDataProvider
    {
        /**
         * Weak, so the provider that the image holds does not keep the image strongly reachable.
         */
        private final WeakReference<ApngImage> image;

        public WeakFrameSource(ApngImage owner)
        {
            this.image = new WeakReference<ApngImage>(owner);
        }

        /**
         * Gets a value indicating whether data to be processed by partial pixel
         * loading are available.
         *
         * @return True if data is available; otherwise, false.
         */
        @Override
        public final boolean isRawDataAvailable()
        {
            return this.image.get().defaultPage.isRawDataAvailable();
        }

        /**
         * Gets raw data settings.
         *
         * @return Raw data settings.
         */
        @Override
        public final RawDataSettings getRawDataSettings()
        {
            return this.image.get().defaultPage.getRawDataSettings();
        }

        /**
         * Loads Argb32 pixels by using procession method
         *
         * @param rectangle Rectangle for loading.
         * @param data Data processor
         */
        @Override
        public final void loadPartialArgb32Pixels(Rectangle rectangle, ImageProcessor data)
        {
            this.image.get().defaultPage.loadPartialArgb32Pixels(rectangle, data);
        }

        /**
         * Loads raw pixels by using procession method
         *
         * @param rectangle Rectangle for loading.
         * @param rawDataSettings Raw data settings.
         * @param scanLine Data processor
         */
        @Override
        public final void loadRawData(
                Rectangle rectangle,
                RawDataSettings rawDataSettings,
                RegionProcessor scanLine)
        {
            this.image.get().defaultPage.loadRawData(rectangle, rawDataSettings, scanLine);
        }
    }
}
