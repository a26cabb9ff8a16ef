/*
 * Builds a new TiffSignedLongArrayValue for the given tag on each call; the registry looks this
 * factory up under type code 9.
 */
package com.belvovio.editor.internal.c.a.e.internal.factory.impl;

import com.belvovio.editor.internal.c.a.e.internal.factory.ValueFactory;
import com.belvovio.editor.internal.c.a.e.internal.tagtypes.TiffSignedLongArrayValue;
import com.belvovio.editor.internal.c.a.e.internal.tiff.TiffTagEntry;

public class TiffSignedLongArrayValueFactory implements ValueFactory {
    @Override
    public TiffTagEntry createValue( int tag) {
        return new TiffSignedLongArrayValue(tag);
    }
}
