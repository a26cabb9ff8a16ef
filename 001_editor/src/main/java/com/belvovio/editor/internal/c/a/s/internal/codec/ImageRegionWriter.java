/*
 * Decodes rectangular regions of an image and writes them out, possibly in another color format.
 * For each rectangle, process checks a size limit and has the BaselineDecoder decode the region.
 * encodeRegion then builds a TileConverter through createTransform and sends the converted bytes
 * to the RawRowSink with the region's corner points. The constructor fixes the target settings and
 * whether a color conversion is needed. It also keeps the PageState tag in colorInfo, which every
 * converter built in createTransform receives; colorInfo stays null when no PageState is given.
 */
package com.belvovio.editor.internal.c.a.s.internal.codec;

import com.belvovio.editor.internal.c.a.e.system.exceptions.OutOfMemoryException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.processing.RawRowSink;
import com.belvovio.editor.internal.core.imaging.shared.internal.processing.PartialProcessor;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.jpeg.BaselineDecoder;
import com.belvovio.editor.internal.pixels3.IccProfiles;
import com.belvovio.editor.internal.pixels3.PageState;
import com.belvovio.editor.internal.pixels3.PixelFormat2;
import com.belvovio.editor.internal.pixels3.ProcessingState;
import com.belvovio.editor.internal.pixels3.RangeProvider;
import com.belvovio.editor.internal.pixels3.RenderSettings;
import com.belvovio.editor.internal.pixels3.StreamCache;
import com.belvovio.editor.internal.pixels3.StreamContainer2;
import com.belvovio.editor.internal.c.a.s.internal.pixelconversion.CmykToRgb;
import com.belvovio.editor.internal.c.a.s.internal.pixelconversion.CmykToRgbConverter2;
import com.belvovio.editor.internal.c.a.s.internal.pixelconversion.ColorConverterBase;
import com.belvovio.editor.internal.c.a.s.internal.pixelconversion.PixelConverterRegistry;
import com.belvovio.editor.internal.c.a.s.internal.pixelconversion.PlanarCopyConverter;

public class ImageRegionWriter implements PartialProcessor
{

    private final BaselineDecoder context;
    private final RawRowSink writer;
    /**
     * Target settings for the output. When no reference is passed this is the decoder's own stream
     * settings, so source and target palettes match.
     */
    private final RenderSettings reference;
    /**
     * Fixed at construction. It is true only when a reference was given whose palette color type
     * differs from the decoder stream's; equal color types with different channel layouts are not
     * flagged.
     */
    private final boolean needsConversion;
    /**
     * Supplies the optional origin and target ICC profiles for the color-type 4 and 5 paths in
     * createTransform.
     */
    private final RangeProvider options;
    private Object colorInfo;

    /**
     * Initializes a new instance of the ImageRegionWriter class
     */
    public ImageRegionWriter(BaselineDecoder context, RawRowSink writer, RenderSettings reference, RangeProvider options, PageState pageState)
    {
        this.context = context;
        this.writer = writer;
        this.options = options;

        if (reference == null)
        {
            this.reference = this.context.getStream();
            this.needsConversion = false;
        }
        else
        {
            this.reference = reference;
            this.needsConversion = this.context.getStream().getPalette().getColorType() != reference.getPalette().getColorType();
        }

        if (pageState != null)
        {
            setColorInfo(pageState);
        }
    }

    @Override
    public final void process(Rectangle2 rect)
    {
        // Refuse regions larger than the configured memory limit.
        if (ProcessingState.getCount() > 0 && ((rect.getWidth() * rect.getHeight()) * TypeHelper.sizeOfType(9)) > ProcessingState.getCount())
        {
            throw new OutOfMemoryException();
        }

        context.getContext().copy().getStream();

        // The same rectangle is passed to encodeRegion as both the region and the origin, so the
        // local region computed there starts at (0, 0).
        context.decode(context.getContext().copy(), rect.copy());
        encodeRegion(context.getSamples(), rect.copy(), rect.copy());
    }

    private void encodeRegion(byte[][] buffers, Rectangle2 region1, Rectangle2 region2)
    {
        Rectangle2 localRegion = region1.copy();
        // Moves the region into coordinates relative to region2's top-left corner; e.g. a region
        // at (64, 32) with region2 at (48, 32) becomes (16, 0).
        localRegion.offset(-region2.getX(), -region2.getY());
        TileConverter transform = createTransform(region1.copy(), region2.copy());
        byte[] buffer = transform.convert(buffers, localRegion.copy());

        // The sink receives the absolute region, the converted bytes, and the region's top-left
        // and bottom-right corners as points.
        writer.writeBytes(region1.copy(), buffer, new Point2(region1.getLeft(), region1.getTop()), new Point2(region1.getRight(), region1.getBottom()));
    }


    /**
     * Chooses the converter from needsConversion and the source color type. Type 4 uses CmykToRgb,
     * type 5 uses CmykToRgbConverter2, any other needed conversion goes through
     * PixelConverterRegistry, and no conversion uses PlanarCopyConverter. Each converter gets the
     * original rectangle's size and the region relative to the original.
     */
    private TileConverter createTransform(Rectangle2 rectangle, Rectangle2 original)
    {
        Rectangle2 rect = rectangle.copy();

        rect.offset(-original.getX(), -original.getY());

        PixelFormat2 sourcePalette = context.getStream().getPalette();
        PixelFormat2 targetPalette = reference.getPalette();

        // Describes the decoded samples as 8 bits per channel whatever the source bit depth,
        // keeping the source color type and name; e.g. a 3-channel source gives {8, 8, 8}.
        int[] bitDepth = new int[sourcePalette.getChannelCount()];

        for (int i = 0; i < bitDepth.length; i++)
        {
            bitDepth[i] = 8;
        }

        PixelFormat2 convertedFormat = new PixelFormat2(bitDepth, sourcePalette.getColorType(), sourcePalette.getName());

        rectangle.getWidth();
        byte[] buffer = new byte[(rectangle.getWidth() * rectangle.getHeight()) * targetPalette.getChannelCount()];

        if (needsConversion)
        {
            if (convertedFormat.getColorType() == 4)
            {
                // Profiles from options are used only when present and the provider is not closed.
                // Otherwise the built-in CMYK profile is the target and sRGB is the origin.
                SeekableStream targetStream = options.getTarget() != null && !options.isClosed()
                    ? options.getTarget().getStream()
                    : IccProfiles.loadCmykProfile().getStream();
                SeekableStream originStream = options.getOrigin() != null && !options.isClosed()
                    ? options.getOrigin().getStream()
                    : IccProfiles.loadSrgbProfile().getStream();

                StreamContainer2 targetStreamContainer = new StreamContainer2(targetStream);
                StreamContainer2 originStreamContainer = new StreamContainer2(originStream);

                try
                {
                    CmykToRgb converter = new CmykToRgb();
                    // Source stride is the original width times the converted channel count, and
                    // target stride is the local width times the target channels. E.g. an original
                    // 100 wide with 4 channels gives 400, and a 20-wide region into 3 channels
                    // gives 60.
                    converter.initialize(
                        original.getWidth(),
                        original.getHeight(),
                        original.getWidth() * convertedFormat.getChannelCount(), null, convertedFormat, rect.copy(), null, targetPalette, rect.getWidth() * targetPalette.getChannelCount(), 0, null, null, 0, colorInfo);
                    converter.convert(targetStreamContainer, originStreamContainer, false, false);

                    return new TileConverter(converter, targetPalette.getChannelCount(), original.getWidth());
                }
                finally
                {
                    // Runs whether initialize or convert succeeds or throws, so both stream
                    // containers are handed back to the shared cache.
                    StreamCache cache = (StreamCache) StreamCache.getInstance();
                    cache.releaseSource(targetStreamContainer);
                    cache.releaseSource(originStreamContainer);
                }
            }

            // Uses the same profile selection and geometry as the type 4 path, with a different
            // converter.
            if (convertedFormat.getColorType() == 5)
            {
                SeekableStream targetStream = options.getTarget() != null && !options.isClosed()
                    ? options.getTarget().getStream()
                    : IccProfiles.loadCmykProfile().getStream();
                SeekableStream originStream = options.getOrigin() != null && !options.isClosed()
                    ? options.getOrigin().getStream()
                    : IccProfiles.loadSrgbProfile().getStream();

                StreamContainer2 targetStreamContainer = new StreamContainer2(targetStream);
                StreamContainer2 originStreamContainer = new StreamContainer2(originStream);

                try
                {
                    CmykToRgbConverter2 converter = new CmykToRgbConverter2();
                    converter.initialize(
                        original.getWidth(),
                        original.getHeight(),
                        original.getWidth() * convertedFormat.getChannelCount(), null, convertedFormat, rect.copy(), null, targetPalette, rect.getWidth() * targetPalette.getChannelCount(), 0, null, null, 0, colorInfo);
                    converter.convert(targetStreamContainer, originStreamContainer, false, false);

                    return new TileConverter(converter, targetPalette.getChannelCount(), original.getWidth());
                }
                finally
                {
                    StreamCache cache = (StreamCache) StreamCache.getInstance();
                    cache.releaseSource(targetStreamContainer);
                    cache.releaseSource(originStreamContainer);
                }
            }

            // Unlike the profile paths, the registry gets the reference's reader and no stream
            // containers.
            ColorConverterBase converter = PixelConverterRegistry.convert(
                original.getWidth(),
                original.getHeight(),
                convertedFormat.getChannelCount() * original.getWidth(), null, convertedFormat, rect.copy(), reference.getReader(), targetPalette, rect.getWidth() * targetPalette.getChannelCount(), 0, null, null, 0, colorInfo);

            return new TileConverter(converter, targetPalette.getChannelCount(), original.getWidth());
        }

        // Reached when no conversion is needed; the copy converter takes the same geometry
        // arguments.
        ColorConverterBase converter = new PlanarCopyConverter();

        converter.initialize(
            original.getWidth(),
            original.getHeight(),
            original.getWidth() * convertedFormat.getChannelCount(), null, convertedFormat, rect.copy(), null, targetPalette, rect.getWidth() * targetPalette.getChannelCount(), 0, null, null, 0, colorInfo);

        return new TileConverter(converter, targetPalette.getChannelCount(), original.getWidth());
    }

    private void setColorInfo(PageState pageState)
    {
        // Stored once and passed as the last argument to every converter initialized in
        // createTransform.
        this.colorInfo = pageState.getTag();
    }
}
