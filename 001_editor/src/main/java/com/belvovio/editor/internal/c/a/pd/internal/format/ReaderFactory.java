/*
 * Factory helpers that create and configure XML readers, XML documents and an element writer over
 * streams, strings or file paths. Namespace maps, when given, are registered on an RdfDocument,
 * which either goes into the reader settings or drives a namespace-aware node selection. A null
 * namespace map skips that step. The document helpers return the XmlDocument itself, so saving,
 * reading its text and selecting nodes are done through setOutput, getText and collectEntries.
 */
package com.belvovio.editor.internal.c.a.pd.internal.format;

import com.belvovio.editor.internal.c.a.pd.internal.convert.ElementWriter;
import com.belvovio.editor.internal.c.a.pd.internal.convert.ReadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.convert.RdfDocument;
import com.belvovio.editor.internal.c.a.pd.internal.convert.ReaderSettings;
import com.belvovio.editor.internal.c.a.pd.internal.convert.TextBuffer;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlElement;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MimeWriter;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;

import java.util.Map;

public class ReaderFactory {

    private ReaderFactory() {
    }

    public static ElementWriter createWriter(final Stream stream, final TextEncoding encoding) {
        final MimeWriter tw = new MimeWriter(stream, encoding);
        // The line break is written through the text writer before the ElementWriter wraps it, so
        // every element output starts after it.
        tw.writeLine("\r\n");
        return new ElementWriter(tw);
    }

    public static XmlReader2 createReader(final Stream stream) {
        final XmlReader2 tr = new XmlReader2(stream);
        // Read options are explicitly cleared on every reader this class creates.
        tr.setReadOptions((ReadOptions) null);
        return tr;
    }

    public static XmlReader2 createReaderWithOptions(final String xml, final Map<String, String> namespaces) {
        final TextBuffer tb = new TextBuffer();
        // The RdfDocument and the ReaderSettings share the same TextBuffer, so namespaces
        // registered here are visible to the reader built from rs.
        final RdfDocument rdf = new RdfDocument(tb);
        if (namespaces != null) {
            for (Map.Entry<String, String> e : namespaces.entrySet()) {
                rdf.addNamespace(e.getKey(), e.getValue());
            }
        }
        final ReaderSettings rs = new ReaderSettings(tb, rdf, null, 1);
        final XmlReader2 tr = new XmlReader2(xml, 9, rs);
        tr.setReadOptions((ReadOptions) null);
        return tr;
    }

    /**
     * Returns a document bound to the given path with the requested indentation rather than a
     * plain text writer; nothing is written until the document is saved.
     */
    public static XmlDocument createTextWriter(final String path, final boolean indent) {
        final XmlDocument tw = new XmlDocument();
        tw.setIndented(indent);
        tw.setFile(path);
        return tw;
    }

    public static XmlDocument createStreamWriter(Stream stream) {
        final XmlDocument tw = new XmlDocument();
        tw.setIndented(true);
        // The document is indented and then filled from the stream, so the stream must hold the
        // XML to load.
        tw.load(stream);
        return tw;
    }

    public static void writeTextFile(final String path) {
        final XmlDocument tw = new XmlDocument();
        tw.setReadOptions((ReadOptions) null);
        // A freshly created document with no content is saved straight to path.
        tw.save(path);
    }

    public static void setOutput(final XmlDocument writer, final Stream stream) {
        writer.save(stream);
    }

    public static String getText(final XmlDocument writer) {
        return writer.getText();
    }

    /**
     * With namespaces, the expression is evaluated with a namespace-aware context built from the
     * map; otherwise the plain select is used. Matches are copied into a new list in the order
     * they come back, so no match yields an empty list rather than null.
     */
    public static IGenericList<XmlNode> collectEntries(final XmlElement xmp, final String expression, final Map<String, String> namespaces) {
        final IGenericList<XmlNode> entries = new GenericList<>();
        final Iterable<XmlNode> items;
        if (namespaces != null) {
            final RdfDocument rdf = new RdfDocument(new TextBuffer());
            for (Map.Entry<String, String> e : namespaces.entrySet()) {
                rdf.addNamespace(e.getKey(), e.getValue());
            }
            items = xmp.select(expression, rdf);
        } else {
            items = xmp.select(expression);
        }
        for (XmlNode item : items) {
            entries.addItem(item);
        }
        return entries;
    }
}
