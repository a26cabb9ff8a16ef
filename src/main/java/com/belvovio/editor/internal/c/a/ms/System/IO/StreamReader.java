package com.belvovio.editor.internal.c.a.ms.System.IO;

import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.io2.TextReader2;

import java.io.ByteArrayOutputStream;

/**
 * Reads the text of a stream (System.IO.StreamReader). As there, a byte order mark at the start
 * picks the encoding (UTF-8, UTF-16 either order, UTF-32 little-endian) and is not part of the
 * text; otherwise the given encoding, UTF-8 by default, decodes it. Disposing closes the stream.
 */
public class StreamReader
{
    private Stream stream;
    private final Encoding encoding;
    // The decoded rest of the stream once a line or character has been read, and the read position in it.
    private String text;
    private int textPos;

    public StreamReader(Stream stream)
    {
        this(stream, null);
    }

    /**
     * Opens the file for reading (FileMode.Open, FileAccess.Read, FileShare.Read).
     */
    public StreamReader(String path)
    {
        this(File.open(checkPath(path), 3, 1, 1), null);
    }

    private static String checkPath(String path)
    {
        if (path == null)
            throw new ArgumentNullException("path");
        return path;
    }

    public StreamReader(Stream stream, Encoding encoding)
    {
        if (stream == null)
            throw new ArgumentNullException("stream");
        this.stream = stream;
        this.encoding = encoding == null ? Encoding.getUTF8() : encoding;
    }

    /**
     * The text from the current position to the end of the stream; "" once it has been read.
     */
    public String readToEnd()
    {
        if (text != null)
        {
            String rest = text.substring(textPos);
            textPos = text.length();
            return rest;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = stream.read(buffer, 0, buffer.length)) > 0)
            bytes.write(buffer, 0, read);
        byte[] data = bytes.toByteArray();
        int n = data.length;
        if (n >= 3 && (data[0] & 0xFF) == 0xEF && (data[1] & 0xFF) == 0xBB && (data[2] & 0xFF) == 0xBF)
            return Encoding.getUTF8().getString(data, 3, n - 3);
        if (n >= 4 && (data[0] & 0xFF) == 0xFF && (data[1] & 0xFF) == 0xFE && data[2] == 0 && data[3] == 0)
            return Encoding.getUTF32().getString(data, 4, n - 4);
        if (n >= 2 && (data[0] & 0xFF) == 0xFF && (data[1] & 0xFF) == 0xFE)
            return Encoding.getUnicode().getString(data, 2, n - 2);
        if (n >= 2 && (data[0] & 0xFF) == 0xFE && (data[1] & 0xFF) == 0xFF)
            return Encoding.getBigEndianUnicode().getString(data, 2, n - 2);
        return encoding.getString(data, 0, n);
    }

    /**
     * The next line without its terminator ("\n", "\r" or "\r\n"); null at the end of the text.
     */
    public String readLine()
    {
        loadText();
        int n = text.length();
        if (textPos >= n)
            return null;
        int end = textPos;
        while (end < n && text.charAt(end) != '\n' && text.charAt(end) != '\r')
            end++;
        String line = text.substring(textPos, end);
        if (end < n && text.charAt(end) == '\r' && end + 1 < n && text.charAt(end + 1) == '\n')
            end++;
        textPos = Math.min(end + 1, n);
        return line;
    }

    /**
     * The next character, or -1 at the end of the text.
     */
    public int readChar()
    {
        loadText();
        return textPos < text.length() ? text.charAt(textPos++) : -1;
    }

    /**
     * The next character without consuming it, or -1 at the end of the text.
     */
    public int peekChar()
    {
        loadText();
        return textPos < text.length() ? text.charAt(textPos) : -1;
    }

    /**
     * Reads up to count characters into buffer at index; the number read, 0 at the end.
     */
    public int read(char[] buffer, int index, int count)
    {
        if (buffer == null)
            throw new ArgumentNullException("buffer");
        loadText();
        int n = Math.min(count, text.length() - textPos);
        if (n <= 0)
            return 0;
        text.getChars(textPos, textPos + n, buffer, index);
        textPos += n;
        return n;
    }

    /**
     * Whether all the text has been read.
     */
    public boolean getEndOfStream()
    {
        loadText();
        return textPos >= text.length();
    }

    public boolean isEndOfStream()
    {
        return getEndOfStream();
    }

    /**
     * This reader as a TextReader2 (a System.IO.StreamReader is a TextReader), for the readers that
     * take one, such as XmlReader2.create. Closing the view leaves this reader and its stream open.
     */
    public TextReader2 asTextReader()
    {
        return new TextReader2()
        {
            @Override
            public int peek()
            {
                return peekChar();
            }

            @Override
            public int read()
            {
                return readChar();
            }

            @Override
            public String readToEnd()
            {
                return StreamReader.this.readToEnd();
            }
        };
    }

    /**
     * The stream under this reader (null once disposed).
     */
    public Stream getBaseStream()
    {
        return stream;
    }

    // Decodes the rest of the stream on the first character-wise read.
    private void loadText()
    {
        if (text == null)
        {
            text = readToEnd();
            textPos = 0;
        }
    }

    public void close()
    {
        dispose();
    }

    public void dispose()
    {
        if (stream != null)
        {
            stream.close();
            stream = null;
        }
    }
}
