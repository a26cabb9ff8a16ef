package com.belvovio.editor.internal.pixels3;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

/**
 * Manages shared access to source streams.
 * Each base stream is wrapped in a reference counted <see cref="SafeStream"/> entity.
 */
public class StreamCache implements SyncStreamCache
{
	/**
	 * Cache of entries
	 */
	private Dictionary<SafeStream.StreamIdentity, SafeStream> entries = new Dictionary<SafeStream.StreamIdentity, SafeStream>();

	private Object lock = new Object();

	private static SyncStreamCache instance;

	/**
	 * Initialize new instance
	 */
	protected StreamCache()
	{
	}


	/**
	 * Gets the shared instance of the cache, creating it on first use.
	 *
	 * @return The instance of the cache.
	 */
	public static SyncStreamCache getInstance()
	{
		SyncStreamCache current = instance;
		if (current == null) {
			{
				current = new StreamCache();
				instance = current;
			}
		}

		return current;
	}


	/**
	 * Acquire the stream for exclusive use.
	 *
	 * @param baseStream The base stream snapshot.
	 * @return The encapsulated stream.
	 */
	@Override
	public final SafeStream acquire(com.belvovio.editor.internal.io2.SeekableStream baseStream)
	{
		return acquire(baseStream, false);
	}

	/**
	 * Acquire the stream for exclusive use.
	 *
	 * @param baseStream          The base stream.
	 * @param disposeOnComparsion If true and the cached entry holds another stream object
	 *                            with the same identity, the given base stream is disposed.
	 * @return The encapsulated stream.
	 */
	@Override
	public final SafeStream acquire(com.belvovio.editor.internal.io2.SeekableStream baseStream, boolean disposeOnComparsion)
	{
		if (baseStream == null) {
			throw new ArgumentNullException("stream");
		}

		synchronized (lock) {
			SafeStream syncStream = null;
			// Entries are keyed by stream identity, not by object, so different stream objects
			// with the same identity share one SafeStream.
			SafeStream.StreamIdentity identity = new SafeStream.StreamIdentity(baseStream);
			SafeStream.StreamIdentity tempVar = identity;
			SafeStream[] tempOut_syncStream = new SafeStream[]{syncStream};
			boolean isNewStream = !entries.tryGetValue(tempVar, tempOut_syncStream);
			syncStream = tempOut_syncStream[0];
			if (isNewStream) {
				// A new entry is released once before it is cached, and then gets the same addRef
				// below as a cached one, so every acquire ends with exactly one addRef.
				syncStream = new SafeStream(baseStream);

				syncStream.release();

				entries.addItem(identity, syncStream);
			}

			// The passed stream is disposed only when the cached entry wraps a different object
			// with the same identity and the caller asked for it. The returned SafeStream keeps
			// using the cached object.
			if (!baseStream.equals(syncStream.getBaseStream()) && disposeOnComparsion) {
				baseStream.dispose();
			}


			// Each successful acquire must be matched by one release call.
			syncStream.addRef();
			return syncStream;
		}
	}


	/**
	 * Release the synchronized stream.
	 *
	 * @param syncStream The stream to release.
	 */
	@Override
	public final void release(SafeStream syncStream)
	{
		if (syncStream == null) {
			throw new ArgumentNullException("syncStream");
		}


		synchronized (lock) {
			com.belvovio.editor.internal.io2.SeekableStream baseStream = syncStream.getBaseStream();
			SafeStream snapshot = null;
			SafeStream.StreamIdentity identity = new SafeStream.StreamIdentity(baseStream);

			SafeStream.StreamIdentity tempVar = identity;
			SafeStream[] tempOut_snapshot = new SafeStream[]{snapshot};
			// Releasing a stream whose identity is not cached does nothing.
			if (entries.tryGetValue(tempVar, tempOut_snapshot)) {
				snapshot = tempOut_snapshot[0];

				// release the stream entity
				snapshot.release();
				// The entry is dropped once its count reaches zero or below, so the next acquire
				// for this identity builds a fresh SafeStream.
				if (snapshot.getRefCount() <= 0) {
					entries.removeItemByKey(identity);
				}
			} else {
				snapshot = tempOut_snapshot[0];
			}
		}
	}


	/**
	 * Release source of the given pixel loader
	 *
	 * @param loader the loader to release it`s source
	 */
	public final void releaseSource(StreamContainer2 loader)
	{
		// Null or already disposed loaders are ignored, so a second call for the same loader
		// returns early.
		if (loader == null || loader.isDisposed()) {
			return;
		}

		// Runs under the loader's synchronized stream, so disposal cannot interleave with other
		// code holding that lock.
		synchronized (loader.getSyncRoot()) {
			// skip the cache release if the loader owns its stream
			if (!loader.getOwnsStream()) {
				SafeStream stream = null;
				SafeStream[] tempOut_stream = new SafeStream[]{stream};
				// Only a loader with a found owning SafeStream returns its cache reference. The
				// loader is disposed in every case.
				if (SafeStream.findOwner(loader, tempOut_stream))
				{
					stream = tempOut_stream[0];
					// release the stream
					StreamCache.getInstance().release(stream);
				} else {
					stream = tempOut_stream[0];
				}
			}
			// close and release source of the loader
			loader.dispose();
			loader = null;
		}
	}
}
