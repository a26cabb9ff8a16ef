/*
 * Stores each page as a binary record in the temp file and reads it back. A record holds a header,
 * one int index per slot, and each distinct non-default object serialized once by the formatter.
 * writeObject encodes into memory, gives the record a file slot, and copies the bytes there. The
 * slot's offset is kept in the page's revision and its byte size in lastUsed. readObject maps that
 * same region and checks the header against those values before it rebuilds the slots. Because
 * position only moves forward, records are appended and are never compacted.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pagestorage;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections.ObjectIndexMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.delegates.DrawingActions.PixelWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.config.SerializationSettings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paging.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization7.KeyValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization7.SurrogateRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization.Point3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization7.ObjectSerializer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization7.DeserializationContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memorystreams.ByteBufferStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memorystreams.GrowableMemoryStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.util.ObjectTypes;
import com.belvovio.editor.internal.c.a.pd.internal.errors2.WmfRasterException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.io.streams.Stream2;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.DictionaryEntry2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

import java.lang.reflect.Array;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Iterator;

public class SerializedPageAccessor<T> extends PageAccessor {

    private Class elementType;

    /**
     * Index written for a slot that equals the element type's default value, so nothing is
     * serialized for it.
     */
    private static final int NULL_INDEX = -1;
    private final Point3 formatter;
    /**
     * Extra bytes added on top of the record size whenever the file has to grow, so later appends
     * do not all resize it.
     */
    private final long growthReserve;
    /**
     * Next free byte offset in the file for appended records. It starts at 0 and only increases.
     */
    private long position;

    public SerializedPageAccessor(Class elementType, TempFileStorage storage, SerializationSettings serializationSettings, long growthReserve) {
        super(storage);

        this.elementType = elementType;

        // Serialization cannot work without a surrogate selector, so construction fails early
        // rather than on the first page write.
        if (serializationSettings.getSurrogateSelector() == null)
            throw new ArgumentNullException("serializationOptions", "formatter is null in specified serialization options.");

        this.growthReserve = growthReserve;
        this.formatter = serializationSettings.getSurrogateSelector();

        // The formatter gets a surrogate context only when at least one surrogate is configured.
        // Otherwise its context is cleared to null.
        if (serializationSettings.getSurrogates() != null && serializationSettings.getSurrogates().size() > 0) {
            SurrogateRegistry context = new SurrogateRegistry();

            KeyValue kv = new KeyValue(255);
            Iterator iterator = serializationSettings.getSurrogates().iterator();
            try {
                while (iterator.hasNext()) {
                    DictionaryEntry2 pair = (DictionaryEntry2) iterator.next();
                    // Entries with a null serializer are skipped, so only real serializers are
                    // registered.
                    if (pair.getValue() == null)
                        continue;

                    context.addSurrogate(TypeHelper.getTypeInfo((Class) pair.getKey()), kv, (ObjectSerializer2) pair.getValue());
                }

            } finally {
                if (TypeHelper.isInstanceOf(iterator, Disposable.class))
                    ((Disposable) iterator).dispose();
            }
            formatter.setContext(context);
        } else
            formatter.setContext((DeserializationContext) null);

        position = 0;
    }

    @Override
    public void writeObject(int pageIndex, Page2 page) {

        GrowableMemoryStream streamMem = new GrowableMemoryStream();

        try {

            // Pre-sizes the stream for the fixed header plus one 4-byte index per slot. The stream
            // can still grow as objects are serialized after the index table.
            streamMem.setLength(12L + 4L * ((Object[]) page.getData()).length);

            BinaryWriter binaryWrite = new BinaryWriter(streamMem);

            // The record header is an int32 page index at offset 0, an int64 total record size at
            // offset 4, and an int32 slot count at offset 12. deserializePage reads them back in
            // that order.
            binaryWrite.writeInt32(pageIndex);
            // leave room for the byte size, written once the page is serialized
            streamMem.seek(8, 1);

            int lastIndex = -1;
            Object[] pageData = (Object[]) page.getData();
            int dataLength = pageData.length;

            binaryWrite.writeInt32(dataLength);

            // Slots equal to this default, or both null, are written as NULL_INDEX and are
            // restored as the default on read.
            Object defaultValue = ObjectTypes.resolve(elementType);
            final ObjectIndexMap<Object, Integer> savedIndices = new ObjectIndexMap<Object, Integer>();
            final ObjectList<Object> savedObjects = new ObjectList<Object>();

            for (int i = 0; i < pageData.length; i++) {
                Object data = pageData[i];

                if (TypeResolver.equalsOrBothNull(data, defaultValue)) {
                    binaryWrite.writeInt32(NULL_INDEX);
                    continue;
                }

                // The same object in several slots is serialized only once. For example, slots [A,
                // null, A, B] with a null default give indices 0, -1, 0, 1, and savedObjects
                // becomes [A, B].
                int[] savedIndex = new int[]{0};
                if (savedIndices.tryGetIndex(data, savedIndex)) {
                    binaryWrite.writeInt32(savedIndex[0]);
                } else {
                    binaryWrite.writeInt32(++lastIndex);

                    savedIndices.add(data, lastIndex);
                    savedObjects.addItem(data);
                }
            }

            // Objects are serialized in first-seen order, so the k-th serialized object matches
            // index k when deserializePage reads them back.
            Iterator<Object> iterator = savedObjects.iterator();

            try {
                while (iterator.hasNext()) {
                    Object pair = iterator.next();
                    formatter.serialize(streamMem, pair);
                }
            } finally {
                if (TypeHelper.isInstanceOf(iterator, Disposable.class))
                    ((Disposable) iterator).dispose();
            }


            // Goes back to offset 4, just after the page index, to fill in the total record length
            // now that it is known.
            streamMem.seek(4, 0);
            binaryWrite.writeInt64(streamMem.getLength());

            // A new slot is appended when the page has never been stored or its old slot is
            // smaller than the new record. Otherwise the record overwrites its old slot in place
            // at the same offset.
            if (!page.isLoaded() || page.getLastUsed() < streamMem.getLength()) {
                // Page is not in a storage or too small.
                storageRef.write(appendHandler, page, streamMem);
            }

            // Recorded after any append, so lastUsed is the size of the bytes actually written and
            // the size that readPage will map.
            page.setLastUsed(streamMem.getLength());

            // The copy runs after appendPage, because writePage maps the region at the offset that
            // appendPage stored in the page's revision.
            storageRef.read(writeHandler, page, streamMem);

        } finally {
            if (streamMem != null) {
                streamMem.dispose();
            }
        }

    }

    @Override
    public void readObject(int pageIndex, Page2 page) {
        storageRef.read(readHandler, pageIndex, page);
    }


    @Override
    public void setLength(long value) {

    }


    /**
     * Reserves a slot at the current end of the written data by saving its offset as the page's
     * revision. If the file has too little room, it grows. For example, with length 1000, position
     * 900 and a 200-byte record, only 100 bytes are free, so the length becomes 1200 plus
     * growthReserve, and position moves to 1100.
     */
    private void appendPage(TempFileStorage storage, Page2 page, GrowableMemoryStream data) {
        page.setRevision(position);

        if (storage.getLength() - position < data.getLength()) {
            // Page is too big to store in a page pool without relocating.
            storage.setLength(storage.getLength() + data.getLength() + growthReserve);
        }

        position += data.getLength();
    }

    private void writePage(TempFileStorage storage, Page2 page, GrowableMemoryStream data) {

        // Maps exactly the record's byte count at the page's stored offset, so nothing outside the
        // slot is touched.
        ByteBuffer byteBuffer = mapPage(storage, page.getRevision(), data.getLength(), FileChannel.MapMode.READ_WRITE);

        // Rewinds the backing buffer so that put copies from its first byte.
        data.getBuffer().position(0);

        byteBuffer.put(data.getBuffer());
    }

    private final PixelWriter<TempFileStorage, Page2, GrowableMemoryStream> writeHandler = new PixelWriter<TempFileStorage, Page2, GrowableMemoryStream>() {
        @Override
        public void write(TempFileStorage storage, Page2 page, GrowableMemoryStream data) {
            writePage(storage, page, data);
        }
    };
    private final PixelWriter<TempFileStorage, Page2, GrowableMemoryStream> appendHandler = new PixelWriter<TempFileStorage, Page2, GrowableMemoryStream>() {
        @Override
        public void write(TempFileStorage storage, Page2 page, GrowableMemoryStream data) {
            appendPage(storage, page, data);
        }
    };

    private void readPage(TempFileStorage storage, int pageIndex, Page2 page) {
        // The region to map comes entirely from the page's revision and lastUsed, so those values
        // must still match what writeObject last stored.
        ByteBuffer byteBuffer = mapPage(storage, page.getRevision(), page.getLastUsed(), FileChannel.MapMode.READ_ONLY);

        Stream2 streamMap = new ByteBufferStream(byteBuffer, page.getLastUsed());

        try {
            deserializePage(streamMap, page, pageIndex);
        } finally {
            streamMap.dispose();
        }
    }

    private final PixelWriter<TempFileStorage, Integer, Page2> readHandler = new PixelWriter<TempFileStorage, Integer, Page2>() {
        @Override
        public void write(TempFileStorage storage, Integer pageIndex, Page2 page) {
            readPage(storage, pageIndex.intValue(), page);
        }
    };


    /**
     * Rebuilds the page's slots from one record. The page index, total byte size and slot count
     * must each match the expected values, or a WmfRasterException is thrown before any slot
     * changes.
     */
    private void deserializePage(Stream2 page, Page2 outPage, int pageIndex) {
        BinaryReader2 binaryReader = new BinaryReader2(page);
        if (binaryReader.readInt32() != pageIndex)
            throw WmfRasterException.fromThrowable(new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Exception("Unexpected buffer page index was read from file storage. Maybe this storage was damaged."));

        if (binaryReader.readInt64() != outPage.getLastUsed())
            throw WmfRasterException.fromThrowable(new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Exception("Unexpected buffer byte size was read from file storage. Maybe this storage was damaged."));

        int pageSize = binaryReader.readInt32();
        if (pageSize != ((Object[]) outPage.getData()).length)
            throw WmfRasterException.fromThrowable(new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Exception("Unexpected buffer size was read from file storage. Maybe this storage was damaged."));

        // The highest index read gives the number of serialized objects. For example, indices 0,
        // -1, 0, 1 give a highest index of 1, so two objects are read. If every slot is
        // NULL_INDEX, the highest index stays -1 and nothing is deserialized.
        int lastIndex = -1;
        int[] indices = new int[pageSize];
        for (int i = 0; i < pageSize; i++) {
            int index = binaryReader.readInt32();
            if (lastIndex < index)
                lastIndex = index;

            indices[i] = index;
        }

        Object[] values = (Object[]) Array.newInstance(this.elementType, lastIndex + 1);

        // Objects are read in the same order writeObject serialized them, so values[k] matches
        // index k.
        for (int i = 0; i < values.length; i++) {
            values[i] = formatter.deserialize(page);
        }

        // Every slot is overwritten, with default slots set to the element type's default value
        // and the others sharing instances from values.
        Object defaultValue = ObjectTypes.resolve(this.elementType);
        for (int i = 0; i < pageSize; i++) {
            int index = indices[i];
            if (index == NULL_INDEX)
                ((Object[]) outPage.getData())[i] = defaultValue;
            else
                ((Object[]) outPage.getData())[i] = values[index];
        }
    }
}
