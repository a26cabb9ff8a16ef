/*
 * Decodes one rectangle of an image with a ScanDecoder and writes the converted bytes to a
 * RawRowSink, as a PartialProcessor that a splitter can call once per area. process checks the
 * area against the processing limit, resets the context's reader and decodes the rectangle.
 * encodeRegion then converts the decoder's byte planes and writes them with the area's top-left
 * and bottom-right points. createTransform picks the converter from the color types. When source
 * and destination differ, type 4 goes through CmykToRgb and stream type 5 through
 * CmykToRgbConverter2, both with ICC profiles, and anything else goes through
 * PixelConverterRegistry. Matching types use a planar copy, and the page state's tag goes to every
 * converter.
 */
package com.belvovio.editor.internal.c.a.s.internal.codec;

import com.belvovio.editor.internal.c.a.e.system.exceptions.OutOfMemoryException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.jpeg.ScanDecoder;
import com.belvovio.editor.internal.c.a.s.internal.pixelconversion.CmykToRgb;
import com.belvovio.editor.internal.c.a.s.internal.pixelconversion.CmykToRgbConverter2;
import com.belvovio.editor.internal.c.a.s.internal.pixelconversion.ColorConverterBase;
import com.belvovio.editor.internal.c.a.s.internal.pixelconversion.PixelConverterRegistry;
import com.belvovio.editor.internal.c.a.s.internal.pixelconversion.PlanarCopyConverter;
import com.belvovio.editor.internal.pixels3.IccProfiles;
import com.belvovio.editor.internal.pixels3.PageState;
import com.belvovio.editor.internal.pixels3.PixelFormat2;
import com.belvovio.editor.internal.pixels3.ProcessingState;
import com.belvovio.editor.internal.pixels3.RangeProvider;
import com.belvovio.editor.internal.pixels3.RenderSettings;
import com.belvovio.editor.internal.pixels3.StreamCache;
import com.belvovio.editor.internal.pixels3.StreamContainer2;
import com.belvovio.editor.internal.c.a.s.internal.processing.RawRowSink;
import com.belvovio.editor.internal.core.imaging.shared.internal.processing.PartialProcessor;

public class XamlWriter implements PartialProcessor {
    private final ScanDecoder decoder;
    private final RawRowSink rowWriter;
    private final RangeProvider rangeProvider;
    private final RenderSettings renderSettings;
    /**
     * Decided once in the constructor; false whenever the output settings come from the decoder's
     * own stream.
     */
    private final boolean needsConversion;
    private Object tag;

    public XamlWriter(ScanDecoder decoder, RawRowSink rowWriter, RenderSettings settings, RangeProvider rangeProvider, PageState state) {
        this.decoder = decoder;
        this.rowWriter = rowWriter;
        this.rangeProvider = rangeProvider;
        // Without settings, the stream's own settings become the output, so source and destination
        // formats match and no color conversion is done.
        if (settings == null) {
            this.renderSettings = decoder.getStream();
            this.needsConversion = false;
        } else {
            this.renderSettings = settings;
            this.needsConversion = decoder.getStream().getPalette().getColorType() != settings.getPalette().getColorType();
        }
        // Without a page state the tag stays null, and every converter receives null.
        if (state != null) {
            setTag(state);
        }
    }


    @Override
    public final void process(Rectangle2 rect) {
        // The check runs only for a positive limit; otherwise any area size is accepted. The
        // estimate is width times height times one element's size, so doubling both sides of a
        // rectangle quadruples it.
        if (ProcessingState.getCount() > 0 && rect.getWidth() * rect.getHeight() * TypeHelper.sizeOfType(9) > ProcessingState.getCount()) {
            throw new OutOfMemoryException();
        }

        // Each area starts by resetting the reader held in the decoder's context, which every call
        // on this decoder shares, before decoding from it.
        decoder.getContext().getReader().reset();
        decoder.decode(decoder.getContext().getReader(), rect.copy());
        // The same rectangle is both clip and context, so the region is converted from offset (0,
        // 0) of the decoded planes.
        encodeRegion(decoder.getSamples(), rect.copy(), rect.copy());
    }

    private void setTag(PageState state) {
        tag = state.getTag();
    }

    private void encodeRegion(byte[][] rows, Rectangle2 clip, Rectangle2 context) {
        Rectangle2 rel = clip.copy();
        // Translate the clip into the context's coordinates: a clip at (40, 10) inside a context
        // at (32, 8) becomes (8, 2).
        rel.offset(-context.getLeft(), -context.getTop());
        TileConverter converter = createTransform(clip.copy(), context.copy());
        byte[] data = converter.convert(rows, rel.copy());
        rowWriter.writeBytes(clip.copy(), data, clip.getLocation().copy(), new Point2(clip.getRight(), clip.getBottom()));
    }

    private TileConverter createTransform(Rectangle2 src, Rectangle2 clip) {
        Rectangle2 rel = src.copy();
        rel.offset(-clip.getLeft(), -clip.getTop());
        PixelFormat2 streamFormat = decoder.getStream().getPalette();
        PixelFormat2 destFormat = renderSettings.getPalette();
        // Decoded samples are byte planes, so the source format keeps the stream's channels, color
        // type and name but uses 8 bits for every channel.
        int[] bpps = new int[streamFormat.getChannelCount()];
        for (int i = 0; i < bpps.length; i++) {
            bpps[i] = 8;
        }
        PixelFormat2 format8 = new PixelFormat2(bpps, streamFormat.getColorType(), streamFormat.getName());
        if (needsConversion) {
            if (format8.getColorType() == 4) {
                // Use the range provider's profiles while it is open and has them; otherwise fall
                // back to the built-in CMYK and sRGB profiles. Target supplies the CMYK side and
                // origin the RGB side.
                SeekableStream cmyk = rangeProvider.getTarget() != null && !rangeProvider.isClosed() ?
                        rangeProvider.getTarget().openStream() :
                        IccProfiles.loadCmykProfile().openStream();
                SeekableStream rgb = rangeProvider.getOrigin() != null && !rangeProvider.isClosed() ?
                        rangeProvider.getOrigin().openStream() :
                        IccProfiles.loadSrgbProfile().openStream();
                StreamContainer2 container1 = new StreamContainer2(cmyk);
                StreamContainer2 container2 = new StreamContainer2(rgb);

                try {
                    CmykToRgb transform = new CmykToRgb();
                    // Source stride is clip width times source channels; destination stride is
                    // relative width times destination channels. For example, 64 pixels of
                    // 4-channel data give 256 bytes in, and with 3 destination channels 192 bytes
                    // out.
                    transform.initialize(clip.getWidth(), clip.getHeight(), clip.getWidth() * (format8.getChannelCount()),
                            null, format8, rel.copy(), null,
                            destFormat, rel.getWidth() * (destFormat.getChannelCount()),
                            0, null, null, 0, tag);
                    transform.setProfiles(container1, container2, true, true);
                    return new TileConverter(transform, destFormat.getChannelCount(), clip.getWidth());
                } finally {
                    StreamCache cache = (StreamCache) StreamCache.getInstance();
                    cache.releaseSource(container1);
                    cache.releaseSource(container2);
                }
            }
            // Tested on the stream's palette rather than format8, which carry the same color type.
            if (decoder.getStream().getPalette().getColorType() == 5) {
                SeekableStream cmyk = rangeProvider.getTarget() != null && !rangeProvider.isClosed() ?
                        rangeProvider.getTarget().openStream() :
                        IccProfiles.loadCmykProfile().openStream();
                SeekableStream rgb = rangeProvider.getOrigin() != null && !rangeProvider.isClosed() ?
                        rangeProvider.getOrigin().openStream() :
                        IccProfiles.loadSrgbProfile().openStream();
                StreamContainer2 container1 = new StreamContainer2(cmyk);
                StreamContainer2 container2 = new StreamContainer2(rgb);

                try {
                    CmykToRgbConverter2 transform = new CmykToRgbConverter2();
                    transform.initialize(clip.getWidth(), clip.getHeight(), clip.getWidth() * (format8.getChannelCount()),
                            null, format8, rel.copy(), null,
                            destFormat, rel.getWidth() * (destFormat.getChannelCount()),
                            0, null, null, 0, tag);
                    transform.setProfiles(container1, container2, true, true);
                    return new TileConverter(transform, destFormat.getChannelCount(), clip.getWidth());
                } finally {
                    StreamCache cache = (StreamCache) StreamCache.getInstance();
                    cache.releaseSource(container1);
                    cache.releaseSource(container2);
                }
            }
            // Any other differing pair is left to the registry, and this is the only branch that
            // passes the settings' reader.
            ColorConverterBase base = PixelConverterRegistry.convert(clip.getWidth(), clip.getHeight(),
                    format8.getChannelCount() * (clip.getWidth()), null, format8, rel.copy(),
                    renderSettings.getReader(), destFormat,
                    rel.getWidth() * (destFormat.getChannelCount()),
                    0, null, null, 0, tag);
            return new TileConverter(base, destFormat.getChannelCount(), clip.getWidth());
        }
        // Same color type: only the samples are copied into the destination layout.
        ColorConverterBase base = new PlanarCopyConverter();
        base.initialize(clip.getWidth(), clip.getHeight(), clip.getWidth() * (format8.getChannelCount()),
                null, format8, rel.copy(), null,
                destFormat, rel.getWidth() * (destFormat.getChannelCount()),
                0, null, null, 0, tag);
        return new TileConverter(base, destFormat.getChannelCount(), clip.getWidth());
    }
}
