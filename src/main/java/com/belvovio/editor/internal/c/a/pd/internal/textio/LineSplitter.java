/*
 * Encodes a byte range to base64 once at construction, then hands it out in consecutive chunks of
 * up to 76 characters, with position marking how far it has been read. joinLines uses the same
 * chunking to build one delimited string.
 */
package com.belvovio.editor.internal.c.a.pd.internal.textio;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class LineSplitter {
    private final String data;
    private int position;
    private static final int LINE_LENGTH = 76;

    public LineSplitter(byte[] buffer, int offset, int length) {
        data = Convert2.toBase64String(buffer, offset, length);
    }

    public String nextLine() {
        // The last chunk is whatever remains, so 136 characters give 76 and then 60.
        int lineSize = MathUtil.min(LINE_LENGTH, data.length() - position);
        String line = StringUtil.substring(data, position, lineSize);
        position += lineSize;
        return line;
    }

    public boolean hasNoMoreLines() {
        return position >= data.length();
    }

    public static String joinLines(byte[] buffer, String delimiter) {
        LineSplitter splitter = new LineSplitter(buffer, 0, buffer.length);
        ManagedStringBuilder result = new ManagedStringBuilder();
        // The delimiter goes only between chunks: 57 bytes give exactly 76 characters and no
        // delimiter, and an empty buffer gives an empty string.
        while (true) {
            result.append(splitter.nextLine());
            if (splitter.hasNoMoreLines()) {
                break;
            }
            result.append(delimiter);
        }
        return result.toString();
    }
}
