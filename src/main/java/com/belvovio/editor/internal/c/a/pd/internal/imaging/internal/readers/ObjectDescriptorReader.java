/*
 * Parses an object descriptor: a checked key, a four-byte version, a UTF-16 name, a class id, an
 * item count and the items. Each item is first offered to OpenerRegistry.loadResource. When that
 * returns null, a four-byte item type code decides the fallback, and only one code reads a
 * payload. The DescriptorObject is built before the loop from the items array, and the loop then
 * fills that array.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.readers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.ClassId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.KeyedResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.OpenerRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.StreamStringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.DescriptorObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.RawData2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.InvalidDescriptorException;

public class ObjectDescriptorReader extends BaseDescriptorReader {
    @Override
    public boolean matches(StreamContainer2 stream) {
        return isValidBlock(stream)
                && readTypeCode(stream) == 1331839346;
    }

    @Override
    public KeyedResource read(StreamContainer2 stream) {
        // readChecked consumes the key and throws unless the following code equals 1331839346, the
        // same code that matches looks for.
        ClassId key = BaseDescriptorReader.readChecked(stream, TypeHelper.typeOf(
                DescriptorObject.class), 1331839346);
        int version = readTypeCode(stream);
        String name = StreamStringUtils.readUtf16StringFromStream(stream);
        ClassId classId = new ClassId(StreamStringUtils.readLengthPrefixedBytes(stream));
        // A negative count, or one above the remaining bytes, throws before any array is
        // allocated, in the same way as readLength in ListDescriptorReader.
        int count = ByteConverter2.readInt(StreamStringUtils.readBytes(stream,4), 0);
        if (count < 0 || count > stream.getLength() - stream.getPosition()) {
            throw new InvalidDescriptorException("The descriptor length exceeds the available data");
        }
        KeyedResource[] items = new KeyedResource[count];
        DescriptorObject descrObject = new DescriptorObject(version, key, classId, name, items);
        for (int i = 0; i < count; i++) {
            KeyedResource item = OpenerRegistry.loadResource(stream.getBaseStream());
            if (item == null) {
                // Fallback items are keyed by the version read above.
                ClassId itemKey = new ClassId(version);
                int itemTypeCode = ByteConverter2.readInt(StreamStringUtils.readBytes(stream,4), 0);
                switch (itemTypeCode) {
                    case 1651470188:
                        RawData2 data = new RawData2(itemKey, itemTypeCode);
                        // This item type takes one byte of payload, and every other fallback code
                        // reads nothing more.
                        data.setData(StreamStringUtils.readBytes(stream,1));
                        item = data;
                        break;
                    default:
                        item = new RawData2(itemKey, itemTypeCode);
                }
            }
            items[i] = item;
        }
        return descrObject;
    }
}
