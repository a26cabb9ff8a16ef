/*
 * Turns a cached page's blocks into rasters, text and render checks. renderScaled2 is the main
 * entry: it takes the tile codec result from renderScaled, then, if the page has a color map, lets
 * renderImage paint over it. renderImage either paints palette-colored tile masks one color run at
 * a time (drawPage, with colors staged by fillTileBuffer) or paints a frame bitmap. computeScale
 * and computeZoom supply the subsample factor and clamped zoom used throughout, while canRender
 * and hasDirectImage test similar preconditions without rendering. renderRegion copies a rectangle
 * of the rendered page into ARGB data, and extractText joins text runs line by line; all members
 * are static and keep no state between calls.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.raw.ImagingException;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.imaging.internal.blocks.DataBlock2;
import com.belvovio.editor.internal.imaging.internal.blocks.FileHeaderBlock;
import com.belvovio.editor.internal.imaging.internal.blocks.LayerHeaderBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec.TileCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections.IntSet;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.ccitt.ImageItem;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.ccitt.Marker;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.ccitt.PageImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.ColorTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.ccitt.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster.Block2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster.RasterSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster.Rasterizer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster.TileGrid;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.text.TextRun;
import com.belvovio.editor.internal.c.a.pd.internal.multipage.CachedImage;
import com.belvovio.editor.internal.c.a.pd.internal.multipage.SizedRaster;

/**
 * Provides common logic for page rendering.
 */
public final class PageRenderHelper {
    /**
     * Only static members; no instances are created.
     */
    private PageRenderHelper() {
    }

    /**
     * Renders bitmap with the specified region and zoom level.
     */
    public static boolean renderImage(Rasterizer target, Block2 region, int depth, double zoom, CachedImage page) {
        // Each early return yields false and paints nothing: no dimensions, a non-positive size,
        // no color map, a failed palette setup, no frame block, or a null mask or target.
        LayerHeaderBlock header = page.getDimensionsBlock();
        if (header == null) {
            return false;
        }

        int sourceWidth = header.getFirst();
        int sourceHeight = header.getSecond();
        if (sourceWidth <= 0 || sourceHeight <= 0) {
            return false;
        }

        double actualZoom = computeZoom(zoom, page);
        PageImage colors = page.getColorMap();
        if (colors == null) {
            return false;
        }

        // With a data block, tiles are painted in palette colors; without one, the frame bitmap
        // path below is used.
        ColorTable indices = page.getDataBlock();
        if (indices != null) {
            // Filled by renderRegionFiltered with the tiles touching the region; drawPage removes
            // tiles from it as it paints them.
            IntSet usedTiles = new IntSet();
            Bitmap2 requiredTiles = colors.renderRegionFiltered(region, depth, 1, 0, usedTiles);

            // One-element array used as an out parameter, since fillTileBuffer returns its success
            // flag.
            RasterSource[] tempHolder = {null};
            boolean filled = fillTileBuffer(indices, colors, requiredTiles, actualZoom, tempHolder);
            RasterSource temp = tempHolder[0];
            if (!filled) {
                return false;
            }

            // Repeats until drawPage has removed every tile; each call takes the tiles sharing the
            // first remaining tile's color up to where the Y order drops.
            while (usedTiles.getCount() > 0) {
                drawPage(target, region, depth, indices, usedTiles, colors, temp);
            }

            return true;
        }

        if (page.getFrameBlock() == null) {
            return false;
        }

        Bitmap2 mask = colors.renderRegionGrid(region, depth, 1);
        if (mask == null || target == null) {
            return false;
        }

        Rasterizer image = page.getPixelMatrix();
        // Subsample is the factor between the page size and the pixel matrix, e.g. a 1000x700 page
        // with a 250x175 matrix gives 4.
        int subsample = computeScale(sourceWidth, sourceHeight, image.getWidth(), image.getHeight());
        if (subsample < 1 || subsample > 16) {
            return false;
        }

        target.paintBitmap(mask, image, subsample, depth, region, actualZoom);
        return true;
    }

    /**
     * Paints one run of one color: it scans usedTiles from the front and stops at the first tile
     * whose Y is below the previous one. It takes the tiles whose index-map color matches the
     * first tile's and removes them from usedTiles. It draws their shapes into one bitmap covering
     * their depth-reduced bounding box clipped to the region, and paints that mask in the color
     * staged by fillTileBuffer.
     */
    private static void drawPage(Rasterizer target, Block2 region, int depth, ColorTable indices, IntSet usedTiles, PageImage colors, RasterSource temp) {
        int lastTop = 0;
        int currentColor = indices.getIndexMap()[usedTiles.get(0)];
        // Byte offset of this color in the staged raster, matching fillTileBuffer's layout of one
        // stride step per color.
        int currentColorOffset = currentColor * temp.getStride();

        Block2 bitmapRegion = new Block2();
        IntSet usedInRow = new IntSet();

        // Collect the tiles of the current color, stopping at the end of the row
        for (int i = 0; i < usedTiles.getCount(); i++) {
            int tile = usedTiles.get(i);
            Marker item = colors.getItems().get_Item(tile);

            // Tiles of a row arrive with rising X, so a drop in X below the previous tile marks
            // the start of the next row. A Marker holds its column in Y and its row in X.
            if (item.getY() < lastTop) {
                break;
            }

            lastTop = item.getY();
            // Tiles of other colors stay in usedTiles for a later call.
            if (indices.getIndexMap()[tile] != currentColor) {
                continue;
            }

            ImageItem mask = colors.getShape(item.getDepth());
            // Grows the bounding box by this tile's shape, placed at its Y then X.
            bitmapRegion.union(bitmapRegion, new Block2(
                item.getY(), item.getX(),
                mask.getBitmap().getWidth(), mask.getBitmap().getHeight()));

            usedInRow.add(usedTiles.get(i));
            // Decrementing i after removal keeps the next tile from being skipped.
            usedTiles.removeAt(i--);
        }

        // Converts to reduced coordinates, with left and top rounded down and right and bottom
        // rounded up so partly covered pixels are kept, e.g. depth 3 turns 4..10 into 1..4.
        bitmapRegion.setLeftAlias(bitmapRegion.getLeftAlias() / depth);
        bitmapRegion.setTopAlias(bitmapRegion.getTopAlias() / depth);
        bitmapRegion.setRightAlias((bitmapRegion.getRightAlias() + depth - 1) / depth);
        bitmapRegion.setBottomAlias((bitmapRegion.getBottomAlias() + depth - 1) / depth);
        bitmapRegion.intersect(bitmapRegion, region);

        // Tiles of this run are already removed, so an empty clip just drops them.
        if (bitmapRegion.isEmpty()) {
            return;
        }

        Bitmap2 bitmap = new Bitmap2();
        bitmap.setSize(bitmapRegion.getHeight(), bitmapRegion.getWidth(), 0);
        bitmap.setDepth(1 + depth * depth);
        // Multiplies the reduced corner back to full resolution, so each tile is drawn relative to
        // the bitmap's corner.
        int topOffset = bitmapRegion.getLeftAlias() * depth;
        int leftOffset = bitmapRegion.getTopAlias() * depth;

        for (int i = 0; i < usedInRow.getCount(); i++) {
            int tile = usedInRow.valueAt(i);
            Marker position = colors.getItems().get_Item(tile);
            ImageItem mask = colors.getShape(position.getDepth());
            bitmap.drawBitmap(mask.getBitmap(), position.getY() - topOffset, position.getX() - leftOffset, depth);
        }

        byte[] tempPixels = temp.getPixels();
        // Builds an opaque color (alpha 0xff) from the red, green and blue bytes fillTileBuffer
        // stored for this color.
        int bgra32 = 0xff000000
            | (tempPixels[currentColorOffset + temp.getRedOffset()] << 16)
            | ((tempPixels[currentColorOffset + temp.getGreenOffset()] << 8) & 0xffff)
            | (tempPixels[currentColorOffset + temp.getBlueOffset()] & 0xff);

        // Mask position is given relative to the region's top-left corner.
        target.paintMask(bitmap,
            bitmapRegion.getLeftAlias() - region.getLeftAlias(),
            bitmapRegion.getTopAlias() - region.getTopAlias(),
            bgra32);
    }

    /**
     * Stages the color table in a raster, one stride step per color, so drawPage can read a color
     * by index. It fails with result[0] left null when the index map is missing or its length
     * differs from the number of color map items. On success the raster carries the zoom.
     */
    private static boolean fillTileBuffer(ColorTable indices, PageImage colors, Bitmap2 pageRegion, double actualZoom, RasterSource[] result) {
        result[0] = null;

        // Matching lengths let drawPage index the map with any item's tile number.
        if (indices.getIndexMap() == null || colors.getItems().size() != indices.getIndexMap().length) {
            return false;
        }

        Rasterizer temp = new Rasterizer().resize(1, indices.getColors().length, null);
        result[0] = temp;

        int i = 0;
        byte[] tempPixels = result[0].getPixels();
        int redOffset = result[0].getRedOffset();
        int greenOffset = result[0].getGreenOffset();
        int blueOffset = result[0].getBlueOffset();
        int stride = result[0].getStride();

        int temp2 = temp.getWidth();
        for (int j = 0; j < temp2; j++) {
            int color = indices.getColor(j);
            // ARGB data
            tempPixels[i + redOffset] = (byte) ((color >> 16) & 0xff);
            tempPixels[i + greenOffset] = (byte) ((color >> 8) & 0xff);
            tempPixels[i + blueOffset] = (byte) (color & 0xff);
            i += stride;
        }

        temp.setScale(actualZoom);
        return true;
    }

    /**
     * Renders bitmap with the specified region and zoom level.
     */
    public static Rasterizer renderScaled(Block2 region, int depth, double zoom, Rasterizer target, CachedImage page) {
        // Returns null for missing or non-positive dimensions and when the page has no palette
        // block.
        LayerHeaderBlock header = page.getDimensionsBlock();
        int sourceWidth = (header == null) ? 0 : header.getFirst();
        int sourceHeight = (header == null) ? 0 : header.getSecond();
        if (sourceWidth <= 0 || sourceHeight <= 0) {
            return null;
        }

        double actualZoom = computeZoom(zoom, page);
        TileCodec codec = page.getPaletteBlock();
        if (codec != null) {
            return renderWithCache(region, depth, target, codec, sourceWidth, sourceHeight, actualZoom);
        }

        return null;
    }

    /**
     * Checks if page can be rendered with current settings.
     */
    public static boolean canRender(CachedImage page) {
        LayerHeaderBlock header = page.getDimensionsBlock();
        if (header == null) {
            return false;
        }

        int sourceWidth = header.getFirst();
        int sourceHeight = header.getSecond();
        if (sourceWidth <= 0 || sourceHeight <= 0) {
            return false;
        }

        TileCodec codec = page.getPaletteBlock();
        int subsample = 0;
        // Without a palette block subsample stays 0, so the range check below returns false.
        if (codec != null) {
            subsample = computeScale(sourceWidth, sourceHeight, codec.getWidth(), codec.getHeight());
        }

        // Factors 13 to 16 are rejected here, so only 1..12 pass.
        if (subsample < 1 || subsample > 12) {
            return false;
        }

        // A frame block must also match the page within a factor of 1..12.
        if (page.getFrameBlock() != null) {
            Rasterizer thumbnail = page.getPixelMatrix();
            int macroTile = computeScale(sourceWidth, sourceHeight, thumbnail.getWidth(), thumbnail.getHeight());
            return macroTile >= 1 && macroTile <= 12;
        }

        return true;
    }

    /**
     * Checks if page can be rendered directly.
     */
    public static boolean hasDirectImage(CachedImage page) {
        LayerHeaderBlock header = page.getDimensionsBlock();
        if (header == null) {
            return false;
        }

        int sourceWidth = header.getFirst();
        int sourceHeight = header.getSecond();
        if (sourceWidth <= 0 || sourceHeight <= 0) {
            return false;
        }

        PageImage colors = page.getColorMap();
        if (colors == null || colors.getHeight() != sourceWidth || colors.getWidth() != sourceHeight) {
            return false;
        }

        // Any one of the three blocks is enough.
        return page.getPaletteBlock() != null
                   || page.getFrameBlock() != null
                   || page.getDataBlock() != null;
    }

    /**
     * Renders the whole page reduced by depth and copies the region into ARGB data. If nothing
     * renders, it returns a blank raster of the reduced page size from RasterUtils. A negative
     * origin, or a region past the right or bottom page edge, throws ImagingException.
     */
    public static SizedRaster renderRegion(Rectangle2 region, CachedImage page, int depth) {
        String text;
        DataBlock2[] areas;

        areas = page.getOwner().getHeader().getChildren();
        // A missing dimensions block is taken from the owner's second header child when the first
        // child's name equals the fixed tag and the second is a LayerHeaderBlock.
        if (page.getDimensionsBlock() == null) {
            text = "DJVU";
            if (text.equals(areas[0].getName())) {
                if (TypeHelper.isInstanceOf(areas[1], LayerHeaderBlock.class)) {
                    page.setDimensionsBlock((LayerHeaderBlock) areas[1]);
                }
            }
        }

        int pageWidth = page.getWidth();
        int pageHeight = page.getHeight();
        // Integer division drops remainders, e.g. width 1001 at depth 2 gives 500.
        int scaledPageWidth = pageWidth / depth;
        int scaledPageHeight = pageHeight / depth;

        RasterSource rasterSource = renderScaled2(new Block2(0, 0, scaledPageWidth, scaledPageHeight), depth, 0d, null, page);
        if (rasterSource == null) {
            return RasterUtils.createRaster(page, scaledPageWidth, scaledPageHeight);
        }

        // Validation runs only after a successful render; the fallback path returns before any
        // check.
        if (region.getLeft() < 0 || region.getTop() < 0) {
            throw new ImagingException("Rectangle coordinates are invalid");
        }

        int regionRight = region.getLeft() + region.getWidth();
        if (regionRight > page.getWidth()) {
            // The message gives the largest width that fits, e.g. page width 800 and left 300 give
            // 500.
            throw new ImagingException(StringUtils.format(
                "Rectangle width exceeds page width. Maximum expected width: {0}",
                new Object[]{page.getWidth() - region.getLeft()}));
        }

        int regionBottom = region.getTop() + region.getHeight();
        if (regionBottom > page.getHeight()) {
            throw new ImagingException(StringUtils.format(
                "Rectangle height exceeds page height. Maximum expected height: {0}",
                new Object[]{page.getHeight() - region.getTop()}));
        }

        int regionWidth = region.getWidth() / depth;
        int regionHeight = region.getHeight() / depth;
        int regionX = region.getLeft();
        int regionY = region.getTop();

        // One int per pixel; readRegion writes from offset 0 with the region width as stride.
        int[] ints = new int[regionWidth * regionHeight];
        rasterSource.readRegion(regionX, regionY, regionWidth, regionHeight, ints, 0, regionWidth);
        ArgbImageData bitmapData = new ArgbImageData(regionWidth, regionHeight, ints, page);

        return new SizedRaster(regionWidth, regionHeight, bitmapData);
    }

    /**
     * Computes raster scale from source image size and the converted raster.
     */
    public static int computeScale(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight) {
        // Smallest factor i from 1 to 15 for which ceiling division of both sides yields the
        // target size, e.g. 1000x700 to 250x175 gives 4 because (1000+3)/4 = 250 and (700+3)/4 =
        // 175; with no match the result is 16.
        for (int i = 1; i < 16; i++) {
            if ((sourceWidth + i - 1) / i == targetWidth && (sourceHeight + i - 1) / i == targetHeight) {
                return i;
            }
        }

        return 16;
    }

    /**
     * Joins the text runs the extractor of the page's color table block finds in the region, each
     * followed by a space. A run whose line differs from the previous one starts a new line, which
     * includes the first run unless its line is null. Trailing whitespace is trimmed, and without
     * a block or extractor the result is empty.
     */
    public static String extractText(Rectangle2 region, CachedImage page) {
        FileHeaderBlock layer = page.getColorTable();
        if (layer == null || layer.getExtractor() == null) {
            return StringUtils.EMPTY;
        }

        TextBuilder2 output = new TextBuilder2();
        TextRun[] runs = layer.getExtractor().extract(region, page.getHeight());

        TextRun lastLine = null;
        for (TextRun run : runs) {
            // Separate lines
            if (lastLine != run.getLine()) {
                output.appendNewLine();
                lastLine = run.getLine();
            }

            // Append text
            if (run.getLine() == lastLine) {
                output.append(StringUtils.concat(new String[]{run.getText(), " "}));
            }
        }

        return StringUtils.trimEnd(output.toString());
    }

    /**
     * Delegates to RasterUtils.createRaster with the given size and depth; none of the rendering
     * code above is used.
     */
    public static SizedRaster renderThumbnail(CachedImage page, int depth, int width, int height) {
        SizedRaster bitmapData = RasterUtils.createRaster(page, width, height, depth);
        return bitmapData;
    }

    /**
     * An empty region gives an empty raster, either the target resized to 0x0 or a new one.
     * Otherwise the renderScaled result is the base, and if the page has a color map, renderImage
     * paints onto it, first making or resizing a raster when renderScaled gave null. Without a
     * codec result or a color map the result is null.
     */
    public static Rasterizer renderScaled2(Block2 region, int depth, double zoom, Rasterizer target, CachedImage page) {
        if (region.isEmpty()) {
            return (target == null) ? new Rasterizer() : target.resize(0, 0, null);
        }

        Rasterizer imageSource = renderScaled(region, depth, zoom, target, page);
        Rasterizer result = imageSource;

        if (page.getColorMap() != null) {
            if (imageSource == null) {
                imageSource = (target == null) ? new Rasterizer() : target;
                imageSource.resize(region.getHeight(), region.getWidth(), -1);
            }

            // renderImage's success flag is ignored; the raster is returned even if nothing was
            // painted.
            renderImage(imageSource, region, depth, zoom, page);

            result = imageSource;
        }

        return result;
    }

    /**
     * Returns null for zero sizes or a page-to-codec factor outside 1..12; otherwise decodes
     * through renderTileGrid and applies the zoom.
     */
    private static Rasterizer renderWithCache(Block2 region, int depth, Rasterizer target, TileCodec codec, int sourceWidth, int sourceHeight, double zoom) {
        int macroWidth = codec.getWidth();
        int macroHeight = codec.getHeight();

        if (macroWidth == 0 || macroHeight == 0) {
            return null;
        }

        if (sourceWidth == 0 || sourceHeight == 0) {
            return null;
        }

        // For a 1200x900 page, a 100x75 codec gives 12 and is accepted, while a 93x70 codec gives
        // 13 ((1212/13 = 93, 912/13 = 70)) and is rejected.
        int macroScale = computeScale(sourceWidth, sourceHeight, macroWidth, macroHeight);
        if (macroScale < 1 || macroScale > 12) {
            return null;
        }

        Rasterizer[] result = new Rasterizer[1];
        renderTileGrid(region, depth, target, codec, new Rectangle2(sourceWidth, sourceHeight, macroWidth, macroHeight), result, macroScale);

        Rasterizer macroTile = result[0];
        applyScale(zoom, macroTile);
        return macroTile;
    }

    /**
     * A depth of 1, 2, 4 or 8 times the codec factor is decoded directly at that reduction, e.g.
     * factor 3 and depth 12 decode at 4; any other depth goes through renderSubsampled.
     */
    private static void renderTileGrid(Block2 region, int depth, Rasterizer target, TileCodec codec, Rectangle2 pageBounds, Rasterizer[] result, int macroScale) {
        // Optimal for current bounds
        if (depth == macroScale) {
            result[0] = codec.decode(1, region, target);
        }
        else {
            if (depth == 2 * macroScale) {
                result[0] = codec.decode(2, region, target);
            }
            else {
                if (depth == 4 * macroScale) {
                    result[0] = codec.decode(4, region, target);
                }
                else {
                    if (depth == 8 * macroScale) {
                        result[0] = codec.decode(8, region, target);
                    }
                    else {
                        renderSubsampled(region, depth, target, codec, pageBounds.Clone(), result, macroScale);
                    }
                }
            }
        }
    }

    /**
     * Picks the largest power of two up to 16 whose product with macroScale does not exceed depth,
     * falling to 1. For example, macroScale 3 and depth 10 go 16, 8, 4 to 2, since 2*3 = 6 <= 10.
     * It decodes the mapped area at that reduction, and a TileGrid stepped by macroScale*tileScale
     * against depth composes it into the region.
     */
    private static void renderSubsampled(Block2 region, int depth, Rasterizer target, TileCodec codec, Rectangle2 pageBounds, Rasterizer[] result, int macroScale) {
        int tileScale = 16;
        while (tileScale > 1 && depth < tileScale * macroScale) {
            tileScale >>= 1;
        }

        // Ceiling division, so a partial last tile still counts.
        int width = (pageBounds.getWidth() + tileScale - 1) / tileScale;
        int height = (pageBounds.getHeight() + tileScale - 1) / tileScale;
        int x = (pageBounds.getX() + depth - 1) / depth;
        int y = (pageBounds.getY() + depth - 1) / depth;

        TileGrid tiles = new TileGrid(width, height, x, y);
        tiles.setStepX(macroScale * tileScale, depth);
        tiles.setStepY(macroScale * tileScale, depth);

        Block2 update = tiles.mapRegion(region);
        Rasterizer macroTile = codec.decode(tileScale, update, null);
        // The caller's target is reused when given, otherwise a new raster receives the result.
        result[0] = (target != null) ? target : new Rasterizer();

        tiles.compose(update, macroTile, region, result[0]);
    }

    private static void applyScale(double zoom, Rasterizer macroTile) {
        // Leaves a null raster or a zoom of exactly 1 untouched.
        if (macroTile == null || zoom == 1) {
            return;
        }

        macroTile.setScale(zoom);
        for (int i = 0; i < 9; i++) {
            macroTile.setScale(zoom);
        }
    }

    /**
     * Zoom (the display gamma) is divided by the header gamma and clamped to 0.1..10. For example,
     * zoom 2.2 with header gamma 2.2 gives 1. A non-positive zoom or a missing header gives 1. A
     * gamma of 0 gives infinity, which clamps to 10.
     */
    private static double computeZoom(double zoom, CachedImage page) {
        double actualZoom = 1;
        LayerHeaderBlock dims = page.getDimensionsBlock();
        if (zoom > 0 && dims != null) {
            // The renderScaled2 calls in PageRasterSource and renderRegion pass zoom 0, which
            // skips this division and keeps 1.
            actualZoom = zoom / dims.getSixth();
        }

        if (actualZoom < 0.1) {
            actualZoom = 0.1;
        }
        else {
            if (actualZoom > 10) {
                actualZoom = 10;
            }
        }
        return actualZoom;
    }
}
