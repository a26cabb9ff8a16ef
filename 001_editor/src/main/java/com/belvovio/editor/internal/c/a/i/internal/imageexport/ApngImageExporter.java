/*
 * Writes images as animated PNG by rasterizing each page and handing it to an ApngWriter.
 * beginExport must run first: it checks that the options are ApngOptions and creates the writer
 * over the output stream, and both are kept in fields. writeRaster is then called once per page.
 * On the first call, detected by the writer's state being 0, it begins the writer and writes the
 * header with the page count and play count. Every call writes one frame, taking timing, offset,
 * disposal and blend from the page when it is an animation frame. endExport writes the termination
 * whatever the value of succeed.
 */
package com.belvovio.editor.internal.c.a.i.internal.imageexport;

import com.belvovio.editor.internal.c.a.i.IAnimationFrame;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.bundled.graphics.imaging.fileformats.apng.ApngImage;
import com.belvovio.editor.internal.c.a.i.imageoptions.ApngOptions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.apng.ApngWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * APNG saver.
 */
public class ApngImageExporter extends RasterizingSaverBase {
    /**
     * Created in beginExport over the output stream; its state tells writeRaster whether the
     * header has been written yet.
     */
    private ApngWriter writer;
    /**
     * The options checked in beginExport, read again for every frame.
     */
    private ApngOptions options;

    @Override
    protected String getExporterName() {
        return "Apng";
    }

    @Override
    protected boolean canExportDirectly(Image image, ImageOptionsBase optionsBase) {
        // Always false, so APNG output is always built from rasterized frames.
        return false;
    }

    @Override
    protected boolean isSinglePageOnly() {
        // False, so several pages are accepted and become frames of one animation.
        return false;
    }

    @Override
    protected void exportDirect(Image image, Stream stream, ImageOptionsBase optionsBase, Rectangle desiredSize) {
        throw new NotSupportedException();
    }

    @Override
    protected void writeRaster(PageExportState pageExportState, RasterImage image, Stream stream,
            ImageOptionsBase optionsBase, Rectangle desiredSize) {
        // State 0 marks a writer that has not begun, so the begin and header steps run before the
        // first frame.
        if (this.writer.getState() == 0) {
            // Write initial data
            this.writer.begin(this.options, image, desiredSize);
            int numPlays = this.options.getNumPlays();
            // A negative play count means the count is taken from the source. An ApngImage source
            // keeps its own count, and any other source falls back to 0.
            if (numPlays < 0) {
                if (TypeHelper.isInstance(getCurrentImage(), ApngImage.class)) {
                    numPlays = ((ApngImage) getCurrentImage()).getNumPlays();
                } else {
                    numPlays = 0; // infinite
                }
            }

            // The total number of exported pages is written as the frame count before any frame
            // data.
            this.writer.writeHeader(pageExportState.getExportedPages(), numPlays);
        }

        // Defaults for pages without animation data: the options' default frame time, placed at
        // the origin, with disposeOp 1 and blendOp 0.
        int frameTime = (int) this.options.getDefaultFrameTime();
        int frameX = 0;
        int frameY = 0;
        // default disposal method
        int disposeOp = 1;
        // default blend method
        int blendOp = 0;
        // Animation frames override the time and offset, and their disposal method is mapped. 0
        // becomes disposeOp 0 with blendOp 1, 2 stays 2, and any other value keeps the defaults 1
        // and 0.
        if (TypeHelper.isInstance(image, IAnimationFrame.class)) {
            frameTime = ((IAnimationFrame) image).getFrameTime();
            frameX = ((IAnimationFrame) image).getFrameLeft();
            frameY = ((IAnimationFrame) image).getFrameTop();

            // disposal and blend methods
            switch (((IAnimationFrame) image).getDisposalMethod()) {
                case 0:
                    disposeOp = 0;
                    blendOp = 1;
                    break;
                case 2:
                    // restore to previous
                    disposeOp = 2;
                    break;
                default:
                    break;
            }
        }

        // Disposal and blend are narrowed to bytes; here they only ever hold 0, 1 or 2.
        this.writer.writeFrameWithDelay(image, frameTime, frameX, frameY, (byte) disposeOp, (byte) blendOp);
    }

    @Override
    protected void beginExport(Image image, Stream stream, ImageOptionsBase optionsBase,
            PageExportState pageExportState, Rectangle desiredSize, boolean rasterizedImage) {
        // tryCast yields null for any other options type, so the export fails with an
        // ArgumentException before the writer is created.
        this.options = TypeHelper.tryCast(optionsBase, ApngOptions.class);
        if (this.options == null) {
            throw new ArgumentException("Expected ApngOptions.", "optionsBase");
        }

        this.writer = new ApngWriter(stream);
    }

    @Override
    protected void endExport(boolean succeed, PageExportState pageExportState) {
        this.writer.writeTermination();
    }
}
