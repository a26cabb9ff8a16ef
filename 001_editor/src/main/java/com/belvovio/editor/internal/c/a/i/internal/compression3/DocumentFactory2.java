/*
 * Static helpers that create XML readers, text writers and configuration documents over streams,
 * strings and files, and select nodes by path. When a Hashtable2 is given, openReaderWithOptions
 * and listItems both copy every entry into a fresh NamespaceManager built on a new NameTable
 * before reading or selecting. Each entry's key becomes the first addNamespace argument and its
 * value the second. Every iterator is disposed in a finally block when it implements IDisposable.
 * The class keeps no state and cannot be instantiated.
 */
package com.belvovio.editor.internal.c.a.i.internal.compression3;

import com.belvovio.editor.internal.collections2.AttributeEntry;
import com.belvovio.editor.internal.collections2.Hashtable2;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.xml.NameTable;
import com.belvovio.editor.internal.c.a.i.internal.xml.NamespaceManager;
import com.belvovio.editor.internal.c.a.i.internal.xml.ParserContext;
import com.belvovio.editor.internal.xml.dom.XmlConfigDocument;
import com.belvovio.editor.internal.xml.dom.XmlElement3;
import com.belvovio.editor.internal.c.a.i.internal.xml.XmlNode;
import com.belvovio.editor.internal.c.a.i.internal.xml.XmlNodeList;
import com.belvovio.editor.internal.xml.dom.XmlPullReader;
import com.belvovio.editor.internal.c.a.i.internal.xml.XmlResolver;
import com.belvovio.editor.internal.c.a.i.internal.xml.XmlTextWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.i.system.io.StreamWriter;

import java.util.Iterator;

public final class DocumentFactory2 {
    /**
     * Wraps the stream in a StreamWriter with the given encodings and sets its line ending to
     * CRLF, so every line the returned XmlTextWriter ends is terminated with "\r\n".
     */
    public static XmlTextWriter createTextWriter(Stream stream, TextEncodings encodings) {
        final StreamWriter streamWriter = new StreamWriter(stream, encodings);
        streamWriter.setNewLine("\r\n");
        return new XmlTextWriter(streamWriter);
    }

    public static XmlPullReader openReader(Stream stream) {
        final XmlPullReader xmlPullReader = new XmlPullReader(stream);
        // The resolver is cleared before the reader is returned, so callers always receive it with
        // no XmlResolver set.
        xmlPullReader.setXmlResolver((XmlResolver) null);
        return xmlPullReader;
    }

    /**
     * The attributes argument may be null, and then the namespace manager gets no added entries.
     * An entry that is not an AttributeEntry, or whose key or value is not a String, fails its
     * cast with ClassCastException.
     */
    public static XmlPullReader openReaderWithOptions(String input, Hashtable2 attributes) {
        final NameTable implementation = new NameTable();
        final NamespaceManager document = new NamespaceManager(implementation);
        if (attributes != null) {
            Iterator iterator = attributes.iterator();
            try {
                while (iterator.hasNext()) {
                    final AttributeEntry entry = (AttributeEntry) iterator.next();
                    document.addNamespace((String) entry.getKey(), (String) entry.getValue());
                }
            } finally {
                // This runs in finally, so the iterator is still disposed when a cast or
                // addNamespace throws part way through the entries.
                if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }
        // The context shares the same NameTable instance as the namespace manager, so names
        // interned by either one come from one table.
        final ParserContext options = new ParserContext(implementation, document, null, 1);

        final XmlPullReader xmlPullReader = new XmlPullReader(input, 9, options);
        xmlPullReader.setXmlResolver((XmlResolver) null);
        return xmlPullReader;
    }

    /**
     * Returns a new document that only carries the file name and the declaration flag. This method
     * itself performs no save.
     */
    public static XmlConfigDocument createFileWriter(String filename, boolean saveXmlDeclaration) {
        XmlConfigDocument document = new XmlConfigDocument();
        document.setSaveXmlDeclaration(saveXmlDeclaration);
        document.setFileName(filename);
        return document;
    }

    /**
     * Works like createFileWriter but targets a stream, and it always turns the XML declaration
     * on.
     */
    public static XmlConfigDocument createStreamWriter(Stream stream) {
        XmlConfigDocument document = new XmlConfigDocument();
        document.setSaveXmlDeclaration(true);
        document.setStream(stream);
        return document;
    }

    /**
     * Saves a freshly created document with no resolver straight to filename, so the file receives
     * whatever an empty XmlConfigDocument serializes to.
     */
    public static void saveToFile(String filename) {
        XmlConfigDocument document = new XmlConfigDocument();
        document.setXmlResolver((XmlResolver) null);
        document.save(filename);
    }

    public static void setOutputStream(XmlConfigDocument document, Stream stream) {
        document.setOutputStream(stream);
    }

    public static String extractText(XmlConfigDocument doc) {
        return doc.getXml();
    }

    @SuppressWarnings("unchecked")
    public static IGenericList listItems(XmlNode node, String path, Hashtable2 attributes) {
        XmlNodeList finder;
        if (attributes != null) {
            final NameTable implementation = new NameTable();
            final NamespaceManager doc = new NamespaceManager(implementation);
            Iterator iterator = attributes.iterator();
            try {
                while (iterator.hasNext()) {
                    final AttributeEntry entry = (AttributeEntry) iterator.next();
                    doc.addNamespace((String) entry.getKey(), (String) entry.getValue());
                }
            } finally {
                if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }

            finder = node.selectNodesWithNamespaces(path, doc);
        } else {
            finder = node.selectNodes(path);
        }

        List<XmlElement3> result = new List<XmlElement3>();
        Iterator iterator = finder.iterator();
        try {
            while (iterator.hasNext()) {
                // Every match is cast to XmlElement3, so a path that selects any other node type
                // throws ClassCastException.
                XmlElement3 elem = (XmlElement3) iterator.next();
                result.addItem(elem);
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        // The typed List is returned through the raw IGenericList type, and that is the reason for
        // the unchecked suppression.
        return result;
    }

    private DocumentFactory2() {
    }
}
