/*
 * Reads 'UntF'-tagged items into UnitFloatValue. After the checked code come a 4-byte int32 unit
 * type and an 8-byte double value, in that order. matches and read share the same code constant.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.readers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.ClassId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.KeyedResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.StreamStringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.UnitFloatValue;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

public class PatternDataReader extends BaseDescriptorReader {
    /**
     {@inheritDoc}
     */
    @Override
    public boolean matches(StreamContainer2 stream) {
        // 1433302086 is the four-character type code 'UntF'
        return BaseDescriptorReader.isValidBlock(stream) && BaseDescriptorReader.readTypeCode(stream) == 1433302086;
    }

    /**
     {@inheritDoc}
     */
    @Override
    public KeyedResource read(StreamContainer2 stream) {
        // The descriptor is created with the base id first and then filled from the next 12 bytes.
        ClassId baseClassId = readChecked(stream, TypeHelper.typeOf(UnitFloatValue.class), 1433302086);
        UnitFloatValue descriptor = new UnitFloatValue(baseClassId);

        // The unit type must be read before the value; swapping the two reads would misalign both
        // fields.
        descriptor.setUnitType(ByteConverter2.readInt32(StreamStringUtils.readBytes(stream, 0x4), 0));
        descriptor.setValue(ByteConverter2.readDouble(StreamStringUtils.readBytes(stream, 0x8), 0));

        return descriptor;
    }
}
