/*
 * Keeps a list's items serialized in a stream as a singly linked chain and decodes each one on
 * demand. The section starts with an 8-byte end position and an 8-byte head link. Each item is an
 * 8-byte link slot followed by its ObjectDispatcher data, and a zero link slot ends the chain.
 * createList writes a whole list this way, createFromStream walks an existing chain, and both keep
 * offsets as an in-memory copy of the chain order. Additions append at the stream's end and
 * relink, while removals only relink and leave the old bytes in place.
 */
package com.belvovio.editor.internal.imaging.internal.serialization;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ItemList;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterator2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.ObjectDispatcher;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.linq.ConverterFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.delegates.ColorOps.PredicateFunction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections.LongSet;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.io.streams.Stream2;

import java.util.Iterator;

public class StreamBackedList<T> implements ItemList<T> {

    /**
     * Mutators wrap this same stream in a new BinaryWriter, so reads and writes share one stream
     * position.
     */
    private final BinaryReader2 stream;

    /**
     * The end-position field sits at startPosition and the head link at startPosition + 8.
     */
    private final long startPosition;

    private final long endPosition;

    /**
     * Holds data offsets in list order; size and index lookups use only this set and never walk
     * the stream.
     */
    private final LongSet offsets;

    private final Class<T> itemClass;

    // Each stored offset points at an item's data; the 8 bytes before it hold the offset of the next item
    private StreamBackedList(Class<T> itemClass, ItemList<T> parent, BinaryWriter dataWriter) {
        this.itemClass = itemClass;
        int count = parent.size();
        offsets = new LongSet();
        Stream2 stream = dataWriter.getStream();

        startPosition = stream.getPosition();
        this.stream = new BinaryReader2(stream);
        dataWriter.writeInt64(0L); // reserved 8 bytes for the end position
        long previous = stream.getPosition();
        dataWriter.writeInt64(0L); // reserved 8 bytes for first offset

        // Worked example with the header at S: item 0 has its link at S+16 and its data at S+24.
        // If that data ends at E, the link at S+16 holds E+8, and item 1 has its link at E and its
        // data at E+8.
        if (count > 0) {
            RuntimeType ti = TypeHelper.toTypeInfo(itemClass);
            for (int i = 0; i < count; ++i) {
                long offset = stream.getPosition() + 8L;  // current offset pointer is calculated
                // For the first item this fills the head at S+8; for later items it rewrites the
                // previous link with the value already stored there.
                stream.setPosition(previous); // jump before reserved slot for current and write offset
                dataWriter.writeInt64(offset);
                previous = offset - 8L; // set previous to its offset (reserved pos)
                stream.setPosition(previous);
                dataWriter.writeInt64(0L); // reserved 8 bytes for offset - follows immediately after current

                offsets.add(offset);
                ObjectDispatcher.dispatch(parent.get_Item(i), ti, dataWriter);
                // The link points just past this item's data, where the next item's data will
                // begin; after the last item, that target lies right after the zero slot written
                // below.
                long nextOffset = stream.getPosition() + 8L;
                stream.setPosition(offset - 8L); // get back to current start to write reserved 8 bytes
                dataWriter.writeInt64(nextOffset); // write reserved 8 bytes as offset of the next
                stream.setPosition(nextOffset - 8L); // return to the end of the data

            } // so, next offset is at the very end of stream
            // The last item's link points 8 bytes past this zero, so a reader that reaches this
            // slot finds zero and stops without recording a phantom item.
            dataWriter.writeInt64(0L); // offset is already written, here comes ending zero
        }

        endPosition = stream.getPosition();
        // The end position can only be filled in once the total length is known; the stream is
        // then left at that end so the caller can keep writing after the list.
        stream.setPosition(startPosition);
        dataWriter.writeInt64(endPosition);
        stream.setPosition(endPosition);
    }

    private StreamBackedList(Class<T> itemClass, BinaryReader2 reader) {
        this.itemClass = itemClass;
        Stream2 stream = reader.getStream();
        startPosition = stream.getPosition();
        // Expects the reader to sit at a header written by the other constructor; the head link is
        // read next, at the start of the loop.
        endPosition = reader.readInt64(); // end position stored in the header
        offsets = new LongSet();

        this.stream = reader;

        // read populate array
        for (long next = reader.readInt64(); next > 0; ) {
            stream.setPosition(next - 8L); // offset, not pointer
            long following = reader.readInt64();
            // A zero link means next was the end marker's target rather than an item, so it is not
            // recorded; a zero head skips the loop and gives an empty list.
            if (following <= 0) {
                break;
            }
            offsets.add(next);
            next = following;
        }
        // end read populate array
        stream.setPosition(endPosition);
    }

    @Override
    public final int size() {
        return offsets.size();
    }

    @Override
    public final boolean isReadOnly() {
        // Every mutator writes links into the stream, so the list is read-only whenever the stream
        // cannot be written.
        return !stream.getStream().canWrite();
    }

    @Override
    public final T get_Item(int index) {
        // Each call decodes the item from the stream again, and the caller's position is restored
        // even if decoding throws.
        long position = offsets.get(index);
        long currentPosition = stream.getStream().getPosition();
        stream.getStream().setPosition(position);
        try {
            return (T) ObjectDispatcher.resolve(TypeHelper.toTypeInfo(itemClass), stream);
        } finally {
            stream.getStream().setPosition(currentPosition);
        }
    }

    @Override
    public final void set_Item(int index, T value) {
        // For the last index, removal makes the index equal to size, so insertItem appends. The
        // new value always goes into fresh space at the stream's end.
        removeAt(index);
        insertItem(index, value);
    }

    @Override
    public final Iterator2<T> iterator() {
        // Elements come from get_Item for indices 0 to size - 1, so iterating decodes each item
        // from the stream again.
        return ConverterFactory.range(0, size()).select(new PredicateFunction<Integer, T>() {
            @Override
            public T apply(Integer integer) {
                return get_Item(integer);
            }
        }).iterator();
    }

    @Override
    public final boolean containsItem(T item) {
        // A linear scan that compares with equalsOrBothNull, so a null argument matches a stored
        // null; the enumerator is disposed when it is Disposable.
        final Iterator enumerator = iterator();
        try {
            while (enumerator.hasNext()) {
                final Object current = enumerator.next();
                if (TypeResolver.equalsOrBothNull(current, item)) {
                    return true;
                }
            }
        } finally {
            if (TypeHelper.isInstance(enumerator, Disposable.class)) {
                ((Disposable) enumerator).dispose();
            }
        }
        return false;
    }

    @Override
    public final void copyToTArray(T[] array, int index) {
        final int availableItems = array.length - index;
        // For example, a 5-slot array with index 3 has room for 2 items, so a 3-item list throws
        // before anything is copied.
        if (availableItems < size()) {
            throw new ArgumentOutOfRangeException("There are not enough elements in the specified array to copy this collection");
        }

        final Iterator enumerator = iterator();
        try {
            while (enumerator.hasNext()) {
                final Object current = enumerator.next();
                array[index++] = (T) current;
            }
        } finally {
            if (TypeHelper.isInstance(enumerator, Disposable.class)) {
                ((Disposable) enumerator).dispose();
            }
        }
    }

    @Override
    public final int indexOfItem(T item) {
        int index = 0;
        final Iterator enumerator = iterator();
        try {
            while (enumerator.hasNext()) {
                final Object number_obj = enumerator.next();
                if (TypeResolver.equalsOrBothNull(number_obj, item)) {
                    return index;
                }
                index++;
            }
        } finally {
            if (TypeHelper.isInstance(enumerator, Disposable.class)) {
                ((Disposable) enumerator).dispose();
            }
        }
        return -1;
    }

    @Override
    public final void addItem(T item) {
        Stream2 stream = this.stream.getStream();
        BinaryWriter dataWriter = new BinaryWriter(this.stream.getStream());
        int count = size();

        // The new link slot starts at the current stream length and its data starts 8 bytes later,
        // whatever the current position is.
        long newOffset = /*pointer */ stream.getLength() + 8L; // since, we append, item is located at the end of slot
        if (count > 0) {
            // The old tail's link, which pointed past the end marker, is redirected to the new
            // item; an empty list updates the head instead.
            stream.setPosition(offsets.get(count - 1) - 8L);
        } else {
            stream.setPosition(startPosition + 8L);
        }
        dataWriter.writeInt64(newOffset); // write offset of the new one

        stream.setPosition(newOffset - 8L);
        dataWriter.writeInt64(0L); // end it immediately

        // now write data beginning at newOffset
        ObjectDispatcher.dispatch(item, TypeHelper.toTypeInfo(itemClass), dataWriter);
        // The zero after the data becomes the new end marker, and the new link slot then gets the
        // position just past it, the same layout the constructors produce.
        dataWriter.writeInt64(0L); // end of data

        long endPosition = stream.getPosition();
        stream.setPosition(newOffset - 8L);
        dataWriter.writeInt64(endPosition);
        stream.setPosition(endPosition);
        offsets.add(newOffset);
    }

    @Override
    public final void clear() {
        Stream2 stream = this.stream.getStream();
        BinaryWriter dataWriter = new BinaryWriter(this.stream.getStream());
        long position = stream.getPosition();
        // Only the head link is zeroed, so the old items stay in the stream but a later
        // createFromStream sees an empty chain.
        stream.setPosition(startPosition + 8L);
        dataWriter.writeInt64(0L);
        stream.setPosition(position);
        offsets.clear();
    }

    @Override
    public final void insertItem(int index, T item) {
        // Indices outside 0 to size - 1, including size and negative values, append instead of
        // throwing.
        if (index < 0 || index >= size()) {
            addItem(item);
            return;
        }

        Stream2 stream = this.stream.getStream();
        BinaryWriter dataWriter = new BinaryWriter(this.stream.getStream());

        long newOffset = /*pointer */ stream.getLength() + 8L; // since, we append, item is located at the end of slot
        if (index > 0) {
            stream.setPosition(offsets.get(index - 1) - 8L); // get previous (if any)
        } else {
            stream.setPosition(startPosition + 8L);
        }

        // The new item's link takes the displaced item's offset, so the chain runs from the
        // previous item to the new one and then to the displaced one, and no end marker is needed.
        long offsetToNext = offsets.get(index); // retrieve the offset to next, get that offset
        dataWriter.writeInt64(newOffset); // write offset of the new one

        stream.setPosition(newOffset - 8L);
        dataWriter.writeInt64(offsetToNext); // link the new one to the following item
        // now write data beginning at newOffset
        ObjectDispatcher.dispatch(item, TypeHelper.toTypeInfo(itemClass), dataWriter);

        offsets.insert(index, newOffset);
    }

    /**
     * Writes parent at the writer's current position and returns a list bound to that same stream.
     */
    public static <T> ItemList<T> createList(Class<T> type, ItemList<T> parent, BinaryWriter dataWriter) {
        return new StreamBackedList<T>(type, parent, dataWriter);
    }

    @Override
    public final boolean removeItem(T item) {
        int index = indexOfItem(item);
        if (index < 0) {
            return false;
        }

        removeAt(index);
        return true;
    }

    @Override
    public final void removeAt(int index) {
        if (index < 0 || index >= size()) {
            throw new ArgumentOutOfRangeException();
        }

        Stream2 stream = this.stream.getStream();
        BinaryWriter dataWriter = new BinaryWriter(this.stream.getStream());

        long pos = offsets.get(index);

        stream.setPosition(pos - 8L);
        // Copying the removed item's link into the previous link, or into the head, bypasses the
        // item; its bytes stay in the stream but can no longer be reached.
        final long following = this.stream.readInt64();
        if (index > 0) {
            stream.setPosition(offsets.get(index - 1) - 8L);
        } else {
            stream.setPosition(startPosition + 8L); // first item
        }
        dataWriter.writeInt64(following);
        offsets.removeAt(index);
    }

    /**
     * The reader must be positioned at a header written by createList; on return it sits at the
     * stored end position.
     */
    public static <T> ItemList<T> createFromStream(Class<T> type, BinaryReader2 reader) {
        return new StreamBackedList<T>(type, reader);
    }

    public boolean isResizable() {
        return offsets.isResizable();
    }
}
