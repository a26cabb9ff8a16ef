/*
 * Writes RTF through a TextWriter. openGroup and closeGroup emit braces and keep a nesting depth,
 * writeControl emits control words, and writeText escapes special characters and hex-encodes
 * non-ASCII characters in the chosen encoding. Callers set the encoding before writing text, and
 * close checks the depth before it releases the writer; dispose calls close.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.globalization.LineSeparator;

class RtfWriter implements IDisposable {
    private TextEncoding encoding = TextEncoding.getDefault();
    private TextWriter writer = null;
    private int depth = 0;

    private static final String HEX_DIGITS = StringDecoder.decode(new byte[]{});

    public RtfWriter(TextWriter aWriter) {
        writer = aWriter;
    }

    public final void setEncoding(TextEncoding value) {
        encoding = value;
    }

    public final void close() {
        // Closing with groups still open throws before the underlying writer is closed.
        if (depth > 0) {
            throw new com.belvovio.editor.internal.mail.system.exceptions.Exception(StringDecoder.decode(new byte[]{}));
        }

        if (writer != null) {
            writer.close();
            writer = null;
        }
    }

    public final void openGroup() {
        writeRaw("{");
        depth++;
    }

    public final void closeGroup() {
        // depth drops before the check, so an unmatched close throws without writing a brace and
        // leaves depth at -1.
        depth--;

        if (depth < 0) {
            throw new com.belvovio.editor.internal.mail.system.exceptions.Exception(StringDecoder.decode(new byte[]{}));
        }

        writeRaw("}");
    }

    public final void writeControl(String word) {
        writeControl(word, false);
    }

    public final void writeControl(String word, boolean preferSpace) {
        if (word != null && word.length() != 0) {
            // Two specific words are preceded by a line separator.
            if (StringDecoder.decode(new byte[]{}).equals(word) || StringDecoder.decode(new byte[]{}).equals(word)) writeRaw(LineSeparator.value());

            // preferSpace swaps the leading backslash for a different fixed prefix.
            if (preferSpace) {
                writeRaw(StringDecoder.decode(new byte[]{}));
            } else {
                writeRaw("\\");
            }

            writeRaw(word);
        }
    }

    public final void writeText(String value) {
        if (value != null && value.length() != 0) writeText(value, true);
    }

    public final void writeText(String value, boolean preferSpace) {
        if (value != null && value.length() != 0) {
            // The leading space, which writeText(String) always requests, separates the text from
            // a control word written just before it.
            if (preferSpace) writeChar(' ');

            for (int i = 0; i < value.length(); i++) {
                char chr = value.charAt(i);
                if (chr == '\t') {
                    writeControl(StringDecoder.decode(new byte[]{}));
                    writeChar(' ');
                }

                if (chr < 127) {
                    // A backslash is put before backslashes and both braces so they stay literal
                    // text.
                    if (chr == '\\' || chr == '}' || chr == '{') writeChar('\\');

                    writeChar(chr);
                } else {
                    // Characters outside ASCII are written as hex-escaped bytes of the current encoding.
                    byte[] bytes = encoding.encode(CharHelper.charToString(chr));

                    // Each encoded byte gets its own escape, so a character that encodes to two
                    // bytes yields two escapes.
                    for (int j = 0; j < bytes.length; ++j) {
                        writeRaw(StringDecoder.decode(new byte[]{}));
                        writeHexByte(bytes[j]);
                    }
                }
            }
        }
    }

    private void writeHexByte(byte value) {
        // Masking with 0xFF first makes negative bytes positive: byte -23 becomes 233 (0xE9),
        // giving hi 14 and lo 9 as indexes into HEX_DIGITS.
        int hi = (value & 0xFF & 0xF0) >> 4;
        int lo = (value & 0xFF & 0xF);

        writer.write(HEX_DIGITS.charAt(hi));
        writer.write(HEX_DIGITS.charAt(lo));
    }

    private void writeChar(char value) {
        writer.write(value);
    }

    private void writeRaw(String value) {
        writer.write(value);
    }

    @Override
    public final void dispose() {
		this.close();
    }
}
