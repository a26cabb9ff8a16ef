/*
 * Builds a 0x13e9 record sized at eight bytes plus two per character, with the text written
 * starting at byte offset 4.
 */
package com.belvovio.editor.internal.shapes;

class StringRecord10 extends BaseRecord
{
    StringRecord10(String text) throws Exception
    {
        recordId = 0x13e9;
        data = new byte[4 + 4 + 2 * text.length()];

        BinaryRecordIO.writeString(data, 4, text);
    }
}
