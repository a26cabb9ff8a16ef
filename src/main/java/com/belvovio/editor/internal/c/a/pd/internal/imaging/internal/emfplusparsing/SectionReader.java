/*
 * Reads a SectionData as an int32 count and then that many floats, the same layout
 * FloatSectionReader reads.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.SectionData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamreaders.BinaryArrayReader;

class SectionReader {

    public static SectionData readSection(BinaryReader2 reader) {
        
        SectionData section = new SectionData();
        section.setCount(reader.readInt32());
        // For example, a count of 2 reads two floats into the data array.
        section.setData(BinaryArrayReader.readFloatArray(section.getCount(), reader));

        return section;
    }
}
