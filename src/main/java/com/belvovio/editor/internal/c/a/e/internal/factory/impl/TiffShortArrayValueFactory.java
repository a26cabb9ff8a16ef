/*
 * Builds a new TiffShortArrayValue for the given tag on each call; the registry looks this factory
 * up under type code 3.
 */
package com.belvovio.editor.internal.c.a.e.internal.factory.impl;

import com.belvovio.editor.internal.c.a.e.internal.factory.ValueFactory;
import com.belvovio.editor.internal.c.a.e.internal.tagtypes.TiffShortArrayValue;
import com.belvovio.editor.internal.c.a.e.internal.tiff.TiffTagEntry;

public class TiffShortArrayValueFactory implements ValueFactory{
    @Override
    public TiffTagEntry createValue( int tag) {
        return new TiffShortArrayValue(tag);
    }
}
