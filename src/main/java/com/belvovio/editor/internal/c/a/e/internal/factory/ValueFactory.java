/*
 * Contract for building a fresh, empty tag entry for one tag number.
 */
package com.belvovio.editor.internal.c.a.e.internal.factory;

import com.belvovio.editor.internal.c.a.e.internal.tiff.TiffTagEntry;

public interface ValueFactory {
    TiffTagEntry createValue( int tag);
}
