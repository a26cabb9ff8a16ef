/*
 * Writes a sequence of bitmaps as one multi-frame image to a caller's stream, and can first reduce
 * each bitmap to one bit per pixel or to palette indices. The constructor fixes one of two output
 * paths from the settings. One path encodes each frame with the "image/jpeg" codec, reads the
 * pixels back, and copies them into frames of a TiffImage2 built on an ImageInfo. The other path
 * saves frames through BitmapImage with the "image/tiff" codec and a shared CodecParameters whose
 * write-state slot is changed between calls. Callers use addImage once per page, then finish, then
 * dispose; the bit reduction goes either to this class's own scanline routines or to a supplied
 * IIndexBitmapConverter.
 */
package com.belvovio.editor.internal.c.a.pd.internal.transparency;

import com.belvovio.editor.internal.c.a.pd.IIndexBitmapConverter;
import com.belvovio.editor.internal.c.a.pd.internal.streams.NumberFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.ImageInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.BitmapBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.ColorPalette2;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.ImageFrame;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.CodecParameters;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.CodecParameterTag;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.CodecInfo;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Canvas;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.document.DebugUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.tiff2.TiffImage2;
import com.belvovio.editor.internal.c.a.pd.internal.tiff2.TiffFrame2;
import com.belvovio.editor.internal.c.a.pd.internal.dispatch.NativeLoader;
import com.belvovio.editor.internal.c.a.pd.internal.streams3.StreamHolder;
import com.belvovio.editor.internal.imaging2.ImageRenderingContext;
import com.belvovio.editor.internal.c.a.pd.internal.interop.MarshalUtil;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.NotWriteableException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;

import java.awt.image.BufferedImage;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Implements IIndexBitmapConverter itself so that it can act as its own default converter; the
 * convert helpers check for this type and call the scanline methods directly instead of the
 * interface methods.
 */
public class IndexedImageWriter implements IIndexBitmapConverter, Disposable {
    /**
     * debug logger
     */
    private static final Logger logger = DebugUtil.createLogger(IndexedImageWriter.class.getName());
    /**
     * Read on every frame for margins, rotation, color type, compression, dither mode and
     * threshold; the constructor rejects null.
     */
    private final ConverterSettings settings;
    /**
     * Target size passed to resize for each frame. applyMargins also divides by it, so zero throws
     * ArithmeticException when any margin is non-zero.
     */
    private final int maxWidth;
    private final int maxHeight;
    private final CodecParameters codecParameters;
    private final CodecInfo codecInfo;
    /**
     * Created by the first addImage call on the ImageInfo path and stays null on the other path;
     * its nullness tells addImage whether the next frame is the first one.
     */
    private TiffImage2 tiffImage;
    private ImageInfo imageInfo;
    /**
     * On the codec path, holds the first converted frame, which was saved to the stream; later
     * frames are added through it and finish completes it.
     */
    private BitmapImage bitmapImage;
    private final Stream stream;
    /**
     * Never null after construction, because the constructor falls back to this instance.
     */
    private IIndexBitmapConverter indexBitmapConverter;
    private IIndexBitmapConverter indexBitmapConverterSecondary;
    /**
     * Maps a hash of three channel bytes to a palette index so that mapColors searches the palette
     * only once per distinct color. The initial capacity is computed as 2 raised to 20, and
     * entries persist for the life of the writer.
     */
    private Dictionary2<Integer, Byte> cachedColors = new Dictionary2<Integer, Byte>(
            TypeHelper.toInt(MathUtil.power(TypeHelper.toDouble(2, 9), TypeHelper.toDouble(20, 9)), 14));
    /**
     * True selects the ImageInfo/TiffImage2 path, false the BitmapImage codec path; every method
     * that writes or releases a frame branches on it.
     */
    private boolean isImageTiffFormat;

    /**
     * Uses a default maximum frame size of 150 by 150 and default ConverterSettings.
     */
    public IndexedImageWriter(Stream stream) {
        this(stream, 150, 150);
    }

    public IndexedImageWriter(Stream stream, int maxWidth, int maxHeight) {
        this(stream, new ConverterSettings(), maxWidth, maxHeight, null);
    }

    public IndexedImageWriter(Stream stream, ConverterSettings settings, int maxWidth, int maxHeight) {
        this(stream, settings, maxWidth, maxHeight, null);
    }

    /**
     * Validates the arguments, picks the output path and codec, derives the color depth and bits
     * per pixel for the ImageInfo path, rewinds the stream and fills the three codec parameter
     * slots. The stream must be writable, or NotWriteableException is thrown before any field is
     * set.
     */
    public IndexedImageWriter(Stream streamTiff, ConverterSettings converterSettings, int maxWidth, int maxHeight, IIndexBitmapConverter indexBitmapConverter) {
        if (streamTiff == null) {
            throw new ArgumentNullException2("stream");
        } else if (!streamTiff.canWrite()) {
            throw new NotWriteableException("Stream is not writeable.");
        }

        if (converterSettings == null) {
            throw new ArgumentNullException2("settings");
        }

        this.settings = converterSettings;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        // A null converter means this instance performs its own bit reduction.
        if (indexBitmapConverter != null) {
            this.indexBitmapConverter = indexBitmapConverter;
        } else {
            this.indexBitmapConverter = this;
        }

        this.isImageTiffFormat = converterSettings.isJpegOutput();
        if (this.isImageTiffFormat) {
            // Color types without a case keep depth 1. For example, color type 2 gives depth 5.
            int colorDepth = 1;
            switch (converterSettings.getColorType()) {
                case 5:
                    colorDepth = 2;
                    break;
                case 6:
                    colorDepth = 1;
                    break;
                case 3:
                    colorDepth = 3;
                    break;
                case 4:
                    colorDepth = 4;
                    break;
                case 2:
                    colorDepth = 5;
                    break;
            }

            // Compression values without a case leave bitsPerPixel at 0. For example, color type 4
            // with compression 0 gives depth 4, and bitsFor returns 6.
            int bitsPerPixel = 0;
            switch (this.settings.getCompression()) {
                case 0:
                    bitsPerPixel = bitsFor(colorDepth, 0);
                    break;
                case 196865:
                    // At depth 5 this branch gives 1, and at every other depth it gives 13.
                    bitsPerPixel = colorDepth == 5 ? 1 : 13;
                    break;
                case 197634:
                case 198659:
                    bitsPerPixel = bitsFor(colorDepth, 2);
                    break;
            }

            this.imageInfo = new ImageInfo(bitsPerPixel);
            this.imageInfo.setColorDepth(colorDepth);
            // The ImageInfo's source wraps the output stream, so the TiffImage2 later created from
            // this ImageInfo is built on that stream.
            this.imageInfo.setSource(new StreamHolder(new StreamAdapter(streamTiff), false));
            this.codecInfo = NumberFormatter.getCodecInfo("image/jpeg");
        } else {
            this.codecInfo = NumberFormatter.getCodecInfo("image/tiff");
        }

        this.stream = streamTiff;
        // Writing always starts at the beginning of the stream, whatever its position was.
        this.stream.setPosition(0L);

        // Slot 0 holds the write state, which addImage and finish replace later, slot 1 the color
        // type, and slot 2 the compression setting.
        this.codecParameters = new CodecParameters(3);
        this.codecParameters.getParameters()[1] = new ImageFrame(CodecParameterTag.COLOR_TYPE, this.settings.getColorType());
        this.codecParameters.getParameters()[0] = new ImageFrame(CodecParameterTag.WRITE_STATE, 18);

        // For color types 3 and 4, slot 2 carries the compression value; for every other type it
        // carries the compression level.
        if (this.settings.getColorType() == 3 || this.settings.getColorType() == 4) {
            this.codecParameters.getParameters()[2] = new ImageFrame(CodecParameterTag.COMPRESSION, this.settings.getCompression());
        } else {
            this.codecParameters.getParameters()[2] = new ImageFrame(CodecParameterTag.COMPRESSION, this.settings.getCompressionLevel());
        }
    }

    /**
     * Maps color depths 4, 3 and 2 to 6, 5 and 10, and returns the caller's fallback for any other
     * depth.
     */
    private static int bitsFor(int colorDepth, int defaultValue) {
        if (colorDepth == 4) {
            return 6;
        } else if (colorDepth == 3) {
            return 5;
        } else if (colorDepth == 2) {
            return 10;
        }

        return defaultValue;
    }

    /**
     * The emptiness test is made before writing, so the first call on each path writes the opening
     * frame and every later call appends.
     */
    public void addImage(BitmapImage source) {
        BitmapImage converted = convert(source, this.maxWidth, this.maxHeight);
        boolean isNotEmptyImage = this.isImageTiffFormat ? tiffImage != null : bitmapImage != null;
        if (this.isImageTiffFormat) {
            if (!isNotEmptyImage) {
                // The first converted frame is not disposed here, even when convert produced a new
                // image.
                writeFirstFrame(converted);
            } else {
                appendFrame(converted);
                // convert can return the caller's own bitmap, for example when no margins are set
                // and no reduction applies. The identity check keeps the caller's image alive in
                // that case.
                if (converted != source) {
                    converted.dispose();
                }
            }
        } else if (!isNotEmptyImage) {
            // This converted frame is kept, because addFrame and finish are later called on it.
            bitmapImage = converted;
            bitmapImage.save(stream, codecInfo, codecParameters);
            // Later addFrame calls and finish read slot 0, so the write state must change only
            // after the first save.
            codecParameters.getParameters()[0] = new ImageFrame(CodecParameterTag.WRITE_STATE, 23);
        } else {
            bitmapImage.addFrame(converted, codecParameters);
            if (converted != source) {
                converted.dispose();
            }
        }
    }

    /**
     * Does nothing if addImage was never called. On the codec path, the write state is switched to
     * 20 before finish reads the parameters.
     */
    public void finish() {
        if (this.isImageTiffFormat) {
            if (tiffImage != null) {
                tiffImage.save();
            }
        } else if (bitmapImage != null) {
            codecParameters.getParameters()[0] = new ImageFrame(CodecParameterTag.WRITE_STATE, 20);
            bitmapImage.finish(codecParameters);
        }
    }

    /**
     * Round-trips the frame through an in-memory encode and decode so that its pixels arrive in a
     * form loadPixels can read. It then creates the TiffImage2 at the frame's size and copies the
     * resolution and pixels into that image's first frame.
     */
    private void writeFirstFrame(BitmapImage image) {
        MemoryStream2 stream = new MemoryStream2();

        try {
            image.save(stream, this.codecInfo, this.codecParameters);
            this.tiffImage = TypeHelper.cast(RasterImage2.create(this.imageInfo, image.getWidth(), image.getHeight()), TiffImage2.class);

            NativeLoader.invokeDefault(tiffImage);
            if (tiffImage != null) {
                TiffFrame2 frame = tiffImage.getFrames()[0];
                // The save left the memory stream positioned at its end, so it is rewound before
                // loading.
                stream.seek(0L, 0);
                RasterImage2 sourceImage = RasterImage2.load(stream.toInputStream());
                try {
                    NativeLoader.invokeDefault(sourceImage);
                    frame.setHorizontalResolution(image.getHorizontalResolution());
                    frame.setVerticalResolution(image.getVerticalResolution());
                    // The cast requires the loaded image to be a RasterImage4; any other type
                    // throws ClassCastException.
                    frame.savePixels(frame.getBounds(), ((RasterImage4) sourceImage).loadPixels(sourceImage.getBounds()));
                } finally {
                    if (sourceImage != null) {
                        sourceImage.dispose();
                    }
                }
            }

        } finally {
            if (stream != null) {
                stream.dispose();
            }
        }
    }

    /**
     * Uses the same encode-and-reload round trip as writeFirstFrame, but builds a new TiffFrame2
     * from the shared imageInfo and appends it. It needs tiffImage to exist, which addImage
     * guarantees by calling writeFirstFrame first.
     */
    private void appendFrame(BitmapImage bitmap) {
        MemoryStream2 memoryStream = new MemoryStream2();

        try {
            bitmap.save(memoryStream, this.codecInfo, this.codecParameters);
            memoryStream.seek(0L, 0);
            RasterImage2 sourceImage = RasterImage2.load(memoryStream.toInputStream());

            try {
                TiffFrame2 frame = new TiffFrame2(this.imageInfo, bitmap.getWidth(), bitmap.getHeight());
                frame.setHorizontalResolution(bitmap.getHorizontalResolution());
                frame.setVerticalResolution(bitmap.getVerticalResolution());
                frame.savePixels(frame.getBounds().Clone(), ((RasterImage4) sourceImage).loadPixels(sourceImage.getBounds().Clone()));
                this.tiffImage.addFrame(frame);
            } finally {
                if (sourceImage != null) {
                    sourceImage.dispose();
                }
            }
        } finally {
            if (memoryStream != null) {
                memoryStream.dispose();
            }
        }
    }

    /**
     * Steps run in this order: margins, rotation, bit reduction, then resize to the maximum size.
     * Each step may return a new image or modify the one it was given.
     */
    private BitmapImage convert(BitmapImage source, int maxWidth, int maxHeight) {
        BitmapImage result = source;
        result = applyMargins(result, this.settings.getMargins(), maxWidth, maxHeight);
        result = applyRotation(result, this.settings.getRotation());
        // Color types 3 and 4 force the one-bit reduction whatever compression is set. Otherwise,
        // a non-zero compression selects the reduction in convertForCompression.
        if (this.settings.getColorType() == 4 || this.settings.getColorType() == 3 || this.settings.getCompression() == 196865) {
            if (indexBitmapConverter != null) {
                // This test also succeeds for the default converter, which is this instance, so
                // its own get1BppImage is never reached from here.
                if (indexBitmapConverter instanceof IndexedImageWriter) {
                    result = ((IndexedImageWriter) indexBitmapConverter).toBilevel(result);
                } else {
                    result = BitmapImage.fromBufferedImage(this.indexBitmapConverter.get1BppImage(result.getBufferedImage()));
                }
            } else {
                result = toBilevel(result);
            }
        } else if (this.settings.getCompression() != 0) {
            result = convertForCompression(result, this.settings.getCompression());
        }

        result.resize(maxWidth, maxHeight);
        return result;
    }

    /**
     * Produces a one-bit image. Each source row is read, its pixels are turned into lightness
     * values, bits are set in the target row, and the row is written back. Bits are only ever set,
     * never cleared, so pixels without a set bit keep the value read from the target.
     */
    public BitmapImage toBilevel(BitmapImage bitmap) {
        BitmapImage[] imageHolder = new BitmapImage[1];
        BitmapBuffer[] buffer = new BitmapBuffer[1];
        BitmapBuffer[] buffer1 = new BitmapBuffer[1];
        BitmapImage value = prepareSource(bitmap, imageHolder, buffer, buffer1, 196865);
        BitmapImage result = imageHolder[0];
        BitmapBuffer bitmapBufferSource = buffer[0];
        BitmapBuffer bitmapBufferTarget = buffer1[0];
        try {
            int width = value.getWidth();
            int height = value.getHeight();
            // One row buffer per image, each sized to that image's stride.
            byte[] sourceArray = new byte[bitmapBufferSource.getStride()];
            byte[] resultArray = new byte[bitmapBufferTarget.getStride()];
            // Random dithering works on groups of four pixels. For example, a width of 10 gives
            // groups at 0, 4 and 8, and the last group holds 2 pixels.
            final int parts = 4;
            for (int y = 0; y < height; y++) {
                TransparencyGroupRenderer.readScanLine(bitmapBufferSource, sourceArray, y);
                // The target row is read first so that setBit combines its bits with what the row
                // already holds.
                TransparencyGroupRenderer.readScanLine(bitmapBufferTarget, resultArray, y);
                if (1 == settings.getDitherMode()) {
                    for (int x = 0; x < width; x += parts) {
                        byte store;
                        float[] lines;
                        if (x + parts < width) {
                            store = parts;
                            lines = new float[store];
                        } else {
                            store = (byte) (width - x);
                            lines = new float[store];
                        }

                        float average = 0;
                        for (int i = 0; i < store; i++) {
                            // Each pixel takes 4 bytes, and the bytes at offsets 2, 1 and 0 are
                            // read as red, green and blue.
                            lines[i] = luminance(sourceArray[(x + i) * 4 + 2] & 0xFF, sourceArray[(x + i) * 4 + 1] & 0xFF, sourceArray[(x + i) * 4] & 0xFF);
                            average += lines[i];
                        }

                        average /= (float) store;
                        for (int i = 0; i < store; i++) {
                            // Pixels with lightness below 0.1 never get a bit. Brighter pixels get
                            // one when either of two random draws falls below threshold times the
                            // group average, or when the first draw falls below the average
                            // itself.
                            if (!(lines[i] < 0.1)) {
                                double first = Math.random();
                                double second = Math.random();
                                if (first < settings.getThreshold() * average || second < settings.getThreshold() * average || first < average) {
                                    setBit(x + i, resultArray, true);
                                }
                            }
                        }
                    }
                } else {
                    for (int x = 0; x < width; x++) {
                        int offset = x * 4;
                        float lum = luminance((int) sourceArray[offset + 2] & 0xFF, (int) sourceArray[offset + 1] & 0xFF, (int) sourceArray[offset] & 0xFF);
                        // Lightness below the threshold leaves the bit clear. From the threshold
                        // up to 1 minus the threshold, the pixel gets the checkerboard. Above
                        // that, the bit is always set.
                        if (!(lum < settings.getThreshold())) {
                            if (lum < (1.0f - settings.getThreshold())) {
                                // mid tones get a checkerboard pattern
                                if ((x + (y % 2)) % 2 != 1) {
                                    int index = x >> 3;
                                    // Bits are packed from the most significant bit down. For
                                    // example, x = 10 goes to byte 1 with mask 0x20.
                                    byte mask = (byte) ((0x80 >> (x & 0x7)) & 0xFF);
                                    resultArray[index] = (byte) ((resultArray[index] & 0xFF) | (mask & 0xFF));
                                }
                            } else {
                                int index = x >> 3;
                                byte mask = (byte) ((0x80 >> (x & 0x7)) & 0xFF);
                                resultArray[index] = (byte) ((resultArray[index] & 0xFF) | (mask & 0xFF));
                            }
                        }
                    }
                }

                TransparencyGroupRenderer.writeScanLine(resultArray, bitmapBufferTarget, y);
            }
        } finally {
            // Each buffer is handed back to the image it was locked from in prepareSource, even
            // when the loop throws.
            result.hasNext(bitmapBufferTarget);
            value.hasNext(bitmapBufferSource);
        }

        return result;
    }

    /**
     * Returns the average of the largest and smallest channel, scaled to the range 0 to 1. For
     * example, pure red (255, 0, 0) gives (255 + 0) / 510 = 0.5, and white gives 1.0.
     */
    private float luminance(int r, int g, int b) {
        float min, max;
        if (r < g) {
            if (g > b) max = g;
            else max = b;
            if (b < r) min = b;
            else min = r;
        } else {
            if (r > b) max = r;
            else max = b;
            if (b < g) min = b;
            else min = g;
        }
        return (max + min) / 510.0f;
    }

    /**
     * Fills a palette-indexed target image. For each pixel, it takes the palette entry with the
     * smallest sum of absolute differences over the four color components and packs two pixels per
     * byte.
     */
    public BitmapImage toFourBit(BitmapImage bitmap) {
        BitmapImage[] imageHolder = new BitmapImage[1];
        BitmapBuffer[] buffer = new BitmapBuffer[1];
        BitmapBuffer[] buffer1 = new BitmapBuffer[1];
        BitmapImage value = prepareSource(bitmap, imageHolder, buffer, buffer1, 197634);
        BitmapImage result = imageHolder[0];
        BitmapBuffer bitmapBufferSource = buffer[0];
        BitmapBuffer bitmapBufferTarget = buffer1[0];
        ColorPalette2 colorPalette = result.getPalette();
        // The palette components are copied into four arrays once, so the per-pixel search reads
        // plain arrays instead of the palette objects.
        byte[] colors1 = new byte[(int) (colorPalette.getColors().length & 0xFFFFFFFFL)];
        byte[] colors2 = new byte[(int) (colorPalette.getColors().length & 0xFFFFFFFFL)];
        byte[] colors3 = new byte[(int) (colorPalette.getColors().length & 0xFFFFFFFFL)];
        byte[] colors4 = new byte[(int) (colorPalette.getColors().length & 0xFFFFFFFFL)];
        for (int i = 0; i < (colorPalette.getColors().length & 0xFFFFFFFFL); i++) {
            colors1[i] = colorPalette.getColors()[i].getComponent1();
            colors2[i] = colorPalette.getColors()[i].getComponent2();
            colors3[i] = colorPalette.getColors()[i].getComponent3();
            colors4[i] = colorPalette.getColors()[i].getComponent4();
        }

        int width = value.getWidth();
        int height = value.getHeight();
        int stride = bitmapBufferSource.getStride();
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Addresses the source through its stride at 4 bytes per pixel, using the same
                // byte order as toBilevel.
                int sIndex = y * stride + x * 4;
                Color2 bmpColor = Color2.fromRgb(
                        MarshalUtil.readByte(bitmapBufferSource.getBuffer(), sIndex + 2) & 0xFF,
                        MarshalUtil.readByte(bitmapBufferSource.getBuffer(), sIndex + 1) & 0xFF,
                        MarshalUtil.readByte(bitmapBufferSource.getBuffer(), sIndex) & 0xFF).convertToChannels();
                // Two pixels share each target byte. For example, x = 5 uses byte 2 of the row.
                int tIndex = y * bitmapBufferTarget.getStride() + x / 2;
                byte targetByte = MarshalUtil.readByte(bitmapBufferTarget.getBuffer(), tIndex);
                int palRStride = 0;
                // The search starts at 765 and replaces the best match only when an entry is
                // strictly closer, so on equal distances the lower index wins. If no entry is
                // closer than 765, index 0 is kept.
                int palRWeight = 765;
                for (int i = 0; i < (colorPalette.getColors().length & 0xFFFFFFFFL); i++) {
                    int dE = MathUtil.abs((colors1[i] & 0xFF) - (bmpColor.getComponent1() & 0xFF)) +
                            MathUtil.abs((colors4[i] & 0xFF) - (bmpColor.getComponent4() & 0xFF)) +
                            MathUtil.abs((colors2[i] & 0xFF) - (bmpColor.getComponent2() & 0xFF)) +
                            MathUtil.abs((colors3[i] & 0xFF) - (bmpColor.getComponent3() & 0xFF));
                    if (dE < palRWeight) {
                        palRWeight = dE;
                        palRStride = i;
                    }
                }

                // Even columns fill the high nibble and odd columns the low nibble. The nibble is
                // ORed into the byte read from the target, not written in place of it.
                if ((x % 2) != 0) {
                    targetByte = (byte) ((targetByte & 0xFF) | palRStride);
                } else {
                    targetByte = (byte) ((targetByte & 0xFF) | (palRStride << 4));
                }

                MarshalUtil.writeByte(bitmapBufferTarget.getBuffer(), tIndex, targetByte);
            }
        }

        // Unlike toBilevel, the buffers are handed back only on normal completion.
        result.hasNext(bitmapBufferTarget);
        value.hasNext(bitmapBufferSource);
        return result;
    }

    BitmapImage toEightBit(BitmapImage src) {
        // Copies the whole image area into a new image of the requested pixel format.
        return src.cropWithFormat(new Rectangle3(0, 0, src.getWidth(), src.getHeight()), 198659);
    }

    /**
     * A true flag sets the pixel's bit and a false flag clears it through the inverted mask, using
     * the same most-significant-first layout as toBilevel.
     */
    private static void setBit(int position, byte[] aTargetArray, boolean destination_row) {
        int index = position >> 3;
        byte mask = (byte) ((0x80 >> (position & 0x7)) & 0xFF);

        if (destination_row) {
            aTargetArray[index] = (byte) (aTargetArray[index] & 0xFF | mask & 0xFF);
        } else {
            aTargetArray[index] = (byte) (aTargetArray[index] & 0xFF & ((byte) (mask & 0xFF ^ 0xFF) & 0xFF));
        }
    }

    /**
     * Writes one palette index per output byte, reading aChannels source bytes for each pixel. The
     * hash uses only the first three channels (c0 + c1 × 256 + c2 × 65536), so any further
     * channels do not affect the cache key.
     */
    private void mapColors(byte[] srcData, byte[] aFinalBytes, int aChannels, final ColorPalette2 aPalette) {
        int count = Array2.wrap(aFinalBytes).getLength();
        byte[] temp = new byte[aChannels];
        int fullCount = Array2.wrap((Object) aPalette.getColors()).getLength();
        int hash;
        int value = 256;
        int pad = 65536;
        for (int i = 0; i < count; i++) {
            Array2.copyElements(Array2.wrap(srcData), i * aChannels, Array2.wrap(temp), 0, aChannels);

            hash = TypeHelper.toInt(temp[0], 6)
                    + (TypeHelper.toInt(temp[1], 6) * value)
                    + (TypeHelper.toInt(temp[2], 6) * pad);
            if (!cachedColors.containsKey(hash)) {
                aFinalBytes[i] = findClosestIndex(aPalette, temp, fullCount);

                // The cache is shared across calls, so a color seen in an earlier image reuses its
                // stored index without searching the palette again.
                cachedColors.addItem(hash, aFinalBytes[i]);
            } else {
                aFinalBytes[i] = cachedColors.get_Item(hash);
            }
        }
    }

    /**
     * For each examined palette entry, takes the largest of the three channel differences, and
     * keeps the index of an entry whose value is below the stored best. The reference bytes 0, 1
     * and 2 are compared with components 4, 3 and 2 of the converted palette color.
     */
    private byte findClosestIndex(ColorPalette2 dstPalette, byte[] aRef, int count) {
        byte index;
        byte count1 = -1;
        index = TypeHelper.toByte(0, 9);
        for (int i = 0; i < count - 1; i++) {
            Color2 dst = dstPalette.getColors()[i].convertToChannels();
            byte dr = TypeHelper.toInt(aRef[0], 6) > TypeHelper.toInt(dst.getComponent4(), 6)
                    ? TypeHelper.toByte(TypeHelper.toInt(aRef[0], 6) - TypeHelper.toInt(dst.getComponent4(), 6), 9)
                    : TypeHelper.toByte(TypeHelper.toInt(dst.getComponent4(), 6) - TypeHelper.toInt(aRef[0], 6), 9);
            byte dg = TypeHelper.toInt(aRef[1], 6) > TypeHelper.toInt(dst.getComponent3(), 6)
                    ? TypeHelper.toByte(TypeHelper.toInt(aRef[1], 6) - TypeHelper.toInt(dst.getComponent3(), 6), 9)
                    : TypeHelper.toByte(TypeHelper.toInt(dst.getComponent3(), 6) - TypeHelper.toInt(aRef[1], 6), 9);
            byte db = TypeHelper.toInt(aRef[2], 6) > TypeHelper.toInt(dst.getComponent2(), 6)
                    ? TypeHelper.toByte(TypeHelper.toInt(aRef[2], 6) - TypeHelper.toInt(dst.getComponent2(), 6), 9)
                    : TypeHelper.toByte(TypeHelper.toInt(dst.getComponent2(), 6) - TypeHelper.toInt(aRef[2], 6), 9);

            byte cur = (TypeHelper.toInt(dr, 6) > TypeHelper.toInt(dg, 6)) ? dr : dg;
            cur = (TypeHelper.toInt(cur, 6) > TypeHelper.toInt(db, 6)) ? cur : db;
            if (TypeHelper.toInt(cur, 6) < TypeHelper.toInt(count1, 6)) {
                count1 = cur;
                index = TypeHelper.toByte(i, 9);
            }
        }

        return index;
    }

    /**
     * Rotation 1 turns a portrait image to landscape, and rotation 2 turns a landscape image to
     * portrait. Square images and any other setting are left as they are, and the same instance is
     * returned after an in-place rotate.
     */
    private BitmapImage applyRotation(BitmapImage bitmap, int rotation) {
        switch (rotation) {
            case 1:
                if (bitmap.getWidth() < bitmap.getHeight()) {
                    bitmap.rotate(1);
                }
                break;
            case 2:
                if (bitmap.getWidth() > bitmap.getHeight()) {
                    bitmap.rotate(1);
                }
                break;
        }

        return bitmap;
    }

    /**
     * Draws the source scaled into a blank canvas of the source's own size, inset by the margins.
     * The source image itself is left unchanged.
     */
    private BitmapImage applyMargins(BitmapImage bitmap, Margins margins, int maxWidth, int maxHeight) {
        if (margins.getLeft() == 0 && margins.getRight() == 0 && margins.getTop() == 0 && margins.getBottom() == 0) {
            return bitmap;
        }

        int sourceWidth = bitmap.getWidth();
        int sourceHeight = bitmap.getHeight();
        // Sizes are expressed as percentages of the maximum using integer division. For example, a
        // width of 300 with a maximum of 150 gives 200, and 10-unit left and right margins make
        // the padded width 220.
        int paddedWidth = sourceWidth * 100 / maxWidth;
        paddedWidth += margins.getLeft() + margins.getRight();
        int paddedHeight = sourceHeight * 100 / maxHeight;
        paddedHeight += margins.getTop() + margins.getBottom();
        int width = sourceWidth * 100 / maxWidth;
        int height = sourceHeight * 100 / maxHeight;

        float right = (float) bitmap.getWidth();
        float bottom = (float) bitmap.getHeight();
        double r = right / (double) paddedWidth;
        double b = bottom / (double) paddedHeight;

        // Shrinks only when the padded size exceeds the image. For example, a width of 100 with a
        // maximum of 50 gives 200 and a padded width of 220, so r is about 0.4545, and the
        // compound assignment truncates 200 × 0.4545 to 90.
        if (r < 1 || b < 1) {
            width *= Math.min(r, b);
            height *= Math.min(r, b);
        }

        // Centres the scaled size in the canvas, then shifts it by the left and top margins. In
        // the 300-pixel example, with all margins at 10, the image is drawn at (60, 60) with size
        // 180.
        PointF2 location = new PointF2(
                margins.getLeft() + Math.abs((right - width) / 2),
                margins.getTop() + Math.abs((bottom - height) / 2));
        SizeF2 size = new SizeF2(width - margins.getLeft() - margins.getRight(), height - margins.getTop() - margins.getBottom());
        Rectangle2 rectangle2 = new Rectangle2(location.getLocation(), size.getSize());
        BitmapImage result = ImageRenderingContext.createImage((int) right, (int) bottom);
        Canvas canvas = Canvas.create(result);

        canvas.drawImage(bitmap, rectangle2.toRectangle());
        return result;
    }

    /**
     * Chooses a reduction by compression value, using this class's routines or the external
     * converter's BufferedImage methods. Unknown values return the input unchanged.
     */
    private BitmapImage convertForCompression(BitmapImage result, int compression) {
        if (indexBitmapConverter != null) {
            if (indexBitmapConverter instanceof IndexedImageWriter) {
                switch (compression) {
                    case 196865:
                        return ((IndexedImageWriter) indexBitmapConverter).toBilevel(result);

                    case 197634:
                        return ((IndexedImageWriter) indexBitmapConverter).toFourBit(result);

                    case 198659:
                        return ((IndexedImageWriter) indexBitmapConverter).toEightBit(result);
                    default:
                        return result;
                }
            } else {
                switch (compression) {
                    case 196865:
                        return BitmapImage.fromBufferedImage(this.indexBitmapConverter.get1BppImage(result.getBufferedImage()));

                    case 197634:
                        return BitmapImage.fromBufferedImage(this.indexBitmapConverter.get4BppImage(result.getBufferedImage()));

                    case 198659:
                        return BitmapImage.fromBufferedImage(this.indexBitmapConverter.get8BppImage(result.getBufferedImage()));
                    default:
                        return result;
                }
            }
        } else {
            switch (compression) {
                case 196865:
                    return toBilevel(result);

                case 197634:
                    return toFourBit(result);

                case 198659:
                    return toEightBit(result);
            }
        }

        return result;
    }

    /**
     * Returns the image whose pixels are locked into bitmapBufferSource[0], and fills the three
     * one-element arrays as extra outputs. It also creates the target image in the requested
     * format and locks its pixels into bitmapBufferTarget[0].
     */
    private static BitmapImage prepareSource(
            BitmapImage bitmap,
            BitmapImage[] bitmapImage,
            BitmapBuffer[] bitmapBufferSource,
            BitmapBuffer[] bitmapBufferTarget,
            int pixelFormat) {
        BitmapImage value = bitmap;
        // Any other format is redrawn onto a new image of format 925707 at resolution 200. This
        // gives the 4-bytes-per-pixel layout that the scanline routines index.
        if (value.getPixelFormat() != 925707) {
            BitmapImage sourceImage;
            sourceImage = ImageRenderingContext.createImageWithDepth(
                    value.getWidth(),
                    value.getHeight(),
                    925707);
            sourceImage.setResolution(200.0F, 200.0F);
            Canvas sourceCanvas = Canvas.create(sourceImage);
            sourceCanvas.drawImage(
                    value,
                    new Rectangle3(0, 0, sourceImage.getWidth(), sourceImage.getHeight()),
                    0,
                    0,
                    value.getWidth(),
                    value.getHeight(),
                    2);
            // The input bitmap is disposed here, so after a redraw the caller's image must not be
            // used.
            value.dispose();
            sourceCanvas.dispose();
            value = sourceImage;
        }

        bitmapBufferSource[0] = value.lockPixels(
                new Rectangle3(0, 0, value.getWidth(), value.getHeight()),
                1,
                value.getPixelFormat());
        bitmapImage[0] = ImageRenderingContext.createImageWithDepth(
                value.getWidth(),
                value.getHeight(),
                pixelFormat);
        bitmapBufferTarget[0] = bitmapImage[0].lockPixels(
                new Rectangle3(0, 0, bitmapImage[0].getWidth(), bitmapImage[0].getHeight()),
                3,
                pixelFormat);
        return value;
    }

    /**
     * Compares every pixel, column by column, with opaque white. It returns false at the first
     * non-white pixel outside the last column and the last row, so differences along those two
     * edges are ignored.
     */
    private boolean isBlank(BitmapImage bitmap) {
        BitmapBuffer bitmapBuffer = bitmap.lockPixels(
                new Rectangle3(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                1,
                bitmap.getPixelFormat());
        Color2 maxPackValue = Color2.fromArgb(255, 255, 255, 255).convertToChannels();
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                try {
                    int sIndex = y * bitmapBuffer.getStride() + x * 4;

                    Color2 palColor = Color2.fromRgb(
                            MarshalUtil.readByte(bitmapBuffer.getBuffer(), sIndex + 2) & 0xFF,
                            MarshalUtil.readByte(bitmapBuffer.getBuffer(), sIndex + 1) & 0xFF,
                            MarshalUtil.readByte(bitmapBuffer.getBuffer(), sIndex) & 0xFF).convertToChannels();

                    if (palColor.getPackedValue() != maxPackValue.getPackedValue()) {
                        if (x != bitmap.getWidth() - 1) {
                            if (y != bitmap.getHeight() - 1) {
                                bitmap.hasNext(bitmapBuffer);
                                return false;
                            }
                        }
                    }
                } catch (Exception ex) {
                    logger.log(Level.INFO, "Exception occur", ex);
                }
            }
        }

        bitmap.hasNext(bitmapBuffer);
        return true;
    }

    /**
     * Releases only the image kept for the active output path and clears the field, so a second
     * dispose does nothing.
     */
    @Override
    public void dispose() {
        if (this.isImageTiffFormat) {
            if (tiffImage != null) {
                tiffImage.dispose();
                tiffImage = null;
            }
        } else if (this.bitmapImage != null) {
            bitmapImage.dispose();
            bitmapImage = null;
        }

    }

    /**
     * Returns null. The default converter never reaches this method, because the convert helpers
     * call the scanline routines directly when the converter is an IndexedImageWriter.
     */
    @Override
    public BufferedImage get1BppImage(BufferedImage origin) {
        return null;
    }

    @Override
    public BufferedImage get4BppImage(BufferedImage origin) {
        return null;
    }

    @Override
    public BufferedImage get8BppImage(BufferedImage origin) {
        return null;
    }
}
