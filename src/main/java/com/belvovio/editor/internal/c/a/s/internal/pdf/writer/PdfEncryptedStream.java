package com.belvovio.editor.internal.c.a.s.internal.pdf.writer;

import com.belvovio.editor.internal.c.a.s.internal.pdfsecurity.EncryptedData;
import com.belvovio.editor.internal.c.a.s.internal.pdfsecurity.EncryptingStream;
import com.belvovio.editor.internal.c.a.s.internal.streams3.DelegatingStream;
import com.belvovio.editor.internal.io2.SeekableStream;

/**
 * The output stream seen through an object's encryptor: written bytes are encrypted on their way
 * to the output, while length and position are the output's.
 */
public class PdfEncryptedStream extends DelegatingStream
{
    private final EncryptingStream cipherStream;

    public PdfEncryptedStream(SeekableStream stream, EncryptedData encryptor)
    {
        super(stream);
        cipherStream = encryptor.createStream(stream);
    }

    @Override
    public void write(byte[] buffer, int offset, int count)
    {
        cipherStream.write(buffer, offset, count);
    }

    @Override
    public void writeByte(byte value)
    {
        cipherStream.writeByte(value);
    }
}
