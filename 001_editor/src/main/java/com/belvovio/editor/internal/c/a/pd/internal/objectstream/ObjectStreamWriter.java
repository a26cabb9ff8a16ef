/*
 * Serializes the numbered objects of a FontContainer into one fixed-size ByteSink, laid out as a
 * 44-byte header, then a table of 20-byte entries, then each object's bytes padded to a 4-byte
 * boundary. write first has collectEntries build one Entry per object, deflating its bytes unless
 * raw bytes are kept. It then sizes the buffer from those entries and fills it with writeHeader,
 * writeEntries and writeStreams in that order. writeEntries and writeStreams walk the same list
 * with the same 4-byte stepping, so each data offset recorded in the table matches where
 * writeStreams puts the bytes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.objectstream;

import com.belvovio.editor.internal.compat.net.runtime.internal.zip.DeflateStream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericCollection;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.fonttables.HeadTable;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.FontContainer;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.ObjectType;
import com.belvovio.editor.internal.c.a.pd.internal.fontobjects.ObjectData;
import com.belvovio.editor.internal.c.a.pd.internal.buffers.ByteSink;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

/**
 * Writes the objects of a font container to a binary buffer.
 */
public class ObjectStreamWriter {

    // "wOFF" in ASCII
    private static final long MAGIC_NUMBER = 0x774F4646L;
    /**
     * Sum of the fields writeHeader writes: three 4-byte values, two 2-byte, one 4-byte, two
     * 2-byte and five 4-byte, giving 12 + 4 + 4 + 4 + 20 = 44.
     */
    private static final int HEADER_SIZE = 44;

    /**
     * When set, objects shorter than 100 bytes and objects of the STORED type are kept uncompressed.
     */
    protected boolean storeSmallObjectsUncompressed = false;

    private static int getMajorVersion(FontContainer font) {
        int value = ((HeadTable) font.getTable(ObjectType.HEAD)).getVersion();
        // Takes the upper 16 bits of the head table's version value, so for 0x00010002 this gives
        // 1 and getMinorVersion gives 2.
        return (value >> 16) & 0xFFFF;
    }

    private static int getMinorVersion(FontContainer font) {
        return ((HeadTable) font.getTable(ObjectType.HEAD)).getVersion() & 0xFFFF;
    }

    private static int alignTo4(int offset) {
        // Rounds up to the next multiple of 4: 0 stays 0, 5 becomes 8 and 8 stays 8.
        return (offset + 3) & ~3;
    }

    private static int getEntryTableSize(IGenericList<Entry> entries) {
        return Entry.ENTRY_SIZE * entries.size();
    }

    private static int getAlignedDataSize(IGenericList<Entry> entries) {
        int offset = 0;
        Iterator<Entry> iterator = entries.iterator();
        try {
            while (iterator.hasNext()) {
                Entry entry = iterator.next();
                // Padding is added after every object, including the last, so stored lengths 5 and
                // 3 give 8 and then 12; this stepping must match writeEntries and writeStreams or
                // the buffer is sized wrongly.
                offset = alignTo4(offset + entry.getDataLength());
            }
        } finally {
            // Disposes the iterator when it implements Disposable, inside finally so this also
            // happens when the loop throws.
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return offset;
    }

    private static int writeHeader(ByteSink byteSink, int pos, IGenericList<Entry> entries, int count, int size, int majorVersion, int minorVersion) {
        // Each write returns the bytes it used and pos advances by that amount, but the method
        // returns HEADER_SIZE, so the field sizes here must keep adding up to 44.
        pos += byteSink.writeUInt32(pos, MAGIC_NUMBER);
        pos += byteSink.writeUInt32(pos, (long) count);
        pos += byteSink.writeUInt32(pos, (long) size);

        pos += byteSink.writeUInt16(pos, entries.size());

        pos += byteSink.writeUInt16(pos, 0);

        // Uses the original lengths, not the stored ones, each padded to 4, plus getIndexSize; for
        // original lengths 5 and 3 this is 12 + (12 + 32) = 56.
        pos += byteSink.writeUInt32(pos, (long) (getAlignedLengthTotal(entries) + getIndexSize(entries)));

        // The version is always written as 1.1; majorVersion and minorVersion are not used.
        pos += byteSink.writeUInt16(pos, 1);
        pos += byteSink.writeUInt16(pos, 1);

        // The remaining five header fields are left zero.
        pos += byteSink.writeUInt32(pos, 0L);
        pos += byteSink.writeUInt32(pos, 0L);
        pos += byteSink.writeUInt32(pos, 0L);
        pos += byteSink.writeUInt32(pos, 0L);
        pos += byteSink.writeUInt32(pos, 0L);

        return HEADER_SIZE;
    }

    private static int getIndexSize(IGenericList<Entry> entries) {
        return 12 + 16 * entries.size();
    }

    private static int getAlignedLengthTotal(IGenericList<Entry> entries) {
        int offset = 0;
        Iterator<Entry> iterator = entries.iterator();
        try {
            while (iterator.hasNext()) {
                Entry entry = iterator.next();
                // The length is held as a long but was set from an int in setLength, so narrowing
                // it back keeps the value.
                offset = alignTo4(offset + (int) entry.getLength());
            }
        } finally {
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return offset;
    }

    private static int writeEntries(ByteSink byteSink, int pos, IGenericList<Entry> entries) {
        int headerOffset = pos;
        // Data starts right after the table; the header and each 20-byte record are multiples of
        // 4, so alignTo4 leaves this unchanged when pos is 44.
        int dataOffset = headerOffset + getEntryTableSize(entries);
        dataOffset = alignTo4(dataOffset);

        Iterator<Entry> iterator = entries.iterator();
        try {
            while (iterator.hasNext()) {
                Entry entry = iterator.next();
                // Each record gets the offset its data will have in writeStreams, and dataOffset
                // then steps by the stored length rounded up; for one 5-byte entry it starts at 64
                // and moves to 72.
                headerOffset += entry.writeEntryHeader(byteSink, dataOffset, headerOffset);
                dataOffset = alignTo4(dataOffset + entry.getDataLength());
            }
        } finally {
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // Equals the distance headerOffset moved, because every writeEntryHeader call returns
        // ENTRY_SIZE.
        return getEntryTableSize(entries);
    }

    private static int writeStreams(ByteSink byteSink, int pos, IGenericList<Entry> entries) {
        int offset = alignTo4(pos);
        Iterator<Entry> iterator = entries.iterator();
        try {
            while (iterator.hasNext()) {
                int bytesWritten = iterator.next().writeData(byteSink, offset);
                offset = alignTo4(offset + bytesWritten);
            }
        } finally {
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // The span runs from pos to the end of the last padding, which equals getAlignedDataSize
        // when pos is already a multiple of 4.
        return offset - pos;
    }

    /**
     * Writes a font container to a buffer.
     *
     * @param font The font container to write.
     */
    public ByteSink write(FontContainer font) {
        IGenericList<Entry> entries = collectEntries(font);

        // For two objects stored in 5 and 3 bytes this gives 40 + 12, and totalSize becomes 44 +
        // 52 = 96.
        int dataSize = getEntryTableSize(entries) + getAlignedDataSize(entries);
        int totalSize =
                HEADER_SIZE
                + dataSize;

        ByteSink byteSink = ByteSink.allocate(totalSize);

        int offset = 0;
        offset += writeHeader(byteSink, offset, entries, font.getCount(), totalSize, getMajorVersion(font), getMinorVersion(font));
        offset += writeEntries(byteSink, offset, entries);
        offset += writeStreams(byteSink, offset, entries);

        return byteSink;
    }

    private IGenericList<Entry> collectEntries(FontContainer font) {
        IGenericList<Entry> entries = new GenericList<Entry>();
        // Entries keep the order in which this collection yields the object numbers, and that
        // order fixes both the table order and the data layout.
        Iterator iterator = new GenericCollection<Integer>(font.getObjectNumbers()).getItems().iterator();
        try {
            while (iterator.hasNext()) {
                // Items come from a raw Iterator, so each one is converted to an int through
                // TypeHelper.
                int objectNumber = TypeHelper.castTo(iterator.next(), int.class).intValue();
                ObjectData objectData = font.getObject(objectNumber);

                Entry entry = new Entry();
                entry.setObjectNumber(objectNumber);
                entry.setLength(objectData.getLength());
                entry.setGeneration(objectData.getGeneration());
                // The original length is recorded before compression, so the record keeps the
                // uncompressed size whichever bytes end up stored.
                compressEntry(entry, objectData);
                entries.addItem(entry);
            }
        } finally {
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return entries;
    }

    private void compressEntry(Entry entry, ObjectData objectData) {
        int originalLength = objectData.getLength();
        byte[] originalData = new byte[originalLength];
        // Copies all getLength() bytes from offset 0 of the object's data into a new array, which
        // both branches below use.
        objectData.getData().read(0, originalData, 0, originalLength);
        // Raw bytes are kept only when the flag is set and the object is under 100 bytes or of
        // type STORED; with the flag off, every object goes through deflate.
        if (storeSmallObjectsUncompressed && (originalLength < 100 || objectData.getType() == ObjectType.STORED)) {
            // no compression
            entry.setData(originalData);
        } else {
            MemoryStream2 memoryStream = new MemoryStream2();
            byte[] compressedData;
            try {
                DeflateStream stream = new DeflateStream(memoryStream, 0, 9);
                try {
                    stream.write(originalData, 0, originalData.length);
                } finally {
                    // The deflate stream is disposed before toArray runs, so the array is read
                    // only after that stream is finished.
                    stream.dispose();
                }

                compressedData = memoryStream.toArray();
            } finally {
                memoryStream.dispose();
            }
            int compressedLength = compressedData.length;
            // keep the original bytes when compression does not make them smaller
            entry.setData(compressedLength >= originalLength ? originalData : compressedData);
        }
    }

    private static class Entry {

        /**
         * Five 4-byte fields as writeEntryHeader writes them: object number, data offset, stored
         * length, original length and generation.
         */
        public static final int ENTRY_SIZE = 4 * 5;

        private long objectNumber;
        private long length;
        private long generation;
        private byte[] data;

        public void setObjectNumber(int objectNumber) {
            this.objectNumber = objectNumber;
        }

        public void setLength(int length) {
            this.length = length;
        }

        public void setGeneration(long generation) {
            this.generation = generation;
        }

        public void setData(byte[] data) {
            this.data = data;
        }

        /**
         * This is the length of the bytes actually stored, compressed or raw; setData must have
         * run first, as compressEntry ensures.
         */
        public int getDataLength() {
            return data.length;
        }

        public long getLength() {
            return length;
        }

        public int writeEntryHeader(ByteSink byteSink, int dataOffset, int pos) {
            pos += byteSink.writeUInt32(pos, objectNumber);
            pos += byteSink.writeUInt32(pos, (long) dataOffset);
            pos += byteSink.writeUInt32(pos, (long) data.length);
            pos += byteSink.writeUInt32(pos, length);
            pos += byteSink.writeUInt32(pos, generation);
            return ENTRY_SIZE;
        }

        public int writeData(ByteSink byteSink, int pos) {
            // An empty object writes nothing and takes no space, so the next entry's data shares
            // its offset.
            if (data.length == 0) {
                return 0;
            }

            byteSink.writeBytes(pos, data, 0, data.length);
            return getDataLength();
        }
    }
}
