package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.config.Settings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.enumerators.ShortBlockEnumerator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paging.PagedArray;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paging.ShortPagedArray;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ChannelWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelbuffers.PixelBuffer;

/**
 * Represents PagedArray Short storage pane descendant
 */
public class ShortArray extends ArrayBase implements ChannelWriter {

    private static final String LENGTH_PARAM_NAME = "length";
    /**
     * The cast holds because every constructor hands super a ShortPagedArray. Field initializers
     * run after super(...) returns, so storage is already assigned.
     */
    private final ShortPagedArray<Short> shortStorage = (ShortPagedArray<Short>)storage;

    public ShortArray(int length) {
        // The int length widens to long, and the default element value is zero.
        this(length, (short) 0);
    }

    public ShortArray(int length, Short defaultValue) {
        this(length, defaultValue, Settings.createDefault());
    }

    public ShortArray(long length, Settings settings) {
        this(length, (short) 0, settings);
    }

    public ShortArray(long length, Short defaultValue, Settings settings) {
        // A null settings is replaced by defaults for the base class.
        super(settings != null ? settings : Settings.createDefault(), new ShortPagedArray<Short>(length, settings, defaultValue));
    }

    /**
     * Returns the item at the specified index as a boxed value.
     *
     * @return boxed element
     */
    @Override
    public Short getPixel(int index) {
        // Autoboxes the primitive read, so the result is never null.
        return this.getShortAt(index);
    }

    /**
     * Sets the item at the specified index from a boxed value.
     *
     * @param value boxed element
     */
    @Override
    public void setPixel(int index, Short value) {
        // A null value throws NullPointerException on unboxing, before anything is stored.
        this.setShortAt(index, value);
    }

    @Override

    public Short getPixelAt(long index) {
        return this.getShortAt(index);
    }

    @Override
    public void setPixelAt(long index, Short value) {
        this.setShortAt(index, value);
    }

    /**
     * Returns a value indicating whether the current array is a fixed size array.
     *
     * @return true if the current array is fixed size array; otherwise, false.
     */
    @Override
    public boolean isLoaded() {
        // Always false, so copies between two ShortArray instances take the paged route, not the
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
     * Creates view for current array
     *
     * @return ShortBlockEnumerator
     */
    public final ShortBlockEnumerator createView() {
        // The view is built over the typed short storage, with no start index.
        return new ShortBlockEnumerator(this.shortStorage, true, false);
    }

    /**
     * Returns value in the specified index.
     *
     * @return value in specified index.
     */
    @Override
    public final short getShortAt(int index) {

        return this.shortStorage.getItem(index);
    }

    /**
     * Sets value with specified index.
     *
     * @param index index
     * @param value target value
     */
    @Override
    public final void setShortAt(int index, short value) {

        this.shortStorage.setItem(index, value);
    }

    /**
     * Returns value in the specified index.
     *
     * @return value in specified index.
     */
    @Override
    public final short getShortAt(long index) {
        return this.shortStorage.getItem(index);
    }

    /**
     * Sets value with specified index.
     *
     * @param index index
     * @param value target value
     */
    @Override
    public final void setShortAt(long index, short value) {
        this.shortStorage.setItem(index, value);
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
            throw new ArgumentOutOfRangeException(ShortArray.LENGTH_PARAM_NAME, "length is less than zero.");
        }

        // Example: with 10 elements and selfIndex 8, a length of 2 is accepted and a length of 3
        // is rejected.
        if (selfIndex + length > this.getLongLength()) {
            throw new ArgumentException(ShortArray.LENGTH_PARAM_NAME, "length is greater than the number of elements from self index to the end of current array.");
        }

        if (destIndex + length > dest.getLength()) {
            throw new ArgumentException(ShortArray.LENGTH_PARAM_NAME, "length is greater than the number of elements from destination index to the end of destination array.");
        }

        // There are three routes. Another ArrayBase gets a page-level PagedArray.copy. Any other
        // growable buffer gets element by element. A fixed-size buffer passes its unwrapped object
        // to the storage.
        if (!dest.isLoaded()) {
            if (dest.getArray() instanceof ArrayBase) {
                PagedArray.copy(this.storage, selfIndex, dest.getDataSource().storage, destIndex, length);
            } else {
                // Any non-fixed destination that is not an ArrayBase must implement ChannelWriter,
                // or this cast throws after validation.
                ChannelWriter writer = (ChannelWriter) dest;
                // The post-decrement runs the body exactly length times, and a length of zero
                // writes nothing.
                while (length-- > 0) {
                    writer.setShortAt(destIndex++, this.getShortAt(selfIndex++));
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
            throw new ArgumentOutOfRangeException(ShortArray.LENGTH_PARAM_NAME, "length is less than zero.");
        }

        if (selfIndex + length > this.getLongLength()) {
            throw new ArgumentException(ShortArray.LENGTH_PARAM_NAME, "length is greater than the number of elements from self index to the end of current array.");
        }

        if (sourceIndex + length > source.getLength()) {
            throw new ArgumentException(ShortArray.LENGTH_PARAM_NAME, "length is greater than the number of elements from source index to the end of source array.");
        }

        // Uses the same three routes as copyTo, with source and destination swapped.
        if (!source.isLoaded()) {
            if (source.getArray() instanceof ArrayBase) {
                PagedArray.copy(source.getDataSource().storage, sourceIndex, this.storage, selfIndex, length);
            } else {

                // The source is read through ChannelWriter.getItem. Any non-fixed source that is
                // not an ArrayBase must implement that interface, or this cast throws.
                ChannelWriter reader = (ChannelWriter) source;
                // Reads source positions sourceIndex to sourceIndex + length - 1, and selfIndex
                // advances in step.
                for (long i = sourceIndex; i < sourceIndex + length; i++) {
                    this.setShortAt(selfIndex++, reader.getShortAt(i));
                }
            }
        } else {
            this.storage.copyTo(selfIndex, source.getArray(), sourceIndex, length);
        }
    }

    /**
     * Creates a deep copy of this array.
     *
     * @return object
     */
    @Override
    final
    public Object deepClone() {
        // The clone gets its own paged storage with the same length and settings, and values are
        // copied into it.
        final ShortArray copy = new ShortArray(this.getLongLength(), this.context);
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
        // Goes through getBoxedItem, so callers receive a Short.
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
