/*
 * Blurs a raster bitmap in place, either one byte channel or all channels, using a sequence of
 * box-blur passes (at most five run, however large the iteration count is). blurChannel and
 * blurBitmap check their arguments, lock the whole bitmap, copy its bytes into a local array,
 * unpack them into int planes, run the passes, clamp the results back into bytes, copy them back
 * and unlock. computeKernelSizes turns the radius and iteration count into odd box widths. Each
 * pass averages horizontally and then vertically with a sliding window, treating pixels beyond the
 * border as copies of the edge pixel. Passes alternate between two buffers of the same size, so
 * input arrays are overwritten as scratch.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ImageBase;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.imaging3.RawBitmap;
import com.belvovio.editor.internal.globalization.MathHelper;

/**
 * Holds only static methods and keeps no state between calls; each call allocates its own int
 * planes of width × height entries.
 */
class BitmapBlur {
    /**
     * Blur bitmap Red, Green, Blue or Alpha(if available) channel
     *
     * @param bitmap         Bitmap to be filtered.
     * @param blurRadius     Blur radius.
     * @param blurIterations Filter will be applied this number of times
     * @param channelIndex   Defines which channel should be blurred. 0 - Blue, 1 - Green, 2 - Red, 3 - Alpha
     */
    public static void blurChannel(RasterBitmap bitmap, double blurRadius, int blurIterations, int channelIndex) {
        if (bitmap == null) {
            throw new ArgumentNullException("bitmap cannot null.");
        }

        if (blurRadius < 0) {
            throw new ArgumentException("blurRadius cannot be negative.");
        }

        if (blurIterations <= 0) {
            throw new ArgumentException("blurringIteration cannot be zero or negative.");
        }

        if (bitmap.getPixelFormat() != 2498570 && bitmap.getPixelFormat() != 137224) {
            throw new ArgumentException("bitmap should have PixelFormat:Format32bppArgb or Format24bppRgb.");
        }

        // Only index 3 is checked against the format; for other indexes the caller must pass a
        // byte offset that lies inside one pixel.
        if (channelIndex == 3 && !ImageBase.hasAlpha(bitmap.getPixelFormat())) {
            throw new ArgumentException("bitmap doesn't contain alpha channel.");
        }

        // Written as !(blurRadius > 0), so a NaN radius, which passes the negative check, also
        // returns here; a zero radius or an empty bitmap returns before anything is locked,
        // leaving the pixels untouched.
        if (!(blurRadius > 0) || bitmap.getWidth32() == 0 || bitmap.getHeight20() == 0) {
            return;
        }

        int bmpHeight = bitmap.getHeight20();
        int bmpWidth = bitmap.getWidth32();
        // The shift divides bits per pixel by 8: 32 bits gives a 4-byte step and 24 bits a 3-byte
        // step.
        int bytesPerPixel = ImageBase.getBitsPerPixel(bitmap.getPixelFormat()) >> 3;
        int pixelCount = bmpHeight * bmpWidth;

        int[] workingBlurredPixels = new int[pixelCount];
        RawBitmap rawBitmap = bitmap.lockRegion(new Rectangle2(0, 0, bmpWidth, bmpHeight), 3, bitmap.getPixelFormat());
        // The absolute value is taken so that a negative stride still gives a positive byte
        // length; the pixels are edited in this local copy, not through the handle.
        int requiredSize = bmpHeight * MathHelper.abs(rawBitmap.getStride());
        byte[] pixels = new byte[requiredSize];
        System.arraycopy(rawBitmap.getPixelData().getHandle().getTarget(), 0, pixels, 0, requiredSize);

        // Starts at the channel's byte offset and moves one pixel per step, reading rows as if
        // packed back to back; with 4 bytes per pixel and channelIndex 2 it reads bytes 2, 6, 10
        // and so on.
        int pixIdx = channelIndex;
        for (int i = 0; i < pixelCount; i++) {
            // & 0xFF turns the signed byte into 0..255, so the byte -1 becomes 255.
            workingBlurredPixels[i] = pixels[pixIdx] & 0xFF;
            pixIdx += bytesPerPixel;
        }

        // Second buffer for the passes; the passes also overwrite workingBlurredPixels, using it
        // as scratch.
        int[] resultBlurredPixels = new int[workingBlurredPixels.length];


        // Kernel widths come from the same radius and iteration count that are passed along, and
        // blurPixelsWithKernels checks both again.
        blurPixelsWithKernels(workingBlurredPixels, resultBlurredPixels, bmpWidth, bmpHeight, blurRadius, blurIterations,
                computeKernelSizes(blurRadius, blurIterations));

        pixIdx = channelIndex;
        for (int i = 0; i < pixelCount; i++) {
            // Clamps to 0..255 before the narrowing cast, because (byte) keeps only the low 8 bits
            // and 256 would wrap to 0. Only this channel's bytes change; the other channels keep
            // their copied values.
            pixels[pixIdx] = (byte) (resultBlurredPixels[i] > 255 ? 255 : resultBlurredPixels[i] < 0 ? 0 : resultBlurredPixels[i]);
            pixIdx += bytesPerPixel;
        }

        // Puts the edited bytes back into the locked buffer, then releases the lock.
        System.arraycopy(pixels, 0, rawBitmap.getPixelData().getHandle().getTarget(), 0, requiredSize);
        bitmap.unlockRegion(rawBitmap);
    }

    /**
     * Blur full bitmap
     *
     * @param bitmap         Bitmap to be filtered.
     * @param blurRadius     Blur radius.
     * @param blurIterations Filter will be applied this number of times
     */
    public static void blurBitmap(RasterBitmap bitmap, double blurRadius, int blurIterations) {
        if (bitmap == null) {
            throw new ArgumentNullException("bitmap cannot null.");
        }

        if (blurRadius < 0) {
            throw new ArgumentException("blurRadius cannot be negative.");
        }

        if (blurIterations <= 0) {
            throw new ArgumentException("blurringIteration cannot be zero or negative.");
        }

        if (bitmap.getPixelFormat() != 2498570 && bitmap.getPixelFormat() != 137224) {
            throw new ArgumentException("bitmap should have PixelFormat:Format32bppArgb or Format24bppRgb.");
        }
        // Same early exit as in blurChannel, a NaN radius included.
        if (!(blurRadius > 0) || bitmap.getWidth32() == 0 || bitmap.getHeight20() == 0) {
            return;
        }

        // Alpha is decided here by the bit count instead of ImageBase.hasAlpha: 32 bits or more
        // means a fourth byte is read and written for each pixel.
        boolean hasAlpha = ImageBase.getBitsPerPixel(bitmap.getPixelFormat()) >= 32;

        int pixelCount = bitmap.getWidth32() * bitmap.getHeight20();
        // For a format without alpha, this plane stays all zeros; it is blurred along with the
        // others but never written back.
        int[] alpha = new int[pixelCount];
        int[] red = new int[pixelCount];
        int[] green = new int[pixelCount];
        int[] blue = new int[pixelCount];
        RawBitmap rawBitmap = bitmap.lockRegion(new Rectangle2(0, 0, bitmap.getWidth32(), bitmap.getHeight20()), 3, bitmap.getPixelFormat());
        int requiredSize = bitmap.getHeight20() * MathHelper.abs(rawBitmap.getStride());
        byte[] pixels = new byte[requiredSize];
        System.arraycopy(rawBitmap.getPixelData().getHandle().getTarget(), 0, pixels, 0, requiredSize);

        // Bytes are unpacked in blue, green, red, alpha order, and pixIdx advances 3 or 4 per
        // pixel depending on hasAlpha.
        int pixIdx = 0;
        for (int i = 0; i < pixelCount; i++) {
            blue[i] = pixels[pixIdx++] & 0xFF;
            green[i] = pixels[pixIdx++] & 0xFF;
            red[i] = pixels[pixIdx++] & 0xFF;
            if (hasAlpha) {
                alpha[i] = pixels[pixIdx++] & 0xFF;
            }
        }

        int[] alphaResultPixels = new int[red.length];
        int[] redResultPixels = new int[red.length];
        int[] greenResultPixels = new int[green.length];
        int[] blueResultPixels = new int[blue.length];


        // One kernel list serves all four planes, so every channel gets identical passes.
        int[] kernels = computeKernelSizes(blurRadius, blurIterations);

        // Both arrays use the order alpha, red, green, blue, and they must match, because each
        // pass pairs source[i] with target[i].
        int[][] channels = {alpha, red, green, blue};
        int[][] resultChannels = {alphaResultPixels, redResultPixels, greenResultPixels, blueResultPixels};
        blurChannelsWithKernels(channels,
                resultChannels,
                bitmap.getWidth32(),
                bitmap.getHeight20(),
                blurRadius,
                blurIterations,
                kernels
        );
        // The planes are read back from resultChannels because boxBlurChannelsPass puts a fresh
        // clone into each target slot. The result arrays allocated above therefore never receive
        // the output.
        alphaResultPixels = resultChannels[0];
        redResultPixels = resultChannels[1];
        greenResultPixels = resultChannels[2];
        blueResultPixels = resultChannels[3];


        pixIdx = 0;

        // Uses the same clamping and the same B, G, R, optional A byte order as the unpacking
        // loop, so the byte layout comes back unchanged.
        for (int i = 0; i < pixelCount; i++) {
            pixels[pixIdx++] = (byte) (blueResultPixels[i] > 255 ? 255 : blueResultPixels[i] < 0 ? 0 : blueResultPixels[i]);
            pixels[pixIdx++] = (byte) (greenResultPixels[i] > 255 ? 255 : greenResultPixels[i] < 0 ? 0 : greenResultPixels[i]);
            pixels[pixIdx++] = (byte) (redResultPixels[i] > 255 ? 255 : redResultPixels[i] < 0 ? 0 : redResultPixels[i]);
            if (hasAlpha) {
                pixels[pixIdx++] = (byte) (alphaResultPixels[i] > 255 ? 255 : alphaResultPixels[i] < 0 ? 0 : alphaResultPixels[i]);
            }
        }
        System.arraycopy(pixels, 0, rawBitmap.getPixelData().getHandle().getTarget(), 0, requiredSize);
        bitmap.unlockRegion(rawBitmap);
    }


    /**
     * Convolves pixels by a sequence of box blur filters (at most 5). Filters are applied sequentially.
     */
    public static void blurPixels(int[] source, int[] target, int width, int height, double radius, int iterations) {
        // Entry point that works out the kernel widths itself; both arrays must hold width ×
        // height values, and source is overwritten as scratch.
        int[] kernels = computeKernelSizes(radius, iterations);
        blurPixelsWithKernels(source, target, width, height, radius, iterations, kernels);
    }

    /**
     * Convolves pixels by a sequence of box blur filters (at most 5). Filters are applied sequentially.
     */
    private static void blurPixelsWithKernels(int[] source, int[] target, int width, int height, double radius, int iterations, int[] kernels) {
        if (radius < 0) {
            throw new ArgumentException("blurRadius cannot be negative.");
        }
        if (iterations <= 0) {
            throw new ArgumentException("blurringIteration cannot be zero or negative.");
        }
        // A zero radius leaves both arrays as they are. Each box width k becomes a pass radius of
        // (k - 1) / 2, so width 9 gives radius 4, a 9-pixel window. kernels needs at least
        // min(iterations, 5) entries.
        if (radius > 0) {
            // A pass runs only when k - 1 < width, that is, when its window fits within a row,
            // which keeps the horizontal leading loop inside the row.
            if (iterations >= 1 && (kernels[0] - 1 < width))
                boxBlurPass(source, target, width, height, (kernels[0] - 1) / 2);
            // The arguments are swapped, so this pass reads the first pass's output from target
            // and leaves its own in source; passes three and four continue this alternation.
            if (iterations >= 2 && (kernels[1] - 1 < width))
                boxBlurPass(target, source, width, height, (kernels[1] - 1) / 2);
            if (iterations >= 3 && (kernels[2] - 1 < width))
                boxBlurPass(source, target, width, height, (kernels[2] - 1) / 2);
            if (iterations >= 4 && (kernels[3] - 1 < width))
                boxBlurPass(target, source, width, height, (kernels[3] - 1) / 2);
            if (iterations >= 5 && (kernels[4] - 1 < width))
                boxBlurPass(target, source, width, height, (kernels[4] - 1) / 2);
        }
    }

    /**
     * Convolves pixels by a sequence of box blur filters (at most 5). Filters are applied sequentially.
     */
    public static void blurChannelsWithKernels(int[][] source, int[][] target, int width, int height, double radius, int iterations, int[] kernels) {
        if (radius < 0) {
            throw new ArgumentException("blurRadius cannot be negative.");
        }
        if (iterations <= 0) {
            throw new ArgumentException("blurringIteration cannot be zero or negative.");
        }
        // Runs the same pass sequence over all four planes together; results must be read from the
        // target array of arrays after the call, since its slots are replaced.
        if (radius > 0) {
            if (iterations >= 1)
                boxBlurChannelsPass(source, target, width, height, (kernels[0] - 1) / 2);
            if (iterations >= 2)
                boxBlurChannelsPass(target, source, width, height, (kernels[1] - 1) / 2);
            if (iterations >= 3)
                boxBlurChannelsPass(source, target, width, height, (kernels[2] - 1) / 2);
            if (iterations >= 4)
                boxBlurChannelsPass(target, source, width, height, (kernels[3] - 1) / 2);
            if (iterations >= 5)
                boxBlurChannelsPass(target, source, width, height, (kernels[4] - 1) / 2);
        }
    }

    /**
     * Single box pass, for arbitrary integer radius.
     */
    private static void boxBlurPass(int[] source, int[] target, int width, int height, int radius) {
        // Copies source into target so that the horizontal pass can read target and write into
        // source. The vertical pass then reads source and writes the final values into target,
        // leaving source with the horizontal-only result.
        for (int i = 0; i < source.length; i++)
            target[i] = source[i];
        boxBlurHorizontal(target, source, width, height, radius);
        boxBlurVertical(source, target, width, height, radius);
    }

    /**
     * Single box pass, for arbitrary integer radius for 4 channels.
     */
    private static void boxBlurChannelsPass(int[][] source, int[][] target, int width, int height, int radius) {
        // Each target slot gets a new clone of the matching source plane instead of being filled
        // in place. The same order as boxBlurPass follows: horizontal into source, then vertical
        // into target.
        for (int i = 0; i < source.length; i++)
            target[i] = source[i].clone();
        boxBlurHorizontalChannels(target, source, width, height, radius);
        boxBlurVerticalChannels(source, target, width, height, radius);
    }

    /**
     * Horizontal blur for window radius.
     */
    private static void boxBlurHorizontal(int[] source, int[] target, int width, int height, int radius) {
        // Each output is the mean of 2*radius + 1 values, so radius 1 divides each sum by 3; 0.5
        // is added before conversion to round the mean.
        double scalifier = 1.0d / (radius + radius + 1);
        int scanIndex;
        int writeIndex;
        int readIndex;
        int windowStart;
        int windowEnd;
        int windowSum;
        int rowStart;

        for (int row = 0; row < height; row++) {
            scanIndex = rowStart = row * width;
            writeIndex = rowStart;
            readIndex = rowStart + radius;

            // Pixels past either end of the row count as copies of the first or last pixel;
            // windowStart and windowEnd hold those edge values.
            windowStart = source[rowStart];
            windowEnd = source[rowStart + width - 1];
            // Sets up the window centred one pixel before the row: radius + 1 copies of the first
            // pixel plus the first radius real pixels, 2*radius + 1 values in all.
            windowSum = (radius + 1) * windowStart;

            // compute windowSum based on the first window
            for (int i = 0; i < radius; i++)
                windowSum += source[scanIndex + i];

            // Get the average of stride leading edge
            for (int x = 0; x <= radius; x++) {
                // In the leading edge the value leaving the window is still a clamped copy of the
                // first pixel, so windowStart is subtracted, and readIndex enters pixel x +
                // radius.
                windowSum += source[readIndex++] - windowStart;
                target[writeIndex++] = TypeHelper.toInt((windowSum * scalifier + 0.5d), 14);
            }

            for (int x = radius + 1; x < width - radius; x++) {
                // In the middle span both ends of the window are real pixels: x + radius enters
                // and x - radius - 1, at scanIndex, leaves.
                windowSum += source[readIndex++] - source[scanIndex++];
                target[writeIndex++] = TypeHelper.toInt((windowSum * scalifier + 0.5d), 14);
            }

            // Get the average of stride trailing edge
            for (int x = width - radius; x < width; x++) {
                // In the trailing edge the entering value is the clamped last pixel, while real
                // pixels keep leaving at scanIndex.
                windowSum += windowEnd - source[scanIndex++];
                target[writeIndex++] = TypeHelper.toInt((windowSum * scalifier + 0.5d), 14);
            }
        }
    }

    /**
     * Vertical box block for window radius.
     */
    private static void boxBlurVertical(int[] source, int[] target, int width, int height, int radius) {
        double scalifier = 1.0d / (radius + radius + 1);
        int scanIndex;
        int writeIndex;
        int readIndex;
        int columnStart;
        int windowSum;
        int windowStart;
        int windowEnd;

        for (int col = 0; col < width; col++) {
            scanIndex = columnStart = col;
            writeIndex = columnStart;
            // The same sliding window runs down each column: indexes step by width, and readIndex
            // starts radius rows below the top.
            readIndex = columnStart + radius * width;

            windowStart = source[columnStart];
            // The bottom pixel of the column, at col + width*(height - 1), stands in for every row
            // below the image.
            windowEnd = source[columnStart + width * (height - 1)];
            windowSum = (radius + 1) * windowStart;

            for (int i = 0; i < radius; i++)
                windowSum += source[scanIndex + i * width];

            // Get the average of stride leading edge
            for (int y = 0; y <= radius; y++) {
                windowSum += source[readIndex] - windowStart;
                target[writeIndex] = TypeHelper.toInt((windowSum * scalifier + 0.5d), 14);
                readIndex += width;
                writeIndex += width;
            }

            for (int y = radius + 1; y < height - radius; y++) {
                windowSum += source[readIndex] - source[scanIndex];
                target[writeIndex] = TypeHelper.toInt((windowSum * scalifier + 0.5d), 14);
                scanIndex += width;
                readIndex += width;
                writeIndex += width;
            }

            // Get the average of stride trailing edge
            for (int y = height - radius; y < height; y++) {
                windowSum += windowEnd - source[scanIndex];
                target[writeIndex] = TypeHelper.toInt((windowSum * scalifier + 0.5d), 14);
                scanIndex += width;
                writeIndex += width;
            }
        }
    }

    /**
     * Horizontal blur for window radius for 4 channels
     */
    private static void boxBlurHorizontalChannels(int[][] source, int[][] target, int width, int height, int radius) {
        // The four planes share one set of indexes, so all of them must use the same width ×
        // height layout. The arithmetic for each plane matches boxBlurHorizontal, but rounding
        // uses an (int) cast, which for non-negative sums rounds halves up.
        double scalifier = 1.0d / (radius + radius + 1);
        int scanIndex;
        int writeIndex;
        int readIndex;
        int windowSum0;
        int windowSum1;
        int windowSum2;
        int windowSum3;
        int windowStart0;
        int windowStart1;
        int windowStart2;
        int windowStart3;
        int windowEnd0;
        int windowEnd1;
        int windowEnd2;
        int windowEnd3;
        for (int row = 0; row < height; row++) {

            int rowStart = row * width;
            int rowEnd = rowStart + width - 1;
            scanIndex = rowStart;
            writeIndex = rowStart;
            readIndex = rowStart + radius;

            windowStart0 = source[0][rowStart];
            windowStart1 = source[1][rowStart];
            windowStart2 = source[2][rowStart];
            windowStart3 = source[3][rowStart];
            windowEnd0 = source[0][rowEnd];
            windowEnd1 = source[1][rowEnd];
            windowEnd2 = source[2][rowEnd];
            windowEnd3 = source[3][rowEnd];
            windowSum0 = (radius + 1) * windowStart0;
            windowSum1 = (radius + 1) * windowStart1;
            windowSum2 = (radius + 1) * windowStart2;
            windowSum3 = (radius + 1) * windowStart3;

            // compute windowSum based on the first window
            for (int i = 0; i < radius; i++) {
                windowSum0 += source[0][rowStart + i];
                windowSum1 += source[1][rowStart + i];
                windowSum2 += source[2][rowStart + i];
                windowSum3 += source[3][rowStart + i];
            }

            // Get the average of stride leading edge
            for (int x = 0; x <= radius; x++) {
                windowSum0 += source[0][readIndex] - windowStart0;
                windowSum1 += source[1][readIndex] - windowStart1;
                windowSum2 += source[2][readIndex] - windowStart2;
                // readIndex and writeIndex advance only in the fourth plane's statement, after all
                // four planes have used the current index.
                windowSum3 += source[3][readIndex++] - windowStart3;
                // For the row 10, 20, 30 with radius 1, the starting sum is 2*10 + 10 = 30. At x =
                // 0 it becomes 30 + 20 - 10 = 40, and (int)(13.33 + 0.5) gives 13. At x = 1 it
                // becomes 40 + 30 - 10 = 60, giving 20. The middle loop is empty, and the trailing
                // x = 2 gives 60 + 30 - 10 = 80, which is 27.
                target[0][writeIndex] = (int) (windowSum0 * scalifier + 0.5d);
                target[1][writeIndex] = (int) (windowSum1 * scalifier + 0.5d);
                target[2][writeIndex] = (int) (windowSum2 * scalifier + 0.5d);
                target[3][writeIndex++] = (int) (windowSum3 * scalifier + 0.5d);
            }

            for (int x = radius + 1; x < width - radius; x++) {
                windowSum0 += source[0][readIndex] - source[0][scanIndex];
                windowSum1 += source[1][readIndex] - source[1][scanIndex];
                windowSum2 += source[2][readIndex] - source[2][scanIndex];
                // scanIndex moves only from the middle span on, since nothing leaves from inside
                // the row until x exceeds radius.
                windowSum3 += source[3][readIndex++] - source[3][scanIndex++];
                target[0][writeIndex] = (int) (windowSum0 * scalifier + 0.5d);
                target[1][writeIndex] = (int) (windowSum1 * scalifier + 0.5d);
                target[2][writeIndex] = (int) (windowSum2 * scalifier + 0.5d);
                target[3][writeIndex++] = (int) (windowSum3 * scalifier + 0.5d);
            }

            // Get the average of stride trailing edge
            for (int x = width - radius; x < width; x++) {
                windowSum0 += windowEnd0 - source[0][scanIndex];
                windowSum1 += windowEnd1 - source[1][scanIndex];
                windowSum2 += windowEnd2 - source[2][scanIndex];
                windowSum3 += windowEnd3 - source[3][scanIndex++];
                target[0][writeIndex] = (int) (windowSum0 * scalifier + 0.5d);
                target[1][writeIndex] = (int) (windowSum1 * scalifier + 0.5d);
                target[2][writeIndex] = (int) (windowSum2 * scalifier + 0.5d);
                target[3][writeIndex++] = (int) (windowSum3 * scalifier + 0.5d);
            }
        }
    }

    /**
     * Vertical box block for window radius for 4 channels.
     */
    private static void boxBlurVerticalChannels(int[][] source, int[][] target, int width, int height, int radius) {
        double scalifier = 1.0d / (radius + radius + 1);
        int scanIndex;
        int writeIndex;
        int readIndex;
        int windowSum0;
        int windowSum1;
        int windowSum2;
        int windowSum3;
        int windowStart0;
        int windowStart1;
        int windowStart2;
        int windowStart3;
        int windowEnd0;
        int windowEnd1;
        int windowEnd2;
        int windowEnd3;

        for (int col = 0; col < width; col++) {
            int colStart = col;
            scanIndex = colStart;
            writeIndex = colStart;
            // readIndex starts radius rows down the column, and all indexes step by width, so the
            // four planes stay in lockstep column by column.
            readIndex = colStart + radius * width;

            windowStart0 = source[0][colStart];
            windowStart1 = source[1][colStart];
            windowStart2 = source[2][colStart];
            windowStart3 = source[3][colStart];
            windowEnd0 = source[0][colStart + width * (height - 1)];
            windowEnd1 = source[1][colStart + width * (height - 1)];
            windowEnd2 = source[2][colStart + width * (height - 1)];
            windowEnd3 = source[3][colStart + width * (height - 1)];
            windowSum0 = (radius + 1) * windowStart0;
            windowSum1 = (radius + 1) * windowStart1;
            windowSum2 = (radius + 1) * windowStart2;
            windowSum3 = (radius + 1) * windowStart3;

            for (int i = 0; i < radius; i++) {
                windowSum0 += source[0][colStart + i * width];
                windowSum1 += source[1][colStart + i * width];
                windowSum2 += source[2][colStart + i * width];
                windowSum3 += source[3][colStart + i * width];
            }

            // Get the average of stride leading edge
            for (int y = 0; y <= radius; y++) {
                windowSum0 += source[0][readIndex] - windowStart0;
                windowSum1 += source[1][readIndex] - windowStart1;
                windowSum2 += source[2][readIndex] - windowStart2;
                windowSum3 += source[3][readIndex] - windowStart3;
                target[0][writeIndex] = (int) (windowSum0 * scalifier + 0.5d);
                target[1][writeIndex] = (int) (windowSum1 * scalifier + 0.5d);
                target[2][writeIndex] = (int) (windowSum2 * scalifier + 0.5d);
                target[3][writeIndex] = (int) (windowSum3 * scalifier + 0.5d);
                readIndex += width;
                writeIndex += width;
            }

            for (int y = radius + 1; y < height - radius; y++) {
                windowSum0 += source[0][readIndex] - source[0][scanIndex];
                windowSum1 += source[1][readIndex] - source[1][scanIndex];
                windowSum2 += source[2][readIndex] - source[2][scanIndex];
                windowSum3 += source[3][readIndex] - source[3][scanIndex];
                target[0][writeIndex] = (int) (windowSum0 * scalifier + 0.5d);
                target[1][writeIndex] = (int) (windowSum1 * scalifier + 0.5d);
                target[2][writeIndex] = (int) (windowSum2 * scalifier + 0.5d);
                target[3][writeIndex] = (int) (windowSum3 * scalifier + 0.5d);
                // The leaving index advances only in the middle and trailing loops; in the leading
                // loop the leaving value is the clamped top pixel.
                scanIndex += width;
                readIndex += width;
                writeIndex += width;
            }

            // Get the average of stride trailing edge
            for (int y = height - radius; y < height; y++) {
                windowSum0 += windowEnd0 - source[0][scanIndex];
                windowSum1 += windowEnd1 - source[1][scanIndex];
                windowSum2 += windowEnd2 - source[2][scanIndex];
                windowSum3 += windowEnd3 - source[3][scanIndex];
                target[0][writeIndex] = (int) (windowSum0 * scalifier + 0.5d);
                target[1][writeIndex] = (int) (windowSum1 * scalifier + 0.5d);
                target[2][writeIndex] = (int) (windowSum2 * scalifier + 0.5d);
                target[3][writeIndex] = (int) (windowSum3 * scalifier + 0.5d);
                scanIndex += width;
                writeIndex += width;
            }
        }
    }

    /**
     * Picks odd box widths so that n passes together have about the spread of a Gaussian with
     * standard deviation radius, as a box of width w adds variance (w² - 1) / 12. The first mIdeal
     * boxes use wIdeal and the rest use wIdeal + 2. For radius 4 and 2 iterations, sqrt(97) ≈ 9.85
     * floors to 9, which is odd. mIdeal = round((192 - 162 - 72 - 6) / -40) = round(1.2) = 1, so
     * the widths are 9 and 11.
     */
    private static int[] computeKernelSizes(double radius, int iterations) {
        int wIdeal = TypeHelper.toInt(
                (MathHelper.floor(MathHelper.sqrt((12 * radius * radius / iterations + 1))))
                , 14);
        // An even floor is lowered by one so that every width is odd and has a centre pixel; a
        // floor of 6 becomes 5.
        if (wIdeal % 2 == 0)
            wIdeal--;

        int wUpper = wIdeal + 2;
        // The numerator and divisor together give how many of the n boxes keep the smaller width
        // so that the total variance comes closest to 12 * radius²; the division is done in double
        // because radius is a double.
        double mIdeal = MathHelper.round((12 * radius * radius - iterations * wIdeal * wIdeal - 4 * iterations * wIdeal - 3 * iterations) / (-4 * wIdeal - 4));
        int[] kernels = new int[iterations];
        for (int i = 0; i < iterations; i++) {
            kernels[i] = i < mIdeal ? wIdeal : wUpper;
        }
        return kernels;
    }
}
