/*
 * Holds a rectangle of bounds plus an optional int pixel buffer and an optional float pixel buffer
 * sized to that rectangle's area, and recycles the plain arrays behind released buffers.
 * ensureCapacity grows one of the two buffers on demand. It first tries an array from the
 * instance's own pool through takeBuffer, otherwise asks the supplied MemoryScope, and copies the
 * old contents into the new buffer before releasing the old one. dispose gives each buffer's
 * backing array back to the pool zero-filled and then releases the buffer, and finalize calls
 * dispose as a last resort. The pool and its running element count belong to each instance and are
 * not shared.
 */
package com.belvovio.editor.internal.c.a.i.internal.codec;

import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ArrayWrapper;
import com.belvovio.editor.internal.c.a.i.internal.arrays.PixelArray;
import com.belvovio.editor.internal.c.a.i.internal.buffers.FloatPixelSource;
import com.belvovio.editor.internal.c.a.i.internal.buffers.FloatSourceCopier;
import com.belvovio.editor.internal.c.a.i.internal.buffers.PixelSource;
import com.belvovio.editor.internal.c.a.i.internal.buffers.PixelSourceCopier;
import com.belvovio.editor.internal.c.a.i.internal.imaging.MemoryLimits;
import com.belvovio.editor.internal.c.a.i.internal.memory.MemoryScope;
import com.belvovio.editor.internal.components.graphics.imaging.internal.storage.DataStorageMode;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.utils.ActivatorHandle;
import com.belvovio.editor.internal.c.a.i.internal.utils.ItemPredicate;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Arrays;
import java.util.Optional;

public abstract class BufferedResource implements IDisposable {
    // arrays released by dispose() are kept in a pool for reuse
    private static final int BLOCK_SIZE = 65536;
    /**
     * Checked against the running total in pooledSize: with 1,000,000 elements already pooled, a
     * returned array of 100,000 would bring the total to 1,100,000 and is dropped rather than
     * pooled.
     */
    private static final int MAX_POOLED_SIZE = 1048576; // pool at most this many array elements
    /**
     * Holds int[] and float[] arrays side by side; takeBuffer tells them apart by their runtime
     * class.
     */
    private final List<Object> pool = new List<Object>();
    /**
     * Sum of the lengths of arrays added to the pool, compared with MAX_POOLED_SIZE before each
     * addition; int and float arrays count against this one total.
     */
    private int pooledSize;

    @Override
    protected void finalize() throws Throwable {
        // Any RuntimeException from dispose is swallowed, so the finally block still reaches
        // super.finalize.
        try {
            dispose();
        }
        catch (RuntimeException ex) {
        }
        finally {
            super.finalize();
        }
    }

    /**
     * These four bounds feed getArea, which sets the length every buffer must reach in
     * ensureCapacity.
     */
    private int minX;
    private int minY;
    private int maxX;
    private int maxY;
    private int mode;
    private long timeStart;
    private long timeEnd;
    private PixelSource intBuffer;
    private FloatPixelSource floatBuffer;
    private long tag;

    public final int getMinX() {
        return minX;
    }

    public final void setMinX(int value) {
        minX = value;
    }

    public final int getMinY() {
        return minY;
    }

    public final void setMinY(int value) {
        minY = value;
    }

    public final int getMaxX() {
        return maxX;
    }

    public final void setMaxX(int value) {
        maxX = value;
    }

    public final int getMaxY() {
        return maxY;
    }

    public final void setMaxY(int value) {
        maxY = value;
    }

    /**
     * Each side's difference is taken as an unsigned 32-bit value and the product is cut to its
     * low 32 bits; for minX 10, maxX 110, minY 0, maxY 50 the area is 100 * 50 = 5000.
     */
    public final long getArea() {
        return ((maxX - minX) & 0xffffffffL) * ((maxY - minY) & 0xffffffffL) & 0xffffffffL;
    }

    public final int getMode() {
        return mode;
    }

    public final void setMode(int value) {
        mode = value;
    }

    public final long getTimeStart() {
        return timeStart;
    }

    public final void setTimeStart(long value) {
        timeStart = value;
    }

    public final long getTimeEnd() {
        return timeEnd;
    }

    public final void setTimeEnd(long value) {
        timeEnd = value;
    }

    public final PixelSource getIntBuffer() {
        return intBuffer;
    }

    public final FloatPixelSource getFloatBuffer() {
        return floatBuffer;
    }

    public final long getTag() {
        return tag;
    }

    public final void setTag(long value) {
        tag = value;
    }

    @Override
    public final void dispose() {
        // The backing int array is pooled before the buffer is released, and the release happens
        // whether or not an array was obtained.
        int[] preparedValue = MemoryLimits.getIntArray(intBuffer);
        if (preparedValue != null) {
            returnIntArray(preparedValue);
        }
        MemoryLimits.release((PixelArray) intBuffer);
        // Clearing the field means the next ensureCapacity sees no old buffer, so it copies
        // nothing and allocates or takes a fresh one.
        intBuffer = null;
        float[] preparedValue2 = MemoryLimits.getFloatArray(floatBuffer);
        if (preparedValue2 != null) {
            returnFloatArray(preparedValue2);
        }
        MemoryLimits.release((PixelArray) floatBuffer);
        floatBuffer = null;

    }


    /**
     * Only threshold 1 (int buffer) and 0 (float buffer) do anything; any other value returns
     * without change. The required length is getArea(), so the bounds must be set first, and an
     * existing buffer is only ever replaced by a longer one, never shrunk.
     */
    public final void ensureCapacity(final long threshold, MemoryScope memoryScope) {
        long requiredLength = getArea();
        if (threshold == 1) {
            // get destination buffer and save old buffer
            PixelSource intStore = getIntBuffer();
            // Check if current buffer meets requested capacity
            if ((intStore != null ? intStore.getLength() : 0L) >= requiredLength) {
                // A buffer already long enough is kept as is, even one longer than the current
                // area.
                return;
            }

            // A pooled array at least requiredLength long is reused when present; pooled arrays
            // were zero-filled when returned.
            PixelSource newIntStore = takeBuffer(PixelSource.class, requiredLength);
            if (newIntStore == null) {
                newIntStore = memoryScope.newIntArray(requiredLength, BLOCK_SIZE, true, 0, DataStorageMode.FlatArray);
            }

            // The field is replaced before the copy, so the copy below writes into the new buffer.
            intBuffer = newIntStore;

            if (intStore != null) {
                // transfer old data if any
                PixelSourceCopier.copy(intStore, 0L, intBuffer, 0L, intStore.getLength());
                // The old buffer is released only after its contents are copied to the start of
                // the new one.
                MemoryLimits.release((PixelArray) intStore);
            }
        } else if (threshold == 0) {
            // get destination buffer and save old buffer
            FloatPixelSource floatStore = getFloatBuffer();
            // Check if current buffer meets requested capacity
            if ((floatStore != null ? floatStore.getLength() : 0L) >= requiredLength) {
                return;
            }

            // Same steps as the int path, using the float pool entries and float allocation.
            FloatPixelSource newFloatStore = takeBuffer(FloatPixelSource.class, requiredLength);
            if (newFloatStore == null) {
                newFloatStore = memoryScope
                        .newFloatArray(requiredLength, BLOCK_SIZE, true, 0.0F, DataStorageMode.FlatArray);
            }

            floatBuffer = newFloatStore;

            if (floatStore != null) {
                // transfer old data if any
                FloatSourceCopier.copy(floatStore, 0, floatBuffer, 0, floatStore.size());
                MemoryLimits.release((PixelArray) floatStore);
            }
        }
    }

    /**
     * Zero-fills the array before pooling so a later takeBuffer hands out cleared memory; an array
     * that would push pooledSize past MAX_POOLED_SIZE is simply not pooled.
     */
    private void returnIntArray(final int[] array) {
        int newPoolSize = pooledSize + array.length;
        if (newPoolSize <= MAX_POOLED_SIZE) {
            Arrays.fill(array, 0);
            pool.addItem(array);
            pooledSize = newPoolSize;
        }
    }

    /**
     * Float counterpart of returnIntArray, adding to the same pooledSize total.
     */
    private void returnFloatArray(final float[] array) {
        int newPoolSize = pooledSize + array.length;
        if (newPoolSize <= MAX_POOLED_SIZE) {
            Arrays.fill(array, 0.0F);
            pool.addItem(array);
            pooledSize = newPoolSize;
        }
    }

    /**
     * Maps the requested type to an array class, PixelSource to int[] and FloatPixelSource to
     * float[], and throws ArgumentException for any other type. Returns the first pooled array of
     * that class whose length is at least minLength, removed from the pool and wrapped by
     * ArrayWrapper.wrap, or null when none qualifies.
     */
    private <T> T takeBuffer(Class<T> clazz, final long minLength) {
        Class classArray;
        ItemPredicate minLengthPredicate;
        if (ActivatorHandle.areEqual(TypeHelper.getType(clazz), TypeHelper.getType(PixelSource.class))) {
            classArray = int[].class;
            minLengthPredicate = new ItemPredicate<Object>() {
                @Override
                public boolean matches(Object s) {
                    return ((int[]) s).length >= minLength;
                }
            };
        } else if (ActivatorHandle.areEqual(TypeHelper.getType(clazz), TypeHelper.getType(FloatPixelSource.class))) {
            classArray = float[].class;
            minLengthPredicate = new ItemPredicate<Object>() {
                @Override
                public boolean matches(Object s) {
                    return ((float[]) s).length >= minLength;
                }
            };
        } else {
            throw new ArgumentException(StringFormatter.format("Unsupported type of {0}",
                    new Object[]{TypeHelper.getType(clazz)}));
        }

        // first, try to get a pooled array that is large enough
        Class finalClassArray = classArray;
        Optional<Object> buf = pool.stream()
                .filter(obj -> obj.getClass() == finalClassArray && minLengthPredicate.matches(obj)).findFirst();
        // When no array of the class is long enough, every pooled array of that class is removed;
        // with int arrays of 100 and 200 pooled and minLength 500, both go and null is returned.
        if (buf.isPresent()) {
            pool.removeItem(buf.get());
        } else {
            pool.removeAll(new ItemPredicate<Object>() {
                @Override
                public boolean matches(Object o) {
                    return o.getClass() == finalClassArray;
                }
            });
        }
        return (T) buf.map(o -> {
            return (T) ArrayWrapper.wrap(o);
        }).orElse(null);
    }
}
