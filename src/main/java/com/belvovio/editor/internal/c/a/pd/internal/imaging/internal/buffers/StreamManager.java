package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.abstractions.StreamRegistry;
import com.belvovio.editor.internal.support.internal.Releasable;
import com.belvovio.editor.internal.c.a.i.internal.core.Console;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.io.streams.Stream2;

import java.util.HashMap;

/**
 * Define stream manager.
 */
public class StreamManager implements StreamRegistry
{
	/**
	 * Singleton instance.
	 */
    private static final StreamRegistry s_instance = new StreamManager();

	/**
	 * Shared streams by key.
	 */
    private final HashMap<SharedStream.StreamKey, SharedStream> streams = new HashMap<SharedStream.StreamKey, SharedStream>();
    
    /**
     * Guards streams and m_lastActiveCount; every read or change of the map happens while holding
     * this object.
     */
    private final Object syncRoot = new Object();
    
    /**
     * Map size seen at the last non-idle isIdle call, so the key listing is printed only when the
     * count changes.
     */
    private int m_lastActiveCount = 0;
    
	/**
	 * Initializes a new instance of the StreamManager class.
	 */
	protected StreamManager() {
	}

	/**
	 * Gets the stream registry instance
	 *
	 * @return The stream registry instance
	 */
	public static StreamRegistry getInstance() {
		return s_instance;
	}

	/**
	 * Gets a value indicating whether this instance is idle.
	 *
	 * @return true if this instance is idle; otherwise, false.
	 */
	boolean isIdle() {
		// Logs the count on every non-idle call. It lists at most the first three keys, and only
		// when the count differs from the previous call. An empty map resets the remembered count
		// to 0.
		synchronized (this.syncRoot) {
			int count = this.streams.size();
			if (count == 0) {
				this.m_lastActiveCount = 0;
				return true;
			} else {
				Console.writeLine("Active streams count: {0}", count);
				if (this.m_lastActiveCount == count) return false;

				int i = 0;
				for (SharedStream.StreamKey key : streams.keySet()) {
					if (i >= 3) break;
					Console.writeLine("[{0}] {{ SourcePath = {1}, Stream = {2} }}",
									  i++, key.streamName, key.stream);
				}

				this.m_lastActiveCount = count;
				return false;
			}
		}
	}

	/**
	 * Acquires the specified stream.
	 *
	 * @param stream The stream.
	 * @return The instance of SyncStream
	 */
	@Override
	public SharedStream acquire(Stream2 stream)
	{
		return acquire(stream, false, false);
	}
	@Override
	public SharedStream acquire(Stream2 stream, boolean disposeOnMismatch)
	{
		// disposeOnMismatch is ignored; the stream is never disposed here.
		return acquire(stream, false, false);
	}
	/**
	 * The same stream, matched by StreamKey, returns the existing entry with one more reference.
	 * ownsStream takes effect only when the entry is first created.
	 */
	@Override
	public SharedStream acquire(Stream2 stream, boolean disposeOnMismatch, boolean ownsStream)
	{
		if (stream == null)
		{
			throw new ArgumentNullException("stream");
		}
		
		synchronized (this.syncRoot)
		{
			SharedStream.StreamKey key = new SharedStream.StreamKey(stream);

			SharedStream res = this.streams.get(key);
			if (res == null)
			{
				res = new SharedStream(stream, ownsStream);
				this.streams.put(key, res);
			}
			else
			{
				res.addRef();
			}

			// If the registered base stream differs from the passed one and disposeOnMismatch is
			// set, the passed stream is disposed. The caller must then use the returned
			// SharedStream.
			if (!stream.equals(res.getBaseStream())
				&& disposeOnMismatch)
			{
				stream.dispose();
			}

			return res;
		}
	}
	
	/**
	 * Tries to get specified stream.
	 *
	 * @param stream The stream.
	 * @param syncStream The sync stream.
	 * @return The result of trying to get stream
	 */
	public boolean tryGet(Stream2 stream, SharedStream[] syncStream) 
	{
		if (stream == null) {
			throw new ArgumentNullException("stream");
		}

		synchronized (this.syncRoot) {
			SharedStream.StreamKey key = new SharedStream.StreamKey(stream);
			syncStream[0] = this.streams.get(key);

			return syncStream[0] != null;
		}
	}

	/**
	 * Releases the specified stream.
	 *
	 * @param syncStream The sync stream.
	 */
	@Override
	public void release(SharedStream syncStream) {
		if (syncStream == null) {
			throw new ArgumentNullException("syncStream");
		}

		synchronized (this.syncRoot) {
			Stream2 stream = syncStream.getBaseStream();
			if (stream == null) return;

			SharedStream.StreamKey key = new SharedStream.StreamKey(stream);

			// The entry is removed once release() reports zero or less. A SharedStream with no
			// base stream, or one not registered, is left untouched.
			SharedStream o = this.streams.get(key);
			if (o != null && o.release() <= 0) {
				this.streams.remove(key);
			}
		}
	}
	
	public static void disposeStream(StreamContainer2 container)
	{
		// Does nothing for a null or already disposed container.
		if (container == null || container.getDisposed()) return;

		synchronized (container.getSyncRoot())
		{
			// The registry reference is dropped only when the container does not dispose its
			// stream on close. The container itself is disposed in both cases, under its own sync
			// root.
			if (!container.isStreamDisposedOnClose())
			{
				SharedStream[] syncStream = new SharedStream[] { null };
				boolean found = SharedStream.findSharedStream(container, syncStream);
				SharedStream st = syncStream[0];
				if (found)
				{
					getInstance().release(st);
				}
			}
			container.dispose();
		}
	}
	
	/**
	 * Keyed by container identity: equality is reference comparison and the hash is the
	 * container's own. dispose hands the container to disposeStream.
	 */
	public static final class ContainerKey implements Releasable
	{
		private final StreamContainer2 stream;

		public ContainerKey(StreamContainer2 stream)
		{
			this.stream = stream;
		}

		/**
		 * Returns a hash code for this instance.
		 *
		 * @return A hash code for this instance, suitable for use in hashing algorithms and data structures like a hash
		 *         table.
		 */
		@Override
		public int hashCode()
		{
			return this.stream.hashCode();
		}

		/**
		 * Indicates whether the current object is equal to another object of the same type.
		 *
		 * @param obj An object to compare with this object.
		 * @return Returns true if objects are equal; false - otherwise.
		 */
		@Override
		public boolean equals(Object obj)
		{
			if (obj == this)
			{
				return true;
			}

			if (!(obj instanceof ContainerKey))
			{
				return false;
			}

			return ((ContainerKey)obj).stream == this.stream;
		}

		/**
		 * Performs application-defined tasks associated with freeing, releasing, or resetting resources.
		 */
		@Override
		public void dispose()
		{
			disposeStream(this.stream);
		}
	}
}
