package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.e.system.BitConverter;
import com.belvovio.editor.internal.collections2.IEnumerator2;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;

import java.util.Iterator;

/**
 * Provides enumerator for properties in a block.
 */
class BlockEnumerator implements IGenericEnumerable<MapiPropertyTag>, IGenericEnumerator {
    // 
    // The provider.
    // 
    private final MapiPropertyStore provider;
    // 
    // The data.
    // 
    private final byte[] data;
    // 
    // The index.
    // 
    private int index = 0;
    // 
    // The header.
    // 
    private final long value;

    // 
    // Gets the data.
    // 
    // 
    // The data.
    // 
    public final byte[] getData() {
        return this.data;
    }

    // 
    // Gets the current header.
    // 
    // 
    // The value.
    // 
    public final long getValue() {
        return this.value;
    }

    /**
     * Holds the tag built by the last successful hasNext call. It is null before the first call,
     * and reset leaves it as it is.
     */
    private MapiPropertyTag current;

    public final MapiPropertyTag getCurrent() {
        return this.current;
    }

    // 
    // Initializes a new instance of the <see cref="BlockEnumerator"></see> class.
    // 
    // The data.
    // The provider.
    public BlockEnumerator(byte[] data, MapiPropertyStore provider) {
        this.provider = provider;
        this.data = data;
        this.value = BitConverter.toUInt32(this.data, 0);
    }

    // 
    // Returns an enumerator that iterates through the collection.
    // 
    // 
    // A <see cref="T:System.Collections.Generic.IEnumerator`1"></see> that can be used to iterate
    // through the collection.
    // 
    @Override
    public final IGenericEnumerator<MapiPropertyTag> getGenericEnumerator() {
        // The enumerable and the enumerator are the same object, so every iteration shares one
        // position.
        return this;
    }

    // 
    // Advances the enumerator to the next element of the collection.
    // 
    // 
    // true if the enumerator was successfully advanced to the next element; false if the
    // enumerator has passed the end of the collection.
    // 
    @Override
    public final boolean hasNext() {
        if (this.index < this.provider.getHeader().getEntries().length) {
            IndexEntry2 entry = this.provider.getHeader().getEntries()[this.index];
            byte[] propertyValue;

            // A value that fails to read gives a tag with a null value instead of ending the
            // enumeration.
            try {
                propertyValue = this.provider.getPropertyValue(entry, this.data);
            } catch (RuntimeException exception) {
                propertyValue = null;
            }

            // The offset is widened as unsigned, so an int of -1 becomes 4294967295.
            this.current = new MapiPropertyTag(entry.getOffset() & 0xFFFFFFFFL, propertyValue, true);
            ++this.index;
            return true;
        } else {
            return false;
        }
    }

    // 
    // Sets the enumerator to its initial position, which is before the first element in
    // the collection.
    // 
    @Override
    public final void reset() {
        this.index = 0;
    }

    // 
    // Performs application-defined tasks associated with freeing, releasing, or resetting
    // unmanaged resources.
    // 
    @Override
    public final void dispose() {
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public IEnumerator2 getEnumerator() {
        return this.getGenericEnumerator();
    }

    @Override
    public IGenericEnumerator<MapiPropertyTag> iterator() {
        return this.getGenericEnumerator();
    }

    @Override
    public Object next() {
        return this.getCurrent();
    }
}
