/*
 * Reads one block: its record type, a 32-bit size, and then the content for type 0 (image info) or
 * type 1 (header).
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.EmfPlusRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.EmfPlusObject2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;

public class BlockReader {
    
    public static EmfPlusRecord readBlock(BinaryReader2 reader) {

        EmfPlusRecord record = new EmfPlusRecord();
        
        record.setType(RecordTypeReader.readRecordType(reader));
        record.setSize(reader.readInt32());
        
        EmfPlusObject2 content = null;

        // Any other type leaves the content null and does not use the size to skip, so the stream
        // stays just after the size field.
        switch (record.getType()) {
            case 0:
                content = ImageInfoReader.readImageInfo(reader);
                break;
            case 1:
                content = HeaderReader.readHeader(reader);
                break;
        }

        record.setContent(content);
        return record;
    }

}
