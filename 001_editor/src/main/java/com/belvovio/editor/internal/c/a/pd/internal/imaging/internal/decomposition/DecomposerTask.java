/*
 * Runs a decomposition as an async task, either on a decomposer given up front or on one that
 * runWorker builds lazily from an image and options. execute loads all tiles and processes them
 * with frame trimming, checking for cancellation between the two steps. computeResult reports
 * finalization and builds the frame collection with createReader. Both methods call runWorker
 * first, so the decomposer exists whichever of them runs first.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.decomposition;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.progress.ProgressEventType;
import com.belvovio.editor.internal.c.a.pd.internal.segmentation2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.segmentation2.Segmenter;
import com.belvovio.editor.internal.c.a.pd.internal.threading.OperationContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tasks2.AsyncTask2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.progress.ProgressUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.internal.masking.MaskingFactory;

/**
 * The Decomposer Task.
 */
public class DecomposerTask extends AsyncTask2 {

    private RasterImage4 input;
    private ObjectBase options;
    private AbstractDecomposer decomposer = null;
    private final Object lock = new Object();

    public DecomposerTask(AbstractDecomposer decomposer) {
        this.decomposer = decomposer;
        // Registers three progress steps: PreProcessing and Processing in execute, and
        // Finalization in computeResult.
        ProgressUtils.addProgress(decomposer.source, 3);
    }

    public DecomposerTask(RasterImage4 input, ObjectBase options) {
        this.input = input;
        this.options = options;
        // Registers one step more than the other constructor, because runWorker reports an extra
        // PreProcessing when it builds the decomposer.
        ProgressUtils.addProgress(input, 4);
    }

    @Override
    protected Object computeResult() {
        this.runWorker();
        ProgressUtils.reportProgress(this.decomposer.source, ProgressEventType.Finalization);
        return this.decomposer.createReader();
    }

    @Override
    protected void execute(OperationContext context) {
        this.runWorker();
        ProgressUtils.reportProgress(this.decomposer.source, ProgressEventType.PreProcessing);
        this.decomposer.loadAllTiles();
        // A cancel that arrives after tile loading skips the processing step.
        if (context.isCanceled())
            return;
        ProgressUtils.reportProgress(this.decomposer.source, ProgressEventType.Processing);
        this.decomposer.process(context, true);
    }

    @Override
    protected void releaseManagedResources() {
        if (this.decomposer != null)
            this.decomposer.dispose();
        super.releaseManagedResources();
    }

    private void runWorker() {
        // Double-checked creation: the outer test avoids taking the lock once a decomposer exists,
        // and the inner test keeps two threads from each building one.
        if (this.decomposer == null && this.input != null && this.options != null) {
            synchronized (this.lock) {
                if (this.decomposer == null && this.input != null && this.options != null) {
                    // Options that are also a Segmenter segment the image before the decomposer is
                    // created from it.
                    Segmenter segmenter = TypeHelper.cast(this.options, Segmenter.class);
                    if (segmenter != null)
                        segmenter.segment(this.input);
                    this.decomposer = MaskingFactory.createSegmenter(this.input, this.options);
                    ProgressUtils.reportProgress(this.decomposer.source, ProgressEventType.PreProcessing);
                }
            }
        }
    }
}
