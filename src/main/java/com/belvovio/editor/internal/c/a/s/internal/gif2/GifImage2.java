/*
 * Represents a GIF image as a header, an optional global palette held as the base-class source,
 * and an ordered list of content blocks. An active frame serves all pixel access. The constructor
 * gives ImageRegion blocks this image as parent and installs ActiveFrameAdapter, so base-class
 * drawing and processing reach the active frame. Palette changes are validated in onSourceChanging
 * and mirrored into the header in onSourceChanged. loadStream writes the header, palette, blocks
 * and an optional trailer, in that order.
 */
package com.belvovio.editor.internal.c.a.s.internal.gif2;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.exceptions.FormatException2;
import com.belvovio.editor.internal.c.a.s.internal.gif4.ImageFrame;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.ImagePlacement2;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.ImageRegion;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.ProcessingOptions;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.StreamImage;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.SubStream;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.pixels.IndexMapping;
import com.belvovio.editor.internal.c.a.s.internal.pixels.DataHandler;
import com.belvovio.editor.internal.c.a.s.internal.pixels.GraphicsCallback;
import com.belvovio.editor.internal.c.a.s.internal.pixels.ColorHandler;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

/**
 * Represents GIF image.
 */
public final class GifImage2 extends ImagePlacement2 {
    private final com.belvovio.editor.internal.c.a.s.internal.gif2.GifHeader2 header;
    /**
     * The order of this list is the order in which loadStream writes the blocks.
     */
    private final List<GifBlock2> blocks;
    /**
     * Target of pixel reads and writes; it is set to null by reset and releaseManagedResources,
     * after which writePixelData and drawImage throw FormatException2.
     */
    private ImageFrame activeFrame;
    private boolean includeTrailer;

    /**
     * Initializes new instance of {@link GifImage2} class.
     *
     * @param gifHeader      Gif header comprises data common to the whole {@link GifImage2}.
     * @param blockArray     Array of content blocks.
     * @param palette        Palette, which is common for all frames in the document.
     * @param includeTrailer Specifies whether trailer should be written at the end.
     * @param activeFrame    Specifies active(current) frame.
     */
    public GifImage2(com.belvovio.editor.internal.c.a.s.internal.gif2.GifHeader2 gifHeader, GifBlock2[] blockArray,
                     IndexMapping palette, boolean includeTrailer, ImageFrame activeFrame) {
        super(palette);
        blocks = new List<GifBlock2>();

        this.header = gifHeader;
        for (int i = 0; i < blockArray.length; i++) {
            // Only blocks that are ImageRegion get a parent; other blocks are stored as they are.
            ImageRegion region = TypeHelper.asType(blockArray[i], ImageRegion.class);
            if (region != null) {
                region.setParent(this);
            }
        }

        this.blocks.addRange(ArrayHelper2.asCollection(blockArray));
        this.includeTrailer = includeTrailer;
        this.activeFrame = activeFrame;
        // The adapter reads owner.activeFrame on every call, so replacing or clearing the frame
        // affects base-class pixel access at once.
        setDataSource(new ActiveFrameAdapter(this));
    }

    @Override
    public int getWidth() {
        return TypeHelper.toInt(Integer.valueOf(this.header.getWidth()), 8);
    }

    @Override
    public int getHeight() {
        return TypeHelper.toInt(Integer.valueOf(this.header.getHeight()), 8);
    }

    /**
     * Gets blocks included in image.
     */
    public GifBlock2[] getBlocks() {
        // Returns the blocks as an array in list order; isReadOnly and rewindSource iterate over
        // this array.
        return this.blocks.toArray(new GifBlock2[0]);
    }

    /**
     * Gets the background color: the palette entry at the header's background color index,
     * or 0 when there is no palette or the index is out of its range.
     */
    @Override
    public int getBackgroundColor() {
        int result = 0;
        // Example: with a 16-entry palette, background index 3 returns reverseIndex(3), while
        // index 20 returns 0.
        if (getSource() != null && TypeHelper.toInt(Byte.valueOf(this.header.getBackgroundColorIndex()), 6) < getSource()
                .getCount()) {
            result = getSource().reverseIndex(TypeHelper.toInt(Byte.valueOf(this.header.getBackgroundColorIndex()), 6));
        }

        return result;
    }

    /**
     * Gets value indicating whether all stream-backed blocks are read-only.
     */
    @Override
    public final boolean isReadOnly() {
        GifBlock2[] blockArray = getBlocks();
        // Starts as true, so an image with no stream-backed blocks counts as read-only, and the
        // first writable StreamImage ends the scan with false.
        boolean readOnly = true;
        for (int i = 0; i < blockArray.length; i++) {
            if (TypeHelper.isInstance2(blockArray[i], StreamImage.class)) {
                readOnly = TypeHelper.asType(blockArray[i], StreamImage.class).isReadOnly();
                if (!readOnly) {
                    return readOnly;
                }
            }
        }

        return readOnly;
    }

    @Override
    public boolean isIndexed() {
        return this.activeFrame.isIndexed();
    }

    @Override
    public void disposeInternal(boolean disposing) {
        // Only the active frame is disposed here; blocks are disposed in releaseManagedResources.
        this.activeFrame.disposeInternal(disposing);
    }

    @Override
    public boolean supportsTransparency() {
        // A background color of 0, which is also what getBackgroundColor returns with no palette
        // or an out-of-range index, means no transparency is reported.
        return this.getBackgroundColor() != 0;
    }

    /**
     * Rewinds the inner streams of all stream-backed blocks.
     */
    @Override
    public final void rewindSource() {
        GifBlock2[] blockArray = getBlocks();
        for (int i = 0; i < blockArray.length; i++) {
            // Blocks that are not StreamImage are skipped.
            if (TypeHelper.isInstance2(blockArray[i], StreamImage.class)) {
                TypeHelper.asType(blockArray[i], StreamImage.class).rewindSource();
            }
        }
    }

    /**
     * Removes all blocks and clears the active frame.
     */
    public void reset() {
        checkNotDisposed();
        blocks.clear();
        this.activeFrame = null;
    }

    /**
     * Inserts the specified GIF block at the specified index of the image.
     *
     * @param index The zero-based index at which the block content should be inserted.
     * @param block The block content to be inserted.
     */
    public void insertBlock(int index, GifBlock2 block) {
        checkNotDisposed();

        if (block == null) {
            throw new ArgumentNullException("block");
        }

        // A region whose parent is already this image is accepted; only a different parent is
        // refused.
        ImageRegion region = TypeHelper.asType(block, ImageRegion.class);
        if (region != null && region.getParent() != null && region.getParent() != this) {
            throw new ArgumentOutOfRangeException("block",
                    "The block belongs to other image and cannot be inserted into this GIF image.");
        }

        this.blocks.insertItem(index, block);

        // The parent is assigned only after insertItem has returned.
        if (region != null) {
            region.setParent(this);
        }
    }

    /**
     * Adds the specified block and its contents at the end of the image.
     *
     * @param block The block to add.
     */
    public void addBlock(GifBlock2 block) {
        checkNotDisposed();

        if (block == null) {
            throw new ArgumentNullException("block");
        }

        ImageRegion region = TypeHelper.asType(block, ImageRegion.class);
        if (region != null && region.getParent() != null && region.getParent() != this) {
            throw new ArgumentOutOfRangeException("block",
                    "The block belongs to other image and cannot be added to this GIF image.");
        }

        // Appending puts the block last, so loadStream writes it after every existing block.
        this.blocks.addItem(block);

        if (region != null) {
            region.setParent(this);
        }
    }

    @Override
    protected void loadStream(SeekableStream output) {
        checkNotDisposed();

        // The header, palette and trailer go through this SubStream wrapper, while each block
        // writes to its base stream.
        SubStream stream = new SubStream(output);
        try {
            this.header.writeTo(stream);
            if (this.getSource() != null) {
                // The palette is written only when a source exists, which matches the global color
                // table flag that onSourceChanged keeps in the header.
                GifStreams.writePalette(stream, this.getSource());
            }

            // Each block serializes itself to the underlying SeekableStream, because
            // GifBlock2.writeTo takes that type.
            Iterator iterator = this.blocks.iterator();
            try {
                while (iterator.hasNext()) {
                    ((GifBlock2) iterator.next()).writeTo(stream.getBaseStream());
                }
            } finally {
                // The iterator is disposed only if it implements IDisposable.
                if (TypeHelper.isOfType(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }

            if (this.includeTrailer) {
                // The single trailer byte 59 is written after the last block.
                stream.writeByte((byte) 59);
            }

            // Truncating at the current position drops any bytes left from earlier, longer content
            // of the output.
            stream.setLength(stream.getPosition());
        } finally {
            if (stream != null) {
                stream.dispose();
            }
        }
    }

    @Override
    protected void writePixelData(Rectangle2 region, int[] pixels) {
        if (this.activeFrame == null) {
            throw new FormatException2(
                    "Cannot save pixels as no active GIF frame exists. Select an active frame first.");
        }

        // A copy of the region is handed to the frame.
        this.activeFrame.setPixels(region.copy(), pixels);
    }

    @Override
    protected void onSourceChanging(IndexMapping oldMapping, IndexMapping newMapping) {
        // Accepts null, which removes the palette, or a count of 2, 4, 8, 16, 32, 64, 128 or 256,
        // the sizes the header's three-bit exponent can express. For example 16 passes, while 12
        // or 512 throws FormatException2 before the base class sees the change.
        if (newMapping != null && newMapping.getCount() != 2 && newMapping.getCount() != 4
                && newMapping.getCount() != 8 && newMapping.getCount() != 16 && newMapping.getCount() != 32
                && newMapping.getCount() != 64 && newMapping.getCount() != 128 && newMapping.getCount() != 256) {
            throw new FormatException2(
                    "The color palette cannot be changed as palette specified should contain entries count equal to power of 2. Minimal palette size is 2, maximal is 256.");
        }

        super.onSourceChanging(oldMapping, newMapping);
    }

    @Override
    protected void onSourceChanged(IndexMapping oldMapping, IndexMapping newMapping) {
        // The flag follows whether a palette exists, and the size bits change only for a non-null
        // palette. Because onSourceChanging admits only powers of two, 16 entries store exponent 3
        // exactly.
        header.setHasGlobalColorTable(newMapping != null);
        if (newMapping != null) {
            header.setGlobalColorTableSize(newMapping.getCount());
        }

        super.onSourceChanged(oldMapping, newMapping);
    }

    @Override
    protected void releaseManagedResources() {
        // Every block that implements IDisposable is disposed before the list is cleared and the
        // frame dropped; base-class cleanup runs last.
        Iterator iterator = blocks.iterator();
        try {
            while (iterator.hasNext()) {
                IDisposable resource = TypeHelper.asType((GifBlock2) iterator.next(), IDisposable.class);
                if (resource != null) {
                    resource.dispose();
                }
            }
        } finally {
            if (TypeHelper.isOfType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        blocks.clear();
        activeFrame = null;
        super.releaseManagedResources();
    }

    public com.belvovio.editor.internal.c.a.s.internal.gif2.GifHeader2 getHeader() {
        return header;
    }

    private static class ActiveFrameAdapter implements GraphicsCallback {
        private final GifImage2 owner;

        public ActiveFrameAdapter(GifImage2 image) {
            owner = image;
        }

        @Override
        public boolean isActive() {
            return owner.activeFrame.isActive();
        }

        @Override
        public ProcessingOptions getTarget() {
            return owner.activeFrame.getTarget();
        }

        @Override
        public void drawImage(Rectangle2 region, ColorHandler colorHandler) {
            // Mirrors the check in writePixelData, so loading pixels without an active frame fails
            // with FormatException2 rather than a null dereference.
            if (owner.activeFrame == null) {
                throw new FormatException2(
                        "Cannot load pixels as no active GIF frame exists. Select an active frame first.");
            }

            owner.activeFrame.drawImage(region.copy(), colorHandler);
        }

        @Override
        public void process(Rectangle2 region, ProcessingOptions options, DataHandler dataHandler) {
            owner.activeFrame.process(region.copy(), options, dataHandler);
        }
    }
}
