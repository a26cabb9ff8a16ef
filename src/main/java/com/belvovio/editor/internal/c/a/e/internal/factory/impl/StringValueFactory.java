/*
 * Builds a new StringValue for the given tag on each call; the registry looks this factory up
 * under type code 2.
 */
package com.belvovio.editor.internal.c.a.e.internal.factory.impl;

import com.belvovio.editor.internal.c.a.e.internal.factory.ValueFactory;
import com.belvovio.editor.internal.c.a.e.internal.tagtypes.StringValue;
import com.belvovio.editor.internal.c.a.e.internal.tiff.TiffTagEntry;

public class StringValueFactory implements ValueFactory {
    @Override
    public TiffTagEntry createValue( int tag) {
        return new StringValue(tag);
    }
}
