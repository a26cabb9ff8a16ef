/*
 * Renders DjVu page layers and answers questions about a page's size and layers. renderRegion
 * draws the wavelet background through the page, or a white canvas when there is none, and then
 * renderPage draws the shape layer over it. The shape layer is colored either by grouping
 * same-color blits from a palette or by stenciling the foreground pixmap. Layer resolutions are
 * matched to the page size with findSubsampling, and display gamma comes from computeScale. Other
 * helpers build DjvuRaster objects for a rectangle and collect the text of zones that meet a
 * rectangle.
 */
package com.belvovio.editor.internal.c.a.i.internal.djvurender;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.DjvuImageException;
import com.belvovio.editor.internal.c.a.i.fileformats.djvu.DjvuPage;
import com.belvovio.editor.internal.c.a.i.fileformats.djvu.DjvuRaster;
import com.belvovio.editor.internal.c.a.i.internal.arithmetic.Blit;
import com.belvovio.editor.internal.c.a.i.internal.arithmetic.RasterImage2;
import com.belvovio.editor.internal.c.a.i.internal.arithmetic.Shape;
import com.belvovio.editor.internal.c.a.i.internal.collections.IntList;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.djvuchunks.Chunk;
import com.belvovio.editor.internal.c.a.i.internal.djvuchunks.PageInfoChunk;
import com.belvovio.editor.internal.c.a.i.internal.graphics.GrayBitmap;
import com.belvovio.editor.internal.c.a.i.internal.graphics.IntRect;
import com.belvovio.editor.internal.c.a.i.internal.graphics.PixelBuffer;
import com.belvovio.editor.internal.c.a.i.internal.graphics.Pixmap;
import com.belvovio.editor.internal.c.a.i.internal.graphics.PixmapScaler;
import com.belvovio.editor.internal.c.a.i.internal.palette.DjvuPalette;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.i.internal.textlayer.TextChunk;
import com.belvovio.editor.internal.c.a.i.internal.textlayer.TextZone;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.wavelet.WaveletImage;

/**
 * Static helpers only; the private constructor prevents instances.
 */
public final class DjvuPageRenderer {
    private DjvuPageRenderer()
    {
    }

    /**
     * Draws the shape (mask) layer into output, which is already sized to sourceRect; it returns
     * false when the page has no usable info, shapes or colors, and true once drawing succeeded.
     */
    public static boolean renderPage(Pixmap output, IntRect sourceRect, int subsample, double scale, DjvuPage page)
    {
        // Without a page info chunk the page dimensions are unknown, so nothing is drawn.
        PageInfoChunk chunk = page.getInfoChunk();
        if (chunk == null)
            return false;

        int imageWidth = chunk.getWidth();
        int imageHeight = chunk.getHeight();
        if (imageWidth <= 0 || imageHeight <= 0)
            return false;

        // From here on, scale holds the display gamma ratio, clamped to 0.1..10, not a size
        // factor.
        scale = computeScale(scale, page);

        // The shape image holds the blits; a page without one has nothing for this method to draw.
        RasterImage2 bitmap = page.getShapeImage();
        if (bitmap != null)
        {
            // The palette path is tried first; the foreground pixmap is used only when there is no
            // palette.
            DjvuPalette palette = page.getPalette();
            if (palette != null)
            { // palette-based
                // Receives the indices of the blits that meet sourceRect at this subsample;
                // fillBlock consumes them.
                IntList blocksToDraw = new IntList();
                page.collectBlocks(sourceRect, subsample, 1, blocksToDraw);

                // Single-element array used as an out-parameter so buildPalette can return both a
                // success flag and the brush.
                PixelBuffer[] brushHolder = { null };
                boolean built = buildPalette(palette, bitmap, scale, brushHolder);
                PixelBuffer brush = brushHolder[0];
                if (!built)
                    return false;

                // fillBlock removes the blocks it draws from the list, so this loop keeps going,
                // one color group per call, until the list is empty.
                while (blocksToDraw.size() > 0)
                {
                    fillBlock(output, sourceRect, subsample, palette, blocksToDraw, bitmap, brush);
                }
                return true;
            }
            else if (page.getForeground() != null)
            { // rgb-based
                // Mask of the shapes limited to sourceRect; the foreground colors show through it.
                GrayBitmap img = page.getForegroundMask(sourceRect);
                if (img != null && output != null)
                {
                    Pixmap origBackground = page.getForegroundPixmap();
                    // The subsampling factor at which the page size rounds to the foreground
                    // pixmap size, e.g. a 1000x800 page with a 334x267 pixmap gives 3.
                    int sub = findSubsampling(imageWidth, imageHeight, origBackground.getColumns(), origBackground.getRows());
                    if (sub < 1 || sub > 16)
                        return false;

                    // Paints the foreground colors through the shape mask into output, using both
                    // the foreground's own subsampling and the requested one.
                    output.stencil(img, origBackground, sub, subsample, sourceRect, scale);
                    return true;
                }
            }
        }
        // Also reached when the foreground mask or output is null, so the caller sees that nothing
        // was drawn.
        return false;
    }

    /**
     * Draws one group of blits that share a palette color and removes them from blocksToDraw; the
     * first remaining blit chooses the color.
     */
    private static void fillBlock(Pixmap output, IntRect sourceRect, int subsample, DjvuPalette palette, IntList blocksToDraw, RasterImage2 bitmap, PixelBuffer brush)
    {
        // The first remaining blit sets the color index idx1 that this call paints.
        int jb1 = blocksToDraw.get(0);
        int idx1 = palette.getColorIndices()[jb1];
        // Tracks the left edge of the last blit examined; scanning stops when a blit's left edge
        // is smaller than the previous one.
        int previousBlock = 0;

        // create aggregated rectangle
        IntRect aggRect = new IntRect();
        // Blits chosen for this color, kept so the second loop can draw them after the list has
        // been changed.
        IntList blocksThatForm = new IntList();
        for (int j = 0; j < blocksToDraw.size(); j++)
        {
            int jb2 = blocksToDraw.get(j);
            Blit block = (Blit) bitmap.getBlits().get_Item(jb2);
            // The group ends at the first blit whose left edge goes back, e.g. left edges 10, 40,
            // 5 stop at the third blit.
            if (block.getLeft() < previousBlock)
                break;

            previousBlock = block.getLeft();
            int idx2 = palette.getColorIndices()[jb2];
            // Only blits whose color matches idx1 are grouped; others stay in the list for later
            // calls.
            if (idx2 == idx1)
            {
                Shape shape = bitmap.getShape(block.getShapeIndex());
                aggRect.unite(aggRect, new IntRect(block.getLeft(), block.getBottom(), shape.getBits().getColumns(), shape.getBits().getRows()));

                blocksThatForm.add(blocksToDraw.get(j));
                // The removal shifts the list, so j is decremented to examine the element that
                // moved into position j.
                blocksToDraw.removeAt(j);
                j--;
            }
        }

        // paint the block
        aggRect.setXMin(aggRect.getXMin() / subsample);
        aggRect.setYMin(aggRect.getYMin() / subsample);
        // Minimum edges round down and maximum edges round up, so the subsampled rectangle covers
        // every partly covered pixel; e.g. x 5..13 with subsample 4 becomes 1..4.
        aggRect.setXMax((aggRect.getXMax() + subsample - 1) / subsample);
        aggRect.setYMax((aggRect.getYMax() + subsample - 1) / subsample);
        // Limited to the requested area; a group wholly outside it leaves the method without
        // painting.
        aggRect.intersect(aggRect, sourceRect);

        if (aggRect.isEmpty())
            return;

        GrayBitmap img = new GrayBitmap();
        // The mask is sized in output pixels, not page pixels.
        img.init(aggRect.getHeight(), aggRect.getWidth(), 0);
        // One more gray level than the subsample² page pixels that fold into each output pixel,
        // e.g. 17 levels for subsample 4.
        img.setGrays(1 + subsample * subsample);

        // Draw the selected blocks into the image
        int xmin = aggRect.getXMin() * subsample;
        // Back in page coordinates at the subsample grid, so each blit is placed relative to the
        // mask's origin.
        int ymin = aggRect.getYMin() * subsample;

        for (int j = 0; j < blocksThatForm.size(); j++)
        {
            int jb3 = blocksThatForm.getAt(j);
            Blit block = (Blit) bitmap.getBlits().get_Item(jb3);
            Shape map = bitmap.getShape(block.getShapeIndex());
            // Each shape bitmap is added into the mask at its page offset, reduced by subsample.
            img.blit(map.getBits(), block.getLeft() - xmin, block.getBottom() - ymin, subsample);
        }

        // opaque ARGB color of the palette entry
        int col = 0xff000000 | brush.getData()[brush.getPixelSize() * idx1 + brush.getRedOffset()] << 16 | brush.getData()[brush.getPixelSize() * idx1 + brush.getGreenOffset()] << 8 & 0x00ffff | brush.getData()[brush.getPixelSize() * idx1 + brush.getBlueOffset()] & 0xff;
        // The mask is placed relative to sourceRect's corner, because output starts at
        // sourceRect's origin.
        output.fillMasked(img, aggRect.getXMin() - sourceRect.getXMin(), aggRect.getYMin() - sourceRect.getYMin(), col);
    }

    /**
     * Builds a one-row pixmap with one pixel per palette color, gamma corrected, and returns it
     * through outputBrush[0]; it returns false when colors cannot be matched one-to-one with
     * blits.
     */
    private static boolean buildPalette(DjvuPalette palette, RasterImage2 bitmap, double scale, PixelBuffer[] outputBrush)
    {
        outputBrush[0] = null;
        // Each blit needs exactly one color index, so a missing index array or a count different
        // from the blit count is rejected.
        if (palette.getColorIndices() == null || bitmap.getBlits().size() != palette.getColorIndices().length)
            return false;

        // put palette into brush
        Pixmap palPnm = new Pixmap().init(1, palette.getColors().length, null);
        // Stored before filling, so the caller's holder and palPnm refer to the same pixmap that
        // is filled below.
        outputBrush[0] = palPnm;
        byte[] pb = outputBrush[0].getData();
        int j = 0;
        int p = outputBrush[0].getRedOffset();
        int o = outputBrush[0].getGreenOffset();
        int n = outputBrush[0].getBlueOffset();
        int brushxinc = outputBrush[0].getPixelSize();
        int brushx = 0;

        // One column per palette color, so the loop visits every color once.
        int h = palPnm.getColumns();
        for (int x = 0; x < h; x++)
        {
            // Splits the packed 0xRRGGBB color into three bytes written at the pixmap's own
            // channel offsets.
            int col = palette.getColor(j++);
            pb[brushx + p] = (byte) (col >> 16 & 0xff);
            pb[brushx + o] = (byte) (col >> 8 & 0xff);
            pb[brushx + n] = (byte) (col & 0xff);
            brushx += brushxinc;
        }
        // Gamma is applied once here, so the palette colors match the gamma of the background.
        palPnm.applyGammaCorrection(scale);
        return true;
    }

    /**
     * Returns the background layer scaled to rect at the given subsample with gamma applied, or
     * null when page size or background is missing.
     */
    public static Pixmap renderScaled(IntRect rect, int subsample, double scale, Pixmap output, DjvuPage page)
    {
        PageInfoChunk chunk = page.getInfoChunk();
        int imageWidth = chunk == null ? 0 : chunk.getWidth();
        int imageHeight = chunk == null ? 0 : chunk.getHeight();

        // Without positive page dimensions there is nothing to scale to, so null is returned.
        if (imageWidth <= 0 || imageHeight <= 0)
            return null;

        scale = computeScale(scale, page);

        // Only the wavelet background is scaled here; shapes and foreground are drawn by
        // renderPage.
        WaveletImage origBackground = page.getBackground();
        if (origBackground != null)
            return scaleLayer(rect, subsample, output, origBackground, imageWidth, imageHeight, scale);

        return null;
    }

    /**
     * True when the background, and the foreground if the page has one, each match the page size
     * at a factor of 1 to 12.
     */
    public static boolean isSupported(DjvuPage page)
    {
        int imageWidth;
        int imageHeight;

        PageInfoChunk chunk = page.getInfoChunk();
        if (chunk == null)
            return false;

        imageWidth = chunk.getWidth();
        imageHeight = chunk.getHeight();

        if (imageWidth <= 0 || imageHeight <= 0)
            return false;

        WaveletImage origBackground = page.getBackground();

        // A page without a background gets 0, which fails the check below, so a background is
        // required.
        int sub = origBackground == null ? 0 : findSubsampling(imageWidth, imageHeight, origBackground.getWidth(), origBackground.getHeight());
        if (sub < 1 || sub > 12)
            return false;

        // The foreground is optional, but when present it must match the page size too.
        if (page.getForeground() != null)
        {
            Pixmap foreground = page.getForegroundPixmap();
            sub = findSubsampling(imageWidth, imageHeight, foreground.getColumns(), foreground.getRows());
            return sub >= 1 && sub <= 12;
        }
        return true;
    }

    /**
     * True when the shape image has exactly the page size and at least one color source
     * (background, foreground or palette) exists.
     */
    public static boolean isSizeConsistent(DjvuPage page)
    {
        PageInfoChunk chunk = page.getInfoChunk();
        if (chunk == null)
            return false;

        int imageWidth = chunk.getWidth();
        int imageHeight = chunk.getHeight();

        if (imageWidth <= 0 || imageHeight <= 0)
            return false;

        RasterImage2 bitmap = page.getShapeImage();
        // Dimensions must match exactly; e.g. a 1000x800 page with a 1000x799 shape image returns
        // false.
        return bitmap != null && (bitmap.getWidth() == imageWidth && bitmap.getHeight() == imageHeight) && (page.getBackground() != null || page.getForeground() != null || page.getPalette() != null);
    }

    /**
     * Builds a DjvuRaster for rectangle r of the page at the given subsample; a page that renders
     * no pixels gives a solid black raster of the whole subsampled page.
     */
    public static DjvuRaster createRaster(Rectangle r, DjvuPage page, int subsample)
    {
        Chunk[] chunks = page.getParentImage().getDocumentInfo().getChunks();
        PageInfoChunk chunk = page.getInfoChunk();
        // A page without its own info chunk adopts the document's second chunk when the first is
        // named DJVU and the second is page info.
        if (chunk == null && "DJVU".equals(chunks[0].getName()) && TypeHelper.isInstanceOf(chunks[1], PageInfoChunk.class))
        {
            chunk = (PageInfoChunk)chunks[1];
            page.setInfoChunk(chunk);
        }
        // Integer division, so e.g. a 1001-pixel-wide page at subsample 2 renders 500 columns.
        int width = page.getWidth() / subsample;
        int height = page.getHeight() / subsample;

        PixelBuffer brush = page.renderPixels(new IntRect(0, 0, width, height), subsample, null);
        // No pixels to read, so the raster is filled with solid black instead.
        if (brush == null)
            return DjvuRasterFactory.createRaster(page, width, height);

        // r is checked against the full page size; the error message gives the largest allowed
        // size, e.g. page width 1000 with x 900 reports 100.
        if (r.getX() < 0 || r.getY() < 0)
            throw new DjvuImageException("Rectangle coordinates are invalid");

        if (r.getX() + r.getWidth() > page.getWidth())
            throw new DjvuImageException(StringHelper.format("Rectangle width exceeds page width. Maximum expected width: {0}", new Object[]{Integer.valueOf(page.getWidth() - r.getX())}));

        if (r.getY() + r.getHeight() > page.getHeight())
            throw new DjvuImageException(StringHelper.format("Rectangle height exceeds page height. Maximum expected height: {0}", new Object[]{Integer.valueOf(page.getHeight() - r.getY())}));

        // The output size is the rectangle size divided by subsample, while x and y are used as
        // given.
        width = r.getWidth() / subsample;
        height = r.getHeight() / subsample;
        int x = r.getX();
        int y = r.getY();

        int[] data = new int[height * width];
        brush.readArgb(x, y, width, height, data, 0, width);
        // The raster reads from this array through the loader rather than from the page again.
        IntArrayPixelLoader loader = new IntArrayPixelLoader(width, height, data, page);
        return new DjvuRaster(width, height, loader);
    }

    // Smallest factor below 16 that reduces the image size to the layer size, otherwise 16.
    public static int findSubsampling(int optimalWidth, int optimalHeight, int preferredWidth, int preferredHeight)
    {
        // Example: a 1000x800 page with a 334x267 layer fails at 1 and 2, then at 3 gives
        // (1000+2)/3=334 and (800+2)/3=267, so it returns 3.
        int subsample = 1;
        while (subsample < 16 && ((optimalWidth + subsample - 1) / subsample != preferredWidth || (optimalHeight + subsample - 1) / subsample != preferredHeight))
        {
            subsample++;
        }
        return subsample;
    }

    /**
     * Returns the text of zones that meet rect, one line per parent zone and words separated by
     * spaces, or an empty string when the page has no text layer.
     */
    public static String extractText(Rectangle rect, DjvuPage page)
    {
        TextChunk textLayerInfo = page.getTextChunk();
        if (textLayerInfo == null || textLayerInfo.getRootZone() == null)
            return StringHelper.EMPTY;

        TextBuilder2 sb = new TextBuilder2();
        // The page height is passed along with the rectangle so findZones can place it in the text
        // layer's coordinates.
        TextZone[] textZones = textLayerInfo.getRootZone().findZones(rect, page.getHeight());

        TextZone currentParent = null;
        for (TextZone zone : textZones)
        {
            // A new parent starts a new line; e.g. zones A and B under one line and C under
            // another give "\nA B \nC ", which is trimmed to "A B \nC".
            if (currentParent != zone.getParent())
            {
                sb.appendLine();
                currentParent = zone.getParent();
            }

            if (zone.getParent() == currentParent)
            {
                sb.append(StringHelper.concat(new String[]{zone.getText(), " "}));
            }
        }

        // Trimming removes the leading line break and the trailing space added by the loop.
        return StringHelper.trim(sb.toString());
    }

    /**
     * Delegates to DjvuRasterFactory, with the color argument moved to the last position.
     */
    public static DjvuRaster createScaledRaster(DjvuPage page, int backgroundColor, int width, int height)
    {
        return DjvuRasterFactory.createScaledRaster(page, width, height, backgroundColor);
    }

    /**
     * Composes background and shapes for boundsRect; an empty rectangle gives an empty 0x0 pixmap,
     * reusing output when it is given.
     */
    public static Pixmap renderRegion(IntRect boundsRect, int subsample, double scale, Pixmap output, DjvuPage page)
    {
        if (boundsRect.isEmpty())
        {
            return output == null ? new Pixmap() : output.init(0, 0, null);
        }
        // May be null when the page has no background; the shape layer then needs its own canvas.
        Pixmap bg = page.renderBackground(boundsRect, subsample, scale, output);
        if (page.getShapeImage() != null)
        {
            if (bg == null)
            {
                // Opaque white canvas of the rectangle's size, so shapes are drawn over white when
                // there is no background.
                bg = output != null ? output : new Pixmap();
                bg.init(boundsRect.getHeight(), boundsRect.getWidth(), 0xffffffff);
            }
            // The boolean result is not used; if nothing is drawn, bg keeps the background or the
            // white canvas.
            renderPage(bg, boundsRect, subsample, scale, page);
        }
        return bg;
    }

    /**
     * Scales the wavelet background to rect and applies gamma; it returns null when sizes are zero
     * or the layer does not match the page at a factor of 1 to 12.
     */
    private static Pixmap scaleLayer(IntRect rect, int subsample, Pixmap output, WaveletImage origBackground, int imageWidth, int imageHeight, double scale)
    {
        int sourceWidth = origBackground.getWidth();
        int sourceHeight = origBackground.getHeight();

        if (sourceWidth == 0 || sourceHeight == 0 || imageWidth == 0 || imageHeight == 0)
            return null;

        // The factor that maps the page size onto the background's stored size, e.g. 3 for a
        // 3000x2400 page with a 1000x800 background.
        int subSample2 = findSubsampling(imageWidth, imageHeight, sourceWidth, sourceHeight);
        if (subSample2 < 1 || subSample2 > 12)
            return null;

        Pixmap[] output1 = new Pixmap[1];
        // The rectangle carries the page size as x/y and the layer size as width/height;
        // scaleWithBlocks reads it that way.
        scaleWithFactor(rect, subsample, output, origBackground, new Rectangle(imageWidth, imageHeight, sourceWidth, sourceHeight), output1, subSample2);
        Pixmap bg = output1[0];
        if (bg != null)
        {
            applyGamma(scale, bg);
        }

        return bg;
    }

    /**
     * Uses direct wavelet decoding when the requested subsample is 1, 2, 4 or 8 times the layer's
     * factor, and block scaling otherwise.
     */
    private static void scaleWithFactor(IntRect rect, int subsample, Pixmap output, WaveletImage origBackground, Rectangle sourceLayerRect, Pixmap[] output2, int subSample2)
    {
        // Try each enlargement ratio and retain the first one which is ok
        if (subsample == subSample2)
        {
            // Example: with layer factor 3, subsample 3 decodes at 1 and subsample 6 decodes at 2.
            output2[0] = origBackground.getPixmap(1, rect, output);
        }
        else if (subsample == 2 * subSample2)
        {
            output2[0] = origBackground.getPixmap(2, rect, output);
        }
        else if (subsample == 4 * subSample2)
        {
            output2[0] = origBackground.getPixmap(4, rect, output);
        }
        else if (subsample == 8 * subSample2)
        {
            output2[0] = origBackground.getPixmap(8, rect, output);
        }
        else
        {
            scaleWithBlocks(rect, subsample, output, origBackground, sourceLayerRect.Clone(), output2, subSample2);
        }
    }

    /**
     * Decodes the background at a power-of-two reduction and lets PixmapScaler resize it to the
     * requested subsample.
     */
    private static void scaleWithBlocks(IntRect rect, int subsample, Pixmap output, WaveletImage origBackground, Rectangle sourceLayerRect, Pixmap[] output2, int subSample2)
    {
        // Special processing of enlargement ratios: the layer is scaled by blocks

        // determine block size
        int block = 16;
        // Halves block until subSample2*block is at most subsample; e.g. subsample 3 and
        // subSample2 1 go 16, 8, 4, 2 and stop at 2.
        while (block > 1 && subsample < subSample2 * block)
        {
            block = (block >> 1);
        }
        // determine number of blocks
        int bxmax = (sourceLayerRect.getWidth() + block - 1) / block;
        // Block counts round up so partial blocks at the right and bottom edges are counted.
        int bymax = (sourceLayerRect.getHeight() + block - 1) / block;

        // Page size divided by subsample, rounded up, i.e. the size of the output grid.
        int startingx = (sourceLayerRect.getX() + subsample - 1) / subsample;
        int startingy = (sourceLayerRect.getY() + subsample - 1) / subsample;

        // scale the blocks
        PixmapScaler scaler = new PixmapScaler(bxmax, bymax, startingx, startingy);
        // Input pixels cover subSample2*block page pixels and output pixels cover subsample, so
        // the ratio here is e.g. 2:3 for the case above.
        scaler.setHorizontalRatio(subSample2 * block, subsample);
        scaler.setVerticalRatio(subSample2 * block, subsample);

        // Only the input area needed for rect is decoded, not the whole layer.
        IntRect blockrec = scaler.getRequiredRect(rect);
        Pixmap inputBlock = origBackground.getPixmap(block, blockrec, null);

        // Writes into output when it is given, so callers can reuse a buffer.
        output2[0] = (output != null ? output : new Pixmap());
        scaler.scale(blockrec, inputBlock, rect, output2[0]);
    }

    /**
     * With a ratio other than 1, the gamma correction is applied ten times: once, then nine more
     * times in the loop.
     */
    private static void applyGamma(double scale, Pixmap bg)
    {
        // Apply gamma correction
        if (bg != null && scale != 1)
        {
            bg.applyGammaCorrection(scale);
            final int GAMMA_RADIO = 9;
            for (int i = 0; i < GAMMA_RADIO; i++)
            {
                bg.applyGammaCorrection(scale);
            }
        }
    }

    /**
     * Display gamma ratio: the requested value divided by the page's gamma, 1 when the request is
     * not positive or there is no info chunk, clamped to 0.1..10.
     */
    private static double computeScale(double scale, DjvuPage page)
    {
        PageInfoChunk chunk = page.getInfoChunk();
        double displayGamma = 1D;
        if (scale > 0 && chunk != null)
        {
            // Example: a request of 2.2 on a page with gamma 2.2 gives 1, which leaves applyGamma
            // doing nothing.
            displayGamma = scale / chunk.getGamma();
        }
        // Clamps extreme ratios, e.g. 50 becomes 10 and 0.01 becomes 0.1.
        if (displayGamma < 0.1)
        {
            displayGamma = 0.1;
        }
        else if (displayGamma > 10)
        {
            displayGamma = 10;
        }

        return displayGamma;
    }
}
