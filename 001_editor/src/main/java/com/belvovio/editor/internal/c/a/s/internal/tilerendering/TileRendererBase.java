/*
 * Shared base for the tile renderers. It keeps the decoder source, the row sink, the color
 * settings and the target image, and processTile turns component sample planes into pixels.
 * processTile picks a PixelWriter by the source palette's color type, writes the planes with a
 * computed row stride, then reports outputBounds to the destination. Subclasses set tileBounds and
 * outputBounds before calling it.
 */
package com.belvovio.editor.internal.c.a.s.internal.tilerendering;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.s.internal.processing.RawRowSink;
import com.belvovio.editor.internal.c.a.s.internal.pixelwriters.BgrPixelWriter;
import com.belvovio.editor.internal.c.a.s.internal.pixelwriters.CmykPixelWriter;
import com.belvovio.editor.internal.c.a.s.internal.pixelwriters.GrayscalePixelWriter;
import com.belvovio.editor.internal.c.a.s.internal.pixelwriters.IccCmykPixelWriter;
import com.belvovio.editor.internal.c.a.s.internal.pixelwriters.PixelWriter;
import com.belvovio.editor.internal.c.a.s.internal.pixelwriters.RgbPixelWriter;
import com.belvovio.editor.internal.c.a.s.internal.pixelwriters.YcckLookupPixelWriter;
import com.belvovio.editor.internal.c.a.s.internal.pixelwriters.YcckToCmykPixelWriter;
import com.belvovio.editor.internal.pixels3.IccProfiles;
import com.belvovio.editor.internal.pixels3.RangeProvider;
import com.belvovio.editor.internal.pixels3.PageState;
import com.belvovio.editor.internal.pixels3.PixelFormat2;
import com.belvovio.editor.internal.pixels3.RenderSettings;
import com.belvovio.editor.internal.pixels3.StreamContainer2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.codec.JpegImage2;
import com.belvovio.editor.internal.c.a.s.internal.jpeg4.IntMath;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.awt.image.BufferedImage;

public class TileRendererBase<T extends com.belvovio.editor.internal.c.a.s.internal.jpeg.DecoderBase> {
    private final JpegImage2 context;
    private final BufferedImage image;
    /**
     * Area held by the current sample buffers; TileRenderer sets it for each band.
     */
    protected Rectangle2 tileBounds = new Rectangle2();
    /**
     * Area actually written to the destination; the pixel writer is sized from it.
     */
    protected Rectangle2 outputBounds = new Rectangle2();

    protected final boolean colorConversionNeeded;
    protected final T source;
    protected final RawRowSink destination;
    protected final RangeProvider settings;
    protected final RenderSettings colorSpace;

    TileRendererBase(T source, RawRowSink destination, RenderSettings colorSpace, RangeProvider settings, PageState state, JpegImage2 context, BufferedImage targetImage) {
        this.source = source;
        this.destination = destination;
        this.settings = settings;
        // A null colorSpace falls back to the source stream's settings.
        this.colorSpace = colorSpace != null ? colorSpace : source.getStream();
        // Tests the argument, not the field, so conversion is needed only when an explicit color
        // space has a different color type from the source palette.
        this.colorConversionNeeded = colorSpace != null && source.getStream().getPalette().getColorType() != colorSpace.getPalette().getColorType();
        this.context = context;
        this.image = targetImage;
    }

    protected void processTile(byte[][] values) {
        outputBounds.copy().offset(-tileBounds.getX(), -tileBounds.getY());

        final PixelFormat2 pixelFormat = source.getStream().getPalette();
        // Row stride passed to the writer, derived from the frame header's scan count and image
        // width.
        final int scanLineBytes = IntMath.roundUp(TypeHelper.toInt(Integer.valueOf(source.getContext().getFrameHeader().getScanCount()), 8), 8 * source.getContext().getFrameHeader().getImageWidth());
        final PixelWriter converter = createConverter(outputBounds.getWidth(), outputBounds.getHeight(), pixelFormat);

        // Converts the samples and writes the pixels.
        converter.write(values, scanLineBytes);

        // Passes the band's rectangle together with its top-left and bottom-right corners.
        destination.writeBytes(outputBounds.copy(), new byte[0], outputBounds.getLocation(), new Point2(outputBounds.getRight(), outputBounds.getBottom()));
    }

    /**
     * Maps color types: 5 and 4 use writers built from source and target profiles only when
     * conversion is needed, and plain CMYK otherwise; 1 is RGB, 2 BGR, 0 grayscale and 3 YCCK
     * lookup; any other type throws NotImplementedException.
     */
    private PixelWriter createConverter(int width, int height, PixelFormat2 pixelFormat) {

        if (pixelFormat.getColorType() == 5) {
            if (this.colorConversionNeeded) {
                return new YcckToCmykPixelWriter(width, height, new StreamContainer2(getSourceProfile()), new StreamContainer2(getTargetProfile()), this.image);
            }

            return new CmykPixelWriter(width, height, this.image);
        } else if (pixelFormat.getColorType() == 4) {
            if (this.colorConversionNeeded) {
                return new IccCmykPixelWriter(width, height, new StreamContainer2(getSourceProfile()), new StreamContainer2(getTargetProfile()), this.image);
            }

            return new CmykPixelWriter(width, height, this.image);
        } else if (pixelFormat.getColorType() == 1) {
            return new RgbPixelWriter(width, height, this.image);
        } else if (pixelFormat.getColorType() == 2) {
            return new BgrPixelWriter(width, height, this.image);
        } else if (pixelFormat.getColorType() == 0) {
            return new GrayscalePixelWriter(width, height, this.image);
        } else if (pixelFormat.getColorType() == 3) {
            return new YcckLookupPixelWriter(width, height, this.image);
        }

        throw new NotImplementedException(StringHelper.format("Cannot perform conversion for {0} format.", new Object[]{pixelFormat}));
    }

    /**
     * Uses the context preview's stream unless there is none or getFlag is set, in which case
     * IccProfiles.loadCmykProfile supplies it.
     */
    private SeekableStream getSourceProfile() {
        if (this.context.getPreview() != null && !this.context.getFlag()) {
            return this.context.getPreview().getNode();
        }

        return IccProfiles.loadCmykProfile().getNode();
    }

    /**
     * Applies the same rule to the target: the thumbnail's stream, otherwise the sRGB profile from
     * IccProfiles.
     */
    private SeekableStream getTargetProfile() {
        if (this.context.getThumbnail() != null && !this.context.getFlag()) {
            return this.context.getThumbnail().getNode();
        }

        return IccProfiles.loadSrgbProfile().getNode();
    }

}
