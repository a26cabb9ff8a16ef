package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.BinaryWriter;
import com.belvovio.editor.internal.support.internal.CodePage;

/**
 * Helpers of the OLE structures (CompObj stream, OLE 1.0 presentation and link objects).
 */
final class ExtensionRegistry
{
    private ExtensionRegistry()
    {
    }

    /** The ANSI code page of the length-prefixed strings. */
    private static final CodePage ANSI = CodePage.getEncoding(1252);

    /**
     * Reads a LengthPrefixedAnsiString: a 32-bit length that counts the terminating null, then the
     * characters and the null. A length of 0 is the empty string.
     */
    static String readString(BinaryReader2 reader) throws Exception
    {
        int length = reader.readInt32();
        if (length <= 0)
            return "";
        byte[] bytes = reader.readBytes(length);
        int count = 0;
        while (count < bytes.length && bytes[count] != 0)
            count++;
        return ANSI.getString(bytes, 0, count);
    }

    /**
     * Reads a LengthPrefixedUnicodeString: a 32-bit character count that includes the terminating
     * null, then the UTF-16LE characters and the null. A count of 0 is the empty string.
     */
    static String readUnicodeString(BinaryReader2 reader) throws Exception
    {
        int length = reader.readInt32();
        if (length <= 0)
            return "";
        byte[] bytes = reader.readBytes(length * 2);
        int count = 0;
        while (count + 1 < bytes.length && (bytes[count] != 0 || bytes[count + 1] != 0))
            count += 2;
        return CodePage.getUnicode().getString(bytes, 0, count);
    }

    /**
     * Writes value in the code page, then a null byte; with lengthPrefixed, a 16-bit byte count
     * (the null included) comes first. Null is written as the empty string.
     */
    static void writeAnsiString(BinaryWriter writer, String value, int codePage, boolean lengthPrefixed) throws Exception
    {
        byte[] bytes = CodePage.getEncoding(codePage).getBytes(value == null ? "" : value);
        if (lengthPrefixed)
            writer.writeInt16((short) (bytes.length + 1));
        writer.writeBytes(bytes);
        writer.writeByte(0);
    }

    /**
     * Writes a LengthPrefixedAnsiString; null and the empty string are written as length 0.
     */
    static void writeString(BinaryWriter writer, String value) throws Exception
    {
        if (value == null || value.length() == 0)
        {
            writer.writeInt32(0);
            return;
        }
        byte[] bytes = ANSI.getBytes(value);
        writer.writeInt32(bytes.length + 1);
        writer.writeBytes(bytes);
        writer.writeByte(0);
    }
}
