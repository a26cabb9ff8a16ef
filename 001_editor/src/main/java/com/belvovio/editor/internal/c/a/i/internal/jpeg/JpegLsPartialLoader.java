/*
 * Decodes one rectangle of an image through a JpegLoader2 and passes the result, segment by
 * segment, to an IPartialRawDataLoader. paint rewinds the source stream, loads the rectangle and
 * walks the segments of the resulting bitmap. For each segment a TileDecoder converts the
 * 8-bit-per-channel pixels, and the converted bytes go to the loader with their place in the
 * image. The constructor decides whether a pixel format conversion happens, and createPixelReader
 * decides which converter does it. The context and tileSize values from LoadOptions are passed
 * unchanged to every converter.
 */
package com.belvovio.editor.internal.c.a.i.internal.jpeg;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.c.a.i.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.RawDataSettings;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.OutOfMemoryException;
import com.belvovio.editor.internal.shaded.lib.imaging.internal.arrays.AbstractArrayCache;
import com.belvovio.editor.internal.shaded.lib.imaging.internal.arrays.ArrayAllocator;
import com.belvovio.editor.internal.c.a.i.internal.arrays.BufferSegment;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteBuffer2;
import com.belvovio.editor.internal.c.a.i.internal.jpeg2.JpegLoader2;
import com.belvovio.editor.internal.c.a.i.internal.pixelconvert.ChannelTransformConverter;
import com.belvovio.editor.internal.c.a.i.internal.pixelconvert.ColorTransformConverter;
import com.belvovio.editor.internal.c.a.i.internal.pixelconvert.DirectPixelRowConverter;
import com.belvovio.editor.internal.c.a.i.internal.pixelconvert.PixelConverterFactory;
import com.belvovio.editor.internal.c.a.i.internal.pixelconvert.PixelRowConverter;
import com.belvovio.editor.internal.c.a.i.internal.pixels.DecodeState;
import com.belvovio.editor.internal.c.a.i.internal.pixels.IPaintable;
import com.belvovio.editor.internal.c.a.i.internal.pixels.IccProfiles;
import com.belvovio.editor.internal.c.a.i.internal.pixels.MemoryBuffers;
import com.belvovio.editor.internal.c.a.i.internal.pixels.StreamCache2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.Arrays;
import java.util.Iterator;

public class JpegLsPartialLoader implements IPaintable {

    private final JpegLoader2 source;
    private final DecodeState streams;
    /**
     * Byte array allocator created once in the constructor and handed to every TileDecoder this
     * loader builds.
     */
    private final ArrayAllocator<Byte> byteBuffer;
    /**
     * True only when caller settings were given and their pixel format differs from the source's;
     * it selects a converting path in createPixelReader.
     */
    private final boolean needsConversion;
    private final IPartialRawDataLoader loader;
    private final RawDataSettings settings;

    @Override
    public void paint(Rectangle image) {
        // A positive MemoryBuffers.getState() acts as a byte limit, checked against four bytes per
        // pixel of the requested area. For 1000 by 1000 pixels the estimate is 4,000,000, so a
        // limit of 2,000,000 throws before anything is decoded. A value of zero or less skips the
        // check.
        if (MemoryBuffers.getState() > 0 && image.getWidth() * image.getHeight() * 4 > MemoryBuffers.getState()) {
            throw new OutOfMemoryException();
        }

        // The stream is rewound first so load reads the image from its start, even after an
        // earlier paint call has moved it.
        source.getReader().getStream().reset();
        source.load(source.getReader().getStream(), image);
        ByteBuffer2 raw = source.getBitmap();
        // The same rectangle is passed as both image and tile, so createPixelReader shifts its
        // copy of the image to origin zero.
        processTiles(raw, source.getBitDepth(), image, image);
        raw.dispose();
    }

    private void processTiles(ByteBuffer2 rawBitmap, int bitDepth, Rectangle image, Rectangle tile) {
        final TileDecoder pixelReader = createPixelReader(image, tile);
        final Iterator iterator = rawBitmap.enumerateAll(true).iterator();
        try {
        	while (iterator.hasNext()) {
                final BufferSegment segment = (BufferSegment) iterator.next();
                // Segment bounds are relative to the loaded bitmap, so they are moved by the
                // image's top-left corner to give whole-image positions. The segment width is
                // divided by bitDepth to get the rectangle width.
                final Rectangle rectangle = new Rectangle(image.getLeft() + segment.bounds.getLeft(),
                        image.getTop() + segment.bounds.getTop(),
                        segment.bounds.getWidth() / bitDepth, segment.bounds.getHeight());
                // The decoder receives a rectangle of the same size placed at the origin, not the
                // image position.
                final byte[] bytes = pixelReader.decodeTile(segment.getBytes(), new Rectangle(Point.getEmpty(), rectangle.getSize()));
                // The last two arguments are the rectangle's top-left corner and the point built
                // from its getRight and getBottom values.
                loader.process(rectangle, bytes, rectangle.getLocation(), new Point(rectangle.getRight(), rectangle.getBottom()));
            }
        }
        finally {
            // The iterator is released in finally, so a failing decode or loader call still
            // disposes it.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) (iterator)).dispose();
            }
        }
    }

    /**
     * The result format keeps the source's channel count, pixel format and caption but sets every
     * channel to 8 bits. The source stride is therefore tile width times channel count in bytes,
     * while the destination stride uses the image width and the output channel count.
     */
    private TileDecoder createPixelReader(Rectangle image, Rectangle tile) {
        // The rectangle is cloned so the caller's rectangle is not moved. When image and tile are
        // equal, as paint passes them, the clone ends at (0, 0) with the same size.
        image = image.Clone();
        image.offset(-tile.getX(), -tile.getY());
        final PixelDataFormat bitmapFormat = source.getSettings().getPixelDataFormat();
        final PixelDataFormat outputFormat = settings.getPixelDataFormat();
        final int[] s = new int[bitmapFormat.getChannelsCount()];
        Arrays.fill(s, 8);
        PixelDataFormat resultFormat = PixelDataFormat.create(s, bitmapFormat.getPixelFormat(), bitmapFormat.getCaption());
        // Pixel formats 4 and 5 need two ICC profile streams. Any other format goes through
        // PixelConverterFactory, which also receives the colour palette.
        if (needsConversion) {
            if (resultFormat.getPixelFormat() == 4) {
                // When DecodeState has no primary stream or is closed, the profile from
                // getRswopProfile is used. The secondary stream falls back to getSrgbV4Profile
                // under the same test.
                final Stream primary = streams.getPrimary() == null || streams.isClosed() ? IccProfiles.getRswopProfile().getStream() : streams.getPrimary().getStream();
                final Stream secondary = streams.getSecondary() == null || streams.isClosed() ? IccProfiles.getSrgbV4Profile().getStream() : streams.getSecondary().getStream();
                final StreamContainer sc = new StreamContainer(primary);
                final StreamContainer dc = new StreamContainer(secondary);
                try {
                	final ChannelTransformConverter converter = new ChannelTransformConverter();
                    converter.initialize(tile.getWidth(), tile.getHeight(), tile.getWidth() * resultFormat.getChannelsCount(), null, resultFormat, image.Clone(), null, outputFormat, image.getWidth() * outputFormat.getChannelsCount(), 0, null, null, 0, context, tileSize);
                    // The second initialize call hands over the two profile containers after the
                    // geometry and formats have been set.
                    converter.initialize(sc, dc, false, false);
                    return new TileDecoder(converter, outputFormat.getChannelsCount(), tile.getWidth(), this.byteBuffer);
                } finally {
                    // Both containers go back to StreamCache2 once the converter is built, and
                    // also when initialization throws.
                    StreamCache2.releaseContainer(sc);
                    StreamCache2.releaseContainer(dc);
                }
            }
            if (resultFormat.getPixelFormat() == 5) {
                final Stream primary = streams.getPrimary() == null || streams.isClosed() ? IccProfiles.getRswopProfile().getStream() : streams.getPrimary().getStream();
                final Stream secondary = streams.getSecondary() == null || streams.isClosed() ? IccProfiles.getSrgbV4Profile().getStream() : streams.getSecondary().getStream();
                final StreamContainer sc = new StreamContainer(primary);
                final StreamContainer dc = new StreamContainer(secondary);
                try {
                	final ColorTransformConverter converter = new ColorTransformConverter();
                    converter.initialize(tile.getWidth(), tile.getHeight(), tile.getWidth() * resultFormat.getChannelsCount(), null, resultFormat, image.Clone(), null, outputFormat, image.getWidth() * outputFormat.getChannelsCount(), 0, null, null, 0, context, tileSize);
                    converter.initialize(sc, dc, false, false);
                    return new TileDecoder(converter, outputFormat.getChannelsCount(), tile.getWidth(), this.byteBuffer);
                } finally {
                    StreamCache2.releaseContainer(sc);
                    StreamCache2.releaseContainer(dc);
                }
            }
            // use default converters
            final PixelRowConverter converter = PixelConverterFactory.convert(tile.getWidth(), tile.getHeight(), resultFormat.getChannelsCount() * tile.getWidth(), null, resultFormat, image.Clone(), settings.getColorPalette(), outputFormat, image.getWidth() * outputFormat.getChannelsCount(), 0, null, null, 0, context, tileSize);
            return new TileDecoder(converter, outputFormat.getChannelsCount(), tile.getWidth(), this.byteBuffer);
        }

        // Without conversion the pixels go through DirectPixelRowConverter, which is given the
        // same geometry arguments.
        final PixelRowConverter converter = new DirectPixelRowConverter();
        converter.initialize(tile.getWidth(), tile.getHeight(), tile.getWidth() * resultFormat.getChannelsCount(), null, resultFormat, image.Clone(), null, outputFormat, image.getWidth() * outputFormat.getChannelsCount(), 0, null, null, 0, context, tileSize);
        return new TileDecoder(converter, outputFormat.getChannelsCount(), tile.getWidth(), this.byteBuffer);
    }

    /**
     * These stay 0 and null when no LoadOptions are given; both are forwarded to every converter.
     */
    private int tileSize;
    private Object context;

    public JpegLsPartialLoader(JpegLoader2 source, IPartialRawDataLoader loader, RawDataSettings loadSettings, DecodeState streams, LoadOptions loadOptions) {
        this.source = source;
        this.loader = loader;
        this.streams = streams;

        // Without caller settings the source's own settings are used, so no conversion is ever
        // chosen.
        if (loadSettings == null) {
            this.settings = this.source.getSettings();
            this.needsConversion = false;
        } else {
            this.settings = loadSettings;
            this.needsConversion = this.source.getSettings().getPixelDataFormat().getPixelFormat() != loadSettings.getPixelDataFormat().getPixelFormat();
        }

        if (loadOptions != null) {
            this.applyContext(loadOptions);
            this.applyTileSize(loadOptions);
        }

        this.byteBuffer = AbstractArrayCache.create(byte.class, 1);
    }

    private void applyContext(LoadOptions options) {
        context = options.getContext();
    }

    private void applyTileSize(LoadOptions options) {
        tileSize = options.getTileSize();
    }
}
