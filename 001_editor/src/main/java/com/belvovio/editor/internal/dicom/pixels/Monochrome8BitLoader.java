/*
 * Decodes 8-bit, single-sample DICOM pixels into ARGB32 and forwards them to a caller's pixel
 * loader. b moves the stream to the pixel data offset and, for interpretation codes 0 to 2, routes
 * decoding through the nested LutColorLoader, sometimes inside a bT wrapper. LutColorLoader
 * receives decoded bytes, inverts them for MONOCHROME1, expands each byte to an opaque gray or
 * palette color, and passes the int pixels on. Code 3 and unknown codes throw.
 */
package com.belvovio.editor.internal.dicom.pixels;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageLoadException;
import com.belvovio.editor.internal.c.a.i.fileformats.dicom.DicomImage;
import com.belvovio.editor.internal.c.a.i.fileformats.dicom.DicomImageInfo;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.pixels.bT;
import com.belvovio.editor.internal.c.a.i.internal.pixels.n;
import com.belvovio.editor.internal.c.a.i.internal.eg.d;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * 8-bit grayscale or index-color (LUT) DICOM image decoder.
 */
class Monochrome8BitLoader extends b {

    public Monochrome8BitLoader(final Stream inputStream, final DicomImageInfo imageInfo,
                                final com.belvovio.editor.internal.c.a.i.internal.S.a frameLoader) {
        super(inputStream, imageInfo, frameLoader);
    }

    @Override
    protected void b(final DicomImage dicomImage, final Rectangle region, final int frameIndex,
                     final IPartialArgb32PixelLoader pixelLoader) {
        // Base setup for the region and frame runs first. The stream then moves to the pixel data
        // offset from the image info, so reads start at the first sample whatever position earlier
        // loads left.
        this.a(region, frameIndex);
        this.a.setPosition(this.b_3.getOffset());

        switch (this.d_3) {
            // MONOCHROME1, MONOCHROME2, PALETTE COLOR
            case 0:
            case 1:
            case 2:
                IPartialArgb32PixelLoader nativeLoader = pixelLoader;
                // When n.a accepts the image, the caller's loader is wrapped in bT. The finally
                // disposes only that wrapper, never the caller's loader, and it still runs when
                // the try returns.
                if (n.a(dicomImage)) {
                    nativeLoader = new bT(dicomImage, pixelLoader);
                }
                try {
                    LutColorLoader colorLoader = new LutColorLoader(this.b_3.getReds(),
                            this.b_3.getGreens(), this.b_3.getBlues(), this.d_3,
                            this.b_3.getPhotoInterpretation(), nativeLoader);
                    // Both loader arguments of c_3.a get the same colorLoader, which implements
                    // the byte and the int callbacks.
                    this.c_3.a(region, frameIndex, colorLoader, colorLoader);
                    return;
                } finally {
                    if (d.b(nativeLoader, bT.class)) {
                        ((bT) nativeLoader).dispose();
                    }

                }
            // RGB
            case 3:
                // Code 3 is rejected here and again in convertPixels. Case 2 never falls through
                // to it, because that branch returns or throws.
                throw new NotSupportedException(
                        "Dicom image: { SamplesPerPixel = 1, BitsAllocated = 8, PhotometricInterpretation = RGB } is not supported.");

            default:
                throw new ImageException("Image data is null");
        }
    }

    //region Nested Type: LutColorLoader

    /**
     * 8-bit grayscale image color loader
     */
    private static class LutColorLoader
    implements
    IPartialArgb32PixelLoader, IPartialRawDataLoader, com.belvovio.editor.internal.c.a.i.internal.iS.b {

        /**
         * Color tables indexed by the 8-bit sample. They are read only for interpretation 2 and
         * may hold fewer than 256 entries; lutEntry handles short tables.
         */
        private final byte[] redValues;
        private final byte[] greenValues;
        private final byte[] blueValues;
        private final IPartialArgb32PixelLoader nextLoader;
        /**
         * The photometric string alone decides MONOCHROME1 inversion, while the interpretation
         * code picks gray or table expansion; the two are checked separately.
         */
        private final String photometric;
        private final int interpretation;

        public LutColorLoader(final byte[] r, final byte[] g, final byte[] b, final int interpretation,
                              final String photometric, final IPartialArgb32PixelLoader nextLoader) {
            this.redValues = r;
            this.greenValues = g;
            this.blueValues = b;
            this.nextLoader = nextLoader;
            this.photometric = photometric;
            this.interpretation = interpretation;
        }

        /**
         * Returns four times value. When d.a yields an iS.b view of the next loader, that loader's
         * own figure for value is added. For example, value 100 with no such provider gives 400.
         */
        @Override
        public final long a(final long value) {
            long num = value * 4;
            final com.belvovio.editor.internal.c.a.i.internal.iS.b provider = d.a(this.nextLoader,
                    com.belvovio.editor.internal.c.a.i.internal.iS.b.class);
            if (provider != null) {
                num += provider.a(value);
            }
            return num;
        }

        @Override
        public final void process(final Rectangle rectangle, final byte[] pixels, final Point phisicalSize, final Point size) {
            // A null buffer counts as a decode failure, not as an empty region.
            if (pixels == null) {
                throw new ImageLoadException("Decode error");
            }

            // MONOCHROME1 is inverted in place, in the caller's buffer, before expansion: sample
            // 16 becomes 239 and 255 becomes 0.
            if ("MONOCHROME1".equals(this.photometric)) {
                for (int i = 0; i < pixels.length; i++) {
                    pixels[i] = ((byte)(255 - (0xFF & pixels[i])));
                }
            }

            // Output size follows the rectangle, and the incoming points are ignored. The next
            // loader gets the rectangle's location and its right/bottom corner, e.g. (10,20) and
            // (110,70) for a 100×50 rectangle at (10,20).
            final int[] argbPixels = this.convertPixels(rectangle.getWidth(), rectangle.getHeight(), pixels);
            this.nextLoader.process(rectangle, argbPixels, rectangle.getLocation(),
                    new Point(rectangle.getRight(), rectangle.getBottom()));
        }

        /**
         * LoadOptions are dropped; this overload decodes exactly like the four-argument one.
         */
        @Override
        public final void process(final Rectangle rectangle, final byte[] pixels, final Point phisicalSize, final Point pointSize, final LoadOptions loadOptions) {
            this.process(rectangle, pixels, phisicalSize, pointSize);
        }

        @Override
        public final void process(final Rectangle rectangle, final int[] pixels, final Point phisicalSize, final Point size) {
            // Pixels that are already ARGB pass straight through, with the same location and
            // corner points as the byte path.
            this.nextLoader.process(rectangle, pixels, rectangle.getLocation(),
                    new Point(rectangle.getRight(), rectangle.getBottom()));
        }

        /**
         * Only min(input length, width*height) entries are written. Surplus input is ignored, and
         * missing input leaves trailing pixels at 0, which is fully transparent. Sample 0x80 gives
         * 0xFF808080.
         */
        private static int[] expandGray(final int width, final int height, final byte[] pixels) {
            final int[] bgraPixels = new int[width * height];
            final int count = Math.min(pixels.length, bgraPixels.length);

            for (int bgraIndex = 0; bgraIndex < count; bgraIndex++) {
                final byte b = pixels[bgraIndex];
                bgraPixels[bgraIndex] = 0xFF000000 | (b & 0xFF) << 16 | (b & 0xFF) << 8 | (b & 0xFF);
            }

            return bgraPixels;
        }

        /**
         * Same sizing rule as expandGray, but each byte indexes the red, green and blue tables
         * separately, and the results are packed as opaque ARGB.
         */
        private int[] expandLut(final int width, final int height, final byte[] pixels) {
            final int[] bgraPixels = new int[width * height];

            final int count = Math.min(pixels.length, bgraPixels.length);

            for (int i = 0; i < count; i++) {
                final int index = pixels[i] & 0xFF;
                bgraPixels[i] = 0xFF000000 | lutEntry(this.redValues, index) << 16
                        | lutEntry(this.greenValues, index) << 8 | lutEntry(this.blueValues, index);
            }

            return bgraPixels;
        }

        /**
         * An index past the table end reuses the last entry, and an empty table yields 0. For
         * example, with 16 entries, index 200 reads entry 15.
         */
        private static int lutEntry(final byte[] table, final int index) {
            if (table.length == 0) {
                return 0;
            }
            return table[Math.min(index, table.length - 1)] & 0xFF;
        }

        private int[] convertPixels(final int width, final int height, final byte[] pixels) {
            int[] argbPixels;

            // Codes 0 and 1 both produce plain gray; any MONOCHROME1 inversion has already
            // happened in process.
            switch (this.interpretation) {
                case 0:
                case 1:
                    // GRAY8 --> BGRA32
                    argbPixels = expandGray(width, height, pixels);
                    break;

                case 2:
                    // INDEX8 --> BGRA32
                    argbPixels = this.expandLut(width, height, pixels);
                    break;

                case 3:
                    throw new NotSupportedException(
                            "Dicom image: { SamplesPerPixel = 1, BitsAllocated = 8, PhotometricInterpretation = RGB } is not supported.");

                default:
                    throw new NotSupportedException(
                            "PhotometricInterpretation is not supported. PhotometricInterpretation = "
                                    + this.interpretation);
            }

            return argbPixels;
        }
    }
}
