/*
 * Reads 'bool'-tagged items into BooleanValue objects, whose payload after the checked type code
 * is one byte.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.readers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.ClassId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.KeyedResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.StreamStringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.BooleanValue;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

public class TypeOneReader extends BaseDescriptorReader {
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean matches(StreamContainer2 stream){
        // 1651470188 is the four-character type code 'bool'
        return BaseDescriptorReader.isValidBlock(stream) && BaseDescriptorReader.readTypeCode(stream) == 1651470188;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public KeyedResource read(StreamContainer2 stream) {
        ClassId baseClassId = readChecked(stream, TypeHelper.typeOf(BooleanValue.class), 1651470188);
        BooleanValue result = new BooleanValue(baseClassId);
        // Only a byte equal to 1 gives true; values such as 0, 2 or 255 all give false.
        result.setValue((StreamStringUtils.readBytes(stream, 0x1)[0] & 0xFF) == 1);
        return result;
    }
}
