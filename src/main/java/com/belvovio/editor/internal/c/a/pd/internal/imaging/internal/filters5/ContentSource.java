package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters5;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

/// 
/// <summary> 
/// Defines the content source interface, which allows to manipulate content, stream target and other document properties.
/// </summary> 
public interface ContentSource extends Disposable
{
    /**
     * When implemented in a derived class, defines whether to load or save content to the underlying stream.
     * @return Text writer.
     */
    com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BaseTextWriter getContent();

    /**
     * When implemented in a derived class, defines whether to load or save content to the underlying stream.
     * @param value Text writer.
     */
    void setContent(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BaseTextWriter value);

    /**
     * When implemented in a derived class, defines a content stream.
     * @return Content stream.
     */
    com.belvovio.editor.internal.io.streams.Stream2 getStream();

    /**
     * When implemented in a derived class, defines a content stream.
     * @param value Content stream.
     */
    void setStream(com.belvovio.editor.internal.io.streams.Stream2 value);

    /**
     * When implemented in a derived class, defines the file name.
     * @return File name.
     */
    String getName();

    /**
     * When implemented in a derived class, defines the file name.
     * @param value File name.
     */
    void setName(String value);

    /**
     * When implemented in a derived class, defines a path to the file (relative or absolute).
     * @return Path to the file (relative or absolute).
     */
    String getPath();

    /**
     * When implemented in a derived class, defines a path to the file (relative or absolute).
     * @param value Path to the file (relative or absolute).
     */
    void setPath(String value);
}
