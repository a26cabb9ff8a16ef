/*
 * Encodes one or more frames into a WebP stream. beginExport checks the options, and the first
 * renderCore call writes a provisional file header sized to that frame. Each call encodes one
 * frame through a shared WebpWriter, reuses one pixel buffer and tracks the largest extent seen.
 * endExport releases the buffer and, when frames grew past the first frame's size, rewrites the
 * header before finishing the RIFF size.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blend;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.EncodingContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.IntRasterBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.LicensedDrawing;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitstream.WebpHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitstream.WebpWriter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ApngFrame2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageOptionsBase2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.webp2.WebPImage2;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.WebPOptions2;
import com.belvovio.editor.internal.io.streams.Stream2;

public class WebPHandler extends VectorRenderBase {
    /**
     * Bounds of the first frame, against which frameBounds is compared at the end.
     */
    private final Rectangle2 canvas;
    private WebPOptions2 options;
    private WebpWriter encoder;
    /**
     * Running maximum width and height over all encoded frames, including APNG frame offsets.
     */
    private Rectangle2 frameBounds;
    /**
     * Pixel buffer kept between frames so each frame's encoding context can reuse it; closed in
     * endExport.
     */
    private IntRasterBuffer buffer;

    public WebPHandler() {
        this.canvas = new Rectangle2();
        this.frameBounds = new Rectangle2();
    }

    @Override
    protected String getFormatName() {
        return "WebP";
    }

    @Override
    protected boolean useSinglePass(RasterImage2 image, ImageOptionsBase2 base) {
        return false;
    }

    @Override
    protected boolean shouldStop() {
        return false;
    }

    @Override
    protected void exportSingle(RasterImage2 image, Stream2 stream, ImageOptionsBase2 options, Rectangle2 bounds) {
        throw new NotSupportedException();
    }

    @Override
    protected void beginExport(RasterImage2 image, Stream2 stream, ImageOptionsBase2 baseOptions, ExportPageState state, Rectangle2 bounds,
                               boolean isSinglePass) {
        this.options = TypeHelper.as(baseOptions, WebPOptions2.class);
        if (this.options == null) {
            throw new ArgumentException("Expected WebPOptions.", "optionsBase");
        }
    }

    @Override
    protected void endExport(boolean isSinglePass, ExportPageState state) {
        if (this.buffer != null) {
            this.buffer.close();
            this.buffer = null;
        }


        if (this.encoder != null) {
            // Example: a first frame of 100 by 80 and a later frame reaching 120 by 90 make
            // fullSize true, so the header is rebuilt at 120 by 90 and written again.
            boolean fullSize = this.frameBounds.getWidth() > this.canvas.getWidth() || this.frameBounds.getHeight() > this.canvas.getHeight();
            if (fullSize) {
                this.encoder.setHeader(this.createFrameHeader(this.frameBounds, state));
                this.encoder.writeFileHeader();
            }

            this.encoder.finishRiffSize();
        }
    }

    @Override
    protected void renderCore(ExportPageState state, RasterImage4 frame, Stream2 stream, ImageOptionsBase2 options, Rectangle2 bounds) {
        // A single WebP frame taken from a non-WebP source is saved by the frame itself from
        // stream offset 0. Clearing encoder makes endExport skip the header and size updates.
        if (state.getExportedCount() == 1
                && TypeHelper.isOfType(frame, WebPImage2.class)
                && !TypeHelper.isOfType(this.getImage(), WebPImage2.class)) {

            stream.seek(0L, 0);
            frame.save(stream);
            this.encoder = null;
            return;
        }

        // The first item of the batch creates the writer and its header from this frame's bounds,
        // which also start both canvas and frameBounds.
        if (state.getBatchIndex() == 0) {
            WebpHeader webpHeader = this.createFrameHeader(bounds, state);
            this.encoder = new WebpWriter(stream, webpHeader, this.getImage().getEncodingOptions());
            this.encoder.writeFileHeader();
            bounds.CloneTo(this.canvas);
            bounds.CloneTo(this.frameBounds);
        }

        ApngFrame2 apngFrame = TypeHelper.as(frame, ApngFrame2.class);
        // Non-APNG frames and the first frame always use disposal 1; others take the frame's own
        // disposal method.
        int disposal = apngFrame == null || state.getBatchIndex() == 0 ? 1 : apngFrame.getDisposalMethod();

        EncodingContext context = new EncodingContext(this.encoder.getEncodingContext());

        try {
            // The kept buffer is lent to the context and taken back after writeImage. Clearing it
            // in the context before close keeps it held by this handler for the next frame.
            context.setBuffer(this.buffer);
            context.setImage(frame, state.getExportedCount() == 1);
            context.setNoDispose(disposal == 1);
            LicensedDrawing.drawCopy(frame, context.getBuffer(), bounds);
            this.encoder.writeImage(context);
            this.buffer = context.getBuffer();
            context.setBuffer(null);
        } finally {

            context.close();
        }

        int width = bounds.getWidth();
        int height = bounds.getHeight();

        // APNG offsets add to the frame size: bounds of 100 by 80 with left 20 and top 10 give 120
        // by 90.
        if (apngFrame != null) {
            width += apngFrame.getFrameLeft();
            height += apngFrame.getFrameTop();
        }

        this.frameBounds = new Rectangle2(
                this.frameBounds.getX(),
                this.frameBounds.getY(),
                ExtendedMath.max(this.frameBounds.getWidth(), width),
                ExtendedMath.max(this.frameBounds.getHeight(), height));
    }

    private WebpHeader createFrameHeader(Rectangle2 bounds, ExportPageState state) {
        WebpHeader header = new WebpHeader();
        header.setLossless(this.options.isLossless());
        // The header is marked animated only when the state reports more than one exported frame.
        header.setAnimated(state.getExportedCount() > 1);
        header.setWidth(bounds.getWidth());
        header.setHeight(bounds.getHeight());
        header.setOriginX((int) this.options.getOriginX());
        header.setDuration((short) this.options.getDuration());
        header.setLoopCount(1448097880);
        header.setQuality(this.options.getQuality());
        header.setAlphaLength(this.options.getAlphaLength());
        header.setRiffSize(this.options.getRiffSize());
        header.setIccProfile(this.options.getAlphaLength() > 0);
        return header;
    }
}
