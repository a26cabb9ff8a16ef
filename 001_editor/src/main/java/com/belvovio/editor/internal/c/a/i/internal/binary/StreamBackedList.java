package com.belvovio.editor.internal.c.a.i.internal.binary;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.internal.delegates2.Functions;
import com.belvovio.editor.internal.c.a.i.internal.io.ObjectSerializer;
import com.belvovio.editor.internal.c.a.i.internal.core.ManagedType;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.internal.linq.Enumerable2;
import com.belvovio.editor.internal.common.runtime.lib.internal.collections.OffsetList;
import com.belvovio.editor.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.Iterator;

/**
 * Layout at start: long end address, then long head link. Each record is an 8-byte link followed
 * by data. A record's position is its data offset, and its link sits at position-8 and points to
 * the next record's position. The last link points just past a zero long, which stops the walk.
 * Example with start=0 and one 4-byte item: head=24, link@16=36, data 24..28, zero@28, end=36.
 */
public class StreamBackedList<T> implements IGenericList<T> {
    private final OffsetList positions;
    private final BinaryReader2 reader;
    private final long start;
    private final long end;
    private MemoryManager options;
    private final java.lang.Class<T> elementType;

    // Creates the list and serialize contents of the source list
    private StreamBackedList(java.lang.Class<T> elementType, IGenericList<T> source, BinaryWriter writer,
                             MemoryManager options) {
        int length;

        this.elementType = elementType;

        length = source.size();

        this.options = options;

        positions = new OffsetList();

        Stream stream = writer.getBaseStream();
        start = stream.getPosition();

        // Initialize reader
        reader = new BinaryReader2(stream);

        // Placeholder for the end address of the list
        writer.writeLong(0);
        long offset = stream.getPosition();
        writer.writeLong(0);

        // Serialize sub-elements of the list
        if (length > 0) {
            ManagedType managedElementType = TypeHelper.getType(this.elementType);

            for (int i = 0; i < length; i++) {
                // Initialize markers for the current data
                long entry = stream.getPosition() + 8;

                // Serialize next sub-element pointer
                stream.setPosition(offset);
                writer.writeLong(entry);
                offset = entry - 8;

                // Serialize content of the sub-element
                stream.setPosition(offset);
                writer.writeLong(0);
                positions.add(entry);

                // Write element
                ObjectSerializer.writeObject(source.get_Item(i), managedElementType, writer);

                // Set end-marker
                long next = stream.getPosition() + 8;
                stream.setPosition(entry - 8);
                writer.writeLong(next);

                // Restore position
                stream.setPosition(next - 8);
            }

            // Finalize sub-elements of the list
            writer.writeLong(0);
        }
        end = stream.getPosition();

        // Write end of the stream
        stream.setPosition(start);
        writer.writeLong(end);
        // Leaves the stream after the list so the caller can continue writing.
        stream.setPosition(end);
    }


    // Creates instance and import the data from the reader
    private StreamBackedList(java.lang.Class<T> elementType, BinaryReader2 reader) {
        this.elementType = elementType;

        Stream stream = reader.getBaseStream();
        start = stream.getPosition();

        // Read the end address of the list
        end = reader.readLong();

        positions = new OffsetList();
        this.reader = reader;

        // The walk reads only the link chain. Element data is read lazily in get_Item.
        long entry = reader.readLong();
        while (entry > 0) {
            stream.setPosition(entry - 8);
            long next = reader.readLong();
            // A zero link marks the terminator. Every real record's link is positive.
            if (next > 0) {
                positions.add(entry);
                entry = next;
            } else {
                break;
            }
        }
        // Leaves the reader after the list, matching where the writing constructor stopped.
        stream.setPosition(end);
    }

    /**
     * Gets element from the collection by the index.
     */
    @Override
    public final T get_Item(int index) {
        long position = positions.get(index);
        long current = reader.getBaseStream().getPosition();

        // The caller's stream position is restored in finally, even when reading fails.
        reader.getBaseStream().setPosition(position);

        // Read the object
        try {
            return (T) ObjectSerializer.readObjectWithContext(TypeHelper.getType(this.elementType),
                    reader, this.options);
        } finally {
            reader.getBaseStream().setPosition(current);
        }
    }

    /**
     * Sets the element in the collection.
     */
    @Override
    public final void set_Item(int index, T value) {
        // For the last index, insertItem sees index == size() after the removal and appends, so
        // the element keeps its place.
        removeAt(index);
        insertItem(index, value);
    }

    // Gets number of the elements of the list
    @Override
    public final int size() {
        return positions.size();
    }

    // Gets value indicating whether the list is read-only.
    @Override
    public final boolean isReadOnly() {
        return !reader.getBaseStream().canWrite();
    }

    // Returns enumerator for the list.
    @Override
    public final IGenericEnumerator<T> iterator() {
        // Each step re-reads an element from the stream. The item count is taken from size() when
        // the iterator is created.
        return Enumerable2.range(0, size()).select(new Functions.Func1<Integer, T>() {
            @Override
            public T invoke(Integer state) {
                return StreamBackedList.this.get_Item(state.intValue());
            }
        }).iterator();
    }

    // Determines whether element is present in a collection
    @Override
    public final boolean containsItem(T item) {
        Iterator<T> iterator = iterator();
        try {
            while (iterator.hasNext()) {
                if (ReferenceHelper.areEqual(iterator.next(), item))
                    return true;
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }
        return false;
    }

    // Copies elements of the list into the array starting with the specific index
    @Override
    public final void copyToTArray(T[] array, int arrayIndex) {
        // The space counted is from arrayIndex to the end of the array.
        if (array.length - arrayIndex < size()) {
            throw new ArgumentOutOfRangeException("There are not enough elements in the specified array to copy this collection");
        }
        Iterator<T> iterator = iterator();
        try {
            while (iterator.hasNext()) {
                array[arrayIndex++] = iterator.next();
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }
    }

    // Determines index of the element in the collection
    @Override
    public final int indexOfItem(T item) {
        int index = 0;

        Iterator<T> iterator = iterator();
        try {
            while (iterator.hasNext()) {
                if (ReferenceHelper.areEqual(iterator.next(), item))
                    return index;

                index++;
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }

        return -1;
    }

    // Add the element into the end of the list.
    @Override
    public final void addItem(T item) {
        Stream stream = reader.getBaseStream();
        BinaryWriter writer = new BinaryWriter(reader.getBaseStream());

        // Obtain offset position of the new record to create the list
        int length = size();
        // New records are always appended at the current stream length: the link sits at length
        // and the data at length+8.
        long position = stream.getLength() + 8;

        // Rewrite address of the next element into sub-elements of the list
        if (length > 0)
            stream.setPosition(positions.get(length - 1) - 8);
        else
            stream.setPosition(start + 8);
        // Relinks the former last record, or the head when empty, to the new record.
        writer.writeLong(position);
        stream.setPosition(position - 8);

        // Rewrite address of the next element into new list position
        writer.writeLong(0);

        // Write the required data
        ObjectSerializer.writeObject(item, TypeHelper.getType(this.elementType), writer);

        // Mark termination of the list
        writer.writeLong(0);

        // Remember the position after the termination marker
        long next = stream.getPosition();

        // Point the new record to the position after its data
        stream.setPosition(position - 8);
        // Points the new link past the terminator just written, matching the layout made by the
        // constructor.
        writer.writeLong(next);

        // Restore position to the end of the stream
        stream.setPosition(next);
        positions.add(position);
    }

    // Clears the list of all elements.
    @Override
    public final void clear() {
        Stream stream = reader.getBaseStream();
        BinaryWriter writer = new BinaryWriter(reader.getBaseStream());

        // Rewrite position of the next termination of the pointers queue to ensure that we have signals the end of the list
        long current = stream.getPosition();

        // Set end-marker
        stream.setPosition(start + 8);
        // Only the head is zeroed. Old records stay in the stream but are no longer reachable.
        writer.writeLong(0);

        stream.setPosition(current);
        positions.clear();
    }

    // Inserts element into the list starting with specific index
    @Override
    public final void insertItem(int index, T item) {
        // Indexes outside of the list append the element
        if (index < 0 || index >= size()) {
            addItem(item);
            return;
        }

        Stream stream = reader.getBaseStream();
        BinaryWriter writer = new BinaryWriter(reader.getBaseStream());

        // Obtain offset position of the new record at the end of the stream
        long position = stream.getLength() + 8;

        // Rewrite address of the next element into sub-elements of the list
        if (index > 0)
            stream.setPosition(positions.get(index - 1) - 8);
        else
            stream.setPosition(start + 8);

        // Get position of the old element
        long old = positions.get(index);

        // Write next element into current position
        writer.writeLong(position);
        // Record marker of the next position of the current element pointing now to the old reference
        stream.setPosition(position - 8);
        // The stream is left after the new data, not restored.
        writer.writeLong(old);

        // Write the required data to create the intermediate record in the queue
        ObjectSerializer.writeObject(item, TypeHelper.getType(this.elementType), writer);

        // Update positions list
        positions.insert(index, position);
    }

    // Creates list of serializable objects in the stream
    public static <T> IGenericList<T> create(java.lang.Class<T> elementType, IGenericList<T> source,
                                             BinaryWriter writer, MemoryManager options) {
        return new StreamBackedList<T>(elementType, source, writer, options);
    }

    // Open stream backed list from the reader
    public static <T> IGenericList<T> open(java.lang.Class<T> elementType, BinaryReader2 reader) {
        return new StreamBackedList<T>(elementType, reader);
    }

    // Removes first occurence of the element from the list
    @Override
    public final boolean removeItem(T item) {
        // Check whether specified element belong the collection, if yes - remove it
        int seek = indexOfItem(item);
        if (seek < 0) {
            return false;
        }

        // Remove element at position
        removeAt(seek);
        return true;
    }

    // Removes element at specific position
    @Override
    public final void removeAt(int index) {
        if (index < 0 || index >= size()) {
            throw new ArgumentOutOfRangeException();
        }

        Stream stream = reader.getBaseStream();
        BinaryWriter writer = new BinaryWriter(reader.getBaseStream());

        // Read position of the next element
        stream.setPosition(positions.get(index) - 8);
        // For the last record this is the address just past the terminator, so the predecessor, or
        // the head, ends the walk there.
        long next = reader.readLong();

        // Update previous record
        if (index > 0) {
            // Update address of the next element in the previous record to point to the next position
            stream.setPosition(positions.get(index - 1) - 8);
        } else {
            // Rewrite address of the next element into sub-elements of the list
            stream.setPosition(start + 8);
        }
        // Only links change. The removed record's bytes remain in the stream.
        writer.writeLong(next);

        positions.removeAt(index);
    }

    public boolean isEmpty() {
        return positions.isEmpty();
    }
}
