/*
 * Builds a new ByteArrayType for the given tag on each call; the registry looks this factory up
 * under type code 7.
 */
package com.belvovio.editor.internal.c.a.e.internal.factory.impl;

import com.belvovio.editor.internal.c.a.e.internal.factory.ValueFactory;
import com.belvovio.editor.internal.c.a.e.internal.tagtypes.ByteArrayType;
import com.belvovio.editor.internal.c.a.e.internal.tiff.TiffTagEntry;

public class UndefinedValueFactory implements ValueFactory {
    @Override
    public TiffTagEntry createValue( int tag) {
        return new ByteArrayType(tag);
    }
}
