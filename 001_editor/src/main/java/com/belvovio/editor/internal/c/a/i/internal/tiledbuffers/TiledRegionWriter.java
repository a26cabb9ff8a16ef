/*
 * Collects pixel rows written in image-wide bands and hands out TIFF tiles, or strips when the
 * image is untiled, once all of a tile's data is present. Written rows become the pending region.
 * Each queued tile is checked against the pending region and then against a written region kept in
 * a separate buffer one tile-row high. Tiles cut across by the pending region are filled in that
 * buffer over several writes. A caller writes rows with writePixels or writeBytes, then calls
 * tryGetRegion and createBuffer until no tile is ready. The one-letter type parameter of ItemQueue
 * is used only as a container here.
 */
package com.belvovio.editor.internal.c.a.i.internal.tiledbuffers;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.imageoptions.TiffOptions;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.arrays.IntSource;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteSource;
import com.belvovio.editor.internal.c.a.i.internal.core.GcHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.tiffhelpers.TileMath;
import com.belvovio.editor.internal.c.a.i.internal.collections.ItemQueue;
import com.belvovio.editor.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.disposal.DisposableList;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

public class TiledRegionWriter implements IDisposable {

    /**
     * Tile rectangles in row-major order, clipped at the right and bottom edges. tryGetRegion and
     * getLastRegion remove them from the front.
     */
    private final ItemQueue<Rectangle> tiles;
    private final TiffOptions options;
    /**
     * Rows from the latest write, always the full image width.
     */
    private Rectangle pendingRegion;
    /**
     * Rows copied into rowBuffer or pixelBuffer, kept across writes so a tile can be finished from
     * several batches.
     */
    private Rectangle writtenRegion;
    /**
     * Collects narrower-than-image pieces until a full-width band exists.
     */
    private PixelRowAccumulator pendingWindow;
    private final DisposableList disposables;
    private final MemoryManager allocator;
    private IntSource rowBuffer;
    private ByteSource pixelBuffer;
    private int[] pixels;
    private byte[] rawData;
    private final int tilesAcross;
    private final int tilesDown;

    public TiledRegionWriter(TiffOptions options, MemoryManager allocator) {
        this(options, allocator, true);
    }

    /**
     * With allowUntiled set, an untiled image uses strips as tiles: the image width by the rows
     * per strip.
     */
    public TiledRegionWriter(TiffOptions options, MemoryManager allocator, boolean allowUntiled) {

        this.disposables = new DisposableList();
        this.pendingRegion = new Rectangle();
        this.writtenRegion = new Rectangle();
        this.tiles = new ItemQueue<>();
        // Refusing here keeps untiled options out when a caller needs real tiles.
        if (!options.isTiled() && !allowUntiled) {
            throw new ArgumentException("Tiff is not tiled.");
        } else {
            this.options = options;
            this.tilesAcross = TileMath.divideRoundUp(this.getImageWidth(), this.getTileWidth());
            this.tilesDown = TileMath.ceilDivide(this.getImageHeight(), this.getTileHeight());

            // For a 100x70 image with 32x32 tiles, the x offsets are 0, 32, 64 and 96, and the
            // last column is min(32, 100 - 96) = 4 wide. The y offsets are 0, 32 and 64, and the
            // last row is 6 high.
            for (int yOffset = 0; yOffset < this.getImageHeight(); yOffset += this.getTileHeight()) {
                for (int xOffset = 0; xOffset < this.getImageWidth(); xOffset += this.getTileWidth()) {
                    Rectangle tile = new Rectangle(xOffset, yOffset,
                                                   MathUtils.min(this.getTileWidth(), this.getImageWidth() - xOffset),
                                                   MathUtils.min(this.getTileHeight(), this.getImageHeight() - yOffset));
                    this.tiles.add(tile);
                }
            }

            // A null allocator falls back to the shared root manager.
            this.allocator = allocator == null ? MemoryManager.root : allocator;

        }
    }

    public final Rectangle[] getTiles() {
        return this.tiles.toArray(new Rectangle[0]);
    }

    public final MemoryManager getAllocator() {
        return this.allocator;
    }

    public final IntSource getRowBuffer() {
        return this.rowBuffer;
    }

    public final ByteSource getPixelBuffer() {
        return this.pixelBuffer;
    }

    public final int[] getPixels() {
        return this.pixels;
    }

    public final byte[] getRawData() {
        return this.rawData;
    }

    /**
     * Raw byte data or a byte buffer means bytes are copied; otherwise int pixels are copied.
     */
    public final boolean hasBuffer() {
        return this.rawData != null || this.pixelBuffer != null;
    }

    public final int getImageWidth() {
        return (int) this.options.getImageWidth();
    }

    public final int getImageHeight() {
        return (int) this.options.getImageLength();
    }

    public final int getTileHeight() {
        return (int) (this.options.isTiled() ? this.options.getTileLength() : this.options.getRowsPerStrip());
    }

    public final int getTileWidth() {
        return this.options.isTiled() ? (int) this.options.getTileWidth() : this.getImageWidth();
    }

    public final int getTilesAcross() {
        return this.tilesAcross;
    }

    public final int getTilesDown() {
        return this.tilesDown;
    }

    /**
     * Both region getters return copies, so callers cannot change the writer's state through them.
     */
    public final Rectangle getWrittenRegion() {
        return this.writtenRegion.Clone();
    }

    public final Rectangle getPendingRegion() {
        return this.pendingRegion.Clone();
    }

    public final boolean hasTiles() {
        return this.tiles.size() > 0;
    }

    /**
     * Int pixels count as 1 per pixel. Raw data is divided by the pending height and the image
     * width; for example, 1200 bytes over 4 rows of 100 gives 3. It throws when nothing has been
     * written yet.
     */
    private byte getBytesPerSample() {
        if (this.getPixels() == null && this.getRawData() == null) {
            throw new ArgumentException("No image data");
        } else {
            return (byte) (this.getPixels() == null ? this.getRawData().length / this.getPendingRegion()
                    .getHeight() / this.getImageWidth() : 1);
        }
    }

    /**
     * Tells the caller what data is still needed. That is either the rest of an unfinished band or
     * the next tile if its data is missing. It returns empty when the next tile is already
     * available.
     */
    public final Rectangle getNextRegion() {
        if (this.pendingWindow != null && !this.pendingWindow.isComplete()) {
            Rectangle source = this.pendingWindow.getArea().Clone();
            Rectangle accumulated = this.pendingWindow.getAccumulated().Clone();
            // For example, with a band at x 0 and 100 wide of which 40 columns have arrived, it
            // returns x 40 and 60 wide.
            source.setX(accumulated.getRight());
            source.setWidth(source.getWidth() - accumulated.getWidth());
            return source;
        } else {
            Rectangle nextRegion = this.tiles.peek();
            return this.classify(nextRegion) == -1 ? nextRegion : Rectangle.getEmpty();
        }
    }

    public final void writePixels(int[] pixels) {
        this.writePixels(pixels, Rectangle.getEmpty());
    }

    /**
     * Pixels and raw bytes cannot be mixed within one writer.
     */
    public final void writePixels(int[] pixels, Rectangle area) {
        if (this.getRawData() != null) {
            throw new ArgumentException("Use raw data");
        } else {

            // A piece narrower than the image goes into a band as wide as the image, at the
            // piece's y and height. Nothing becomes pending until the band is complete.
            if (area.getWidth() < this.getImageWidth()) {

                PixelRowAccumulator window = this.pendingWindow != null ? this.pendingWindow : new PixelRowAccumulator(
                        new Rectangle(area.getX(), area.getY(), this.getImageWidth(), area.getHeight()));
                this.pendingWindow = window;
                PixelRowAccumulator target = window;
                target.process(area, pixels, Point.getEmpty(), Point.getEmpty());
                if (!target.isComplete()) {
                    return;
                }

                // The assembled band replaces the piece, and the accumulator is dropped so the
                // next narrow write starts a new band.
                pixels = target.getPixels();
                this.pendingWindow = null;
            }

            this.pixels = pixels;
            this.updateBufferedRegion(pixels.length);
        }
    }

    public final void writeBytes(byte[] data) {
        this.writeBytes(data, Rectangle.getEmpty());
    }

    /**
     * The area is not used; the data is taken as full-width rows following the previous write.
     */
    public final void writeBytes(byte[] data, Rectangle area) {
        if (this.pixels != null) {
            throw new ArgumentException("Use pixels");
        } else {
            this.rawData = data;
            this.updateBufferedRegion(data.length);
        }
    }

    /**
     * Removes and returns the front tile, ready or not, or empty when the queue is drained.
     */
    public final Rectangle getLastRegion() {
        return this.hasTiles() ? this.tiles.poll() : Rectangle.getEmpty();
    }

    /**
     * Tests only the tiles still queued; tiles already taken are no longer matched.
     */
    public final boolean containsRegion(Rectangle region) {
        return this.tiles.contains(region);
    }

    public final Rectangle getCurrentRegion() {
        return this.tiles.peek();
    }

    public final boolean isCurrentRegionAvailable() {
        if (!this.hasTiles()) {
            return false;
        } else {
            Rectangle current = this.tiles.peek();
            return this.classify(current) != -1;
        }
    }

    /**
     * Returns the result through target[0], which is set to empty first. It returns true only when
     * a tile was taken from the queue. Nothing happens until some rows have been written.
     */
    public final boolean tryGetRegion(Rectangle[] target) {
        target[0] = Rectangle.getEmpty();
        if (this.hasTiles() && !this.getPendingRegion().isEmpty()) {
            Rectangle current = this.tiles.peek();
            if (this.classify(current) == -1) {
                // Once the front tile starts at or below the written region's bottom, those rows
                // are no longer needed. Clearing the region lets writeRows fill the buffer again
                // from the start.
                if (this.getWrittenRegion().getHeight() > 0 && current.getY() >= this.getWrittenRegion().getBottom()) {
                    this.writtenRegion = Rectangle.getEmpty();
                }

                // Copies the part of the front tile that lies in the pending rows into the buffer.
                // If that completes the tile, the second classify finds it in the written region.
                this.flushPartialRegion();
                target[0] = this.classify(current) != -1 ? this.tiles.poll() : Rectangle.getEmpty();
            } else {
                // The front tile is removed and its values copied into target[0].
                this.tiles.poll().CloneTo(target[0]);
            }

            return !target[0].isEmpty();
        } else {
            return false;
        }
    }

    /**
     * Missing data yields an empty cursor; otherwise the cursor reads from whichever store
     * classify found.
     */
    public final PixelCursor createBuffer(Rectangle region) {
        short source = this.classify(region);
        return source == -1 ? new PixelCursor() : new PixelCursor(region, source, this);
    }

    public final Rectangle getRegionFor(short source) {
        if (source == -1) {
            return Rectangle.getEmpty();
        } else {
            return source == 1 ? this.getPendingRegion() : this.getWrittenRegion();
        }
    }

    /**
     * Converts the written length into rows. For example, 400 ints at width 100 are 4 rows. The
     * first write starts the pending region at y 0. Later writes move it down to start at the old
     * bottom with the new height, while its height is under the bound of tile height and image
     * height.
     */
    private void updateBufferedRegion(int size) {
        int width = this.getImageWidth();
        int height = size / width / (this.getBytesPerSample() & 255);
        Rectangle pending = this.getPendingRegion();
        if (pending.isEmpty()) {
            this.pendingRegion = new Rectangle(0, 0, width, height);
        } else if (pending.getHeight() < MathUtils.bound(this.getTileHeight(), this.getImageHeight())) {
            this.pendingRegion.setY(pending.getBottom());
            this.pendingRegion.setHeight(height);
        }
    }

    // 1: region is in the pending pixels, 0: region is in the written buffer, -1: data is missing
    private short classify(Rectangle region) {
        // The full-width check keeps an unfinished narrow band from counting as available data.
        if (this.getPendingRegion().contains(region) && this.getPendingRegion().getWidth() == this.getImageWidth()) {
            return 1;
        } else {
            return (short) (this.getWrittenRegion().contains(region) && this.getWrittenRegion()
                    .getWidth() == this.getImageWidth() ? 0 : -1);
        }
    }

    /**
     * For example, with pending rows y 0 to 20, a tile y 16 to 48, width 100 and 1 byte per
     * sample, the common part is rows 16 to 20. So from = 1600 and length = 400.
     */
    private void flushPartialRegion() {
        Rectangle current = this.tiles.peek().Clone();
        Rectangle common = Rectangle.intersect(current, this.getPendingRegion());
        // Skips tiles wholly inside the pending rows, which need no copy, and rows already in the
        // buffer.
        if (!Rectangle.op_Equality(current, common) && !this.getWrittenRegion().contains(common)) {
            int from = (common.getY() - this.getPendingRegion().getY()) * this.getImageWidth() *
                    (this.getBytesPerSample() & 255);
            int length = common.getHeight() * this.getImageWidth() * (this.getBytesPerSample() & 255);
            if (length == 0) {
                return;
            }

            this.writeRows(from, length);
        }

    }

    /**
     * Appends after the rows already in the buffer, stopping at its capacity. With offset 1600,
     * 400 items copied and width 100, an empty written region becomes the pending region moved
     * down 16 rows with height 4. A non-empty one just grows by 4 rows.
     */
    private void writeRows(int offset, int count) {
        this.ensureBuffer();
        byte bytesPerSample = this.getBytesPerSample();
        int writeStart = this.getWrittenRegion().getHeight() * this.getImageWidth() * (bytesPerSample & 255);
        // The buffer holds image width times tile height items, so at most one tile row of rows
        // can be held.
        int writeEnd = MathUtils.min(this.hasBuffer() ? this.pixelBuffer.length() : this.rowBuffer.size(),
                                     writeStart + count);
        if (this.hasBuffer()) {
            byte[] data = this.getRawData();

            for (int target = writeStart, from = offset; target < writeEnd; ++target, ++from) {
                this.pixelBuffer.setByte(target, data[from]);
            }
        } else {
            int[] source = this.getPixels();

            for (int target = writeStart, from = offset; target < writeEnd; ++target, ++from) {
                this.rowBuffer.set(target, source[from]);
            }
        }

        int y = offset / this.getImageWidth() / (bytesPerSample & 255);
        int height = (writeEnd - writeStart) / this.getImageWidth() / (bytesPerSample & 255);
        if (this.writtenRegion.isEmpty()) {
            this.getPendingRegion().CloneTo(this.writtenRegion);
            this.writtenRegion.setY(this.writtenRegion.getY() + y);
            this.writtenRegion.setHeight(height);
        } else {
            this.writtenRegion.setHeight(this.writtenRegion.getHeight() + height);
        }

    }

    /**
     * Creates a buffer only on first use. Whatever it creates goes in the disposables list so
     * dispose frees it.
     */
    private void ensureBuffer() {
        if (this.hasBuffer() && this.pixelBuffer == null) {
            this.pixelBuffer = this.allocator.createByteCollection(
                    (long) this.getImageWidth() * (long) this.getTileHeight(), true);
            this.disposables.add((IDisposable) this.pixelBuffer);
        } else if (this.rowBuffer == null) {
            this.rowBuffer = this.allocator
                    .createIntCollection((long) this.getImageWidth() * (long) this.getTileHeight(), true);
            this.disposables.add((IDisposable) this.rowBuffer);
        }
    }


    /**
     * Each buffer is disposed on its own, and a RuntimeException from one does not stop the other
     * or the list.
     */
    @Override
    public final void dispose() {
        IDisposable target = TypeHelper.asType(this.rowBuffer, IDisposable.class);
        if (target != null) {
            try {
                target.dispose();
            } catch (RuntimeException ignored) {

            }
        }

        target = TypeHelper.asType(this.pixelBuffer, IDisposable.class);
        if (target != null) {
            try {
                target.dispose();
            } catch (RuntimeException ignored) {

            }
        }

        this.disposables.disposeAll();
        GcHelper.keepAlive(this);
    }
}
