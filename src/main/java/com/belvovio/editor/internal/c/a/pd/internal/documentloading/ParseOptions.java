package com.belvovio.editor.internal.c.a.pd.internal.documentloading;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.TextReader2;

/**
 * The source a document parser reads: a stream or a file, with its encoding, base URI and MIME
 * type. getReader gives the text reader built from whichever source was set last.
 */
public interface ParseOptions extends Disposable
{
    TextReader2 getReader();

    Stream getStream();

    void setStream(Stream stream);

    String getFilePath();

    void setFilePath(String filePath);

    /**
     * Makes the given text the source: getReader then reads this string.
     */
    void setSource(String source);

    String getEncodingName();

    void setEncodingName(String encodingName);

    String getBaseUri();

    void setBaseUri(String baseUri);

    String getMimeType();

    void setMimeType(String mimeType);

    String getEncodingCode();

    void setEncodingCode(String encodingCode);

    boolean isOpen();

    void setOpen(boolean open);
}
