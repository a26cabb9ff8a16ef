/*
 * Re-types the record in slot 0 as an EmfPlusSetTextContrast2 and always returns true.
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers4;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.recordreaders.RecordReader;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.emfplus.records.EmfPlusSetTextContrast2;

public class TextContrastFilter extends RecordReader {
    @Override
    public boolean read(EmfPlusRecord2[] record, SeekableStream buffer)
    {
        EmfPlusSetTextContrast2 setTextContrast = new EmfPlusSetTextContrast2(record[0]);
        BinaryReader2 reader = new BinaryReader2(buffer);
        // No read method is called on the reader, so nothing of the record body is taken from the
        // buffer here.
        record[0] = setTextContrast;
        return true;
    }
}
