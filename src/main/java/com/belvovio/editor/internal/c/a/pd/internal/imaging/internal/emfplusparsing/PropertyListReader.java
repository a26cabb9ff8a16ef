/*
 * Reads a property list as one count followed by a float array and an int array of that length.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.PropertyList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamreaders.BinaryArrayReader;

/**
 * Property list reader.
 */
class PropertyListReader {
    /**
     * Reads property list.
     *
     * @param reader The binary reader.
     * @return Property list.
     */
    public static PropertyList read(BinaryReader2 reader) {
        PropertyList list = new PropertyList();
        list.setCount(reader.readInt32());
        // All floats come first, then all ints, so the two arrays are not interleaved in the
        // stream.
        list.setFloatValues(BinaryArrayReader.readFloatArray(list.getCount(), reader));
        list.setIntValues(IntReader.readIntArray(list.getCount(), reader));
        return list;
    }
}
