/*
 * matches compares the block's type code with IntegerValue.typeId. read passes the same code to
 * readChecked and builds the value from the returned class id and the next four bytes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.readers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.ClassId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.KeyedResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.StreamStringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.IntegerValue;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

/**
 * Reads an integer descriptor entry.
 */
public class ValueReader extends BaseDescriptorReader {
    /**
     {@inheritDoc}
     */
    @Override
    public boolean matches(StreamContainer2 stream) {
        // 1819242087 is the four-character type code 'long'
        return BaseDescriptorReader.isValidBlock(stream) &&
                BaseDescriptorReader.readTypeCode(stream) == IntegerValue.typeId;
    }

    /**
     {@inheritDoc}
     */
    @Override
    public KeyedResource read(StreamContainer2 stream) {
        // readChecked runs before the value bytes are read, so the four bytes decoded next are
        // those that follow whatever it reads. The ClassId it returns is handed to
        // IntegerValue.create.
        ClassId baseClassId = readChecked(stream, TypeHelper.typeOf(IntegerValue.class), IntegerValue.typeId);
        // The value is a single four-byte integer.
        return IntegerValue.create(baseClassId, ByteConverter2.readInt32(StreamStringUtils.readBytes(stream, 4), 0));
    }
}
