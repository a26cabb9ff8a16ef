/*
 * Caches the ARGB32 pixels of a rectangle of a source image in one flat int buffer that is split
 * into fixed-size tiles. The constructor clips the requested rectangle to the image, derives a
 * tile size and lays out a column-major grid of tiles. It then allocates a buffer with a full
 * tile's worth of slots for every tile, even for clipped edge tiles. Tiles are filled from the
 * source by loadAllTiles, and subclasses read pixels through getCacheIndex, getPixelValue and
 * getValue. The create helpers allocate plain Java arrays and, when that throws OutOfMemoryError,
 * fall back to the imaging array types with tile-sized limits.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.decomposition;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays.ArrayBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays.DoubleArray;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays.GenericArray;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays.IntArray;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.BufferUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.config.Settings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.marshal.Marshal2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.sources.RasterSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiling.FrameFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiling.TileMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.boxing.BoxedTypeMapper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelbuffers.ByteBufferWrapper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays.DoubleBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelbuffers.PixelBuffer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Int64Holder;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.CodecInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.DoubleArrayAccess;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.IntRasterBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.util.AllocationCheck;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.util.ObjectTypes;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.DisposableObject2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;

public abstract class PixelTileCache extends DisposableObject2 {
    
    protected final Rectangle2 bounds = new Rectangle2();
    /**
     * Indexed as tiles[column][row]. The constructor numbers tiles column by column, and
     * isValidIndex relies on that order when it maps a buffer index back to a tile.
     */
    private final Tile[][] tiles;
    private final int tilesHorizontal;
    private final int tilesVertical;
    /**
     * Number of buffer slots reserved per tile (tile width times tile height), not the number of
     * tiles.
     */
    private final int tileCount;
    private final Size2 tileSize = new Size2();
    /**
     * Shared pixel store for all tiles; each tile owns the run of tileCount slots that starts at
     * its index.
     */
    private final CodecInfo buffer;
    public final RasterImage4 source;

    protected final Size2 pageSize() {
        return bounds.getSize();
    }

    /**
     * Counts padded slots: every tile is charged a full tileSize even when its bounds were
     * clipped, so this can exceed the area of bounds.
     */
    protected final int pixelCount() {
        return tilesHorizontal * tileSize.getWidth() * tilesVertical * tileSize.getHeight();
    }

    protected PixelTileCache(RasterImage4 source, Rectangle2 clipBounds) {
        this.source = source;
        Rectangle2 targetBounds;
        // An empty clip means the whole image; otherwise the clip is cut to the image so that no
        // tile reaches past the source.
        if (clipBounds.isEmpty()) {
            targetBounds = new Rectangle2(0, 0, source.getWidth(), source.getHeight());
        } else {
            targetBounds = Rectangle2.intersect(new Rectangle2(0, 0, source.getWidth(), source.getHeight()), clipBounds);
        }
        targetBounds.CloneTo(this.bounds);
        FrameFactory.divideSize(bounds.getSize(), 16).CloneTo(this.tileSize);
        this.tileCount = tileSize.getWidth() * tileSize.getHeight();
        this.tilesHorizontal = TileMath.tileCount(bounds.getWidth(), tileSize.getWidth());
        this.tilesVertical = TileMath.tileCount(bounds.getHeight(), tileSize.getHeight());
        this.tiles = new Tile[tilesHorizontal][];
        int i = 0;
        for (int x = 0; x < tilesHorizontal; x++) {
            this.tiles[x] = new Tile[tilesVertical];
            for (int y = 0; y < tilesVertical; y++) {
                Tile tile = new Tile();
                tile.loaded = false;
                // Tiles are numbered with x outer and y inner, so tile (x, y) starts at (x *
                // tilesVertical + y) * tileCount; with 3×2 tiles of 80 slots each, tile (1, 0)
                // starts at 160.
                tile.index = i;
                // Tile bounds are in source coordinates, offset by the origin of bounds.
                tile.setBounds(new Rectangle2(x * tileSize.getWidth() + bounds.getX(), y * tileSize.getHeight() + bounds.getY(), tileSize.getWidth(), tileSize.getHeight()));
                // the last tile in each row or column is cut to the bounds
                if (x == tilesHorizontal - 1 || y == tilesVertical - 1) {
                    tile.setBounds(Rectangle2.intersect(tile.bounds, this.bounds));
                }
                this.tiles[x][y] = tile;
                i += tileCount;
            }
        }

        // Must come after the grid is built, because pixelCount depends on the tile counts set
        // above.
        this.buffer = this.createIntArray(this.pixelCount());
    }

    /**
     * Nothing in this class loads a tile on demand, so a slot read before its tile is loaded still
     * holds the fill value from createIntArray.
     */
    public void loadAllTiles() {
        for (int x = 0; x < tilesHorizontal; x++) {
            for (int y = 0; y < tilesVertical; y++) {
                this.loadTile(x, y);
            }
        }
    }

    /**
     * Writes only the runtime type name; no pixel data is written.
     */
    public void renderTo(BinaryWriter writer) {
        writer.write(TypeResolver.getTypeOf(this).getName());
    }

    @Override
    protected void releaseManagedResources() {
        BufferUtils.disposeBuffer(this.buffer);
    }

    protected final <T> PixelBuffer<T> newTypedStore(final Class<T> elementType, int length) {
        final Class boxedType = BoxedTypeMapper.toBoxedType(elementType);
        RuntimeType info = TypeHelper.getTypeInfo(boxedType);
        // The byte size uses the element type itself for value types and the size of Int64Holder
        // otherwise.
        int size = length * Marshal2.sizeOf(info.isValueType() ? elementType : Int64Holder.class);
        try {
            AllocationCheck.checkAllocation(size, 0);
            return ByteBufferWrapper.create(elementType, length);
        } catch (OutOfMemoryError ex) {
            return ArrayBase.create(boxedType, length, ObjectTypes.<T>resolve(elementType), this.createTileInfo(boxedType));
        }
    }

    protected final CodecInfo createIntArray(int length) {
        return this.createIntArrayFilled(length, (Integer) TypeHelper.createDefault(int.class));
    }

    protected final CodecInfo createIntArrayFilled(int length, int value) {
        try {
            int[] ints = new int[length];
            // A new Java array already holds zeros, so the fill loop runs only for a non-zero
            // value.
            if (!TypeResolver.<Integer>equalsOrBothNull(value, 0)) {
                for (int i = 0; i < length; i++) {
                    ints[i] = value;
                }
            }

            return new RasterSource(ints);
        } catch (OutOfMemoryError ex) {
            // The fallback store is sized by createInfo(4), four bytes per int, and is marked
            // dirty.
            IntArray intArray = new IntArray(length, value, this.createInfo(4));
            intArray.setDirty(true);
            return intArray;
        }
    }

    protected final DoubleArrayAccess createDoubleArray(final int length) {
        return this.createDoubleArrayFilled(length, 0.0);
    }

    protected final DoubleArrayAccess createDoubleArrayFilled(int length, double value) {
        try {
            double[] doubles = new double[length];
            if (!TypeResolver.<Double>equalsOrBothNull(value, 0.0)) {
                for (int i = 0; i < length; i++) {
                    doubles[i] = value;
                }
            }

            return new DoubleBuffer(doubles);
        } catch (OutOfMemoryError ex) {
            // Same fallback as the int case, with the size limit taken from the type that
            // TypeHelper returns for this code.
            DoubleArray doubleArray = new DoubleArray(length, value, this.createTileInfo(TypeHelper.typeForCode(14)));
            doubleArray.setDirty(true);
            return doubleArray;
        }
    }

    protected final <T> PixelBuffer<T> newTypedStoreFilled(Class<T> elementType, int length, Object value) {
        Class boxedType = BoxedTypeMapper.toBoxedType(elementType);
        RuntimeType info = TypeHelper.getTypeInfo(boxedType);
        int size = length * Marshal2.sizeOf(info.isValueType() ? elementType : Int64Holder.class);
        try {
            AllocationCheck.checkAllocation(size, 0);
            return ByteBufferWrapper.create(elementType, length, value);
        } catch (OutOfMemoryError ex) {
            // Only a GenericArray result is marked dirty; any other PixelBuffer kind from
            // ArrayBase is returned as it is.
            PixelBuffer<T> buffer = ArrayBase.create(elementType, length, (T) value, this.<T>createTileInfo(boxedType));
            if (buffer instanceof GenericArray) {
                ((GenericArray) buffer).setDirty(true);
            }
            return buffer;
        }
    }

    /**
     * x and y are relative to the origin of bounds, since no offset is subtracted here. x /
     * tileWidth and y / tileHeight pick the tile. The remainders are placed within it using the
     * tile's own, possibly clipped, width as the row length, so edge tiles are packed without
     * gaps.
     */
    protected final int getCacheIndex(int x, int y) {
        int tileWidth = this.tileSize.getWidth();
        int tileHeight = this.tileSize.getHeight();
        Tile tile = this.tiles[x / tileWidth][y / tileHeight];
        return tile.index + FrameFactory.computeIndex(x % tileWidth, y % tileHeight, tile.bounds.getWidth());
    }

    /**
     * Reads the slot as stored; the tile must have been loaded first, or the fill value comes
     * back.
     */
    protected final int getPixelValue(int x, int y) {
        return this.buffer.getIntAt(this.getCacheIndex(x, y));
    }

    protected final int getValue(int index) {
        return this.buffer.getIntAt(index);
    }

    /**
     * True only for slots that hold pixels: inside the buffer and, within their tile, below the
     * clipped tile's area. With 80 slots per tile and an edge tile clipped to 10×3, offsets 30 to
     * 79 of that tile are padding and give false.
     */
    protected final boolean isValidIndex(int index) {
        if (index < 0 || index >= this.buffer.getLength()) {
            return false;
        }

        int tileIndex = index / this.tileCount;
        // The column is tileIndex / tilesVertical and the row is the remainder, which inverts the
        // column-major numbering used in the constructor.
        Tile tile = this.tiles[tileIndex / this.tilesVertical][tileIndex % this.tilesVertical];
        return index % this.tileCount < tile.bounds.getWidth() * tile.bounds.getHeight();
    }

    /**
     * Shifts the rectangle by the origin of bounds, then clips the result against bounds.
     */
    protected final Rectangle2 toLocalRect(Rectangle2 absoluteRect) {
        return Rectangle2.intersect(new Rectangle2(absoluteRect.getX() - this.bounds.getX(), absoluteRect.getY() - this.bounds.getY(), absoluteRect.getWidth(), absoluteRect.getHeight()), this.bounds);
    }

    private <T> Settings createTileInfo(Class<T> elementType) {
        Settings info = Settings.createDefault();
        RuntimeType typeInfo = TypeHelper.getTypeInfo(elementType);
        // The size limit is the area of tileSize after FrameFactory.divideSize by the element's
        // byte size, which is the size of Int64Holder for non-value types.
        Size2 byteLength = FrameFactory.divideSize(this.tileSize, Marshal2.sizeOf(typeInfo.isValueType() ? elementType : Int64Holder.class));
        info.setSizeLimit(byteLength.getWidth() * byteLength.getHeight());
        return info;
    }

    private Settings createInfo(int bytesPerPixel) {
        Settings info = Settings.createDefault();
        Size2 byteLength = FrameFactory.divideSize(this.tileSize, bytesPerPixel);
        info.setSizeLimit(byteLength.getWidth() * byteLength.getHeight());
        return info;
    }

    /**
     * Copies the tile's ARGB32 pixels into its run of the shared buffer starting at tile.index. An
     * already loaded tile is skipped, so repeated calls do no extra work.
     */
    private void loadTile(int x, int y) {
        Tile tile = this.tiles[x][y];
        if (tile.loaded) {
            return;
        }

        int[] buffer = this.source.loadArgb32Pixels(tile.bounds);
        // The length of the returned array sets how many slots are written, which is fewer than
        // tileCount for a clipped tile.
        IntRasterBuffer.copyFromArray(buffer, 0L, this.buffer, tile.index, buffer.length);
        tile.loaded = true;
    }

    /**
     * Per-tile record: index is the first buffer slot it owns, bounds is its clipped source
     * rectangle, and loaded tells whether its pixels have been copied in.
     */
    private static final class Tile {

        private int index;
        private final Rectangle2 bounds = new Rectangle2();
        private boolean loaded;

        final void setBounds(Rectangle2 value) {
            value.CloneTo(this.bounds);
        }
    }
}
