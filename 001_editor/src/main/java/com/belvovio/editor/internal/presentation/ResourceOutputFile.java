package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.presentation.text.TextEncodings;

/**
 * Output file whose content is the encoded text given to it.
 */
class ResourceOutputFile extends OutputFile
{
    private final String path;

    public ResourceOutputFile(String path)
    {
        this.path = path;
    }

    @Override
    public void writeContent(SeekableStream stream)
    {
        // The content written is the path string itself in the default text encoding, not the
        // contents of any file.
        byte[] bytes = TextEncodings.getDefault().getBytes(path);
        stream.write(bytes, 0, bytes.length);
    }
}
