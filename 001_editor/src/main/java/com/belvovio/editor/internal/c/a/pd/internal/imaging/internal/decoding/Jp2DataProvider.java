/*
 * Decodes rectangular parts of a JPEG 2000 image into 32-bit ARGB pixels and passes them, chunk by
 * chunk, to a caller-supplied ImageProcessor; raw-data access is refused. loadPartialArgb32Pixels
 * wraps the image, reader, Jp2Image and limits in a PartialPixelLoader and gives it to
 * Argb32Loader.loadRegion as the RegionHandler. For each requested rectangle, handleRegion reads
 * the header again from the start of the image's data stream and decodes the intersected area. It
 * then picks an RGB, CMYK or gray path from the components and any embedded ICC profile, fills a
 * pixel buffer, optionally converts that buffer through the profile, and sends its rows to the
 * processor. A timestamp on the image is reset at the start of each region and checked between
 * stages against the limit settings, and the region coordinates are written into the shared
 * Jp2Image's color-space object before decoding.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.decoding;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecstate.BufferedStreamReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecstate.CodecBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecstate.DecodedImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecstate.ImageComponent;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecstate.ImageDimensions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ArraySegment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.CodecInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.IntRasterBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.Argb32Loader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.RegionHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc.IccProfile;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.DisposableObject2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataProvider;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.jpeg2000.Jpeg2000Exception2;
import com.belvovio.editor.internal.c.a.pd.internal.jpeg2000.Jpeg2000Image2;
import com.belvovio.editor.internal.textstyle.LimitSettings;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.specific.CodecException;

import java.lang.ref.WeakReference;
import java.util.Iterator;

/**
 * Built either from an image, holding only a weak link to it, or from a reader and Jp2Image;
 * loadPartialArgb32Pixels reads all of these fields together with the limits.
 */
public class Jp2DataProvider extends DisposableObject2 implements RawDataProvider {
    private Jp2Image jp2Image;
    private BufferedStreamReader reader;
    private LimitSettings limits;
    /**
     * Held weakly, so the provider does not keep the image reachable; getImage returns null once
     * the image has been garbage collected.
     */
    private WeakReference<Jpeg2000Image2> imageRef;


    /**
     * Leaves reader, jp2Image and limits unset.
     */
    public Jp2DataProvider(Jpeg2000Image2 image) {
        imageRef = new WeakReference<Jpeg2000Image2>(image);
    }


    /**
     * Leaves imageRef unset, so setImage must supply an image before pixels are loaded, because
     * handleRegion calls methods on it.
     */
    public Jp2DataProvider(BufferedStreamReader reader, Jp2Image jp2Image) {
        this.reader = reader;
        this.jp2Image = jp2Image;
    }


    public final Jpeg2000Image2 getImage() {
        return imageRef.get();
    }

    /**
     * Replaces the weak reference with a new one instead of updating the old one.
     */
    public final void setImage(Jpeg2000Image2 value) {
        imageRef = new WeakReference<Jpeg2000Image2>(value);
    }

    @Override
    public final boolean isRawDataAvailable() {
        return false;
    }

    /**
     * Gets the data settings provided by the instance.
     * Obtaining of raw data is not supported for Jp2DataProvider.
     * Current implementation of this method throws NotImplementedException.
     */
    @Override
    public final RawDataSettings2 getRawDataSettings() {
        throw new NotImplementedException();
    }

    /**
     * Gets set of object load constraints.
     */
    public final LimitSettings getLimits() {
        return this.limits;
    }

    /**
     * Sets set of object load constraints.
     */
    public final void setLimits(LimitSettings value) {
        // Null is accepted; isTimedOut then measures against LimitSettings.getMaxValue() instead.
        this.limits = value;
    }

    @Override
    public final void loadPartialArgb32Pixels(final Rectangle2 bounds, final ImageProcessor pixelLoader) {
        // The image is read from the weak reference at this moment, so the loader sees null if the
        // image has already been collected.
        PartialPixelLoader partialPixelLoader = new PartialPixelLoader(this.imageRef.get(), this.reader, this.jp2Image,
                this.limits, bounds, pixelLoader);
        try {
            // loadRegion receives the bounds and limits along with the handler whose handleRegion
            // does the decoding.
            Argb32Loader.loadRegion(bounds, partialPixelLoader, this.limits);
        } finally {
            // The finally block releases the loader even when decoding throws.
            partialPixelLoader.dispose();
        }
    }

    /** 
     * Loads uncompressed data from source image.
     * Loading of raw data is not supported for Jp2DataProvider.
     * Current implementation of this method throws NotImplementedException.
     */
    @Override
    public final void loadRawData(Rectangle2 region, RawDataSettings2 settings, RegionProcessor handler) {
        throw new NotImplementedException();
    }


    /**
     * Provides pixel loader for JPEG2000 images.
     */
    private static class PartialPixelLoader implements RegionHandler, Disposable {
        /**
         * Copies bounds into the final region field; each later request is intersected with this
         * region and compared against it to detect partial requests.
         */
        PartialPixelLoader(Jpeg2000Image2 image, BufferedStreamReader reader, Jp2Image jp2Image,
                           LimitSettings limits, Rectangle2 bounds, ImageProcessor processor) {
            this.image = image;
            this.reader = reader;
            this.jp2Image = jp2Image;
            bounds.CloneTo(this.region);
            this.processor = processor;
            this.limits = limits;
        }

        private final Jp2Image jp2Image;
        private final Jpeg2000Image2 image;
        /**
         * Not final, because handleRegion replaces it with a fresh reader on every call.
         */
        private BufferedStreamReader reader;
        private final ImageProcessor processor;
        private final Rectangle2 region = new Rectangle2();
        private final LimitSettings limits;

        /**
         * Processes a rectangular region of a raster image (or a set of regions).
         *
         * @param requestedBounds Describes part of the image to process.
         */
        @Override
        public final void handleRegion(Rectangle2 requestedBounds) {

            // Declared outside the try so that the finally block can release component rasters
            // even after a failure.
            DecodedImage i = null;
            try {
                image.copyXmpTo(DateTimeValue.now());    // this resets timeout
                // Only the overlap of the stored region and the request is decoded; an empty
                // overlap skips all work and delivers no pixels.
                Rectangle2 rect = Rectangle2.intersect(this.region, requestedBounds);
                if (!rect.isEmpty()) {

                    i = new DecodedImage();
                    // Rewinds the shared data stream to its start so that the header is read from
                    // the first byte on every call.
                    image.getDataStreamContainer().getStream().seek(0L, 0);
                    com.belvovio.editor.internal.io.streams.Stream2 s =
                            new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streams.PartialStream(image.getDataStreamContainer().getStream());
                    // The inner try makes sure the PartialStream is disposed however decoding
                    // ends.
                    try {
                        // The reader buffers 1024 * 1024 = 1,048,576 bytes of the partial stream.
                        this.reader = new BufferedStreamReader(s, 1024L * 1024);
                        // A new Jp2Image is built over the same stream for each region, so every
                        // region is decoded from scratch with the image's load options and the
                        // limits.
                        Jp2Image decodingImage = new Jp2Image(s, image.getLoadOptions(), this.limits);

                        // A one-element array acts as an out parameter; readHeader may replace the
                        // DecodedImage, which is why i is read back from it afterwards.
                        DecodedImage[] decodedRef = {i};
                        boolean out1 = decodingImage.getDecoder().readHeader(this.reader,
                                decodingImage.getDecoder().getState(), decodedRef);
                        i = decodedRef[0];
                        if (!out1) {
                            throw new Jpeg2000Exception2("ERROR : failed to read the header");
                        }

                        // tune settings to region decoding
                        ImageDimensions cs = jp2Image.getColorSpace();
                        // For a rect with left 10, top 20, width 100 and height 50, this yields
                        // l=10, t=20, r=110, b=70, which are stored through the four setters below
                        // and read back for applyRegion.
                        int l = rect.getLeft(), t = rect.getTop();
                        int r = l + rect.getWidth(), b = t + rect.getHeight();
                        cs.setTileOffsetX(l);
                        cs.setTileOffsetY(t);
                        cs.setComponentCount(r);
                        cs.setBitDepth(b);

                        // restrict decoding when only a part of the region is requested
                        if (!region.equals(requestedBounds)) {
                            CodecBase.applyRegion(decodingImage.getDecoder().getState(), i, cs.getTileOffsetX(),
                                    cs.getTileOffsetY(), cs.getComponentCount(), cs.getBitDepth());
                        }

                        // Timeouts are checked between stages, so a slow decode stops at the next
                        // checkpoint rather than in the middle of a stage.
                        checkTimeout(image);
                        decodedRef[0] = i;
                        // Uses the same out-parameter array again, reloaded with the current i,
                        // because decodeImage may also replace the DecodedImage.
                        boolean out2 = decodingImage.getDecoder().decodeImage(decodingImage.getDecoder().getState(),
                                this.reader, decodedRef, image.getLoadOptions());
                        i = decodedRef[0];

                        if (!out2) {
                            throw new Jpeg2000Exception2("ERROR : failed to decode image");
                        }

                        // The stages run in a fixed order: readHeader, decodeImage,
                        // finishDecoding, then setupPixels, which fills the component rasters read
                        // below.
                        decodingImage.getDecoder().finishDecoding();
                        checkTimeout(image);
                        decodingImage.getDecoder().setupPixels(decodingImage.getDecoder().getState(), this.reader);

                        MemoryStream2 iccProfile = null;
                        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffering2.ImageConverter colorConverter = null;
                        boolean isCmyk = false, isRgb = false;

                        ImageComponent[] compos = i.getComponents();


                        // Color type 3 is first passed to detectColorType, and the checks below
                        // may then overwrite whatever type that produced.
                        if (i.getColorType() == 3) {
                            i.detectColorType(image.getLoadOptions());
                        }
                        // consider few colorspaces
                        if (i.getColorType() != 3 && (i.getComponentCount() & 0xffffffffL) == 3 &&
                                compos[0].getSubsamplingX() == compos[0].getSubsamplingY() && (compos[1].getSubsamplingX() & 0xffffffffL) != 1) {
                            i.setColorType(3);
                        } else if ((i.getComponentCount() & 0xffffffffL) <= 2) {
                            i.setColorType(2);
                        } else if ((i.getComponentCount() & 0xffffffffL) >= 4) {
                            if (i.getColorType() == -1) {
                                // check for CMYK image
                                i.setColorType(5);
                            }
                        }


                        // check for icc profile
                        if (i.getIccProfile() != null) {
                            // The profile bytes are wrapped in a stream; createColorConverter
                            // reports through one-element arrays whether the profile is CMYK or
                            // RGB, and these flags can be set even when it returns no converter.
                            iccProfile = new MemoryStream2(i.getIccProfile());
                            boolean[] temp_OutParam_0 = {false};
                            boolean[] temp_OutParam_1 = {false};
                            colorConverter = createColorConverter(iccProfile, requestedBounds, this.limits, temp_OutParam_0, temp_OutParam_1);
                            isCmyk = temp_OutParam_0[0];
                            isRgb = temp_OutParam_1[0];
                        }

                        // Get write buffer
                        IntRasterBuffer buffer = image.getLoadOptions().getPixelBuffer(rect);
                        try {
                            // Component 0's width serves as the row stride for every component
                            // raster that is read below.
                            int width = (int) compos[0].getWidth(),
                                    height = (int) compos[0].getHeight();


                            // Check common case
                            if ((i.getComponentCount() & 0xffffffffL) >= 3 &&
                                    compos[0].getSubsamplingX() == compos[1].getSubsamplingX() && compos[1].getSubsamplingX() == compos[2].getSubsamplingX() &&
                                    compos[0].getSubsamplingY() == compos[1].getSubsamplingY() && compos[1].getSubsamplingY() == compos[2].getSubsamplingY() &&
                                    compos[0].getPrecision() == compos[1].getPrecision() && compos[1].getPrecision() == compos[2].getPrecision()
                                    ) {
                                /* common case */
                                boolean isValidConverter = colorConverter != null && colorConverter.isValid();
                                // With a working converter the profile flags decide the path;
                                // without one, color type 5 selects CMYK and any other type
                                // selects RGB, so exactly one of the two is true.
                                boolean isCmykImage = isValidConverter ? isCmyk
                                        : i.getColorType() == 5;
                                boolean isRgbImage = isValidConverter ? isRgb
                                        : i.getColorType() != 5;

                                // Fill data to next buffer
                                if (isRgbImage) {
                                    // Writes ARGB values for the requested area, row by row from
                                    // its top, into consecutive buffer slots.
                                    fillRgbPixels(rect, width, buffer, i);
                                } else {
                                    if (!isCmykImage) {
                                        throw new CodecException("The embedded ICC profile has an invalid color space");
                                    }
                                    // isValidConverter is passed as the isRgb parameter: with a
                                    // converter the four components are packed for ICC conversion,
                                    // and without one they go through the built-in CMYK-to-RGB
                                    // formula.
                                    fillComponentPixels(rect, width, isValidConverter, buffer, i);
                                }

                                // Apply ICC profile to buffer data
                                if (isValidConverter) {
                                    // getRows(false) walks the buffer in chunks; each chunk is
                                    // converted in place using its own stateCopy rectangle as
                                    // bounds.
                                    Iterator chunkIterator = buffer.getRows(false).iterator();
                                    try {
                                        while (chunkIterator.hasNext()) {
                                            ArraySegment rasterChunk = (ArraySegment) chunkIterator.next();
                                            colorConverter.convert(rasterChunk.getInts(), rasterChunk.stateCopy);
                                        }
                                    } finally {
                                        // The iterator is disposed only if it implements
                                        // Disposable.
                                        if (TypeHelper.isInstanceOf(chunkIterator, Disposable.class))
                                            ((Disposable) chunkIterator).dispose();
                                    }
                                }
                            } else if ((i.getComponentCount() & 0xffffffffL) > 0) {
                                // GRAY or GRAYA image
                                int shift1 = 0, shift2 = 0;
                                // Shifting of pixel bits is needed
                                if ((compos[0].getPrecision() & 0xffffffffL) > 8) {
                                    // For 12-bit samples shift1 becomes 4, so samples are scaled
                                    // down to 8 bits; at 8 bits or fewer no shift is applied.
                                    shift1 = (int) compos[0].getPrecision() - 8;
                                }

                                // Alpha is read only when there are exactly two components; three
                                // or more components with mismatched subsampling or precision also
                                // reach this branch and are drawn from component 0 alone.
                                boolean hasAlpha = (i.getComponentCount() & 0xffffffffL) == 2;
                                if (hasAlpha && (compos[1].getPrecision() & 0xffffffffL) > 8) {
                                    shift2 = (int) compos[1].getPrecision() - 8;
                                }

                                // Bottom and right are exclusive limits, so the loops cover
                                // exactly rect's width times height pixels.
                                int rasterR = rect.getBottom(), rasterC = rect.getRight();
                                CodecInfo src0 = compos[0].getRaster(),
                                        src1 = null;

                                if (hasAlpha)
                                    src1 = compos[1].getRaster();
                                int pixel;
                                int val1, val2;
                                for (int y = rect.getTop(); y < rasterR; y++) {
                                    int j = y * width;
                                    for (int x = rect.getLeft(); x < rasterC; x++) {
                                        int p = j + x;
                                        // Mirrors the index vertically within the component
                                        // raster: with width 4 and height 3, p=1 (row 0, column 1)
                                        // becomes 12 - 4 + 1 = 9 (row 2, column 1).
                                        p = width * height - ((p / width + 1) * width) + (p % width);

                                        // Signed samples are offset by 2^(precision-1) so they
                                        // become non-negative: for a signed 8-bit sample, -128
                                        // becomes 0 and 127 becomes 255.
                                        val1 = src0.getIntAt(p) + ((compos[0].getSignFlag() & 0xffffffffL) > 0
                                                ? (1 << (((int) compos[0].getPrecision()) - 1)) : 0);
                                        // Adds back the highest discarded bit to round half up: a
                                        // 12-bit 2056 with shift 4 gives 2056>>4 = 128, plus
                                        // (2056>>3)%2 = 1, which yields 129.
                                        val1 = (val1 >> shift1) + (((val1 >> (shift1 - 1)) % 2));

                                        // Clamped to one byte so that it cannot spill into the
                                        // neighbouring channels when packed.
                                        if (val1 > 255)
                                            val1 = 255;
                                        else if (val1 < 0)
                                            val1 = 0;

                                        // Pixels are fully opaque unless an alpha component is
                                        // present.
                                        int alpha = 0xff000000;
                                        if (hasAlpha) {
                                            val2 = ((src1.getIntAt(p) + ((compos[1].getSignFlag() & 0xffffffffL) > 0
                                                    ? (1 << (((int) compos[1].getPrecision()) - 1)) : 0)));
                                            val2 = (val2 >> shift2) + (((val2 >> (shift2 - 1)) % 2));
                                            alpha = val2 << 24;
                                        }

                                        // The gray value is copied into red, green and blue.
                                        pixel = alpha | (val1 << 16) | (val1 << 8) | val1;
                                        int ix = x - rect.getLeft();
                                        // Rows are stored bottom-up within rect: with top 20 and
                                        // bottom 70, y=20 goes to buffer row 49 and y=69 to row 0.
                                        buffer.setIntAt((rect.getBottom() - y - 1) * rect.getWidth() + ix, pixel);
                                    }
                                }
                            }

                            // A last timeout check happens before any pixels are handed to the
                            // processor.
                            checkTimeout(image);

                            // Load buffered pixel data to an image
                            Iterator chunkIterator = buffer.getRows(true).iterator();
                            try {
                                while (chunkIterator.hasNext()) {
                                    ArraySegment chunk = (ArraySegment) chunkIterator.next();
                                    processor.process(
                                            chunk.stateCopy,
                                            chunk.getInts(),
                                            chunk.stateCopy.getLocation(),
                                            new Point2(chunk.stateCopy.getRight(), chunk.stateCopy.getBottom()));
                                }
                            } finally {
                                if (TypeHelper.isInstanceOf(chunkIterator, Disposable.class))
                                    ((Disposable) chunkIterator).dispose();
                            }
                        } finally {
                            // The buffer is released even if filling or delivery throws.
                            if (buffer != null)
                                buffer.dispose();
                        }

                        // The profile stream and converter are released after the pixels have been
                        // delivered.
                        if (iccProfile != null)
                            iccProfile.dispose();

                        if (colorConverter != null)
                            colorConverter.dispose();
                    } finally {
                        // Disposing s ends this call's use of the PartialStream opened over the
                        // image's data stream.
                        s.dispose();
                    }
                }
            } catch (RuntimeException e) {
                // A failure after the time limit is reported as a timeout CodecException, and the
                // image's stamp is set to MIN_VALUE first; any other runtime exception is rethrown
                // unchanged.
                if (isTimedOut(image)) {
                    image.copyXmpTo(DateTimeValue.MIN_VALUE.copy());
                    throw new CodecException("Decoding timeout has expired");
                }
                throw e;
            } finally {
                // Component rasters are released on every exit path once a decoded image with
                // components exists.
                if (i != null && i.getComponents() != null) {
                    for (ImageComponent component : i.getComponents()) {
                        if (component.getRaster() != null) {
                            component.getRaster().dispose();
                        }
                    }
                }
            }
        }

        /**
         * Holds nothing of its own to release; per-region resources are freed inside handleRegion.
         */
        @Override
        public void dispose() {
        }

        /**
         * Requires a non-null profile stream, loads the whole profile, copies its CMYK and RGB
         * flags into the first slot of each array, then resets the profile.
         */
        private static void readIccFlags(final com.belvovio.editor.internal.io.streams.Stream2 srcProfile, final boolean[] outIsCmyk, final boolean[] outIsRgb) {
            if (srcProfile == null) {
                throw new ArgumentNullException("srcProfile");
            }

            IccProfile profile = new IccProfile();
            profile.load(srcProfile);
            outIsCmyk[0] = profile.isCmyk();
            outIsRgb[0] = profile.isRgb();
            profile.reset();
        }

        private com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffering2.ImageConverter createColorConverter(
                final com.belvovio.editor.internal.io.streams.Stream2 srcProfile, final Rectangle2 bounds,
                final ImageLoadOptions imageOptions, final boolean[] outIsCmyk, final boolean[] outIsRgb) {
            com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffering2.ImageConverter converter = null;
            // Both flags start false, so a null profile or a failed read leaves the caller with
            // neither color space set.
            outIsCmyk[0] = false;
            outIsRgb[0] = false;

            if (srcProfile == null) {
                return converter;
            }

            try {
                readIccFlags(srcProfile, outIsCmyk, outIsRgb);

                // Create converter
                if (outIsCmyk[0]) {
                    // Overprint simulation is switched on exactly when ICC handling is not
                    // disabled in the image's load options; useCenterOfPixel below follows the
                    // same rule.
                    boolean simulateOverprint = !(this.image.getLoadOptions()).isIccDisabled();
                    converter = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion3.CmykPixelConverter(srcProfile, imageOptions, bounds, simulateOverprint);
                } else if (outIsRgb[0]) {
                    boolean useCenterOfPixel = !(this.image.getLoadOptions()).isIccDisabled();
                    converter = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion3.Rgb24PixelConverter(srcProfile, imageOptions, bounds, useCenterOfPixel);
                }

                if (converter != null) // trial conversion of a single pixel; a failure drops the converter
                {
                    converter.convert(new int[]{0}, new Rectangle2(0, 0, 1, 1));
                }
            } catch (Throwable ignored) {
                if (converter != null) {
                    converter.dispose();
                }

                converter = null;
            }

            return converter;
        }

        private boolean isTimedOut(Jpeg2000Image2 image) {
            // Elapsed milliseconds since the image's stamp are compared with the limit: a limit of
            // 5000 and 5001 ms elapsed means timed out, while exactly 5000 does not.
            return DateTimeValue.now().subtract(image.getXmpHeader().copy()).getTotalMilliseconds() > (this.limits != null ? this.limits.getStartValue() : LimitSettings.getMaxValue());
        }

        private void checkTimeout(Jpeg2000Image2 image) {
            if (isTimedOut(image))
                throw new CodecException("The decoding timeout has expired");
        }

        /**
         * Packs three or four same-sized components into ARGB, writing buffer slots in order from
         * the top-left of bounds, row by row.
         */
        private static void fillRgbPixels(Rectangle2 bounds, int stride, CodecInfo buffer, DecodedImage i) {
            // RGB or RGBA image
            int p, val1, val2, val3, val4;
            int shift1 = 0, shift2 = 0, shift3 = 0, shift4 = 0;


            // A fourth component, when present, becomes the alpha channel.
            boolean hasAlpha = (i.getComponentCount() & 0xffffffffL) > 3;

            // Shifting of pixel bits is needed
            ImageComponent[] compos = i.getComponents();
            if ((compos[0].getPrecision() & 0xffffffffL) > 8) {
                shift1 = (int) compos[0].getPrecision() - 8;
            }
            if ((compos[1].getPrecision() & 0xffffffffL) > 8) {
                shift2 = (int) compos[1].getPrecision() - 8;
            }
            if ((compos[2].getPrecision() & 0xffffffffL) > 8) {
                shift3 = (int) compos[2].getPrecision() - 8;
            }
            if (hasAlpha) {
                shift4 = (int) compos[3].getPrecision() - 8;
            }

            int idx = 0;

            CodecInfo src1 = compos[0].getRaster(),
                    src2 = compos[1].getRaster(),
                    src3 = compos[2].getRaster(),
                    src4 = null;

            if (hasAlpha)
                src4 = compos[3].getRaster();

            int rasterR = bounds.getBottom(), rasterC = bounds.getRight();
            // Reads are bounded by the shortest of the three color rasters.
            int maxPix = ExtendedMath.min((int) src1.getLength(), ExtendedMath.min((int) src2.getLength(), (int) src3.getLength()));

            for (int y = bounds.getTop(); y < rasterR; y++) {
                int jInc = y * stride;
                for (int x = bounds.getLeft(); x < rasterC; x++) {
                    int alpha = 0xff000000;

                    p = jInc + x;
                    // Stops filling entirely at the first index past that bound, leaving the
                    // remaining buffer slots unwritten.
                    if (p >= maxPix)
                        return;
                    if (hasAlpha) {
                        val4 = ((src4.getIntAt(p) + ((compos[3].getSignFlag() & 0xffffffffL) > 0 ? (1 << (((int) compos[3].getPrecision()) - 1)) : 0)));
                        val4 = (val4 >> shift4) + (((val4 >> (shift4 - 1)) % 2));
                        alpha = val4 << 24;
                    }
                    val1 = (src1.getIntAt(p) + ((compos[0].getSignFlag() & 0xffffffffL) > 0 ? (1 << (((int) compos[0].getPrecision()) - 1)) : 0));
                    val1 = (val1 >> shift1) + (((val1 >> (shift1 - 1)) % 2));

                    val2 = (src2.getIntAt(p) + ((compos[1].getSignFlag() & 0xffffffffL) > 0 ? (1 << (((int) compos[1].getPrecision()) - 1)) : 0));
                    val2 = (val2 >> shift2) + (((val2 >> (shift2 - 1)) % 2));

                    val3 = (src3.getIntAt(p) + ((compos[2].getSignFlag() & 0xffffffffL) > 0 ? (1 << (((int) compos[2].getPrecision()) - 1)) : 0));
                    val3 = (val3 >> shift3) + (((val3 >> (shift3 - 1)) % 2));

                    if (val1 > 255)
                        val1 = 255;
                    else if (val1 < 0)
                        val1 = 0;

                    if (val2 > 255)
                        val2 = 255;
                    else if (val2 < 0)
                        val2 = 0;

                    if (val3 > 255)
                        val3 = 255;
                    else if (val3 < 0)
                        val3 = 0;

                    // p is reused to hold the packed output pixel.
                    p = alpha | (val1 << 16) | (val2 << 8) | val3;

                    buffer.setIntAt(idx++, p);
                }
            }
        }

        /**
         * Reads four components, plus a fifth as alpha when present, either packing them for a
         * later ICC conversion or converting CMYK to RGB directly.
         */
        private static void fillComponentPixels(Rectangle2 bounds, int stride, boolean isRgb, CodecInfo buffer, DecodedImage i) {
            int p, val1, val2, val3, val4, val5;
            int shift1 = 0, shift2 = 0, shift3 = 0, shift4 = 0, shift5 = 0;

            // Alpha is taken from the fifth component only when more than four components exist.
            boolean hasAlpha = (i.getComponentCount() & 0xffffffffL) > 4;

            ImageComponent[] compos = i.getComponents();
            CodecInfo src1 = compos[0].getRaster(),
                    src2 = compos[1].getRaster(),
                    src3 = compos[2].getRaster(),
                    src4 = compos[3].getRaster(),
                    src5 = null;

            if (hasAlpha)
                src5 = compos[4].getRaster();

            // Shifting of pixel bits is needed
            if ((compos[0].getPrecision() & 0xffffffffL) > 8) {
                shift1 = (((int) compos[0].getPrecision()) - 8);
            }
            if ((compos[1].getPrecision() & 0xffffffffL) > 8) {
                shift2 = (((int) compos[1].getPrecision()) - 8);
            }
            if ((compos[2].getPrecision() & 0xffffffffL) > 8) {
                shift3 = (((int) compos[2].getPrecision()) - 8);
            }
            if ((compos[3].getPrecision() & 0xffffffffL) > 8) {
                shift4 = (((int) compos[3].getPrecision()) - 8);
            }
            if (hasAlpha) {
                shift5 = (((int) compos[4].getPrecision()) - 8);
            }

            // idx advances once per pixel, so the buffer receives the area row by row from its
            // top.
            int idx = 0, rasterR = bounds.getBottom(), rasterC = bounds.getRight();

            // When set, component values are packed without CMYK to RGB conversion
            if (isRgb) {
                for (int y = bounds.getTop(); y < rasterR; y++) {
                    int jInc = y * stride;
                    for (int x = bounds.getLeft(); x < rasterC; x++) {
                        p = jInc + x;
                        val1 = (src1.getIntAt(p) + ((compos[0].getSignFlag() & 0xffffffffL) > 0 ? (1 << (((int) compos[0].getPrecision()) - 1)) : 0));
                        val1 = (val1 >> shift1) + (((val1 >> (shift1 - 1)) % 2));

                        val2 = (src2.getIntAt(p) + ((compos[1].getSignFlag() & 0xffffffffL) > 0 ? (1 << (((int) compos[1].getPrecision()) - 1)) : 0));
                        val2 = (val2 >> shift2) + (((val2 >> (shift2 - 1)) % 2));

                        val3 = (src3.getIntAt(p) + ((compos[2].getSignFlag() & 0xffffffffL) > 0 ? (1 << (((int) compos[2].getPrecision()) - 1)) : 0));
                        val3 = (val3 >> shift3) + (((val3 >> (shift3 - 1)) % 2));

                        val4 = (src4.getIntAt(p) + ((compos[3].getSignFlag() & 0xffffffffL) > 0 ? (1 << (((int) compos[3].getPrecision()) - 1)) : 0));
                        val4 = (val4 >> shift4) + (((val4 >> (shift4 - 1)) % 2));

                        if (val2 > 255)
                            val2 = 255;
                        else if (val2 < 0)
                            val2 = 0;

                        if (val3 > 255)
                            val3 = 255;
                        else if (val3 < 0)
                            val3 = 0;

                        if (val4 > 255)
                            val4 = 255;
                        else if (val4 < 0)
                            val4 = 0;

                        p = val1 | (val2 << 16) | (val3 << 8) | val4;
                        buffer.setIntAt(idx++, p);
                    }
                }
            } else {
                for (int y = bounds.getTop(); y < rasterR; y++) {
                    int jInc = y * stride;
                    for (int x = bounds.getLeft(); x < rasterC; x++) {
                        int alpha = 0xff000000;

                        p = jInc + x;
                        if (hasAlpha) {
                            // Alpha is shifted and rounded like the color channels and placed in
                            // the top byte.
                            val5 = ((src5.getIntAt(p) + ((compos[4].getSignFlag() & 0xffffffffL) > 0 ? (1 << (((int) compos[3].getPrecision()) - 1)) : 0)));
                            val5 = (val5 >> shift5) + (((val5 >> (shift5 - 1)) % 2));
                            alpha = val5 << 24;
                        }


                        val1 = (src1.getIntAt(p) + ((compos[0].getSignFlag() & 0xffffffffL) > 0 ? (1 << (((int) compos[0].getPrecision()) - 1)) : 0));
                        val1 = (val1 >> shift1) + (((val1 >> (shift1 - 1)) % 2));

                        val2 = (src2.getIntAt(p) + ((compos[1].getSignFlag() & 0xffffffffL) > 0 ? (1 << (((int) compos[1].getPrecision()) - 1)) : 0));
                        val2 = (val2 >> shift2) + (((val2 >> (shift2 - 1)) % 2));

                        val3 = (src3.getIntAt(p) + ((compos[2].getSignFlag() & 0xffffffffL) > 0 ? (1 << (((int) compos[2].getPrecision()) - 1)) : 0));
                        val3 = (val3 >> shift3) + (((val3 >> (shift3 - 1)) % 2));

                        val4 = (src4.getIntAt(p) + ((compos[3].getSignFlag() & 0xffffffffL) > 0 ? (1 << (((int) compos[3].getPrecision()) - 1)) : 0));
                        val4 = (val4 >> shift4) + (((val4 >> (shift4 - 1)) % 2));

                        // Each channel is multiplied by the inverse of K: C=0 with K=128 gives
                        // 255*127/255 = 127, and K=255 gives 0 regardless of C.
                        val1 = ((255 - val1) * (255 - val4)) / 255;
                        val2 = ((255 - val2) * (255 - val4)) / 255;
                        val3 = ((255 - val3) * (255 - val4)) / 255;

                        if (val1 > 255)
                            val1 = 255;
                        else if (val1 < 0)
                            val1 = 0;

                        if (val2 > 255)
                            val2 = 255;
                        else if (val2 < 0)
                            val2 = 0;

                        if (val3 > 255)
                            val3 = 255;
                        else if (val3 < 0)
                            val3 = 0;

                        // Written as opaque ARGB unless a fifth component supplied alpha.
                        p = alpha | (val1 << 16) | (val2 << 8) | val3;
                        buffer.setIntAt(idx++, p);
                    }
                }
            }
        }

    }

}
