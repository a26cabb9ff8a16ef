package com.belvovio.editor.internal.c.a.pd.internal.ls;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.TextReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

/**
 * The input of a document parse: a byte stream or a string, the encoding of the bytes, and the
 * identifiers of the source. The character stream is what the parser reads; the implementation
 * builds it from whichever source was set last.
 */
public interface ILSInput extends Disposable {
    String getBaseURI();

    void setBaseURI(String value);

    Stream getByteStream();

    void setByteStream(Stream value);

    boolean getCertifiedText();

    void setCertifiedText(boolean value);

    TextReader2 getCharacterStream();

    /**
     * The encoding is kept as a plain name; an empty one means the default encoding.
     */
    String getEncoding();

    void setEncoding(String value);

    String getPublicId();

    void setPublicId(String value);

    String getStringData();

    void setStringData(String value);

    String getSystemId();

    void setSystemId(String value);
}
