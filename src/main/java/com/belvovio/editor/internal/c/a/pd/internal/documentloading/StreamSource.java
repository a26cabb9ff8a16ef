package com.belvovio.editor.internal.c.a.pd.internal.documentloading;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BaseTextWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

/**
 * Where a document is written to: a stream or a text writer, with its file name and encoding
 * (StreamSource2).
 */
public interface StreamSource extends Disposable {
    BaseTextWriter getWriter();

    void setWriter(BaseTextWriter value);

    Stream getStream();

    void setStream(Stream stream);

    String getFileName();

    void setFileName(String fileName);

    String getEncodingName();

    void setEncodingName(String encodingName);
}
