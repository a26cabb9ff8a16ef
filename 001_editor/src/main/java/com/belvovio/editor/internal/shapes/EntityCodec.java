/*
 * Static text and stream helpers: escaping ampersands, turning escaped numeric entities back into
 * characters, and copying a stream of length-prefixed records into a new buffer. The record copy
 * reads each two-byte code and two-byte length, then copies the body. The exception is the first
 * record whose code is 92: only its header is copied, and its length is handed back to the reader.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.shapes.platform.core.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.shapes.platform.core.io.ByteArrayOutput;
import com.belvovio.editor.internal.regex.match.Match;
import com.belvovio.editor.internal.regex.match.Pattern2;

class EntityCodec {
    /**
     * Matches a numeric entity whose ampersand has already been escaped, such as "&amp;#65;".
     */
    private static Pattern2 entityPattern = new Pattern2("&amp;\\#(\\d+);");

    static boolean isWorkbook(String name) {
        // Case-sensitive exact match.
        return name.equals("Workbook");
    }

    static String decodeNumericEntities(String input) {
        for (Match m : (Iterable<Match>) entityPattern.findMatches(input)) {
            // The cast to char keeps the low 16 bits of the parsed number, so "&amp;#65;" becomes
            // "A".
            char code = (char) AdjustValueConverter.parse(m.getGroups().get(1).getValue());
            input = StringHelper.replace(input, m.getValue(), Character.toString(code));
        }
        return input;
    }

    static String escapeAmpersands(String input) {
        // Applying this before decodeNumericEntities turns "&#65;" into "&amp;#65;", the form the
        // pattern expects.
        return StringHelper.replace(input, "&", "&amp;");
    }

    static Encoding utf8Encoding() {
        return Encoding.getUTF8();
    }

    static ByteArrayOutput transcodeStream(ByteArrayOutput output) throws Exception {
        byte[] buffer;
        ByteArrayOutput result = new ByteArrayOutput();
        RecordStream3 rs = new RecordStream3(output);
        // Records whether the first code-92 record has already been handled, so later ones take
        // the plain path.
        boolean maybe = false;
        buffer = new byte[2];
        int code;

        while (true) {
            code = rs.read(buffer);
            // atEnd is tested right after the read, so that read's bytes are not copied. The
            // result is rewound to position 0 so the caller reads it from the start.
            if (rs.atEnd) {
                result.seek(0L);
                return result;
            }
            // Only the first record of type 92 gets the special handling.
            if (!maybe && (code & 0xffff) == 92) {
                copyEscapedPair(buffer, rs, result);
                maybe = true;
                continue;
            }
            copyRawPair(buffer, rs, result);
        }
    }

    private static void copyEscapedPair(byte[] buffer, RecordStream3 rs, ByteArrayOutput result) throws Exception {
        int code;
        // Copies the two-byte code and the two-byte length. The length is then passed to
        // rs.pushBack instead of being used to read a body.
        result.write(buffer, 0, buffer.length);
        byte[] codeBuffer = new byte[2];
        code = rs.read(codeBuffer);
        result.write(codeBuffer, 0, codeBuffer.length);
        rs.pushBack(code & 0xffff);
    }


    private static void copyRawPair(byte[] buffer, RecordStream3 rs, ByteArrayOutput result) throws Exception {
        int code;
        result.write(buffer, 0, buffer.length);
        byte[] codeBuffer = new byte[2];
        code = rs.read(codeBuffer);
        result.write(codeBuffer, 0, codeBuffer.length);
        // A zero length means there is no body; otherwise exactly that many bytes are read with
        // readFully and copied through.
        if ((code & 0xffff) != 0) {
            byte[] contentBuffer = new byte[code];
            rs.readFully(contentBuffer);
            result.write(contentBuffer, 0, contentBuffer.length);
        }
    }
}
