/*
 * Models a GIF as a logical-screen header, an optional global palette, an ordered list of blocks
 * (frames, graphics control blocks, plain-text blocks and others) and one active frame. Pixel
 * reads and writes go through the active frame, via FrameAdapter and setPixelsInternal, while
 * depth, resize, crop and palette adjustments loop over every GifFrame block and then rewrite the
 * header size. Palette changes pass through the colour-model hooks, which keep the header's
 * global-table flag and size in step and accept only power-of-two sizes from 2 to 256. Saving
 * writes the header, the global palette, each block in list order and an optional trailer.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gif2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.ImageBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.ColorTransform;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PaletteCache;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Section2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.IndexedPalette;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.GrayscalePaletteFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.StreamImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Image2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PixelWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.ByteRasterSink;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.CacheImage2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PaletteSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gifblocks.GifFrame;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gifblocks.GraphicsControlBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gifblocks.PlainTextBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections.IntSet;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.errors2.ImagingError;
import com.belvovio.editor.internal.imaging.internal.jpeg.ImageException2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.ImageAdjustments;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.io.streams.Stream2;

import java.util.Iterator;

/**
 * Class representing Gif image.
 *
 */
public final class GifImage2 extends ImageBase {

    /**
     * Logical-screen header behind width, height, sort flag, colour resolution, background index
     * and aspect ratio; the geometry methods rewrite its width and height after changing the
     * frames.
     */
    private final GifHeader2 header;
    /**
     * Ordered blocks that save writes one after another; frames, graphics control blocks and
     * plain-text blocks are told apart only by runtime type checks, not by position.
     */
    private final ObjectList<StreamWriter2> blocks = new ObjectList<StreamWriter2>();
    /**
     * Frame used for pixel reads and writes, bit depth and transparency; it becomes null after
     * clearBlocks, releaseResources or removing it, and calls that go through it then need a frame
     * selected first.
     */
    private GifFrame activeFrame;
    /**
     * When true, save appends the one-byte trailer after the last block.
     */
    private boolean writeTrailer;

    /**
     * Uses an unsorted table, zero for the gcr, background and aspect bytes, and writes the
     * trailer.
     */
    public GifImage2(GifFrame firstFrame, PaletteSource palette) {
        this(firstFrame, palette, false, (byte) 0, (byte) 0, (byte) 0, true);
    }

    /**
     * With no palette given, the main constructor uses the frame's own palette or, if the frame
     * has none, a grayscale global palette.
     */
    public GifImage2(GifFrame firstFrame) {
        this(firstFrame, null);
    }

    /**
     * Builds the header from the first frame's size and a flags byte chosen by which palette is
     * present, then adopts the frame as first block and active frame; a frame that already has a
     * parent is rejected, so one frame is never held by two images.
     */
    public GifImage2(GifFrame firstFrame, PaletteSource palette, boolean sortedColorTable, byte gcr,
                     byte backgroundColorIndex, byte aspectRatio, boolean writeTrailer) {
        if (firstFrame == null) {
            throw new ArgumentNullException("firstFrame");
        }

        if (firstFrame.getParent() != null) {
            throw new ArgumentException("The first frame already belongs to some other image. Check the Container property.", "firstFrame");
        }

        // The frame's local palette only selects the branch below; it is not placed in the global
        // slot.
        PaletteSource localPalette = firstFrame.getColorModel();
        byte flags;
        // Stays 0 when only a local palette exists, which turns off the size check after the
        // header is built.
        int colorResolution = 0;
        if (palette != null) {
            // global palette is specified, use it instead of local
            // create header for global palette
            colorResolution = palette.getPaletteSize();
            // packFlags receives the entry count; the check after the header is built relies on
            // the header decoding that count back unchanged.
            flags = GifHeader2.packFlags(colorResolution, true, sortedColorTable, gcr);
        } else if (localPalette == null) {
            // if local palette doesn't exist, create global palette
            palette = GrayscalePaletteFactory.createGrayscale();
            colorResolution = palette.getPaletteSize();
            flags = GifHeader2.packFlags(colorResolution, true, false, (byte) 0);
        } else {
            // else create only header that palette is not global
            flags = GifHeader2.packFlags(0, false, false, (byte) 0);
        }

        GifHeader2 header = new GifHeader2(
                TypeHelper.toShort(firstFrame.getWidth(), 9),
                TypeHelper.toShort(firstFrame.getHeight(), 9),
                flags, backgroundColorIndex, aspectRatio);
        // Throws when the size the header decodes from its flags differs from the palette's entry
        // count; a 256-entry palette passes only if getColorTableSize also returns 256. No field
        // or parent link has been set yet when this throws.
        if (header.getColorTableSize() != colorResolution && colorResolution > 0) {
            throw new ImageException2("The palette specified should contain entries count equal to power of 2. Minimal palette size is 2, maximal is 256.");
        }

        this.header = header;
        this.blocks.addItem(firstFrame);
        // This parent link is what setActiveFrame, removeBlock and the add and insert ownership
        // checks test.
        firstFrame.setParent((Image2) this);
        this.activeFrame = firstFrame;
        this.writeTrailer = writeTrailer;
        // Goes through the onColorModelChanging and onColorModelChanged overrides, which set the
        // header's global-table flag and size and validate the size; with only a local palette
        // this passes null and the flag is cleared.
        this.setColorModel(palette);
        // Pixel-cache requests are answered by FrameAdapter, which forwards to whichever frame is
        // active at the moment of each call.
        this.setCacheImage(new FrameAdapter(this));
    }

    /**
     * Assembles an image from already separated parts: the palette goes to the base constructor,
     * each Image2 block is given this image as parent, and activeFrame is stored as given.
     */
    public GifImage2(GifHeader2 header, StreamWriter2[] blocks, PaletteSource palette, boolean writeTrailer, GifFrame activeFrame) {
        super(palette);
        this.header = header;
        for (int i = 0; i < blocks.length; i++) {
            // Blocks that are not Image2, such as graphics control blocks, carry no parent link
            // and are added as they are.
            Image2 blockAsRasterImage = TypeHelper.as(blocks[i], Image2.class);
            if (blockAsRasterImage != null)
                blockAsRasterImage.setParent(this);
        }
        this.blocks.addRange(ArrayUtils.toList(blocks));
        this.writeTrailer = writeTrailer;
        this.activeFrame = activeFrame;
        this.setCacheImage(new FrameAdapter(this));
    }

    public boolean isWriteTrailer() {
        return writeTrailer;
    }

    public void setWriteTrailer(boolean value) {
        this.writeTrailer = value;
    }

    public boolean isSorted() {
        return header.isSorted();
    }

    public void setSorted(boolean value) {
        header.setSorted(value);
    }

    public byte getColorResolution() {
        return header.getColorResolution();
    }

    public void setColorResolution(byte value) {
        header.setColorResolution(value);
    }

    @Override
    public int getWidth() {
        // The mask keeps the low 16 bits, so a size held in a 16-bit field reads as 0..65535; a
        // stored value of -25536 reads as 40000.
        return header.getWidth() & 0xffff;
    }

    @Override
    public int getHeight() {
        return header.getHeight() & 0xffff;
    }

    @Override
    public int getBitsPerPixel() {
        // Returns 0 when no frame is active instead of failing.
        return activeFrame != null ? activeFrame.getBitsPerPixel() : 0;
    }

    public StreamWriter2[] getBlocks() {
        return blocks.toArray(new StreamWriter2[0]);
    }

    public GifFrame getActiveFrame() {
        return activeFrame;
    }

    public void setActiveFrame(GifFrame value) {
        // Null is accepted and clears the selection; a non-null frame must already have this image
        // as parent, which the constructors, addBlock and insertBlock set.
        if (value != null && (value.getParent() == null || value.getParent() != this)) {
            throw new ImageException2("The frame does not belong to the current GIF image.");
        }

        activeFrame = value;
    }

    @Override
    public int getBackgroundColor() {
        // The index byte is masked to 0..255, so index 200 is looked up as 200, not -56; with no
        // global palette, or an index at or past the palette size, the result is 0.
        return getColorModel() != null && (header.getBackgroundColorIndex() & 0xff) < getColorModel().getPaletteSize()
                ? getColorModel().getEntryValue(header.getBackgroundColorIndex() & 0xff) : 0;
    }

    @Override
    public void setBackgroundColor(int value) {
        if (getColorModel() != null) {
            // Stores the palette's index for the colour, narrowed to a byte; without a global
            // palette the call changes nothing.
            header.setBackgroundColorIndex((byte) getColorModel().getEntryIndex(value));
        }
    }

    public byte getBackgroundColorIndex() {
        return header.getBackgroundColorIndex();
    }

    public void setBackgroundColorIndex(byte value) {
        header.setBackgroundColorIndex(value);
    }

    public byte getAspectRatio() {
        return header.getAspectRatio();
    }

    public void setAspectRatio(byte value) {
        header.setAspectRatio(value);
    }

    @Override
    public final boolean isPersisted() {
        // Starts true, so an image with no StreamImage blocks counts as persisted; the loop stops
        // at the first block that reports false.
        StreamWriter2[] blockItems = getBlocks();
        boolean result = true;
        for (int i = 0; i < blockItems.length; i++) {
            if (TypeHelper.isInstance(blockItems[i], StreamImage.class)) {
                result = TypeHelper.as(blockItems[i], StreamImage.class).isPersisted();
                if (!result) {
                    break;
                }
            }
        }
        return result;
    }

    @Override
    public boolean hasTransparentColor() {
        // The transparency methods go straight to the active frame and need one to be selected.
        return activeFrame.hasTransparentColor();
    }

    @Override
    public void setTransparent(boolean value) {
        activeFrame.setTransparent(value);
    }

    @Override
    public int getTransparentColor() {
        return activeFrame.getTransparentColor();
    }

    // Treated as palettized when the background color is not 0
    @Override
    public boolean isPalettized() {
        return getBackgroundColor() != 0;
    }

    @Override
    public void dither(int newBitsPerPixel, int fixedPaletteSize, PaletteSource palette) {
        // Every GifFrame receives the same arguments; other block types are skipped.
        StreamWriter2[] blockItems = getBlocks();

        for (int i = 0; i < blockItems.length; i++) {
            GifFrame frame = TypeHelper.as(blockItems[i], GifFrame.class);
            if (frame != null) {
                frame.dither(newBitsPerPixel, fixedPaletteSize, palette);
            }
        }
    }

    @Override
    public final void writeContent() {
        // Only StreamImage blocks take part; other blocks are left as they are.
        StreamWriter2[] blockItems = getBlocks();
        for (int i = 0; i < blockItems.length; i++) {
            if (TypeHelper.isInstance(blockItems[i], StreamImage.class)) {
                TypeHelper.as(blockItems[i], StreamImage.class).writeContent();
            }
        }
    }

    public void setDepthForAllFrames(int value) {
        checkNotDisposed();

        Iterator<StreamWriter2> stream$iterator = blocks.iterator();
        try {
            while (stream$iterator.hasNext()) {
                StreamWriter2 stream = stream$iterator.next();
                // Every frame gets the new depth, not only the active one.
                if (TypeHelper.isInstance(stream, GifFrame.class)) {
                    TypeHelper.as(stream, GifFrame.class).setBitsPerPixel(value);
                }
            }
        } finally {
            // The iterator is disposed only when it implements Disposable; each block loop below
            // uses the same try/finally.
            if (TypeHelper.is(stream$iterator, Disposable.class)) {
                ((Disposable) stream$iterator).dispose();
            }
        }

        // The header size is then copied from the active frame, so a frame must be active when
        // this runs.
        header.setWidth(activeFrame.getWidth() & 0xffff);
        header.setHeight(activeFrame.getHeight() & 0xffff);
    }

    public void removeOrphanedBlocks() {
        checkNotDisposed();

        // Positions of graphics control blocks to drop, gathered in rising order because j only
        // grows.
        IntSet blocksToRemove = new IntSet();
        int blocksCount = blocks.size();
        for (int i = 0; i < blocksCount; i++) {
            // The graphics control block at i is kept; any further graphics control blocks met
            // before the next frame or plain-text block are orphans. With blocks [control,
            // control, control, frame], positions 1 and 2 are marked and the one at 0 stays with
            // the frame.
            if (TypeHelper.isInstance(blocks.get_Item(i), GraphicsControlBlock.class)) {
                IntSet potentialOrphansIndices = new IntSet();
                int j;
                for (j = i + 1; j < blocksCount; j++) {

                    StreamWriter2 block = blocks.get_Item(j);
                    if (TypeHelper.isInstance(block, GraphicsControlBlock.class)) {
                        potentialOrphansIndices.add(j);
                    } else if (TypeHelper.isInstance(block, GifFrame.class)
                            || TypeHelper.isInstance(block, PlainTextBlock.class)) {
                        // Orphans are committed only once a frame or plain-text block closes the
                        // run.
                        blocksToRemove.addRange(potentialOrphansIndices.getFirst(), 0,
                                potentialOrphansIndices.size());
                        // Resumes after the frame or text block, since the outer i++ steps past
                        // it.
                        i = j;
                        break;
                    }
                }

                // No frame or text block follows, so the trailing run is left in place and
                // scanning ends.
                if (j == blocksCount) {
                    break;
                }
            }
        }

        // Removes from the highest position down, so each removal leaves the positions still
        // waiting unchanged.
        for (int k = blocksToRemove.size() - 1; k >= 0; k--) {
            int index = blocksToRemove.get(k);
            Image2 rasterBlock = TypeHelper.as(blocks.get_Item(index), Image2.class);
            if (rasterBlock != null) {
                // Raster blocks lose their parent link before leaving the list.
                rasterBlock.setParent((Image2) null);
            }

            blocks.removeAt(index);
        }
    }

    public void clearBlocks() {
        checkNotDisposed();
        blocks.clear();
        // Drops the selection as well, so later pixel calls report that no active frame exists
        // instead of reaching a removed frame.
        activeFrame = null;
    }

    public void insertBlock(int index, StreamWriter2 block) {
        checkNotDisposed();

        if (block == null) {
            throw new ArgumentNullException("block");
        }

        // Only Image2 blocks carry an owner; other block types skip the ownership check.
        Image2 blockAsRasterImage = TypeHelper.as(block, Image2.class);
        // A block already owned by this image is allowed, so it may be inserted again at another
        // position.
        if (blockAsRasterImage != null && blockAsRasterImage.getParent() != null
                && blockAsRasterImage.getParent() != this) {
            throw new ArgumentOutOfRangeException("block",
                    "The block belongs to other image and cannot be inserted into this GIF image.");
        }

        blocks.insertItem(index, block);
        if (blockAsRasterImage != null) {
            blockAsRasterImage.setParent(this);
        }
    }

    public void addBlock(StreamWriter2 block) {
        checkNotDisposed();

        if (block == null) {
            throw new ArgumentNullException("block");
        }

        Image2 blockAsRasterImage = TypeHelper.as(block, Image2.class);
        // Same rule as insertBlock: a block owned by another image throws, while an unowned block
        // or one owned by this image is accepted and adopted.
        if (blockAsRasterImage != null && blockAsRasterImage.getParent() != null
                && blockAsRasterImage.getParent() != this) {
            throw new ArgumentOutOfRangeException("block",
                    "The block belongs to other image and cannot be added to this GIF image.");
        }

        blocks.addItem(block);
        if (blockAsRasterImage != null) {
            blockAsRasterImage.setParent(this);
        }
    }

    public void removeBlock(StreamWriter2 block) {
        checkNotDisposed();

        if (block == null) {
            throw new ArgumentNullException("block");
        }

        Image2 blockAsRasterImage = TypeHelper.as(block, Image2.class);
        // Raster blocks must be owned by this image; other block types are removed without an
        // ownership test.
        if (blockAsRasterImage != null && blockAsRasterImage.getParent() != this) {
            throw new ArgumentOutOfRangeException("block", "The block does not belong to the current GIF image.");
        }

        blocks.removeItem(block);
        if (blockAsRasterImage != null) {
            blockAsRasterImage.setParent((Image2) null);
        }

        // Clears the selection when the removed block was the active frame.
        if (activeFrame == block) {
            activeFrame = null;
        }
    }

    @Override
    public void setBitsPerPixel(int value) {
        checkNotDisposed();

        // Only the active frame changes depth here, unlike setDepthForAllFrames; the header size
        // is then copied from that frame.
        activeFrame.setBitsPerPixel(value);
        header.setWidth(TypeHelper.toShort(activeFrame.getWidth(), 9));
        header.setHeight(TypeHelper.toShort(activeFrame.getHeight(), 9));
    }

    @Override
    public void setResolution(int width, int height, int mode) {
        checkNotDisposed();

        // Both sizes must be at least 1; the messages name the parameters newWidth and newHeight.
        if (width <= 0) {
            throw new ArgumentOutOfRangeException("newWidth", "The new width should be positive number and at least 1.");
        }

        if (height <= 0) {
            throw new ArgumentOutOfRangeException("newHeight", "The new height should be positive number and at least 1.");
        }

        Iterator<StreamWriter2> stream$iterator = blocks.iterator();
        try {
            while (stream$iterator.hasNext()) {
                GifFrame frame = TypeHelper.as(stream$iterator.next(), GifFrame.class);
                if (frame != null) {
                    // Every frame receives the same absolute size, whatever its earlier size.
                    frame.setResolution(width, height, mode);
                }
            }
        } finally {
            if (TypeHelper.is(stream$iterator, Disposable.class)) {
                ((Disposable) stream$iterator).dispose();
            }
        }

        header.setWidth(width & 0xffff);
        header.setHeight(height & 0xffff);
    }

    public void scale(int newWidth, int newHeight, int mode) {
        checkNotDisposed();

        // Ratios are taken against the header size and applied to each frame's own size, so
        // smaller frames keep their proportion: header width 100 and newWidth 150 give 1.5, and a
        // frame 33 wide gets round(49.5 + 0.5) = 50.
        double xScale = (double)newWidth / getWidth();
        double yScale = (double)newHeight / getHeight();

        Iterator<StreamWriter2> stream$iterator = blocks.iterator();
        try {
            while (stream$iterator.hasNext()) {
                GifFrame frame = TypeHelper.as(stream$iterator.next(), GifFrame.class);
                if (frame != null) {
                    frame.setResolution(
                            TypeHelper.round(xScale * frame.getWidth() + 0.5),
                            TypeHelper.round(yScale * frame.getHeight() + 0.5),
                            mode);
                }
            }
        } finally {
            if (TypeHelper.is(stream$iterator, Disposable.class)) {
                ((Disposable) stream$iterator).dispose();
            }
        }

        // The header takes the requested size directly, not a size derived from the frames.
        header.setWidth(newWidth & 0xffff);
        header.setHeight(newHeight & 0xffff);
    }

    @Override
    public void crop(Rectangle2 rectangle) {
        checkNotDisposed();

        // Rejects empty rectangles and negative origin or size before the bounds test.
        if (rectangle.isEmpty() || rectangle.getX() < 0 || rectangle.getY() < 0 || rectangle.getWidth() < 0 || rectangle.getHeight() < 0) {
            throw new ArgumentException("Rectangle incorrect.", "rectangle");
        }

        // The rectangle must lie fully inside getBounds.
        if (!getBounds().contains(rectangle.toRectangle())) {
            throw new ArgumentException("Rectangle must be contained in the image bounds.", "rectangle");
        }

        // Counts frames cropped so far, so in the error message it equals the zero-based position
        // of the failing frame among the frames.
        int frameIndex = 0;
        Iterator<StreamWriter2> stream$iterator = blocks.iterator();
        try {
            while (stream$iterator.hasNext()) {
                GifFrame frame = TypeHelper.as(stream$iterator.next(), GifFrame.class);
                if (frame != null) {
                    try {
                        // Every frame is cropped with the same rectangle.
                        frame.crop(rectangle.toRectangle());
                        frameIndex++;
                    } catch (RuntimeException e) {
                        throw new ImagingError(StringUtils.concat(new String[]{"Can't crop image. Frame index: ", IntUtils.formatInt(frameIndex)}), e);
                    }
                }
            }
        } finally {
            if (TypeHelper.is(stream$iterator, Disposable.class)) {
                ((Disposable) stream$iterator).dispose();
            }
        }

        // The header takes the crop size.
        header.setWidth(rectangle.getWidth() & 0xffff);
        header.setHeight(rectangle.getHeight() & 0xffff);
    }

    @Override
    public void toGrayscale() {
        checkNotDisposed();

        int frameIndex = 0;
        Iterator<StreamWriter2> stream$iterator = blocks.iterator();
        try {
            while (stream$iterator.hasNext()) {
                GifFrame frame = TypeHelper.as(stream$iterator.next(), GifFrame.class);
                if (frame != null) {
                    try {
                        // Uses the frame's local palette if it has one, else the global palette;
                        // only palette entries change, pixel indices stay as they are.
                        int[] colorTable = frame.getColorModel() != null ? frame.getColorModel().getIndices() : getColorModel().getIndices();
                        for (int i = 0; i < colorTable.length; ++i) {
                            int color = colorTable[i];
                            // Rec. 709 luma weights: 0xFF804020 gives 0.2126*128 + 0.7152*64 +
                            // 0.0722*32 = 75.3, rounded to 75, so the entry becomes 0xFF4B4B4B
                            // with its alpha kept.
                            int gray = TypeHelper.round(0.2126 * ((color >> 16) & 0xff)
                                    + 0.7152 * ((color >> 8) & 0xff)
                                    + 0.0722 * ((color) & 0xff)) & 0xff;
                            colorTable[i] = (color & 0xff000000) | (gray << 16) | (gray << 8) | gray;
                        }

                        if (frame.getColorModel() != null) {
                            // A new IndexedPalette replaces the old one, so the change passes
                            // through the colour-model setters and, for the global palette, the
                            // size checks.
                            frame.setColorModel(new IndexedPalette(colorTable));
                        } else {
                            setColorModel(new IndexedPalette(colorTable));
                        }

                        frameIndex++;
                    } catch (RuntimeException e) {
                        // frameIndex is not advanced on failure, so the message names the frame
                        // that failed.
                        throw new ImagingError(StringUtils.concat(new String[]{"Can't make image grayscale. Frame index: ", IntUtils.formatInt(frameIndex)}), e);
                    }
                }
            }
        } finally {
            if (TypeHelper.is(stream$iterator, Disposable.class)) {
                ((Disposable) stream$iterator).dispose();
            }
        }
    }

    @Override
    public void threshold(byte value) {
        checkNotDisposed();

        int frameIndex = 0;
        // The byte is read unsigned, so a threshold of 200 passed as (byte) -56 compares against
        // 200.
        int converstionThreshold = value & 0xff;
        Iterator<StreamWriter2> stream$iterator = blocks.iterator();
        try {
            while (stream$iterator.hasNext()) {
                GifFrame frame = TypeHelper.as(stream$iterator.next(), GifFrame.class);
                if (frame != null) {
                    try {
                        int[] colorTable = frame.getColorModel() != null ? frame.getColorModel().getIndices() : getColorModel().getIndices();
                        for (int i = 0; i < colorTable.length; ++i) {
                            int color = colorTable[i];
                            int gray = TypeHelper.round(0.2126 * ((color >> 16) & 0xff)
                                    + 0.7152 * ((color >> 8) & 0xff)
                                    + 0.0722 * ((color) & 0xff)) & 0xff;
                            int bw;
                            // Only a gray strictly above the threshold turns white; with threshold
                            // 128, gray 75 turns black and 129 turns white, while 128 itself turns
                            // black.
                            if (gray > converstionThreshold) {
                                // all bits set: the entry becomes opaque white
                                bw = -1;
                            } else {
                                bw = 0;
                            }

                            // For bw = 0 the alpha is kept and RGB cleared, e.g. 0x80404040
                            // becomes 0x80000000; for bw = -1 the shifts also set every higher
                            // bit, so the entry becomes 0xFFFFFFFF.
                            colorTable[i] = (color & 0xff000000) | (bw << 16) | (bw << 8) | bw;
                        }

                        if (frame.getColorModel() != null) {
                            frame.setColorModel(new IndexedPalette(colorTable));
                        } else {
                            setColorModel(new IndexedPalette(colorTable));
                        }

                        frameIndex++;
                    } catch (RuntimeException e) {
                        throw new ImagingError(StringUtils.concat(new String[]{"Can't make image grayscale. Frame index: ", IntUtils.formatInt(frameIndex)}), e);
                    }
                }
            }
        } finally {
            if (TypeHelper.is(stream$iterator, Disposable.class)) {
                ((Disposable) stream$iterator).dispose();
            }
        }
    }

    @Override
    public void toBlackAndWhiteAuto() {
        checkNotDisposed();

        int frameIndex = 0;

        Iterator<StreamWriter2> stream$iterator = blocks.iterator();
        try {
            while (stream$iterator.hasNext()) {
                GifFrame frame = TypeHelper.as(stream$iterator.next(), GifFrame.class);
                if (frame != null) {
                    try {
                        int[] colorTable = frame.getColorModel() != null ? frame.getColorModel().getIndices() : getColorModel().getIndices();
                        // The threshold is computed from each palette's own entries, so frames
                        // with different local palettes may split at different gray levels.
                        int converstionThreshold = ImageAdjustments.otsuThreshold(colorTable) & 0xff;
                        for (int i = 0; i < colorTable.length; ++i) {
                            int color = colorTable[i];
                            int alpha = (color >> 24) & 0xff;
                            int gray = TypeHelper.round(0.2126 * ((color >> 16) & 0xff)
                                    + 0.7152 * ((color >> 8) & 0xff)
                                    + 0.0722 * ((color) & 0xff)) & 0xff;
                            int bw;
                            if (gray > converstionThreshold) {
                                // all bits set: the entry becomes opaque white
                                bw = -1;
                            } else {
                                bw = 0;
                            }

                            // Alpha is restored from the original entry, with the same shifting as
                            // in threshold for the white case.
                            colorTable[i] = (alpha << 24) | (bw << 16) | (bw << 8) | bw;
                        }

                        if (frame.getColorModel() != null) {
                            frame.setColorModel(new IndexedPalette(colorTable));
                        } else {
                            setColorModel(new IndexedPalette(colorTable));
                        }

                        frameIndex++;
                    } catch (RuntimeException e) {
                        throw new ImagingError(StringUtils.concat(new String[]{"Can't make image grayscale. Frame index: ", IntUtils.formatInt(frameIndex)}), e);
                    }
                }
            }
        } finally {
            if (TypeHelper.is(stream$iterator, Disposable.class)) {
                ((Disposable) stream$iterator).dispose();
            }
        }
    }

    @Override
    public void adjustBrightness(int brightness) {
        checkNotDisposed();

        int frameIndex = 0;
        // The global palette is shared by every frame without a local one; this flag makes it get
        // stored only once.
        boolean globalPaletteUpdated = false;

        Iterator<StreamWriter2> stream$iterator = blocks.iterator();
        try {
            while (stream$iterator.hasNext()) {
                GifFrame frame = TypeHelper.as(stream$iterator.next(), GifFrame.class);
                if (frame != null) {
                    try {
                        int[] colorTable;
                        if (frame.getColorModel() != null) {
                            colorTable = frame.getColorModel().getIndices();
                        } else {
                            colorTable = getColorModel().getIndices();
                        }

                        // Adjusts the entries of the array in place before it is wrapped in a new
                        // palette.
                        ImageAdjustments.adjustBrightness(colorTable, brightness);

                        if (frame.getColorModel() != null) {
                            frame.setColorModel(new IndexedPalette(colorTable));
                        } else if (!globalPaletteUpdated) {
                            setColorModel(new IndexedPalette(colorTable));
                            globalPaletteUpdated = true;
                        }

                        frameIndex++;
                    } catch (RuntimeException e) {
                        throw new ImagingError(StringUtils.concat(new String[]{"Can't change brightness. Frame index: ", IntUtils.formatInt(frameIndex)}), e);
                    }
                }
            }
        } finally {
            if (TypeHelper.is(stream$iterator, Disposable.class)) {
                ((Disposable) stream$iterator).dispose();
            }
        }
    }

    @Override
    public void adjustContrast(float contrast) {
        checkNotDisposed();

        int frameIndex = 0;
        boolean globalPaletteUpdated = false;

        Iterator<StreamWriter2> stream$iterator = blocks.iterator();
        try {
            while (stream$iterator.hasNext()) {
                GifFrame frame = TypeHelper.as(stream$iterator.next(), GifFrame.class);
                if (frame != null) {
                    try {
                        // The rectangle spans the image size, not the frame size, for both the
                        // read and the write-back.
                        Rectangle2 rect = new Rectangle2(0, 0, getWidth(), getHeight());
                        // Pixels are read as colours before the palette changes, so they can still
                        // be found in the old palette.
                        int[] pixels = frame.getPixels(rect.toRectangle());

                        PaletteSource oldColorModel = frame.getColorModel() != null ? frame.getColorModel() : getColorModel();
                        int[] colorTable = oldColorModel.getIndices();
                        ImageAdjustments.adjustContrast(colorTable, contrast);

                        IndexedPalette newColorModel = new IndexedPalette(colorTable);
                        if (frame.getColorModel() != null) {
                            frame.setColorModel(newColorModel);
                            // Each pixel's index in the old palette selects the new palette's
                            // entry at that same index, and the result is written back to the
                            // frame.
                            int[] remapped = remapIndices(oldColorModel, newColorModel, pixels);
                            frame.setPixels(rect.toRectangle(), remapped);
                        } else if (!globalPaletteUpdated) {
                            setColorModel(newColorModel);
                            int[] remapped = remapIndices(oldColorModel, newColorModel, pixels);
                            // For the global palette the remapped pixels go through this image's
                            // setPixels rather than the frame's.
                            setPixels(rect.toRectangle(), remapped);
                            globalPaletteUpdated = true;
                        }

                        frameIndex++;
                    } catch (RuntimeException e) {
                        throw new ImagingError(StringUtils.concat(new String[]{"Can't change contrast. Frame index: ", IntUtils.formatInt(frameIndex)}), e);
                    }
                }
            }
        } finally {
            if (TypeHelper.is(stream$iterator, Disposable.class)) {
                ((Disposable) stream$iterator).dispose();
            }
        }
    }

    @Override
    public void adjustGamma(float gammaR, float gammaG, float gammaB) {
        checkNotDisposed();

        int frameIndex = 0;
        boolean globalPaletteUpdated = false;

        Iterator<StreamWriter2> stream$iterator = blocks.iterator();
        try {
            while (stream$iterator.hasNext()) {
                GifFrame frame = TypeHelper.as(stream$iterator.next(), GifFrame.class);
                if (frame != null) {
                    try {
                        Rectangle2 rect = new Rectangle2(0, 0, getWidth(), getHeight());
                        int[] pixels = frame.getPixels(rect.toRectangle());

                        PaletteSource oldColorModel = frame.getColorModel() != null ? frame.getColorModel() : getColorModel();
                        int[] colorTable = oldColorModel.getIndices();
                        ImageAdjustments.adjustGamma(colorTable, gammaR, gammaG, gammaB);

                        IndexedPalette newColorModel = new IndexedPalette(colorTable);
                        if (frame.getColorModel() != null) {
                            frame.setColorModel(newColorModel);
                            int[] remapped = remapIndices(oldColorModel, newColorModel, pixels);
                            frame.setPixels(rect.toRectangle(), remapped);
                        } else if (!globalPaletteUpdated) {
                            setColorModel(newColorModel);
                            int[] remapped = remapIndices(oldColorModel, newColorModel, pixels);
                            setPixels(rect.toRectangle(), remapped);
                            globalPaletteUpdated = true;
                        }

                        frameIndex++;
                    } catch (RuntimeException e) {
                        throw new ImagingError(StringUtils.concat(new String[]{"Can't change gamma. Frame index: ", IntUtils.formatInt(frameIndex)}), e);
                    }
                }
            }
        } finally {
            if (TypeHelper.is(stream$iterator, Disposable.class)) {
                ((Disposable) stream$iterator).dispose();
            }
        }
    }

    @Override
    public void adjustGamma(float gamma) {
        // Applies one gamma value to all three channels.
        adjustGamma(gamma, gamma, gamma);
    }

    @Override
    protected void save(Stream2 stream) {
        checkNotDisposed();

        // The section wraps the target stream and is disposed in the finally block even when a
        // block fails to write.
        Section2 s = new Section2(stream);
        try {
            // Output order is header, then global palette if present, then blocks in list order,
            // then the optional trailer.
            header.writeTo(s);
            if (this.getColorModel() != null) {
                StreamImageHelper.writePalette(s, this.getColorModel());
            }

            Iterator<StreamWriter2> stream$iterator = blocks.iterator();
            try {
                while (stream$iterator.hasNext()) {
                    // Each block serializes itself to the underlying stream, in the order the list
                    // holds.
                    stream$iterator.next().write(s.getBaseStream());
                }
            } finally {
                if (TypeHelper.is(stream$iterator, Disposable.class)) {
                    ((Disposable) stream$iterator).dispose();
                }
            }

            if (this.writeTrailer) {
                // GIF trailer byte (0x3B)
                s.writeByte((byte) 59);
            }

            // Sets the length to the current position, cutting off any bytes beyond what was just
            // written.
            s.setLength(s.getPosition());
        } finally {
            s.dispose();
        }
    }

    @Override
    protected void setPixelsInternal(Rectangle2 rectangle, int[] pixels) {
        // Writes need a selected frame; setActiveFrame or a constructor provides one.
        if (activeFrame == null) {
            throw new ImageException2("Cannot save pixels as no active GIF frame exists. Select an active frame first.");
        }

        activeFrame.setPixels(rectangle.toRectangle(), pixels);
    }

    @Override
    protected void onColorModelChanged(PaletteSource oldValue, PaletteSource newValue) {
        // Null is accepted and removes the global palette; otherwise only powers of two from 2 to
        // 256 pass, so 16 is accepted while 24 or 512 throw.
        if (newValue != null) {
            int paletteSize = newValue.getPaletteSize();
            if (paletteSize != 2 && paletteSize != 4 && paletteSize != 8 && paletteSize != 16 && paletteSize != 32 && paletteSize != 64 &&
                    paletteSize != 128 && paletteSize != 256) {
                throw new ImageException2("The color palette cannot be changed as palette specified should contain entries count equal to power of 2. Minimal palette size is 2, maximal is 256.");
            }
        }

        super.onColorModelChanged(oldValue, newValue);
    }

    @Override
    protected void onColorModelChanging(PaletteSource oldValue, PaletteSource newValue) {
        // The header's global-table flag follows whether a new palette is set; the size is copied
        // only for a non-null palette, so removing one leaves the old size value.
        header.setGlobalColorTable(newValue != null);
        if (newValue != null)
            header.setColorTableSize(newValue.getPaletteSize());

        super.onColorModelChanging(oldValue, newValue);
    }

    @Override
    protected void releaseResources() {
        // Disposes each block that is Disposable, then empties the list and the selection before
        // the base class releases its own resources.
        Iterator<StreamWriter2> stream$iterator = blocks.iterator();
        try {
            while (stream$iterator.hasNext()) {
                Disposable disposable = TypeHelper.as(stream$iterator.next(), Disposable.class);
                if (disposable != null) {
                    disposable.dispose();
                }
            }
        } finally {
            if (TypeHelper.is(stream$iterator, Disposable.class)) {
                ((Disposable) stream$iterator).dispose();
            }
        }

        blocks.clear();
        activeFrame = null;

        super.releaseResources();
    }

    private int[] remapIndices(PaletteSource oldPalette, PaletteSource newPalette, int[] pixels) {
        // Old indices are held as bytes and restored with & 0xFF below, so entry 200, stored as
        // -56, reads back as 200.
        byte[] indices = new byte[pixels.length];
        int[] result = new int[pixels.length];
        int q = -1;
        // The cache maps each ARGB pixel to its entry index in the old palette.
        PaletteCache cache = new PaletteCache(oldPalette);
        for (int argb : pixels) {
            indices[++q] = (byte) cache.getEntryIndex(argb);
        }

        // Entries of the new palette, looked up by each pixel's old index so a pixel keeps its
        // position in the table.
        int[] newIndices = newPalette.getIndices();
        for (int i = 0; i < pixels.length; i++) {
            result[i] = newIndices[indices[i] & 0xFF];
        }

        return result;
    }

    public GifHeader2 getHeader() {
        return header;
    }

    /**
     * Lets the base class's pixel cache read from the image's active frame; it holds the image
     * rather than a frame, so a later setActiveFrame takes effect on the next call.
     */
    private static class FrameAdapter implements CacheImage2 {

        private final GifImage2 image;

        public FrameAdapter(GifImage2 image) {
            this.image = image;
        }

        @Override
        public boolean isCached() {
            return image.activeFrame.isCached();
        }

        @Override
        public ColorTransform getSettings() {
            return image.activeFrame.getSettings();
        }

        @Override
        public void readPixels(Rectangle2 rectangle, PixelWriter writer) {
            // readPixels reports a missing active frame with ImageException2 before delegating.
            if (image.activeFrame == null) {
                throw new ImageException2("Cannot load pixels as no active GIF frame exists. Select an active frame first.");
            }

            image.activeFrame.readPixels(rectangle.toRectangle(), writer);
        }

        @Override
        public void readRawData(Rectangle2 rectangle, ColorTransform transform, ByteRasterSink sink) {
            image.activeFrame.readRawData(rectangle.toRectangle(), transform, sink);
        }
    }
}
