package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ItemList;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.collections2.AttributeEntry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.AttributeMap;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xslt.NameTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xslt.NamespaceContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xslt.XmlDocument2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xslt.XmlElement2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xslt.XmlEntityReference;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xslt.XmlLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xslt.XmlNodeList2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xslt.XmlParserContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xslt.XmlSelector;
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
        // Lines always end with CRLF, whatever the platform.
        writer.setNewLine("\r\n");
        return new XmlStreamWriter(writer);
    }

    public static XmlEntityReference createStreamWriter(Stream2 inputStream) {
        XmlEntityReference reader = new XmlEntityReference(inputStream);
        reader.setLoadOptions((XmlLoadOptions) null);
        return reader;
    }

    /**
     * Copies the namespaces into a new context that shares its name table with the parser context.
     * Null namespaces give an empty context. The iterator is disposed even if adding fails.
     */
    public static XmlEntityReference createReader(String uri, AttributeMap namespaces) {
        NameTable nameTable = new NameTable();
        NamespaceContext2 nsCtx = new NamespaceContext2(nameTable);
        if (namespaces != null) {
            Iterator iterator = namespaces.iterator();
            try {
                while (iterator.hasNext()) {
                    AttributeEntry entry = (AttributeEntry) iterator.next();
                    nsCtx.add((String) (entry.getKey()), (String) (entry.getValue()));
                }
            } finally {
                if (TypeHelper.isInstance(iterator, Disposable.class)) {
                    ((Disposable) (iterator)).dispose();
                }
            }
        }
        XmlParserContext parserContext = new XmlParserContext(nameTable, nsCtx, null, 1);
        XmlEntityReference reader = new XmlEntityReference(uri, 9, parserContext);
        reader.setLoadOptions((XmlLoadOptions) null);
        return reader;
    }

    /**
     * inputText becomes the base URI; no text is parsed here. preserveWhitespace is passed to
     * setStreamed.
     */
    public static XmlDocument2 createDocument(String inputText, boolean preserveWhitespace) {
        XmlDocument2 document = new XmlDocument2();
        document.setStreamed(preserveWhitespace);
        document.setBaseUri(inputText);
        return document;
    }

    /**
     * The document is parsed from the stream before it is returned.
     */
    public static XmlDocument2 createTextWriter(Stream2 inputStream) {
        XmlDocument2 document = new XmlDocument2();
        document.setStreamed(true);
        document.load(inputStream);
        return document;
    }

    public static void loadDocument(String resourceName) {
        XmlDocument2 document = new XmlDocument2();
        document.setLoadOptions((XmlLoadOptions) null);
        document.setLocation(resourceName);
    }

    public static void attachStream(XmlDocument2 document, Stream2 inputStream) {
        document.setStream(inputStream);
    }

    public static String getXml(XmlDocument2 document) {
        return document.getXml();
    }

    /**
     * Selection is namespace-aware only when namespaces are given. Matches are copied into a new
     * list, and each one is cast to XmlElement2, so a node of another type throws
     * ClassCastException.
     */
    public static ItemList selectNodes(XmlSelector target, String nodeName, AttributeMap namespaces) {
        XmlNodeList2 nodes;
        if (namespaces != null) {
            NamespaceContext2 nsCtx = new NamespaceContext2(new NameTable());
            Iterator iterator = namespaces.iterator();
            try {
                while (iterator.hasNext()) {
                    AttributeEntry entry = (AttributeEntry) iterator.next();
                    nsCtx.add((String) (entry.getKey()), (String) (entry.getValue()));
                }
            } finally {
                if (TypeHelper.isInstance(iterator, Disposable.class)) {
                    ((Disposable) (iterator)).dispose();
                }
            }

            nodes = target.select(nodeName, nsCtx);
        } else {
            nodes = target.select(nodeName);
        }

        ObjectList<XmlElement2> result = new ObjectList<XmlElement2>();
        Iterator iterator = nodes.iterator();
        try {
            while (iterator.hasNext()) {
                result.addItem((XmlElement2) iterator.next());
            }
        } finally {
            // Disposes the node-list iterator even if copying stops early.
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) (iterator)).dispose();
            }
        }
        return result;
    }

    /**
     * Prevents a default instance of the {@link WriterFactory} class from being created
     */
    private WriterFactory() {
    }
}
