/*
 * Writes a sequence of raster pages as an animated PNG through an ApngWriter that lives for one
 * export. beginExport checks that the options are ApngOptions2 and opens the writer on the output
 * stream. Each renderCore call writes one frame, and the first call also writes the image header
 * and animation control. endExport writes the terminator. Because beginExport creates the writer,
 * it must run before the other two calls.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blend;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.apng.ApngWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blend.ExportStates.ExportPageState;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ApngFrame2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageOptionsBase2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.apng2.ApngImage2;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.ApngOptions2;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * Exports images to APNG.
 *
 */
public class ApngExporter extends VectorRenderBase
{
    /**
     * Assigned in beginExport; every renderCore call reads the loop count and default frame time
     * from it.
     */
    private ApngOptions2 apngOptions;
    /**
     * Wraps the export stream, is created in beginExport and is shared by renderCore and
     * endExport, so neither works before beginExport has run.
     */
    private ApngWriter frameWriter;

    @Override
    protected String getFormatName()
    {
        return "Apng"; //$NON-NLS-1$
    }

    @Override
    protected boolean shouldStop()
    {
        return false;
    }

    @Override
    protected boolean useSinglePass(RasterImage2 image, ImageOptionsBase2 options)
    {
        return false;
    }

    /**
     * Not supported.
     *
     * @param image The image.
     * @param stream The stream.
     * @param optionsBase The options.
     * @param sourceRect The source rectangle.
     */
    @Override
    protected void exportSingle(RasterImage2 image, Stream2 stream, ImageOptionsBase2 optionsBase,
            Rectangle2 sourceRect)
    {
        // Always throws, so a single-image APNG export fails at once.
        throw new NotSupportedException();
    }

    @Override
    protected void renderCore(ExportPageState state, RasterImage4 image, Stream2 stream,
            ImageOptionsBase2 options, Rectangle2 rectangle)
    {
        ApngFrame2 currentFrame;

        // State 0: the image header has not been written yet
        if (frameWriter.getState() == 0)
        {
            frameWriter.beginImage(apngOptions, image, rectangle);
            // A negative loop count means "take it from the source": an ApngImage2 source supplies
            // its own count, and any other source gives 0. With options at -1 and a source looping
            // 3 times, the result is 3.
            int loopCount = apngOptions.getLoopCount();
            if (loopCount < 0)
            {
                if (TypeHelper.isInstance(getImage(), ApngImage2.class))
                {
                    loopCount = ((ApngImage2) getImage()).getLoopCount();
                }
                else
                {
                    loopCount = 0;
                }
            }

            // Written once, before any frame, so the frame count from the export state must
            // already be known here.
            frameWriter.writeAnimationControl(state.getExportedCount(), loopCount);
        }

        // These defaults stay in force for pages that are not ApngFrame2: the option frame time
        // narrowed to int by the cast, offset 0,0, dispose 1 and blend 0.
        int totalMs = (int) apngOptions.getDefaultFrameTime();
        int frameLeft = 0;
        int frameTop = 0;
        int disposeOp = 1;
        byte blendOp = 0;

        if (TypeHelper.isInstance(image, ApngFrame2.class))
        {
            currentFrame = (ApngFrame2) image;
            totalMs = currentFrame.getFrameTime();
            frameLeft = currentFrame.getFrameLeft();
            frameTop = currentFrame.getFrameTop();
            // Source disposal 0 becomes dispose 0 with blend 1, and disposal 2 becomes dispose 2
            // with blend 0. Any other value, for example 1 or 3, keeps dispose 1 with blend 0.
            switch (currentFrame.getDisposalMethod())
            {
                case 0:
                    disposeOp = 0;
                    blendOp = 1;
                    break;
                case 2:
                    disposeOp = 2;
                    break;
                default:
                    break;
            }

            /* By default, things are set
             *  - Previous frame is always discarded to the background color
             *  - Frame will be replaced, not blended
             */
        }

        frameWriter.writeFrameWithDelay(image, totalMs, frameLeft, frameTop, (byte)disposeOp, blendOp);
    }

    @Override
    protected void beginExport(RasterImage2 image, Stream2 stream, ImageOptionsBase2 optionsBase,
            ExportPageState state, Rectangle2 sourceRect, boolean extractPageBitmap)
    {
        // Any other option type fails here, before the writer is created or anything is written.
        apngOptions = TypeHelper.cast(optionsBase, ApngOptions2.class);
        if (apngOptions == null)
        {
            throw new ArgumentException("Expected ApngOptions.", "optionsBase");
        }

        this.frameWriter = new ApngWriter(stream);
    }

    @Override
    protected void endExport(boolean extractPageBitmap, ExportPageState state)
    {
        // Closes the animation after the last frame, using the writer opened in beginExport.
        frameWriter.writeTerminator();
    }
}
