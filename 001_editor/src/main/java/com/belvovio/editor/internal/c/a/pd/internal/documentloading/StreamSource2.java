/*
 * Holds an output target for writing a document: a stream, a file name, an encoding name and the
 * text writer built over the stream. setStream creates the writer from the encoding name that is
 * current at that moment, so setEncodingName has to be called first for it to take effect. dispose
 * disposes the writer and drops both references.
 */
package com.belvovio.editor.internal.c.a.pd.internal.documentloading;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.StreamWriter2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BaseTextWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class StreamSource2 implements StreamSource
{
    private BaseTextWriter writer;
    private Stream stream;
    private String fileName;
    private String encodingName;

    @Override
    public BaseTextWriter getWriter()
    {
        return writer;
    }

    @Override
    public void setWriter(BaseTextWriter value)
    {
        writer = value;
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
        // A null or empty encoding name falls back to the DOM default encoding. A name set after
        // this call does not rebuild the writer.
        TextEncoding encoding = StringUtil.isNullOrEmpty(encodingName) ? DomConstants.DEFAULT_ENCODING : TextEncoding.forName(encodingName);
        writer = new StreamWriter2(stream, encoding);
    }

    @Override
    public String getFileName()
    {
        return fileName;
    }

    @Override
    public void setFileName(String fileName)
    {
        this.fileName = fileName;
    }

    @Override
    public String getEncodingName()
    {
        return encodingName;
    }

    @Override
    public void setEncodingName(String encodingName)
    {
        this.encodingName = encodingName;
    }

    @Override
    public void dispose()
    {
        close(true);
    }

    /**
     * Only the disposing path does anything. close(false) leaves both the stream and the writer in
     * place.
     */
    protected void close(boolean disposing)
    {
        if (disposing)
        {
            // The stream is only unreferenced here. Only the writer gets a dispose call.
            stream = null;
            if (writer != null)
            {
                writer.dispose();
            }
            writer = null;
        }
    }
}
