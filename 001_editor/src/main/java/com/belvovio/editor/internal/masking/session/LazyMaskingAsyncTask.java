/*
 * Runs a masking operation as an async task, using either an operation passed in ready-made or one
 * built from an image and options when first needed. a(state) builds the operation if needed,
 * loads all tiles, stops early if the state is canceled and otherwise runs it. a() builds it if
 * needed and returns its decomposition result, which getMaskingResult casts from the base result.
 * Progress events are reported against the operation's image at each stage, and disposing the task
 * disposes the operation.
 */
package com.belvovio.editor.internal.masking.session;

import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.c.a.i.asynctask.IAsyncTaskState;
import com.belvovio.editor.internal.c.a.i.masking.IMaskingAsyncTask;
import com.belvovio.editor.internal.c.a.i.masking.options.AutoMaskingGraphCutOptions;
import com.belvovio.editor.internal.c.a.i.masking.options.MaskingOptions;
import com.belvovio.editor.internal.c.a.i.masking.result.MaskingResult;
import com.belvovio.editor.internal.c.a.i.progressmanagement.EventType;

public class LazyMaskingAsyncTask extends com.belvovio.editor.internal.c.a.i.internal.aO.d implements IMaskingAsyncTask
{
    /**
     * Set only by the image-and-options constructor; after the worker constructor both stay null,
     * so runWorker never builds anything.
     */
    private MaskingOptions options;
    private RasterImage image;
    private MaskingOperation operation = null;
    /**
     * Guards creation so that concurrent callers build at most one operation.
     */
    private final Object lock = new Object();

    public LazyMaskingAsyncTask(MaskingOperation worker)
    {
        this.operation = worker;
        com.belvovio.editor.internal.c.a.i.internal.jx.d.a(worker.image, 3);
    }

    public LazyMaskingAsyncTask(RasterImage image, MaskingOptions options)
    {
        this.image = image;
        this.options = options;
        com.belvovio.editor.internal.c.a.i.internal.jx.d.a(image, 4);
    }

    @Override
    protected Object a()
    {
        runWorker();
        com.belvovio.editor.internal.c.a.i.internal.jx.d.a(operation.image, EventType.Finalization);
        return operation.runDecomposition();
    }

    @Override
    protected void a(IAsyncTaskState state)
    {
        runWorker();
        com.belvovio.editor.internal.c.a.i.internal.jx.d.a(operation.image, EventType.PreProcessing);
        operation.loadAllTiles();

        // Checked only after the tiles are loaded, so a cancel at this point skips just the run
        // itself.
        if (state.isCanceled())
        {
            return;
        }
        com.belvovio.editor.internal.c.a.i.internal.jx.d.a(operation.image, EventType.Processing);
        // Runs with runTests set to true; the result is produced later, when a() calls
        // runDecomposition.
        operation.run(state, true);
    }

    @Override
    protected void releaseManagedResources()
    {
        if (operation != null)
        {
            operation.dispose();
        }
        super.releaseManagedResources();
    }

    // Creates the masking operation on first use when the task was built from an image and options.
    private void runWorker()
    {
        // Fast path without the lock; the check is repeated inside it, so two threads arriving
        // together do not both create an operation.
        if (operation != null || image == null || options == null)
        {
            return;
        }

        synchronized (lock)
        {
            if (operation == null && image != null && options != null)
            {
                AutoMaskingGraphCutOptions gcOptions = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(options,
                        AutoMaskingGraphCutOptions.class);
                // Graph-cut options, when eg.d.a returns them, receive the image through b before
                // the operation is built from the options.
                if (gcOptions != null)
                {
                    gcOptions.b(image);
                }
                operation = com.belvovio.editor.internal.c.a.i.internal.jd.c.a(image, options);
                com.belvovio.editor.internal.c.a.i.internal.jx.d.a(operation.image, EventType.PreProcessing);
            }
        }
    }

    @Override
    public final MaskingResult getMaskingResult()
    {
        return (MaskingResult)super.getResult();
    }

    @Override
    public final String getErrorString()
    {
        return super.getError().toString();
    }
}
