/*
 * Builds a new TiffRationalArrayValue for the given tag on each call; the registry looks this
 * factory up under type code 5.
 */
package com.belvovio.editor.internal.c.a.e.internal.factory.impl;

import com.belvovio.editor.internal.c.a.e.internal.factory.ValueFactory;
import com.belvovio.editor.internal.c.a.e.internal.tagtypes.TiffRationalArrayValue;
import com.belvovio.editor.internal.c.a.e.internal.tiff.TiffTagEntry;

public class TiffRationalArrayValueFactory implements ValueFactory {
    @Override
    public TiffTagEntry createValue( int tag) {
        return new TiffRationalArrayValue(tag);
    }
}
