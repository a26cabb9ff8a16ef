/*
 * Holds the input for parsing, which can be a stream, a file path or a literal string. Each of
 * these becomes the TextReader2 kept in reader, and whichever setter ran last decides it. The
 * object also carries the base URI, MIME type, encoding name, encoding code and an open flag.
 * Stream readers take their encoding from encodingCode, not from encodingName. dispose disposes
 * the reader and clears the stream.
 */
package com.belvovio.editor.internal.c.a.pd.internal.documentloading;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.StreamTextReader;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileTextReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.StringReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.TextReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class StreamSourceReader implements ParseOptions
{
    private Stream stream;
    private String filePath;
    private TextReader2 reader;
    private String encodingName;
    private String baseUri;
    private String mimeType;
    private String encodingCode;
    private boolean isOpen;

    @Override
    public TextReader2 getReader()
    {
        return reader;
    }

    @Override
    public Stream getStream()
    {
        return stream;
    }
    @Override
    public void setStream(Stream stream)
    {
        this.stream = stream;
        // A null or empty encoding code means the DOM default encoding is used for the stream
        // reader.
        TextEncoding encoding = StringUtil.isNullOrEmpty(encodingCode) ? DomConstants.DEFAULT_ENCODING : TextEncoding.forName(encodingCode);
        reader = new StreamTextReader(stream, encoding);
    }

    @Override
    public String getFilePath()
    {
        return filePath;
    }

    @Override
    public void setFilePath(String filePath)
    {
        this.filePath = filePath;
        // The file reader is built from the path alone, with no encoding passed to it.
        reader = new FileTextReader(this.filePath);
    }

    @Override
    public void setSource(String source)
    {
        // The stream and filePath fields are not cleared here. If setEncodingCode is called
        // afterwards, it replaces this string reader with a stream or file reader.
        reader = new StringReader2(source);
    }

    @Override
    public String getEncodingName()
    {
        return encodingName;
    }

    @Override
    public void setEncodingName(String encodingName)
    {
        // Only stored. Changing the encoding name never rebuilds the reader.
        this.encodingName = encodingName;
    }

    @Override
    public String getBaseUri()
    {
        return baseUri;
    }

    @Override
    public void setBaseUri(String baseUri)
    {
        this.baseUri = baseUri;
    }

    @Override
    public String getMimeType()
    {
        return mimeType;
    }

    @Override
    public void setMimeType(String mimeType)
    {
        this.mimeType = mimeType;
    }

    @Override
    public String getEncodingCode()
    {
        return encodingCode;
    }

    @Override
    public void setEncodingCode(String encodingCode)
    {
        this.encodingCode = encodingCode;
        // A stream takes priority over a file path when rebuilding. If neither is set, the current
        // reader, for example a string source, is kept.
        if (stream != null)
        {
            TextEncoding encoding = StringUtil.isNullOrEmpty(this.encodingCode) ? DomConstants.DEFAULT_ENCODING : TextEncoding.forName(this.encodingCode);
            reader = new StreamTextReader(stream, encoding);
        }
        else
        {
            if (filePath != null)
            {
                reader = new FileTextReader(filePath);
            }
        }
    }

    @Override
    public boolean isOpen()
    {
        return isOpen;
    }

    @Override
    public void setOpen(boolean open)
    {
        // A plain flag. Setting it opens or closes nothing.
        isOpen = open;
    }

    @Override
    public void dispose()
    {
        close(true);
    }

    protected void close(boolean disposing)
    {
        if (disposing)
        {
            stream = null;
            if (reader != null)
            {
                reader.dispose();
            }
            reader = null;
        }
    }
}
