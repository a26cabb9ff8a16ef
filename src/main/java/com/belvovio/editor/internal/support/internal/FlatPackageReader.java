/*
 * Reads and writes a flat-XML package, keeping parts and relationships in the inherited registry.
 * The constructor loads the whole stream into memory and parses it. It adds every ordinary
 * pkg:part first, then in a second pass reads each relationships part into the relationships of
 * its source part or of the package. writeTo does the reverse: it writes the package
 * relationships, then each part followed by that part's own relationships part.
 */
package com.belvovio.editor.internal.support.internal;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import java.io.ByteArrayOutputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A flat-XML OPC package: one XML file whose pkg:package root holds each part as a pkg:part
 * (pkg:name, pkg:contentType) with its content in pkg:xmlData (an XML element) or pkg:binaryData
 * (base64). Relationships parts give the relationships of their source part.
 */
public class FlatPackageReader extends StyleRegistry {

    private static final String PKG_NS = "http://schemas.microsoft.com/office/2006/xmlPackage";
    /**
     * Content type given to every relationships part that writeTo emits.
     */
    private static final String RELATIONSHIPS_TYPE = "application/vnd.openxmlformats-package.relationships+xml";

    /** Reads the flat package from the stream. */
    public FlatPackageReader(Stream stream) throws Exception {
        // The stream is copied in 8 KB chunks until read returns 0 or less, so the whole package
        // is held in memory before parsing.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = stream.read(buffer, 0, buffer.length)) > 0)
            bytes.write(buffer, 0, count);

        Element root = PackageReader.parse(bytes.toByteArray());
        // Relationships parts are held back because their source part may come later in the file;
        // the second loop finds sources by name, so every ordinary part must already be added.
        ArrayList<Element> relationshipParts = new ArrayList<Element>();
        NodeList list = root.getElementsByTagNameNS(PKG_NS, "part");
        for (int i = 0; i < list.getLength(); i++) {
            Element partElement = (Element) list.item(i);
            String name = partElement.getAttributeNS(PKG_NS, "name");
            // A name with a source part is a relationships part; it becomes no EmbeddedFontPart of
            // its own.
            if (PackageReader.sourceOfRelationshipPart(name) != null) {
                relationshipParts.add(partElement);
                continue;
            }
            EmbeddedFontPart part = new EmbeddedFontPart(name, partElement.getAttributeNS(PKG_NS, "contentType"));
            part.setContentBytes(contentOf(partElement));
            this.getParts().add(part);
        }

        for (Element partElement : relationshipParts) {
            String sourceName = PackageReader.sourceOfRelationshipPart(partElement.getAttributeNS(PKG_NS, "name"));
            RelationshipCollection target;
            // The source "/" stands for the package itself, as for /_rels/.rels.
            if ("/".equals(sourceName)) {
                target = this.getRelationships();
            } else {
                EmbeddedFontPart source = this.getPart(sourceName);
                // Relationships whose source part is not in the package are dropped.
                if (source == null)
                    continue;
                target = source.getRelationships();
            }
            Element data = firstChildElement(partElement, "xmlData");
            // The first element inside xmlData, of any name, is taken as the Relationships root;
            // without xmlData or an element nothing is read.
            Element relationships = data == null ? null : firstChildElement(data, null);
            if (relationships != null)
                PackageReader.readRelationships(relationships, target);
        }
    }

    /** The bytes of a part: its xmlData element serialized as UTF-8, or its binaryData decoded. */
    private static byte[] contentOf(Element partElement) throws Exception {
        Element data = firstChildElement(partElement, "xmlData");
        if (data != null) {
            Element content = firstChildElement(data, null);
            if (content == null)
                return new byte[0];
            // The xmlData element is serialized back to UTF-8 text, so the part's bytes hold a
            // standalone XML document rather than the DOM node.
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            transformer.setOutputProperty(OutputKeys.STANDALONE, "yes");
            StringWriter text = new StringWriter();
            transformer.transform(new DOMSource(content), new StreamResult(text));
            return text.toString().getBytes(StandardCharsets.UTF_8);
        }
        // A part with neither xmlData nor binaryData gets empty content.
        data = firstChildElement(partElement, "binaryData");
        if (data == null)
            return new byte[0];
        // The MIME decoder ignores line breaks inside the base64 text, and trim removes the
        // whitespace around it.
        return Base64.getMimeDecoder().decode(data.getTextContent().trim());
    }

    /** The first child element of the pkg: name (null: of any name). */
    private static Element firstChildElement(Element parent, String localName) {
        for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
            // With a null name any element child matches, in any namespace; otherwise both the
            // package namespace and the local name must match.
            if (child.getNodeType() == Node.ELEMENT_NODE
                    && (localName == null || PKG_NS.equals(child.getNamespaceURI()) && localName.equals(child.getLocalName())))
                return (Element) child;
        }
        return null;
    }

    /** Writes the package as one pkg:package XML file: XML parts as xmlData, others as binaryData. */
    @Override
    public void writeTo(Stream stream) throws Exception {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
        xml.append("<pkg:package xmlns:pkg=\"").append(PKG_NS).append("\">");
        appendRelationships(xml, "/_rels/.rels", this.getRelationships());
        for (EmbeddedFontPart part : this.getParts()) {
            ByteStream2 content = part.getStream();
            // The buffer may be longer than the content, so only getLength bytes are taken.
            byte[] bytes = java.util.Arrays.copyOf(content.getBuffer(), (int) content.getLength());
            String type = part.getContentType() == null ? "" : part.getContentType();
            xml.append("<pkg:part pkg:name=\"").append(PackageReader.escape(part.getName()))
                    .append("\" pkg:contentType=\"").append(PackageReader.escape(type)).append("\">");
            // A content type ending in "xml", such as "application/xml" or one ending "+xml", is
            // embedded as XML text; any other is written as base64.
            if (type.endsWith("xml"))
                xml.append("<pkg:xmlData>").append(withoutDeclaration(new String(bytes, StandardCharsets.UTF_8))).append("</pkg:xmlData>");
            else
                xml.append("<pkg:binaryData>").append(Base64.getEncoder().encodeToString(bytes)).append("</pkg:binaryData>");
            xml.append("</pkg:part>");
            // Each part's relationships are written right after the part, under the name
            // PackageReader gives for them.
            appendRelationships(xml, PackageReader.relationshipPartName(part.getName()), part.getRelationships());
        }
        xml.append("</pkg:package>");
        byte[] result = xml.toString().getBytes(StandardCharsets.UTF_8);
        stream.write(result, 0, result.length);
    }

    private static void appendRelationships(StringBuilder xml, String name, RelationshipCollection relationships) {
        byte[] bytes = PackageReader.writeRelationships(relationships);
        // A null result from writeRelationships means no part is written at all.
        if (bytes == null)
            return;
        xml.append("<pkg:part pkg:name=\"").append(name).append("\" pkg:contentType=\"").append(RELATIONSHIPS_TYPE)
                .append("\"><pkg:xmlData>").append(withoutDeclaration(new String(bytes, StandardCharsets.UTF_8)))
                .append("</pkg:xmlData></pkg:part>");
    }

    /** The XML text without its leading declaration (a part's XML sits inside pkg:xmlData). */
    private static String withoutDeclaration(String text) {
        if (!text.isEmpty() && text.charAt(0) == '\uFEFF')
            text = text.substring(1);
        if (text.startsWith("<?xml")) {
            int end = text.indexOf("?>");
            // A declaration with no closing "?>" leaves the text as it is.
            if (end >= 0)
                text = text.substring(end + 2);
        }
        return text;
    }
}
