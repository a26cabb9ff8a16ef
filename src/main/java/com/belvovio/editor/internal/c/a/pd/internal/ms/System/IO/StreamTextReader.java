package com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.StringReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.TextReader2;

import java.io.ByteArrayOutputStream;

/**
 * Reads the text of a stream in the given encoding, as System.IO.StreamReader does. Nothing is
 * read from the stream until the first read or peek; then the rest of the stream is decoded at
 * once, without a leading byte order mark of that encoding. Disposing closes the stream.
 */
public class StreamTextReader extends TextReader2
{
    private Stream stream;
    private final TextEncoding encoding;
    private StringReader2 text;

    public StreamTextReader(Stream stream, TextEncoding encoding)
    {
        this.stream = stream;
        this.encoding = encoding;
    }

    private TextReader2 getText()
    {
        if (text == null)
        {
            if (stream == null)
                return TextReader2.Null;
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = stream.read(buffer, 0, buffer.length)) > 0)
                bytes.write(buffer, 0, count);
            byte[] data = bytes.toByteArray();
            byte[] preamble = encoding.getPreamble();
            int start = preamble.length > 0 && startsWith(data, preamble) ? preamble.length : 0;
            text = new StringReader2(encoding.getString(data, start, data.length - start));
        }
        return text;
    }

    private static boolean startsWith(byte[] data, byte[] prefix)
    {
        if (data.length < prefix.length)
            return false;
        for (int i = 0; i < prefix.length; i++)
        {
            if (data[i] != prefix[i])
                return false;
        }
        return true;
    }

    @Override
    public int peek()
    {
        return getText().peek();
    }

    @Override
    public int read()
    {
        return getText().read();
    }

    @Override
    public int read(char[] buffer, int index, int count)
    {
        return getText().read(buffer, index, count);
    }

    @Override
    public String readLine()
    {
        return getText().readLine();
    }

    @Override
    public String readToEnd()
    {
        return getText().readToEnd();
    }

    @Override
    protected void dispose(boolean disposing)
    {
        if (disposing)
        {
            if (text != null)
                text.dispose();
            if (stream != null)
                stream.close();
        }
        text = null;
        stream = null;
        super.dispose(disposing);
    }
}
