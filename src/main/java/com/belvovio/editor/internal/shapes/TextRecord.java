/*
 * Record with id 661 whose data buffer is sized at 4 bytes plus 2 per character of the text, which
 * is written into it from offset 0.
 */
package com.belvovio.editor.internal.shapes;

class TextRecord extends BaseRecord
{
    TextRecord(String text) throws Exception
    {
        this.recordId = 661;
        this.data = new byte[4 + 2 * text.length()];

        BinaryRecordIO.writeNullableString(data, 0, text);
    }
}
