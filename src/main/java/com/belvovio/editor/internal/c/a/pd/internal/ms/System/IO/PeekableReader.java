package com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;

/**
 * System.IO.StreamReader(stream): reads the stream's text as UTF-8, with peek and read.
 */
public class PeekableReader extends StreamTextReader
{
    public PeekableReader(Stream stream)
    {
        super(stream, TextEncoding.getUTF8());
    }
}
