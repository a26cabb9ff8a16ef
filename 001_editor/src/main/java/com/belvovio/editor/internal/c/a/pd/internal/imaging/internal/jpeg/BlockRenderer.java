/*
 * Takes one decoded JPEG region at a time and passes its pixels, row segment by row segment, to a
 * RegionProcessor. handleRegion checks the region against the allocation limit and resets the host
 * decoder's input. It then has the host decode the region's scans, sends the resulting coefficient
 * buffer through a RowConverter chosen for the source and target pixel formats, and releases the
 * host. The converter is built once per region by createBlockBuffer, and each row segment is then
 * converted into 8-bit-per-channel bytes before the processor receives it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.OutOfMemoryException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.BufferUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ColorProfiles;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ImageSourceSettings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.RegionHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.StreamManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2.ColorConverterBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2.ColorTransformConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2.ColorTransformConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2.DirectRowCopier;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2.PixelConverterFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg2.JpegScanDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arraybuffers.ArrayBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arraybuffers.ArrayContainer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ArraySegment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.BytePixelBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.i.PixelDataFormat;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.io.streams.Stream2;

import java.util.Arrays;
import java.util.Iterator;

public class BlockRenderer implements RegionHandler {
    /**
     * One-element byte buffer, created once and handed to every RowConverter this instance builds.
     */
    private final ArrayContainer<Byte> zeroBuffer;
    private final JpegScanDecoder host;
    private final RegionProcessor processor;
    private final ImageSourceSettings settings;
    /**
     * True only when caller-supplied source data has a pixel format different from the host
     * image's; with null source data the host image info is used and no conversion is chosen.
     */
    private final boolean needsConversion;
    /**
     * Stays null unless load options are passed; it is forwarded unchanged as the last argument of
     * every converter initialization.
     */
    private Object fillState;
    private final RawDataSettings2 sourceData;

    public BlockRenderer(JpegScanDecoder host, RegionProcessor processor, RawDataSettings2 sourceData, ImageSourceSettings settings,
                         ImageLoadOptions options) {
        this.host = host;
        this.processor = processor;
        this.settings = settings;
        if (sourceData == null) {
            this.sourceData = this.host.getImageInfo();
            needsConversion = false;
        } else {
            this.sourceData = sourceData;
            needsConversion = this.host.getImageInfo().getPixelDataFormat().getPixelFormat() != sourceData.getPixelDataFormat().getPixelFormat();
        }

        if (options != null) {
            setState(options);
        }

        zeroBuffer = ArrayBuffer.create(byte.class, 1);
    }

    @Override
    public void handleRegion(Rectangle2 region) {
        // A limit of zero or less disables the check; otherwise the region is sized at 4 bytes per
        // pixel, so a 1000x1000 region needs 4,000,000 and throws when the limit is 3,000,000.
        if (BufferUtils.getMaxAllocation() > 0 &&
                region.getWidth() * region.getHeight() * 4 > BufferUtils.getMaxAllocation() /*MaxAllocation*/) {
            throw new OutOfMemoryException();
        }

        // The host's input is reset before decoding, and the host is released only after every row
        // has gone to the processor, so the four calls must keep this order.
        host.getColorSpace().getInput().reset();
        host.decodeScans(host.getColorSpace().getInput(), region);
        processBlocks(host.getCoefficientBuffer(), host.getBlockCount(), region, region);
        host.release();
    }

    private void setState(ImageLoadOptions options) {
        fillState = options.getData();
    }

    /**
     * The same rectangle is passed as region and bounds, so the converter's sub-rectangle always
     * starts at (0,0) with the region's size.
     */
    private void processBlocks(BytePixelBuffer buffer, int blockCount, Rectangle2 region, Rectangle2 bounds) {
        RowConverter converter = createBlockBuffer(region, bounds);
        Iterator<ArraySegment<Byte>> rows = buffer.getRows(true).iterator();
        try {
            while (rows.hasNext()) {
                ArraySegment<Byte> segment = rows.next();
                // Segment coordinates are relative to the region, so they are shifted by its
                // top-left corner; the segment width counts interleaved values, so a width of 192
                // with blockCount 3 gives 64 pixels.
                Rectangle2 part = new Rectangle2(
                        region.getLeft() + segment.stateCopy.getLeft(),
                        region.getTop() + segment.stateCopy.getTop(),
                        segment.stateCopy.getWidth() / blockCount,
                        segment.stateCopy.getHeight());
                // The converter is given a rectangle at the origin with the part's size, because
                // each segment's bytes hold only that part.
                byte[] bs = converter.convert(segment.getBytes(), new Rectangle2(Point2.getEmpty(), part.getSize()));
                // The end point is the part's right and bottom edges, so it lies just past the
                // last pixel in each direction.
                processor.process(part, bs, part.getLocation(), new Point2(part.getRight(), part.getBottom()));
            }
        } finally {
            // The row iterator is disposed even if conversion or processing throws, but only when
            // it implements Disposable.
            if (TypeHelper.isInstanceOf(rows, Disposable.class))
                ((Disposable) rows).dispose();
        }
    }

    private RowConverter createBlockBuffer(final Rectangle2 region, final Rectangle2 origin) {
        // Offsetting by the origin expresses the region relative to the bounds; for region
        // (16,32,64,8) with equal bounds this gives (0,0,64,8).
        Rectangle2 shifted = region.Clone();
        shifted.offset(-origin.getX(), -origin.getY());
        PixelDataFormat pixelDataFormat = (host.getImageInfo().getPixelDataFormat());

        PixelDataFormat pixelDataFormat1 = (sourceData.getPixelDataFormat());

        // The target keeps the host format's channel count, pixel format and caption, but every
        // channel is forced to 8 bits, so a three-channel format becomes {8,8,8}.
        int[] channelBits = new int[pixelDataFormat.getChannelsCount()];
        Arrays.fill(channelBits, 8);
        PixelDataFormat targetFormat = PixelDataFormat.create(channelBits,
                pixelDataFormat.getPixelFormat(), pixelDataFormat.getCaption());

        if (needsConversion) {
            // targetFormat copies the host pixel format, so this branch and the next one both test
            // the host image's format value.
            if (targetFormat.getPixelFormat() == 4) {
                // A missing profile or an auto-adjusted palette falls back to the built-in CMYK
                // target and sRGB source profiles; otherwise the settings' own profiles are used.
                Stream2 targetStream = (settings.getTargetProfile() == null || settings.isAutoAdjustPalette()
                        ? ColorProfiles.getCmykProfile()
                        : settings.getTargetProfile()).getStream();
                Stream2 sourceStream = (settings.getSourceProfile() == null || settings.isAutoAdjustPalette()
                        ? ColorProfiles.getSrgbProfile()
                        : settings.getSourceProfile()).getStream();
                StreamContainer2  targetContext = new StreamContainer2(targetStream);
                StreamContainer2 sourceContext = new StreamContainer2(sourceStream);
                // Both profile containers are disposed in the finally block, whether
                // initialization and profile setup succeed or throw.
                try{
                ColorTransformConverter2 converter = new ColorTransformConverter2();
                converter.initialize(
                        origin.getWidth(), origin.getHeight(),
                        origin.getWidth() * targetFormat.getChannelsCount(), null, targetFormat,
                        shifted, null,
                        pixelDataFormat1, shifted.getWidth() * pixelDataFormat1.getChannelsCount(),
                        0, null, null, 0,
                        fillState
                );
                converter.setProfiles(targetContext, sourceContext, true, true);
                // Destination stride is the bounds width times target channels, while the source
                // stride uses the shifted width times source channels.
                return new RowConverter(converter, pixelDataFormat1.getChannelsCount(), origin.getWidth(), zeroBuffer);
                }
                finally
                {
                    StreamManager.disposeStream(targetContext);
                    StreamManager.disposeStream(sourceContext);
                }
            }
            else if (host.getImageInfo().getPixelDataFormat().getPixelFormat() == 5){
                Stream2 targetStream = (settings.getTargetProfile() == null || settings.isAutoAdjustPalette()
                        ? ColorProfiles.getCmykProfile()
                        : settings.getTargetProfile()).getStream();
                Stream2 sourceStream = (settings.getSourceProfile() == null || settings.isAutoAdjustPalette()
                        ? ColorProfiles.getSrgbProfile()
                        : settings.getSourceProfile()).getStream();
                StreamContainer2  targetContext = new StreamContainer2(targetStream);
                StreamContainer2 sourceContext = new StreamContainer2(sourceStream);
                try{
                    ColorTransformConverter converter = new ColorTransformConverter();
                    converter.initialize(
                            origin.getWidth(), origin.getHeight(),
                            origin.getWidth() * targetFormat.getChannelsCount(), null, targetFormat,
                            shifted, null,
                            pixelDataFormat1, shifted.getWidth() * pixelDataFormat1.getChannelsCount(),
                            0, null, null, 0,
                            fillState
                    );
                    converter.setProfiles(targetContext, sourceContext, true, true);
                    return new RowConverter(converter, pixelDataFormat1.getChannelsCount(), origin.getWidth(), zeroBuffer);
                }
                finally
                {
                    StreamManager.disposeStream(targetContext);
                    StreamManager.disposeStream(sourceContext);
                }
            }
            else {
                // Only this factory path receives the source color palette; the other converters
                // get null in that position.
                ColorConverterBase converter = PixelConverterFactory.create(
                        origin.getWidth(), origin.getHeight(),
                        targetFormat.getChannelsCount() * origin.getWidth(), null, targetFormat,
                        shifted, sourceData.getColorPalette(),
                        pixelDataFormat1, shifted.getWidth() * pixelDataFormat1.getChannelsCount(),
                        0, null, null, 0,
                        fillState
                );
                return new RowConverter(converter, pixelDataFormat1.getChannelsCount(), origin.getWidth(), zeroBuffer);
            }
        } else {
            // With no format change the rows go through DirectRowCopier, initialized with the same
            // geometry as the converting paths.
            ColorConverterBase converter = new DirectRowCopier();
            converter.initialize(
                    origin.getWidth(), origin.getHeight(),
                    origin.getWidth() * targetFormat.getChannelsCount(), null, targetFormat,
                    shifted, null,
                    pixelDataFormat1, shifted.getWidth() * pixelDataFormat1.getChannelsCount(),
                    0, null, null, 0,
                    fillState
            );
            return new RowConverter(converter, pixelDataFormat1.getChannelsCount(), origin.getWidth(), zeroBuffer);
        }

    }
}
