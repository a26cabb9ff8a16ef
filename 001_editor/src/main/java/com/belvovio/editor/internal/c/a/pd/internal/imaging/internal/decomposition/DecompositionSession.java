/*
 * Runs one first decomposition of an image per session, then any number of improvement passes on
 * the same decomposer, either synchronously or as async tasks. A state counter moves from idle to
 * running when the first decomposition starts, and to launched when it finishes; improvements are
 * refused until it reaches launched. The decomposer is either created lazily by ensureDecomposer
 * or restored from a stream. Decomposition and improvement runs lock on the decomposer's holder,
 * so they never overlap. save writes the options, the decomposer's own data and the state, in the
 * order the stream constructor reads them back.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.decomposition;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.FileOperations;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tasks2.AsyncTask2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tasks.DefaultContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.progress.ProgressUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.internal.masking.MaskingFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.ObjectDispatcher;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serializers2.SerializerBootstrap;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.DisposableObject2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.threading.AsyncResult;
import com.belvovio.editor.internal.c.a.pd.internal.threading.OperationContext;
import com.belvovio.editor.internal.c.a.pd.internal.segmentation2.Marker;
import com.belvovio.editor.internal.c.a.pd.internal.segmentation2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.segmentation2.Segmenter;
import com.belvovio.editor.internal.c.a.pd.internal.progress.ProgressEventType;
import com.belvovio.editor.internal.c.a.pd.internal.errors3.ProcessingException;
import com.belvovio.editor.internal.c.a.pd.internal.decomposer.ImageDecomposer;
import com.belvovio.editor.internal.c.a.pd.internal.frames.FrameCollection;
import com.belvovio.editor.internal.io.streams.Stream2;

import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The Decompose Session.
 */
public class DecompositionSession extends DisposableObject2 implements ImageDecomposer {
    /**
     * Session states; save writes the stored int and the stream constructor reads it back, so
     * these values are part of the saved format.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_RUNNING = 1;
    private static final int STATE_LAUNCHED = 2;

    private final RasterImage4 source;
    private final ObjectBase options;
    private final AtomicReference<AbstractDecomposer> decomposer = new AtomicReference<>();
    private final Object lock = new Object();
    private final AtomicInteger state = new AtomicInteger(STATE_IDLE);

    static {
        // Runs once when the class loads, so serializers are registered before any session
        // restores or saves its options.
        SerializerBootstrap.registerAll();
    }

    public DecompositionSession(RasterImage4 image, ObjectBase options) {
        this.source = image;
        this.options = options;
    }

    public DecompositionSession(RasterImage4 image, Stream2 source) {
        this.source = image;
        BinaryReader2 reader = new BinaryReader2(source);
        // Read order is options, then decomposer, then state, mirroring save; a restored session
        // already holds its decomposer, so ensureDecomposer does nothing for it.
        options = (ObjectBase) ObjectDispatcher.resolve(TypeHelper.getType(ObjectBase.class), reader);
        decomposer.set(MaskingFactory.restoreSegmenter(this.source, options, reader));
        state.set(reader.readInt32());
    }

    @Override
    public final FrameCollection decompose() {
        return runDecomposition(new DefaultContext());
    }

    @Override
    public final AsyncResult decomposeAsync() {
        verifyNotDisposed();
        // This is only an early check and leaves the state unchanged, so two tasks can be created,
        // but the compareAndSet in markStarted lets just one of them run.
        if (state.get() != STATE_IDLE) {
            throw new ProcessingException("First decompose operation is already run in current Session");
        }

        return new DecomposeAsyncOperation(this);
    }

    @Override
    public final FrameCollection improveDecomposition(Marker improvement) {

        return runImprovement(improvement, new DefaultContext());
    }

    @Override
    public final AsyncResult improveDecompositionAsync(Marker improvement) {

        verifyNotDisposed();
        // Checked here so the caller fails before a task is created; runImprovement checks again
        // when the task runs.
        verifyLaunched();
        return new ImproveAsyncOperation(this, improvement);
    }

    @Override
    public void save(OutputStream stream) {
       save(Stream2.fromJava(stream));
    }

    @Override
    public final void save(Stream2 stream) {
        BinaryWriter writer = new BinaryWriter(stream);
        ObjectDispatcher.dispatch(this.options, TypeHelper.getType(ObjectBase.class), writer);
        // Writes the decomposer's data between the options and the state; the decomposer must
        // already exist, as it does after a decomposition or a restore.
        decomposer.get().renderTo(writer);
        writer.writeInt32(state.get());
    }

    @Override
    public final void save(String path) {
        Stream2 stream = FileOperations.openOrCreate(path);
        // The stream is disposed even when saving throws.
        try {
            save(stream);
        } finally {
            stream.dispose();
        }
    }

    @Override
    protected void releaseManagedResources() {
        // getAndSet hands the decomposer to only one caller, so repeated or concurrent releases
        // dispose it at most once.
        AbstractDecomposer previousDecomposer = this.decomposer.getAndSet(null);
        if (previousDecomposer != null) {
            previousDecomposer.dispose();
        }
        super.releaseManagedResources();
    }

    private void markStarted() {
        // Atomic move from idle to running: among concurrent callers one wins and the rest throw,
        // and a session that is running or has already run rejects every further start.
        if (!state.compareAndSet(STATE_IDLE, STATE_RUNNING)) {
            throw new ProcessingException("First decompose operation is already run in current Session");
        }
    }

    private void verifyLaunched() {
        if (state.get() != STATE_LAUNCHED) {
            throw new ProcessingException("First decompose operation has not yet been launched in current Session");
        }
    }

    private FrameCollection runDecomposition(OperationContext context) {
        this.verifyNotDisposed();
        // If a later step throws, the state stays running, so the session then accepts neither
        // another decomposition nor an improvement.
        this.markStarted();
        ensureDecomposer();
        FrameCollection result;
        // Locks on the AtomicReference object, the same monitor runImprovement uses, so passes
        // over the decomposer run one at a time.
        synchronized (decomposer) {
            decomposer.get().loadAllTiles();
            decomposer.get().process(context, true);
            result = decomposer.get().createReader();
            // Set inside the lock and after the reader is built, so improvements see launched only
            // once a first result exists.
            state.set(STATE_LAUNCHED);
        }
        return result;
    }

    private FrameCollection runImprovement(Marker improvement, OperationContext context) {
        this.verifyNotDisposed();
        verifyLaunched();
        this.ensureDecomposer();

        FrameCollection result;
        synchronized (this.decomposer) {
            AbstractDecomposer dec = this.decomposer.get();
            // The improvement marker replaces the current source, and process then runs without
            // frame trimming, unlike the first pass.
            dec.setSource(improvement);
            dec.process(context, false);
            result = dec.createReader();
        }

        return result;
    }

    private void ensureDecomposer() {
        // When source or options is null, nothing is built and the decomposer stays null.
        if (decomposer.get() == null && source != null && options != null) {
            synchronized (lock) {
                if (decomposer.get() == null) {
                    // Reported inside the lock, so only the thread that actually builds the
                    // decomposer reports PreProcessing, and it does so before segmentation starts.
                    ProgressUtils.reportProgress(source, ProgressEventType.PreProcessing);
                    Segmenter segmenter = TypeHelper.cast(options, Segmenter.class);
                    if (segmenter != null) {
                        segmenter.segment(source);
                    }
                    decomposer.set(MaskingFactory.createSegmenter(source, options));
                }
            }
        }
    }

    /**
     * Base for the session's async tasks: execute stores the session's result through
     * invokeCompleteCallback, and computeResult returns it, or null if execute never stored one.
     */
    private static abstract class AsyncOperation extends AsyncTask2 {
        protected final DecompositionSession owner;
        private Object result;

        protected AsyncOperation(DecompositionSession owner) {
            super();
            this.owner = owner;
        }

        protected final void invokeCompleteCallback(Object result) {
            this.result = result;
        }

        @Override
        protected Object computeResult() {
            return result;
        }

    }

    private static class DecomposeAsyncOperation extends AsyncOperation {

        DecomposeAsyncOperation(DecompositionSession owner) {
            super(owner);
        }

        @Override
        protected void execute(OperationContext context) {
            invokeCompleteCallback(this.owner.runDecomposition(context));
        }

    }

    private static class ImproveAsyncOperation extends AsyncOperation {
        private final Marker improvement;

        ImproveAsyncOperation(DecompositionSession owner, Marker improvement) {
            super(owner);
            this.improvement = improvement;
        }

        @Override
        protected void execute(OperationContext context) {
            invokeCompleteCallback(this.owner.runImprovement(this.improvement, context));
        }

    }
}
