/*
 * Keeps a tree of memory scopes under the static root and spreads each scope's megabyte limit over
 * the buffers registered in it. Allocation, processor reservation, limit change and child removal
 * all lock on root and then call root.rebalance(), which walks the tree and, for every scope with
 * a positive limit and at least one buffer, uses RootFinder to pick one byte cap that it writes
 * into every buffer's length. Plain array and copy requests bypass registration: they take a heap
 * array when the scope is unlimited and otherwise append a collection to a temp-file stream
 * container that the scope creates on first use. Heap attempts that throw OutOfMemoryError also
 * fall back to that stream. Listeners are stored as weak-reference entries and notified through a
 * ChangeForwarder when a limit changes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.OutOfMemoryException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ByteRasterBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.DoubleArrayAccess;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.FloatArrayAccess;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.CodecInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ChannelWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.RasterBufferBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.EmptyRasterBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.FixedSizeCollection;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.RasterImageHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.RawDataSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.Block2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.BytePixelBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.FloatPixelBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.IntRasterBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ShortRasterBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ByteStreamCollection;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.FloatStreamCollection;
import com.belvovio.editor.internal.c.a.i.internal.core.Console;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DoubleUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DeferredAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.PathUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.runtime.Element2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.boxing.BoxedTypeMapper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.GarbageCollector;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.BufferUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.util.ObjectTypes;
import com.belvovio.editor.internal.memory.TypeSizes;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays.ByteArrayBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelbuffers.PixelBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelbuffers.ByteBufferWrapper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelbuffers.IntBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays.DoubleBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.sources.RasterSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.sources.ShortRasterSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays.DoubleArray;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.math.RootFinder;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.DisposableObject2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.tempfiles.cachedSlot1;
import com.belvovio.editor.internal.io.streams.Stream2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Memory manager scope.
 * Tracks buffers and distributes the memory limit between them;
 * data beyond the limit is kept in a temporary stream container.
 */
public class MemoryManager extends DisposableObject2
{
	/**
	 * Root scope with no parent. Every structural change, in any scope, synchronizes on this
	 * instance, so it works as one lock for the whole tree; releaseUnmanagedResources never
	 * detaches it.
	 */
	public static final MemoryManager root = new MemoryManager(null);
	/**
	 * ZERO and ONE are the two states of the disposing flag.
	 */
	private static final int ZERO = 0;
	private static final int ONE = 1;
	/**
	 * Used as megabytesToBytes(BLOCK_SIZE), which gives 68,719,476,736 bytes, both as a bound for
	 * the RootFinder search in redistribute and as its fallback cap.
	 */
	private static final int BLOCK_SIZE = 65536;
	
	/**
	 * Null only for root; getEffectiveMemoryLimit follows this chain upward.
	 */
	private final MemoryManager parent;
	/**
	 * Children keyed by their own key and held through weak values, so a child that nobody else
	 * references can vanish from here; clearCaches purges those dead entries.
	 */
	private final WeakValueMap<Guid2, MemoryManager> childScopes;
	/**
	 * Identifies the scope as a key in its parent's childScopes and marks root in
	 * releaseUnmanagedResources.
	 */
	private final Guid2 key = Guid2.create();
	/**
	 * Buffers added by registerBuffer, keyed by each buffer's getResources() guid, which is also
	 * the key releaseOwnedBy looks for.
	 */
	private final WeakValueMap<Guid2, RasterBufferBase> ownBuffers;
	/**
	 * One EmptyRasterBuffer placeholder per memory-processor object; the length that rebalancing
	 * writes into it is the processor's share of memory.
	 */
	private final SyncDictionary<Object, RasterBufferBase> processorBuffers;
	/**
	 * Switched from ZERO to ONE with getAndSet, so detaching from the parent and releasing buffers
	 * happen at most once.
	 */
	private final AtomicInteger disposing = new AtomicInteger(ZERO);
	
	/**
	 * Messages and parameter names shared by the argument checks of the copy methods.
	 */
	private static final String NULL_SOURCE_MESSAGE = "Source collection is null."; //$NON-NLS-1$
	private static final String COLLECTION_PARAM = "collection"; //$NON-NLS-1$
	private static final String OFFSET_BOUND_MESSAGE = "offset is less than the lower bound of specified collection."; //$NON-NLS-1$
	private static final String OFFSET_PARAM = "offset"; //$NON-NLS-1$
	private static final String COUNT_PARAM = "count"; //$NON-NLS-1$
	private static final String NEGATIVE_COUNT_MESSAGE = "count is less than zero."; //$NON-NLS-1$
    
    /**
     * Own limit in megabytes. Zero or negative means this scope adds no limit of its own, though
     * an ancestor may still impose one.
     */
    private int memoryLimit;
    /**
     * Temp-file container created lazily by the stream allocators and shared by all of them; each
     * new collection starts at the stream's current length. It is disposed in
     * releaseManagedResources.
     */
    private StreamContainer2 streamContainer;
    /**
     * Set once in the constructor to a ChangeForwarder over listeners, so it is never null after
     * construction.
     */
    private final DeferredAction<CacheEvent> changeHandler;
    /**
     * Guarded by its own monitor, both here and in ChangeForwarder.execute.
     */
    private final List<WeakReference<DeferredAction<CacheEvent>>> listeners = new ArrayList<WeakReference<DeferredAction<CacheEvent>>>();

    /**
     * Lets registerBuffer construct a buffer inside the root lock, right before registering it and
     * rebalancing.
     */
    private interface BufferFactory<T> {
        Block2<T> create();
    }

    /**
     * Private: root comes from the static field and every other scope from createChildScope, so
     * each non-root scope has a parent.
     */
    private MemoryManager(MemoryManager parent)
    {
    	// Overwrites the value the field initializer put into key with another freshly created
    	// Guid2.
    	Guid2.create().CloneTo(this.key);
        this.parent = parent;
        childScopes = new WeakValueMap<Guid2, MemoryManager>();
        ownBuffers = new WeakValueMap<Guid2, RasterBufferBase>();
        processorBuffers = new SyncDictionary<Object, RasterBufferBase>();
        // The forwarder receives the same list object, so listeners added or removed later are
        // seen by it.
        this.changeHandler = new ChangeForwarder(this.listeners);         
    }
    
    /**
     * The 1024L factor makes the multiplication long. For example, 2048 gives 2,147,483,648, which
     * is larger than Integer.MAX_VALUE.
     */
    public static long megabytesToBytes(int megabytes)
    {
        return megabytes * 1024L * 1024;
    }

    /**
     * Null-tolerant helper: a null buffer is ignored.
     */
    public static void disposeBuffer(RasterBufferBase buffer)
    {
        if (null != buffer)
        {
            buffer.dispose();
        }
    }

    /**
     * A non-positive limit means "no limit", so the result is the tighter positive limit. For
     * example, (0, 512) gives 512, (256, 512) gives 256, (512, -1) gives 512 and (-1, -5) gives 0.
     */
    public static int combineLimits(int lim1, int lim2)
    {
        if (lim1 <= 0)
        {
            return ExtendedMath.max(lim2, 0);
        }

        if (lim2 <= 0)
        {
            return lim1;
        }

        return ExtendedMath.min(lim1, lim2);
    }

    /**
     * Same rule for long values; applyMemoryLimit uses it with byte counts.
     */
    public static long combineLimits(long lim1, long lim2)
    {
        if (lim1 <= 0)
        {
            return ExtendedMath.max(lim2, 0L);
        }

        if (lim2 <= 0)
        {
            return lim1;
        }

        return ExtendedMath.min(lim1, lim2);
    }

	/**
	 * The listener is wrapped in an Element2, which also receives the list; locking this and then
	 * the list keeps the add from racing with ChangeForwarder iteration.
	 */
	public synchronized void addListener(DeferredAction<CacheEvent> listener)
	{
		synchronized(this.listeners)
		{
			this.listeners.add(new Element2(listener, this.listeners));
		}
    }

    /**
     * Matches by identity and removes only the first matching entry. Entries whose referent has
     * been collected are not removed here.
     */
    public synchronized void removeListener(DeferredAction<CacheEvent> listener)
	{
		synchronized(this.listeners)
		{
			WeakReference<DeferredAction<CacheEvent>> wr = null;
			for(WeakReference<DeferredAction<CacheEvent>> lnr:this.listeners)
			{
				if(lnr.get() == listener)
				{
					wr = lnr;
					break;
				}
			}
			if(wr != null)
				this.listeners.remove(wr);
		}
    }

    /**
     * A limited scope, or a scope under a limited ancestor, always goes to the stream. Otherwise a
     * heap array is tried and the stream is used only if that array throws OutOfMemoryError. The
     * result is not registered in ownBuffers, so rebalancing never resizes it.
     */
    public ByteRasterBuffer allocateByteArray(int size)
    {
        if (isLimited())
        {
            return allocateStreamBytes(size);
        }

        try
        {
            return new ByteArrayBuffer(new byte[size]);
        }
        catch (OutOfMemoryError e)
        {
            return allocateStreamBytes(size);
        }
    }

    /**
     * Every stream allocator follows this pattern: create the container on first use, then open
     * the new collection at the end of the shared base stream.
     */
    private ByteRasterBuffer allocateStreamBytes(int size)
    {
        verifyNotDisposed();
        // The container is created once per scope and reused by every later stream allocation of
        // any element type.
        if (this.streamContainer == null)
        {
            // create temp file already opened.
            this.streamContainer =  new cachedSlot1(PathUtils.getTemporaryPath(), true).getStreamContainer();
        }

        Stream2 stream = this.streamContainer.getBaseStream();
        // The current stream length becomes the starting offset handed to the new collection, and
        // the position is moved there first.
        long index = stream.getLength();
        stream.setPosition(index);

        return new ByteStreamCollection(size, stream, index);
    }

    /**
     * Because changeHandler is always set, this returns the list size, which also counts entries
     * whose listener has been collected.
     */
    public int getListenerCount()
	{
        if (this.changeHandler != null)
        {
            return this.listeners.size();
        }

        return 0;
    }
	
    /**
     * Memory limit in megabytes.
     */
    public final int getMemoryLimit()
    {
        return this.memoryLimit;
    }
    
    /**
     * Holds the root lock because one scope's limit changes the effective limits of all its
     * descendants.
     */
    public final void setMemoryLimit(int value)
    {
        synchronized(root)
        {
            // Nothing to do when the value is unchanged or both values mean no limit.
            if (value == this.memoryLimit || (value <= 0 && this.memoryLimit <= 0))
                return;

            this.memoryLimit = value;
            // The whole tree is rebalanced before listeners learn of the new limit.
            root.rebalance();
            // Notifies this scope's listeners and, recursively, those of its descendants.
            this.notifyMemoryChanged();
        }
    }
    
    /**
     * True when this scope or any ancestor has a positive limit, as combined by
     * getEffectiveMemoryLimit.
     */
    public final boolean isLimited()
    {
        return this.getEffectiveMemoryLimit() > 0;
    }
    
    public final ObjectList<MemoryManager> getChildScopes()
    {
        ObjectList<MemoryManager> result;
        // Copying under the root lock lets callers iterate without holding the lock, although dead
        // weak entries are skipped only as far as values() skips them.
        synchronized (root)
        {
            // Returns a copy of the child scopes.
            result = new ObjectList<MemoryManager>();
            for (MemoryManager manager : this.childScopes.values())
            	result.add(manager);
        }
        return result;
    }
    
    /**
     * Returns the number of own buffers plus
     * the number of buffers reserved for memory processors.
     */
    public final int getBufferCount()
    {
        // Processor reservations count as buffers, so a scope that only holds reservations still
        // gets a cap computed in redistribute.
        synchronized (root)
        {
            return this.ownBuffers.liveCount() + this.processorBuffers.getCount();
        }
    }
    
    /**
     * The child is reachable from its parent only through a weak value, so the caller must keep
     * its own reference or the child may drop out of the tree.
     */
    public final MemoryManager createChildScope()
    {
        MemoryManager child;
        synchronized (root)
        {
            child = new MemoryManager(this);
            this.childScopes.put(child.key, child);
        }
        return child;
    }
    
    public final <T> Block2<T> allocateArray(Class<T> type, int length)
    {
        // Defaults to no write-back and a default value resolved from the type by
        // ObjectTypes.resolve.
        return allocateArray(type, length, false);
    }
    
    public final <T> Block2<T> allocateArray(Class<T> type, int length, boolean writeBack)
    {
        return allocateArray(type, length, writeBack, ObjectTypes.resolve(type));
    }
    
    public final <T> Block2<T> allocateArray(final Class<T> type, final int length, final boolean writeBack, final T defaultValue)
    {
    	// The boxed class is mapped to its primitive class before it is handed to Block2.
    	final Class cls = BoxedTypeMapper.getPrimitiveClass(type);
        // The Block2 is built inside registerBuffer under the root lock, then registered and the
        // tree is rebalanced.
        return this.registerBuffer(new BufferFactory<T>() {
			public Block2<T> create() {
				return new Block2<T>(cls, Guid2.create(), MemoryManager.this, length, writeBack, defaultValue);		
			}
		});
    }
    
    public final BytePixelBuffer allocateByteCollection(final long length)
    {
        return this.allocateByteCollection(length, false, Byte.valueOf((byte)0));
    }
    
    public final BytePixelBuffer allocateByteCollection(final long length, final boolean writeBack)
    {
        return this.allocateByteCollection(length, writeBack, Byte.valueOf((byte)0));
    }
    
    public final BytePixelBuffer allocateByteCollection(final long length, final boolean writeBack, final Byte defaultValue)
    {
        BufferFactory<Byte> bf = new BufferFactory<Byte>() {
			// Returns the concrete type; create() delegates to it, and the cast below holds
			// because this factory only ever builds a BytePixelBuffer.
			public BytePixelBuffer createBuffer() {
				return new BytePixelBuffer(Guid2.create(), MemoryManager.this, length, writeBack, defaultValue);
			}
			@Override
			public Block2<Byte> create() {
				return createBuffer();
			}
		};
		
		// registerBuffer returns the very object the factory created, so the downcast recovers the
		// concrete type.
		return (BytePixelBuffer)this.registerBuffer(bf);
    }
    
    /**
     * Region variant: the buffer is sized from bounds instead of a length.
     */
    public final BytePixelBuffer allocateByteRegion(final Rectangle2 bounds, final boolean writeBack, final byte defaultValue)
    {
        BufferFactory<Byte> bf = new BufferFactory<Byte>() {
			public BytePixelBuffer createBuffer() {
				return new BytePixelBuffer(Guid2.create(), MemoryManager.this, bounds, writeBack, Byte.valueOf(defaultValue));
			}
			@Override
			public Block2<Byte> create() {
				return createBuffer();
	        }
		};
		
		return (BytePixelBuffer)this.registerBuffer(bf);
    }
    
    public final BytePixelBuffer allocateByteRegion(Rectangle2 bounds)
    {
        return this.allocateByteRegion(bounds, false);
    }
    
    public final BytePixelBuffer allocateByteRegion(Rectangle2 bounds, boolean writeBack)
    {
        return this.allocateByteRegion(bounds, writeBack, (byte)0);
    }
    
    public final IntRasterBuffer allocateIntCollection(final long length)
    {
        return this.allocateIntCollection(length, false);
    }
    
    public final IntRasterBuffer allocateIntCollection(final long length, final boolean writeBack)
    {
        return this.allocateIntCollection(length, writeBack, Integer.valueOf(0));
    }
    
    public final IntRasterBuffer allocateIntRegion(Rectangle2 bounds)
	{
		return allocateIntRegion(bounds, false, Integer.valueOf(0));
	}

	public IntRasterBuffer allocateIntRegion(Rectangle2 bounds, boolean writeBack)
	{
		return allocateIntRegion(bounds, writeBack, Integer.valueOf(0));
	}

	public IntRasterBuffer allocateIntRegion(final Rectangle2 bounds, final boolean writeBack, final Integer defaultValue)
	{
        // Same factory pattern as the byte variants, building an IntRasterBuffer over the
        // rectangle.
        BufferFactory<Integer> bf = new BufferFactory<Integer>() {
			public IntRasterBuffer createBuffer() {
				return new IntRasterBuffer(Guid2.create(), MemoryManager.this, bounds, writeBack, defaultValue);
			}
			@Override
			public Block2<Integer> create() {
				return createBuffer();
			}
		};
		
		return (IntRasterBuffer)this.registerBuffer(bf);
    }
    
    public final IntRasterBuffer allocateIntCollection(final long length, final boolean writeBack, final Integer defaultValue)
    {
        // Length-based IntRasterBuffer, registered and rebalanced like every other pixel buffer.
        BufferFactory<Integer> bf = new BufferFactory<Integer>() {
			public IntRasterBuffer createBuffer() {
				return new IntRasterBuffer(Guid2.create(), MemoryManager.this, length, writeBack, defaultValue);
			}
			@Override
			public Block2<Integer> create() {
				return createBuffer();
			}
		};
		
		return (IntRasterBuffer)this.registerBuffer(bf);
    }
    
    public final <T> Block2<T> allocateRegion(Class<T> type, Rectangle2 bounds)
    {
        return this.allocateRegion(type, bounds, false);
    }
    
    public final <T> Block2<T> allocateRegion(Class<T> type, Rectangle2 bounds, boolean writeBack)
    {
        return this.allocateRegion(type, bounds, writeBack, ObjectTypes.resolve(type));
    }
    
    public final <T> Block2<T> allocateRegion(final Class<T> type, final Rectangle2 bounds, final boolean writeBack, final T defaultValue)
    {
        // The primitive class is resolved inside create(), so the mapping runs under the root
        // lock.
        return this.registerBuffer(new BufferFactory<T>() {
			public Block2<T> create() {
				return new Block2<T>(BoxedTypeMapper.getPrimitiveClass(type), Guid2.create(), MemoryManager.this, bounds, writeBack, defaultValue);
			}
		});
    }
    
    public final <T> PixelBuffer<T> allocateStreamCollection(final Class<T> type, int capacity)
    {
        // Widens capacity to long and resolves the default value from the type.
        return this.allocateStreamCollection(type, (long)capacity, ObjectTypes.<T>resolve(type));
    }
    
    public final <T> PixelBuffer<T> allocateStreamCollection(final Class<T> type, long capacity, T defaultValue)
    {
    	final Class cls = BoxedTypeMapper.getPrimitiveClass(type);
        // Only value types are accepted; any other type ends in NotSupportedException.
        if (TypeHelper.getTypeInfo(cls).isValueType())
        {
            if (this.isLimited())
            {
                // Capacity is cast to int, so a value beyond the int range is truncated before it
                // reaches the collection.
                return this.createStreamCollection(cls, (int)capacity, defaultValue );
            }

            try
            {
                // Heap-backed wrapper; if creating it throws OutOfMemoryError, the error is logged
                // and control falls through to the stream collection.
                return ByteBufferWrapper.create(type, (int)capacity, defaultValue);
            }
            catch (OutOfMemoryError exc)
            {
            	Console.writeLine(StringUtils.format(
                    "Allocated stream collection of {0} with {1} elements", 
                    new Object[]{cls.getName(), capacity}));
            }

            return createStreamCollection(cls, (int)capacity, defaultValue);
        }

        throw new NotSupportedException("Only value types are supported."); //$NON-NLS-1$
    }
	
	public final CodecInfo allocateIntArray(int length)
	{
		if (this.isLimited())
		{
			return this.allocateStreamInts((long)length);
		}

		// Asks allocator 0 whether length * 4 bytes can be allocated before trying the heap. The
		// 4L keeps the product long: 600,000,000 elements gives 2,400,000,000 bytes.
		if (AllocatorFactory.getAllocator(0).canAllocate(length * 4L))
		{
			try
			{
				return new RasterSource(new int[length]);
			}
			catch (OutOfMemoryError e)
			{
				Console.writeLine(StringUtils.format(
					"Allocated stream collection of integer with {0} elements", 
					new Object[]{length}));
			}
		}

		// Reached when the allocator refuses or the heap array throws OutOfMemoryError.
		return this.allocateStreamInts((long)length);
	}
    
    private CodecInfo allocateStreamInts(long length)
    {
        verifyNotDisposed();
        if (this.streamContainer == null)
        {
            // create temp file already opened.
            this.streamContainer =  new cachedSlot1(PathUtils.getTemporaryPath(), true).getStreamContainer();
        }

        Stream2 stream = this.streamContainer.getBaseStream();
        long index = stream.getLength();
        stream.setPosition(index);

        // Same append-at-end pattern; the long length is cast to int for RasterImageHolder.
        return new RasterImageHolder((int)length, stream, index);
    }

    public final FloatPixelBuffer allocateFloatCollection(final long size)
    {
        return this.allocateFloatCollection(size, false);
    }
    
    public final FloatPixelBuffer allocateFloatCollection(final long size, final boolean writeBack)
    {    	
        return this.allocateFloatCollection(size, writeBack, 0.0F);
    }
    
    public final FloatPixelBuffer allocateFloatCollection(final long size, final boolean writeBack, final float defaultValue)
    {
		// Builds a FloatPixelBuffer inside registerBuffer with the float default boxed.
		BufferFactory<Float> bf = new BufferFactory<Float>() {
			public Block2<Float> create() {
				return new FloatPixelBuffer(Guid2.create(), MemoryManager.this, size, writeBack, Float.valueOf(defaultValue));	
			}
		};
		
        return (FloatPixelBuffer)this.registerBuffer(bf);
    }
    
    public final FloatPixelBuffer allocateFloatRegion(Rectangle2 region)
    {
        return this.allocateFloatRegion(region, false);
    }
    
    public final FloatPixelBuffer allocateFloatRegion(Rectangle2 region, boolean writeBack)
    {
        return this.allocateFloatRegion(region, writeBack, Float.valueOf(0.0F));
    }
    
    public final FloatPixelBuffer allocateFloatRegion(final Rectangle2 region, final boolean writeBack, final Float defaultValue)
    {
    	BufferFactory<Float> bf = new BufferFactory<Float>() {
			public FloatPixelBuffer createBuffer() {
				return new FloatPixelBuffer(Guid2.create(), MemoryManager.this, region, writeBack, defaultValue);
			}
			@Override
			public Block2<Float> create() {
				return createBuffer();
			}
		};
		
		return (FloatPixelBuffer)this.registerBuffer(bf);
    }
    
    public final FloatArrayAccess allocateFloatArray(int size)
    {
        if (this.isLimited())
        {
            return this.allocateStreamFloats((long)size);
        }

        // Same pre-check as allocateIntArray: 4 bytes per float, computed as a long.
        if (AllocatorFactory.getAllocator(0).canAllocate(4 * (long)size))
        {
            try
            {
                // IntBuffer is the type that wraps the float array here.
                return new IntBuffer(new float[size]);
            }
            catch (OutOfMemoryError e)
            {
                Console.writeLine(StringUtils.format(
                    "Allocated stream collection of float with {0} elements", 
                    new Object[]{size}));
            }
        }

        return this.allocateStreamFloats((long)size);
    }
    
    private FloatArrayAccess allocateStreamFloats(long size)
    {
        this.verifyNotDisposed();
        if (this.streamContainer == null)
        {
            // create temp file already opened.
            this.streamContainer =  new cachedSlot1(PathUtils.getTemporaryPath(), true).getStreamContainer();
            // This happens only when the container is first created by this method; the stream
            // length read below is taken afterwards.
            streamContainer.setLength(size);
        }

        Stream2 stream = this.streamContainer.getBaseStream();
        long index = stream.getLength();
        stream.setPosition(index);

        return new FloatStreamCollection((int)size, stream, index);
    }

	public final ByteRasterBuffer copyByteCollection(ByteRasterBuffer bytes)
    {
        // Copies the whole source, starting at index 0.
        return this.copyByteCollection(bytes, 0, bytes.getLength());
    }
    
    public final ByteRasterBuffer copyByteCollection(ByteRasterBuffer source, long startIndex, long length)
    {
        // Arguments are checked in this order: null source, negative offset, negative count.
        if (source == null)
        {
            throw new ArgumentNullException(COLLECTION_PARAM, NULL_SOURCE_MESSAGE); 
        }

        if (startIndex < 0)
        {
            throw new ArgumentOutOfRangeException(OFFSET_PARAM, OFFSET_BOUND_MESSAGE); 
        }

        if (length < 0)
        {
            throw new ArgumentOutOfRangeException(COUNT_PARAM, NEGATIVE_COUNT_MESSAGE); 
        }

        // Byte arrays are indexed by int, so more than Integer.MAX_VALUE bytes goes to the stream
        // even without a limit. For example, a length of 3,000,000,000 is copied to the stream.
        if (this.isLimited() || length > Integer.MAX_VALUE)
        {
            return this.copyToStream(source, startIndex, length);
        }

        try
        {
            ByteArrayBuffer buffer = new ByteArrayBuffer(new byte[(int)length]);

            // Copies length bytes starting at startIndex into the start of the new array buffer.
            BytePixelBuffer.copyBuffer(source, startIndex, buffer, 0L, length);

            return buffer;
        }
        catch (NegativeArraySizeException e)
        {
            Console.writeLine(StringUtils.format(
                "Allocated stream collection of byte with {0} elements (copying)", 
                new Object[]{source.getLength()}));
            return this.copyToStream(source, startIndex, length);
        }
        catch (OutOfMemoryError e)
        {
            Console.writeLine(StringUtils.format(
                "Allocated stream collection of byte with {0} elements (copying)", 
                new Object[]{source.getLength()}));
            return this.copyToStream(source, startIndex, length);
        }
    }

    private ByteRasterBuffer copyToStream(ByteRasterBuffer source, long startIndex, long length)
    {
        this.verifyNotDisposed();
        if (this.streamContainer == null)
        {
            // create temp file already opened.
            this.streamContainer =  new cachedSlot1(PathUtils.getTemporaryPath(), true).getStreamContainer();
        }

        Stream2 stream = this.streamContainer.getBaseStream();
        long index = stream.getLength();
        stream.setPosition(index);

        // The new stream collection is built from source, startIndex and length, starting at
        // offset index in the shared stream.
        return new ByteStreamCollection(source, startIndex, length, stream, index);
    }
    
    public final <T> PixelBuffer<T> copyStreamCollection(final Class cls, PixelBuffer<T> source, int index, int len)
    {
    	// The type check runs before the null and range checks, so a non-value type fails with
    	// NotSupportedException even when source is null.
    	final Class boxed = BoxedTypeMapper.getPrimitiveClass(cls);
    	
        if (!TypeHelper.getTypeInfo(boxed).isValueType())
        {
            throw new NotSupportedException("Only value types are supported."); //$NON-NLS-1$
        }

        if (source == null)
        {
            throw new ArgumentNullException(COLLECTION_PARAM, NULL_SOURCE_MESSAGE); 
        }

        if (index < 0)
        {
            throw new ArgumentOutOfRangeException(OFFSET_PARAM, OFFSET_BOUND_MESSAGE); 
        }

        if (len < 0)
        {
            throw new ArgumentOutOfRangeException(COUNT_PARAM, NEGATIVE_COUNT_MESSAGE); 
        }

        if (this.isLimited())
        {
            return this.copyToStreamCollection(boxed, source, index, len);
        }

        try
        {
            // Heap wrapper of len elements; the slice is copied into its start. If
            // OutOfMemoryError is thrown, the error is logged and the stream path follows.
            PixelBuffer<T> buffer = ByteBufferWrapper.create(boxed, len);
            BufferUtils.copyBuffer(source, index, buffer, 0L, len);

            return buffer;
        }
        catch (OutOfMemoryError e)
        {
            Console.writeLine(StringUtils.format(
                "Allocated stream collection of {0} with {1} elements (copying)", 
                new Object[]{boxed.getName(), source.getLength()}));
        }

        return this.copyToStreamCollection(boxed, source, index, len);
    }
    
    public final ShortRasterBuffer allocateShortCollection(final long size)
    {
        return this.allocateShortCollection(size, false);
    }
    
    public final ShortRasterBuffer allocateShortCollection(final long size, final boolean writeBack)
    {
        return this.allocateShortCollection(size, writeBack, (short) 0);
    }
    
    public final ShortRasterBuffer allocateShortCollection(final long size, final boolean writeBack, final short defaultValue)
    {
    	// Short buffers use the same register-and-rebalance path as the other typed buffers.
    	BufferFactory<Short> bf = new BufferFactory<Short>() {
			public ShortRasterBuffer createBuffer() {
				return new ShortRasterBuffer(Guid2.create(), MemoryManager.this, size, writeBack, Short.valueOf(defaultValue));
			}
			@Override
			public Block2<Short> create() {
				return createBuffer();
			}
		};
		
		return (ShortRasterBuffer)this.registerBuffer(bf);
    }
    
    public final ShortRasterBuffer allocateShortRegion(Rectangle2 bounds)
    {
        // Passes bounds.Clone() rather than the caller's instance; the three-argument overload
        // also receives a Clone() of it.
        return this.allocateShortRegion(bounds.Clone(), false);
    }
    
    public final ShortRasterBuffer allocateShortRegion(Rectangle2 bounds, boolean writeBack)
    {
        return this.allocateShortRegion(bounds.Clone(), writeBack, (short) 0);
    }
    
    public final ShortRasterBuffer allocateShortRegion(final Rectangle2 bounds, final boolean writeBack, final short defaultValue)
    {
    	BufferFactory<Short> bf = new BufferFactory<Short>() {
			public ShortRasterBuffer createBuffer() {
				return new ShortRasterBuffer(Guid2.create(), MemoryManager.this, bounds, writeBack, Short.valueOf(defaultValue));
			}
			@Override
			public Block2<Short> create() {
				return createBuffer();
			}
		};
		
		return (ShortRasterBuffer)this.registerBuffer(bf);
    }
    
    public final ChannelWriter copyShortCollection(ChannelWriter bytes)
    {
        // The source length is cast to int; the int-based overload below takes over.
        return this.copyShortCollection(bytes, 0, (int) bytes.getLength());
    }
    
    public final ChannelWriter copyShortCollection(ChannelWriter source, int startIndex, int length)
    {
        if (source == null)
        {
            throw new ArgumentNullException(COLLECTION_PARAM, NULL_SOURCE_MESSAGE); 
        }

        if (startIndex < 0)
        {
            throw new ArgumentOutOfRangeException(OFFSET_PARAM, OFFSET_BOUND_MESSAGE); 
        }

        if (length < 0)
        {
            throw new ArgumentOutOfRangeException(COUNT_PARAM, NEGATIVE_COUNT_MESSAGE); 
        }

        if (this.isLimited())
        {
            return this.copyShortsToStream(source, startIndex, length);
        }

        try
        {
            // ShortRasterSource over a new short array; copyBuffer fills it from startIndex.
            ShortRasterSource buffer = new ShortRasterSource(new short[length]);

            ShortRasterBuffer.copyBuffer(source, startIndex, buffer, 0L, length);

            return buffer;
        }
        catch (OutOfMemoryError e)
        {
            Console.writeLine(StringUtils.format(
                "Allocated stream collection of short with {0} elements (copying)", 
                new Object[]{source.getLength()}));
        }

        return this.copyShortsToStream(source, startIndex, length);
    }

    private ChannelWriter copyShortsToStream(ChannelWriter source, int startIndex, int length)
    {
        this.verifyNotDisposed();
        if (this.streamContainer == null)
        {
            // create temp file already opened.
            this.streamContainer =  new cachedSlot1(PathUtils.getTemporaryPath(), true).getStreamContainer();
        }

        Stream2 stream = this.streamContainer.getBaseStream();
        long index = stream.getLength();
        stream.setPosition(index);

        // RawDataSettings2 is constructed over the source slice at offset index in the shared
        // stream.
        return new RawDataSettings2(source, startIndex, length, stream, index);
    }

    /**
     * Static, so no scope limit applies. A heap array is tried first, with length cast to int, and
     * only OutOfMemoryError switches to a DoubleArray that is marked dirty.
     */
    public static DoubleArrayAccess allocateDoubleArray(long length)
    {
        try
        {
            return new DoubleBuffer(new double[(int)length]);
        }
        catch (OutOfMemoryError e)
        {
            DoubleArray arr = new DoubleArray(length);
            arr.setDirty(true);
            return arr;
        }
    }
    
    public static DoubleArrayAccess allocateDoubleArray(long length, double fillWith)
    {
        try
        {
            double[] items = new double[(int)length];
            // Java zero-fills new arrays, so the fill is needed only for a non-zero value.
            if (fillWith != 0)
            {
            	Arrays.fill(items, fillWith);
            }

            return new DoubleBuffer(items);
        }
        catch (OutOfMemoryError e)
        {
            // The fallback receives the fill value boxed and is marked dirty, like the
            // one-argument variant.
            DoubleArray arr = new DoubleArray(length, Double.valueOf(fillWith));
            arr.setDirty(true);
            return arr;
        }
    }
    
    public final <T> long fitCountToMemory(Class<T> cls, long expensionCount, Object owner)
    {        
        // This call reserves a processor share on first use. A result of 0 means there is no
        // effective limit, and the requested count is returned unchanged.
        long availableMemory = getProcessorMemory(owner);

        if (availableMemory == 0)
        {
            return expensionCount;
        }

        int sizeOfElement = TypeSizes.sizeOf(TypeHelper.toRuntimeType(cls));
        long newArraySize = expensionCount;
        // Halves the count until it fits. With 1,000,000 bytes available, 4-byte elements and a
        // request of 1,000,000: 4,000,000 bytes > 1,000,000, so 500,000; 2,000,000 > 1,000,000, so
        // 250,000; 1,000,000 is not greater, so 250,000 is returned.
        while ((newArraySize * sizeOfElement) > availableMemory)
        {
            if (newArraySize <= 1)
            {
                // Not even one element fits, so the reservation is given back and 0 is returned.
                this.releaseProcessorMemory(owner);
                return 0;
            }

            newArraySize /= 2;
        }

        return newArraySize;
    }
    
    public Rectangle2 fitRegionToMemory(Class<?> cls, Rectangle2 region, Object owner)
    {        
        // Element size comes from TypeSizes for the runtime type of cls.
        int sizeOfElement = TypeSizes.sizeOf(TypeHelper.toRuntimeType(cls));

        return this.fitRegionToMemory(sizeOfElement, region, owner);
    }
    
    public Rectangle2 fitRegionToMemory(int sizeOfElement, Rectangle2 region, Object owner)
    {        
        // With no effective limit this returns 0, and the region comes back untouched.
        long availableMemory = getProcessorMemory(owner);

        if (availableMemory == 0)
        {
            return region;
        }
        
        int width = region.getWidth();
        int height = region.getHeight();

        // Height is halved first, down to 1, and only then width; the long cast keeps the product
        // from overflowing. For example, 1000x1000 with 4-byte elements and 1,000,000 bytes:
        // 4,000,000, then 2,000,000 at height 500, then 1,000,000 at height 250, which fits, so
        // 1000x250 is returned.
        while ((long)width * height * sizeOfElement > availableMemory)
        {
            if (height > 1)
            {
                height /= 2;
                continue;
            }

            if (width > 1)
            {
                width /= 2;
                continue;
            }
            
			// Even 1x1 exceeds the share, so the reservation is released and an empty rectangle is
			// returned.
			this.releaseProcessorMemory(owner);
			return Rectangle2.getEmpty();
        }

        // The original left and top are kept; only the size shrinks.
        return new Rectangle2(region.getLeft(), region.getTop(), width, height);
    }
    
    public final long getProcessorMemory(Object memoryProcessor)
    {
        if (memoryProcessor == null)
        {
            throw new ArgumentNullException("memoryProcessor"); //$NON-NLS-1$
        }

        // Unlimited scopes reserve nothing, and callers treat 0 as "no constraint".
        if (this.getEffectiveMemoryLimit() <= 0)
        {
            return 0;
        }

        synchronized (root)
        {
            // Repeated calls for the same processor return its current share without rebalancing.
            RasterBufferBase buffer = this.processorBuffers.peek(memoryProcessor);
            if (buffer != null)
            {
                return buffer.getLength();
            }

            // The first request registers a placeholder buffer; the rebalance below writes this
            // processor's share into its length.
            buffer = new EmptyRasterBuffer(Guid2.create(), this);

            this.processorBuffers.add(memoryProcessor, buffer);

            try
            {
                root.rebalance();
                return buffer.getLength();
            }
            catch (OutOfMemoryException e)
            {
                // If rebalancing throws OutOfMemoryException, the placeholder is disposed before
                // the exception is rethrown.
                buffer.dispose();
                throw e;
            }
        }
    }
    
    public final void releaseProcessorMemory(Object memoryProcessor)
    {
        if (memoryProcessor == null)
        {
            throw new ArgumentNullException("memoryProcessor"); //$NON-NLS-1$
        }

        synchronized (root)
        {
            // Releasing a processor that holds no reservation does nothing.
            if (!this.processorBuffers.containsKey(memoryProcessor))
            {
                return;
            }

            this.processorBuffers.remove(memoryProcessor);
            // The nested lock on root is already held by this thread; Java monitors are reentrant.
            synchronized (root)
            {
                root.rebalance();
            }        
        }
    }
    
    public final int getEffectiveMemoryLimit()
    {
        // Root's own limit is final. Below root the limits combine upward. For example, parent 512
        // and own 0 give 512; parent 512 and own 256 give 256; root 0 and own 128 give 128.
        if (this.parent == null)
        {
            return this.memoryLimit;
        }

        return MemoryManager.combineLimits(this.parent.getEffectiveMemoryLimit(), this.memoryLimit);
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();

        // Also embedded in the exception messages thrown by findBalancedLimit and redistribute.
        sb.append(StringUtils.format(
                "Scope memory limit: {0} Mb, number of own buffers: {1}",  
                new Object[]{this.getEffectiveMemoryLimit(), this.ownBuffers.liveCount()}));

        Iterator<MemoryManager> iterator = this.childScopes.values().iterator();
        try
        {
        	while(iterator.hasNext()){
                 MemoryManager manager = iterator.next();
                 // Disposed children are left out of the description.
                 if (!manager.getDisposed())
                 {
                     sb.append("\n\t").append(manager);
                 }
            }
        }
        finally
        {
            // The child-scope iterators are disposed if they implement Disposable, even when the
            // loop throws; the same cleanup follows every iteration of the weak maps below.
            if (TypeHelper.isInstanceOf(iterator, Disposable.class))
            {
                ((Disposable)iterator).dispose();
            } 
        }        

        return sb.toString();
    }
    
    public final boolean releaseOwnedBy(Guid2 guid)
    {
        synchronized (root)
        {
            // First looks among own buffers; when one is removed, the tree is rebalanced.
            if (this.ownBuffers.remove(guid))
            {
                root.rebalance();
                return true;
            }

            Object processor = null;
            // Then it looks among the processor placeholders, comparing each placeholder's
            // resource guid.
            for (Map.Entry pair : this.processorBuffers)
            {
                if (((RasterBufferBase) pair.getValue()).getResources().equals(guid))
                {
                    processor = pair.getKey();
                    break;
                }
            }

            if (processor != null)
            {
                // On this path the removal result is returned directly, with no rebalance call.
                return this.processorBuffers.remove(processor);
            }

            // Finally it recurses into the children; the first child that reports a removal
            // triggers a rebalance.
            for (MemoryManager manager : this.childScopes.values())
            {
                if (!manager.releaseOwnedBy(guid))
                {
                    continue;
                }

                root.rebalance();
                return true;
            }
        }

        return false;
    }
    
    public final void collectIfLowMemory()
    {
    	java.lang.Runtime rt = java.lang.Runtime.getRuntime();
        // Free is the heap headroom still available: maximum minus committed plus the unused part
        // of the committed heap. For example, max 1000 MB, total 800 MB and free 100 MB give 300
        // MB, a ratio of 0.3, which is not below 0.3, so no collection runs.
        double free = rt.maxMemory() - rt.totalMemory() + rt.freeMemory();
        double ratio = (double)free / rt.maxMemory();
        // Collection is requested only for scopes that have an effective limit.
        if (ratio < 0.3 && this.getEffectiveMemoryLimit() > 0)
        {
            GarbageCollector.collectGarbage();
        }
    }
    
    @Override
    protected void releaseManagedResources()
    {
        // Closes the temp-file container first, then disposes child scopes and own buffers, and
        // only then runs the base class release.
        if (this.streamContainer != null)
        {
            this.streamContainer.dispose();
        }
        
        Iterator<MemoryManager> iterator = this.childScopes.values().iterator();
        try
        {
            while(iterator.hasNext()){
                iterator.next().dispose();
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(iterator, Disposable.class))
            {
                ((Disposable)iterator).dispose();
            } 
        } 
        
        Iterator<RasterBufferBase> iterator1 = this.ownBuffers.values().iterator();
        try
        {
            while(iterator1.hasNext()){
            	iterator1.next().dispose();
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(iterator1, Disposable.class))
            {
                ((Disposable)iterator1).dispose();
            } 
        } 

        super.releaseManagedResources();
    }
    
    @Override
    protected void releaseUnmanagedResources()
    {
        // Root is recognized by its key and is never detached or emptied.
        if (this.key.equals(root.key))
        {
            // The root scope is never released.
            return;
        }
        
        // Only the first caller to flip the flag detaches from the parent and releases the
        // buffers.
        if (this.disposing.getAndSet(ONE) == ZERO)
        {
            // removeChild rebalances the tree once this scope has been removed.
            this.parent.removeChild(this);
            this.releaseAllBuffers();
        }

        super.releaseUnmanagedResources();
    }

    private <T> Block2<T> registerBuffer(BufferFactory<T> factory)
    {
        Block2<T> result;
        // Creation, registration and rebalancing run as one step under the root lock, so no
        // rebalance can observe a buffer that was created but not yet registered.
        synchronized (root)
        {
            result = factory.create();

            // The key is the buffer's resource guid, the same key releaseOwnedBy searches for.
            this.ownBuffers.put(result.getResources(), result);

            try
            {
                root.rebalance();
            }
            catch (OutOfMemoryError e)
            {
                // If rebalancing throws OutOfMemoryError, the new buffer is disposed before the
                // error is rethrown.
                result.dispose();
                throw e;
            }
        }

        return result;
    }

    private void removeChild(MemoryManager child)
    {
        synchronized (root)
        {
            this.childScopes.remove(child.key);
            root.rebalance();
        }
    }

    private void releaseAllBuffers()
    {
        synchronized (root)
        {
            // Disposes each own buffer, then empties the children recursively, then clears both
            // maps; all of this runs under the root lock.
            for (RasterBufferBase buffer : this.ownBuffers.values())
            {
                this.ownBuffers.remove(buffer.getResources());
                buffer.dispose();
            }
            
            this.ownBuffers.clear();

            for (MemoryManager memoryManager : this.childScopes.values())
            {
                memoryManager.releaseAllBuffers();
            }

            this.childScopes.clear();
        }
    }

    /**
     * Sums the memory of own buffers and of all child scopes
     * when every buffer is capped at the given limit.
     */
    private double estimateChildMemory(double limit, int limitInMegabytes)
    {
        double total = 0.0;
        // Counts this scope once, as min(scope limit in bytes, candidate cap), whenever it holds
        // any buffer or reservation, no matter how many it holds. For example, a 64 MB scope limit
        // and a candidate of 100 MB in bytes give 67,108,864.
        if (this.getBufferCount() > 0)
        {
            total = ExtendedMath.min(megabytesToBytes(limitInMegabytes), limit);
        }

        Iterator<MemoryManager> iterator = this.childScopes.values().iterator();
        try
        {
            while (iterator.hasNext())
            {
                MemoryManager manager = iterator.next();
                // Each child is evaluated under its own limit combined with the inherited one. For
                // example, inherited 256 and child 128 give 128, while inherited 256 and child 0
                // keep 256.
                total += manager.estimateChildMemory(limit, combineLimits(limitInMegabytes, manager.memoryLimit));
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(iterator, Disposable.class))
            {
                ((Disposable)iterator).dispose();
            }
        }

        return total;
    }

    /**
     * Sums the sizes of own buffers, each capped at the given limit;
     * a buffer of unknown (negative) size counts as the whole limit.
     */
    private double estimateOwnMemory(double limit)
    {
        double total = 0.0;
        Iterator<RasterBufferBase> iterator = this.ownBuffers.values().iterator();
        try
        {
            while (iterator.hasNext())
            {
                // Example: with a limit of 20 and buffer lengths 10, 50 and -1, the total is 10 +
                // 20 + 20 = 50.
                long size = iterator.next().getLength();
                if (size < 0)
                {
                    total += limit;
                    continue;
                }

                total += ExtendedMath.min(size, limit);
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(iterator, Disposable.class))
            {
                ((Disposable)iterator).dispose();
            }
        }

        return total;
    }

    private void applyMemoryLimit(long limit)
    {
        // Tightens the byte limit passed in by this scope's own megabyte limit, again treating
        // non-positive values as unlimited.
        long effectiveLimit = combineLimits(limit, megabytesToBytes(this.memoryLimit));
        if (this.getBufferCount() > 0)
        {
            // Only scopes with buffers or reservations get a cap; the balanced value is converted
            // by TypeHelper.toLong before it is written into every buffer's length.
            this.setBufferLimits(TypeHelper.toLong(this.findBalancedLimit(effectiveLimit), 14));
        }

        Iterator<MemoryManager> iterator = this.childScopes.values().iterator();
        try
        {
            while (iterator.hasNext())
            {
                // Children receive the already-tightened byte limit and tighten it further with
                // their own limit.
                iterator.next().applyMemoryLimit(effectiveLimit);
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(iterator, Disposable.class))
            {
                ((Disposable)iterator).dispose();
            }
        }
    }

    private double findBalancedLimit(final long memLimitInBlocks)
    {
        // Searches for the cap at which the capped sum of own buffer lengths matches the byte
        // limit that applyMemoryLimit passes in under this parameter name.
        double result = RootFinder.findRoot(
            new RootFinder.RealFunction() {
				@Override
				public double evaluate(double x) {
					return MemoryManager.this.estimateOwnMemory(x);
				}
            }, 
            10, 
            memLimitInBlocks,
            memLimitInBlocks, 
            10);
        
        if (DoubleUtils.isNaN(result))
        {
            // No root found: fall back to the limit itself and verify it.
            result = memLimitInBlocks;

            if (this.estimateOwnMemory(result) > memLimitInBlocks)
            {
                throw new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Exception(
                    StringUtils.format(
                        "Error in the redistribution of memory between buffers.\nDesired limit value: {0} Mb;\nMemMgr scope:\n{1}", 
                        new Object[]{memLimitInBlocks, this}));
            }
        }

        return result;
    }
    
    private void rebalance()
    {
        // Always called on root, so the inherited limit starts at 0 (unlimited) and every scope is
        // visited.
        this.redistribute(0);
    }
    
    private void redistribute(final int inheritedLimit)
    {
        // A one-element array so the anonymous function below can read it. For example, own limit
        // 0 and inherited 256 give 256.
        final int[] selfLimit = {combineLimits(this.memoryLimit, inheritedLimit)};

        // An unlimited scope, or one with nothing registered, writes 0 into its buffers' lengths
        // and passes its combined limit down. This is how a 128 MB child under an unlimited root
        // still gets capped.
        if (selfLimit[0] <= 0 || this.getBufferCount() == 0)
        {
            this.setBufferLimits(0);
            Iterator<MemoryManager> iterator = this.childScopes.values().iterator();
            try
            {
                while (iterator.hasNext())
                {
                    // In this branch each child is redistributed on its own; in the limited branch
                    // below, applyMemoryLimit reaches the children instead.
                    iterator.next().redistribute(selfLimit[0]);
                }
            }
            finally
            {
                if (TypeHelper.isInstanceOf(iterator, Disposable.class))
                {
                    ((Disposable)iterator).dispose();
                }
            }

            return;
        }

        // Find the per-buffer limit for which the estimated memory
        // of this scope and its children fits into the scope limit.
        final long memLimit = megabytesToBytes(selfLimit[0]);
        // Finds the per-buffer cap at which estimateChildMemory for this scope and its subtree
        // equals the scope limit in bytes.
        double desiredLimit = RootFinder.findRoot(
            new RootFinder.RealFunction()
            {
                @Override
                public double evaluate(double x)
                {
                    return MemoryManager.this.estimateChildMemory(x, selfLimit[0]);
                }
            }, 
            10, 
            megabytesToBytes(BLOCK_SIZE), 
            memLimit, 
            10);
        
        if (DoubleUtils.isNaN(desiredLimit))
        {
            // No root found: fall back to a fixed limit and verify it.
            desiredLimit = megabytesToBytes(BLOCK_SIZE);

            if (this.estimateChildMemory(desiredLimit, selfLimit[0]) > memLimit)
            {
                throw new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Exception(
                    StringUtils.format(
                        "Error in the redistribution of memory.\nDesired limit value: {0} Mb;\nMemMgr scope:\n{1}", 
                        new Object[]{selfLimit[0], this}));
            }
        }

        // Writes caps into this scope and recursively into all its children, each limited by the
        // byte value computed here.
        this.applyMemoryLimit(TypeHelper.toLong(desiredLimit, 14));

        // Purges collected weak entries after each limited rebalance.
        this.clearCaches();    
     }
    
    private void setBufferLimits(long value)
    {
        // Disposed buffers are skipped. Processor placeholders receive the same value, which is
        // what getProcessorMemory later reads back through getLength.
        for (RasterBufferBase buffer : this.ownBuffers.values())
        {
            if (!buffer.getDisposed())
            {
                buffer.setLength(value);
            }
        }

        for (RasterBufferBase buffer : this.processorBuffers.getValues())
        {
            if (!buffer.getDisposed())
            {
                buffer.setLength(value);
            }
        }
    }
    
    private void clearCaches()
    {
        this.ownBuffers.removeDeadEntries();
        this.childScopes.removeDeadEntries();
    }
    
    private <T> PixelBuffer<T> createStreamCollection(Class<T> cls, int size, T defaultValue)
    {
        this.verifyNotDisposed();
        if (this.streamContainer == null)
        {
            // create temp file already opened.
            this.streamContainer = new cachedSlot1(PathUtils.getTemporaryPath(), true).getStreamContainer();
        }

        Stream2 stream = this.streamContainer.getBaseStream();
        long index = stream.getLength();
        stream.setPosition(index);

        // Starts a fixed-size collection of size elements filled with defaultValue, at offset
        // index of the shared stream.
        return new FixedSizeCollection<T>(cls, size, defaultValue, stream, index);
    }
    
    private <T> PixelBuffer<T> copyToStreamCollection(Class<T> cls, PixelBuffer<T> source, int index, int len)
    {
        this.verifyNotDisposed();
        if (this.streamContainer == null)
        {
            // create temp file already opened.
            this.streamContainer = new cachedSlot1(PathUtils.getTemporaryPath(), true).getStreamContainer();
        }

        Stream2 stream = this.streamContainer.getBaseStream();
        long streamIndex = stream.getLength();
        stream.setPosition(streamIndex);

        // Builds the collection from the source slice [index, index + len) at the end of the
        // shared stream.
        return new FixedSizeCollection<T>(cls, source, index, len, stream, streamIndex);
    }
    
    private void notifyMemoryChanged()
    {        
        DeferredAction<CacheEvent> handler = this.changeHandler;
        if (handler != null)
        {
            // Reports this scope's effective limit, which combines the limits of all its
            // ancestors, so each descendant sends its own value.
            handler.execute(this, new CacheEvent(this.getEffectiveMemoryLimit()));
        }

        Iterator<MemoryManager> iterator = this.childScopes.values().iterator();
        try
        {
            while(iterator.hasNext())
            {
                // Children are notified because a parent's limit change can alter their effective
                // limits.
                iterator.next().notifyMemoryChanged();
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(iterator, Disposable.class))
            {
                ((Disposable)iterator).dispose();
            } 
        }        
    }

    /**
     * Fans one notification out to every registered listener, holding the same list the manager
     * adds to and removes from.
     */
    static class ChangeForwarder extends DeferredAction<CacheEvent>
    {
        final List<WeakReference<DeferredAction<CacheEvent>>> listeners;
    	
    	ChangeForwarder(final List<WeakReference<DeferredAction<CacheEvent>>> listeners)
    	{
    		this.listeners = listeners;
    	}
        
        @Override
        public void execute(Object sender, CacheEvent notification)
        {
            // Iterates under the list's monitor, the same lock addListener and removeListener
            // take.
            synchronized (this.listeners)
            {
	        	for(WeakReference<DeferredAction<CacheEvent>> reference:this.listeners)
	            {
	                DeferredAction<CacheEvent> listener = reference.get();
	                // Entries whose listener has been collected are skipped rather than removed.
	                if (listener != null)
	                {
	                    listener.execute(sender, notification);
	                }
	            }
            }
        }    
    }

}
