/*
 * Builds a new TiffSignedByteArrayValue for the given tag on each call; the registry looks this
 * factory up under type code 6.
 */
package com.belvovio.editor.internal.c.a.e.internal.factory.impl;

import com.belvovio.editor.internal.c.a.e.internal.factory.ValueFactory;
import com.belvovio.editor.internal.c.a.e.internal.tagtypes.TiffSignedByteArrayValue;
import com.belvovio.editor.internal.c.a.e.internal.tiff.TiffTagEntry;

public class TiffSignedByteArrayValueFactory implements ValueFactory {
    @Override
    public TiffTagEntry createValue( int tag) {
        return new TiffSignedByteArrayValue(tag);
    }
}
