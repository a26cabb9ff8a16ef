package com.belvovio.editor.internal.masking.session;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.DisposableObject;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.c.a.i.asynctask.IAsyncTaskState;
import com.belvovio.editor.internal.asynctasks.g;
import com.belvovio.editor.internal.c.a.i.internal.lE.k;
import com.belvovio.editor.internal.c.a.i.masking.IMaskingAsyncTask;
import com.belvovio.editor.internal.c.a.i.masking.IMaskingSession;
import com.belvovio.editor.internal.c.a.i.masking.exceptions.ImageMaskingException;
import com.belvovio.editor.internal.c.a.i.masking.options.AutoMaskingGraphCutOptions;
import com.belvovio.editor.internal.c.a.i.masking.options.IMaskingArgs;
import com.belvovio.editor.internal.c.a.i.masking.options.MaskingOptions;
import com.belvovio.editor.internal.c.a.i.masking.result.MaskingResult;
import com.belvovio.editor.internal.c.a.i.progressmanagement.EventType;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Represents a session for automatic object masking, providing mask generation, iterative
 * refinement, and optional persistence to a stream or file path.
 *
 */
public class MaskingSession extends DisposableObject implements IMaskingSession
{
    /**
     * IDLE until the first decompose claims STARTED, then DECOMPOSED once it completes.
     * Improvements require DECOMPOSED. The value is saved and restored with the session.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_STARTED = 1;
    private static final int STATE_DECOMPOSED = 2;

    private final RasterImage image;
    private final MaskingOptions options;
    private final AtomicReference<MaskingOperation> operation = new AtomicReference<MaskingOperation>();
    private final Object lock = new Object();
    private final AtomicInteger state = new AtomicInteger(STATE_IDLE);

    static
    {
        com.belvovio.editor.internal.c.a.i.internal.jg.c.a();
    }

    /**
     * Initializes a new masking session for the specified image using the provided masking options.
     *
     * @param image The source raster image.
     * @param options The masking options.
     */
    public MaskingSession(RasterImage image, MaskingOptions options)
    {
        this.image = image;
        this.options = options;
    }

    /**
     * Initializes a new masking session by restoring a previously saved state.
     *
     * @param image The source raster image.
     * @param stream The stream containing the serialized session state.
     */
    public MaskingSession(RasterImage image, Stream stream)
    {
        this.image = image;

        // Read order must match save: options, then operation state, then the session state
        // integer.
        com.belvovio.editor.internal.c.a.i.internal.lE.a reader = new com.belvovio.editor.internal.c.a.i.internal.lE.a(stream);
        this.options = (MaskingOptions)com.belvovio.editor.internal.c.a.i.internal.P.a.a(com.belvovio.editor.internal.c.a.i.internal.eg.d.a(MaskingOptions.class),
                reader);
        // The restored operation is set directly, so ensureOperation will not rebuild it.
        operation.set(com.belvovio.editor.internal.c.a.i.internal.jd.c.a(this.image, this.options, reader));
        // A session saved after decomposition accepts improvements immediately after it is
        // restored.
        state.set(reader.b());
    }

    /**
     * Executes the initial image decomposition and returns separated image layers.
     *
     * @return The decomposition result.
     */
    @Override
    public final MaskingResult decompose()
    {
        g worker = new g();
        return decomposeInternal(worker);
    }

    /**
     * Asynchronously performs the initial image decomposition and returns separated image layers.
     *
     * @return The decomposition task.
     */
    @Override
    public final IMaskingAsyncTask decomposeAsync()
    {
        verifyNotDisposed();
        // This only checks the state. The state is claimed when the task runs, so of two tasks
        // created before either runs, the second fails when it runs.
        if (this.state.get() != STATE_IDLE)
        {
            throw new ImageMaskingException("First decompose operation is already run in current Session");
        }
        return new DecomposeTask(this);
    }

    /**
     * Applies iterative improvement to the previous decomposition result using the specified parameters.
     *
     * @param args The parameters describing desired improvements.
     * @return The improved decomposition result.
     */
    @Override
    public final MaskingResult improveDecomposition(IMaskingArgs args)
    {
        g worker = new g();
        return improveInternal(args, worker);
    }

    /**
     * Asynchronously applies iterative improvement to the previous decomposition result using the specified parameters.
     *
     * @param args The parameters describing desired improvements.
     * @return The improvement task for the decomposition.
     */
    @Override
    public final IMaskingAsyncTask improveDecompositionAsync(IMaskingArgs args)
    {
        verifyNotDisposed();
        // Checked here and again inside improveInternal when the task runs.
        requireDecomposed();
        return new ImproveTask(this, args);
    }

    /**
     * Writes the serialized session state to the specified stream.
     *
     * @param stream The output stream.
     */
    @Override
    public void save(OutputStream stream)
    {
        save(Stream.fromJava(stream));
    }

    /**
     * Writes the serialized session state to the specified stream.
     *
     * @param stream The output stream.
     */
    @Override
    public final void save(Stream stream)
    {
        // Writes options, operation state and session state, in the order the restoring
        // constructor reads them.
        com.belvovio.editor.internal.c.a.i.internal.bC.b writer = new com.belvovio.editor.internal.c.a.i.internal.bC.b(stream);
        com.belvovio.editor.internal.c.a.i.internal.P.a.a(this.options,
                com.belvovio.editor.internal.c.a.i.internal.eg.d.a(MaskingOptions.class), writer);
        // Requires an operation, which exists only after a decomposition has started or the
        // session was restored, and before disposal.
        operation.get().writeTo(writer);
        writer.b(state.get());
    }

    /**
     * Writes the serialized session state to a file at the specified path.
     *
     * @param filePath The output file path.
     */
    @Override
    public final void save(String filePath)
    {
        // The file stream is disposed even when serialization throws.
        Stream stream = k.h(filePath);
        try
        {
            save(stream);
        }
        finally
        {
            stream.dispose();
        }
    }

    @Override
    protected void releaseManagedResources()
    {
        // getAndSet(null) means the operation is disposed at most once, even if release runs
        // again.
        MaskingOperation op = this.operation.getAndSet(null);
        if (op != null)
        {
            op.dispose();
        }
        super.releaseManagedResources();
    }

    private void markStarted()
    {
        // compareAndSet makes the IDLE to STARTED claim atomic, so only one caller can begin the
        // first decomposition.
        if (!this.state.compareAndSet(STATE_IDLE, STATE_STARTED))
        {
            throw new ImageMaskingException("First decompose operation is already run in current Session");
        }
    }

    private void requireDecomposed()
    {
        if (this.state.get() != STATE_DECOMPOSED)
        {
            throw new ImageMaskingException("First decompose operation has not yet been launched in current Session");
        }
    }

    private MaskingResult decomposeInternal(IAsyncTaskState worker)
    {
        verifyNotDisposed();
        markStarted();
        ensureOperation();

        MaskingResult result;
        // Locking on the shared reference serializes decomposition and improvement runs on the
        // same operation.
        synchronized (this.operation)
        {
            this.operation.get().loadAllTiles();
            MaskingOperation op = this.operation.get();
            op.run(worker, true);
            result = this.operation.get().runDecomposition();
            // The state becomes DECOMPOSED only after runDecomposition returns. An exception
            // leaves it STARTED.
            this.state.set(STATE_DECOMPOSED);
        }
        return result;
    }

    private MaskingResult improveInternal(IMaskingArgs args, IAsyncTaskState worker)
    {
        verifyNotDisposed();
        requireDecomposed();
        ensureOperation();

        MaskingResult result;
        synchronized (this.operation)
        {
            MaskingOperation op = this.operation.get();
            // The new args stay on the operation and apply to later runs too.
            op.setArgs(args);
            op.run(worker, false);
            result = op.runDecomposition();
        }
        return result;
    }

    private void ensureOperation()
    {
        // With no image or options nothing is built. Otherwise the check is repeated under the
        // lock so the operation is built once.
        if (this.operation.get() != null || this.image == null || this.options == null)
        {
            return;
        }
        synchronized (this.lock)
        {
            if (this.operation.get() == null)
            {
                com.belvovio.editor.internal.c.a.i.internal.jx.d.a(this.image, EventType.PreProcessing);
                AutoMaskingGraphCutOptions gcOptions = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(this.options,
                        AutoMaskingGraphCutOptions.class);
                if (gcOptions != null)
                {
                    gcOptions.b(this.image);
                }
                this.operation.set(com.belvovio.editor.internal.c.a.i.internal.jd.c.a(this.image, this.options));
            }
        }
    }

    private static class DecomposeTask extends SessionTask
    {
        DecomposeTask(MaskingSession session)
        {
            super(session);
        }

        @Override
        protected void a(IAsyncTaskState state)
        {
            MaskingResult result = this.session.decomposeInternal(state);
            invokeCallback(result);
        }
    }

    private static class ImproveTask extends SessionTask
    {
        private final IMaskingArgs args;

        ImproveTask(MaskingSession session, IMaskingArgs args)
        {
            super(session);
            this.args = args;
        }

        @Override
        protected void a(IAsyncTaskState state)
        {
            MaskingResult result = this.session.improveInternal(args, state);
            invokeCallback(result);
        }
    }

    /**
     * The work runs in a(IAsyncTaskState) and stores its result through invokeCallback. a() then
     * returns whatever was stored, which is null before the work has run.
     */
    private abstract static class SessionTask extends com.belvovio.editor.internal.c.a.i.internal.aO.d
            implements IMaskingAsyncTask
    {
        protected final MaskingSession session;
        private Object result;

        protected SessionTask(MaskingSession session)
        {
            this.session = session;
        }

        protected final void invokeCallback(Object result)
        {
            this.result = result;
        }

        @Override
        protected Object a()
        {
            return this.result;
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
}
