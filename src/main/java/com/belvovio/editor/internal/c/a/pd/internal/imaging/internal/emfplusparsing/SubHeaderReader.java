/*
 * Reads a path sub-header made of an int32 type followed by a path parsed by EmfPlusPathReader.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.EmfPlusPathRecordData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;

class SubHeaderReader {

    public static EmfPlusPathRecordData readSubHeader(BinaryReader2 reader) {

        EmfPlusPathRecordData header = new EmfPlusPathRecordData();
        
        header.setType(reader.readInt32());
        // The type must be consumed first, so that the path parse starts at its own data.
        header.setPath(EmfPlusPathReader.read(reader));

        return header;
    }

}
