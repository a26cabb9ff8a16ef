/*
 * Static helpers that turn a segmentation result into output images: they keep or replace pixels
 * by a per-pixel label or by a black-marked companion image, render label masks, and clip an image
 * to a vector path. Raster work goes block by block: fitBlockSize picks the largest block the
 * memory check allows, blocks are visited column by column and row by row, and blocks in the last
 * column or row are clipped to the image. Four of the six image producers end with an Inpainter
 * feathering pass over the whole result, using the background replacement color, when the options
 * are GraphCutMaskingOptions with a positive feathering radius.
 */
package com.belvovio.editor.internal.imaging.masking;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.i.Graphics;
import com.belvovio.editor.internal.c.a.i.GraphicsPath;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.Region;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.c.a.i.imageoptions.TiffOptions;
import com.belvovio.editor.internal.c.a.i.internal.arrays.BandKind;
import com.belvovio.editor.internal.c.a.i.internal.masking.Inpainter;
import com.belvovio.editor.internal.c.a.i.internal.memory.MemoryChecker;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.masking.options.GraphCutMaskingOptions;
import com.belvovio.editor.internal.c.a.i.masking.options.MaskingOptions;

public final class MaskingUtils {
    /**
     * Not instantiable; every member is static.
     */
    private MaskingUtils() {
    }

    /**
     * Works in place on image: a pixel is replaced with the background replacement color wherever
     * the pixel at the same position in tmpImg is black. Both images are read with the same block
     * rectangles, so pixels are matched by position.
     */
    public static void applyBackgroundReplacement(RasterImage image, RasterImage tmpImg, MaskingOptions options) {
        int argb = options.getBackgroundReplacementColor().toArgb();
        Size blockSize = fitBlockSize(image.getSize(), 4);
        Rectangle bounds = new Rectangle(0, 0, image.getWidth(), image.getHeight());
        // Block counts round up: a 10-pixel width with 4-pixel blocks gives 3 columns, and the
        // last one starts at x = 8.
        int numCols = BlockMath.ceilDiv(image.getWidth(), blockSize.getWidth());
        int numRows = BlockMath.ceilDiv(image.getHeight(), blockSize.getHeight());
        int defaultBlockPixels = blockSize.getWidth() * blockSize.getHeight();

        for (int col = 0; col < numCols; ++col) {
            for (int row = 0; row < numRows; ++row) {
                Rectangle blockArea = new Rectangle(col * blockSize.getWidth(), row * blockSize.getHeight(), blockSize.getWidth(), blockSize.getHeight());
                int blockPixels = defaultBlockPixels;
                // Only blocks in the last column or row can overhang the image. Intersecting trims
                // them, so the x = 8 block above becomes 2 wide, and the pixel count is recomputed
                // so the loop stays inside the loaded arrays.
                if (col == numCols - 1 || row == numRows - 1) {
                    blockArea.intersect(bounds);
                    blockPixels = blockArea.getWidth() * blockArea.getHeight();
                }

                int[] blockPixelsArray = image.loadArgb32Pixels(blockArea);
                int[] tmpBlockPixelsArray = tmpImg.loadArgb32Pixels(blockArea);
                boolean changed = false;

                for (int p = 0; p < blockPixels; ++p) {
                    // The 0xFFFFFF mask keeps only the color bits, so a black tmpImg pixel marks
                    // background whatever its alpha.
                    if ((tmpBlockPixelsArray[p] & 16777215) == 0) {
                        blockPixelsArray[p] = argb;
                        changed = true;
                    }
                }

                // Blocks with no replaced pixel are not written back.
                if (changed) {
                    image.saveArgb32Pixels(blockArea, blockPixelsArray);
                }
            }
        }

        // Feathering runs after all blocks are written, over the full image bounds.
        GraphCutMaskingOptions graphCutOptions = TypeHelper.as(options, GraphCutMaskingOptions.class);
        if (graphCutOptions != null && graphCutOptions.getFeatheringRadius() > 0) {
            Inpainter.fillColorRegion(image, image, graphCutOptions.getFeatheringRadius(), image.getBounds(), options.getBackgroundReplacementColor());
        }

    }

    /**
     * Builds a new image the size of region from tmpImg's pixels inside region. Every pixel whose
     * label differs from backgroundLabel gets the replacement color, so only background-labelled
     * pixels keep their source color.
     */
    public static RasterImage fillMaskedRegion(MaskingOptions options, Rectangle region, BandKind bandKind, int backgroundLabel, RasterImage tmpImg) {
        RasterImage image = (RasterImage) Image.create(options.getExportOptions(), region.getWidth(), region.getHeight());
        Size blockSize = fitBlockSize(region.getSize(), 4);
        Rectangle regionBounds = new Rectangle(0, 0, region.getWidth(), region.getHeight());
        int numCols = BlockMath.ceilDiv(region.getWidth(), blockSize.getWidth());
        int numRows = BlockMath.ceilDiv(region.getHeight(), blockSize.getHeight());
        int defaultBlockPixels = blockSize.getWidth() * blockSize.getHeight();
        // Label index of the current block's first pixel; labels are read in the same block order
        // that the loops visit.
        int pixIndex = 0;
        int replacementColor = options.getBackgroundReplacementColor().toArgb();

        for (int col = 0; col < numCols; ++col) {
            for (int row = 0; row < numRows; ++row) {
                Rectangle blockArea = new Rectangle(col * blockSize.getWidth(), row * blockSize.getHeight(), blockSize.getWidth(), blockSize.getHeight());
                int blockPixels = defaultBlockPixels;
                if (col == numCols - 1 || row == numRows - 1) {
                    // regionBounds sits at the origin, so blockArea stays in output coordinates;
                    // the read below shifts it by region's offset.
                    blockArea.intersect(regionBounds.Clone());
                    blockPixels = blockArea.getWidth() * blockArea.getHeight();
                }

                // For a region at (50, 20), the block at (0, 0) reads tmpImg starting at (50, 20).
                int[] pixData = tmpImg.loadArgb32Pixels(new Rectangle(blockArea.getX() + region.getX(), blockArea.getY() + region.getY(), blockArea.getWidth(), blockArea.getHeight()));

                for (int pix = 0; pix < blockPixels; ++pix) {
                    if (bandKind.getLabel(pixIndex + pix) != backgroundLabel) {
                        pixData[pix] = replacementColor;
                    }
                }

                image.saveArgb32Pixels(blockArea, pixData);
                // Steps by the full block size for every block, clipped edge blocks included, so
                // the label layout holds a full block's slots per block.
                pixIndex += defaultBlockPixels;
            }
        }

        GraphCutMaskingOptions graphCutOptions = TypeHelper.as(options, GraphCutMaskingOptions.class);
        if (graphCutOptions != null && graphCutOptions.getFeatheringRadius() > 0) {
            Inpainter.fillColorRegion(image, image, graphCutOptions.getFeatheringRadius(), image.getBounds(), options.getBackgroundReplacementColor());
        }

        return image;
    }

    /**
     * Renders labels into a new image the size of region: pixels whose label equals filterLabel
     * get filterColor, and all others get the background replacement color.
     */
    public static RasterImage renderLabelMask(MaskingOptions options, Rectangle region, BandKind bandKind, int filterLabel, int filterColor) {
        RasterImage image = (RasterImage) Image.create(options.getExportOptions(), region.getWidth(), region.getHeight());
        // Moves region to the origin so that intersecting edge blocks with it uses the new image's
        // coordinates.
        region.offset(-region.getX(), -region.getY());
        Size blockSize = fitBlockSize(region.getSize(), 4);
        int numCols = BlockMath.ceilDiv(region.getWidth(), blockSize.getWidth());
        int numRows = BlockMath.ceilDiv(region.getHeight(), blockSize.getHeight());
        int defaultBlockPixels = blockSize.getWidth() * blockSize.getHeight();
        // One buffer serves every block; a clipped edge block fills only its first blockPixels
        // entries.
        int[] blockData = new int[defaultBlockPixels];
        int pixIndex = 0;
        int backgroundColor = options.getBackgroundReplacementColor().toArgb();

        for (int col = 0; col < numCols; ++col) {
            for (int row = 0; row < numRows; ++row) {
                Rectangle blockArea = new Rectangle(col * blockSize.getWidth(), row * blockSize.getHeight(), blockSize.getWidth(), blockSize.getHeight());
                int blockPixels = defaultBlockPixels;
                if (col == numCols - 1 || row == numRows - 1) {
                    blockArea.intersect(region);
                    blockPixels = blockArea.getWidth() * blockArea.getHeight();
                }

                for (int pix = 0; pix < blockPixels; ++pix) {
                    blockData[pix] = bandKind.getLabel(pixIndex + pix) == filterLabel ? filterColor : backgroundColor;
                }

                image.saveArgb32Pixels(blockArea, blockData);
                pixIndex += defaultBlockPixels;
            }
        }

        GraphCutMaskingOptions gcOptions = TypeHelper.as(options, GraphCutMaskingOptions.class);
        if (gcOptions != null && gcOptions.getFeatheringRadius() > 0) {
            Inpainter.fillColorRegion(image, image, gcOptions.getFeatheringRadius(), image.getBounds(), options.getBackgroundReplacementColor());
        }

        return image;
    }

    /**
     * Works like renderLabelMask but is sized by the options' masking area. It writes opaque white
     * for filterLabel and 0 (transparent black) elsewhere, with no feathering pass.
     */
    public static RasterImage createLabelMask(MaskingOptions options, BandKind bandKind, int filterLabel) {
        // Cloned, so moving it to the origin leaves the options' masking area as it was.
        Rectangle region = options.getMaskingArea().Clone();
        region.offset(-region.getX(), -region.getY());
        RasterImage image = (RasterImage) Image.create(options.getExportOptions(), region.getWidth(), region.getHeight());
        Size blockSize = fitBlockSize(region.getSize(), 4);
        int numCols = BlockMath.ceilDiv(region.getWidth(), blockSize.getWidth());
        int numRows = BlockMath.ceilDiv(region.getHeight(), blockSize.getHeight());
        int defaultBlockPixels = blockSize.getWidth() * blockSize.getHeight();
        int[] blockData = new int[defaultBlockPixels];
        int pixIndex = 0;
        int filterColor = Color.getWhite().toArgb();
        int backgroundColor = 0;

        for (int col = 0; col < numCols; ++col) {
            for (int row = 0; row < numRows; ++row) {
                Rectangle blockArea = new Rectangle(col * blockSize.getWidth(), row * blockSize.getHeight(), blockSize.getWidth(), blockSize.getHeight());
                int blockPixels = defaultBlockPixels;
                if (col == numCols - 1 || row == numRows - 1) {
                    blockArea.intersect(region);
                    blockPixels = blockArea.getWidth() * blockArea.getHeight();
                }

                for (int pix = 0; pix < blockPixels; ++pix) {
                    blockData[pix] = bandKind.getLabel(pixIndex + pix) == filterLabel ? filterColor : backgroundColor;
                }

                image.saveArgb32Pixels(blockArea, blockData);
                pixIndex += defaultBlockPixels;
            }
        }

        return image;
    }

    /**
     * Draws img into a new image the size of areaToExtract, keeping only pixels inside the path,
     * or outside it when outside is true. Everything else keeps the background color from the
     * clear.
     */
    public static Image clipImageToPath(MaskingOptions options, Rectangle areaToExtract, Image img, GraphicsPath path, boolean outside) {
        Image result = Image.create(options.getExportOptions(), areaToExtract.getWidth(), areaToExtract.getHeight());
        Graphics graphics = new Graphics(result);
        graphics.setInterpolationMode(7);
        graphics.setSmoothingMode(4);
        // The clear comes before any clip is set, so the whole result starts as background.
        graphics.clear(options.getBackgroundReplacementColor());
        if (outside) {
            // For outside, the clip is the full result area minus the path. The path is taken in
            // result coordinates, whose origin is the area's top-left corner.
            graphics.setClip(new Region(new Rectangle(Point.getEmpty(), areaToExtract.getSize())));
            graphics.getClip().exclude(path);
        } else {
            graphics.setClip(new Region(path));
        }

        // Drawing at minus the area's origin puts the area's top-left pixel at (0, 0): for an area
        // at (30, 40), img is drawn at (-30, -40).
        graphics.drawImage(img, new Point(-areaToExtract.getX(), -areaToExtract.getY()));
        result.save();
        GraphCutMaskingOptions graphCutOptions = TypeHelper.as(options, GraphCutMaskingOptions.class);
        if (graphCutOptions != null && graphCutOptions.getFeatheringRadius() > 0) {
            // Feathering works on raster pixels, so a result that is not a RasterImage skips it.
            RasterImage raster = TypeHelper.as(result, RasterImage.class);
            if (raster != null) {
                Inpainter.fillColorRegion(raster, raster, graphCutOptions.getFeatheringRadius(), raster.getBounds(), options.getBackgroundReplacementColor());
            }
        }

        return result;
    }

    /**
     * Makes a mask the size of the options' masking area, white inside the path, or outside it
     * when outside is true.
     */
    public static Image createPathMask(MaskingOptions options, GraphicsPath path, boolean outside) {
        Size maskingSize = options.getMaskingArea().getSize();
        Image mask = Image.create(options.getExportOptions(), maskingSize.getWidth(), maskingSize.getHeight());
        Graphics graphics = new Graphics(mask);
        graphics.setInterpolationMode(5);
        graphics.setSmoothingMode(3);
        if (outside) {
            graphics.setClip(new Region(new Rectangle(Point.getEmpty(), maskingSize)));
            graphics.getClip().exclude(path);
        } else {
            graphics.setClip(new Region(path));
        }

        // The clear runs after the clip is set, so only the clipped region turns white and the
        // rest keeps the new image's initial content.
        graphics.clear(Color.getWhite());
        mask.save();
        return mask;
    }

    // Halves the block (height first, then width) until a buffer of that size can be allocated.
    public static Size fitBlockSize(Size size, int maxSupportedBandsCount) {
        // A 1x1 block is returned without a memory check, which ends the recursion.
        if (size.getWidth() == 1 && size.getHeight() == 1) {
            return size.Clone();
        } else {
            try {
                // Requests bands times width times height. For 1000x1000 with 4 bands that is
                // 4,000,000; each failure retries with 1000x500, then 1000x250, and so on down to
                // height 1, after which the width is halved.
                MemoryChecker.ensureAvailable((long) maxSupportedBandsCount * (long) size.getWidth() * (long) size.getHeight(), 0);
                return size.Clone();
            } catch (OutOfMemoryError error) {
                if (size.getHeight() > 1) {
                    // ceilDiv rounds up, so a height of 5 becomes 3 and never reaches 0.
                    return fitBlockSize(new Size(size.getWidth(), BlockMath.ceilDiv(size.getHeight(), 2)), maxSupportedBandsCount);
                } else {
                    return fitBlockSize(new Size(BlockMath.ceilDiv(size.getWidth(), 2), size.getHeight()), maxSupportedBandsCount);
                }
            }
        }
    }

    /**
     * Row-major index: col 3, row 2 in a width-10 image gives 3 + 2 * 10 = 23.
     */
    public static int toPixelIndex(int col, int width, int row) {
        return col + row * width;
    }

    // Weighted brightness of the color, scaled by its alpha.
    public static double luminance(int argb) {
        // The weights sum to 1, so opaque white gives 255 and any fully transparent color gives 0.
        // Opaque pure green gives 0.53 * 255 = 135.15.
        return (0.36D * (double) (argb >> 16 & 255) + 0.53D * (double) (argb >> 8 & 255) + 0.11D * (double) (argb & 255)) * (double) (argb >> 24 & 255) / 255.0D;
    }

    /**
     * Output options with one bit per sample.
     */
    public static ImageOptionsBase createTiffOptions() {
        TiffOptions options = new TiffOptions(7);
        options.setPhotometric(1);
        options.setBitsPerSample(new int[]{1});
        return options;
    }
}
