/*
 * Reads two consecutive 32-bit integers into a KeyValue, key then value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.KeyValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;

class KeyValueReader {
    public static KeyValue read(BinaryReader2 reader) {
        KeyValue keyValue = new KeyValue();
        keyValue.setKey(reader.readInt32());
        keyValue.setValue(reader.readInt32());
        return keyValue;
    }
}
