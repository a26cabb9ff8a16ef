/*
 * Parses a list descriptor: a key, a type code, a count and then that many items. Each item is
 * first offered to OpenerRegistry.loadResource and is parsed here only when that returns null. A
 * fallback item is then chosen by its four-byte item type code, and object items recurse through
 * readNestedItems, which uses the same fallback with more item kinds and reads a key for each
 * item. readLength checks every count against the bytes left, so a corrupt count cannot allocate
 * an array larger than the stream.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.readers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.ClassId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.KeyedResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.OpenerRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.StreamStringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.DoubleValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.ListValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.RawData2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.RawDataValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.StructuredObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.InvalidDescriptorException;

public class ListDescriptorReader extends BaseDescriptorReader {
    @Override
    public boolean matches(StreamContainer2 stream) {
        // isValidBlock must run first because it consumes the key that comes before the type code.
        return isValidBlock(stream)
                && readTypeCode(stream) == 1449938035;
    }

    @Override
    public KeyedResource read(StreamContainer2 stream) {
        // The key is read without checking the following code. The type code is read next and
        // reused as the key for fallback items.
        ClassId key = new ClassId(StreamStringUtils.readLengthPrefixedBytes(stream));
        int typeCode = readTypeCode(stream);
        ListValue list = new ListValue(key);
        // With 100 bytes left, a count of 100 passes and a count of 101 throws
        // InvalidDescriptorException.
        int count = readLength(stream);
        KeyedResource[] items = new KeyedResource[count];
        for (int i = 0; i < count; i++) {
            // A non-null result means a registered reader parsed the item, and null leads to the
            // type-code fallback below.
            KeyedResource item = OpenerRegistry.loadResource(stream.getBaseStream());
            if (item == null) {
                ClassId itemKey = new ClassId(typeCode);
                int itemTypeCode = ByteConverter2.readInt(StreamStringUtils.readBytes(stream,4), 0);
                switch (itemTypeCode) {
                    case 1651470188:
                        RawData2 rawdata = new RawData2(itemKey, itemTypeCode);
                        rawdata.setData(StreamStringUtils.readBytes(stream,1));
                        item = rawdata;
                        break;
                    case 1331849827: {
                        // Nested object: its name and class id are read before its items
                        String[] nestedName = new String[1];
                        ClassId[] nestedClassID = new ClassId[1];
                        KeyedResource[] nestedItems = readNestedItems(stream, nestedName, nestedClassID);
                        item = new StructuredObject(itemKey, nestedClassID[0], nestedName[0], nestedItems);
                        break;
                    }
                    case 1685026146:
                        // Double items are keyed by their index in the list, formatted as text,
                        // instead of by the list's type code.
                        DoubleValue value = new DoubleValue(new ClassId(IntUtils.formatInt(i)));
                        value.setValue(ByteConverter2.readDouble(StreamStringUtils.readBytes(stream,8), 0));
                        item = value;
                        break;
                    default:
                        // Unknown item types are kept as RawData2 with just the code. No payload
                        // is read, so the stream stays right after the code.
                        item = new RawData2(itemKey, itemTypeCode);
                }
            }
            items[i] = item;
        }
        list.setItems(items);
        return list;
    }

    /**
     * Reads an object body: the UTF-16 name, the class id, the item count and then the items. name
     * and classID are one-slot out parameters, filled before any item is read, and the items array
     * is returned. The depth of recursion follows the nesting in the data.
     */
    private static KeyedResource[] readNestedItems(StreamContainer2 stream, String[] name, ClassId[] classID) {
        name[0] = StreamStringUtils.readUtf16StringFromStream(stream);
        ClassId nestedClassId = new ClassId(StreamStringUtils.readLengthPrefixedBytes(stream));
        classID[0] = nestedClassId;
        int count = readLength(stream);
        KeyedResource[] items = new KeyedResource[count];
        for (int i = 0; i < count; i++) {
            KeyedResource item = OpenerRegistry.loadResource(stream.getBaseStream());
            if (item == null) {
                // At this level, each fallback item carries its own length-prefixed key, which is
                // read before its type code.
                ClassId itemKey = new ClassId(StreamStringUtils.readLengthPrefixedBytes(stream));
                int itemTypeCode = ByteConverter2.readInt(StreamStringUtils.readBytes(stream,4), 0);
                switch (itemTypeCode) {
                    case 1651470188:
                        RawData2 rawdata = new RawData2(itemKey, itemTypeCode);
                        rawdata.setData(StreamStringUtils.readBytes(stream,1));
                        item = rawdata;
                        break;
                    case 1952740449:
                        RawDataValue rawDataValue = new RawDataValue(itemKey);
                        // A length-prefixed byte payload, checked by readLength, so a length of 20
                        // with 10 bytes left throws.
                        int length = readLength(stream);
                        rawDataValue.setData(StreamStringUtils.readBytes(stream,length));
                        item = rawDataValue;
                        break;
                    case 1331849827: {
                        // Each nested object gets its own name and class id holders
                        String[] nestedName = new String[1];
                        ClassId[] nestedClassID = new ClassId[1];
                        KeyedResource[] nestedItems = readNestedItems(stream, nestedName, nestedClassID);
                        item = new StructuredObject(itemKey, nestedClassID[0], nestedName[0], nestedItems);
                        break;
                    }
                    default:
                        item = new RawData2(itemKey, itemTypeCode);
                }
            }
            items[i] = item;
        }
        return items;
    }

    /**
     * Reads a four-byte signed count and rejects negatives and any value above the bytes
     * remaining. The four bytes just read are already excluded from the remaining count.
     */
    private static int readLength(StreamContainer2 stream) {
        int value = ByteConverter2.readInt(StreamStringUtils.readBytes(stream,4), 0);
        if (value < 0 || value > stream.getLength() - stream.getPosition()) {
            throw new InvalidDescriptorException("The descriptor length exceeds the available data");
        }
        return value;
    }
}
