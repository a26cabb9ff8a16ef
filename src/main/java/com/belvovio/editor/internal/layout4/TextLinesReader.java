/*
 * Reads a text stream into lines, where the first line may name the character encoding. The stream
 * is read twice from its start. The first pass reads bytes up to the first non-empty line and
 * resolves that line as a code page. The second pass decodes the stream in that encoding, or in
 * the default code page when the name is absent or unknown. When an encoding was found, the first
 * decoded line is skipped as the encoding name. getEncoding and getLines return the results of the
 * last readLines call.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;

import com.belvovio.editor.internal.support.internal.ByteStringDecoder;
import com.belvovio.editor.internal.support.internal.CodePage;
import com.belvovio.editor.internal.support.internal.DataStream;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.ResolveRequest;

/**
 * Reads text file line by line.
 */
final class TextLinesReader {
    private CodePage encoding;

    final CodePage getEncoding() {
        return encoding;
    }

    private String[] lines = new String[0];

    final String[] getLines() {
        return lines;
    }

    final void readLines(DataStream source) throws Exception {
        // Rewinds so detection starts at the beginning whatever the stream's position; the second
        // seek is needed because detection consumed bytes.
        source.seek(0L, 0);
        encoding = detectEncoding(source);
        boolean usesDefaultEncoding = encoding == null;

        if (usesDefaultEncoding)
            encoding = CodePage.getDefault();

        source.seek(0L, 0);
        ArrayList<String> list = new ArrayList<String>();
        ByteStringDecoder rdr = new ByteStringDecoder(source, encoding);

        try {
            // Skip character encoding name.
            if (usesDefaultEncoding == false)
                rdr.readLine();

            String line;

            while ((line = rdr.readLine()) != null)
                ListUtil.add(list, line);
        } finally {
            // The decoder is closed even when reading fails.
            rdr.close();
        }

        lines = (String[]) list.toArray(new String[0]);
    }

    private static CodePage detectEncoding(DataStream source)
            throws Exception {
        String encodingName = readFirstLine(source);

        // An empty stream, or one holding only newlines, yields no encoding.
        if (encodingName == null)
            return null;

        try {
            return CodePage.forName(encodingName);
        } catch (IllegalArgumentException ex) {
            return null;
        }
    }

    private static String readFirstLine(DataStream source) throws Exception {
        ResolveRequest bytes = new ResolveRequest();
        char[] output = new char[250];
        int value = source.readByte();

        while (value >= 0) {
            byte octet = (byte) value;

            // CR or LF
            if (octet == 13 || octet == 10) {
                if (bytes.getCount() != 0)
                    break;
            } else {
                bytes.append(octet);
            }

            value = source.readByte();
        }

        if (bytes.getCount() == 0)
            return null;

        byte[] rbytes = bytes.toByteArray();
        // The name bytes are decoded with the default code page into the 250-character buffer.
        int count = CodePage.getDefault()
                .getChars(rbytes, 0, bytes.getCount(), output, 0);
        return new String(output, 0, count);
    }

}
