/*
 * Reads 'UnFl'-tagged items into DoubleArrayValue. The layout is an 8-byte header of two int32
 * fields, a data type and an element count, followed by that many values of sizeOfType(14) bytes
 * each. The count is checked before the payload is read, and a short payload is rejected.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.readers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.ClassId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.KeyedResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.StreamStringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.DoubleArrayValue;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.InvalidDescriptorException;

public class GradientReader extends BaseDescriptorReader {
    /**
     {@inheritDoc}
     */
    @Override
    public boolean matches(StreamContainer2 stream) {
        // 1433290348 is the four-character type code 'UnFl'
        return BaseDescriptorReader.isValidBlock(stream) && BaseDescriptorReader.readTypeCode(stream) == 1433290348;
    }

    /**
     {@inheritDoc}
     */
    @Override
    public KeyedResource read(StreamContainer2 stream) {
        ClassId baseClassId = readChecked(stream, TypeHelper.typeOf(DoubleArrayValue.class), 1433290348);
        // Both header ints come from one 8-byte block: the type at offset 0 and the count at
        // offset 4.
        byte[] integers4Bytes = StreamStringUtils.readBytes(stream, 8);
        int dataType = ByteConverter2.readInt32(integers4Bytes, 0);
        int dataSize = ByteConverter2.readInt32(integers4Bytes, 4);
        int elementSize = TypeHelper.sizeOfType(14);
        // Rejects a negative count and any count whose byte length dataSize * elementSize would
        // overflow an int. The elementSize > 0 test avoids dividing by zero.
        if (dataSize < 0 || (elementSize > 0 && dataSize > Integer.MAX_VALUE / elementSize)) {
            throw new InvalidDescriptorException("Double array descriptor has invalid size");
        }

        byte[] doublesSizeBytes =
                StreamStringUtils.readBytes(stream, dataSize * elementSize);
        // A null or short read means the stream ended early. A count of 0 passes and yields an
        // empty array.
        if (doublesSizeBytes == null || doublesSizeBytes.length < dataSize * elementSize) {
            throw new InvalidDescriptorException("Double array descriptor has invalid size");
        }

        double[] doubleArr = new double[dataSize];
        // Element i is decoded from byte offset i * elementSize, matching the packed layout read
        // above.
        for (int i = 0; i < dataSize; i++) {
            doubleArr[i] = ByteConverter2.readDouble(doublesSizeBytes, i * TypeHelper.sizeOfType(14));
        }

        return new DoubleArrayValue(baseClassId, dataType, doubleArr);
    }
}
