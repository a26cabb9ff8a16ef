/*
 * matches compares the block's type code with RawDataValue's. read passes that same code to
 * readChecked, then takes a length-prefixed payload into a new RawDataValue that carries the class
 * id readChecked returned.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.readers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.ClassId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.KeyedResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.StreamStringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.RawDataValue;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.InvalidDescriptorException;

/**
 * Reads a raw data descriptor entry: a four-byte length, then that many bytes.
 */
public class BlockReader extends BaseDescriptorReader {
    /**
     {@inheritDoc}
     */
    @Override
    public boolean matches(StreamContainer2 stream) {
        // 1952740449 is the four-character type code 'tdta'
        return BaseDescriptorReader.isValidBlock(stream) &&
                BaseDescriptorReader.readTypeCode(stream) == RawDataValue.TYPE_CODE;
    }

    /**
     {@inheritDoc}
     */
    @Override
    public KeyedResource read(StreamContainer2 stream) {
        ClassId baseClassId = readChecked(stream, TypeHelper.typeOf(RawDataValue.class), RawDataValue.TYPE_CODE);
        RawDataValue resource = new RawDataValue(baseClassId);
        // The length is decoded from offset 0 of the four bytes that follow the checked header.
        int length = ByteConverter2.readInt32(StreamStringUtils.readBytes(stream, 4), 0);
        // The payload length is checked against the remaining bytes before they are read.
        if (length < 0 || length > stream.getLength() - stream.getPosition()) {
            // Thrown before any payload byte is read. For example, a length of 16 with 20 bytes
            // remaining passes and leaves 4 bytes unread. A length of 24 with the same 20 bytes
            // remaining, or any negative length, throws.
            throw new InvalidDescriptorException("The descriptor length exceeds the available data");
        }
        // A length of zero passes the check.
        resource.setData(StreamStringUtils.readBytes(stream, length));
        return resource;
    }
}
