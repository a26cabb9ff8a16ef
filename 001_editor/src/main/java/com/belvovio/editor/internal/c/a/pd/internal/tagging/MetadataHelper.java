/*
 * Creates and edits a document's XMP metadata. createMetadata builds a new packet stamped with the
 * current UTC time and the given format, then installs it on the context's document. getFirstValue
 * reads one property as text, taking the first item when the property is an array. setTitle
 * rewrites dc:title as a language alternative: it registers the namespace prefixes it needs,
 * round-trips the metadata through XML text, edits that XML, and installs the parsed result.
 * setInfoTitle sets the title through DocumentInfoHelper rather than the XMP packet, so callers
 * that want both titles set must call both methods.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tagging;

import com.belvovio.editor.internal.c.a.pd.IDocument;
import com.belvovio.editor.internal.c.a.pd.PdfFormat;
import com.belvovio.editor.internal.c.a.pd.XmpValue;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlAttribute;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;
import com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.docinfo.DocumentInfoHelper;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.DateTime2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.streamutils.StreamUtils;
import com.belvovio.editor.internal.c.a.pd.internal.xmpnode.XmpMetadata;
import com.belvovio.editor.internal.c.a.pd.internal.xmpnode.XmpVisitor;

public class MetadataHelper {
    /**
     * Shared encoding from TextEncoding.getDefault(); setTitle uses it to turn the serialized XMP
     * bytes back into a string before reparsing them.
     */
    public static final TextEncoding xmpContext = TextEncoding.getDefault();

    public static void createMetadata(DocumentContext context, PdfFormat format) {
        // The creation time is converted to universal time before it is stored in the packet.
        XmpMetadata metadata = new XmpMetadata(DateTime2.getNow().toUniversalTime(), format);
        MemoryStream2 stream = new MemoryStream2();
        metadata.save(stream, 0);
        context.getDocument().setMetadata(metadata, true);
        stream.dispose();
    }

    /**
     * Returns null when the key is absent. For an array it returns an empty string when toArray
     * gives null or no items, and otherwise the first item. Values are formatted with the
     * invariant culture, so the text does not change with the current locale; for a three-item
     * array only the first item is returned.
     */
    public static String getFirstValue(XmpMetadata metadata, String key) {
        if (metadata.get(key) == null) {
            return null;
        }
        if (metadata.get(key).isArray()) {
            XmpValue[] values = metadata.get(key).toArray();
            if (values != null && values.length > 0) {
                return values[0].toString(CultureInfo2.getInvariantCulture());
            }
            return StringUtil.EMPTY;
        }
        return metadata.get(key).toString(CultureInfo2.getInvariantCulture());
    }

    public static void setTitle(String title, IDocument document) {
        setTitle(title, document, null);
    }

    /**
     * When context is null it is taken from the document's engine root, so the one-argument
     * overload only needs the document.
     */
    public static void setTitle(String title, IDocument document, DocumentContext context) {
        if (context == null) {
            context = document.getEngineDoc().getRoot().getContext();
        }
        // The rdf URI is kept in a variable because the rdf:Alt and rdf:li nodes created later
        // must be placed in that namespace.
        String rdfUri = context.getDocument().getXmpMetadata().getNamespaceUri("rdf");
        if (StringUtil.isNullOrEmpty(rdfUri)) {
            context.getDocument().getXmpMetadata().registerNamespace("rdf", "http://www.w3.org/1999/02/22-rdf-syntax-ns#");
            rdfUri = context.getDocument().getXmpMetadata().getNamespaceUri("rdf");
        }
        if (StringUtil.isNullOrEmpty(context.getDocument().getXmpMetadata().getNamespaceUri("dc"))) {
            context.getDocument().getXmpMetadata().registerNamespace("dc", "http://purl.org/dc/elements/1.1/");
            context.getDocument().getXmpMetadata().getNamespaceUri("dc");
        }
        // Removing dc:title before adding it leaves a single plain value, which the XML step below
        // then replaces with the alternative form.
        context.getDocument().getXmpMetadata().remove("dc:title");
        context.getDocument().getXmpMetadata().add("dc:title", new XmpValue(title));
        MemoryStream2 stream = new MemoryStream2();
        try {
            // The metadata is saved inside a root element, which the string slicing below removes
            // again.
            context.getDocument().getXmpMetadata().save(stream, "root");
            // The stream is rewound so that the byte copy starts at the beginning of the saved
            // data.
            stream.setPosition(0L);
            byte[] bytes = StreamUtils.toByteArray(stream);
            stream.dispose();
            String xml = xmpContext.getString(bytes);
            // Drop the outer root element written around the metadata
            String inner = StringUtil.substring(xml, StringUtil.indexOf(xml, '<', 2));
            // Cutting at the last '<' drops the closing root tag. For example,
            // "<root><x:a>…</x:a></root>" becomes "<x:a>…</x:a></root>" after the first cut and
            // "<x:a>…</x:a>" after this one.
            String content = StringUtil.substring(inner, 0, StringUtil.lastIndexOf(inner, '<'));
            XmpVisitor xmlDocument = new XmpVisitor();
            xmlDocument.loadXml(content);
            // Node type 1 is an element, so both nodes are rdf-prefixed elements in the namespace
            // captured above.
            XmlNode alt = xmlDocument.createNode(1, StringUtil.concat(new String[]{"rdf", ":", "Alt"}), rdfUri);
            XmlNode li = xmlDocument.createNode(1, StringUtil.concat(new String[]{"rdf", ":", "li"}), rdfUri);
            // The xml:lang attribute with the value x-default marks the single title entry as the
            // default-language alternative.
            XmlAttribute lang = xmlDocument.createAttribute(StringUtil.concat(new String[]{"xml", ":", "lang"}));
            lang.setValue("x-default");
            li.getAttributes().append(lang);
            li.setInnerText(title);
            alt.appendChild(li);
            // Only the first dc:title element is touched, and the code relies on it existing
            // because of the add above. Its plain text is cleared so that the element holds
            // nothing but the new rdf:Alt.
            xmlDocument.getElementsByTagName("dc:title").item(0).removeAll();
            xmlDocument.getElementsByTagName("dc:title").item(0).appendChild(alt);
            // The document's metadata is replaced with a new object parsed from the edited XML, so
            // the title change only takes effect at this step.
            context.getDocument().setMetadata(new XmpMetadata(xmlDocument));
        } finally {
            if (stream != null) {
                stream.dispose();
            }
        }
    }

    /**
     * This writes the title through DocumentInfoHelper for the given context and does not touch
     * the XMP dc:title.
     */
    public static void setInfoTitle(String title, DocumentContext context) {
        DocumentInfoHelper.forContext(context).setTitle(title);
    }
}
