/*
 * Builds a new TiffSignedRationalArrayValue for the given tag on each call; the registry looks
 * this factory up under type code 10.
 */
package com.belvovio.editor.internal.c.a.e.internal.factory.impl;

import com.belvovio.editor.internal.c.a.e.internal.factory.ValueFactory;
import com.belvovio.editor.internal.c.a.e.internal.tagtypes.TiffSignedRationalArrayValue;
import com.belvovio.editor.internal.c.a.e.internal.tiff.TiffTagEntry;

public class TiffSignedRationalArrayValueFactory implements ValueFactory {
    @Override
    public TiffTagEntry createValue( int tag) {
        return new TiffSignedRationalArrayValue(tag);
    }
}
