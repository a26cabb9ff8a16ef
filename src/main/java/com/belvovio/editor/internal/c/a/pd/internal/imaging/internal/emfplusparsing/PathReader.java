/*
 * Reads a path record: a 32-bit type, then the full path table block parsed by EmfPlusPathReader,
 * including its trailing padding.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.EmfPlusPathRecordData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;

class PathReader {
    public static EmfPlusPathRecordData read(BinaryReader2 binaryReader) {
        EmfPlusPathRecordData emfPlusPathRecordData = new EmfPlusPathRecordData();
        // The type must be read first, because the path block starts right after it.
        emfPlusPathRecordData.setType(binaryReader.readInt32());
        emfPlusPathRecordData.setPath(EmfPlusPathReader.read(binaryReader));
        return emfPlusPathRecordData;
    }
}
