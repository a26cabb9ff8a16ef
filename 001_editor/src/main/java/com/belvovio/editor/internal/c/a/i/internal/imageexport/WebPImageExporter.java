/*
 * Encodes images as still or animated WebP. beginExport only checks that the options are
 * WebPOptions. writeRaster has a shortcut: when exactly one page is exported, the page is a
 * WebPImage and the current image is not, it rewinds the stream and lets the page save itself.
 * Otherwise export index 0 creates the encoder and writes a header sized to that page. Every page
 * is drawn into a reused frame buffer and encoded, and the canvas bounds grow to cover the frame's
 * offset and size. endExport frees the buffer and rewrites the header when frames went past the
 * first frame's size, then finishes the encoder.
 */
package com.belvovio.editor.internal.c.a.i.internal.imageexport;

import com.belvovio.editor.internal.c.a.i.IAnimationFrame;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.bundled.graphics.imaging.fileformats.webp.WebPImage;
import com.belvovio.editor.internal.c.a.i.imageoptions.WebPOptions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.arrays.IntMemoryBuffer;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.bundled.graphics.imaging.internal.frames.FrameSource;
import com.belvovio.editor.internal.bundled.graphics.imaging.internal.pixels.RasterOperations;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.bundled.graphics.imaging.internal.webpcodec.WebPEncoder;
import com.belvovio.editor.internal.bundled.graphics.imaging.internal.webpcodec.WebPEncoderOptions;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * WebP saver.
 */
public class WebPImageExporter extends RasterizingSaverBase {
    /**
     * Size of the first frame, as written in the first header.
     */
    private final Rectangle initialBounds = new Rectangle();
    /**
     * Grows to cover the extent of every frame; it is compared with initialBounds in endExport.
     */
    private Rectangle canvasBounds = new Rectangle();
    private WebPEncoder encoder;
    private WebPOptions options;
    /**
     * Pixel buffer of the last frame, passed to the next FrameSource so earlier content can be
     * kept; disposed of in endExport.
     */
    private IntMemoryBuffer previousFrame;

    @Override
    protected String getExporterName() {
        return "WebP";
    }

    @Override
    protected boolean canExportDirectly(Image image, ImageOptionsBase optionsBase) {
        return false;
    }

    @Override
    protected boolean isSinglePageOnly() {
        return false;
    }

    @Override
    protected void exportDirect(Image image, Stream stream, ImageOptionsBase optionsBase, Rectangle desiredSize) {
        throw new NotSupportedException();
    }

    @Override
    protected void beginExport(Image image, Stream stream, ImageOptionsBase optionsBase,
            PageExportState pageExportState, Rectangle desiredSize, boolean rasterizedImage) {
        this.options = TypeHelper.tryCast(optionsBase, WebPOptions.class);
        if (this.options == null) {
            throw new ArgumentException("Expected WebPOptions.", "optionsBase");
        }
    }

    @Override
    protected void endExport(boolean succeed, PageExportState pageExportState) {
        // Set to null after disposal so a repeated call does not dispose of it twice.
        if (this.previousFrame != null) {
            this.previousFrame.dispose();
            this.previousFrame = null;
        }

        // encoder is null when no frame went through the encoder, including after the single-image
        // shortcut, and then nothing is finished.
        if (this.encoder != null) {
            // Example: a first frame of 100x80 and a later 50x50 frame at offset (70,10) give a
            // canvas of 120x80. 120 is wider than 100, so the header is written again with the
            // larger size.
            if (canvasBounds.getWidth() > initialBounds.getWidth()
                    || canvasBounds.getHeight() > initialBounds.getHeight()) {
                this.encoder.setOptions(buildEncoderOptions(canvasBounds, pageExportState));
                this.encoder.writeHeader();
            }

            this.encoder.finish();
        }
    }

    @Override
    protected void writeRaster(PageExportState pageExportState, RasterImage image, Stream stream,
            ImageOptionsBase optionsBase, Rectangle desiredSize) {
        // Single-page shortcut: the page is already a WebPImage built from a non-WebP source, so
        // it saves itself from position 0 and the encoder path is skipped.
        if (pageExportState.getExportedPages() == 1 && TypeHelper.isInstance(image, WebPImage.class)
                && !TypeHelper.isInstance(getCurrentImage(), WebPImage.class)) {
            stream.seek(0L, 0);
            image.saveToStream(stream);

            // Clearing encoder stops endExport from rewriting the header or calling finish.
            this.encoder = null;
            return;
        }

        // Export index 0 is the first page. The header is sized to it, and both initialBounds and
        // canvasBounds start as copies of its rectangle.
        if (pageExportState.getExportIndex() == 0) {
            WebPEncoderOptions encoderOptions = buildEncoderOptions(desiredSize, pageExportState);

            this.encoder = new WebPEncoder(stream, encoderOptions, getCurrentImage().getProcessingContext());
            this.encoder.writeHeader();

            desiredSize.CloneTo(initialBounds);
            desiredSize.CloneTo(canvasBounds);
        }

        IAnimationFrame animationFrame = TypeHelper.tryCast(image, IAnimationFrame.class);
        // The frame source takes the encoder's options, so every later page depends on the encoder
        // created at index 0.
        FrameSource frameSource = new FrameSource(this.encoder.getOptions());
        try {
            frameSource.setFrameBuffer(this.previousFrame);
            // The second argument is true only when a single page is exported.
            frameSource.setImage(image, pageExportState.getExportedPages() == 1);
            // Previous content is kept when the page is not an animation frame or its disposal
            // method is 1.
            frameSource.setKeepPreviousContent(animationFrame == null || animationFrame.getDisposalMethod() == 1);
            RasterOperations.applyRasterOperation(image, frameSource.getFrameBuffer(), desiredSize);

            this.encoder.writeFrame(frameSource);

            // Keep the buffer for the next frame so the frame source does not release it.
            this.previousFrame = frameSource.getFrameBuffer();
            frameSource.setFrameBuffer((IntMemoryBuffer) null);
        } finally {
            frameSource.close();
        }

        // A frame's extent is its size plus, for animation frames, its left and top offset.
        // canvasBounds keeps the largest values seen so far and never shrinks.
        int frameRight = desiredSize.getWidth();
        int frameBottom = desiredSize.getHeight();
        if (animationFrame != null) {
            frameRight += animationFrame.getFrameLeft();
            frameBottom += animationFrame.getFrameTop();
        }

        canvasBounds = new Rectangle(canvasBounds.getX(), canvasBounds.getY(),
                MathUtils.max(canvasBounds.getWidth(), frameRight),
                MathUtils.max(canvasBounds.getHeight(), frameBottom));
    }

    /**
     * Builds encoder settings from the stored WebPOptions and the given bounds. Animation is on
     * only when more than one page is exported, and compression only when the compression method
     * is above 0. Background color and loop count are narrowed to int and short.
     */
    private WebPEncoderOptions buildEncoderOptions(Rectangle desiredBounds, PageExportState pageExportState) {
        WebPEncoderOptions encoderOptions = new WebPEncoderOptions();
        encoderOptions.setLossless(this.options.getLossless());
        encoderOptions.setAnimation(pageExportState.getExportedPages() > 1);
        encoderOptions.setWidth(desiredBounds.getWidth());
        encoderOptions.setHeight(desiredBounds.getHeight());
        encoderOptions.setBackgroundColor((int) this.options.getAnimBackgroundColor());
        encoderOptions.setLoopCount((short) this.options.getAnimLoopCount());
        // 'VP8X' FourCC
        encoderOptions.setFormat(1448097880);
        encoderOptions.setQuality(this.options.getQuality());
        encoderOptions.setCompressionMethod(this.options.getCompressionMethod());
        encoderOptions.setMetadata(this.options.getMetadata());
        encoderOptions.setCompressionEnabled(this.options.getCompressionMethod() > 0);
        return encoderOptions;
    }
}
