/*
 * Reads descriptor items tagged with the 'enum' type code into EnumValue objects. matches accepts
 * a stream when the block is valid and the code matches. read then consumes the checked code
 * followed by two length-prefixed byte strings.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.readers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.ClassId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.KeyedResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.StreamStringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.EnumValue;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

public class CompositeReader extends BaseDescriptorReader {
    /**
     {@inheritDoc}
     */
    @Override
    public boolean matches(StreamContainer2 stream) {
        // 1701737837 is the four-character type code 'enum'
        return BaseDescriptorReader.isValidBlock(stream) && BaseDescriptorReader.readTypeCode(stream) == 1701737837;
    }

    /**
     {@inheritDoc}
     */
    @Override
    public KeyedResource read(StreamContainer2 stream) {
        // The code passed here is the one that matches tests for, so both constants must change
        // together.
        ClassId baseClassId = readChecked(stream, TypeHelper.typeOf(EnumValue.class), 1701737837);
        // The type id is read before the value, and this stream order decides which string becomes
        // which ClassId.
        ClassId typeId = new ClassId(StreamStringUtils.readLengthPrefixedBytes(stream));
        ClassId enumValue = new ClassId(StreamStringUtils.readLengthPrefixedBytes(stream));

        return new EnumValue(baseClassId, typeId, enumValue);
    }
}
