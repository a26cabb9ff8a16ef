/*
 * Encodes a TextRecord's text with TextEncodings.getUnicode() into a buffer sized by the record's
 * byte count, then writes that whole buffer after the count.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords2;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.records5.ColorRecord;
import com.belvovio.editor.internal.binary.records2.TextRecord;
import com.belvovio.editor.internal.presentation.text.TextEncodings;

public class BytesHandler extends RecordHandler {
    @Override
    protected boolean process(ColorRecord node, BinaryWriter writer) {
        TextRecord casted = (TextRecord) node;
        // The size is the unmasked getTint(), so a negative value throws
        // NegativeArraySizeException; bytes past the encoded text stay zero.
        byte[] buff = new byte[casted.getTint()];
        TextEncodings.getUnicode().getBytes(casted.getText(), 0, casted.getText().length(), buff, 0);
        writer.writeBytes(buff);
        return true;
    }
}
