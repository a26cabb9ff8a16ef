/*
 * Builds a new TiffLongArrayValue for the given tag on each call; the registry looks this factory
 * up under type code 4.
 */
package com.belvovio.editor.internal.c.a.e.internal.factory.impl;

import com.belvovio.editor.internal.c.a.e.internal.factory.ValueFactory;
import com.belvovio.editor.internal.c.a.e.internal.tagtypes.TiffLongArrayValue;
import com.belvovio.editor.internal.c.a.e.internal.tiff.TiffTagEntry;

public class TiffLongArrayValueFactory implements ValueFactory {
    @Override
    public TiffTagEntry createValue(int tag) {
        return new TiffLongArrayValue(tag);
    }
}
