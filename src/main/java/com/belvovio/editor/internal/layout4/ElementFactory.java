/*
 * Typed list of SizeRecord items, created with 4 passed to the base list, whose readItem builds
 * each record from the binary reader.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;

final class ElementFactory extends TypedList<SizeRecord>
{
    ElementFactory() {
        super(4);
    }
    
    @Override
    protected final ThrowingHandler readItem(final BinaryReader2 binaryReader) throws Exception {
        return new SizeRecord(binaryReader);
    }
}
