/*
 * Reads 'doub'-tagged items into DoubleValue objects, whose payload after the checked type code is
 * a single 8-byte double. matches tests the block and the code, and read consumes them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.readers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.ClassId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.KeyedResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.StreamStringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.DoubleValue;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

public class SolidFillReader extends BaseDescriptorReader {
    /**
     {@inheritDoc}
     */
    @Override
    public boolean matches(StreamContainer2 stream) {
        // 1685026146 is the four-character type code 'doub'
        return BaseDescriptorReader.isValidBlock(stream) &&
                BaseDescriptorReader.readTypeCode(stream) == 1685026146;

    }

    /**
     {@inheritDoc}
     */
    @Override
    public KeyedResource read(StreamContainer2 stream) {
        // readChecked gets the same code as matches, so the two constants have to stay equal.
        ClassId baseClassId = readChecked(stream, TypeHelper.typeOf(DoubleValue.class), 1685026146);
        DoubleValue resource = new DoubleValue(baseClassId);
        // Exactly 8 bytes are consumed and decoded from offset 0 by ByteConverter2.readDouble.
        resource.setValue(ByteConverter2.readDouble(StreamStringUtils.readBytes(stream, 8), 0));
        return resource;
    }
}
