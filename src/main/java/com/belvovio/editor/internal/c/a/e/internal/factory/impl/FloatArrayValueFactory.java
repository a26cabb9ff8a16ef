/*
 * Builds a new FloatArrayValue for the given tag on each call; the registry looks this factory up
 * under type code 11.
 */
package com.belvovio.editor.internal.c.a.e.internal.factory.impl;

import com.belvovio.editor.internal.c.a.e.internal.factory.ValueFactory;
import com.belvovio.editor.internal.c.a.e.internal.tagtypes.FloatArrayValue;
import com.belvovio.editor.internal.c.a.e.internal.tiff.TiffTagEntry;

public class FloatArrayValueFactory implements ValueFactory {
    @Override
    public TiffTagEntry createValue( int tag) {
        return new FloatArrayValue(tag);
    }
}
