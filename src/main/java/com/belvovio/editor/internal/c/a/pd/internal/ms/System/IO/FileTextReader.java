package com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO;

import com.belvovio.editor.internal.c.a.ms.System.IO.File;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;

/**
 * Reads the text of a file as UTF-8, as System.IO.StreamReader(path) does. The file is opened
 * for reading at once and closed when the reader is disposed.
 */
public class FileTextReader extends StreamTextReader
{
    public FileTextReader(String path)
    {
        super(File.openRead(path), TextEncoding.getUtf8());
    }
}
