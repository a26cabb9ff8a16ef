/*
 * Allocates numeric and object buffers and spreads a megabyte memory limit across a tree of scopes
 * that descends from a single root. Each scope multiplies its own limit into its parent's. It owns
 * the buffers it creates and the regions it reserves for processor objects, and it reads and
 * changes them only while holding a lock on the root scope. After a buffer, reservation, child or
 * limit changes, the root reruns recalculateLimits. That pass solves for a bytes-per-megabyte
 * factor that makes the weighted demand of the buffers match the limit, then pushes cursor values
 * down the tree. When a limit is set, or a managed array cannot be allocated, the array helpers
 * fall back to collections stored at the end of a temporary file stream owned by the scope.
 */
package com.belvovio.editor.internal.memory;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.DisposableObject;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.e.system.exceptions.OutOfMemoryException;
import com.belvovio.editor.internal.c.a.i.internal.arrays.BoundedRegion;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteBuffer2;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteSource;
import com.belvovio.editor.internal.c.a.i.internal.arrays.CodecInfo;
import com.belvovio.editor.internal.c.a.i.internal.arrays.FloatMemoryBuffer;
import com.belvovio.editor.internal.c.a.i.internal.arrays.GenericBuffer;
import com.belvovio.editor.internal.vendor.dotnet.runtime.internal.arrays.DoubleAccess;
import com.belvovio.editor.internal.c.a.i.internal.arrays.IElementAccess;
import com.belvovio.editor.internal.c.a.i.internal.arrays.BandKind;
import com.belvovio.editor.internal.c.a.i.internal.arrays.IntMemoryBuffer;
import com.belvovio.editor.internal.c.a.i.internal.arrays.LongMemoryBuffer;
import com.belvovio.editor.internal.vendor.api.imaging.internal.arrays.ManagedRegion;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ShortMemoryBuffer;
import com.belvovio.editor.internal.c.a.i.internal.arrays.StreamArray;
import com.belvovio.editor.internal.c.a.i.internal.arrays.StreamByteArray;
import com.belvovio.editor.internal.c.a.i.internal.arrays.StreamFloatCollection;
import com.belvovio.editor.internal.c.a.i.internal.arrays.StreamIntCollection;
import com.belvovio.editor.internal.c.a.i.internal.arrays.StreamShortList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.i.internal.core.Console;
import com.belvovio.editor.internal.c.a.i.internal.core.DoubleParser;
import com.belvovio.editor.internal.c.a.i.internal.core.EventHandler2;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.arrays2.DoubleArray;
import com.belvovio.editor.internal.core.api.imaging.internal.storage.StorageMode;
import com.belvovio.editor.internal.c.a.i.internal.buffers.ByteArrayBuffer;
import com.belvovio.editor.internal.vendor.api.imaging.internal.managed.DoubleArrayBuffer;
import com.belvovio.editor.internal.vendor.api.imaging.internal.managed.FloatArrayBuffer;
import com.belvovio.editor.internal.vendor.dotnet.runtime.internal.arraylike.IArrayLike;
import com.belvovio.editor.internal.vendor.api.imaging.internal.managed.ManagedArrays;
import com.belvovio.editor.internal.support.internal.PathHelper;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ArrayLikes;
import com.belvovio.editor.internal.raster.buffers.IntArrayBuffer;
import com.belvovio.editor.internal.raster.buffers.ShortArrayBuffer;
import com.belvovio.editor.internal.c.a.i.internal.solvers.BrentRootFinder;
import com.belvovio.editor.internal.bundled.lib.runtime.internal.threading.ElementSize;
import com.belvovio.editor.internal.bundled.lib.runtime.internal.threading.ObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.GC;
import com.belvovio.editor.internal.c.a.i.internal.resample.MemoryAllocator;
import com.belvovio.editor.internal.shaded.lib.imaging.internal.lang.TypeUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.sources.FileCreateSource;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The constructor is private, so the only instances are root and the scopes returned by
 * createChildScope. Every scope therefore has root at the top of its parent chain.
 */
public class MemoryManager extends DisposableObject {
    /**
     * Has a null parent, so getMemoryLimit returns its own limit unchanged, and
     * releaseUnmanagedResources returns early for it. Its monitor is the one lock that guards the
     * bookkeeping of every scope and buffer.
     */
    public static final MemoryManager root = new MemoryManager(null);
    private static final int zero = 0;
    private static final int one = 1;
    private static final int blockSize = 65536;
    /**
     * Layout passed by every overload that takes no StorageMode argument.
     */
    private static final StorageMode defaultLayout = StorageMode.FlatArray;
    private final MemoryManager parent;
    /**
     * Child scopes keyed by each child's scopeKey. The limit pass, notifications, disposal and
     * toString all walk this map.
     */
    private final WeakValueMap<Guid2, MemoryManager> childScopes;
    /**
     * Random per instance. It is the key under which the parent stores this scope, and
     * releaseUnmanagedResources compares it to recognise root.
     */
    private final Guid2 scopeKey = Guid2.create();
    /**
     * Buffers made through createBuffer, keyed by their getHandles() value. The getLimit values of
     * these buffers weight the split in computeOwnLimit.
     */
    private final WeakValueMap<Guid2, BoundedRegion> ownBuffers;
    /**
     * One region per processor object passed to reserveMemory. It counts toward getBufferCount and
     * receives cursors, but it adds nothing to computeOwnLimit.
     */
    private final LockedMap<Object, BoundedRegion> sharedBuffers;
    /**
     * Holds 0 until the first releaseUnmanagedResources. getAndSet flips it to 1, so the
     * detach-and-release step runs once even if dispose is reached twice or from two threads.
     */
    private final AtomicInteger disposeState = new AtomicInteger(0);
    private static final String NULL_COLLECTION_MESSAGE = "Source collection is null.";
    public static final String COLLECTION_ARG = "collection";
    private static final String OFFSET_MESSAGE = "offset is less than the lower bound of specified collection.";
    private static final String OFFSET_ARG = "offset";
    public static final String COUNT_ARG = "count";
    private static final String COUNT_MESSAGE = "count is less than zero.";
    /**
     * This scope's factor in megabytes; zero or negative means unset. getMemoryLimit combines it
     * with the limits up the parent chain.
     */
    private int limit;
    /**
     * Created on the first temporary allocation and shared by every later one in this scope. It is
     * disposed in releaseManagedResources.
     */
    private StreamContainer backingStreamContainer;
    /**
     * Fans each limit change out to the registered listeners.
     */
    private final EventHandler2<LimitChangedArgs> notifier;
    /**
     * Each registration is held through a WeakReference. The same list instance is handed to the
     * notifier, and its own monitor guards every access to it.
     */
    private final List<WeakReference<EventHandler2<LimitChangedArgs>>> listeners;
    
    /**
     * The manager argument becomes the parent; only root passes null. The notifier is built over
     * this.listeners itself, so later additions are seen when it invokes.
     */
    private MemoryManager(MemoryManager manager) {
        this.listeners = new ArrayList<>();
        this.parent = manager;
        this.childScopes = new WeakValueMap<>();
        this.ownBuffers = new WeakValueMap<>();
        this.sharedBuffers = new LockedMap<>();
        this.notifier = new NotifyingHandler(this.listeners);
    }
    
    /**
     * Casts to long before multiplying, so 4096 MB yields 4,294,967,296 bytes instead of
     * overflowing int.
     */
    public static long bytesForMegabytes(int megabytes) {
        return (long)megabytes * 1024L * 1024L;
    }
    
    /**
     * A null buffer is ignored, so callers can pass a field that may not have been set.
     */
    public static void releaseBuffer(BoundedRegion buffer) {
        if (buffer != null) {
            buffer.dispose();
        }
    }
    
    /**
     * Treats a non-positive argument as unset and returns the other one. safeMultiply(0, 5) is 5,
     * safeMultiply(5, -1) is 5, and safeMultiply(-1, -5) is max(-5, 0), which is 0. Only two
     * positive values reach MathUtils.multiply, as in safeMultiply(3, 4).
     */
    public static int safeMultiply(int a, int b) {
        if (a <= 0) {
            return MathUtils.max(b, 0);
        }
        if (b <= 0) {
            return a;
        }
        return MathUtils.multiply(a, b);
    }
    
    /**
     * Long version of safeMultiply with the same unset rule. applyLimit uses it so that a scope
     * with no limit passes the factor it received through unchanged.
     */
    public static long safeMultiplyLong(long a, long b) {
        if (a <= 0L) {
            return MathUtils.max(b, 0L);
        }
        if (b <= 0L) {
            return a;
        }
        return MathUtils.multiply(a, b);
    }
    
    /**
     * Synchronises on the manager and on the list. Because only a WeakReference is stored,
     * registering does not keep the listener reachable; the caller must hold it for as long as it
     * should be notified.
     */
    public synchronized void addListener(EventHandler2<LimitChangedArgs> listener) {
        synchronized (this.listeners) {
            this.listeners.add(new WeakReference<EventHandler2<LimitChangedArgs>>(listener));
        }
    }
    
    /**
     * Matches by identity and removes only the first matching reference. Entries whose target has
     * been collected are left in the list.
     */
    public synchronized void removeListener(EventHandler2<LimitChangedArgs> listener) {
        synchronized (this.listeners) {
            WeakReference<EventHandler2<LimitChangedArgs>> wr = null;
            for (WeakReference<EventHandler2<LimitChangedArgs>> r : this.listeners) {
                if (r.get() == listener) {
                    wr = r;
                    break;
                }
            }
            if (wr != null) {
                this.listeners.remove(wr);
            }
        }
    }
    
    /**
     * With an effective limit the bytes always go to the temporary stream. Without one, a plain
     * byte array is tried first and the stream is used only if that array throws OutOfMemoryError.
     * A negative byteCount raises NegativeArraySizeException from the array, which is not caught
     * here.
     */
    public ByteSource allocateByteBuffer(final int byteCount) {
        if (this.hasLimit()) {
            return this.allocateTempByteBuffer(byteCount);
        }
        try {
            final byte[] buffer = new byte[byteCount];
            return new ByteArrayBuffer(buffer);
        }
        catch (OutOfMemoryError e) {
            return this.allocateTempByteBuffer(byteCount);
        }
    }
    
    /**
     * Each temporary region starts at the stream's current length, so it is placed after
     * everything already stored in this scope's file. verifyNotDisposed runs first, so a disposed
     * scope does not create a new container.
     */
    private ByteSource allocateTempByteBuffer(final int byteCount) {
        this.verifyNotDisposed();
        // The container is created lazily from the temp path on first use and is then reused for
        // every temporary collection of this scope.
        if (this.backingStreamContainer == null) {
            this.backingStreamContainer = new FileCreateSource(PathHelper.getTempPath(), true).getStreamContainer();
        }
        final Stream stream = this.backingStreamContainer.getStream();
        final long startIndex = stream.getLength();
        stream.setPosition(startIndex);
        return new StreamByteArray(byteCount, stream, startIndex, (byte)0);
    }
    
    /**
     * Counts stored references, including those whose listener has already been collected.
     */
    public int getListenerCount() {
        return this.listeners.size();
    }
    
    public final int getLimit() {
        return this.limit;
    }
    
    /**
     * The check and the write both run under the root lock, so a concurrent recalculation never
     * sees a half-applied limit.
     */
    public final void setLimit(final int value) {
        synchronized (MemoryManager.root) {
            // A change is applied only if the value differs and one side is positive. Going from 0
            // to -5 is skipped because both mean no limit, while 0 to 512 or 512 to 0 is applied.
            if (value != this.limit && (value > 0 || this.limit > 0)) {
                this.limit = value;
                // Recalculates from root rather than from this scope, because one scope's limit
                // shifts the share left for the buffers in every other scope.
                MemoryManager.root.recalculateLimits();
                // Notifies this scope and then each descendant, since all of their effective
                // limits derive from this one.
                this.notifyLimitChanged();
            }
        }
    }
    
    /**
     * Looks at the effective limit, so a scope with no limit of its own is still limited when an
     * ancestor has one.
     */
    public final boolean hasLimit() {
        return this.getMemoryLimit() > 0;
    }
    
    /**
     * Returns a new list built under the root lock, so the caller can iterate it without holding
     * the lock or touching the map.
     */
    public final List<MemoryManager> getChildScopes() {
        synchronized (MemoryManager.root) {
            final List<MemoryManager> childScopes =
                    new ArrayList<MemoryManager>();
            for (final MemoryManager scope : this.childScopes.values()) {
                childScopes.add(scope);
            }
            return childScopes;
        }
    }
    
    /**
     * Own buffers as reported by countLive plus every shared reservation. recalculateLimitsFrom
     * and applyLimit use a zero count to skip the solver for a scope.
     */
    public final int getBufferCount() {
        synchronized (MemoryManager.root) {
            return this.ownBuffers.countLive() + this.sharedBuffers.size();
        }
    }
    
    /**
     * A new child starts with limit 0. Its effective limit therefore equals the parent's:
     * safeMultiply(256, 0) is 256.
     */
    public final MemoryManager createChildScope() {
        synchronized (MemoryManager.root) {
            final MemoryManager childScope = new MemoryManager(this);
            this.childScopes.put(childScope.scopeKey, childScope);
            return childScope;
        }
    }
    
    /**
     * Unlike the boolean overloads, this overload passes backed as true.
     */
    public final <T> GenericBuffer<T> createObjectCollection(final Class<T> type, final int count, final StorageMode layout) {
        return this.<T>createObjectCollection(type, count, true, layout);
    }
    
    public final <T> GenericBuffer<T> createObjectCollection(final Class<T> type, final int count, final boolean backed) {
        return this.<T>createObjectCollection(type, count, backed, ObjectFactory.getInstance(type), MemoryManager.defaultLayout);
    }
    
    public final <T> GenericBuffer<T> createObjectCollection(final Class<T> type, final int count, final boolean backed, final StorageMode layout) {
        return this.<T>createObjectCollection(type, count, backed, ObjectFactory.getInstance(type), layout);
    }
    
    /**
     * The element class is resolved before entering createBuffer. The creator captures it, and the
     * GenericBuffer is built and registered under the root lock.
     */
    public final <T> GenericBuffer<T> createObjectCollection(final Class<T> type, final int count, final boolean backed, final T defaultValue, final StorageMode layout) {
        final Class t = TypeUtils.resolveElementClass(type);
        return this.<T>createBuffer(new Creator<T>() {
            @Override
            public GenericBuffer<T> create() {
                return new GenericBuffer<T>(t, Guid2.create(), MemoryManager.this, count, backed, defaultValue, layout);
            }
        });
    }
    
    /**
     * Defaults to not backed, a zero fill and the default layout.
     */
    public final ByteBuffer2 createByteCollection(final long length) {
        return this.createByteCollection(length, false, Byte.valueOf((byte)0), MemoryManager.defaultLayout);
    }
    
    /**
     * Passing only a layout makes the buffer backed, unlike the length-only overload.
     */
    public final ByteBuffer2 createByteCollection(final long length, final StorageMode layout) {
        return this.createByteCollection(length, true, Byte.valueOf((byte)0), layout);
    }
    
    public final ByteBuffer2 createByteCollection(final long length, final boolean backed) {
        return this.createByteCollection(length, backed, Byte.valueOf((byte)0), MemoryManager.defaultLayout);
    }
    
    public final ByteBuffer2 createByteCollection(final long length, final boolean backed, final byte defaultValue) {
        return this.createByteCollection(length, backed, Byte.valueOf(defaultValue), MemoryManager.defaultLayout);
    }
    
    /**
     * The creator's build method returns a ByteBuffer2, so the cast of createBuffer's result
     * always holds.
     */
    public final ByteBuffer2 createByteCollection(final long length, final boolean backed, final Byte defaultValue, final StorageMode layout) {
        return (ByteBuffer2)this.createBuffer(new Creator<Byte>() {
            public ByteBuffer2 build() {
                return new ByteBuffer2(Guid2.create(), MemoryManager.this, length, backed, defaultValue, layout);
            }
            
            @Override
            public GenericBuffer<Byte> create() {
                return this.build();
            }
        });
    }
    
    /**
     * Same as the length form, except that the buffer's extent comes from the rectangle.
     */
    public final ByteBuffer2 createByteCollection(final Rectangle rectangle, final boolean backed, final byte defaultValue, final StorageMode layout) {
        return (ByteBuffer2)this.createBuffer(new Creator<Byte>() {
            public ByteBuffer2 build() {
                return new ByteBuffer2(Guid2.create(), MemoryManager.this, rectangle, backed, Byte.valueOf(defaultValue), layout);
            }
            
            @Override
            public GenericBuffer<Byte> create() {
                return this.build();
            }
        });
    }
    
    /**
     * Defaults to not backed and a zero fill.
     */
    public final ByteBuffer2 createByteCollection(final Rectangle rectangle) {
        return this.createByteCollection(rectangle, false);
    }
    
    public final ByteBuffer2 createByteCollection(final Rectangle rectangle, final boolean backed) {
        return this.createByteCollection(rectangle, backed, (byte)0, MemoryManager.defaultLayout);
    }
    
    /**
     * Defaults to not backed, a zero fill and the default layout.
     */
    public final IntMemoryBuffer createIntCollection(final long length) {
        return this.createIntCollection(length, false);
    }
    
    public final IntMemoryBuffer createIntCollection(final long length, final boolean backed) {
        return this.createIntCollection(length, backed, 0, MemoryManager.defaultLayout);
    }
    
    public final IntMemoryBuffer createIntCollection(final long length, final boolean backed, final int defaultValue) {
        return this.createIntCollection(length, backed, defaultValue, MemoryManager.defaultLayout);
    }
    
    public final IntMemoryBuffer createIntCollection(final Rectangle rectangle) {
        return this.createIntCollection(rectangle, false, Integer.valueOf(0), MemoryManager.defaultLayout);
    }
    
    public IntMemoryBuffer createIntCollection(final Rectangle rectangle, final boolean backed) {
        return this.createIntCollection(rectangle, backed, Integer.valueOf(0), MemoryManager.defaultLayout);
    }

    public IntMemoryBuffer createIntCollection(final Rectangle rectangle, final boolean backed, final Integer defaultValue) {
        return this.createIntCollection(rectangle, backed, defaultValue, MemoryManager.defaultLayout);
    }

    /**
     * Registration and the limit pass happen in createBuffer; this method only decides how the
     * IntMemoryBuffer is constructed.
     */
    public IntMemoryBuffer createIntCollection(final Rectangle rectangle, final boolean backed, final Integer defaultValue, final StorageMode layout) {
        return (IntMemoryBuffer)this.createBuffer(new Creator<Integer>() {
            public IntMemoryBuffer build() {
                return new IntMemoryBuffer(Guid2.create(), MemoryManager.this, rectangle, backed, defaultValue, layout);
            }

            @Override
            public GenericBuffer<Integer> create() {
                return this.build();
            }
        });
    }

    /**
     * The int default is boxed inside build, which createBuffer calls under the root lock.
     */
    public final IntMemoryBuffer createIntCollection(final long length, final boolean backed, final int defaultValue, final StorageMode layout) {
        return (IntMemoryBuffer)this.createBuffer(new Creator<Integer>() {
            public IntMemoryBuffer build() {
                return new IntMemoryBuffer(Guid2.create(), MemoryManager.this, length, backed, Integer.valueOf(defaultValue), layout);
            }

            @Override
            public GenericBuffer<Integer> create() {
                return this.build();
            }
        });
    }
    
    /**
     * Defaults to not backed with a zero fill.
     */
    public final LongMemoryBuffer createLongCollection(final long length) {
        return this.createLongCollection(length, false);
    }
    
    public final LongMemoryBuffer createLongCollection(final long length, final boolean backed) {
        return this.createLongCollection(length, backed, 0L, MemoryManager.defaultLayout);
    }
    
    /**
     * Takes an int default and widens it to long before delegating.
     */
    public final LongMemoryBuffer createLongCollection(final long length, final boolean backed, final int defaultValue) {
        return this.createLongCollection(length, backed, (long)defaultValue, MemoryManager.defaultLayout);
    }
    
    public final LongMemoryBuffer createLongCollection(final Rectangle rectangle) {
        return this.createLongCollection(rectangle, false, Long.valueOf(0L), MemoryManager.defaultLayout);
    }
    
    public LongMemoryBuffer createLongCollection(final Rectangle rectangle, final boolean backed) {
        return this.createLongCollection(rectangle, backed, Long.valueOf(0L), MemoryManager.defaultLayout);
    }
    
    public LongMemoryBuffer createLongCollection(final Rectangle rectangle, final boolean backed, final Long defaultValue) {
        return this.createLongCollection(rectangle, backed, defaultValue, MemoryManager.defaultLayout);
    }
    
    /**
     * Rectangle form; the cast holds because build returns a LongMemoryBuffer.
     */
    public LongMemoryBuffer createLongCollection(final Rectangle rectangle, final boolean backed, final Long defaultValue, final StorageMode layout) {
        return (LongMemoryBuffer)this.createBuffer(new Creator<Long>() {
            public LongMemoryBuffer build() {
                return new LongMemoryBuffer(Guid2.create(), MemoryManager.this, rectangle, backed, defaultValue, layout);
            }

            @Override
            public GenericBuffer<Long> create() {
                return this.build();
            }
        });
    }
    
    /**
     * Length form with a primitive long default, boxed when the creator runs.
     */
    public final LongMemoryBuffer createLongCollection(final long length, final boolean backed, final long defaultValue, final StorageMode layout) {
        return (LongMemoryBuffer)this.createBuffer(new Creator<Long>() {
            public LongMemoryBuffer build() {
                return new LongMemoryBuffer(Guid2.create(), MemoryManager.this, length, backed, Long.valueOf(defaultValue), layout);
            }

            @Override
            public GenericBuffer<Long> create() {
                return this.build();
            }
        });
    }
    
    /**
     * Defaults to not backed, with the default taken from ObjectFactory for the type.
     */
    public final <T> GenericBuffer<T> createObjectCollection(final Class<T> type, final Rectangle rectangle) {
        return this.<T>createObjectCollection(type, rectangle, false);
    }
    
    public final <T> GenericBuffer<T> createObjectCollection(final Class<T> type, final Rectangle rectangle, final boolean backed) {
        return this.<T>createObjectCollection(type, rectangle, backed, ObjectFactory.getInstance(type), MemoryManager.defaultLayout);
    }
    
    /**
     * Unlike the count overload, this one resolves the element class inside create, under the root
     * lock.
     */
    public final <T> GenericBuffer<T> createObjectCollection(final Class<T> type, final Rectangle rectangle, final boolean backed, final T defaultValue, final StorageMode layout) {
        return this.<T>createBuffer(new Creator<T>() {
            @Override
            public GenericBuffer<T> create() {
                return new GenericBuffer<T>(TypeUtils.resolveElementClass(type), Guid2.create(), MemoryManager.this, rectangle, backed, defaultValue, layout);
            }
        });
    }
    
    /**
     * Uses the default layout.
     */
    public final <T> GenericBuffer<T> createObjectCollection(final Class<T> type, final Rectangle rectangle, final boolean backed, final T defaultValue) {
        return this.<T>createObjectCollection(type, rectangle, backed, defaultValue, MemoryManager.defaultLayout);
    }
    
    /**
     * Takes the default value from ObjectFactory for the type.
     */
    public final <T> IArrayLike<T> createObjectArray(final Class<T> type, final int length) {
        return this.<T>createObjectArray(type, (long)length, ObjectFactory.getInstance(type));
    }
    
    /**
     * Rejects any resolved type that is not a value type. It then uses the temporary stream when a
     * limit applies, or a managed array from ManagedArrays otherwise, falling back to the stream
     * on OutOfMemoryError. For both kinds of storage the length is narrowed to int.
     */
    public final <T> IArrayLike<T> createObjectArray(final Class<T> iType, final long length, final T defaultValue) {
        final Class type = TypeUtils.resolveElementClass(iType);
        if (!TypeHelper.getTypeInfo(type).isValueType()) {
            throw new NotSupportedException("Only value types are supported.");
        }
        // With a limit, the stream is used directly and no managed array is tried.
        if (this.hasLimit()) {
            return this.createTempObjectCollection(type, (int)length, defaultValue);
        }
        try {
            return ManagedArrays.create(iType, (int)length, defaultValue);
        }
        catch (OutOfMemoryError e) {
            // Logs the type and length to the console before falling back to the stream.
            Console.writeLine(StringHelper.format("Allocated stream collection of {0} with {1} elements", new Object[] { type.getName(), Long.valueOf(length) }));
            return this.createTempObjectCollection(type, (int)length, defaultValue);
        }
    }
    
    /**
     * Same choice as allocateByteBuffer, with an extra canAllocate gate. The byte estimate is
     * computed in long: 600,000,000 ints give 2,400,000,000 bytes, which would overflow int.
     */
    public final BandKind createIntArray(final int length) {
        if (this.hasLimit()) {
            return this.allocateTempIntArray((long)length);
        }
        // only try a managed array when the memory check allows it
        if (MemoryAllocator.canAllocate(length * 4L)) {
            try {
                final int[] buffer = new int[length];
                return new IntArrayBuffer(buffer);
            }
            catch (OutOfMemoryError e) {
                // Logs and then falls through to the stream allocation below.
                Console.writeLine(StringHelper.format("Allocated stream collection of integer with {0} elements", new Object[] { Integer.valueOf(length) }));
            }
        }
        return this.allocateTempIntArray((long)length);
    }
    
    /**
     * Appends an int collection, zero-filled, at the current end of the scope's stream.
     */
    private BandKind allocateTempIntArray(final long length) {
        this.verifyNotDisposed();
        if (this.backingStreamContainer == null) {
            this.backingStreamContainer = new FileCreateSource(PathHelper.getTempPath(), true).getStreamContainer();
        }
        final Stream stream = this.backingStreamContainer.getStream();
        final long startIndex = stream.getLength();
        stream.setPosition(startIndex);
        return new StreamIntCollection((int)length, stream, startIndex, 0);
    }
    
    /**
     * Defaults to not backed, a zero fill and the default layout.
     */
    public final FloatMemoryBuffer createFloatCollection(final long length) {
        return this.createFloatCollection(length, false);
    }
    
    public final FloatMemoryBuffer createFloatCollection(final long length, final boolean backed) {
        return this.createFloatCollection(length, backed, 0.0f, MemoryManager.defaultLayout);
    }
    
    public final FloatMemoryBuffer createFloatCollection(final long length, final boolean backed, final float defaultValue) {
        return this.createFloatCollection(length, backed, defaultValue, MemoryManager.defaultLayout);
    }
    
    /**
     * The FloatMemoryBuffer is created and registered through createBuffer under the root lock.
     */
    public final FloatMemoryBuffer createFloatCollection(final long length, final boolean backed, final float defaultValue, final StorageMode layout) {
        return (FloatMemoryBuffer)this.createBuffer(new Creator<Float>() {
            @Override
            public GenericBuffer<Float> create() {
                return new FloatMemoryBuffer(Guid2.create(), MemoryManager.this, length, backed, Float.valueOf(defaultValue), layout);
            }
        });
    }
    
    /**
     * Defaults to not backed.
     */
    public final FloatMemoryBuffer createFloatCollection(final Rectangle rectangle) {
        return this.createFloatCollection(rectangle, false);
    }
    
    public final FloatMemoryBuffer createFloatCollection(final Rectangle rectangle, final boolean backed) {
        return this.createFloatCollection(rectangle, backed, Float.valueOf(0.0f), MemoryManager.defaultLayout);
    }
    
    /**
     * Rectangle form; build returns a FloatMemoryBuffer, so the cast holds.
     */
    public final FloatMemoryBuffer createFloatCollection(final Rectangle rectangle, final boolean backed, final Float defaultValue, final StorageMode layout) {
        return (FloatMemoryBuffer)this.createBuffer(new Creator<Float>() {
            public FloatMemoryBuffer build() {
                return new FloatMemoryBuffer(Guid2.create(), MemoryManager.this, rectangle, backed, defaultValue, layout);
            }

            @Override
            public GenericBuffer<Float> create() {
                return this.build();
            }
        });
    }
    
    /**
     * Mirrors createIntArray: a limit forces the stream, and otherwise canAllocate on length times
     * 4 bytes gates the managed float array.
     */
    public final CodecInfo createFloatArray(final int length) {
        if (this.hasLimit()) {
            return this.allocateTempFloatArray(length);
        }
        if (MemoryAllocator.canAllocate(length * 4L)) {
            try {
                final float[] buffer = new float[length];
                return new FloatArrayBuffer(buffer);
            }
            catch (OutOfMemoryError e) {
                // Logs and falls through to the stream allocation.
                Console.writeLine(StringHelper.format("Allocated stream collection of float with {0} elements", new Object[] { Integer.valueOf(length) }));
            }
        }
        return this.allocateTempFloatArray(length);
    }
    
    /**
     * Appends a float collection at the current end of the scope's stream.
     */
    private CodecInfo allocateTempFloatArray(final long length) {
        this.verifyNotDisposed();
        if (this.backingStreamContainer == null) {
            this.backingStreamContainer = new FileCreateSource(PathHelper.getTempPath(), true).getStreamContainer();
            // Only when the container is first created, its length is set to the requested element
            // count before any stream is taken from it.
            this.backingStreamContainer.setLength(length);
        }
        final Stream stream = this.backingStreamContainer.getStream();
        final long startIndex = stream.getLength();
        stream.setPosition(startIndex);
        return new StreamFloatCollection((int)length, stream, startIndex);
    }
    
    /**
     * Copies the whole collection, from offset 0 for getLongLength elements.
     */
    public final ByteSource copyByteCollection(final ByteSource collection) {
        return this.copyByteCollection(collection, 0L, collection.getLongLength());
    }
    
    /**
     * Checks arguments in this order: collection for null, then offset below zero, then count
     * below zero. A null collection reaches the first check only through this overload, because
     * the two-argument form calls getLongLength before delegating.
     */
    public final ByteSource copyByteCollection(final ByteSource collection, final long offset, final long count) {
        if (collection == null) {
            throw new ArgumentNullException("collection", "Source collection is null.");
        }
        if (offset < 0L) {
            throw new ArgumentOutOfRangeException("offset", "offset is less than the lower bound of specified collection.");
        }
        if (count < 0L) {
            throw new ArgumentOutOfRangeException("count", "count is less than zero.");
        }
        // A byte array cannot hold more than Integer.MAX_VALUE elements, so a count of
        // 3,000,000,000 goes straight to the stream copy even with no limit set.
        if (this.hasLimit() || count > 2147483647L) {
            return this.copyToTempByteCollection(collection, offset, count);
        }
        try {
            final byte[] nativeCollection = new byte[(int)count];
            final ByteArrayBuffer targetCollection = new ByteArrayBuffer(nativeCollection);
            ByteBuffer2.copy(collection, offset, targetCollection, 0L, count);
            return targetCollection;
        }
        catch (NegativeArraySizeException e) {
            // The log reports the source length, not the number of bytes being copied.
            Console.writeLine(StringHelper.format("Allocated stream collection of byte with {0} elements (copying)", new Object[] { Long.valueOf(collection.getLongLength()) }));
            return this.copyToTempByteCollection(collection, offset, count);
        }
        catch (OutOfMemoryError e2) {
            Console.writeLine(StringHelper.format("Allocated stream collection of byte with {0} elements (copying)", new Object[] { Long.valueOf(collection.getLongLength()) }));
            return this.copyToTempByteCollection(collection, offset, count);
        }
    }
    
    /**
     * Builds a StreamByteArray from count bytes of the source starting at offset, appended at the
     * current end of the scope's stream.
     */
    private ByteSource copyToTempByteCollection(final ByteSource collection, final long offset, final long count) {
        this.verifyNotDisposed();
        if (this.backingStreamContainer == null) {
            this.backingStreamContainer = new FileCreateSource(PathHelper.getTempPath(), true).getStreamContainer();
        }
        final Stream stream = this.backingStreamContainer.getStream();
        final long startIndex = stream.getLength();
        stream.setPosition(startIndex);
        return new StreamByteArray(collection, offset, count, stream, startIndex);
    }
    
    /**
     * The value-type check runs before the null and range checks. With a reference type, a null
     * collection therefore raises NotSupportedException rather than ArgumentNullException.
     */
    public final <T> IArrayLike<T> copyObjectCollection(final Class iType, final IArrayLike<T> collection, final int offset, final int count) {
        final Class type = TypeUtils.resolveElementClass(iType);
        if (!TypeHelper.getTypeInfo(type).isValueType()) {
            throw new NotSupportedException("Only value types are supported.");
        }
        if (collection == null) {
            throw new ArgumentNullException("collection", "Source collection is null.");
        }
        if (offset < 0) {
            throw new ArgumentOutOfRangeException("offset", "offset is less than the lower bound of specified collection.");
        }
        if (count < 0) {
            throw new ArgumentOutOfRangeException("count", "count is less than zero.");
        }
        if (this.hasLimit()) {
            return this.copyToTempObjectCollection(type, collection, offset, count);
        }
        try {
            // Without a limit, a managed array of count elements is filled from the source by
            // copyElementRange.
            final IArrayLike targetCollection = ManagedArrays.create(type, count);
            ArrayLikes.copyElementRange(collection, offset, targetCollection, 0L, count);
            return targetCollection;
        }
        catch (OutOfMemoryError e) {
            // The log reports the source length, not count.
            Console.writeLine(StringHelper.format("Allocated stream collection of {0} with {1} elements (copying)", new Object[] { type.getName(), Integer.valueOf(collection.getLength()) }));
            return this.copyToTempObjectCollection(type, collection, offset, count);
        }
    }
    
    /**
     * Defaults to not backed, a zero fill and the default layout.
     */
    public final ShortMemoryBuffer createShortCollection(final long length) {
        return this.createShortCollection(length, false);
    }
    
    public final ShortMemoryBuffer createShortCollection(final long length, final boolean backed) {
        return this.createShortCollection(length, backed, (short)0, MemoryManager.defaultLayout);
    }
    
    /**
     * The ShortMemoryBuffer is built and registered under the root lock via createBuffer.
     */
    public final ShortMemoryBuffer createShortCollection(final long length, final boolean backed, final short defaultValue, final StorageMode layout) {
        return (ShortMemoryBuffer)this.createBuffer(new Creator<Short>() {
            public ShortMemoryBuffer build() {
                return new ShortMemoryBuffer(Guid2.create(), MemoryManager.this, length, backed, Short.valueOf(defaultValue), layout);
            }

            @Override
            public GenericBuffer<Short> create() {
                return this.build();
            }
        });
    }
    
    /**
     * Passes a Clone of the rectangle instead of the caller's instance.
     */
    public final ShortMemoryBuffer createShortCollection(final Rectangle rectangle) {
        return this.createShortCollection(rectangle.Clone(), false);
    }
    
    /**
     * Also clones the rectangle before delegating.
     */
    public final ShortMemoryBuffer createShortCollection(final Rectangle rectangle, final boolean backed) {
        return this.createShortCollection(rectangle.Clone(), backed, (short)0, MemoryManager.defaultLayout);
    }
    
    /**
     * Uses the rectangle it is given directly; the two overloads above clone before calling it.
     */
    public final ShortMemoryBuffer createShortCollection(final Rectangle rectangle, final boolean backed, final short defaultValue, final StorageMode layout) {
        return (ShortMemoryBuffer)this.createBuffer(new Creator<Short>() {
            public ShortMemoryBuffer build() {
                return new ShortMemoryBuffer(Guid2.create(), MemoryManager.this, rectangle, backed, Short.valueOf(defaultValue), layout);
            }

            @Override
            public GenericBuffer<Short> create() {
                return this.build();
            }
        });
    }
    
    /**
     * Copies from offset 0 for the whole getLength of the collection.
     */
    public final IElementAccess copyShortCollection(final IElementAccess collection) {
        return this.copyShortCollection(collection, 0, collection.getLength());
    }
    
    /**
     * Same checks and fallback as copyByteCollection, but the count is an int, so no size test
     * beyond the limit is needed.
     */
    public final IElementAccess copyShortCollection(final IElementAccess collection, final int offset, final int count) {
        if (collection == null) {
            throw new ArgumentNullException("collection", "Source collection is null.");
        }
        if (offset < 0) {
            throw new ArgumentOutOfRangeException("offset", "offset is less than the lower bound of specified collection.");
        }
        if (count < 0) {
            throw new ArgumentOutOfRangeException("count", "count is less than zero.");
        }
        if (this.hasLimit()) {
            return this.copyToTempShortCollection(collection, offset, count);
        }
        try {
            final short[] nativeCollection = new short[count];
            final ShortArrayBuffer targetCollection = new ShortArrayBuffer(nativeCollection);
            ShortMemoryBuffer.copyElements(collection, offset, targetCollection, 0L, count);
            return targetCollection;
        }
        catch (OutOfMemoryError e) {
            // Logs the source length and falls back to the stream copy.
            Console.writeLine(StringHelper.format("Allocated stream collection of short with {0} elements (copying)", new Object[] { Integer.valueOf(collection.getLength()) }));
            return this.copyToTempShortCollection(collection, offset, count);
        }
    }
    
    /**
     * Appends a StreamShortList holding the chosen range at the current end of the scope's stream.
     */
    private IElementAccess copyToTempShortCollection(final IElementAccess collection, final int offset, final int count) {
        this.verifyNotDisposed();
        if (this.backingStreamContainer == null) {
            this.backingStreamContainer = new FileCreateSource(PathHelper.getTempPath(), true).getStreamContainer();
        }
        final Stream stream = this.backingStreamContainer.getStream();
        final long startIndex = stream.getLength();
        stream.setPosition(startIndex);
        return new StreamShortList(collection, offset, count, stream, startIndex);
    }
    
    /**
     * Static, so no scope's limit or temporary file is consulted. If the managed double array
     * throws OutOfMemoryError, a DoubleArray of the same length is returned with
     * setSelfIndexed(true).
     */
    public static DoubleAccess createDoubleArray(final long length) {
        try {
            final double[] buffer = new double[(int)length];
            return new DoubleArrayBuffer(buffer);
        }
        catch (OutOfMemoryError e) {
            final DoubleArray array = new DoubleArray(length);
            array.setSelfIndexed(true);
            return array;
        }
    }
    
    /**
     * Same fallback as the one-argument form, but carries a fill value.
     */
    public static DoubleAccess createDoubleArray(final long length, final double defaultValue) {
        try {
            final double[] buffer = new double[(int)length];
            // Skips Arrays.fill for a zero default, because a new Java double array already starts
            // at 0.0.
            if (defaultValue != 0.0) {
                Arrays.fill(buffer, defaultValue);
            }
            return new DoubleArrayBuffer(buffer);
        }
        catch (OutOfMemoryError e) {
            // The fallback array receives the default value in its constructor.
            final DoubleArray array = new DoubleArray(length, Double.valueOf(defaultValue));
            array.setSelfIndexed(true);
            return array;
        }
    }
    
    /**
     * Returns the largest halving of length that fits the memory reserved for memoryProcessor. For
     * length 1000, element size 4 and 1000 bytes available, 4000 and 2000 are too big and 250
     * fits. A return of 0 from reserveMemory means there is no limit, so length comes back
     * unchanged. On success the reservation stays registered until releaseMemory is called with
     * the same object.
     */
    public final <T> long clampCapacity(final Class<T> elementType, final long length, final Object memoryProcessor) {
        final long availableMemory = this.reserveMemory(memoryProcessor);
        if (availableMemory == 0L) {
            return length;
        }
        final int elementSize = ElementSize.sizeOf(elementType);
        long res;
        for (res = length; res * elementSize > availableMemory; res /= 2L) {
            // If even a single element does not fit, the reservation is dropped and 0 is returned,
            // meaning nothing can be allocated.
            if (res <= 1L) {
                this.releaseMemory(memoryProcessor);
                return 0L;
            }
        }
        return res;
    }
    
    public Rectangle clampRectangle(final Class<?> elementType, final Rectangle rectangle, final Object memoryProcessor) {
        return this.clampRectangle(ElementSize.sizeOf(elementType), rectangle, memoryProcessor);
    }
    
    /**
     * Shrinks height first and width only once height reaches 1. For 100 by 100 with element size
     * 4 and 10000 bytes available, height goes 50, then 25, where 100 × 25 × 4 = 10000 fits.
     */
    public Rectangle clampRectangle(final int elementSize, final Rectangle rectangle, final Object memoryProcessor) {
        final long availableMemory = this.reserveMemory(memoryProcessor);
        if (availableMemory == 0L) {
            return rectangle;
        }
        int width = rectangle.getWidth();
        int height = rectangle.getHeight();
        // Widening height to long keeps width times height from overflowing int for large
        // rectangles.
        while (width * (long)height * elementSize > availableMemory) {
            if (height > 1) {
                height /= 2;
            }
            else {
                if (width <= 1) {
                    this.releaseMemory(memoryProcessor);
                    // When a 1 by 1 rectangle still does not fit, the reservation is released and
                    // an empty rectangle is returned.
                    return Rectangle.getEmpty();
                }
                width /= 2;
            }
        }
        // Only the size shrinks; left and top are kept.
        return new Rectangle(rectangle.getLeft(), rectangle.getTop(), width, height);
    }
    
    /**
     * A null processor always throws, even with no limit. Without an effective limit it returns 0,
     * which the clamp methods read as no restriction.
     */
    public final long reserveMemory(final Object memoryProcessor) {
        if (memoryProcessor == null) {
            throw new ArgumentNullException("memoryProcessor");
        }
        if (this.getMemoryLimit() <= 0) {
            return 0L;
        }
        synchronized (MemoryManager.root) {
            // A repeated call with the same processor returns the existing region's cursor without
            // recalculating.
            BoundedRegion buffer = this.sharedBuffers.getUnlocked(memoryProcessor);
            if (buffer != null) {
                return buffer.getCursor();
            }
            // The new region is stored before recalculation, so the limit pass sees it and sets
            // its cursor.
            buffer = new ManagedRegion(Guid2.create(), this);
            this.sharedBuffers.putLocked(memoryProcessor, buffer);
            try {
                MemoryManager.root.recalculateLimits();
                return buffer.getCursor();
            }
            catch (OutOfMemoryException e) {
                // If recalculation throws OutOfMemoryException, the region is disposed and the
                // exception is rethrown.
                buffer.dispose();
                throw e;
            }
        }
    }
    
    /**
     * A processor with no reservation in this scope is ignored. Otherwise its entry is removed and
     * the whole tree is recalculated so its share goes back to the other buffers.
     */
    public final void releaseMemory(final Object memoryProcessor) {
        if (memoryProcessor == null) {
            throw new ArgumentNullException("memoryProcessor");
        }
        synchronized (MemoryManager.root) {
            if (!this.sharedBuffers.containsKey(memoryProcessor)) {
                return;
            }
            this.sharedBuffers.remove(memoryProcessor);
            // This nested lock is on the same monitor already held, which Java allows because
            // monitors are reentrant.
            synchronized (MemoryManager.root) {
                MemoryManager.root.recalculateLimits();
            }
        }
    }
    
    /**
     * Multiplies limits from root down through safeMultiply, so unset levels pass the other value
     * through. With root 0, child 256 and grandchild 2, the child gets 256 and the grandchild gets
     * the product of 256 and 2.
     */
    public final int getMemoryLimit() {
        if (this.parent == null) {
            return this.limit;
        }
        return safeMultiply(this.parent.getMemoryLimit(), this.limit);
    }
    
    /**
     * Lists the effective limit and own-buffer count, then each child that is not disposed on its
     * own tab-indented line, recursing through the children's toString.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append(StringHelper.format("Scope memory limit: {0} Mb, number of own buffers: {1}", new Object[] { Integer.valueOf(this.getMemoryLimit()), Integer.valueOf(this.ownBuffers.countLive()) }));
        final Iterator iterator = this.childScopes.values().iterator();
        try {
            while (iterator.hasNext()) {
                final MemoryManager scope = (MemoryManager)iterator.next();
                if (!scope.getDisposed()) {
                    sb.append("\n\t").append(scope);
                }
            }
        }
        finally {
            // the iterator may hold resources of its own
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable)iterator).dispose();
            }
        }
        return sb.toString();
    }
    
    /**
     * Searches own buffers first, then shared regions by matching getHandles, then each child
     * recursively. Removing an own buffer or a child's buffer triggers a recalculation; a shared
     * match returns the map's remove result directly.
     */
    public final boolean releaseBufferByKey(final Guid2 key) {
        synchronized (MemoryManager.root) {
            if (this.ownBuffers.remove(key)) {
                MemoryManager.root.recalculateLimits();
                return true;
            }
            Object handle = null;
            for (final Map.Entry entry : this.sharedBuffers) {
                if (((BoundedRegion)entry.getValue()).getHandles().equals(key)) {
                    handle = entry.getKey();
                    break;
                }
            }
            if (handle != null) {
                return this.sharedBuffers.remove(handle);
            }
            for (final MemoryManager scope : this.childScopes.values()) {
                if (scope.releaseBufferByKey(key)) {
                    MemoryManager.root.recalculateLimits();
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * Requests a collection only when an effective limit is set.
     */
    public final void collectGarbage() {
        if (this.getMemoryLimit() > 0) {
            GC.collect();
        }
    }
    
    /**
     * Under the root lock, disposes the backing stream container, then every child scope, then
     * every own buffer, before the base class runs.
     */
    @Override
    protected void releaseManagedResources() {
        synchronized (MemoryManager.root) {
            if (this.backingStreamContainer != null) {
                this.backingStreamContainer.dispose();
            }
            if (this.childScopes.countLive() > 0) {
                final Iterator iterator = this.childScopes.values().iterator();
                try {
                    while (iterator.hasNext()) {
                        ((MemoryManager)iterator.next()).dispose();
                    }
                }
                finally {
                    if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                        ((IDisposable)iterator).dispose();
                    }
                }
            }
            if (this.ownBuffers.countLive() > 0) {
                final Iterator iterator = this.ownBuffers.values().iterator();
                try {
                    while (iterator.hasNext()) {
                        ((BoundedRegion)iterator.next()).dispose();
                    }
                }
                finally {
                    if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                        ((IDisposable)iterator).dispose();
                    }
                }
            }
        }
        super.releaseManagedResources();
    }
    
    /**
     * Root is never detached, so disposing it leaves it registered as the tree's top.
     */
    @Override
    protected void releaseUnmanagedResources() {
        if (this.scopeKey.equals(MemoryManager.root.scopeKey)) {
            return;
        }
        // Runs at most once per scope: it removes this scope from its parent, which recalculates
        // limits, and then releases this scope's buffers and descendants.
        if (this.disposeState.getAndSet(1) == 0) {
            this.parent.removeChildScope(this);
            this.releaseAll();
        }
        super.releaseUnmanagedResources();
    }
    
    /**
     * Creates, registers and recalculates in one root-locked section, so no other limit pass can
     * see the buffer half-registered. If recalculation throws OutOfMemoryError, the new buffer is
     * disposed and the error is rethrown.
     */
    private <T> GenericBuffer<T> createBuffer(final Creator<T> creator) {
        final GenericBuffer<T> result;
        synchronized (MemoryManager.root) {
            result = creator.create();
            this.ownBuffers.put(result.getHandles(), result);
            try {
                MemoryManager.root.recalculateLimits();
            }
            catch (OutOfMemoryError e) {
                result.dispose();
                throw e;
            }
        }
        return result;
    }
    
    /**
     * Removes the child under its scopeKey and recalculates from root, so its memory goes back to
     * the remaining scopes.
     */
    private void removeChildScope(final MemoryManager childScope) {
        synchronized (MemoryManager.root) {
            this.childScopes.remove(childScope.scopeKey);
            MemoryManager.root.recalculateLimits();
        }
    }
    
    /**
     * Disposes each own buffer, clears the map, then recursively releases and clears every child
     * scope, all under the root lock.
     */
    private void releaseAll() {
        synchronized (MemoryManager.root) {
            for (final BoundedRegion buffer : this.ownBuffers.values()) {
                if (buffer != null) {
                    this.ownBuffers.remove(buffer.getHandles());
                    buffer.dispose();
                }
            }
            this.ownBuffers.clear();
            for (final MemoryManager childScope : this.childScopes.values()) {
                childScope.releaseAll();
            }
            this.childScopes.clear();
        }
    }
    
    /**
     * Sums the demand of this subtree for a given bytes-per-megabyte factor. A scope with buffers
     * adds its limit in bytes times the factor, and each child adds its own subtree using
     * safeMultiply(limit, child.limit). For a factor f, root limit 100 and one child with limit 2,
     * both holding buffers, the sum is (bytesForMegabytes(100) + bytesForMegabytes(200)) times f.
     */
    private double computeChildLimit(final double bytePerMegabyte, final int limit) {
        double childLimit = 0.0;
        if (this.getBufferCount() > 0) {
            childLimit = MathUtils.multiply(bytesForMegabytes(limit), bytePerMegabyte);
        }
        final Iterator iterator = this.childScopes.values().iterator();
        try {
            while (iterator.hasNext()) {
                final MemoryManager childScope = (MemoryManager)iterator.next();
                // A child with no limit of its own inherits the parent's limit unchanged through
                // safeMultiply.
                childLimit += childScope.computeChildLimit(bytePerMegabyte, safeMultiply(limit, childScope.limit));
            }
        }
        finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable)iterator).dispose();
            }
        }
        return childLimit;
    }
    
    /**
     * Sums each own buffer's getLimit times the factor, and a negative getLimit counts as weight
     * 1. Buffers with limits 3 and -1 and a factor of 1000 give 4000. Shared regions add nothing
     * here.
     */
    private double computeOwnLimit(final double bytePerMegabyte) {
        double ownLimit = 0.0;
        final Iterator iterator = this.ownBuffers.values().iterator();
        try {
            while (iterator.hasNext()) {
                final long limit = ((BoundedRegion)iterator.next()).getLimit();
                if (limit < 0L) {
                    ownLimit += bytePerMegabyte;
                }
                else {
                    ownLimit += MathUtils.multiply(limit, bytePerMegabyte);
                }
            }
        }
        finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable)iterator).dispose();
            }
        }
        return ownLimit;
    }
    
    /**
     * Turns the factor handed down into this scope's byte budget via safeMultiplyLong with
     * this.limit in bytes. If this.limit is unset, its byte value is not positive, so the budget
     * is the incoming factor unchanged. The budget is split among own buffers only when the scope
     * has buffers, and it is then passed to every child as the child's factor.
     */
    private void applyLimit(final long bytesPerMegabyte) {
        final long childLimit = safeMultiplyLong(bytesPerMegabyte, bytesForMegabytes(this.limit));
        if (this.getBufferCount() > 0) {
            // The solved value is converted to long through TypeHelper.toLong before it becomes
            // the buffers' cursor.
            this.updateBufferLimits(TypeHelper.toLong(this.redistribute(childLimit), 14));
        }
        final Iterator iterator = this.childScopes.values().iterator();
        try {
            while (iterator.hasNext()) {
                ((MemoryManager)iterator.next()).applyLimit(childLimit);
            }
        }
        finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable)iterator).dispose();
            }
        }
    }
    
    /**
     * Asks BrentRootFinder for the factor at which computeOwnLimit meets desiredMemory, passing
     * 10.0 and desiredMemory as its other arguments. A NaN result falls back to desiredMemory
     * itself.
     */
    private double redistribute(final long desiredMemory) {
        double result = BrentRootFinder.findRoot(new BrentRootFinder.UnivariateFunction() {
            @Override
            public double evaluate(final double argument) {
                return computeOwnLimit(argument);
            }
        }, 10.0, desiredMemory, desiredMemory, 10.0);
        if (DoubleParser.isNaN(result)) {
            result = desiredMemory;
            // If even the fallback factor makes the own buffers demand more than desiredMemory, it
            // throws with the scope dump in the message.
            if (this.computeOwnLimit(result) > desiredMemory) {
                throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception(StringHelper.format("Error in the redistribution of memory between buffers.\nDesired limit value: {0} Mb;\nMemMgr scope:\n{1}", new Object[] { Long.valueOf(desiredMemory), this }));
            }
        }
        return result;
    }
    
    /**
     * Starts with a parent limit of 0, so through safeMultiply the scope's own limit is used as it
     * stands.
     */
    private void recalculateLimits() {
        this.recalculateLimitsFrom(0);
    }
    
    /**
     * For an unset limit or an empty scope, cursors are zeroed and the pass moves on to the
     * children. Otherwise one factor is solved for the whole subtree and applied top-down.
     */
    private void recalculateLimitsFrom(final int parentLimit) {
        // A one-element array so the anonymous function below can read the value.
        final int[] limit = { safeMultiply(this.limit, parentLimit) };
        // A scope without a limit or without buffers zeroes its cursors and lets each child try
        // with limit[0] as the parent limit.
        if (limit[0] <= 0 || this.getBufferCount() == 0) {
            this.updateBufferLimits(0L);
            final Iterator iterator = this.childScopes.values().iterator();
            try {
                while (iterator.hasNext()) {
                    ((MemoryManager)iterator.next()).recalculateLimitsFrom(limit[0]);
                }
            }
            finally {
                if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                    ((IDisposable)iterator).dispose();
                }
            }
        }
        else {
            // The target for the solver is this scope's limit in bytes.
            final long memory = bytesForMegabytes(limit[0]);
            // Searches for the factor at which computeChildLimit over the whole subtree meets
            // memory, passing 10.0 and bytesForMegabytes(65536) as the other arguments.
            double matchBytePerMBytes = BrentRootFinder.findRoot(new BrentRootFinder.UnivariateFunction() {
                @Override
                public double evaluate(final double argument) {
                    return computeChildLimit(argument, limit[0]);
                }
            }, 10.0, bytesForMegabytes(65536), memory, 10.0);
            // On a NaN result the factor falls back to bytesForMegabytes(65536), which is
            // 68,719,476,736. If the subtree's demand at that factor still exceeds memory, it
            // throws with the scope dump.
            if (DoubleParser.isNaN(matchBytePerMBytes)) {
                matchBytePerMBytes = bytesForMegabytes(65536);
                if (this.computeChildLimit(matchBytePerMBytes, limit[0]) > memory) {
                    throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception(StringHelper.format("Error in the redistribution of memory.\nDesired limit value: {0} Mb;\nMemMgr scope:\n{1}", new Object[] { Integer.valueOf(limit[0]), this }));
                }
            }
            // Applies the factor down the subtree, then purges the own-buffer and child maps.
            this.applyLimit(TypeHelper.toLong(matchBytePerMBytes, 14));
            this.clearBuffers();
        }
    }

    /**
     * Sets the same cursor on every own and shared buffer that is not null and not disposed. A
     * value of 0 is used when no limit applies.
     */
    private void updateBufferLimits(final long bytesPerMegabytes) {
        for (final BoundedRegion buffer : this.ownBuffers.values()) {
            if (buffer != null) {
                if (buffer.getDisposed()) {
                    continue;
                }
                buffer.setCursor(bytesPerMegabytes);
            }
        }
        for (final BoundedRegion sharedBuffer : this.sharedBuffers.values()) {
            if (sharedBuffer != null) {
                if (sharedBuffer.getDisposed()) {
                    continue;
                }
                sharedBuffer.setCursor(bytesPerMegabytes);
            }
        }
    }
    
    /**
     * Calls purge on ownBuffers and childScopes; it is invoked only after limits have been applied
     * in recalculateLimitsFrom.
     */
    private void clearBuffers() {
        this.ownBuffers.purge();
        this.childScopes.purge();
    }
    
    /**
     * Builds a StreamArray of length elements filled with defaultValue, appended at the current
     * end of the scope's stream.
     */
    private <T> IArrayLike<T> createTempObjectCollection(final Class<T> type, final int length, final T defaultValue) {
        this.verifyNotDisposed();
        if (this.backingStreamContainer == null) {
            this.backingStreamContainer = new FileCreateSource(PathHelper.getTempPath(), true).getStreamContainer();
        }
        final Stream stream = this.backingStreamContainer.getStream();
        final long startIndex = stream.getLength();
        stream.setPosition(startIndex);
        return new StreamArray<>(type, length, defaultValue, stream, startIndex, true);
    }
    
    /**
     * Builds a StreamArray holding count source elements from offset, appended at the current end
     * of the scope's stream.
     */
    private <T> IArrayLike<T> copyToTempObjectCollection(final Class<T> type, final IArrayLike<T> collection, final int offset, final int count) {
        this.verifyNotDisposed();
        if (this.backingStreamContainer == null) {
            this.backingStreamContainer = new FileCreateSource(PathHelper.getTempPath(), true).getStreamContainer();
        }
        final Stream stream = this.backingStreamContainer.getStream();
        final long startIndex = stream.getLength();
        stream.setPosition(startIndex);
        return new StreamArray<>(type, collection, offset, count, stream, startIndex);
    }
    
    /**
     * Each scope reports its own effective limit, so a child's listeners receive the product along
     * its chain, not the value that was set on the ancestor.
     */
    private void notifyLimitChanged() {
        this.notifier.invoke(this, new LimitChangedArgs(this.getMemoryLimit()));
        final Iterator iterator = this.childScopes.values().iterator();
        try {
            while (iterator.hasNext()) {
                ((MemoryManager)iterator.next()).notifyLimitChanged();
            }
        }
        finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable)iterator).dispose();
            }
        }
    }
    
    /**
     * Lets createBuffer construct any buffer type inside the root-locked section; the overloads
     * supply the constructor call through create.
     */
    private interface Creator<T>
    {
        GenericBuffer<T> create();
    }
    
    /**
     * Dispatches one event to every live listener in the list it shares with its manager.
     */
    static class NotifyingHandler extends EventHandler2<LimitChangedArgs>
    {
        final List<WeakReference<EventHandler2<LimitChangedArgs>>> listeners;
        
        NotifyingHandler(final List<WeakReference<EventHandler2<LimitChangedArgs>>> listeners) {
            this.listeners = listeners;
        }
        
        @Override
        public void invoke(final Object sender, final LimitChangedArgs args) {
            // Holds the list's monitor during dispatch, so addListener and removeListener wait
            // until every listener has been called.
            synchronized (this.listeners) {
                for (final WeakReference<EventHandler2<LimitChangedArgs>> listener : this.listeners) {
                    final EventHandler2<LimitChangedArgs> target = listener.get();
                    // References whose listener has been collected are skipped but not removed
                    // from the list.
                    if (target != null) {
                        target.invoke(sender, args);
                    }
                }
            }
        }
    }
}
