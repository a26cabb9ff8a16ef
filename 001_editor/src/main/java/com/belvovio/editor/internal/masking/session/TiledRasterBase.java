/*
 * Lays an image region out as a grid of tiles whose pixels sit back to back in one int buffer, so
 * per-pixel data can be addressed tile by tile. The constructor clamps the region to the image,
 * sizes the tiles, gives each tile a slot offset and allocates the pixel buffer. loadAllTiles then
 * fills each slot from the image's ARGB pixels. toLinearIndex, isPixelValid and the getters
 * translate between region coordinates and buffer indices using the same column-major slot order.
 * The allocation helpers try plain arrays first and, on OutOfMemoryError, switch to buffers
 * configured from the tile size.
 */
package com.belvovio.editor.internal.masking.session;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.DisposableObject;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.c.a.i.internal.pixels.v;
import com.belvovio.editor.internal.c.a.i.internal.gd.o;
import com.belvovio.editor.internal.c.a.i.internal.marshal.f;
import com.belvovio.editor.internal.c.a.i.internal.lh.g;
import com.belvovio.editor.internal.c.a.i.internal.lh.m;
import com.belvovio.editor.internal.c.a.i.internal.lh.n;
import com.belvovio.editor.internal.c.a.i.internal.core.aD;
import com.belvovio.editor.internal.c.a.i.internal.core.aw;
import com.belvovio.editor.internal.c.a.i.internal.core.bc;

public abstract class TiledRasterBase extends DisposableObject
{
    /**
     * Public so that code holding an operation, such as the masking task, can report progress
     * against the source image.
     */
    public final RasterImage image;
    /**
     * Region clamped to the image; tile bounds are kept in image coordinates, while toLinearIndex
     * takes coordinates relative to this region's origin.
     */
    protected final Rectangle region = new Rectangle();
    private final Size tileSize = new Size();
    /**
     * Slot size shared by every tile, clipped edge tiles included, so clipping never shifts later
     * slots.
     */
    private final int tilePixelCount;
    private final int tilesY;
    private final int tilesX;
    /**
     * Indexed [x][y]; slots are assigned column by column, so tile (x, y) starts at (x * tilesY +
     * y) * tilePixelCount.
     */
    private final Tile[][] tiles;
    /**
     * Created with capacity getTotalPixels() and holds the loaded pixels of every slot.
     */
    private final o pixelBuffer;

    protected TiledRasterBase(RasterImage image, Rectangle region)
    {
        this.image = image;
        Rectangle safeRegion;
        // An empty region means the whole image; otherwise the region is intersected with the
        // image, so a region at x=-10 with width 50 on a 100-wide image becomes x=0 with width 40.
        if (region.isEmpty())
        {
            safeRegion = new Rectangle(0, 0, image.getWidth(), image.getHeight());
        }
        else
        {
            safeRegion = Rectangle.intersect(new Rectangle(0, 0, image.getWidth(), image.getHeight()), region);
        }
        safeRegion.CloneTo(this.region);

        Size fittedSize = com.belvovio.editor.internal.c.a.i.internal.jh.b.a(this.region.getSize(), 16);
        fittedSize.CloneTo(this.tileSize);

        this.tilePixelCount = this.tileSize.getWidth() * this.tileSize.getHeight();
        this.tilesX = com.belvovio.editor.internal.c.a.i.internal.jh.c.a(this.region.getWidth(), this.tileSize.getWidth());
        this.tilesY = com.belvovio.editor.internal.c.a.i.internal.jh.c.a(this.region.getHeight(), this.tileSize.getHeight());
        this.tiles = new Tile[this.tilesX][];
        // Running slot start; each tile, full or clipped, advances it by tilePixelCount.
        int offset = 0;
        for (int x = 0; x < this.tilesX; x++)
        {
            this.tiles[x] = new Tile[this.tilesY];
            for (int y = 0; y < this.tilesY; y++)
            {
                Tile tile = new Tile();
                tile.loaded = false;
                tile.offset = offset;
                tile.setBounds(new Rectangle(
                    x * this.tileSize.getWidth() + this.region.getX(),
                    y * this.tileSize.getHeight() + this.region.getY(),
                    this.tileSize.getWidth(),
                    this.tileSize.getHeight()));

                // Tiles in the last column or row are intersected with the region; their slot
                // still spans tilePixelCount entries, leaving an unused tail that isPixelValid
                // reports as invalid.
                if (x == this.tilesX - 1 || y == this.tilesY - 1)
                {
                    tile.setBounds(Rectangle.intersect(tile.bounds, this.region));
                }

                this.tiles[x][y] = tile;
                offset += this.tilePixelCount;
            }
        }

        // Allocated last because getTotalPixels needs tilesX, tilesY and tileSize to be set.
        this.pixelBuffer = newIntBuffer(getTotalPixels());
    }

    protected final Size getRegionSize()
    {
        return this.region.getSize();
    }

    /**
     * Counts whole slots rather than region pixels: 3 by 2 tiles of 16x16 give 1536, even when the
     * region itself is smaller.
     */
    protected final int getTotalPixels()
    {
        return this.tilesX * this.tileSize.getWidth() * this.tilesY * this.tileSize.getHeight();
    }

    /**
     * Tiles that are already loaded are skipped, so repeated calls read nothing new; until this
     * runs, reads return the buffer's initial zeros.
     */
    public void loadAllTiles()
    {
        for (int x = 0; x < this.tilesX; x++)
        {
            for (int y = 0; y < this.tilesY; y++)
            {
                loadTile(x, y);
            }
        }
    }

    /**
     * Writes one value taken from aD.a(this).u(); MaskingOperation calls this before writing its
     * own fields.
     */
    public void writeTo(com.belvovio.editor.internal.c.a.i.internal.bC.b writer)
    {
        writer.a(aD.a(this).u());
    }

    @Override
    protected void releaseManagedResources()
    {
        v.a(this.pixelBuffer);
    }

    /**
     * Checks the byte estimate with iF.b.a and then builds a plain array of count elements; an
     * OutOfMemoryError from either step leads to the fallback.
     */
    protected final <T> m<T> allocateArray(Class<T> componentType, int count)
    {
        Class boundary = com.belvovio.editor.internal.c.a.i.internal.ld.c.a(componentType);
        // The byte size is taken from componentType when the boundary type's descriptor reports
        // P(), and from aw otherwise.
        int bytesNeeded = count * f.a(com.belvovio.editor.internal.c.a.i.internal.eg.d.a(boundary).P() ? componentType : aw.class);

        try
        {
            com.belvovio.editor.internal.c.a.i.internal.iF.b.a(bytesNeeded, 0);
            return n.a(componentType, count);
        }
        catch (OutOfMemoryError ignore)
        {
            // Falls back to a tile-sized buffer when a plain array cannot be allocated.
            return com.belvovio.editor.internal.c.a.i.internal.iv.a.a(
                boundary,
                count,
                com.belvovio.editor.internal.c.a.i.internal.iF.e.a(componentType),
                createTypedBuffer(boundary));
        }
    }

    protected final o newIntBuffer(int capacity)
    {
        return newIntBufferFilled(capacity, 0);
    }

    /**
     * Fills only when value is not 0, because a new int array already holds zeros: capacity 4 with
     * value 7 gives {7,7,7,7}, while value 0 skips the loop.
     */
    protected final o newIntBufferFilled(int capacity, int value)
    {
        try
        {
            int[] values = new int[capacity];
            if (!aD.a(Integer.valueOf(value), Integer.valueOf(0)))
            {
                for (int i = 0; i < capacity; i++)
                {
                    values[i] = value;
                }
            }
            return new com.belvovio.editor.internal.c.a.i.internal.jp.a(values);
        }
        catch (OutOfMemoryError ignore)
        {
            // createSizedBuffer(4) passes the 4-byte width of an int, so the fallback's element
            // count is derived from the tile size for ints.
            com.belvovio.editor.internal.c.a.i.internal.iv.f array = new com.belvovio.editor.internal.c.a.i.internal.iv.f(capacity,
                value, createSizedBuffer(4));
            array.a(true);
            return array;
        }
    }

    protected final com.belvovio.editor.internal.c.a.i.internal.jn.m newDoubleBuffer(int capacity)
    {
        return newDoubleBufferFilled(capacity, 0.0);
    }

    /**
     * Same scheme as newIntBufferFilled, but for doubles: the loop runs only when value is not
     * 0.0.
     */
    protected final com.belvovio.editor.internal.c.a.i.internal.jn.m newDoubleBufferFilled(int capacity, double value)
    {
        try
        {
            double[] values = new double[capacity];
            if (!aD.a(Double.valueOf(value), Double.valueOf(0.0)))
            {
                for (int i = 0; i < capacity; i++)
                {
                    values[i] = value;
                }
            }
            return new g(values);
        }
        catch (OutOfMemoryError ignore)
        {
            com.belvovio.editor.internal.c.a.i.internal.iv.d array = new com.belvovio.editor.internal.c.a.i.internal.iv.d(capacity,
                Double.valueOf(value), createTypedBuffer(com.belvovio.editor.internal.c.a.i.internal.eg.d.a(14)));
            array.a(true);
            return array;
        }
    }

    protected final <T> m<T> allocateFilledArray(Class<T> componentType, int count, Object value)
    {
        Class boundary = com.belvovio.editor.internal.c.a.i.internal.ld.c.a(componentType);
        int bytesNeeded = count * f.a(com.belvovio.editor.internal.c.a.i.internal.eg.d.a(boundary).P() ? componentType : aw.class);

        try
        {
            com.belvovio.editor.internal.c.a.i.internal.iF.b.a(bytesNeeded, 0);
            return n.a(componentType, count, value);
        }
        catch (OutOfMemoryError ignore)
        {
            m array = com.belvovio.editor.internal.c.a.i.internal.iv.a.a(
                componentType,
                count,
                value,
                createTypedBuffer(boundary));
            // Only fallback arrays of type iv.b get a(true); any other result is returned as
            // built.
            if (array instanceof com.belvovio.editor.internal.c.a.i.internal.iv.b)
            {
                ((com.belvovio.editor.internal.c.a.i.internal.iv.b)array).a(true);
            }
            return array;
        }
    }

    /**
     * The tile is chosen by integer division: with 16x16 tiles, (35, 9) falls in tile [2][0] at
     * local position (3, 9), and its offset inside the slot uses that tile's clipped width.
     */
    protected final int toLinearIndex(int x, int y)
    {
        int tileWidth = this.tileSize.getWidth();
        int tileHeight = this.tileSize.getHeight();
        Tile tile = this.tiles[x / tileWidth][y / tileHeight];
        return tile.offset + com.belvovio.editor.internal.c.a.i.internal.jh.b.a(x % tileWidth, y % tileHeight, tile.bounds.getWidth());
    }

    /**
     * Reads the value stored for region coordinates; a tile that has not been loaded still returns
     * the initial 0.
     */
    protected final int getValueAt(int x, int y)
    {
        int index = toLinearIndex(x, y);
        return this.pixelBuffer.b(index);
    }

    protected final int getValue(int index)
    {
        return this.pixelBuffer.b(index);
    }

    /**
     * Checks the index against the buffer length first, then against the used part of its slot.
     * With tilePixelCount 256 and tilesY 3, index 1500 lands in slot 5, tile [1][2], at local 220;
     * if that tile is clipped to 10x16 = 160 pixels, 220 is invalid.
     */
    protected final boolean isPixelValid(int index)
    {
        if (index < 0 || index >= this.pixelBuffer.a())
        {
            return false;
        }

        int tileCoordinate = index / this.tilePixelCount;
        Tile tile = this.tiles[tileCoordinate / this.tilesY][tileCoordinate % this.tilesY];
        return index % this.tilePixelCount < (tile.bounds.getWidth() * tile.bounds.getHeight());
    }

    /**
     * Shifts rect by the region origin, then intersects the result with region.
     */
    protected final Rectangle toLocalRegion(Rectangle rect)
    {
        return Rectangle.intersect(new Rectangle(
            rect.getX() - this.region.getX(),
            rect.getY() - this.region.getY(),
            rect.getWidth(),
            rect.getHeight()),
            this.region);
    }

    /**
     * Builds iH.a options whose element count is the area of the size jh.b.a derives from tileSize
     * and the element's byte size.
     */
    private <T> com.belvovio.editor.internal.c.a.i.internal.iH.a createTypedBuffer(Class<T> type)
    {
        com.belvovio.editor.internal.c.a.i.internal.iH.a options = com.belvovio.editor.internal.c.a.i.internal.iH.a.a();
        bc managedType = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(type);
        Size fitted = com.belvovio.editor.internal.c.a.i.internal.jh.b.a(
            this.tileSize,
            f.a(managedType.P() ? type : aw.class));
        options.a(fitted.getWidth() * fitted.getHeight());
        return options;
    }

    private com.belvovio.editor.internal.c.a.i.internal.iH.a createSizedBuffer(int bytesPerElement)
    {
        com.belvovio.editor.internal.c.a.i.internal.iH.a options = com.belvovio.editor.internal.c.a.i.internal.iH.a.a();
        Size fitted = com.belvovio.editor.internal.c.a.i.internal.jh.b.a(this.tileSize, bytesPerElement);
        options.a(fitted.getWidth() * fitted.getHeight());
        return options;
    }

    /**
     * Copies data.length entries starting at the tile's slot offset; loaded is set only after the
     * copy, so a failure during load or copy leaves the tile to be loaded again.
     */
    private void loadTile(int tileX, int tileY)
    {
        Tile tile = this.tiles[tileX][tileY];
        if (tile.loaded)
        {
            return;
        }

        int[] data = this.image.loadArgb32Pixels(tile.bounds);
        com.belvovio.editor.internal.c.a.i.internal.jn.f.a(data, 0L, this.pixelBuffer, tile.offset, data.length);
        tile.loaded = true;
    }

    /**
     * Per-tile bookkeeping: where the tile's slot starts in pixelBuffer, its bounds in image
     * coordinates (clipped at the edges), and whether its pixels have been copied in.
     */
    private static final class Tile
    {
        private int offset;
        private final Rectangle bounds = new Rectangle();
        private boolean loaded;

        /**
         * Keeps the same final bounds instance and takes over the passed rectangle's values
         * through CloneTo.
         */
        void setBounds(Rectangle bounds)
        {
            bounds.CloneTo(this.bounds);
        }
    }
}
