package com.belvovio.editor.internal.wmf.escape;

import com.belvovio.editor.internal.binary.records2.TextRecord;
import com.belvovio.editor.internal.c.a.s.internal.common.DataRecord;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.presentation.text.TextEncodings;

/**
 * 
 * Start document escape handler
 */
public class CompressedDataEscape extends EscapeHandler
{
    /**
     * 
     * Applies the record data and initializes correct WmfEscape object.
     * 
     * @param escape Reference to the WmfEscape object.
     * @param reader Binary reader object.
     * @return A <b>boolean</b> value indicating whether the function completed successfully.
     */
    @Override
    protected boolean applyRecord(DataRecord[] escape, BinaryReader2 reader)
    {
        TextRecord data = new TextRecord(escape[0]);
        // The full byte count is consumed before decoding, so the stream ends at the record
        // boundary.
        byte[] compressedDocName = reader.readBytes(data.getByteCount() & 0xFFFF);

        // The bytes are decoded with the Unicode encoding and the result is kept as the record
        // text.
        data.setText(TextEncodings.getUnicode().decode(compressedDocName));
        escape[0] = data;
        return true;
    }
}
