package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.state.StreamSink;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 * Fake processor assists on saving processing result to image.
 */
public class PixelSaveFilter implements ImageProcessor {
    private final Argb32PixelWriter writer;
    private final ImageProcessor processor;

    /**
     * Initializes a new instance of the {@link PixelSaveFilter} class.
     *
     * @param writer
     *            The writer.
     * @param processor
     *            The processor.
     */
    public PixelSaveFilter(Argb32PixelWriter writer, ImageProcessor processor) {
        this.writer = writer;
        this.processor = processor;
    }

    /**
     * Writes pixels only after the wrapped processor has run on them. When that processor is a
     * StreamSink, the call is bracketed by a scope whose frame is ended only if processing throws.
     */
    @Override
    public final void process(Rectangle2 rect, int[] pixels, Point2 start, Point2 end) {
        if (!(processor instanceof StreamSink)) {
            this.processAndSave(rect, pixels, start, end);
        } else {
            StreamSink sink = (StreamSink) processor;
            boolean scopeUnfinished = true;
            // The frame returned here is the one passed to endScope if processing fails.
            Object frame = sink.getState();
            try {
                // forward start scope to our sink processor
                sink.getState();

                this.processAndSave(rect, pixels, start, end);
                // if we get here without finishing scope, we don't have to
                // finish it
                scopeUnfinished = false;
            } finally {
                // only if scope was not finished and exception was
                // thrown, we need to finish started scope
                if (scopeUnfinished == true) {
                    sink.setState(frame);
                }
            }
        }
    }

    /**
     * Runs the wrapped processor first so the writer stores the processed values; swapping the two
     * calls would save unprocessed pixels.
     */
    public final void processAndSave(Rectangle2 rect, int[] pixels, Point2 start, Point2 end) {
        this.processor.process(rect, pixels, start, end);
        this.writer.saveArgb32Pixels(rect, pixels);
    }
}
