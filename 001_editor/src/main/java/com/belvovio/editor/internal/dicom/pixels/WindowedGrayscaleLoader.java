/*
 * Turns 4-byte DICOM samples into opaque ARGB32 gray. b routes decoded bytes through the nested
 * PaletteColorLoader. When the pixel representation is 0, that loader maps the top byte of each
 * sample through an 8-bit grayscale palette; otherwise it calls back into rescalePixels. That path
 * first runs detectSigned over the whole frame, then applies rescale slope and intercept, packs
 * samples to 2 bytes while tracking the minimum and maximum, and maps them through a 65536-entry
 * window table built from the window centre and width. minPixel and maxPixel live on the loader,
 * so they build up across calls.
 */
package com.belvovio.editor.internal.dicom.pixels;

import com.belvovio.editor.internal.c.a.i.ColorPaletteHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.fileformats.dicom.DicomImage;
import com.belvovio.editor.internal.c.a.i.fileformats.dicom.DicomImageInfo;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.pixels.bT;
import com.belvovio.editor.internal.c.a.i.internal.pixels.bW;
import com.belvovio.editor.internal.c.a.i.internal.pixels.n;
import com.belvovio.editor.internal.c.a.i.internal.core.I;
import com.belvovio.editor.internal.c.a.i.internal.core.bC;
import com.belvovio.editor.internal.c.a.i.internal.core.t;
import com.belvovio.editor.internal.c.a.i.internal.eg.d;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.Iterator;

/**
 * Windowed grayscale DICOM image loader
 */
public class WindowedGrayscaleLoader extends b {
    /**
     * The observed range of packed samples. trackRange widens it during rescalePixels and
     * buildWindowLut reads it; no other code resets it.
     */
    private int minPixel;
    private int maxPixel;

    public WindowedGrayscaleLoader(final Stream inputStream, final DicomImageInfo imageInfo,
                                   final com.belvovio.editor.internal.c.a.i.internal.S.a frameLoader) {
        super(inputStream, imageInfo, frameLoader);
    }

    @Override
    protected void b(final DicomImage dicomImage, final Rectangle region, final int frameIndex,
                     final IPartialArgb32PixelLoader pixelLoader) {
        // As in the 8-bit loader, the caller's loader may be wrapped in bT, and the finally
        // disposes that wrapper even if decoding throws.
        super.a(region, frameIndex);
        IPartialArgb32PixelLoader nativeLoader = pixelLoader;
        if (n.a(dicomImage)) {
            final bT dicomNativeRasterImage = new bT(dicomImage, pixelLoader);
            nativeLoader = dicomNativeRasterImage;
        }
        try {
            final PaletteColorLoader colorLoader = new PaletteColorLoader(this, nativeLoader,
                    this.d_3, this.b_3.getPixelRepresentation());

            // Only the second loader argument is given; the first is null, unlike the 8-bit
            // loader's call.
            this.c_3.a(region, frameIndex, null, colorLoader);
        } finally {
            if (d.b(nativeLoader, bT.class)) {
                d.a(nativeLoader, bT.class).dispose();
            }
        }
    }

    /**
     * While minPixel + maxPixel is 0, as on a new loader, the pixel sets both bounds. Otherwise it
     * only widens them: 500, then 300, then 900 leave 300..900.
     */
    private void trackRange(final int pixel) {

        if ((this.minPixel + maxPixel) == 0) {
            this.minPixel = pixel;
            this.maxPixel = pixel;
        } else {
            if (this.minPixel > pixel) {
                this.minPixel = pixel;
            }

            if (this.maxPixel < pixel) {
                this.maxPixel = pixel;
            }
        }
    }
    /**
     * Scans the whole frame from the pixel data offset, not just the requested region. It passes
     * to imageInfo.a whether the largest rescaled value found is below zero, and puts the stream
     * position back so the current decode continues from where it was.
     */
    private void detectSigned() {
        try {
            final DicomImageInfo imageInfo = this.b_3;
            final Rectangle imageRegion = new Rectangle(0, 0, imageInfo.getWidth(),
                    imageInfo.getHeight());
            // Given 4 and the full image rectangle, c_3.I_().a returns the region whose area sizes
            // the read buffer. The outer finally passes this to I_().b whatever the scan does.
            Rectangle phisicalRegion = this.c_3.I_()
                    .a(4, imageRegion.Clone(), this);
            phisicalRegion = phisicalRegion.Clone();
            final long streamPosition = this.a.getPosition();
            final int offset = imageInfo.getOffset();
            this.a.setPosition(offset);

            // Four bytes per pixel of that region, matching the 4-byte stride of the loop below.
            final byte[] stripe = new byte[phisicalRegion.getWidth() * phisicalRegion.getHeight() * 4];
            int value;
            // When d_3 is 0, values are flipped as 65535 - value, the same rule rescalePixels
            // applies.
            final boolean reverse = this.d_3 == 0;
            int bytesRead;
            int scanZoneSize = 0;
            final Iterator iterator = bW.a(imageRegion, phisicalRegion)
                    .iterator();
            try {
                while (iterator.hasNext()) {
                    // The iterator's items are unused; it only sets how many stripes are read.
                    iterator.next();
                    bytesRead = this.a.read(stripe, 0, stripe.length);
                    // Reset at every stripe to the first raw sample, so the value tested after the
                    // loop is the maximum from the last stripe read.
                    scanZoneSize = t.e(stripe, 0);
                    for (int i = 0; i < bytesRead; i += 4) {
                        value = t.e(stripe, i);
                        // Raw 2000 with slope 1 and intercept -1024 is 976.0 before d.e. If
                        // flipped, it becomes 64559.
                        value = (int)d
                                .e(value * imageInfo.getRescaleSlope() + imageInfo.getRescaleIntercept());
                        value = reverse ? (int)0xFFFF/*65535*/ - value : value;
                        scanZoneSize = Math.max(scanZoneSize, value);
                    }

                }
            } finally {
                if (d.a(iterator, IDisposable.class)) {
                    ((IDisposable)iterator).dispose();
                }

            }

            // restore stream position
            this.a.setPosition(streamPosition);
            imageInfo.a(scanZoneSize < 0);
        } finally {
            this.c_3.I_().b(this);
        }
    }

    private int[] rescalePixels(final Rectangle region, final byte[] buffer) {
        // detectSigned runs on every call, before the signed flag is read here and in
        // buildWindowLut.
        this.detectSigned();
        final DicomImageInfo imageInfo = this.b_3;
        final boolean reverse = this.d_3 == 0;
        final double rescaleSlope = imageInfo.getRescaleSlope();
        final double rescaleIntercept = imageInfo.getRescaleIntercept();
        int[] gray16 = new int[region.getWidth() * region.getHeight()];

        // reinterpret the raw bytes as 32-bit samples
        com.belvovio.editor.internal.c.a.i.internal.lg.d.a.b(buffer, 0, gray16, 0, buffer.length);

        for (int i = 0; i < gray16.length; i++) {
            // The same rescale and flip as detectSigned, applied to each pixel of the region.
            long value = (int)d.e(gray16[i] * rescaleSlope + rescaleIntercept);
            value = reverse ? (int)0xFFFF/*65535*/ - value : value;
            gray16[i] = (int)value;
        }
        // Two bytes per pixel: each sample is written as the two bytes that t.b returns, and
        // mapWindowedPixels reads them back in pairs.
        final byte[] bgra32 = new byte[2 * gray16.length];
        for (int i = 0; i < gray16.length; i++) {
            // copy (signed <-> unsigned conversion)
            gray16[i] = imageInfo.getSignedImage() ? 0x7FFF/*32767*/ + (int)gray16[i] : (int)gray16[i];
            System.arraycopy(t.b((int)gray16[i]), 0, bgra32, i * 2, 2);
            this.trackRange(gray16[i]);
        }

        return this.mapWindowedPixels(region.getWidth(), region.getHeight(), bgra32);
    }

    /**
     * Map pixels to windowed grayscale color space (adjust brightness)
     */
    private int[] mapWindowedPixels(final int width, final int height, final byte[] buffer) {
        // Built anew on every call from the current range and window settings.
        final byte[] lookupTable = this.buildWindowLut();

        final int[] bgra32 = new int[width * height];
        int bgra32Position = 0;

        int entryIndex;
        for (int i = 0; i < buffer.length; i += 2) {
            // Masking to 0..65535 keeps every index inside the 65536-entry table.
            entryIndex = t.a(buffer, i) & 0xFFFF;
            final byte value = lookupTable[entryIndex];
            bgra32[bgra32Position++] = 0xFF000000 | (value & 0xFF) << 16 | (value & 0xFF) << 8
                    | (value & 0xFF);
        }

        return bgra32;
    }

    // TODO: O(2^16)
    private byte[] buildWindowLut() {
        final DicomImageInfo imageInfo = this.b_3;
        // For signed images, the value passed to imageInfo.a is the current centre plus 32768.
        if (imageInfo.getSignedImage()) {
            imageInfo.a(imageInfo.getWindowCentre() - -32768/*Int16.MinValue*/);
        }

        // A width near zero (bC.a below 0.001) is replaced, through imageInfo.b, by the observed
        // range maxPixel - minPixel.
        if (bC.a(imageInfo.getWindowWidth()) < 0.001) {
            imageInfo.b((double) (this.maxPixel - this.minPixel));
        }

        // A zero centre, or one outside minPixel..maxPixel, is replaced by the range midpoint; a
        // range of 300..900 gives 600.
        if (imageInfo.getWindowCentre() == 0 || this.minPixel > imageInfo.getWindowCentre()
                || this.maxPixel < imageInfo.getWindowCentre()) {
            imageInfo.a((float)(this.maxPixel + this.minPixel) / 2);
        }

        int lowBound = this.minPixel;
        int hightBound = this.maxPixel;
        // Bounds narrow to the window only when the data range is wider than it. Centre 1000 and
        // width 400 give a high bound from I.g(1200) and a low bound I.g(400) below it. Otherwise
        // the full observed range is used.
        if (this.maxPixel - this.minPixel > imageInfo.getWindowWidth()) {
            hightBound = (int)I.g(Double.valueOf(imageInfo.getWindowCentre() + 0.5 * imageInfo.getWindowWidth()));
            lowBound = hightBound
                    - (int)I.g(Double.valueOf(imageInfo.getWindowWidth()));
        }

        // Taking the max with 1 avoids division by zero when the bounds match. With bounds 800 and
        // 1200 the scale is 255/400 = 0.6375, so entry 1000 is 127.5 before d.b.
        final double scale = 255.0 / Math.max(hightBound - lowBound, 1);
        final byte[] clut = new byte[65536];
        for (int i = 0; i < 65536; i++) {
            // Entries at or below the low bound are black, and entries above the high bound get
            // 255.
            if (i <= lowBound) {
                clut[i] = 0x00;
            } else {
                clut[i] = d.b(i > hightBound ? 255 : (i - lowBound)
                        * scale);
            }
        }

        return clut;
    }

    private static class PaletteColorLoader implements IPartialArgb32PixelLoader, IPartialRawDataLoader, com.belvovio.editor.internal.c.a.i.internal.iS.b {
            /**
             * Back-reference used to reach rescalePixels, whose range and window state sit on the
             * owner.
             */
            private final WindowedGrayscaleLoader owner;
            private final IPartialArgb32PixelLoader nextLoader;
            /**
             * The constructor call in b passes the owner's d_3 here, so the > 1 check and the
             * reverse flag below test that code.
             */
            private final int samplesPerPixel;
            private final int pixelRepresentation;
    
            public PaletteColorLoader(WindowedGrayscaleLoader owner, final IPartialArgb32PixelLoader nextLoader,
                                      int sspp, int pr){
                this.owner = owner;
                this.nextLoader = nextLoader;
                samplesPerPixel = sspp;
                pixelRepresentation = pr;
            }
    
            /**
             * Four times value, with no provider lookup, unlike the 8-bit loader's version.
             */
            @Override
            public final long a(long value) {
                return value * 4;
            }
    
            @Override
            public final void process(final Rectangle rectangle, final int[] pixels, final Point phisicalSize, final Point size) {
                // ARGB pixels go to the next loader with the incoming points unchanged.
                this.nextLoader.process(rectangle, pixels, phisicalSize, size);
            }
    
            @Override
            public final void process(final Rectangle rectangle, final byte[] pixels, final Point phisicalSize, final Point size) {
                if (samplesPerPixel > 1) {
                    throw new NotSupportedException(
                            "DICOM image: { samples-per-pixel: 1, photometric: PALETTE } processing is not supported.");
                }
    
                // Pixel representation 0 takes the palette path; any other value goes through the
                // owner's rescale and window mapping.
                this.process(rectangle, pixelRepresentation == 0 ? this.expandPalette(pixels) 
                : owner.rescalePixels(rectangle, pixels), phisicalSize, size);
            }
    
            @Override
            public final void process(final Rectangle rectangle, final byte[] pixels, final Point phisicalSize, final Point size, final LoadOptions loadOptions) {
                this.process(rectangle, pixels, phisicalSize, size);
            }
    
            private int[] expandPalette(final byte[] pixels) {
                final int[] bgra32 = new int[pixels.length / 4];
                final boolean reverse;
                final int[] palette = ColorPaletteHelper
                        .create8BitGrayscale(reverse = samplesPerPixel == 0).getArgb32Entries();
                for (int i = 0, bgra32Position = 0; i < pixels.length; i += 4, bgra32Position++) {
    
                    // Bytes 2 and 3 of each group form a 16-bit value, and the shift keeps only
                    // its high byte, byte 2. Bytes 0x12 and 0x34 give 0x1234, then 18.
                    int entryIndex = (pixels[i + 2] & 0xFF) << 8 | (pixels[i + 3] & 0xFF);
                    entryIndex = (entryIndex & 0xFFFF) >> 8;
                    if (reverse) {
                        // When reversed, index 18 becomes 237.
                        entryIndex = (byte)(0xFF/*255*/ - (entryIndex & 0xFFFF)) & 0xFF;
                    }
                    bgra32[bgra32Position] = palette[entryIndex & 0xFFFF];
                }
    
                return bgra32;
            }
        }
}
