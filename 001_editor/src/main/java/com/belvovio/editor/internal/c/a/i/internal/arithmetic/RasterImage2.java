/*
 * Adds a width, a height and a list of tiles to the block frame; each tile places one block, found
 * through getChild and so possibly held by a parent frame, at an x/y position. createBitmap
 * renders every tile into a new Bitmap2 reduced by an integer scale, drawing tiles in parallel
 * through TileRenderTask. renderRegion draws tiles one after another relative to a rectangle and
 * can record which tiles were drawn. attachStream clears the image and passes it to a
 * GenericRegionDecoder; both rendering paths throw while width or height is zero.
 */
package com.belvovio.editor.internal.c.a.i.internal.arithmetic;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.djvurender.Enumerables;
import com.belvovio.editor.internal.thirdparty.imaging.engine.internal.djvurender.ParallelTask;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.thirdparty.imaging.engine.internal.collections.IntList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Raster image.
 */
public class RasterImage2 extends ImageFrame {

    private static final String ERROR_BITMAP = "Image can not create bitmap";
    private final List<ImageTile> tiles = new List<ImageTile>();
    private int width;

    public int getWidth() {
        return this.width;
    }

    public void setWidth(int value) {
        if (width != value) {
            width = value;
        }
    }

    private int height;

    public int getHeight() {
        return this.height;
    }

    public void setHeight(int value) {
        if (height != value) {
            height = value;
        }
    }

    public List<ImageTile> getTiles() {
        return tiles;
    }

    public Bitmap2 createBitmap() {
        return createBitmap(1);
    }

    public Bitmap2 createBitmap(int scale) {
        return createBitmap(scale, 1);
    }

    /**
     * Render image tiles into bitmap.
     *
     * @return Resulting image.
     */
    public Bitmap2 createBitmap(int scale, int alignment) {
        // A cleared or undecoded image has zero size, so rendering is refused.
        if ((height == 0) || (width == 0)) {
            throw new SystemException(ERROR_BITMAP);
        }

        // Ceiling division: height 100 at scale 3 gives 34, so a partial last group still gets a
        // row. Despite the names, w holds the row count and x the column count.
        int w = (height + scale - 1) / (scale);
        int x = (width + scale - 1) / (scale);
        // Padding that rounds w up to a multiple of alignment, which the mask handles only for
        // powers of two: w 34 with alignment 4 gives 36 - 34 = 2, and alignment 1 gives 0.
        int s = ((w + alignment - 1) & ~(alignment - 1)) - (w);
        // The task receives this array and draws into image[0], the same bitmap returned below.
        final Bitmap2[] image = new Bitmap2[]{new Bitmap2()};
        image[0].initialize(x, w, s);
        // Set before any tile is drawn: 1 + scale squared, for example 5 at scale 2.
        image[0].setLevelCount((1 + (scale) * (scale)));

        // Each index from 0 to tiles.size() - 1 becomes one TileRenderTask call. A tile whose
        // drawing throws is left out of the result.
        Enumerables.parallelFor(0, tiles.size(), new RasterImage2.TileRenderTask(this, image, scale));

        return image[0];
    }

    public Bitmap2 renderRegion(Rectangle rect) {
        return renderRegion(rect, 1);
    }

    public Bitmap2 renderRegion(Rectangle rect, int dscale) {
        return renderRegion(rect, dscale, 1);
    }

    public Bitmap2 renderRegion(Rectangle rect, int dscale, int alignment) {
        return renderRegion(rect, dscale, alignment, 0);
    }

    public Bitmap2 renderRegion(Rectangle rect, int dscale, int alignment, int align) {
        if ((height == 0) || (width == 0)) {
            throw new SystemException(ERROR_BITMAP);
        }

        // Only the rectangle origin is multiplied by dscale. The width and height are used as
        // given for the output size, with no ceiling division as in createBitmap.
        int rx = rect.getX() * (dscale);
        int ry = rect.getY() * (dscale);
        int w = rect.getHeight();
        int x = rect.getWidth();
        // Same alignment padding as in createBitmap: the distance from w up to the next multiple
        // of alignment.
        int s = ((w + alignment - 1) & ~(alignment - 1)) - (w);
        Bitmap2 image = new Bitmap2();
        image.initialize(x, w, s);
        image.setLevelCount((1 + (dscale) * (dscale)));

        for (int i = 0; i < tiles.size(); i++) {
            ImageTile tile = getTile(i);
            // Blocks are resolved through the frame chain, tiles are drawn in list order, and
            // blocks without a bitmap are skipped.
            ImageBlock block = getChild(tile.getBlockIndex());
            if (block.getBitmap() != null) {
                // Shifts tiles so the scaled rectangle origin lands at 0, then adds align
                // vertically: origin (10, 20) at dscale 2 moves a tile at (50, 60) to (30, 20 +
                // align).
                image.drawBlock(block.getBitmap(), (tile.getX() - rx), (align + tile.getY() - ry), dscale);
            }
        }

        return image;
    }

    /**
     * Delegates to the four-argument overload when list is null. Otherwise it renders the same way
     * and also appends to list the index of each tile for which drawBlock returns true.
     */
    public Bitmap2 renderRegion(Rectangle rect, int dscale, int alignment, int align, IntList list) {
        if (list == null) {
            return renderRegion(rect, dscale, alignment, align);
        }

        if ((height == 0) || (width == 0)) {
            throw new SystemException(ERROR_BITMAP);
        }

        int rx = rect.getX() * (dscale);
        int ry = rect.getY() * (dscale);
        int w = rect.getHeight();
        int x = rect.getWidth();
        int s = ((w + alignment - 1) & ~(alignment - 1)) - (w);
        Bitmap2 image = new Bitmap2();
        image.initialize(x, w, s);
        image.setLevelCount((1 + (dscale) * (dscale)));

        for (int i = 0; i < tiles.size(); i++) {
            ImageTile tile = getTile(i);
            ImageBlock block = getChild(tile.getBlockIndex());
            // Because of the short-circuit, drawBlock runs only for blocks with a bitmap, and its
            // result decides whether the tile index is recorded.
            if ((block.getBitmap() != null) && image.drawBlock(block.getBitmap(), (tile.getX() - rx), (align + tile.getY() - ry), dscale)) {
                list.add(i);
            }
        }

        return image;
    }

    public ImageTile getTile(int index) {
        return tiles.get_Item(index);
    }

    @Override
    public void attachStream(BinaryReader2 reader, ImageFrame parent) {
        // Clearing first resets size, tiles, children and parent, so decodeImage works on an
        // emptied image.
        clear();

        com.belvovio.editor.internal.c.a.i.internal.arithmetic.GenericRegionDecoder decoder = new com.belvovio.editor.internal.c.a.i.internal.arithmetic.GenericRegionDecoder();
        decoder.initialize(reader, parent);
        decoder.decodeImage(this);
    }

    @Override
    public void clear() {
        // Zero width and height make both rendering paths throw until the image is filled again.
        setWidth(0);
        setHeight(0);
        tiles.clear();
        super.clear();
    }

    /**
     * Adds a new tile to image list.
     *
     * @param tile tile referring to an already known block
     */
    void addTile(ImageTile tile) {
        // A tile may only name a block index below getEndIndex, one held by this frame or one of
        // its parents, so getChild can resolve it at render time.
        if (tile.getBlockIndex() >= getEndIndex()) {
            throw new ArgumentException("Image bad shape");
        }

        tiles.addItem(tile);
    }

    private static class TileRenderTask extends ParallelTask<RasterImage2, Integer> {

        private final Bitmap2[] image;
        private final int scale;

        public TileRenderTask(RasterImage2 page, Bitmap2[] image, int scale) {
            super(page);
            this.image = image;
            this.scale = scale;
        }

        @Override
        public void invoke(Integer index) {
            try {
                RasterImage2 page = owner;
                ImageTile _tile = page.getTile(index.intValue());
                ImageBlock block = page.getChild(_tile.getBlockIndex());
                if (block.getBitmap() != null) {
                    // Unlike renderRegion, tile positions are used unshifted and no align offset
                    // is added.
                    image[0].drawBlock(block.getBitmap(), _tile.getX(), _tile.getY(), scale);
                }
            } catch (Throwable ignored) {
                // a tile that fails to draw is skipped
            }
        }
    }
}
