package com.belvovio.editor.internal.io2;

import com.belvovio.editor.internal.c.a.ms.System.IO.FileMode;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.StreamWriter;
import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.presentation.text.TextEncodings;

/**
 * A StreamWriter on a file, appending to it or replacing it. Without an encoding it writes UTF-8
 * without a preamble; with one, the encoding's preamble goes first.
 */
public class FileTextWriter extends StreamWriter {
    public FileTextWriter(String path, boolean append) {
        super(path, append);
    }

    public FileTextWriter(String path, boolean append, TextEncodings encoding) {
        super(new FileStream(path, append ? FileMode.Append : FileMode.Create), toEncoding(encoding));
    }

    public void writeString(String value) {
        write(value);
    }

    private static Encoding toEncoding(TextEncodings encoding) {
        if (encoding == null || encoding instanceof Encoding)
            return (Encoding) encoding;
        return Encoding.getEncoding(encoding.getCodePage());
    }
}
