/*
 * Wraps the "\3OCXNAME" OLE stream as a string. load returns null when the storage has no such
 * stream. Otherwise the string is read two bytes per character up to a zero character, and
 * writeData writes it back two bytes per character followed by an int zero.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryWriter;

final class OcxNameEntry extends RecordBase2
{
    private String value;

    static OcxNameEntry load(com.belvovio.editor.internal.support.internal.OleStorage oleStorage) throws Exception
    {
        if (oleStorage.containsStream("\3OCXNAME"))
        {
            return new OcxNameEntry(oleStorage.openStream("\3OCXNAME"));
        }

        return null;
    }

    OcxNameEntry(String value)
    {
        this.value = value;
    }

    private OcxNameEntry(com.belvovio.editor.internal.support.internal.DataStream stream) throws Exception
    {
        com.belvovio.editor.internal.support.internal.BinaryReader2 binaryReader = new com.belvovio.editor.internal.support.internal.BinaryReader2(stream, com.belvovio.editor.internal.support.internal.CodePage.getUnicode());
        StringBuilder stringValue = new StringBuilder();
        char charVal;
        // Reads two-byte characters up to the terminating zero or the end of the stream.
        while (com.belvovio.editor.internal.support.internal.MapUtil.hasBytesLeft(binaryReader, 2) && (charVal = binaryReader.readChar()) != '\0')
            stringValue.append(charVal);

        value = stringValue.toString();
    }

    @Override
    protected final void writeData(BinaryWriter writer) throws Exception
    {
        // A null or empty value writes only the closing zero.
        if (com.belvovio.editor.internal.support.internal.StringUtils.isNotEmpty(value))
        {
            for (int i = 0; i < value.length(); i++)
            {
                // The byte cast keeps the low eight bits of each char, and a zero byte follows;
                // 'A' (0x41) becomes 0x41 0x00.
                writer.writeByte((byte)value.charAt(i));
                writer.writeByte((byte)0);
            }
        }

        // This trailing zero is what stops the reading loop.
        writer.writeInt(0);
    }

    @Override
    protected final String getName()
    {
        return "\3OCXNAME";
    }

    final String getValue()
    {
        return value;
    }
}
