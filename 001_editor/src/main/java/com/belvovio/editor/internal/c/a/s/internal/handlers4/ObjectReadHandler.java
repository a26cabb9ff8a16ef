/*
 * Reads object records and builds an object from their bytes. A large object can span several
 * continued records, and their bytes are gathered in the context's pending map, keyed by object
 * id, until the declared total size is reached. A final non-continued record for the same id
 * appends its bytes and clears the entry. Once the bytes are complete, createObject picks a parser
 * by object type and parses them from an in-memory stream. The pending map is shared through the
 * record's context, so the parts of one object must be read in stream order.
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers4;

import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.emfplus.records.ObjectRecord;
import com.belvovio.editor.internal.c.a.s.internal.wmf.WmfStructureException;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.VersionedRecord;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.recordreaders.RecordReader;
import com.belvovio.editor.internal.c.a.s.internal.records3.ArrayRecordReader2;
import com.belvovio.editor.internal.c.a.s.internal.records3.BrushParser;
import com.belvovio.editor.internal.c.a.s.internal.records3.ChoiceReader;
import com.belvovio.editor.internal.c.a.s.internal.records3.ImageAttributesReader;
import com.belvovio.editor.internal.c.a.s.internal.records3.ImageDataReader;
import com.belvovio.editor.internal.c.a.s.internal.records3.MultiFieldRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.records3.SizedBlockReader;
import com.belvovio.editor.internal.c.a.s.internal.records3.StringFormatReader;
import com.belvovio.editor.internal.c.a.s.internal.records3.TextParser;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;

public class ObjectReadHandler extends RecordReader {
    @Override
    public boolean read(EmfPlusRecord2[] record, SeekableStream stream) {
        final ObjectRecord objectRecord = new ObjectRecord(record[0]);
        final BinaryReader2 reader = new BinaryReader2(stream);
        // A continued object arrives in parts; the parts are kept per object id until the total size is reached
        if (objectRecord.isContinued()) {
            objectRecord.setTotalObjectSize(reader.readInt32());
            // Four bytes are subtracted because the total-size field just read is counted in the
            // data size; a 1000-byte record carries 996 object bytes.
            byte[] currentData = reader.readBytes(objectRecord.getDataSize() - 4);
            objectRecord.setObjectData(currentData);
            // Keys are the object id masked to its low 8 bits, 0 to 255; every lookup, store and
            // removal masks the same way, so they refer to the same slot.
            if (objectRecord.getContext().getPendingObjectData().containsKey(objectRecord.getObjectId() & 0xFF)) {
                final byte[] existingData = (byte[]) objectRecord.getContext().getPendingObjectData().get_Item(objectRecord.getObjectId() & 0xFF);
                int offset = existingData.length;
                // Earlier parts come first, then the current part, so with 4000 stored bytes and a
                // 3000-byte part the buffer holds 7000 bytes with the new data starting at offset
                // 4000.
                final byte[] buffer = new byte[existingData.length + currentData.length];
                ArrayHelper2.copy(ArrayHelper2.wrap(existingData), 0, ArrayHelper2.wrap(buffer), 0, existingData.length);
                ArrayHelper2.copy(ArrayHelper2.wrap(currentData), 0, ArrayHelper2.wrap(buffer), offset, currentData.length);
                // Below the total, the longer buffer replaces the stored one and the wait
                // continues; at exactly the total the object is built; past it the data cannot
                // match the declared size and reading stops with an exception.
                if (buffer.length < objectRecord.getTotalObjectSize()) {
                    objectRecord.getContext().getPendingObjectData().set_Item(objectRecord.getObjectId() & 0xFF, buffer);
                } else if (buffer.length == objectRecord.getTotalObjectSize()) {
                    objectRecord.setObject(createObject(objectRecord.getObjectType(), buffer));
                    // The entry is removed once the object is built, so a later object with the
                    // same id starts from an empty slot.
                    objectRecord.getContext().getPendingObjectData().removeItemByKey(objectRecord.getObjectId() & 0xFF);
                } else {
                    throw new WmfStructureException("Object reading error. Was read more bytes than the object size.");
                }
                record[0] = objectRecord;
                // Returning here keeps the no-pending branch below from adding this part to the
                // map a second time.
                return true;
            }

            // A first part smaller than the total starts a new pending entry; for a total of 10000
            // and a 4000-byte part, 6000 bytes are still awaited.
            if (currentData.length < objectRecord.getTotalObjectSize()) {
                objectRecord.getContext().getPendingObjectData().addItem(objectRecord.getObjectId() & 0xFF, currentData);
                record[0] = objectRecord;
                return true;
            } else if (currentData.length == objectRecord.getTotalObjectSize()) {
                objectRecord.setObject(createObject(objectRecord.getObjectType(), currentData));
                record[0] = objectRecord;
                return true;
            } else {
                throw new WmfStructureException("Object reading error. Was read more bytes than the object size.");
            }
        }

        // A non-continued record has no size field, so its whole data size is object bytes.
        byte[] currentData = reader.readBytes(objectRecord.getDataSize());
        // A pending entry means this record is the last part of a continued object, so its bytes
        // are appended and no total-size check is made on this path.
        if (objectRecord.getContext().getPendingObjectData().containsKey(objectRecord.getObjectId() & 0xFF)) {
            final byte[] existingData = (byte[]) objectRecord.getContext().getPendingObjectData().get_Item(objectRecord.getObjectId() & 0xFF);
            final byte[] buffer = new byte[existingData.length + objectRecord.getDataSize()];
            ArrayHelper2.copy(ArrayHelper2.wrap(existingData), 0, ArrayHelper2.wrap(buffer), 0, existingData.length);
            ArrayHelper2.copy(ArrayHelper2.wrap(currentData), 0, ArrayHelper2.wrap(buffer), existingData.length, currentData.length);
            currentData = buffer;
            // The pending entry is cleared before parsing, so it is gone even if createObject
            // throws.
            objectRecord.getContext().getPendingObjectData().removeItemByKey(objectRecord.getObjectId() & 0xFF);
        }

        // Without a pending entry the record's own bytes are the whole object.
        objectRecord.setObject(createObject(objectRecord.getObjectType(), currentData));
        record[0] = objectRecord;
        return true;
    }

    /**
     * Parses the assembled bytes through a new reader over an in-memory stream, so each parser
     * reads only objectData and not the outer record stream.
     */
    private VersionedRecord createObject(byte recordType, byte[] objectData) {
        final BinaryReader2 reader = new BinaryReader2(new MemoryStream2(objectData));
        VersionedRecord result;
        switch (recordType) {
            case 0x01:
                // Only types 1 and 2 are given the assembled byte length when their parser is
                // constructed.
                result = (VersionedRecord) new BrushParser(objectData.length).read(reader);
                break;
            case 0x02:
                result = (VersionedRecord) new SizedBlockReader(objectData.length).read(reader);
                break;
            case 0x03:
                result = (VersionedRecord) new ArrayRecordReader2().read(reader);
                break;
            case 0x04:
                result = (VersionedRecord) new TextParser().read(reader);
                break;
            case 0x05:
                result = (VersionedRecord) new ImageDataReader().read(reader);
                break;
            case 0x06:
                result = (VersionedRecord) new MultiFieldRecordReader().read(reader);
                break;
            case 0x07:
                result = (VersionedRecord) new StringFormatReader().read(reader);
                break;
            case 0x08:
                result = (VersionedRecord) new ImageAttributesReader().read(reader);
                break;
            case 0x09:
                result = (VersionedRecord) new ChoiceReader().read(reader);
                break;
            // Type 0 gets its own message; any other unlisted value goes to the default, which
            // masks the byte so 0xF0 is reported as 240 rather than -16.
            case 0x00:
                throw new WmfStructureException("The object is not a valid object.");
            default:
                throw new WmfStructureException("Unknown object type: " + (recordType & 0xFF));
        }

        return result;
    }
}
