/*
 * Declares a listener contract, extending EventListener, through which content is handed to a
 * writer. Every method takes the owning object first, then a payload such as a stream, image, data
 * source, XML document, text or name, and most also take a string key and a SourceLocation.
 */
package com.belvovio.editor.internal.c.a.pd.internal.buffer;

import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.fo.SourceLocation;
import com.belvovio.editor.internal.c.a.pd.internal.float2fixed.events.EventListener;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.DataSource;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.NGStream;
import com.belvovio.editor.internal.dotnet.System.SystemException2;

public interface DocumentWriter extends EventListener {

    void writeStream(Object obj, String key, NGStream data, SourceLocation source);

    void writeImage(Object obj, String key, SystemException2 image, SourceLocation source);

    void writeDocument(Object obj, String key, DataSource doc, SourceLocation source);

    /**
     * Unlike writeImage and writeImageWithKey, this method takes neither a key nor a source
     * location.
     */
    void writeBitmap(Object obj, SystemException2 bmp);

    void writeImageWithKey(Object obj, String key, SystemException2 image, SourceLocation source);

    void writeLink(Object obj, SourceLocation source);

    void writeAnnotation(Object obj, XmlDocument doc, String name, SystemException2 image);

    void writeText(Object obj, XmlDocument doc, String text);

    void writeNamed(Object obj, String name);

    void writeObject(Object obj);

    void writeName(Object obj, String name);

}
