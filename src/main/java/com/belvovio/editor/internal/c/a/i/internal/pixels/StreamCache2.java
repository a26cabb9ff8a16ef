package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.core.Console;
import com.belvovio.editor.internal.c.a.i.internal.core.TypedDelegate;
import com.belvovio.editor.internal.lib.vendor.imaging.internal.interfaces.IStreamCache;
import com.belvovio.editor.internal.lib.vendor.imaging.internal.references.NotifyingWeakReference;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Active stream manager which traps user calls to streams and redirects them
 * through an active stream cache.
 * Implemented as a singleton.
 */
public class StreamCache2 implements IStreamCache {
    /**
     * The cache structure based on the {@link Map} associating active
     * {@link SynchronizedStream.StreamKey} objects with weakly held {@link SynchronizedStream} wrappers.
     */
    private final HashMap<SynchronizedStream.StreamKey, WeakReference<SynchronizedStream>> cache;
    /**
     * Internal lock object for the {@code cache}
     */
    private final Object lock;
    /**
     * A solid singleton instance of this type
     */
    private static final IStreamCache instance;

    /**
     * Counter of the active streams.
     * Used to track and report active streams amount
     */
    private int lastActiveCount = 0;

    // Static constructor
    static {
        // The single instance is created when the class is initialized.
        instance = new StreamCache2();
    }

    /**
     * Initializes the cache and its lock.
     */
    protected StreamCache2() {
        cache = new HashMap<SynchronizedStream.StreamKey, WeakReference<SynchronizedStream>>();
        lock = new Object();
    }

    public static IStreamCache getInstance() {
        return instance;
    }


    /**
     * Returns true only when the cache is empty. Otherwise it prints the count, and lists up to
     * three live entries only when the count has changed since the last report. That count
     * includes entries whose wrapper has already been collected.
     */
    boolean reportActiveStreams() {
        synchronized (lock) {
            // Refresh the active streams amount before reporting
            int activeCount = cache.size();

            if (activeCount == 0) {
                // No active streams
                lastActiveCount = 0;
                return true;
            }

            Console.writeLine("Active streams count: {0}", activeCount);

            if (lastActiveCount != activeCount) {
                // Dump the active streams to the output
                int listedCount = 0;
                int count = 0;
                for (Map.Entry<SynchronizedStream.StreamKey, WeakReference<SynchronizedStream>> entry : cache.entrySet()) {
                    count++;
                    // Avoid writing too much messages
                    if (entry.getValue().get() != null && listedCount < 3) {
                        SynchronizedStream.StreamKey key = entry.getKey();
                        Console.writeLine("[{0}] {{ SourcePath = {1}, Stream = {2} }}", listedCount++, key.sourcePath, key.stream);
                    }
                }
                lastActiveCount = count;
            }

            return false;
        }
    }

    /**
     * Enlists a stream to the active cache and provides a corresponding {@code SynchronizedStream}.
     *
     * @param stream The stream being traced.
     * @return <see cref="SynchronizedStream"/> corresponding to the <c>stream</c>
     */
    @Override
    public SynchronizedStream enlist(Stream stream) {
        return enlist(stream, false, false);
    }

    /**
     * Enlists a stream to the active cache and provides a corresponding {@code SynchronizedStream}.
     *
     * @param stream        The stream being traced.
     * @param shouldCloseOnEvict Value indicating whether the given stream should be disposed
     *                               when it is a duplicate of the cached one.
     * @return <see cref="SynchronizedStream"/> corresponding to the <c>stream</c>
     */
    @Override
    public SynchronizedStream enlist(Stream stream, boolean shouldCloseOnEvict) {
        return enlist(stream, shouldCloseOnEvict, false);
    }


    /**
     * Enlists a stream to the active cache and provides a corresponding {@code SynchronizedStream}.
     *
     * @param stream         The stream being traced.
     * @param shouldCloseOnEvict  Value indicating whether the given stream should be disposed
     *                                when it is a duplicate of the cached one.
     * @param ownsStream Value indicating whether underlying stream should be disposed
     *                               when removed from cache.
     * @return <see cref="SynchronizedStream"/> corresponding to the <c>stream</c>
     */
    @Override
    public SynchronizedStream enlist(Stream stream, boolean shouldCloseOnEvict, boolean ownsStream) {
        // A stream that is already a wrapper is returned with one more reference and never looked
        // up in the cache.
        if (stream == null) throw new ArgumentNullException("stream");

        // The stream which is already a wrapper should be passed through
        if ((stream instanceof SynchronizedStream)) {
            ((SynchronizedStream) stream).addRef();
            return (SynchronizedStream) stream;
        }

        synchronized (lock) {
            SynchronizedStream syncStream = null;
            SynchronizedStream.StreamKey key = new SynchronizedStream.StreamKey(stream);

            WeakReference<SynchronizedStream> wref = cache.get(key);

            if (wref != null) syncStream = wref.get();

            // A cached wrapper is reused only if it is still reachable, not disposed, and its
            // inner stream still answers getPosition. Any RuntimeException there marks it
            // unusable.
            boolean isValidWrapper = syncStream != null && !syncStream.isDisposed();
            if (isValidWrapper) {
                try // Check if we can safely address any stream function
                {
                    syncStream.getInnerStream().getPosition();
                } catch (RuntimeException ex) {
                    // We cannot address the stream. The stream is already closed.
                    isValidWrapper = false;
                }
            }

            if (!isValidWrapper) {
                // A new wrapper starts with a count of 1 and replaces any stale entry under the
                // same key.
                syncStream = new SynchronizedStream(stream, ownsStream);
                // The handler gets the key and the ownership flag, so it can remove this entry and
                // close the stream if owned.
                NotifyingWeakReference pair = new NotifyingWeakReference<>(syncStream, new CloseOnEvictHandler(key, ownsStream));
                cache.put(key, pair);
            } else syncStream.addRef();

            // Close the stream as soon as the duplicate isn't needed anymore
            if (!stream.equals(syncStream.getInnerStream()))
                if (shouldCloseOnEvict) stream.dispose();

            return syncStream;
        }
    }

    /**
     * Tries to find an active wrapper for this stream in {@code this#cache}.
     *
     * @param stream     A corresponding underlying stream from which to retrieve the active wrapper.
     * @param syncStream OUT A <see cref="SynchronizedStream"/> if found. Otherwise, null.
     * @return Value indicating whether an active wrapper has been found.
     */
    public boolean tryGetWrapper(Stream stream, SynchronizedStream[] syncStream) {
        if (stream == null) throw new ArgumentNullException("stream");
        synchronized (lock) {
            SynchronizedStream.StreamKey key = new SynchronizedStream.StreamKey(stream);

            WeakReference<SynchronizedStream> wref = cache.get(key);

            syncStream[0] = (wref != null) ? wref.get() : null;
            return syncStream[0] != null;
        }
    }

    /**
     * Unregisters a stream on close and removes it from the cache.
     *
     * @param syncStream The disposing stream wrapper.
     */
    @Override
    public void unregister(SynchronizedStream syncStream) {
        // Only the wrapper currently cached for the key is released; any other wrapper is left
        // untouched. The entry is removed when its count reaches zero.
        if (syncStream == null) throw new ArgumentNullException("syncStream");
        synchronized (lock) {
            Stream stream = syncStream.getInnerStream();
            if (stream == null) return; // This has been disposed already and therefore has no entries in the cache

            SynchronizedStream.StreamKey key = new SynchronizedStream.StreamKey(stream);

            // Remove the stream pair from the cache.
            WeakReference<SynchronizedStream> wref = cache.get(key);
            SynchronizedStream activeSynStream = (wref != null) ? wref.get() : null;

            if (activeSynStream != null && activeSynStream == syncStream) {
                // Mind the RefCount
                if (activeSynStream.release() <= 0) {
                    cache.remove(key);
                }
            }
        }
    }

    /**
     * A static convenience for the container release
     *
     * @param container Container to release
     */
    public static void releaseContainer(StreamContainer container) {
        // A null or already disposed container is ignored. The wrapper is unregistered only when
        // the container does not dispose its stream on close. The container is disposed in every
        // other case.
        if (container == null || container.getDisposed()) return;
        // Set the danger zone
        synchronized (container.getSyncRoot()) {
            if (!container.isStreamDisposedOnClose()) {
                // Remove container's stream from the cache
                SynchronizedStream[] syncStreamWrapper = new SynchronizedStream[1];
                syncStreamWrapper[0] = null;

                boolean foundWrapper = SynchronizedStream.findWrapper(container, syncStreamWrapper);

                SynchronizedStream syncStream = syncStreamWrapper[0];

                if (foundWrapper) getInstance().unregister(syncStream);
            }
            container.dispose();
        }
    }

    /**
     * A static convenience for the wrapper release, as releaseContainer does for a container: a
     * null or already disposed wrapper is ignored, else it is disposed, which unregisters it from
     * the cache (see SynchronizedStream.dispose).
     *
     * @param syncStream Wrapper to release
     */
    public static void releaseContainer(SynchronizedStream syncStream) {
        if (syncStream == null || syncStream.isDisposed()) return;
        syncStream.dispose();
    }

    /**
     * The delegate for closing the stream on evicting from the cache
     */
    private static final class CloseOnEvictHandler extends TypedDelegate<WeakReference<?>> {
        private final SynchronizedStream.StreamKey key;
        private final boolean closeStream;

        CloseOnEvictHandler(SynchronizedStream.StreamKey key, boolean closeStream) {
            super();
            this.key = key;
            this.closeStream = closeStream;
        }

        @Override
        public void invoke(WeakReference<?> wref) {
            StreamCache2 activeCache = (StreamCache2) StreamCache2.instance;
            synchronized (activeCache.cache) {
                // Check if we actually have such pair.
                WeakReference<SynchronizedStream> curWref = activeCache.cache.get(key);

                // The entry is removed only if it still holds this exact reference, so a newer
                // wrapper under the same key survives.
                if (curWref == wref) {
                    activeCache.cache.remove(key);
                    if (this.closeStream) // The stream is no more traced by StreamCache2. Close it to avoid the system leaks
                    {
                        key.stream.close();
                    }
                }
            }
        }
    }
}
