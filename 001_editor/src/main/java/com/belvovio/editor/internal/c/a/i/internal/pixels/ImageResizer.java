/*
 * Resizes raster images and plain Color2 arrays. The two image entry points get a destination
 * pixel buffer from image.a, build a Resampler that writes into it through a loader, wrap the
 * resampler in a saving loader, and let RasterLoadCoordinator stream the whole source bounds
 * through it. Images above 32 bits per pixel take a parallel 64-bit path with Loader64 and an
 * Argb64RasterImage sink. resamplePixels works purely in memory and chooses between anchored
 * placement, a 7x7 Lanczos-style kernel and nearest neighbour. The kernel table is filled once in
 * the static initializer and is only read afterwards.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb64PixelLoader;
import com.belvovio.editor.internal.c.a.i.ImageResizeSettings;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.RasterCachedImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.progress.ProgressUtils;
import com.belvovio.editor.internal.imaging.internal.raster.Argb64RasterImage;
import com.belvovio.editor.internal.c.a.i.internal.resampling.Resampler;
import com.belvovio.editor.internal.c.a.i.internal.resampling.ResamplerConfigurator;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.palettehelper.AdjustPalette;
import com.belvovio.editor.internal.c.a.i.progressmanagement.EventType;

final public class ImageResizer {

    private static final String PIXELS_LABEL = "pixels";
    /**
     * Half-width of the sampling window; both the weight table and the Lanczos loops cover offsets
     * -3..3, so changing it changes both.
     */
    private static final int KERNEL_RADIUS = 3;
    /**
     * Separable 2D weights indexed by offset plus KERNEL_RADIUS, so offset -3 maps to index 0 and
     * offset 0 to index 3; only the static initializer writes it.
     */
    private static final double[][] KERNEL_WEIGHTS = new double[(KERNEL_RADIUS * 2) + 1][(KERNEL_RADIUS * 2) + 1];
    
    /**
     * Adapts a PixelBuffer32 to the 32-bit partial loader interface, forwarding each delivered
     * block with the pixel array moved ahead of the rectangle.
     */
    private static class Loader32 implements IPartialArgb32PixelLoader {

        private final PixelBuffer32 source;

        Loader32(PixelBuffer32 source) {
            this.source = source;
        }

        @Override
        public void process(Rectangle newPointsRectangle, int[] newPointsArgb32Pixels, Point additionalPointsSource, Point sourceOffset) {
            this.source.process(newPointsArgb32Pixels, newPointsRectangle, additionalPointsSource, sourceOffset);
        }
    }

    /**
     * Keeps the buffer a second time, typed as PixelBuffer64, so process64 can reach the 64-bit
     * method while Loader32 holds the same object as a PixelBuffer32.
     */
    private static class Loader64 extends Loader32 implements IPartialArgb64PixelLoader {

        private final PixelBuffer64 source;

        public Loader64(PixelBuffer64 source) {
            super(source);
            this.source = source;
        }

        /**
         * The 32-bit entry point is rejected, so whatever drives this loader must deliver pixels
         * through process64.
         */
        @Override
        public final void process(Rectangle rectangle, int[] additionalPointsSource, Point argb32Pixels, Point sourceOffset) {
            throw new NotSupportedException();
        }

        @Override
        public final void process64(Rectangle newPointsRectangle, long[] newPointsArgb64Pixels, Point additionalPointsSource, Point sourceOffset) {
            this.source.process64(newPointsArgb64Pixels, newPointsRectangle, additionalPointsSource, sourceOffset);
        }
    }

    static {
        // pi and pi squared; pi2 is the denominator factor of each one-dimensional weight.
        double pi = 3.1415926535897931;
        double pi2 = 9.8696044010893586;

        // Each weight is the product of two one-dimensional factors
        // R*sin(pi*t)*sin(pi*t/R)/(pi^2*t^2), with the factor set to 1 when t is 0 so no division
        // by zero happens.
        for (int i = -KERNEL_RADIUS; i <= KERNEL_RADIUS; i++) {
            for (int j = -KERNEL_RADIUS; j <= KERNEL_RADIUS; j++) {
                double x, y;
                if (i == 0) {
                    x = 1;
                } else {
                    x = KERNEL_RADIUS * MathUtils.sin(i * pi) * MathUtils.sin(i * pi / KERNEL_RADIUS) / (pi2 * i * i);
                }
                if (j == 0) {
                    y = 1;
                } else {
                    y = KERNEL_RADIUS * MathUtils.sin(j * pi) * MathUtils.sin(j * pi / KERNEL_RADIUS) / (pi2 * j * j);
                }
                KERNEL_WEIGHTS[i + KERNEL_RADIUS][j + KERNEL_RADIUS] = x * y;
            }
        }
    }

    /**
     * Only static helpers; the private constructor blocks instantiation.
     */
    private ImageResizer() {

    }

    /**
     * Reserves three progress steps up front; Initialization and Processing are raised only when
     * resizeType is nonzero, Finalization always. With resizeType 0 no resampling runs and the
     * buffer is just flushed and disposed.
     */
    public static void applyTransform(RasterCachedImage image, int newWidth, int newHeight, int resizeType) {
        ProgressUtils.addMaxValue(image, 3);

        // The buffer is disposed in the outer finally whatever happens, but flushed only when
        // resampling finishes without throwing.
        PixelBuffer32 pixelBuffer = image.a(newWidth, newHeight);
        try {
            // Resample pixels
            if (resizeType != 0) {
                ProgressUtils.raiseEvent(image, EventType.Initialization);
                // Above 32 bits per pixel the buffer must be a PixelBuffer64, or this cast fails.
                if (image.getBitsPerPixel() > 32) {
                    Loader64 loader = new Loader64((PixelBuffer64) pixelBuffer);
                    // Sink for the 64-bit path: an Argb64RasterImage of the source size and
                    // palette attached to the image, which SavingPixel64Loader wraps together with
                    // the resampler.
                    Argb64PixelSink sink = (Argb64PixelSink) new Argb64RasterImage(image.getWidth(), image.getHeight(), image.getPalette(), image.h()).attachImage(image);
                    Resampler resampler = Resampler.create(
                            resizeType,
                            image.getWidth(), image.getHeight(),
                            newWidth, newHeight,
                            image.getBackgroundColor(),
                            loader,
                            image.h());
                    try {
                        SavingPixel64Loader wrappedResampler = new SavingPixel64Loader(sink, (IPartialArgb64PixelLoader) resampler);
                        ProgressUtils.raiseEvent(image, EventType.Processing);
                        // Registers the image with the shared coordinator under a key mixing both
                        // hash codes, then streams the full source bounds into the wrapped
                        // resampler, whose output reaches the buffer through the loader given to
                        // Resampler.create.
                        RasterLoadCoordinator loadCoordinator = RasterLoadCoordinator.getInstance();
                        loadCoordinator.addReference(image, loadCoordinator.hashCode() ^ image.hashCode());
                        loadCoordinator.loadPartial(image, image.getBounds(), wrappedResampler);
                    } finally {
                        // Closed in finally so the resampler is released even when loading throws.
                        resampler.close();
                    }
                } else {
                    // 32-bit path: the buffer is used directly, and SavingPixelLoader wraps the
                    // image itself rather than a separate sink.
                    Loader32 loader = new Loader32(pixelBuffer);
                    Resampler resampler = Resampler.create(
                            resizeType,
                            image.getWidth(), image.getHeight(),
                            newWidth, newHeight,
                            image.getBackgroundColor(),
                            loader,
                            image.h());
                    try {
                        SavingPixelLoader wrappedResampler = new SavingPixelLoader(image, resampler);
                        ProgressUtils.raiseEvent(image, EventType.Processing);
                        RasterLoadCoordinator loadCoordinator = RasterLoadCoordinator.getInstance();
                        loadCoordinator.addReference(image, loadCoordinator.hashCode() ^ image.hashCode());
                        loadCoordinator.loadPartial(image, image.getBounds(), wrappedResampler);
                    } finally {
                        resampler.close();
                    }
                }
            }

            ProgressUtils.raiseEvent(image, EventType.Finalization);
            pixelBuffer.flush();
        } finally {
            pixelBuffer.dispose();
        }
    }

    /**
     * Same pipeline as applyTransform without progress events, driven by settings: the mode picks
     * the resampler, the resampler is configured from settings when it supports that, and a
     * palette adjustment may follow. Null settings fail before any buffer is requested.
     */
    public static void resize(RasterCachedImage image, int newWidth, int newHeight, ImageResizeSettings settings) {
        if (settings == null) {
            throw new ArgumentNullException("Resize settings should not be null");
        }

        PixelBuffer32 pixelBuffer = image.a(newWidth, newHeight);
        try {
            // Resample pixels
            if (settings.getMode() != 0) {
                if (image.getBitsPerPixel() > 32) {
                    Loader64 loader = new Loader64((PixelBuffer64) pixelBuffer);
                    Argb64PixelSink sink = (Argb64PixelSink) new Argb64RasterImage(image.getWidth(), image.getHeight(),
                            image.getPalette(), image.h()).attachImage(image);
                    Resampler resampler = Resampler.create(
                            settings.getMode(),
                            image.getWidth(), image.getHeight(),
                            newWidth, newHeight,
                            image.getBackgroundColor(),
                            loader,
                            image.h());
                    try {
                        // Set up resampler
                        ResamplerConfigurator configurator = TypeHelper.tryCast(resampler, ResamplerConfigurator.class);
                        if (configurator != null) {
                            configurator.configure(settings);
                        }

                        SavingPixel64Loader wrappedResampler = new SavingPixel64Loader(sink, (IPartialArgb64PixelLoader) resampler);
                        RasterLoadCoordinator loadCoordinator = RasterLoadCoordinator.getInstance();
                        loadCoordinator.addReference(image, loadCoordinator.hashCode() ^ image.hashCode());
                        loadCoordinator.loadPartial(image, image.getBounds(), wrappedResampler);
                    } finally {
                        resampler.close();
                    }
                } else {
                    Loader32 loader = new Loader32(pixelBuffer);
                    Resampler resampler = Resampler.create(
                            settings.getMode(),
                            image.getWidth(), image.getHeight(),
                            newWidth, newHeight,
                            image.getBackgroundColor(),
                            loader,
                            image.h());
                    try {
                        // Set up resampler
                        ResamplerConfigurator configurator = TypeHelper.tryCast(resampler, ResamplerConfigurator.class);
                        if (configurator != null) {
                            configurator.configure(settings);
                        }

                        SavingPixelLoader wrappedResampler = new SavingPixelLoader(image, resampler);
                        RasterLoadCoordinator loadCoordinator = RasterLoadCoordinator.getInstance();
                        loadCoordinator.addReference(image, loadCoordinator.hashCode() ^ image.hashCode());
                        loadCoordinator.loadPartial(image, image.getBounds(), wrappedResampler);
                    } finally {
                        resampler.close();
                    }
                }
            }

            pixelBuffer.flush();
        } finally {
            pixelBuffer.dispose();
        }

        // adjust palette if required
        if (settings.getColorQuantizationMethod() != 0) {
            AdjustPalette.a(image, settings.getEntriesCount(), settings.getColorQuantizationMethod(), settings.getColorCompareMethod());
        }
    }

    /**
     * Mode 0 returns a new array of dstWidth*dstHeight without reading the source; 1 to 5 place
     * the source at an anchor without scaling; 6 uses the Lanczos kernel; 7 nearest neighbour; any
     * other value throws ArgumentOutOfRangeException.
     */
    public static Color2[] resamplePixels(Color2[] pixels, int srcWidth, int srcHeight, int dstWidth, int dstHeight, int resizeType) {
        Color2[] resultPixels;

        switch (resizeType) {
            case 0:
                resultPixels = (Color2[]) ArrayHelper2.toObjectArray(ArrayHelper2.newArray(TypeHelper.typeOf(Color2.class), dstWidth * dstHeight));
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                resultPixels = placePixels(pixels, srcWidth, srcHeight, dstWidth, dstHeight, resizeType);
                break;
            case 6:
                resultPixels = resampleLanczos(pixels, srcWidth, srcHeight, dstWidth, dstHeight);
                break;
            case 7:
                resultPixels = resampleNearest(pixels, srcWidth, srcHeight, dstWidth, dstHeight);
                break;
            default:
                throw new ArgumentOutOfRangeException("resizeType", "The resize type is not supported.");
        }

        return resultPixels;
    }

    private static Color2[] placePixels(Color2[] pixels, int srcWidth, int srcHeight, int dstWidth, int dstHeight, int resizeType) {
        int srcX, srcY, dstX, dstY;
        // Only the overlap of the two sizes is touched: the smaller width and the smaller height.
        int width = MathUtils.min(srcWidth, dstWidth);
        int height = MathUtils.min(srcHeight, dstHeight);

        // Anchors are top-left (1), top-right (2), bottom-right (3), bottom-left (4) and centre
        // (5). For mode 5 with srcWidth 100 and dstWidth 60, width is 60, srcX 20 and dstX 0; with
        // srcWidth 40 and dstWidth 60, width is 40, srcX 0 and dstX 10.
        switch (resizeType) {
            case 1:
                srcX = 0;
                srcY = 0;
                dstX = 0;
                dstY = 0;
                break;
            case 2:
                srcX = srcWidth - width;
                srcY = 0;
                dstX = dstWidth - width;
                dstY = 0;
                break;
            case 3:
                srcX = srcWidth - width;
                srcY = srcHeight - height;
                dstX = dstWidth - width;
                dstY = dstHeight - height;
                break;
            case 4:
                srcX = 0;
                srcY = srcHeight - height;
                dstX = 0;
                dstY = dstHeight - height;
                break;
            case 5:
                srcX = (srcWidth - width) / 2;
                srcY = (srcHeight - height) / 2;
                dstX = (dstWidth - width) / 2;
                dstY = (dstHeight - height) / 2;
                break;
            default:
                throw new ArgumentOutOfRangeException("resizeType", "The resize type is not supported.");
        }

        Color2[] predefReadOnly = (Color2[]) ArrayHelper2.toObjectArray(ArrayHelper2.newArray(TypeHelper.typeOf(Color2.class), dstWidth * dstHeight));
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                pixels[srcX + i + (srcY + j) * srcWidth].assign(predefReadOnly[dstX + i + (dstY + j) * dstWidth]);
            }
        }
        
        return predefReadOnly;
    }

    /**
     * Each destination pixel is a weighted average of up to 7x7 source pixels around a centre
     * found by mapping the pixel centre back to source space. Example: srcWidth 100 and dstWidth
     * 50 give scaleX 2.0, so x 10 centres on source column 21 and reads columns 18 to 24.
     */
    private static Color2[] resampleLanczos(Color2[] pixels, int srcWidth, int srcHeight, int dstWidth, int dstHeight) {
        if (pixels == null) {
            throw new ArgumentNullException(PIXELS_LABEL);
        }

        // The length check keeps every in-bounds index computed below inside the array.
        if (pixels.length != srcWidth * srcHeight) {
            throw new ArgumentOutOfRangeException(PIXELS_LABEL, "The pixels length should be equal to the width*height");
        }

        //calculating scale
        double stepX = dstWidth / (double) srcWidth;
        double stepY = dstHeight / (double) srcHeight;
        double scaleX = 1.0 / stepX;
        double scaleY = 1.0 / stepY;
        // Per-channel accumulators indexed [y][x]; d holds the summed weights used for
        // normalization.
        double[][] r = new double[dstHeight][dstWidth];
        double[][] g = new double[dstHeight][dstWidth];
        double[][] b = new double[dstHeight][dstWidth];
        double[][] alpha = new double[dstHeight][dstWidth];
        double[][] d = new double[dstHeight][dstWidth];

        for (int x = 0; x < dstWidth; x++) {
            for (int y = 0; y < dstHeight; y++) {
                int floorX = TypeHelper.toInt(scaleX * (x + 0.5));
                int floorY = TypeHelper.toInt(scaleY * (y + 0.5));

                for (int m = -KERNEL_RADIUS; m <= KERNEL_RADIUS; m++) {
                    for (int n = -KERNEL_RADIUS; n <= KERNEL_RADIUS; n++) {
                        int innerX = floorX + m;
                        int innerY = floorY + n;

                        // Samples outside the source are skipped, and d gathers only the weights
                        // actually used, so dividing by it later renormalizes pixels near the
                        // edges.
                        if (innerX >= 0 && innerX < srcWidth && innerY >= 0 && innerY < srcHeight) {
                            double weight = KERNEL_WEIGHTS[m + KERNEL_RADIUS][n + KERNEL_RADIUS];
                            d[y][x] += weight;
                            // Masking to an unsigned long keeps the alpha byte from
                            // sign-extending, and each byte is masked with 0xFF again before
                            // weighting so every channel counts as 0..255.
                            long argb = pixels[(innerX + (innerY * srcWidth))].getArgb() & 0xFFFFFFFFL;

                            byte a = (byte) ((argb & 0xFF_00_00_00L) >> 24);
                            byte r1 = (byte) ((argb & 0x00_FF_00_00L) >> 16);
                            byte g1 = (byte) ((argb & 0x00_00_FF_00L) >> 8);
                            byte b1 = (byte) (argb & 0x00_00_00_FFL);

                            r[y][x] = r[y][x] + weight * (r1 & 0xFF);
                            g[y][x] = g[y][x] + weight * (g1 & 0xFF);
                            b[y][x] = b[y][x] + weight * (b1 & 0xFF);
                            alpha[y][x] = alpha[y][x] + weight * (a & 0xFF);
                        }
                    }
                }
            }
        }

        Color2[] destinationPixels = new Color2[dstHeight * dstWidth];
        for (int x = 0; x < dstWidth; x++) {
            for (int y = 0; y < dstHeight; y++) {
                // Adding 0.5 before conversion rounds each normalized channel to nearest; each
                // value is then clamped to 0..255 before the colour is built.
                int r1 = TypeHelper.toInt((r[y][x] / d[y][x]) + 0.5);
                int g1 = TypeHelper.toInt((g[y][x] / d[y][x]) + 0.5);
                int b1 = TypeHelper.toInt((b[y][x] / d[y][x]) + 0.5);
                int a1 = TypeHelper.toInt((alpha[y][x] / d[y][x]) + 0.5);

                if (a1 > 255) {
                    a1 = 255;
                }
                if (a1 < 0) {
                    a1 = 0;
                }
                if (r1 > 255) {
                    r1 = 255;
                }
                if (g1 > 255) {
                    g1 = 255;
                }
                if (b1 > 255) {
                    b1 = 255;
                }
                if (r1 < 0) {
                    r1 = 0;
                }
                if (g1 < 0) {
                    g1 = 0;
                }
                if (b1 < 0) {
                    b1 = 0;
                }

                destinationPixels[x + (y * dstWidth)] = Color2.fromArgb(a1, r1, g1, b1);
            }
        }

        return destinationPixels;
    }

    /**
     * Nearest neighbor switcher
     *
     * @param pixels A source pixels
     * @param srcWidth A width of source pixels
     * @param srcHeight A height of source pixels
     * @param dstWidth A given width
     * @param dstHeight A given height
     * @return A resized pixels
     */
    private static Color2[] resampleNearest(Color2[] pixels, int srcWidth, int srcHeight, int dstWidth, int dstHeight) {
        if (pixels == null) {
            throw new ArgumentNullException(PIXELS_LABEL);
        }

        if (pixels.length != srcWidth * srcHeight) {
            throw new ArgumentOutOfRangeException(PIXELS_LABEL, "The pixels length should be equal to the width*height");
        }

        //calculating scale
        double stepX = dstWidth / (double) srcWidth;
        double stepY = dstHeight / (double) srcHeight;
        // Source step per destination pixel; downscaling 100 to 50 gives 2.0.
        double scaleX = 1 / stepX;
        double scaleY = 1 / stepY;
        Color2[] destinationPixels = new Color2[dstWidth * dstHeight];

        for (int x = 0; x < dstWidth; x++) {
            for (int y = 0; y < dstHeight; y++) {
                // The destination pixel centre mapped back to source space picks the sample;
                // scaleX 2.0 and x 3 give 7.0, source column 7.
                int floorX = TypeHelper.toInt(scaleX * (x + 0.5));
                int floorY = TypeHelper.toInt(scaleY * (y + 0.5));

                // deepCopy keeps the result from sharing Color2 instances with the input array.
                destinationPixels[x + (y * dstWidth)] = pixels[floorX + (floorY * srcWidth)].deepCopy();
            }
        }

        return destinationPixels;
    }

}
