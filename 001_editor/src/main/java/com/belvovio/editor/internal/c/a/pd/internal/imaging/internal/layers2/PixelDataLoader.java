/*
 * Supplies the pixels of one layer to region-based consumers, either as packed 32-bit ARGB words
 * or, for colour mode 4 only, as interleaved raw channel bytes. The outer class holds the layer, a
 * palette and a header. Each load call builds a fresh RegionHandler and passes it to
 * Argb32Loader.load together with the requested bounds. Each handler clips the incoming region and
 * locks the layer's lock object while it reads the channel planes, which are keyed by id: -1 is
 * alpha and 0 to 3 are the colour planes. It then converts the samples by colour mode and hands
 * the result to its processor. The static decodeInto runs a profile-based colour transform, and
 * the CMYK path uses it when the layer's container carries secondary image data.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.Argb32Loader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ColorProfiles;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.RegionHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.StreamManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.PsdImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.StreamStringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2.CachedGrayToRgbConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2.ColorTransformConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.HashDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.delegates.ColorOps.ChannelMapper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.PixelBlender;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psd.PsdHeader;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.i.PixelDataFormat;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataProvider;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.InvalidDescriptorException;
import com.belvovio.editor.internal.c.a.pd.internal.streams3.StreamHolder;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * The ARGB path works for every colour mode the partial loader handles, while the raw path is
 * offered only for colour mode 4.
 */
public class PixelDataLoader implements RawDataProvider {
    /**
     * The layer whose channels are read. Handlers take this reference when they are built, so
     * replacing it affects only later load calls.
     */
    private PsdLayer image;
    /**
     * The palette used by the indexed-colour path to turn a one-byte index into red, green and
     * blue.
     */
    private final ColorPalette3 source;
    /**
     * The header whose colour mode decides whether raw data can be offered.
     */
    private PsdHeader colorModel;
    /**
     * One settings object lives as long as the loader and is returned as the same instance every
     * time.
     */
    private final RawDataSettings2 rawDataSettings = new RawDataSettings2();

    public PixelDataLoader(PsdLayer image, ColorPalette3 source, PsdHeader colorModel) {
        this.image = image;
        this.source = source;
        this.colorModel = colorModel;
    }

    @Override
    public final boolean isRawDataAvailable() {
        // Raw data is offered only for colour mode 4, the one mode RawDataLoader accepts. A null
        // header means no raw data, so no exception is thrown.
        return colorModel != null && colorModel.getColorMode() == 4;
    }

    @Override
    public final RawDataSettings2 getRawDataSettings() {
        // Callers get the live instance, not a copy, so any change they make to it is seen by
        // every later caller.
        return rawDataSettings;
    }

    public final PsdLayer getImage() {
        return image;
    }

    public final void setImage(PsdLayer image) {
        // Affects only handlers built after this call. A handler that already exists keeps the
        // layer it was given.
        this.image = image;
    }

    public final PsdHeader getColorModel() {
        return colorModel;
    }

    public final void setColorModel(PsdHeader value) {
        // Changes what isRawDataAvailable reports from now on. Existing handlers keep their own
        // header reference.
        colorModel = value;
    }

    @Override
    public final void loadPartialArgb32Pixels(Rectangle2 bounds, ImageProcessor processor) {
        // A new handler is built for each call and copies the bounds, so changing the caller's
        // rectangle afterwards does not move the clip.
        Argb32Loader.load(bounds, new Argb32PartialLoader(image, source, image.getDataSource(), bounds, processor, bounds));
    }

    @Override
    public final void loadRawData(Rectangle2 bounds, RawDataSettings2 settings, RegionProcessor processor) {
        // The RawDataLoader constructor writes the line size into the caller's settings object
        // before any region is handled.
        Argb32Loader.load(bounds, new PixelDataLoader.RawDataLoader(image, image.getDataSource(), bounds, processor, bounds, settings));
    }

    /**
     * Turns each region into one int per pixel in row-major order, with alpha in the top byte,
     * then red, green and blue.
     */
    private static class Argb32PartialLoader implements RegionHandler {
        private final ImageProcessor processor;
        private final PsdLayer image;
        private final ColorPalette3 source;
        private final PsdHeader colorModel;
        /**
         * The loader's own copy of the clip rectangle, filled by CloneTo in the constructor.
         */
        private final Rectangle2 bounds = new Rectangle2();

        public Argb32PartialLoader(PsdLayer image, ColorPalette3 source, PsdHeader colorModel, Rectangle2 bounds, ImageProcessor processor, Rectangle2 rawDataBounds) {
            this.image = image;
            // Copying into the loader's own rectangle keeps the clip fixed even if the caller
            // reuses or changes its rectangle.
            bounds.CloneTo(this.bounds);
            this.processor = processor;
            this.source = source;
            this.colorModel = colorModel;
        }

        @Override
        public final void handleRegion(Rectangle2 rectangle) {
            // Only the overlap of the handler's bounds and the offered rectangle is produced. An
            // empty overlap returns without calling the processor.
            Rectangle2 boundsIntersect = Rectangle2.intersect(bounds, rectangle);
            if (boundsIntersect.isEmpty()) return;

            // One word per pixel of the overlap. For example, a 10 by 4 overlap gets 40 ints,
            // filled row by row.
            int[] pixelData = new int[boundsIntersect.getWidth() * boundsIntersect.getHeight()];

            // The lock is held while the channel map is built, during conversion, and during the
            // processor call. Processing therefore also runs under the layer's lock.
            synchronized (image.getLockObject()) {
                // Maps each channel id to its data, so the fill methods can look up planes by id:
                // 0 to 3 for colour and -1 for alpha.
                HashDictionary<byte[]> channels = new HashDictionary<byte[]>();
                for (int i = 0; i < image.getChannels().length; i++)
                    channels.add(image.getChannels()[i].getId(), image.getChannels()[i].getData());

                // Alpha is used only when a channel with id -1 exists. Otherwise the fill methods
                // write an opaque alpha of 255.
                boolean hasAlpha = channels.containsKey(-1);
                // Modes 1 and 8 copy a single plane into red, green and blue, 2 uses palette
                // lookup, 3 packs three planes directly, 4 converts from four planes, 9 goes
                // through XYZ, and 7 inverts three planes. Any other mode throws.
                switch (colorModel.getColorMode()) {
                    case 1:
                    case 8: {
                        fillGrayRegion(boundsIntersect, pixelData, channels);
                        break;
                    }
                    case 2: {
                        fillPaletteRegion(boundsIntersect, channels, pixelData);
                        break;
                    }
                    case 3: {
                        fillRgbaRegion(boundsIntersect, channels, hasAlpha, pixelData);
                        break;
                    }
                    case 4: {
                        fillCmykRegion(boundsIntersect, channels, hasAlpha, pixelData);
                        break;
                    }
                    case 9: {
                        fillLabRegion(boundsIntersect, channels, pixelData, hasAlpha);
                        break;
                    }
                    case 7: {
                        fillInvertedCmykRegion(boundsIntersect, channels, hasAlpha, pixelData);
                        break;
                    }
                    default: {
                        throw new InvalidDescriptorException("Unknown color mode detected");
                    }
                }

                // The processor receives the overlap, the filled words, and two points: the
                // overlap's top-left corner and its right and bottom edges.
                processor.process(boundsIntersect, pixelData, boundsIntersect.getLocation(), new Point2(boundsIntersect.getRight(), boundsIntersect.getBottom()));
            }
        }

        // Reduces the four colour planes (and alpha, if present) to 8 bits per sample; returns the alpha plane or null.
        private static byte[] extractChannels(HashDictionary<byte[]> channels, int bitsPerChannel, byte[][] plane0, byte[][] plane1, byte[][] plane2, byte[][] plane3) {
            // Stays null when there is no -1 channel. Callers read it only when their own alpha
            // flag is set.
            byte[] alphaChannel = null;
            boolean hasAlphaChannel = channels.containsKey(-1);
            // At any depth other than 8 bits, each sample of bytePerChannel bytes is reduced to
            // one byte by the reader. For example, at 16 bits a 200-byte plane gives 100 one-byte
            // samples.
            if (bitsPerChannel != 8) {
                ChannelMapper reader = ColorConverter3.createByteReader(bitsPerChannel);
                int bytePerChannel = bitsPerChannel / 8;

                // The byte[][] parameters are one-element holders that act as output parameters.
                // All planes are sized from channel 0, so channels 1 to 3 and alpha must be at
                // least that long.
                plane0[0] = new byte[channels.get(0).length / bytePerChannel];
                plane1[0] = new byte[channels.get(0).length / bytePerChannel];
                plane2[0] = new byte[channels.get(0).length / bytePerChannel];
                plane3[0] = new byte[channels.get(0).length / bytePerChannel];
                if (hasAlphaChannel)
                    alphaChannel = new byte[channels.get(0).length / bytePerChannel];

                // i steps through the source one whole sample at a time, and i / bytePerChannel is
                // the matching pixel index in the reduced planes.
                for (int i = 0; i < channels.get(0).length; i += bytePerChannel) {
                    plane0[0][i / bytePerChannel] = (Byte) reader.map(channels.get(0), i);
                    plane1[0][i / bytePerChannel] = (Byte) reader.map(channels.get(1), i);
                    plane2[0][i / bytePerChannel] = (Byte) reader.map(channels.get(2), i);
                    plane3[0][i / bytePerChannel] = (Byte) reader.map(channels.get(3), i);
                    if (hasAlphaChannel)
                        alphaChannel[i / bytePerChannel] = (Byte) reader.map(channels.get(-1), i);
                }
            } else {
                // At 8 bits the layer's own arrays are handed back without copying, so writing to
                // them would change the layer data.
                plane0[0] = channels.get(0);
                plane1[0] = channels.get(1);
                plane2[0] = channels.get(2);
                plane3[0] = channels.get(3);
                if (hasAlphaChannel)
                    alphaChannel = channels.get(-1);
            }

            return alphaChannel;
        }

        private void fillRgbaRegion(Rectangle2 bounds, HashDictionary<byte[]> channels, boolean hasAlpha, int[] pixelData) {
            // The reader returns one byte per call from the plane at the given byte offset, using
            // the header's bit depth to decide which byte.
            ChannelMapper getByte = ColorConverter3.createByteReader(colorModel.getBitsPerChannel());
            // A bit depth of zero falls back to one byte per sample, so the offset arithmetic
            // still works.
            int bytesPerChannel = colorModel.getBitsPerChannel() != 0
                    ? StreamStringUtils.getBytesPerPixel(colorModel.getBitsPerChannel()) : 1;

            for (int y = 0; y < bounds.getHeight(); y++) {
                int offset = y * bounds.getWidth();
                int dy = bounds.getTop() + y;
                // Byte offset of the start of the image row. The layer width is used here, not the
                // region width, because the planes cover the whole layer.
                int vOffset = dy * image.getWidth() * bytesPerChannel;

                for (int x = 0; x < bounds.getWidth(); x++) {
                    int dx = bounds.getLeft() + x;
                    // For example, with a layer width of 100 and 2 bytes per sample, pixel (3, 5)
                    // starts at (5 * 100 + 3) * 2 = 1006.
                    int index = vOffset + dx * bytesPerChannel;
                    byte r = (Byte) getByte.map(channels.get(0), index);
                    byte g = (Byte) getByte.map(channels.get(1), index);
                    byte b = (Byte) getByte.map(channels.get(2), index);
                    byte a = hasAlpha ? (Byte) getByte.map(channels.get(-1), index) : (byte) 255;

                    // Masking with 0xFF stops sign extension. Without it, a byte like 0xC8 (-56)
                    // would set all of the upper bits and wipe out alpha.
                    pixelData[offset++] = ((a & 0xFF) << 24) | ((r & 0xFF) << 16) | ((g & 0xFF) << 8) | (b & 0xFF);
                }
            }
        }

        private void fillCmykRegion(Rectangle2 bounds, HashDictionary<byte[]> channels, boolean hasAlpha, int[] pixelData) {
            // When the container has secondary image data, that data serves as the source profile
            // for a profile-based conversion. Otherwise a fixed arithmetic formula is applied.
            if (((PsdImage) image.getContainer()).getSecondaryImageData() != null) {
                fillConvertedCmykRegion(bounds, channels, hasAlpha, pixelData);
            } else {
                byte[][] plane1 = {null};
                byte[][] plane2 = {null};
                byte[][] plane3 = {null};
                byte[][] plane4 = {null};

                byte[] alphaChannel = extractChannels(channels, colorModel.getBitsPerChannel(), plane1, plane2, plane3, plane4);

                // These unpack the output holders. After extractChannels the planes hold exactly
                // one byte per pixel, whatever the source depth.
                byte[] plane0 = plane1[0];
                byte[] plane = plane2[0];
                byte[] plane1s = plane3[0];
                byte[] plane2s = plane4[0];

                for (int y = 0; y < bounds.getHeight(); y++) {
                    int offset = y * bounds.getWidth();
                    int dy = bounds.getTop() + y;
                    // The row offset has no byte multiplier because the planes were already
                    // reduced to one byte per pixel.
                    int vOffset = dy * image.getWidth();

                    for (int x = 0; x < bounds.getWidth(); x++) {
                        int dx = bounds.getLeft() + x;
                        int index = vOffset + dx;
                        // Each stored value is inverted before the formula, so a stored 255 counts
                        // as no ink.
                        int c = 255 - (plane0[index] & 0xFF);
                        int ma = 255 - (plane[index] & 0xFF);
                        int yi = 255 - (plane1s[index] & 0xFF);
                        int k = 255 - (plane2s[index] & 0xFF);

                        // With k = 0 the red result equals the stored cyan byte. For example,
                        // stored C = 55 and K = 255 give c = 200 and k = 0, so r = 255 - 200 = 55.
                        // With stored K = 155, k = 100, and 200 * 155 / 255 = 121 in integer
                        // arithmetic, so 121 + 100 = 221 and r = 34.
                        int r = 255 - ExtendedMath.min(255, c * (255 - k) / 255 + k);
                        int g = 255 - ExtendedMath.min(255, ma * (255 - k) / 255 + k);
                        int b = 255 - ExtendedMath.min(255, yi * (255 - k) / 255 + k);
                        // Alpha is shifted straight into the top byte. When there is no alpha
                        // plane, 0xFF000000 makes the pixel opaque.
                        int alpha = hasAlpha ? (alphaChannel[index] & 0xFF) << 24 : 0xFF000000;

                        pixelData[offset++] = alpha | (r << 16) | (g << 8) | b;
                    }
                }
            }
        }

        // CMYK to RGB through the image's colour profiles.
        private void fillConvertedCmykRegion(Rectangle2 bounds, HashDictionary<byte[]> channels, boolean hasAlpha, int[] pixelData) {
            // The region is intersected again with the layer's own bounds, so the conversion
            // covers only pixels that lie inside the layer.
            Rectangle2 imageBounds = image.getBounds();
            int numCmykChannels = 4;

            Rectangle2 boundsIntersect = Rectangle2.intersect(bounds, imageBounds);

            byte[][] plane0 = {null};
            byte[][] plane = {null};
            byte[][] plane1 = {null};
            byte[][] plane2 = {null};
            byte[] alphaChannel = extractChannels(channels, colorModel.getBitsPerChannel(), plane0, plane, plane1, plane2);
            byte[] cChannel = plane0[0];
            byte[] mChannel = plane[0];
            byte[] yChannel = plane1[0];
            byte[] kChannel = plane2[0];

            // The one-byte-per-pixel planes are cut down to the intersection, giving arrays laid
            // out row by row with the intersection's width.
            byte[] croppedCChannel = PixelBlender.cropPixels(cChannel, imageBounds, boundsIntersect);
            byte[] croppedMChannel = PixelBlender.cropPixels(mChannel, imageBounds, boundsIntersect);
            byte[] croppedYChannel = PixelBlender.cropPixels(yChannel, imageBounds, boundsIntersect);
            byte[] croppedKChannel = PixelBlender.cropPixels(kChannel, imageBounds, boundsIntersect);
            // Without alpha, the null from extractChannels is passed on unchanged. It is never
            // read in that case because every use checks hasAlpha first.
            byte[] croppedAlphaChannel = hasAlpha ? PixelBlender.cropPixels(alphaChannel, imageBounds, boundsIntersect) : alphaChannel;

            // Planar data becomes pixel-interleaved, four bytes per pixel: C0 M0 Y0 K0 C1 M1 and
            // so on. This is the layout the CMYK source format expects.
            byte[] cmyk = new byte[numCmykChannels * croppedKChannel.length];
            int pixelOffset = 0;

            for (int i = 0; i < croppedKChannel.length; i++) {
                cmyk[pixelOffset++] = croppedCChannel[i];
                cmyk[pixelOffset++] = croppedMChannel[i];
                cmyk[pixelOffset++] = croppedYChannel[i];
                cmyk[pixelOffset++] = croppedKChannel[i];
            }

            PixelDataFormat pixelDataFormat = PixelDataFormat.getRgb24Bpp();
            PsdImage psdImage = (PsdImage) image.getContainer();
            // The output buffer holds one sample per destination channel for each pixel of the
            // intersection.
            byte[] targetBuffer = new byte[boundsIntersect.getWidth() * boundsIntersect.getHeight() * pixelDataFormat.getChannelsCount()];
            // The secondary image data is the source profile and the primary image data is the
            // destination profile. The container's lock object is passed to the transform.
            PixelDataLoader.decodeInto(boundsIntersect, cmyk, targetBuffer, psdImage.getSecondaryImageData(), psdImage.getPrimaryImageData(), PixelDataFormat.getCmyk(), pixelDataFormat, psdImage.getLockObject(), colorModel);

            // Indices count from the intersection's own origin, so pixelData is filled from its
            // start using the intersection's width as the row length.
            for (int y = 0; y < boundsIntersect.getHeight(); y++) {
                int offset = y * boundsIntersect.getWidth();
                int vOffset = y * boundsIntersect.getWidth();

                for (int x = 0; x < boundsIntersect.getWidth(); x++) {
                    int dx = x;
                    int index = vOffset + dx;

                    // The byte at offset +2 becomes red and the byte at +0 becomes blue, so each
                    // pixel in the converted buffer is read in blue, green, red order.
                    pixelData[offset++] = (hasAlpha ? (croppedAlphaChannel[index] & 0xFF) << 24 : 0xFF000000)
                            | ((targetBuffer[index * pixelDataFormat.getChannelsCount() + 2] & 0xFF) << 16)
                            | ((targetBuffer[index * pixelDataFormat.getChannelsCount() + 1] & 0xFF) << 8)
                            | (targetBuffer[index * pixelDataFormat.getChannelsCount()] & 0xFF);
                }
            }
        }

        /**
         * Only planes 0 to 2 are used, each inverted into red, green and blue, one byte per pixel
         * with no bit-depth reduction. Plane 3 is never read.
         */
        private void fillInvertedCmykRegion(Rectangle2 bounds, HashDictionary<byte[]> channels, boolean hasAlpha, int[] pixelData) {
            for (int y = 0; y < bounds.getHeight(); y++) {
                int offset = y * bounds.getWidth();
                int dy = bounds.getTop() + y;
                int vOffset = dy * image.getWidth();

                for (int x = 0; x < bounds.getWidth(); x++) {
                    int dx = bounds.getLeft() + x;
                    int index = vOffset + dx;

                    // Inversion maps a stored 0 to 255 and a stored 255 to 0.
                    int r = 255 - (channels.get(0)[index] & 0xFF);
                    int g = 255 - (channels.get(1)[index] & 0xFF);
                    int b = 255 - (channels.get(2)[index] & 0xFF);
                    int a = hasAlpha ? (channels.get(-1)[index] & 0xFF) << 24 : 0xFF000000;

                    pixelData[offset++] = a | (r << 16) | (g << 8) | b;
                }
            }
        }

        private void fillGrayRegion(Rectangle2 bounds, int[] pixelData, HashDictionary<byte[]> channels) {
            // The mapper supplies the alpha word for each pixel from the layer and the channel
            // map.
            LayerChannelMapper layerChannelMapper = LayerChannelMapper.create(image, channels);

            int i, j, realIndex;

            int rectHeight = bounds.getHeight();
            int rectWidth = bounds.getWidth();
            int top = bounds.getTop();
            int imageWidth = image.getWidth();
            int left = bounds.getLeft();
            byte[] plane0 = channels.get(0);
            // With more than one byte per sample, subpixelIndex selects the last byte of each
            // sample.
            int bytesPerChannel = colorModel.getBitsPerChannel() / 8;
            int subpixelIndex = bytesPerChannel - 1;

            PsdImage psdImage = (PsdImage) image.getContainer();
            ImageLoadOptions options = psdImage.getLayerAndMaskSection().getProgress();
            // Profile conversion is used only when all three hold: tertiary image data exists,
            // progress options exist, and those options ask for ICC conversion. In every other
            // case the plain copy branch runs.
            if (psdImage.getTertiaryImageData() != null && options != null && options.getUseIccProfileConversion()) {
                // One converter is built for each region handled, and its three-byte result array
                // is reused for every pixel.
                CachedGrayToRgbConverter cachedGrayToRgbConverter = new CachedGrayToRgbConverter(psdImage.getTertiaryImageData().getStream(),
                        psdImage.getPrimaryImageData().getStream(), false, false);
                byte[] values = new byte[3];

                for (i = 0; i < rectHeight; i++) {
                    int row = i * rectWidth;
                    int imageOffset = (top + i) * imageWidth * bytesPerChannel;

                    for (j = 0; j < rectWidth; j++) {
                        // For example, at 16 bits in a layer 10 wide, pixel (4, 2) gives 2 * 10 *
                        // 2 + 1 + 4 * 2 = 49.
                        realIndex = imageOffset + subpixelIndex + (left + j) * bytesPerChannel;
                        cachedGrayToRgbConverter.convertGrayToRgb(plane0[realIndex], values);

                        // The mapper's result is ORed in without a shift, so it must already carry
                        // alpha in the top byte.
                        int alpha = layerChannelMapper.mapIndex(j, i, realIndex);

                        pixelData[row++] = alpha | ((values[0] & 0xFF) << 16) | ((values[1] & 0xFF) << 8) | (values[2] & 0xFF);
                    }
                }
            } else {
                for (i = 0; i < rectHeight; i++) {
                    int row = i * rectWidth;
                    int imageOffset = (top + i) * imageWidth * bytesPerChannel;
                    for (j = 0; j < rectWidth; j++) {
                        realIndex = imageOffset + subpixelIndex + (left + j) * bytesPerChannel;
                        int alpha = layerChannelMapper.mapIndex(j, i, realIndex);
                        byte pixelData1 = plane0[realIndex];
                        // The single grey sample is copied into red, green and blue, which gives a
                        // neutral colour.
                        pixelData[row++] = alpha | ((pixelData1 & 0xFF) << 16) | ((pixelData1 & 0xFF) << 8) | (pixelData1 & 0xFF);
                    }
                }
            }
        }

        /**
         * Indexed pixels are always opaque; an alpha channel, if present, is not read.
         */
        private void fillPaletteRegion(Rectangle2 bounds, HashDictionary<byte[]> channels, int[] pixelData) {
            for (int y = 0; y < bounds.getHeight(); y++) {
                int offset = y * bounds.getWidth();
                int dy = bounds.getTop() + y;
                int vOffset = dy * image.getWidth();

                for (int x = 0; x < bounds.getWidth(); x++) {
                    int dx = bounds.getLeft() + x;
                    int index = vOffset + dx;
                    int colorIndex = channels.get(0)[index] & 0xFF;

                    // The palette is read as three blocks of 256 entries for red, green and blue.
                    // For example, index 7 reads entries 7, 263 and 519. Each result is shifted
                    // without masking, so it has to fit in 0 to 255.
                    int r = source.getArgb32Color(colorIndex);
                    int g = source.getArgb32Color(colorIndex + 256);
                    int b = source.getArgb32Color(colorIndex + 512);

                    pixelData[offset++] = 0xFF000000 | (r << 16) | (g << 8) | b;
                }
            }
        }

        private void fillLabRegion(Rectangle2 bounds, HashDictionary<byte[]> channels, int[] pixelData, boolean hasAlpha) {
            for (int y = 0; y < bounds.getHeight(); y++) {
                int offset = y * bounds.getWidth();
                int dy = bounds.getTop() + y;
                int vOffset = dy * image.getWidth();

                for (int x = 0; x < bounds.getWidth(); x++) {
                    int dx = bounds.getLeft() + x;
                    int index = vOffset + dx;

                    byte l = channels.get(0)[index];
                    byte a = channels.get(1)[index];
                    byte b = channels.get(2)[index];

                    // L is scaled from 0 to 255 up to 0 to 100, and a and b are shifted so that a
                    // stored 128 means zero. For example, l = 255 gives L = 100, and a = 0 gives
                    // -128.
                    double labL = ((double) (l & 0xFF) / 255.0) * 100;
                    double labA = (double) (a & 0xFF) - 128.0f;
                    double labB = (double) (b & 0xFF) - 128.0f;

                    double xc = 0.0, yz = 0.0, zc = 0.0;

                    {
                        // One-element arrays act as output parameters for the conversion to XYZ.
                        double[] x_rf = {xc};
                        double[] y_rf = {yz};
                        double[] z_rf = {zc};
                        ColorConverter3.labToXyz(labL, labA, labB, x_rf, y_rf, z_rf);
                        xc = x_rf[0];
                        yz = y_rf[0];
                        zc = z_rf[0];
                    }

                    int red = 0, green = 0, blue = 0;

                    {
                        byte[] red_rf = {(byte) red};
                        byte[] green_rf = {(byte) green};
                        byte[] blue_rf = {(byte) blue};
                        ColorConverter3.xyzToRgb(xc, yz, zc, red_rf, green_rf, blue_rf);
                        // Reading a byte into an int sign-extends it, so values above 127 come out
                        // negative. The & 0xFF when packing undoes this.
                        red = red_rf[0];
                        green = green_rf[0];
                        blue = blue_rf[0];
                    }

                    int alpha = hasAlpha ? (channels.get(-1)[index] & 0xFF) << 24 : 0xFF000000;

                    pixelData[offset++] = alpha | ((red & 0xFF) << 16) | ((green & 0xFF) << 8) | (blue & 0xFF);
                }
            }
        }
    }

    /**
     * Produces interleaved CMYK or CMYKA bytes for colour mode 4 and records the pixel format in
     * the settings it was given.
     */
    public static class RawDataLoader implements RegionHandler {
        private final RegionProcessor processor;
        private final PsdLayer image;
        private final PsdHeader colorModel;
        private final Rectangle2 bounds = new Rectangle2();
        private final RawDataSettings2 rawDataSettings;

        public RawDataLoader(PsdLayer image, PsdHeader colorModel, Rectangle2 bounds, RegionProcessor processor, Rectangle2 rawDataBounds, RawDataSettings2 rawDataSettings) {
            this.image = image;
            bounds.CloneTo(this.bounds);
            this.processor = processor;
            this.colorModel = colorModel;
            this.rawDataSettings = rawDataSettings;
            // The line size is the channel count, read as an unsigned 16-bit value, multiplied by
            // the bounds width. For example, 5 channels across a width of 100 give 500 bytes per
            // row.
            this.rawDataSettings.setLineSize((image.getChannelCount() & 0xFFFF) * this.bounds.getWidth());
        }

        @Override
        public final void handleRegion(Rectangle2 rectangle) {
            Rectangle2 boundsIntersect = Rectangle2.intersect(bounds, bounds);
            if (boundsIntersect.isEmpty()) return;

            // Mode 4 is the only mode accepted here, matching isRawDataAvailable. Any other mode
            // throws while the lock is held.
            synchronized (image.getLockObject()) {
                switch (colorModel.getColorMode()) {
                    case 4: {
                        copyChannelPlanes(boundsIntersect, image.getChannels());
                        break;
                    }
                    default: {
                        throw new InvalidDescriptorException("Unknown color mode detected");
                    }
                }
            }
        }

        // Interleaves the C, M, Y, K (and alpha) planes into one buffer.
        private void copyChannelPlanes(Rectangle2 bounds, ChannelData2[] channels) {
            // With no channels the method returns without calling the processor.
            if (channels.length == 0)
                return;

            boolean hasA = false;
            byte[] plane0 = null;
            byte[] plane = null;
            byte[] plane1 = null;
            byte[] plane2 = null;
            byte[] plane3 = null;
            // Ids outside -1 to 3 are skipped, but channels.length below still counts them in the
            // buffer size and the row skip.
            for (ChannelData2 channel : channels) {
                switch (channel.getId()) {
                    case -1: {
                        hasA = true;
                        plane0 = channel.getData();
                        break;
                    }
                    case 0: {
                        plane = channel.getData();
                        break;
                    }
                    case 1: {
                        plane1 = channel.getData();
                        break;
                    }
                    case 2: {
                        plane2 = channel.getData();
                        break;
                    }
                    case 3: {
                        plane3 = channel.getData();
                        break;
                    }
                    default:
                        break;
                }
            }

            // The format is recorded before the completeness check, so the settings change even
            // when the exception below is thrown.
            rawDataSettings.setPixelDataFormat(hasA ? PixelDataFormat.getCmyka() : PixelDataFormat.getCmyk());
            // All four colour planes must be present. The alpha plane is required only when a -1
            // channel was seen.
            if (plane == null || plane1 == null || plane2 == null || plane3 == null || (hasA && plane0 == null))
                throw new ArgumentNullException("Information about colors is not enough");

            // Each pixel of the bounds gets one byte per channel entry.
            byte[] rawData = new byte[channels.length * bounds.getWidth() * bounds.getHeight()];
            int rawDatIndex = 0;
            int imageIndex = 0;

            // The copy is limited to the smaller of the region and the layer in each direction.
            // Reading starts at plane index 0 and advances by one per copied pixel, whatever the
            // region's position.
            int maxHeight = ExtendedMath.min(bounds.getHeight(), image.getHeight());
            int maxWidth = ExtendedMath.min(bounds.getWidth(), image.getWidth());
            // Output bytes skipped at the end of each row when the region is wider than the layer.
            // For example, a region 120 wide over a layer 100 wide with 5 channels skips 100
            // bytes, which stay zero, as do any rows below maxHeight.
            int deltaOffset = (bounds.getWidth() - maxWidth) * channels.length;
            for (int y = 0; y < maxHeight; y++) {
                for (int x = 0; x < maxWidth; x++) {
                    rawData[rawDatIndex++] = plane[imageIndex];
                    rawData[rawDatIndex++] = plane1[imageIndex];
                    rawData[rawDatIndex++] = plane2[imageIndex];
                    rawData[rawDatIndex++] = plane3[imageIndex];
                    if (hasA)
                        rawData[rawDatIndex++] = plane0[imageIndex];

                    imageIndex++;
                }

                rawDatIndex += deltaOffset;
            }

            // The processor receives the whole buffer along with the region's corners, in the same
            // form the ARGB path uses.
            processor.process(bounds, rawData, bounds.getLocation(), new Point2(bounds.getRight(), bounds.getBottom()));
        }
    }

    public static void decodeInto(Rectangle2 bounds, byte[] data, byte[] buffer, StreamHolder srcProfile, StreamHolder destProfile, PixelDataFormat srcPixelFormat, PixelDataFormat dstPixelFormat, Object ooSource, PsdHeader colorMode) {
        // Delegates with zero as the extra per-scan-line argument.
        decodeInto(bounds, data, buffer, srcProfile, destProfile, srcPixelFormat, dstPixelFormat, ooSource, colorMode, 0);
    }

    // Converts pixel data between formats using colour profiles; the sRGB profile stands in for a missing destination profile.
    public static void decodeInto(Rectangle2 bounds, byte[] data, byte[] buffer, StreamHolder srcProfile, StreamHolder destProfile, PixelDataFormat srcPixelFormat, PixelDataFormat dstPixelFormat, Object ooSource, PsdHeader colorMode, int complexOffsetsPerScanLine) {
        ColorTransformConverter2 colorTransform = new ColorTransformConverter2();
        // Source and destination strides are the width multiplied by each format's channel count.
        // For example, a width of 50 in four-channel CMYK gives 200 bytes per row.
        colorTransform.initialize(bounds.getWidth(), bounds.getHeight(), bounds.getWidth() * srcPixelFormat.getChannelsCount(), null, srcPixelFormat,
                bounds, null, dstPixelFormat, bounds.getWidth() * dstPixelFormat.getChannelsCount(), 0, null, null, 0, ooSource);

        // The source profile is dereferenced without a null check, so it must be supplied. Only
        // the destination profile has a fallback.
        Stream2 srcStream = srcProfile.getStream();
        // The profile stream is rewound first, so it is read from the start even if something read
        // it before.
        StreamContainer2 srcProfileContainer = rewindStream(srcStream);

        StreamContainer2 destProfileContainer = null;
        if (destProfile != null)
            destProfileContainer = rewindStream(destProfile.getStream());
        else
            destProfileContainer = ColorProfiles.getSrgbProfile().getStreamContainer();

        // The finally block disposes both profile containers even when setting profiles or
        // converting throws. This includes the container obtained from ColorProfiles.
        try {
            colorTransform.setProfiles(srcProfileContainer, destProfileContainer,
                    false, true);
            colorTransform.convert(bounds, data, 0, buffer, 0);
        } finally {
            StreamManager.disposeStream(srcProfileContainer);
            StreamManager.disposeStream(destProfileContainer);
        }
    }

    /**
     * Rewinding changes the position of the stream passed in, because the stream is shared with
     * its holder rather than copied.
     */
    private static StreamContainer2 rewindStream(Stream2 stream) {
        stream.setPosition(0);
        return new StreamContainer2(stream);
    }
}
