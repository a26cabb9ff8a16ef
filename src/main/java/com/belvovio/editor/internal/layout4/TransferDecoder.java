/*
 * Decodes text that carries a MIME content-transfer-encoding into raw bytes written to a stream.
 * decode picks quoted-printable, Base64 or plain copying from the encoding name. Base64 input is
 * first cut back to whole four-character groups by validBase64Length. tryParse separately maps a
 * charset name to a CodePage, returning null for empty or unknown names.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CodePage;
import com.belvovio.editor.internal.support.internal.DataStream;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringUtils;

final class TransferDecoder
{
    private static final KeywordTable encodingNames = new KeywordTable("quoted-printable", "base64");

    static void decode(DataStream stream, String data, int offset, int length, String cte)
    throws Exception
    {
        switch (encodingNames.lookup(cte))
        {
            case 0: // quoted-printable
                decodeQuotedPrintable(stream, data, offset, length);
                break;
            case 1: // Base64
                // Only the valid Base64 prefix is decoded; anything after it in the range is
                // ignored.
                decodeBase64(stream, data, offset, validBase64Length(data, offset, length));
                break;
            default:
                decodePlain(stream, data, offset, length);
                break;
        }
    }

    static void decodeQuotedPrintable(DataStream stream, String data, int offset, int length)
    throws Exception
    {
        for (int i = offset, end = offset + length; i < end;)
        {
            char ch = data.charAt(i++);
            // An '=' needs two more characters in range; with fewer than two left it is written as
            // a literal byte.
            if (ch == '=' && i + 1 < end)
            {
                char h0 = data.charAt(i++);
                char h1 = data.charAt(i++);
                // Ignore soft line breaks
                if (!(h0 == '\r' && h1 == '\n'))
                {
                    // Decode hex digits if possible
                    if (StringUtils.isHexDigit(h0) && StringUtils.isHexDigit(h1))
                    {
                        // "=41" becomes byte 0x41, and a non-hex pair writes '=' and drops both
                        // characters.
                        stream.writeByte(
                                ((byte) ((StringUtils.hexValue(h0) << 4) + StringUtils.hexValue(h1))));
                    }
                    else
                        stream.writeByte((byte) '=');
                }
            }
            else
                stream.writeByte((byte) ch);
        }
    }

    static void decodeBase64(DataStream stream, String data, int offset, int length) throws Exception
    {
        // The substring is converted in one call to MapUtil.toBytes and written to the stream in
        // full.
        String encoded = data.substring(offset, offset + length);
        byte[] bytes = MapUtil.toBytes(encoded);
        stream.write(bytes, 0, bytes.length);
    }

    static CodePage tryParse(String name)
    {
        if (name.length() != 0)
        {
            try
            {
                // An unknown name throws IllegalArgumentException, which is caught so that the
                // caller gets null.
                return CodePage.fromName(name);
            }
            catch (IllegalArgumentException e)
            {
            }
        }
        return null;
    }

    private static int validBase64Length(String data, int offset, int length)
    {
        int i = 0;
        int validCharNumber = 0;
        int equalsCount = 0;
        // Scanning stops at a non-alphabet character, at a third '=', or at any character after an
        // '='; line breaks advance i but are not counted.
        while (i < length)
        {
            char c = data.charAt(offset + i);
            if (!isBase64Char(c))
            {
                // Stop at characters not from Base64 alphabet
                break;
            }
            if (c == '=')
            {
                equalsCount++;
                if (equalsCount > 2)
                    break;
            }
            else
            {
                if (equalsCount > 0)
                    break;
            }
            i++;
            // Line breaks are not counted
            if (isLineBreak(c))
                continue;
            validCharNumber++;
        }
        int lastGroupLength = validCharNumber % 4;
        // Trailing partial groups are cut off, stepping over line breaks: for "QUJD\r\nRA" the six
        // counted characters leave 2 extra, so 'A' and 'R' are dropped and 6 is returned.
        while (lastGroupLength > 0 && i > 0)
        {
            char c = data.charAt(i + offset - 1);
            i--;
            if (!isLineBreak(c))
                lastGroupLength--;
        }
        return i;
    }

    private static boolean isBase64Char(char c)
    {
        return (StringUtils.isLetterOrDigit(c) || c == '+' || c == '/' || c == '='
                || isLineBreak(c));
    }

    private static void decodePlain(DataStream stream, String data, int offset, int length)
    throws Exception
    {
        int end = offset + length;
        for (int i = offset; i < end;)
        {
            // Each character's low eight bits become one byte.
            stream.writeByte((byte) data.charAt(i++));
        }
    }

    private static boolean isLineBreak(char c)
    {
        return (c == '\r' || c == '\n');
    }
}
