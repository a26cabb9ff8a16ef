/*
 * Builds a new ByteArrayValue for the given tag on each call; the registry looks this factory up
 * under type code 1.
 */
package com.belvovio.editor.internal.c.a.e.internal.factory.impl;

import com.belvovio.editor.internal.c.a.e.internal.factory.ValueFactory;
import com.belvovio.editor.internal.c.a.e.internal.tagtypes.ByteArrayValue;
import com.belvovio.editor.internal.c.a.e.internal.tiff.TiffTagEntry;

public class ByteArrayValueFactory implements ValueFactory  {
    @Override
    public TiffTagEntry createValue( int tag) {
        return new ByteArrayValue(tag);
    }
}
