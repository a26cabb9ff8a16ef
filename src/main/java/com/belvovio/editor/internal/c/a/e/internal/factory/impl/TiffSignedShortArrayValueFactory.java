/*
 * Builds a new TiffSignedShortArrayValue for the given tag on each call; the registry looks this
 * factory up under type code 8.
 */
package com.belvovio.editor.internal.c.a.e.internal.factory.impl;

import com.belvovio.editor.internal.c.a.e.internal.factory.ValueFactory;
import com.belvovio.editor.internal.c.a.e.internal.tagtypes.TiffSignedShortArrayValue;
import com.belvovio.editor.internal.c.a.e.internal.tiff.TiffTagEntry;

public class TiffSignedShortArrayValueFactory implements ValueFactory {
    @Override
    public TiffTagEntry createValue( int tag) {
        return new TiffSignedShortArrayValue(tag);
    }
}
