package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.SubHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;

class SubHeaderReader {

    public static SubHeader readSubHeader(BinaryReader2 reader) {

        SubHeader header = new SubHeader();
        
        header.setType(reader.readInt32());
        header.setPath(EmfPlusPathReader.read(reader));

        return header;
    }

}
