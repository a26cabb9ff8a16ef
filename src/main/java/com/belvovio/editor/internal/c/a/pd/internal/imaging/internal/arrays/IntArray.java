package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.config.Settings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.enumerators.IntBlockEnumerator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paging.IntPagedArray;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paging.PagedArray;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.CodecInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelbuffers.PixelBuffer;

/**
 * Represents PagedArray Integer storage pane descendant
 */
public class IntArray extends ArrayBase implements CodecInfo {

    private static final String LENGTH_PARAM_NAME = "length";
    /**
     * The cast holds because every constructor hands super an IntPagedArray. Field initializers
     * run after super(...) returns, so storage is already assigned here.
     */
    private final IntPagedArray intStorage = (IntPagedArray)storage;

    public IntArray(int length) {
        // The int length widens to long, and the default element value is zero.
        this(length, 0);
    }

    public IntArray(long length, int defaultValue) {
        this(length, defaultValue, Settings.createDefault());
    }

    public IntArray(long length, Settings settings) {
        this(length, 0, settings);
    }

    public IntArray(long length, int defaultValue, Settings settings) {
        // A null settings is replaced by defaults for the base class.
        super(settings != null ? settings : Settings.createDefault(), new IntPagedArray(length, settings, defaultValue));
    }

    /**
     * Returns the item at the specified index as a boxed value.
     *
     * @return boxed element
     */
    @Override
    public Integer getPixel(int index) {
        // Autoboxes the primitive read, so the result is never null.
        return this.getIntAt(index);
    }

    /**
     * Sets the item at the specified index from a boxed value.
     *
     * @param value boxed element
     */
    @Override
    public void setPixel(int index, Integer value) {
        // A null value throws NullPointerException on unboxing, before anything is stored.
        this.setIntAt(index, value);
    }

    @Override

    public Integer getPixelAt(long index) {
        return this.getIntAt(index);
    }

    @Override
    public void setPixelAt(long index, Integer value) {
        this.setIntAt(index, value);
    }

    @Override
    public int getIntAt(int index) {
        return intStorage.getItem(index);
    }

    @Override
    public void setIntAt(int index, int value) {
        intStorage.setItem(index, value);
    }

    @Override
    public int getIntAt(long index) {
        return intStorage.getItem(index);
    }

    @Override
    public void setIntAt(long index, int value) {
        intStorage.setItem(index, value);
    }

    /**
     * Returns a value indicating whether the current array is a fixed size array.
     *
     * @return true if the current array is fixed size array; otherwise, false.
     */
    @Override
    public boolean isLoaded() {
        // Always false, so copies between two IntArray instances take the paged route, not the
        // fixed-size one.
        return false;
    }

    /**
     * Unwraps this instance into target type.
     *
     * @param <ArrayType> Target type
     * @return Target instance
     */
    @Override
    @SuppressWarnings("unchecked")
    public <ArrayType> ArrayType getArray() {
        // Returns this same instance. Asking for an unrelated type fails with ClassCastException
        // where the caller assigns it.
        return (ArrayType) this;
    }

    /**
     * Unwraps this instance into ArrayBase instance.
     *
     * @return ArrayBase instance
     */
    @Override
    public ArrayBase getDataSource() {
        return this;
    }

    /**
     * Copies items from current array into destination array
     *
     * @param selfIndex Current array base item index
     * @param dest      Destination array
     * @param destIndex Destination base index
     * @param length    Number of items to copy
     */
    @Override
    final
    public void copyTo(long selfIndex, PixelBuffer<?> dest, long destIndex, long length) {
        // All checks run before any element moves, so a rejected call leaves both arrays
        // unchanged.
        if (dest == null) {
            throw new ArgumentNullException("destArray", "destination array is null.");
        }

        if (selfIndex < 0) {
            throw new ArgumentOutOfRangeException("selfIndex", "self index is less than the lower bound of current array.");
        }

        if (destIndex < 0) {
            throw new ArgumentOutOfRangeException("selfIndex", "destination index is less than the lower bound of destination array.");
        }

        if (length < 0) {
            throw new ArgumentOutOfRangeException(IntArray.LENGTH_PARAM_NAME, "length is less than zero.");
        }

        // Example: with 10 elements and selfIndex 8, a length of 2 is accepted and a length of 3
        // is rejected.
        if (selfIndex + length > this.getLongLength()) {
            throw new ArgumentException(IntArray.LENGTH_PARAM_NAME, "length is greater than the number of elements from self index to the end of current array.");
        }

        if (destIndex + length > dest.getLength()) {
            throw new ArgumentException(IntArray.LENGTH_PARAM_NAME, "length is greater than the number of elements from destination index to the end of destination array.");
        }

        // There are three routes. Another ArrayBase gets a page-level PagedArray.copy. Any other
        // growable buffer gets element by element. A fixed-size buffer passes its unwrapped object
        // to the storage.
        if (!dest.isLoaded()) {
            if (dest.getArray() instanceof ArrayBase) {
                PagedArray.copy(this.storage, selfIndex, dest.getDataSource().storage, destIndex, length);
            } else {
                // Any non-fixed destination that is not an ArrayBase must implement CodecInfo, or
                // this cast throws after validation.
                CodecInfo writer = (CodecInfo) dest;
                // The post-decrement runs the body exactly length times, and a length of zero
                // writes nothing.
                while (length-- > 0) {
                    writer.setIntAt(destIndex++, this.getIntAt(selfIndex++));
                }
            }
        } else {
            this.storage.copyFrom(selfIndex, dest.getArray(), destIndex, length);
        }
    }

    /**
     * Copies items from source array into current array
     *
     * @param selfIndex   Current array base item index
     * @param source      Source array
     * @param sourceIndex Source base index
     * @param length      Number of items to copy
     */
    @Override
    final
    public void copyFrom(long selfIndex, PixelBuffer<?> source, long sourceIndex, long length) {
        if (source == null) {
            throw new ArgumentNullException("sourceArray", "source array is null.");
        }

        if (selfIndex < 0) {
            throw new ArgumentOutOfRangeException("selfIndex", "self index is less than the lower bound of current array.");
        }

        if (sourceIndex < 0) {
            throw new ArgumentOutOfRangeException("selfIndex", "source index is less than the lower bound of source array.");
        }

        if (length < 0) {
            throw new ArgumentOutOfRangeException(IntArray.LENGTH_PARAM_NAME, "length is less than zero.");
        }

        if (selfIndex + length > this.getLongLength()) {
            throw new ArgumentException(IntArray.LENGTH_PARAM_NAME, "length is greater than the number of elements from self index to the end of current array.");
        }

        if (sourceIndex + length > source.getLength()) {
            throw new ArgumentException(IntArray.LENGTH_PARAM_NAME, "length is greater than the number of elements from source index to the end of source array.");
        }

        // Uses the same three routes as copyTo, with source and destination swapped.
        if (source.isLoaded()) {
            this.storage.copyTo(selfIndex, source.getArray(), sourceIndex, length);
        } else {
            if (source.getArray() instanceof ArrayBase) {
                PagedArray.copy(source.getDataSource().storage, sourceIndex, this.storage, selfIndex, length);
            } else {
                // Any non-fixed source that is not an ArrayBase must implement CodecInfo, or this
                // cast throws.
                CodecInfo reader = (CodecInfo) source;
                // Reads source positions sourceIndex to sourceIndex + length - 1, and selfIndex
                // advances in step.
                for (long i = sourceIndex; i < sourceIndex + length; i++) {
                    this.setIntAt(selfIndex++, reader.getIntAt(i));
                }
            }
        }
    }

    public IntBlockEnumerator createView() {

        // The view starts at element 0 of the storage.
        return new IntBlockEnumerator(this.storage, 0L, true, false);
    }

    /**
     * Creates a deep copy of this array.
     *
     * @return Object
     */
    @Override
    final
    public Object deepClone() {
        // The clone gets its own paged storage with the same length and settings, and values are
        // copied into it.
        final IntArray copy = new IntArray(this.getLongLength(), this.context);
        this.copyTo(copy);
        return copy;
    }

    /**
     * Returns an object in the specified index within the current instance.
     *
     * @param index Item 64-bit index.
     * @return Object instance.
     */
    public Object getObjectItem(long index) {
        // Goes through getBoxedItem, so callers receive an Integer.
        return this.getPixelAt(index);
    }

    /**
     * Returns an object in the specified index within the current instance.
     *
     * @param index Item 32-bit index.
     * @return Object instance.
     */
    public Object getObjectItem(int index) {
        return this.getPixel(index);
    }
}
