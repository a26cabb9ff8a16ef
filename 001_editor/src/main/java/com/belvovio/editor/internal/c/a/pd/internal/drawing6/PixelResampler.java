package com.belvovio.editor.internal.c.a.pd.internal.drawing6;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.PixelRegion;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.IndexedRowFilter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

/**
 * Class implements the image resizing.
 */
class PixelResampler {
    /**
     * Half-width of the resampling window, so each output pixel reads up to a 7 x 7 block of
     * source pixels (offsets -3 to 3).
     */
    private static final int KERNEL_RADIUS = 3;
    // The Lanczos' kernel
    private static final double[][] LANCZOS_KERNEL = new double[(KERNEL_RADIUS * 2) + 1][(KERNEL_RADIUS * 2) + 1];

    /**
     * Builds the 2D weights as the product of two 1D weights, one per axis, computed once for all
     * offsets in the window.
     */
    static
    {
        // fill the kernel
        for (int i = -KERNEL_RADIUS; i <= KERNEL_RADIUS; i++)
            for (int j = -KERNEL_RADIUS; j <= KERNEL_RADIUS; j++)
            {
                // Offset 0 takes weight 1 directly because the formula gives 0/0 there.
                double xWeight = (i == 0) ? 1 : ((KERNEL_RADIUS * MathUtil.sin(Math.PI * i) *
                        MathUtil.sin(Math.PI * i / KERNEL_RADIUS)) /
                        ((Math.PI * Math.PI) * i * i));

                double yWeight = (j == 0) ? 1 : ((KERNEL_RADIUS * MathUtil.sin(Math.PI * j) *
                        MathUtil.sin(Math.PI * j / KERNEL_RADIUS)) /
                        ((Math.PI * Math.PI) * j * j));

                // Offsets -3..3 are shifted by KERNEL_RADIUS to array indices 0..6.
                LANCZOS_KERNEL[i + KERNEL_RADIUS][j + KERNEL_RADIUS] = xWeight * yWeight;
            }
    }

    /**
     * Fills one tile of tileWidth x tileHeight from the cached image, resampled at the given
     * quality. Quality 0 commits the tile as createTarget made it. The tile is always disposed,
     * even when resampling or commit throws.
     */
    static public void paintTile(CachedRasterImage imageContainer, int tileWidth, int tileHeight, int resizeQuality) {
        // Create the target tile to save the resizing result
        PixelRegion target = imageContainer.createTarget(tileWidth, tileHeight);

        try {
            // Check quality degree (0 means no resampling)
            if (resizeQuality != 0) {
                PixelWriter filter = new PixelWriter(target);

                // The resampler pushes its output rows to PixelWriter, which writes them into
                // target.
                Resampler resampler = Resampler.create(resizeQuality, imageContainer.getWidth(), imageContainer.getHeight(), tileWidth, tileHeight, filter);
                // Every frame of the source image is passed, using the frame count of the wrapped
                // image.
                imageContainer.applyResampler(imageContainer.getImage().getFrameCount(), resampler);
            }

            // Commit is reached only when resampling finished without an exception.
            target.commit();
        } finally {
            if (target != null) {
                target.dispose();
            }
        }
    }

    /**
     * Resize image data to the desired size by the {@code resizeQuality} parameter value.
     * @param data The image raw data to resize
     * @param width Current image width
     * @param height Current image height
     * @param toWidth Desired image width
     * @param toHeight Desired image height
     * @param resizeQuality Required quality for the resizing
     * @return The resized image data
     */
    public static int[] resize(int[] data, int width, int height, int toWidth, int toHeight, int resizeQuality) {
        int[] targetData;

        // Codes 1-5 place the source unscaled at an anchor, 6 and 7 scale it, and any other value
        // throws. Code 0 returns a fresh toWidth*toHeight buffer without copying any source data.
        switch (resizeQuality) {
            case 0: // no resize
                targetData = IntArrayAllocator.allocate(toWidth * toHeight);
                break;

            case 1: // upper left
            case 2: // upper right
            case 3: // bottom right
            case 4: // bottom left
            case 5: // center
                targetData = placePixels(data, width, height, toWidth, toHeight, resizeQuality);
                break;

            case 6: // Lanczos resampling
                targetData = resizeLanczos(data, width, height, toWidth, toHeight);
                break;

            case 7: // nearest neighbour resampling
                targetData = resizeNearest(data, width, height, toWidth, toHeight);
                break;

            default:
                throw new ArgumentOutOfRangeException("resizeType", "The resize type is not supported.");
        }

        return targetData;
    }

    /**
     * Place the source image to the target image data with the desired placement.
     * @param data Source image raw data
     * @param width Current image width
     * @param height Current image height
     * @param toWidth Desired image width
     * @param toHeight Desired image height
     * @param positionType Alignment type
     * @return The aligned image data
     */
    private static int[] placePixels(int[] data, int width, int height, int toWidth, int toHeight, int positionType) {
        // Only the overlap is copied: a larger source is cropped and a smaller one is placed
        // inside the target. For example, width 10 into toWidth 6 copies 6 columns.
        int copyWidth = MathUtil.min(width, toWidth);
        int copyHeight = MathUtil.min(height, toHeight);

        int srcLeft;
        int srcTop;
        int dstLeft;
        int dstTop;

        switch (positionType) {
            case 1: // upper left
                srcLeft = 0;
                srcTop = 0;

                dstLeft = 0;
                dstTop = 0;
                break;

            case 2: // upper right
                srcLeft = width - copyWidth;
                srcTop = 0;

                dstLeft = toWidth - copyWidth;
                dstTop = 0;
                break;

            case 4: // bottom left
                srcLeft = 0;
                srcTop = height - copyHeight;

                dstLeft = 0;
                dstTop = toHeight - copyHeight;
                break;

            case 3: // bottom right
                srcLeft = width - copyWidth;
                srcTop = height - copyHeight;

                dstLeft = toWidth - copyWidth;
                dstTop = toHeight - copyHeight;
                break;

            case 5: // center
                // Integer division puts the odd extra pixel on the right or bottom. For example,
                // width 10 into toWidth 6 centered gives srcLeft 2 and dstLeft 0, while width 4
                // into 10 gives srcLeft 0 and dstLeft 3.
                srcLeft = (width - copyWidth) / 2;
                srcTop = (height - copyHeight) / 2;

                dstLeft = (toWidth - copyWidth) / 2;
                dstTop = (toHeight - copyHeight) / 2;
                break;

            default:
                throw new ArgumentOutOfRangeException("resizeType", "The resize type is not supported.");
        }

        // Target pixels outside the copied area keep whatever values the allocator returns.
        int[] targetData = IntArrayAllocator.allocate(toWidth * toHeight);

        for (int y = 0; y < copyHeight; y++)
            for (int x = 0; x < copyWidth; x++)
                targetData[(x + dstLeft) + ((y + dstTop) * toWidth)] = data[(x + srcLeft) + ((y + srcTop) * width)];

        return targetData;
    }

    /**
     * Resize the ARGB image data with the Lanczos method.
     * @param pixels Source image raw data
     * @param width Current image width
     * @param height Current image height
     * @param toWidth Desired image width
     * @param toHeight Desired image height
     * @return The resized image data
     */
    private static int[] resizeLanczos(int[] pixels, int width, int height, int toWidth, int toHeight) {
        if (pixels == null) {
            throw new ArgumentNullException("pixels");
        }

        if (pixels.length != (width * height)) {
            throw new ArgumentOutOfRangeException("pixels", "The pixels length should be equal to the width*height");
        }

        // Scale is target/source, and the inverted scale maps a target pixel back to the source.
        // For example, width 100 to 50 gives an inverted scale of 2, so dstX 10 centers on source
        // column (int)(2*10.5) = 21.
        double scaleX = (double) toWidth / (double) width;
        double scaleY = (double) toHeight / (double) height;

        double invertedScaleX = 1 / scaleX;
        double invertedScaleY = 1 / scaleY;

        // Channel sums are kept separately, and pTotals holds the sum of the weights actually
        // used, for normalisation.
        double[][] aTotals = new double[toHeight][toWidth];
        double[][] rTotals = new double[toHeight][toWidth];
        double[][] gTotals = new double[toHeight][toWidth];
        double[][] bTotals = new double[toHeight][toWidth];

        double[][] pTotals = new double[toHeight][toWidth];

        // Process the image
        for (int dstX = 0; dstX < toWidth; dstX++) {
            for (int dstY = 0; dstY < toHeight; dstY++) {

                int srcCenterX = (int) (invertedScaleX * (dstX + 0.5));
                int srcCenterY = (int) (invertedScaleY * (dstY + 0.5));

                for (int x = -KERNEL_RADIUS; x <= KERNEL_RADIUS; x++) {
                    for (int y = -KERNEL_RADIUS; y <= KERNEL_RADIUS; y++) {

                        int currentX = srcCenterX + x;
                        int currentY = srcCenterY + y;

                        // Neighbours outside the source are skipped and their weight is left out
                        // of pTotals, so edge pixels are averaged over fewer samples.
                        if (currentX < 0 || currentX >= width || currentY < 0 || currentY >= height)
                            continue;

                        double currentWeight = LANCZOS_KERNEL[x + KERNEL_RADIUS][y + KERNEL_RADIUS];
                        pTotals[dstY][dstX] += currentWeight;

                        int sourcePixel = pixels[currentX + (currentY * width)];
                        int aVal = (sourcePixel >> 24);
                        int rVal = (sourcePixel >> 16) & 0xFF;
                        int gVal = (sourcePixel >> 8) & 0xFF;
                        int bVal = (sourcePixel) & 0xFF;

                        rTotals[dstY][dstX] += currentWeight * rVal;
                        gTotals[dstY][dstX] += currentWeight * gVal;
                        bTotals[dstY][dstX] += currentWeight * bVal;
                        aTotals[dstY][dstX] += currentWeight * aVal;
                    }
                }
            }
        }

        int[] targetPixels = IntArrayAllocator.allocate(toHeight * toWidth);

        for (int x = 0; x < toWidth; x++) {
            for (int y = 0; y < toHeight; y++) {
                // Adding 0.5 before the int cast rounds non-negative results to nearest.
                int targetR = (int)((rTotals[y][x] / pTotals[y][x]) + 0.5);
                int targetG = (int)((gTotals[y][x] / pTotals[y][x]) + 0.5);
                int targetB = (int)((bTotals[y][x] / pTotals[y][x]) + 0.5);
                int targetA = (int)((aTotals[y][x] / pTotals[y][x]) + 0.5);

                // Weighted averages can fall outside 0..255, so each channel is clamped before
                // packing.
                targetA = (targetA > 255) ? 255 : (targetA < 0) ? 0 : targetA;
                targetR = (targetR > 255) ? 255 : (targetR < 0) ? 0 : targetR;
                targetG = (targetG > 255) ? 255 : (targetG < 0) ? 0 : targetG;
                targetB = (targetB > 255) ? 255 : (targetB < 0) ? 0 : targetB;

                int rgbValue = ImageHelper.toColor(ImageHelper.fromArgb(targetA, targetR, targetG, targetB));
                targetPixels[x + (y * toWidth)] = rgbValue;
            }
        }

        return targetPixels;
    }

    /**
     * Resize the ARGB image data with the nearest neighbours method.
     * @param pixels Source image raw data
     * @param width Current image width
     * @param height Current image height
     * @param toWidth Desired image width
     * @param toHeight Desired image height
     * @return Resized image data
     */
    private static int[] resizeNearest(int[] pixels, int width, int height, int toWidth, int toHeight) {
        if (pixels == null) {
            throw new ArgumentNullException("pixels");
        }

        if (pixels.length != (width * height)) {
            throw new ArgumentOutOfRangeException("pixels", "The pixels length should be equal to the width*height");
        }

        double scaleX = (double) toWidth / (double) width;
        double scaleY = (double) toHeight / (double) height;
        double invertedScaleX = 1 / scaleX;
        double invertedScaleY = 1 / scaleY;

        int[] targetPixels = IntArrayAllocator.allocate(toWidth * toHeight);

        for (int x = 0; x < toWidth; x++) {
            for (int y = 0; y < toHeight; y++) {

                // Samples the source at the mapped center of each target pixel. For example, width
                // 4 to 2 reads columns 1 and 3. The largest value is width - invertedScaleX/2, so
                // the index stays below width.
                int targetX = (int) (invertedScaleX * (x + 0.5));
                int targetY = (int) (invertedScaleY * (y + 0.5));

                int rgbValue = pixels[targetX + (targetY * width)];
                targetPixels[x + (y * toWidth)] = rgbValue;
            }
        }

        return targetPixels;
    }

    /**
     * {@link IndexedRowFilter} implementation to transfer the resampled
     * image data to the temporary tile used as the cache data.
     */
    private static class PixelWriter implements IndexedRowFilter {
        private final PixelRegion target;

        public PixelWriter(PixelRegion target) {
            this.target = target;
        }

        @Override
        public void filter(Rectangle2 areaRect, int[] data, Point2 loction, Point2 anchor) {
            // Passes copies of the area and both points rather than the caller's objects.
            target.write(data, areaRect.copy(), loction.copy(), anchor.copy());
        }
    }
}
