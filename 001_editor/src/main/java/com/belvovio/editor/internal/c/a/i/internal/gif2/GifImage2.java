/*
 * Models a GIF image as a header plus an ordered list of blocks: image frames, graphics control
 * blocks, plain text blocks and others. One frame is the active frame, and it receives
 * single-frame requests such as pixel loading and saving. Bulk edits walk every ImageFrame in the
 * list and then update the header to match: resizing, cropping, grayscale, binarization,
 * brightness, contrast and gamma. A frame's own palette is used when it has one, otherwise the
 * image's global palette. Blocks that are RasterLayers have their parent set to this image while
 * they are in the list. writeTo emits the header, the global palette, every block and an optional
 * trailer, in that order.
 */
package com.belvovio.editor.internal.c.a.i.internal.gif2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.resample.RasterLayer;
import com.belvovio.editor.internal.c.a.i.internal.resample.RasterImage3;
import com.belvovio.editor.internal.c.a.i.internal.resample.RawDataSettings2;
import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.CachedPalette;
import com.belvovio.editor.internal.c.a.i.internal.resample.OffsetStream;
import com.belvovio.editor.internal.c.a.i.internal.resample.Palette;
import com.belvovio.editor.internal.common.imaging.engine.internal.resample.PaletteProvider;
import com.belvovio.editor.internal.common.imaging.engine.internal.resample.StateListener;
import com.belvovio.editor.internal.common.imaging.engine.internal.colors.ColorData;
import com.belvovio.editor.internal.common.imaging.engine.internal.colors.PixelSource;
import com.belvovio.editor.internal.common.imaging.engine.internal.colors.ColorMap2;
import com.belvovio.editor.internal.common.imaging.engine.internal.colors.InputHandler;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.i.internal.gifblocks2.ImageFrame;
import com.belvovio.editor.internal.c.a.i.internal.gifblocks2.GraphicsControlBlock;
import com.belvovio.editor.internal.c.a.i.internal.gifblocks2.PlainTextBlock;
import com.belvovio.editor.internal.imaging.pixels2.ColorFilters;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.common.imaging.engine.internal.lists.IntList;
import com.belvovio.editor.internal.c.a.i.internal.exceptions.CacheReadException;
import com.belvovio.editor.internal.c.a.i.internal.exceptions.enums.DataLoadException;

import java.util.Iterator;

/**
 * The base class holds the global palette through getColorSpace/setColorSpace, and the
 * before/after hooks below keep the header's global table fields in step with it.
 */
public final class GifImage2 extends RasterImage3 {

    /**
     * Holds the logical screen size, packed palette flags, background index and aspect ratio that
     * writeTo emits first.
     */
    private final GifHeader2 header;
    /**
     * Blocks in file order; writeTo writes them in this order, and optimizeFrames and removeBlock
     * rely on list positions.
     */
    private final List<ScanLine> blocks = new List<>();
    /**
     * Target of single-frame operations and of FrameAccessor; it can be null after clearBlocks,
     * removeBlock or release.
     */
    private ImageFrame activeFrame;
    /**
     * When true, writeTo appends the 0x3B byte after the last block.
     */
    private boolean writeTrailer;

    /**
     * Uses colorSpace as the global palette with the sorted flag false, color resolution,
     * background index and aspect ratio all 0, and the trailer enabled.
     */
    public GifImage2(final ImageFrame firstFrame, final ColorMap2 colorSpace) {
        this(firstFrame, colorSpace, false, (byte) 0, (byte) 0, (byte) 0, true);
    }

    /**
     * With no global palette given, the main constructor falls back to the frame's own palette or
     * to the default palette.
     */
    public GifImage2(final ImageFrame firstFrame)

    {
        this(firstFrame, null);
    }

    /**
     * Builds a one-frame image whose header size comes from the frame. The frame must not already
     * have a parent, and a supplied global palette must have a size the header can encode.
     */
    public GifImage2(final ImageFrame imageFrame,
                     final ColorMap2 colorSpace,
                     final boolean globalPalSorted,
                     final byte colorResolution,
                     final byte backgroundColorIndex,
                     final byte pixelAspectRatio,
                     final boolean writeTrailer) {

        if (imageFrame == null) {
            throw new ArgumentNullException("firstFrame");
        }
        if (imageFrame.getParent() != null) {
            throw new ArgumentException("The first frame already belongs to some other image. Check the Container property.", "firstFrame");
        }

        // globalPalSize stays 0 when the frame's own palette is used, and that skips the size
        // check below.
        int globalPalSize = 0;
        byte packedFlags;

        final ColorMap2 imageFrameColorSpace = imageFrame.getColorSpace();
        ColorMap2 globalPal = colorSpace;
        // Case 1: a caller-supplied global palette is marked present, with the caller's sorted
        // flag and color resolution.
        if (colorSpace != null) {
            globalPalSize = colorSpace.getEntriesCount();
            packedFlags = GifHeader2.packFlags(globalPalSize, true, globalPalSorted, colorResolution);
        } else if (imageFrameColorSpace == null) {
            globalPal = PaletteProvider.getDefaultPalette();
            globalPalSize = globalPal.getEntriesCount();
            packedFlags = GifHeader2.packFlags(globalPalSize, true, false, (byte) 0);
        } else {
            packedFlags = GifHeader2.packFlags(0, false, false, (byte) 0);
        }

        final GifHeader2 header = new GifHeader2(TypeHelper.convertTo(imageFrame.getWidth(), 9), TypeHelper.convertTo(imageFrame.getHeight(), 9), packedFlags, backgroundColorIndex, pixelAspectRatio);
        // The header derives its table size from the packed flags. If that differs from the
        // palette's entry count, the palette cannot be stored as given and construction fails
        // before any state is changed.
        if (header.getGlobalColorTableSize() != globalPalSize && globalPalSize > 0) {
            throw new DataLoadException("The palette specified should contain entries count equal to power of 2. Minimal palette size is 2, maximal is 256.");
        }

        this.header = header;
        // The first frame becomes both the only block and the active frame, and is reparented to
        // this image.
        this.blocks.addItem(imageFrame);
        imageFrame.setParent((RasterLayer) this);
        this.activeFrame = imageFrame;
        this.writeTrailer = writeTrailer;
        // Goes through the color-space hooks below, which check the entry count again and rewrite
        // the header's global table flag and size.
        this.setColorSpace(globalPal);
        // Pixel requests made through the base class are served by the active frame at the time of
        // each call.
        this.setDelegate(new FrameAccessor(this));
    }

    /**
     * Rebuilds an image from already parsed parts. Every RasterLayer block is reparented to this
     * image without checking its previous owner, and activeFrame is stored as given.
     */
    public GifImage2(final GifHeader2 header, final ScanLine[] blocks, final ColorMap2 colorSpace, final boolean writeTrailer, ImageFrame activeFrame) {
        super(colorSpace);

        this.header = header;
        for (int i = 0; i < blocks.length; i++) {
            // Blocks that are not RasterLayers, such as control blocks, are kept in the list but
            // have no parent.
            final RasterLayer block = TypeHelper.as(blocks[i], RasterLayer.class);
            if (block != null) {
                block.setParent(this);
            }
        }
        this.blocks.addRange(ArrayHelper2.toList(blocks));
        this.writeTrailer = writeTrailer;
        this.activeFrame = activeFrame;
        this.setDelegate(new FrameAccessor(this));
    }

    /**
     * Gets the value indicating whether GIF trailer (0x3B byte) is written at the end of the image data or not. The trailer is written by default.
     */
    public boolean getWriteTrailer() {
        return this.writeTrailer;
    }

    /**
     * Sets the value indicating whether GIF trailer (0x3B byte) is written at the end of the image data or not. The trailer is written by default.
     */
    public void setWriteTrailer(boolean value) {
        this.writeTrailer = value;
    }

    /**
     * Gets the palette sort flag from the header.
     */
    public boolean hasGlobalPalette() {
        return this.header.isSorted();
    }

    /**
     * Sets the palette sort flag in the header.
     */
    public void setGlobalPalette(boolean value) {
        this.header.setSorted(value);
    }

    /**
     * Gets the color resolution value from the header.
     */
    public byte getColorResolution() {
        return this.header.getColorResolution();
    }

    /**
     * Sets the color resolution value in the header.
     */
    public void setColorResolution(byte value) {
        this.header.setColorResolution(value);
    }

    /**
     * Gets the width of the image.
     */
    @Override
    public int getWidth() {
        // Keeps only the low 16 bits so the header value reads as unsigned, from 0 to 65535.
        return this.header.getWidth() & 0xffff;
    }

    /**
     * Gets the height of the image.
     */
    @Override
    public int getHeight() {
        return this.header.getHeight() & 0xffff;
    }

    /**
     * Gets the count of the channels.
     */
    @Override
    public int getChannelCount() {
        // Returns 0 when no frame is active, rather than failing.
        int retval = 0;
        if ((this.activeFrame != null)) {
            retval = this.activeFrame.getChannelCount();
        }
        return retval;
    }

    /**
     * Returns the blocks as an array in list order; most loops below iterate the list through an
     * iterator.
     */
    public ScanLine[] getBlocks() {
        return blocks.toArray(new ScanLine[0]);
    }

    public ImageFrame getActiveFrame() {
        return this.activeFrame;
    }

    public void setActiveFrame(ImageFrame value) {
        // Null is accepted and clears the active frame. A non-null frame must already be parented
        // to this image, so it has to be added or inserted first.
        if (value != null && ((value.getParent() == null) || (value.getParent() != this))) {
            throw new DataLoadException("The frame does not belong to the current GIF image.");
        }

        this.activeFrame = value;
    }

    /**
     * Gets the actual background color of the GIF image.
     */
    @Override
    public int getBackgroundColor() {
        int color = 0;
        if (!(this.getColorSpace() == null)) {
            // The stored index is read as an unsigned byte, so byte -1 means entry 255. An index
            // at or beyond the entry count, or a missing global palette, yields color 0.
            if ((this.header.getBackgroundColorIndex() & 0xff) < this.getColorSpace().getEntriesCount()) {
                color = this.getColorSpace().getColor((this.header.getBackgroundColorIndex() & 0xff));
            }
        }
        return color;
    }

    /**
     * Sets the actual background color of the GIF image.
     */
    @Override
    public void setBackgroundColor(int value) {
        if (!(this.getColorSpace() == null)) {
            // Stores the index of the nearest global palette entry. Without a global palette the
            // call does nothing.
            this.header.setBackgroundColorIndex((byte) this.getColorSpace().getNearestColorIndex(value));
        }
    }

    /**
     * Gets the index of the background color in the global palette of the image.
     */
    public byte getBackgroundColorIndex() {
        return this.header.getBackgroundColorIndex();
    }

    /**
     * Sets the index of the background color in the global palette of the image.
     */
    public void setBackgroundColorIndex(byte value) {
        this.header.setBackgroundColorIndex(value);
    }

    /**
     * Gets the pixel aspect ratio factor.
     */
    public byte getPixelAspectRatio() {
        return this.header.getPixelAspectRatio();
    }

    /**
     * Sets the pixel aspect ratio factor.
     */
    public void setPixelAspectRatio(byte value) {
        this.header.setPixelAspectRatio(value);
    }

    /**
     * Gets a value indicating whether this image is valid.
     */
    @Override
    public final boolean isValid2() {
        // Checks only blocks that are StateListeners. The first one reporting invalid stops the
        // scan and makes the result false; an empty list gives true.
        ScanLine[] blocks = this.getBlocks();
        boolean retval, result = true;
        for (int i = 0; i < blocks.length; i++) {
            if (TypeHelper.is(blocks[i], StateListener.class)) {
                retval = TypeHelper.as(blocks[i], StateListener.class).isValid2();
                result = retval;
                if (!result) {
                    break;
                }
            }
        }
        return result;
    }

    @Override
    public boolean isIndexed() {
        return this.activeFrame.isIndexed();
    }

    @Override
    public void setIndexed(boolean value) {
        this.activeFrame.setIndexed(value);
    }

    @Override
    public int getLayerCount() {
        return this.activeFrame.getLayerCount();
    }

    @Override
    public boolean isPalettized() {
        return this.getBackgroundColor() != 0;
    }

    @Override
    public void readPixelsInto(int width, int height, ColorMap2 colorPalette) {
        // Forwards the same arguments to every ImageFrame and ignores other block types.
        ScanLine[] blocks = this.getBlocks();
        for (int i = 0; i < blocks.length; i++) {
            ImageFrame frame = TypeHelper.as(blocks[i], ImageFrame.class);
            if (frame != null) {
                frame.readPixelsInto(width, height, colorPalette);
            }
        }
    }

    @Override
    public final void clearFrames() {
        // Forwards to every block that is a StateListener, whatever its kind.
        ScanLine[] blocks = this.getBlocks();
        for (int i = 0; i < blocks.length; i++) {
            if (TypeHelper.is(blocks[i], StateListener.class)) {
                TypeHelper.as(blocks[i], StateListener.class).clearFrames();
            }
        }
    }

    /**
     * Applies fillLine(value) to every ImageFrame, then sizes the header from the active frame.
     */
    public void setDisposal(int value) {
        checkNotDisposed();

        Iterator<ScanLine> iterator = this.blocks.iterator();

        try {
            while (iterator.hasNext()) {
                ScanLine sl = iterator.next();
                if ((TypeHelper.is(sl, ImageFrame.class))) {
                    ((ImageFrame) TypeHelper.as(sl, ImageFrame.class)).fillLine(value);
                }
            }
        } finally {
            // The iterator is disposed only when it implements IDisposable. The same finally
            // pattern repeats in every loop below.
            if (TypeHelper.isOfType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // The header follows the active frame's size after the per-frame change.
        this.header.setWidth(this.activeFrame.getWidth() & 0xffff);
        this.header.setHeight(this.activeFrame.getHeight() & 0xffff);
    }

    /**
     * Removes redundant graphics control blocks. When several of them occur before the next
     * ImageFrame or PlainTextBlock, only the first one in the run is kept. For example, [GCE0,
     * GCE1, GCE2, Frame3] loses GCE1 and GCE2.
     */
    public void optimizeFrames() {
        checkNotDisposed();

        // find animations
        IntList blocksToRemove = new IntList();
        int size = this.blocks.size();

        for (int i = 0; i < size; i++) {
            // find GCE
            if ((TypeHelper.is(this.blocks.get_Item(i), GraphicsControlBlock.class))) {
                IntList blocks = new IntList();

                int j, n;
                // Collects the later control blocks in the run. Other block types in between are
                // skipped without being removed.
                for (j = i + 1, n = size; j < n; j++) {
                    ScanLine sl = this.blocks.get_Item(j);
                    if ((TypeHelper.is(sl, GraphicsControlBlock.class))) {
                        blocks.add(j);
                    } else if ((TypeHelper.is(sl, ImageFrame.class)) || (TypeHelper.is(sl, PlainTextBlock.class))) {
                        // animation found
                        blocksToRemove.addRange(blocks.toArray(), 0, blocks.size());
                        // The scan resumes after the frame, since the outer loop's i++ moves from
                        // j to j+1.
                        i = j;
                        break;
                    }
                }

                // A control block with no later frame or text block ends the search, and the run
                // it began is not removed.
                if (j == size) {
                    break;
                }
            }
        }

        // Indices were collected in ascending order, so removing from the end keeps the smaller
        // indices pointing at the same blocks. Each removed layer loses its parent first.
        for (int i = blocksToRemove.size() - 1; i >= 0; i--) {
            int n = blocksToRemove.get(i);
            final RasterLayer block = TypeHelper.as(this.blocks.get_Item(n), RasterLayer.class);
            if (block != null) {
                block.setParent((RasterLayer) null);
            }

            this.blocks.removeAt(n);
        }
    }

    /**
     * Empties the list and drops the active frame. Blocks keep whatever parent they had.
     */
    public void clearBlocks() {
        checkNotDisposed();
        this.blocks.clear();
        this.activeFrame = null;
    }

    public void insertBlock(int index, ScanLine block) {
        checkNotDisposed();

        if (block == null) {
            throw new ArgumentNullException("block");
        }

        final RasterLayer rasterLayer = TypeHelper.as(block, RasterLayer.class);
        // A block whose parent is another image is rejected. One that is unparented, or already
        // parented here, is accepted.
        if (rasterLayer != null && ((rasterLayer.getParent() != null) && (rasterLayer.getParent() != this))) {
            throw new ArgumentOutOfRangeException("block", "The block belongs to other image and cannot be inserted into this GIF image.");
        }


        this.blocks.insertItem(index, block);
        // Parenting happens only after a successful insert, so a bad index leaves the block
        // unparented.
        if (rasterLayer != null) {
            rasterLayer.setParent(this);
        }
    }

    public void addBlock(ScanLine block) {
        checkNotDisposed();

        if (block == null) {
            throw new ArgumentNullException("block");
        }

        final RasterLayer rasterLayer = TypeHelper.as(block, RasterLayer.class);
        if (rasterLayer != null && ((rasterLayer.getParent() != null) && (rasterLayer.getParent() != this))) {
            throw new ArgumentOutOfRangeException("block", "The block belongs to other image and cannot be added to this GIF image.");
        }

        this.blocks.addItem(block);
        if (rasterLayer != null) {
            rasterLayer.setParent(this);
        }
    }

    public void removeBlock(ScanLine block)

    {
        checkNotDisposed();

        if (block == null) {
            throw new ArgumentNullException("block");
        }

        final RasterLayer rasterLayer = TypeHelper.as(block, RasterLayer.class);
        // A RasterLayer must be parented to this image to be removed. Non-layer blocks are removed
        // without an ownership check.
        if (rasterLayer != null && (rasterLayer.getParent() != this)) {
            throw new ArgumentOutOfRangeException("block", "The block does not belong to the current GIF image.");
        }

        this.blocks.removeItem(block);
        if (rasterLayer != null) {
            rasterLayer.setParent((RasterLayer) null);
        }
        // Removing the active frame leaves no active frame, so single-frame operations then need
        // setActiveFrame first.
        if ((this.activeFrame == block)) {
            this.activeFrame = null;
        }
    }

    @Override
    public void fillLine(int value) {
        checkNotDisposed();
        // Only the active frame changes, and the header is resized to that frame's new size.
        this.activeFrame.fillLine(value);
        this.header.setWidth(TypeHelper.convertTo(this.activeFrame.getWidth(), 9));
        this.header.setHeight(TypeHelper.convertTo(this.activeFrame.getHeight(), 9));
    }

    @Override
    public void setPixel(int width, int height, int depth) {
        checkNotDisposed();
        // Both sizes must be at least 1. The exception names refer to the new size.
        if ((width <= 0)) {
            throw new ArgumentOutOfRangeException("newWidth", "The new width should be positive number and at least 1.");
        }
        if ((height <= 0)) {
            throw new ArgumentOutOfRangeException("newHeight", "The new height should be positive number and at least 1.");
        }

        Iterator<ScanLine> iterator = this.blocks.iterator();

        try {
            {
                while (iterator.hasNext()) {
                    final ImageFrame imageFrame = TypeHelper.as(iterator.next(),
                            ImageFrame.class);

                    if (imageFrame != null) {
                        // Every frame, not only the active one, is resized to the same absolute
                        // size with the given third argument.
                        imageFrame.setPixel(width, height, depth);
                    }
                }
            }
        } finally {
            if (TypeHelper.isOfType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // The header takes the requested size, kept to 16 bits.
        this.header.setWidth(width & 0xffff);
        this.header.setHeight(height & 0xffff);
    }

    /**
     * Resizes the GIF image frames according to the ratio.
     *
     * @param width           The new width.
     * @param height          The new height.
     */
    public void scale(int width, int height, int resamplingColor) {
        checkNotDisposed();

        // The ratios come from the current header size. For example, a header width of 200 and a
        // requested width of 100 give scaleX 0.5.
        final double scaleX = (double) width / this.getWidth();
        final double scaleY = (double) height / this.getHeight();

        Iterator<ScanLine> iterator = this.blocks.iterator();

        try {
            {
                while (iterator.hasNext()) {
                    final ImageFrame imageFrame = TypeHelper.as(iterator.next(), ImageFrame.class);

                    if (imageFrame != null) {
                        // Frames are scaled by the ratio rather than set to the target size, so
                        // frames smaller than the screen stay proportionally smaller. With scaleX
                        // 0.5, a 75-wide frame gives 37.5 + 0.5 = 38.0 before the int conversion.
                        imageFrame.setPixel(TypeHelper.castToInt((scaleX * imageFrame.getWidth() + 0.5)),
                                TypeHelper.castToInt((scaleY * imageFrame.getHeight() + 0.5)),
                                resamplingColor);
                    }
                }
            }
        } finally {
            if (TypeHelper.isOfType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        this.header.setWidth(width & 0xffff);
        this.header.setHeight(height & 0xffff);
    }

    /**
     * Crops the GIF image frames to the specified rectangle.
     *
     * @param region The rectangle to crop to.
     */
    @Override
    public void setClipRegion(final IntRectangle region) {
        checkNotDisposed();

        // An empty rectangle, or one with a negative origin or size, is rejected before any frame
        // is touched.
        if (((region.isEmpty() || region.getX() < 0) || region.getY() < 0) || region.getWidth() < 0 || region.getHeight() < 0) {
            throw new ArgumentException("Rectangle incorrect.", "rectangle");
        }
        // The bounds test runs on a copy so that region keeps its values for the frames and the
        // header below.
        if (!this.getBounds().normalizeRegion(region.copy())) {
            throw new ArgumentException("Rectangle must be contained in the image bounds.", "rectangle");
        }

        int i = 0;
        Iterator<ScanLine> iterator = this.blocks.iterator();

        try {
            {
                while (iterator.hasNext()) {
                    final ImageFrame imageFrame = TypeHelper.as(iterator.next(), ImageFrame.class);

                    if (imageFrame != null) {
                        try {
                            imageFrame.setClipRegion(region.copy());
                            // i counts frames already cropped, so the message reports the
                            // zero-based position of the failing frame among the frames.
                            i++;
                        } catch (RuntimeException e) {
                            // Frames cropped before the failure stay cropped, and the header keeps
                            // its old size because the exception skips the update below.
                            throw new CacheReadException(
                                    StringHelper.concat(new String[]{"Can't crop image. Frame index: ", GroupCodes.format(i)}), e);
                        }
                    }
                }
            }
        } finally {
            if (TypeHelper.isOfType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        this.header.setWidth(region.getWidth() & 0xffff);
        this.header.setHeight(region.getHeight() & 0xffff);
    }

    @Override
    public void makeGrayscale() {
        checkNotDisposed();

        int i = 0;
        Iterator<ScanLine> iterator = this.blocks.iterator();

        try {
            {
                while (iterator.hasNext()) {
                    final ImageFrame imageFrame = TypeHelper.as(iterator.next(), ImageFrame.class);

                    if (imageFrame != null) {
                        try {
                            int[] arr;
                            // A frame without its own palette edits the global palette, so every
                            // such frame writes the same global palette again.
                            if (imageFrame.getColorSpace() != null)
                                arr = imageFrame.getColorSpace().getColors();
                            else
                                arr = this.getColorSpace().getColors();

                            for (int n = 0, end = arr.length; n < end; n++) {
                                int color = arr[n];
                                int a = color & 0xff000000;

                                int r = (color >> 16) & 0xff;
                                int g = (color >> 8) & 0xff;
                                int b = color & 0xff;

                                // Luminance uses the Rec. 709 weights. Pure red (255, 0, 0) gives
                                // 0.2126 * 255 = 54.2, which becomes 54 after conversion.
                                int y = TypeHelper.castToInt((0.2126 * r + 0.7152 * g + 0.0722 * b)) & 0xff;

                                // Alpha is kept in place, and the gray value is written to red,
                                // green and blue.
                                arr[n] = a | 0 | y << 16 | y << 8 | y;
                            }

                            // Replaces the palette with a new Palette instead of editing it in
                            // place, so the color-space hooks run for the global case.
                            if (imageFrame.getColorSpace() != null)
                                imageFrame.setColorSpace(new Palette(arr));
                            else
                                this.setColorSpace(new Palette(arr));

                            i++;
                        } catch (RuntimeException e) {
                            throw new CacheReadException(
                                    StringHelper.concat(new String[]{"Can't make image grayscale. Frame index: ", GroupCodes.format(i)}), e);
                        }
                    }
                }
            }
        } finally {
            if (TypeHelper.isOfType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    @Override
    public void setDefaultByte(byte value) {
        checkNotDisposed();

        int i = 0;
        // The threshold is read as an unsigned byte, from 0 to 255.
        int threshold = value & 0xFF;

        Iterator<ScanLine> iterator = this.blocks.iterator();

        try {
            {
                while (iterator.hasNext()) {
                    final ImageFrame imageFrame = TypeHelper.as(iterator.next(), ImageFrame.class);

                    if (imageFrame != null) {
                        try {
                            int[] arr;
                            if (imageFrame.getColorSpace() != null)
                                arr = imageFrame.getColorSpace().getColors();
                            else
                                arr = this.getColorSpace().getColors();

                            for (int n = 0, end = arr.length; n < end; n++) {
                                int color = arr[n];
                                int a = color & 0xff000000;

                                int r = (color >> 16) & 0xff;
                                int g = (color >> 8) & 0xff;
                                int b = color & 0xff;

                                int y = TypeHelper.castToInt((0.2126 * r + 0.7152 * g + 0.0722 * b)) & 0xff;

                                // Only luminance strictly above the threshold turns white. With
                                // threshold 128, y = 128 becomes black and y = 129 becomes white.
                                int bwColor = y > threshold ? 0xff : 0;

                                arr[n] = a | bwColor << 16 | bwColor << 8 | bwColor;
                            }

                            if (imageFrame.getColorSpace() != null)
                                imageFrame.setColorSpace(new Palette(arr));
                            else
                                this.setColorSpace(new Palette(arr));

                            i++;
                        } catch (RuntimeException e) {
                            throw new CacheReadException(
                                    StringHelper.concat(new String[]{"Can't make image grayscale. Frame index: ", GroupCodes.format(i)}), e);
                        }
                    }
                }
            }
        } finally {
            if (TypeHelper.isOfType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Binarizes the palette of the GIF image using a threshold computed from the palette.
     */
    @Override
    public void binarizeAuto() {
        checkNotDisposed();

        int i = 0;
        Iterator<ScanLine> iterator = this.blocks.iterator();

        try {
            {
                while (iterator.hasNext()) {
                    final ImageFrame imageFrame = TypeHelper.as(iterator.next(), ImageFrame.class);

                    if (imageFrame != null) {
                        try {
                            int[] arr;
                            if (imageFrame.getColorSpace() != null)
                                arr = imageFrame.getColorSpace().getColors();
                            else
                                arr = this.getColorSpace().getColors();

                            // Each palette gets its own threshold computed from its entries, so
                            // different frames can split at different levels.
                            int threshold = ColorFilters.computeThreshold(arr) & 0xFF;

                            for (int n = 0, end = arr.length; n < end; n++) {
                                int color = arr[n];
                                // Alpha is taken as an unsigned byte here and shifted back to the
                                // top byte below, which gives the same result as masking it.
                                int a = (color >> 24) & 0xff;

                                int r = (color >> 16) & 0xff;
                                int g = (color >> 8) & 0xff;
                                int b = color & 0xff;

                                int y = TypeHelper.castToInt((0.2126 * r + 0.7152 * g + 0.0722 * b)) & 0xff;

                                int bwColor = y > threshold ? 0xff : 0;

                                arr[n] = a << 24 | bwColor << 16 | bwColor << 8 | bwColor;
                            }

                            if (imageFrame.getColorSpace() != null)
                                imageFrame.setColorSpace(new Palette(arr));
                            else
                                this.setColorSpace(new Palette(arr));

                            i++;
                        } catch (RuntimeException e) {
                            throw new CacheReadException(
                                    StringHelper.concat(new String[]{"Can't make image grayscale. Frame index: ", GroupCodes.format(i)}), e);
                        }
                    }
                }
            }
        } finally {
            if (TypeHelper.isOfType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Changes the brightness of the GIF image.
     */
    @Override
    public void setLayerIndex(int value) {
        checkNotDisposed();

        int i = 0;
        // Frames that share the global palette must adjust it only once; a second pass would
        // brighten it again.
        boolean isCommonPalette = false;
        Iterator<ScanLine> iterator = this.blocks.iterator();

        try {
            while (iterator.hasNext()) {
                ScanLine sl = iterator.next();
                if ((TypeHelper.is(sl, ImageFrame.class))) {
                    ImageFrame imageFrame = TypeHelper.as(sl, ImageFrame.class);
                    try {
                        int[] arr;
                        if (imageFrame.getColorSpace() != null)
                            arr = imageFrame.getColorSpace().getColors();
                        else
                            arr = this.getColorSpace().getColors();

                        ColorFilters.adjustBrightness(arr, value);

                        if (imageFrame.getColorSpace() != null)
                            imageFrame.setColorSpace(new Palette(arr));
                        else if (!isCommonPalette) {
                            this.setColorSpace(new Palette(arr));
                            isCommonPalette = true;
                        }

                        i++;
                    } catch (RuntimeException e) {
                        throw new CacheReadException(
                                StringHelper.concat(new String[]{"Can't change brightness. Frame index: ", GroupCodes.format(i)}), e);
                    }
                }
            }
        } finally {
            if (TypeHelper.isOfType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Changes the contrast of the GIF image.
     */
    @Override
    public void setOpacity(float contrast) {
        checkNotDisposed();

        int i = 0;
        boolean isCommonPalette = false;
        Iterator<ScanLine> iterator = this.blocks.iterator();

        try {
            while (iterator.hasNext()) {
                ScanLine sl = iterator.next();
                if ((TypeHelper.is(sl, ImageFrame.class))) {
                    ImageFrame imageFrame = TypeHelper.as(sl, ImageFrame.class);
                    try {

                        // Pixels are read over the whole image size, not the frame's own size,
                        // before the palette is replaced.
                        final IntRectangle rectangle = new IntRectangle(0, 0, this.getWidth(), this.getHeight());
                        int[] pixels = imageFrame.readRegion(rectangle.copy());

                        ColorMap2 srcPal;
                        if (imageFrame.getColorSpace() != null)
                            srcPal = imageFrame.getColorSpace();
                        else
                            srcPal = this.getColorSpace();

                        // srcPal is kept as the old palette, so normalizeRegionWithPixels can find
                        // each pixel's index in the colors it was read with.
                        int[] arr = srcPal.getColors();

                        ColorFilters.adjustContrast(arr, contrast);

                        Palette dstPal = new Palette(arr);

                        if (imageFrame.getColorSpace() != null) {
                            imageFrame.setColorSpace(dstPal);
                            // The new palette is set first, then the pixels are remapped and saved
                            // back so they show the adjusted colors.
                            pixels = normalizeRegionWithPixels(srcPal, dstPal, pixels);
                            imageFrame.savePixels(rectangle.copy(), pixels);
                        } else if (!isCommonPalette) {
                            this.setColorSpace(dstPal);
                            pixels = normalizeRegionWithPixels(srcPal, dstPal, pixels);
                            this.savePixels(rectangle.copy(), pixels);
                            isCommonPalette = true;
                        }

                        i++;
                    } catch (RuntimeException e) {
                        throw new CacheReadException(
                                StringHelper.concat(new String[]{"Can't change contrast. Frame index: ", GroupCodes.format(i)}), e);
                    }
                }
            }
        } finally {
            if (TypeHelper.isOfType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /// <summary>
    /// Normalize image region for reverse map for indeces in source pal to corresponding indices in result pal.
    /// </summary>
    /// <param name="srcPal">We use this pal to get indices from pixels.</param>
    /// <param name="dstPal">We use this pal to get pixels using indeces from srcPal</param>
    /// <param name="pixels">The pixels</param>
    private int[] normalizeRegionWithPixels(ColorMap2 srcPal, ColorMap2 dstPal, int[] pixels) {
        // Remaps pixels entry by entry. Each pixel takes the nearest index in srcPal, and that
        // index selects the color at the same position in dstPal. dstPal is built from srcPal's
        // entries in order, so indices keep their meaning.
        byte[] indices = new byte[pixels.length];
        int[] newpixels = new int[pixels.length];

        int index = -1;
        CachedPalette srcPalCache = new CachedPalette(srcPal);
        {
            for (int value : pixels) {
                index++;
                // Indices are stored as bytes, which covers palettes of up to 256 entries; an
                // index of 200 is stored as -56.
                indices[index] = (byte) srcPalCache.getNearestColorIndex(value);
            }
        }

        int[] dstColors = dstPal.getColors();
        {
            for (int i = 0; i < pixels.length; i++) {
                // Masking with 0xFF turns the byte back into 0..255, so a stored -56 reads entry
                // 200 again.
                newpixels[i] = dstColors[indices[i] & 0xFF];
            }
        }

        return newpixels;
    }

    /**
     * Changes the gamma of the GIF image for each channel separately.
     *
     * @param redFactor   Correction factor for the red channel.
     * @param greenFactor Correction factor for the green channel.
     * @param blueFactor  Correction factor for the blue channel.
     */
    @Override
    public void setRgbGain(float redFactor, float greenFactor, float blueFactor) {
        checkNotDisposed();

        int i = 0;
        boolean isCommonPalette = false;
        Iterator<ScanLine> iterator = this.blocks.iterator();

        try {
            while (iterator.hasNext()) {
                ScanLine sl = iterator.next();
                if ((TypeHelper.is(sl, ImageFrame.class))) {
                    ImageFrame imageFrame = TypeHelper.as(sl, ImageFrame.class);
                    try {
                        final IntRectangle rectangle = new IntRectangle(0, 0, this.getWidth(), this.getHeight());
                        int[] pixels = imageFrame.readRegion(rectangle.copy());

                        ColorMap2 srcPal;
                        if (imageFrame.getColorSpace() != null)
                            srcPal = imageFrame.getColorSpace();
                        else
                            srcPal = this.getColorSpace();

                        int[] arr = srcPal.getColors();

                        ColorFilters.adjustGamma(arr, redFactor, greenFactor, blueFactor);

                        Palette dstPal = new Palette(arr);

                        if (imageFrame.getColorSpace() != null) {
                            imageFrame.setColorSpace(dstPal);
                            pixels = normalizeRegionWithPixels(srcPal, dstPal, pixels);
                            imageFrame.savePixels(rectangle.copy(), pixels);
                        } else if (!isCommonPalette) {
                            this.setColorSpace(dstPal);
                            pixels = normalizeRegionWithPixels(srcPal, dstPal, pixels);
                            this.savePixels(rectangle.copy(), pixels);
                            isCommonPalette = true;
                        }

                        i++;
                    } catch (RuntimeException e) {
                        throw new CacheReadException(
                                StringHelper.concat(new String[]{"Can't change gamma. Frame index: ", GroupCodes.format(i)}), e);
                    }
                }
            }
        } finally {
            if (TypeHelper.isOfType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Changes the gamma of the GIF image.
     *
     * @param gammaCurve The gamma factor applied to all channels.
     */
    @Override
    public void setGamma(float gammaCurve) {
        // Uses one factor for all three channels and goes through the same remap-and-save path.
        setRgbGain(gammaCurve, gammaCurve, gammaCurve);
    }

    /**
     * Saves the GIF image.
     *
     * @param outputStream Output stream.
     */
    @Override
    protected void writeTo(Stream outputStream) {
        checkNotDisposed();

        // The wrapper stream tracks the position, which is used for the final length and is
        // disposed in the finally block even when a write fails.
        OffsetStream ostream = new OffsetStream(outputStream);
        try {
            this.header.writeTo(ostream);

            if (this.getColorSpace() != null) {
                // The global palette goes right after the header, as the header's global table
                // flag declares.
                GifBlockUtils.writePalette(ostream, this.getColorSpace());
            }

            Iterator<ScanLine> iterator = this.blocks.iterator();

            try {
                {
                    while (iterator.hasNext()) {
                        // Blocks write to the underlying stream in list order, so the file order
                        // follows insertBlock and addBlock.
                        iterator.next().write(ostream.getBaseStream());
                    }
                }
            } finally {
                if (TypeHelper.isOfType(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }

            if (this.writeTrailer) {
                // 0x3B is the GIF trailer byte that ends the data stream.
                ostream.writeByte((byte) 0x3B);
            }


            // Truncates the stream at the current position, dropping any bytes left from earlier,
            // longer content.
            ostream.setLength(ostream.getPosition());
        } finally {
            ostream.dispose();
        }
    }

    @Override
    protected void writeRegion(IntRectangle rectangle, int[] pixels) {
        // Pixel writes go only to the active frame, so one must be selected.
        if (this.activeFrame == null) {
            throw new DataLoadException("Cannot save pixels as no active GIF frame exists. Select an active frame first.");
        }

        this.activeFrame.savePixels(rectangle.copy(), pixels);
    }

    @Override
    protected void beforeColorSpaceChange(ColorMap2 oldColorMap, ColorMap2 colorMap) {
        if ((colorMap != null)) {
            // check palette entries count
            final int entriesCount = colorMap.getEntriesCount();
            // Only power-of-two sizes from 2 to 256 are accepted. A null palette passes and means
            // that no global table is used.
            switch (entriesCount) {
                case 2:
                case 4:
                case 8:
                case 16:
                case 32:
                case 64:
                case 128:
                case 256:
                    // Array size is correct.
                    break;
                default:
                    throw new DataLoadException("The color palette cannot be changed as palette specified should contain entries count equal to power of 2. Minimal palette size is 2, maximal is 256.");
            }
        }

        super.beforeColorSpaceChange(oldColorMap, colorMap);
    }

    @Override
    protected void afterColorSpaceChange(final ColorMap2 oldColorMap, final ColorMap2 colorMap) {
        // Keeps the header's global table flag and size matching the palette that has just been
        // set, so writeTo stays consistent.
        this.header.setGlobalColorTable((colorMap != null));
        if ((colorMap != null)) {
            this.header.setGlobalColorTableSize(colorMap.getEntriesCount());
        }

        super.afterColorSpaceChange(oldColorMap, colorMap);
    }

    @Override
    protected void release() {
        Iterator<ScanLine> iterator = this.blocks.iterator();

        try {
            {
                while (iterator.hasNext()) {
                    // Disposes every block that implements IDisposable before the list is emptied.
                    final IDisposable d = TypeHelper.as(iterator.next(), IDisposable.class);
                    if (d != null) {
                        d.dispose();
                    }
                }
            }
        } finally {
            if (TypeHelper.isOfType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // Clearing after disposal keeps the disposed blocks and the active frame from being
        // reached again.
        this.blocks.clear();
        this.activeFrame = null;

        // Continue release.
        super.release();
    }

    public GifHeader2 getHeader() {
        return header;
    }

    /**
     * Routes PixelSource calls from the base class to whichever frame is active at the time of the
     * call, so setActiveFrame redirects later loads.
     */
    private static class FrameAccessor implements PixelSource {

        private final GifImage2 owner;

        public FrameAccessor(GifImage2 owner) {
            this.owner = owner;
        }

        @Override
        public boolean isRawDataAvailable() {
            return owner.activeFrame.isRawDataAvailable();
        }

        @Override
        public RawDataSettings2 getRawDataSettings() {
            return owner.activeFrame.getRawDataSettings();
        }

        @Override
        public void loadPixels(IntRectangle rectangle, InputHandler handler) {
            // Only this load path checks for a missing active frame and reports it with its own
            // message.
            if (owner.activeFrame == null) {
                throw new DataLoadException("Cannot load pixels as no active GIF frame exists. Select an active frame first.");
            }

            owner.activeFrame.loadPixels(rectangle.copy(), handler);
        }

        @Override
        public void loadRawData(IntRectangle rectangle, RawDataSettings2 loadOptions, ColorData colorData) {
            owner.activeFrame.loadRawData(rectangle.copy(), loadOptions, colorData);
        }
    }

}
