/*
 * Wraps a BinaryReader2 to read numbers and strings from a stream, keeping a CodePage string table
 * used to decode strings. A string is an int byte length followed by that many bytes. Several
 * reads first discard a 16-bit word and an int, or just a word, before the value they return.
 */
package com.belvovio.editor.internal.layout4;

final class DataStreamReader
{
    private com.belvovio.editor.internal.support.internal.BinaryReader2 reader;
    /**
     * readString, readStringAt and readStringOrDefault decode with this table, so it must be set
     * before they are called.
     */
    private com.belvovio.editor.internal.support.internal.CodePage stringTable;

    DataStreamReader(com.belvovio.editor.internal.support.internal.BinaryReader2 reader)
    {
        this.reader = reader;
    }

    final com.belvovio.editor.internal.support.internal.CodePage getStringTable()
    {
        return stringTable;
    }

    final void setStringTable(com.belvovio.editor.internal.support.internal.CodePage stringTable)
    {
        this.stringTable = stringTable;
    }

    /**
     * Discards a word and an int, then returns the int that follows.
     */
    final int skipAndReadInt(int bytesToRead) throws Exception
    {
        reader.readWord();
        reader.readInt();
        return reader.readInt();
    }

    final int readInt() throws Exception
    {
        return reader.readInt();
    }

    final short skipAndReadShort(int bytesToRead) throws Exception
    {
        reader.readWord();
        reader.readInt();
        return reader.readShortValue();
    }

    final short readShortValue() throws Exception
    {
        return reader.readShortValue();
    }

    final short readWord() throws Exception
    {
        return reader.readWord();
    }

    final int readOffset() throws Exception
    {
        return reader.readOffset();
    }

    final byte[] readBytes(int cnt) throws Exception
    {
        return reader.readBytes(cnt);
    }

    final String readStringAt(int offset) throws Exception
    {
        return readStringWithTable(offset, stringTable);
    }

    final String readString() throws Exception
    {
        return readStringFrom(stringTable);
    }

    /**
     * Reads a string with the stored table, then peeks the next unsigned short. If that equals
     * codePage, a second string is read with the default CodePage and returned when it is
     * non-empty; otherwise the first string is returned.
     */
    final String readStringOrDefault(int offset, int codePage) throws Exception
    {
        String s = readStringWithTable(offset, stringTable);
        String s1;

        if (com.belvovio.editor.internal.support.internal.StringFormatter.isNullOrEmpty(s1 = readStringIfMatches(codePage, com.belvovio.editor.internal.support.internal.CodePage.getDefault())))
            return s;
        else
            return s1;
    }

    /**
     * The mask maps a negative short into 0..65535, so -1 becomes 65535; rewinding 2 bytes leaves
     * the stream position as it was.
     */
    final int peekUnsignedShort() throws Exception
    {
        int value = reader.readWord() & 0xffff;
        reader.getStream().setPosition(reader.getStream().getPosition() - 2L);
        return value;
    }

    final void skipPair(int bytesToSkip) throws Exception
    {
        reader.readWord();
        reader.readInt();
    }

    private String readStringWithTable(int bytesToSkip, com.belvovio.editor.internal.support.internal.CodePage codePageTable) throws Exception
    {
        reader.readWord();
        return readStringFrom(codePageTable);
    }

    /**
     * A negative length is rejected with IllegalStateException before any bytes are read.
     */
    private String readStringFrom(com.belvovio.editor.internal.support.internal.CodePage codePage) throws Exception
    {
        int length = reader.readInt();
        if (length < 0)
            throw new IllegalStateException("Invalid string length.");
        return codePage.getString(readBytesInChunks(length));
    }

    /**
     * A count up to 8192 is read in one call; a larger count is read in 8192-byte pieces, so 20000
     * is read as 8192, 8192 and 3616. A short piece ends the loop, so the result can be shorter
     * than count.
     */
    private byte[] readBytesInChunks(int count) throws Exception
    {
        final int chunkSize = 8192;
        if (count <= chunkSize)
            return reader.readBytes(count);

        java.io.ByteArrayOutputStream buffer = new java.io.ByteArrayOutputStream(chunkSize);
        int remaining = count;
        while (remaining > 0)
        {
            int requested = Math.min(remaining, chunkSize);
            byte[] chunk = reader.readBytes(requested);
            buffer.write(chunk, 0, chunk.length);
            if (chunk.length < requested)
                break;
            remaining -= chunk.length;
        }
        return buffer.toByteArray();
    }

    /**
     * Returns "" without consuming input when the peeked value differs from endMark.
     */
    private String readStringIfMatches(int endMark, com.belvovio.editor.internal.support.internal.CodePage codePageTable) throws Exception
    {
        if (peekUnsignedShort() == endMark)
            return readStringWithTable(endMark, codePageTable);
        else
            return "";
    }
}
