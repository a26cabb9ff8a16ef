package com.belvovio.editor.internal.buffers;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NullReferenceException;
import com.belvovio.editor.internal.arrays.ArrayFactories;
import com.belvovio.editor.internal.c.a.i.internal.chunked.Page2;
import com.belvovio.editor.internal.bundled.lib.runtime.internal.threading.ElementSize;
import com.belvovio.editor.internal.pagedstorage.CachedArrayHolder;
import com.belvovio.editor.internal.pagedstorage.StorageAccessor;
import com.belvovio.editor.internal.pagedstorage.TempFileStorage;
import com.belvovio.editor.internal.bundled.lib.runtime.internal.options.LoadOptions2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

/**
 * Base class for buffer caches that swap page buffers out to temporary storage.
 *
 */
abstract public class BufferCacheBase implements IDisposable
{
	/**
	 * Its timeout value serves as the byte limit: getLength and setLength read and write it, and
	 * swapIn compares memory use against it.
	 */
	protected final LoadOptions2 stream;
	private final int blockCount;
	private final Object lock;
	private final Class<?> elementType;
	private final int elementSize;
	private TempFileStorage tempStorage;
	private boolean initialized;
	protected final ArrayFactories.ArrayFactory valueCopier;
	private Object value;
	private boolean dirty;
	private Page2[] buffers;
	private StorageAccessor memoryTracker;
	private long usedBytes;

	/**
	 * Basic constructor for buffers array holder.
	 *
	 * @param elementType Value element type.
	 * @param stream Swapping options.
	 * @param buffers Page buffers.
	 * @param blockCount Number of elements in one buffer.
	 */
	protected BufferCacheBase(Class<?> elementType, LoadOptions2 stream, Page2[] buffers, int blockCount)
	{
		if (buffers == null)
		{
			throw new ArgumentNullException("buffers", "buffers array is null.");
		}

		this.elementType = elementType;
		// Block size is blockCount times this, e.g. 1024 elements of size 4 give 4096 bytes.
		this.elementSize = ElementSize.sizeOf(this.elementType);

		this.stream = stream;
		this.buffers = buffers;
		this.blockCount = blockCount;
		this.lock = new Object();
		this.initialized = false;
		this.usedBytes = 0L;
		this.valueCopier = ArrayFactories.forType(elementType);
	}

	/**
	 * Returns the value used to fill newly created buffers.
	 *
	 * @return The buffer value.
	 */
	public final Object getValue()
	{
		return this.value;
	}

	/**
	 * Sets the value used to fill newly created buffers.
	 */
	public final void setValue(Object value)
	{
		this.value = value;
	}

	/**
	 * Returns stream length.
	 *
	 * @return The stream length.
	 */
	public final long getLength()
	{
		// Limitation value.
		return this.stream.getTimeout();
	}

	/**
	 * Sets stream length.
	 */
	public final void setLength(long value)
	{
		if (value == this.getLength())
		{
			return;
		}

		// Memory is trimmed only when shrinking to a positive size below both the current limit
		// and the bytes in use. A size of 0 or a larger one only updates the limit.
		if (value > 0L && value < this.getLength() && value < this.usedBytes)
		{
			this.trimTo(value);
		}

		// Limitation value.
		this.stream.setTimeout(value);
	}

	/**
	 * Gets the dirty flag.
	 *
	 * @return True if the value is dirty.
	 */
	public final boolean isDirty()
	{
		return this.dirty;
	}

	/**
	 * Sets the dirty flag.
	 */
	public final void setDirty(boolean value)
	{
		this.dirty = value;
	}

	/**
	 * Gets the size of data block in bytes (all bytes of buffer).
	 *
	 * @return int.
	 */
	protected final int getBlockSize()
	{
		// Multiplied in int, so a product past Integer.MAX_VALUE wraps.
		return this.blockCount * this.elementSize;
	}

	/**
	 * Gets internal buffers.
	 *
	 * @return Page2[] object.
	 */
	protected final Page2[] getBuffers()
	{
		return this.buffers;
	}

	protected final StorageAccessor getMemoryTracker()
	{
		return this.memoryTracker;
	}

	protected final long getUsedBytes()
	{
		return this.usedBytes;
	}

	protected final void setUsedBytes(long value)
	{
		this.usedBytes = value;
	}

	/**
	 * Gets buffer with specified index.
	 */
	public final Page2 getBuffer(int bufferIndex)
	{
		this.checkBufferIndex(bufferIndex);
		return this.getBuffers()[bufferIndex];
	}

	/**
	 * Brings the specified buffer into memory.
	 *
	 * @param buffer Buffer to load.
	 * @param index Buffer index.
	 */
	abstract public void swapIn(Page2 buffer, int index);

	/**
	 * Loads the buffer only if it was swapped out and is not in memory.
	 *
	 * @param buffer Buffer to load.
	 * @param bufferIndex Index of buffer.
	 */
	public final void loadIfNeeded(Page2 buffer, int bufferIndex)
	{
		// A dirty buffer with no value has been swapped out and is reloaded. A clean buffer with
		// no value is left as it is.
		if (buffer.isDirty() && buffer.getValue() == null)
		{
			this.swapIn(buffer, bufferIndex);
		}
	}

	/**
	 * Creates new value which would be assigned to buffer object.
	 *
	 * @return Buffer object.
	 */
	public final Object createValue()
	{
		// New array of blockCount elements, filled with the current fill value.
		return this.valueCopier.newArray(this.blockCount, this.value);
	}

	/**
	 * Resets the cache state.
	 */
	public abstract void reset();

	/**
	 * Replaces the buffers and subtracts the memory used by the dropped ones.
	 *
	 * @param value New buffers.
	 */
	public void setBuffers(Page2[] value)
	{
		if (value == null)
		{
			throw new ArgumentException("buffers", "buffers array is null.");
		}

		Page2[] prevBuffers = this.getBuffers();
		// Only the trailing buffers that are dropped and still hold a value are subtracted. With
		// block size 4096 and page start 100, a dirty one subtracts 4196 and a clean one 4096.
		if (prevBuffers.length > value.length)
		{
			long bytesEvicted = 0L;
			for (int i = value.length; i < prevBuffers.length; i++)
			{
				Page2 buffer = prevBuffers[i];
				if (buffer.getValue() != null)
				{
					if (buffer.isDirty())
					{
						bytesEvicted += this.getBlockSize() + buffer.getPageStart();
					}
					else
					{
						bytesEvicted += this.getBlockSize();
					}
				}
			}

			this.usedBytes -= bytesEvicted;
		}

		this.buffers = value;

		// The tracker exists only after ensureInitialized. It is resized to the total block bytes
		// of the new buffers, widened to long before multiplying.
		if (this.memoryTracker != null)
		{
			this.memoryTracker.resize((long)this.getBlockSize() * value.length);
		}
	}

	@Override
	public final void dispose()
	{
		TempFileStorage storage;
		// The storage reference is taken and cleared under this object's monitor, so only one
		// caller disposes it.
		synchronized (this)
		{
			storage = this.tempStorage;
			this.tempStorage = null;
		}

		// The tracker is disposed and cleared only when it implements IDisposable.
		if (this.memoryTracker instanceof IDisposable)
		{
			((IDisposable)this.memoryTracker).dispose();
			this.memoryTracker = null;
		}

		if (storage != null)
		{
			storage.dispose();
		}
	}

	protected final void checkBufferIndex(int bufferIndex)
	{
		this.checkBuffers();
		if (!(bufferIndex >= 0 && bufferIndex < this.getBuffers().length))
		{
			throw new ArgumentOutOfRangeException("bufferIndex", "bufferIndex is out of range.");
		}
	}

	protected final void checkBuffers()
	{
		if (this.getBuffers() == null)
		{
			throw new NullReferenceException("buffers array is null.");
		}
	}

	protected final void ensureInitialized()
	{
		if (this.initialized == true)
		{
			return;
		}

		synchronized (this.lock)
		{
			// A non-null tracker here means another thread already finished initialization.
			if (this.memoryTracker != null)
			{
				return;
			}

			// Storage is sized for the buffer count at first initialization, one block per buffer.
			CachedArrayHolder holder = new CachedArrayHolder(this.elementType, this.stream, this.getBlockSize(),
					this.buffers.length);
			this.memoryTracker = holder.getAccessor();
			this.tempStorage = holder.getStorage();
			this.initialized = true;
		}
	}

	/**
	 * Called by setLength. It must bring used bytes down to at most size.
	 */
	protected abstract void trimTo(long size);
}
