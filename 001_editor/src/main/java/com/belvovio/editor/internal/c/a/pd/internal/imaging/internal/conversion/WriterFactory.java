/*
 * Creates and configures XML writers, readers and documents, and runs node selection, for streams,
 * URIs and text. Readers and selection can take a map of namespace entries. Each entry's key and
 * value go into a namespace context, and the map's iterator is disposed in a finally block when it
 * is disposable. Document helpers set whitespace handling and resolver options before loading,
 * because those settings only affect a load made after them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ItemList;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.NameTableImpl;
import com.belvovio.editor.internal.c.a.e.internal.xml.NamespaceContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xslt.XmlParserContext;
import com.belvovio.editor.internal.collections2.AttributeEntry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.AttributeMap;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xslt.XmlEntityReference;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xslt.XmlLoadOptions;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNodeList;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xslt.XmlStreamWriter;
import com.belvovio.editor.internal.io.streams.Stream2;
import com.belvovio.editor.internal.io.streams.StreamWriter2;

import java.util.Iterator;

/**
 * A factory for instantiation of .Net objects
 */
public final class WriterFactory {

    public static XmlStreamWriter createWriter(Stream2 outputStream, TextEncoding encoding) {
        StreamWriter2 writer = new StreamWriter2(outputStream, encoding);
        // Lines end with CR LF regardless of the platform's line separator.
        writer.setNewLine("\r\n");
        return new XmlStreamWriter(writer);
    }

    public static XmlEntityReference createStreamWriter(Stream2 inputStream) {
        XmlEntityReference reader = new XmlEntityReference(inputStream);
        // Set to null before the reader is returned, so callers get a reader already configured
        // this way.
        reader.setNodeTypeInfo((XmlLoadOptions) null);
        return reader;
    }

    public static XmlEntityReference createReader(String uri, AttributeMap namespaces) {
        NameTableImpl nameTable = new NameTableImpl();
        NamespaceContext2 nsCtx = new NamespaceContext2(nameTable);
        // A null map skips namespace registration and the context stays empty.
        if (namespaces != null) {
            Iterator iterator = namespaces.iterator();
            try {
                while (iterator.hasNext()) {
                    AttributeEntry entry = (AttributeEntry) iterator.next();
                    nsCtx.addNamespace((String) (entry.getKey()), (String) (entry.getValue()));
                }
            } finally {
                // Disposal runs even if a cast or addNamespace throws while copying entries.
                if (TypeHelper.isInstance(iterator, Disposable.class)) {
                    ((Disposable) (iterator)).dispose();
                }
            }
        }
        // The name table is shared with the namespace context built above, so names resolve
        // against one table.
        XmlParserContext parserContext = new XmlParserContext(nameTable, nsCtx, null, 1);
        // Reads directly from the URI, using the parser context built above.
        XmlEntityReference reader = new XmlEntityReference(uri, 9, parserContext);
        reader.setNodeTypeInfo((XmlLoadOptions) null);
        return reader;
    }

    /**
     * The document is parsed from inputText, keeping whitespace as preserveWhitespace says.
     */
    public static XmlDocument createDocument(String inputText, boolean preserveWhitespace) {
        XmlDocument document = new XmlDocument();
        // Must be set before loadXml, because whitespace nodes are kept or dropped during parsing.
        document.setPreserveWhitespace(preserveWhitespace);
        document.loadXml(inputText);
        return document;
    }

    public static XmlDocument createTextWriter(Stream2 inputStream) {
        XmlDocument document = new XmlDocument();
        // Whitespace is always preserved for stream input, unlike createDocument where the caller
        // chooses.
        document.setPreserveWhitespace(true);
        // The stream is wrapped as a Java input stream and read from its current position.
        document.load(Stream.fromJava(inputStream.toInputStream()));
        return document;
    }

    public static void loadDocument(String resourceName) {
        XmlDocument document = new XmlDocument();
        // Set before load so the resolver setting applies to this load.
        document.setXmlResolver((XmlLoadOptions) null);
        // The loaded document is not returned to the caller.
        document.load(resourceName);
    }

    public static void attachStream(XmlDocument document, Stream2 inputStream) {
        // Hands the stream to the document; nothing is read or written here.
        document.setStream(inputStream);
    }

    public static String getXml(XmlDocument document) {
        // Serializes the whole document, including the outer element.
        return document.getOuterXml();
    }

    /**
     * Selection is namespace-aware only when namespaces are given. Matches are copied into a new
     * list.
     */
    public static ItemList selectNodes(XmlNode target, String nodeName, AttributeMap namespaces) {
        XmlNodeList nodes;
        if (namespaces != null) {
            // A fresh name table per call, so namespace contexts are not shared across selections.
            NamespaceContext2 nsCtx = new NamespaceContext2(new NameTableImpl());
            Iterator iterator = namespaces.iterator();
            try {
                while (iterator.hasNext()) {
                    AttributeEntry entry = (AttributeEntry) iterator.next();
                    nsCtx.addNamespace((String) (entry.getKey()), (String) (entry.getValue()));
                }
            } finally {
                if (TypeHelper.isInstance(iterator, Disposable.class)) {
                    ((Disposable) (iterator)).dispose();
                }
            }

            // Prefixed names in the expression resolve through the entries copied above.
            nodes = target.selectNodes(nodeName, nsCtx);
        } else {
            // Without a namespace map, only unprefixed names resolve.
            nodes = target.selectNodes(nodeName);
        }

        // Filled from the live node list so the caller gets a list that selection results cannot
        // later change.
        ObjectList<XmlNode> result = new ObjectList<XmlNode>();
        Iterator iterator = nodes.iterator();
        try {
            while (iterator.hasNext()) {
                result.addItem((XmlNode) iterator.next());
            }
        } finally {
            // Same iterator disposal as above, applied to the node list iterator.
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) (iterator)).dispose();
            }
        }
        // Empty when nothing matches.
        return result;
    }

    /**
     * Prevents a default instance of the {@link WriterFactory} class from being created
     */
    private WriterFactory() {
    }
}
