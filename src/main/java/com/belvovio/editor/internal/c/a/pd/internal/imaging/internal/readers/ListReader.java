/*
 * Reads 'Objc'-tagged items into a StructuredObject. The layout is a UTF-16 name, a class id that
 * may be flagged null, an int32 item count, then that many nested items. Each item is first
 * offered to OpenerRegistry; when it returns null, the item's class id and type code are read here
 * instead. Items keep their stream order in the resulting array.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.readers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.ClassId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.KeyedResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.OpenerRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.StreamStringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.RawData2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.StructuredObject;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.InvalidDescriptorException;
import java.util.ArrayList;
import java.util.List;

public class ListReader extends BaseDescriptorReader {
    /**
     {@inheritDoc}
     */
    @Override
    public boolean matches(StreamContainer2 stream) {
        // 1331849827 is the four-character type code 'Objc'
        return BaseDescriptorReader.isValidBlock(stream) && BaseDescriptorReader.readTypeCode(stream) == 1331849827;
    }

    /**
     {@inheritDoc}
     */
    @Override
    public KeyedResource read(StreamContainer2 stream) {
        ClassId baseClassId = readChecked(stream, TypeHelper.typeOf(StructuredObject.class), 1331849827);
        String name = StreamStringUtils.readUtf16StringFromStream(stream);
        // The one-element array receives the null flag from the length-prefixed read and is then
        // handed to the ClassId constructor.
        boolean[] isNull = new boolean[1];
        byte[] classStringBytes = StreamStringUtils.readLengthPrefixedBytesWithFlag(stream, isNull);

        ClassId classId = new ClassId(classStringBytes, isNull[0]);
        int dataSize = ByteConverter2.readInt32(StreamStringUtils.readBytes(stream, 4), 0);

        // A negative count is rejected, while zero gives an object with an empty item array.
        if (dataSize < 0) {
            throw new InvalidDescriptorException("Object descriptor has invalid item count");
        }

        List<KeyedResource> items = new ArrayList<KeyedResource>();
        for (int i = 0; i < dataSize; i++) {
            // A null result is not an error; it switches to the fallback read below.
            KeyedResource resource = OpenerRegistry.loadResourceFromStream(stream.getStream());
            if (resource == null) {
                ClassId nestedClsId = new ClassId(StreamStringUtils.readLengthPrefixedBytes(stream));
                int typeCode = ByteConverter2.readInt32(StreamStringUtils.readBytes(stream, 4), 0);
                // 'bool' entries carry one data byte
                if (typeCode == 1651470188) {
                    RawData2 innerResource = new RawData2(baseClassId, typeCode);
                    innerResource.setData(StreamStringUtils.readBytes(stream, 0x1));
                    resource = innerResource;
                } else {
                    // Other codes keep their nested class id and type code, and no payload bytes
                    // are read for them here.
                    resource = new RawData2(nestedClsId, typeCode);
                }
            }

            items.add(resource);
        }

        // The list is copied into an array in the order the items were read.
        KeyedResource[] arr = items.toArray(new KeyedResource[0]);
        return new StructuredObject(baseClassId, classId, name, arr);
    }
}
