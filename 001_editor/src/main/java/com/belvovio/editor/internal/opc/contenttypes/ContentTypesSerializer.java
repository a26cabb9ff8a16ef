/*
 * Reads and writes the package's content-types listing. readContentTypes finds the
 * "/[Content_Types].xml" part in the name-keyed part list and parses its Types element. It then
 * sets each part's type through ContentTypeRegistry: Override entries match by exact part name and
 * Default entries match by file extension. writeContentTypes goes the other way: it groups the
 * package's parts by lower-cased extension, writes a Default for each extension whose parts agree,
 * writes an Override for each part the Defaults don't cover, and stores the XML as a part. Both
 * methods map attribute names to switch cases through ATTRIBUTE_NAMES.
 */
package com.belvovio.editor.internal.opc.contenttypes;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.LineReader;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.imaging.util.XmlUtil;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlWriter2;

import java.util.Iterator;

class ContentTypesSerializer {
    /**
     * Positions matter here: the switches in readOverride and readDefault use 0 for PartName, 1
     * for ContentType and 2 for Extension.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("PartName", "ContentType", "Extension");

    public static void readContentTypes(SortedList<String, RelationshipsPart> parts) {
        RelationshipsPart[] contentTypesPart = new RelationshipsPart[]{null};
        // The one-element array works as an out parameter: tryGetValue fills slot 0, and the slot
        // stays null when the key is absent.
        parts.tryGetValue("/[Content_Types].xml", contentTypesPart);
        if (contentTypesPart[0] == null) {
            throw new PackageException("Can't find part \"/[Content_Types].xml\".");
        }
        MemoryStream2 contentTypesStream = contentTypesPart[0].getStream();
        if (contentTypesStream == null) {
            throw new PackageException(StringHelper.concat(new String[]{"contentTypesStream is null when reading \"", "/[Content_Types].xml", "\" relationships part"}));

        }
        // A RuntimeException thrown while parsing is rethrown as a PackageException that names the
        // part and keeps the original as its cause.
        try {
            ContentTypesPart cp = new ContentTypesPart();
            XmlReader2 reader = XmlUtil.createXmlReader(new LineReader(contentTypesStream, true), cp.getSchema(), cp.getNamespaces(), cp.getContentType(), cp.needsNamespaces());
            while (reader.read()) {
                // The scan starts only at a node of type 1 named Types in the content-types
                // namespace; any other node at this level is read past.
                if (reader.getNodeType() == 1) {
                    if ("http://schemas.openxmlformats.org/package/2006/content-types".equals(reader.getNamespaceUri())) {
                        if ("Types".equals(reader.getLocalName())) {
                            while (reader.read()) {
                                if (reader.getNodeType() == 15 && "Types".equals(reader.getLocalName())) {
                                    break;
                                }
                                // Both readers get the current node in turn. Each checks the node
                                // type and local name and does nothing unless they match.
                                readOverride(reader, parts);
                                readDefault(reader, parts);
                            }
                        }
                    }
                }
            }
        } catch (RuntimeException ex1) {
            {

                throw new PackageException(StringHelper.concat(new String[]{"Error reading \"", "/[Content_Types].xml", "\" relationships part"}), ex1);
            }
        }
        // The ContentTypesPart type and the modified flag are set only after a parse that didn't
        // throw.
        contentTypesPart[0].setPartType(new ContentTypesPart());

        contentTypesPart[0].setModified(true);
    }

    /**
     * Handles an Override element: it collects PartName and ContentType from the attributes,
     * ignoring Extension and unknown names, and then replaces the type of the named part. The
     * lookup is an exact, case-sensitive match against the keys in parts, so an Override that
     * lacks an attribute or names an absent part changes nothing.
     */
    private static void readOverride(XmlReader2 reader, SortedList<String, RelationshipsPart> parts) {
        if (reader.getNodeType() == 1) {
            if ("Override".equals(reader.getLocalName())) {
                String partName = null;
                String contentType = null;
                while (reader.moveToNextAttribute()) {
                    switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                        case 0:
                            partName = reader.getValue();
                            break;
                        case 1:
                            contentType = reader.getValue();
                            break;
                    }
                }
                if (partName != null) {
                    if (contentType != null) {
                        if (parts.containsKey(partName)) {
                            parts.get_Item(partName).setPartType(ContentTypeRegistry.getContentType(contentType));
                        }
                    }
                }
                // Moves the reader past the element, even when the entry was ignored.
                reader.skip();
            }
        }
    }

    /**
     * Handles a Default element by giving the content type to each part whose URI ends with the
     * extension, with both sides lower-cased. For example, Extension="PNG" becomes ".png" and
     * matches "/media/Image1.PNG". Parts whose ensureLoaded() is already non-null are skipped.
     */
    private static void readDefault(XmlReader2 reader, SortedList<String, RelationshipsPart> parts) {
        if (reader.getNodeType() == 1) {
            if ("Default".equals(reader.getLocalName())) {
                String extension = null;
                String contentType = null;
                while (reader.moveToNextAttribute()) {
                    switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                        case 1:
                            contentType = reader.getValue();
                            break;
                        case 2:
                            extension = StringHelper.toLowerCase(reader.getValue());
                            break;
                    }
                }
                if (extension != null) {
                    if (contentType != null) {
                        String searchExtension = StringHelper.concat(new String[]{".", extension});
                        String ct = contentType;
                        Iterator iterator = parts.getValues().iterator();
                        try {
                            while (iterator.hasNext()) {
                                RelationshipsPart part = (RelationshipsPart) iterator.next();
                                if (part.ensureLoaded() == null) {
                                    if (StringHelper.endsWith(StringHelper.toLowerCase(part.getUri()), searchExtension)) {
                                        part.setPartType(ContentTypeRegistry.getContentType(ct));
                                    }
                                }
                            }
                        } finally {
                            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                                ((IDisposable) iterator).dispose();
                            }
                        }
                    }
                }
                reader.skip();
            }
        }
    }

    /**
     * Builds the content-types XML in memory and adds it as "/[Content_Types].xml" with a
     * ContentTypesPart type. The parts are walked twice, first to work out per-extension defaults
     * and then to emit overrides.
     */
    public static void writeContentTypes(OpcPackageBase opcPackage) {
        MemoryStream2 byteStream = new MemoryStream2();
        try {
            XmlWriter2 writer = new XmlWriter2(byteStream, TextEncodings.getUtf8());

            writer.setIndentation(4);
            writer.setFormatting(opcPackage.isStandalone() ? 1 : 0);
            writer.setNamespaces(true);

            writer.writeStartElement("Types");
            writer.writeAttributeString("xmlns", "http://schemas.openxmlformats.org/package/2006/content-types");

            // Extension -> shared content type, or "" when parts with that extension disagree
            Dictionary<String, String> extDict = new Dictionary<String, String>();
            for (RelationshipsPart part : opcPackage.getParts()) {
                String uri = part.getUri();
                // The extension keeps its leading dot and comes from the last dot in the whole
                // URI, so "/word/document.XML" gives ".xml". A URI without a dot adds no entry.
                int i = StringHelper.lastIndexOf(uri, '.');
                if (i >= 0) {
                    String ext = StringHelper.toLowerCase(StringHelper.substring(uri, i));
                    String[] contentType = new String[]{null};

                    boolean notFound = !extDict.tryGetValue(ext, contentType);
                    if (notFound) {
                        extDict.set_Item(ext, part.ensureLoaded().getContentType());
                    } else if (!"".equals(contentType[0])) {
                        if (!StringHelper.equals(contentType[0], part.ensureLoaded().getContentType())) {
                            extDict.set_Item(ext, "");
                        }
                    }
                }
            }

            Iterator iterator = extDict.iterator();
            try {
                while (iterator.hasNext()) {
                    KeyValuePair<String, String> kvp = (KeyValuePair<String, String>) iterator.next();
                    String contentType = kvp.getValue();
                    String ext = StringHelper.toLowerCase(kvp.getKey());
                    // The Extension attribute is written without its dot. An ambiguous extension
                    // gets no Default, except .xml, which falls back to application/xml.
                    if (!"".equals(contentType)) {
                        writer.writeStartElement("Default");
                        writer.writeAttributeString("Extension", StringHelper.substring(kvp.getKey(), 1));
                        writer.writeAttributeString("ContentType", contentType);
                        writer.writeEndElement();
                    } else if (".xml".equals(ext)) {
                        writer.writeStartElement("Default");
                        writer.writeAttributeString("Extension", StringHelper.substring(kvp.getKey(), 1));
                        writer.writeAttributeString("ContentType", "application/xml");
                        writer.writeEndElement();
                    }
                }
            } finally {
                if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }

            for (RelationshipsPart part : opcPackage.getParts()) {
                String uri = part.getUri();
                int i = StringHelper.lastIndexOf(uri, '.');
                // Despite its name, ext holds the content type the Defaults imply for this part. A
                // URI without a dot is compared against application/xml.
                String ext = "";
                if (i < 0) {
                    ext = "application/xml";
                } else {
                    ext = extDict.get_Item(StringHelper.toLowerCase(StringHelper.substring(uri, i)));
                }

                // An ambiguous extension maps to "", so each part with that extension gets an
                // Override unless its own type is "".
                if (!StringHelper.equals(ext, part.ensureLoaded().getContentType())) {
                    writer.writeStartElement("Override");
                    writer.writeAttributeString("PartName", uri);
                    writer.writeAttributeString("ContentType", part.ensureLoaded().getContentType());
                    writer.writeEndElement();
                }
            }
            // Types is closed before the writer, and the bytes are copied out with toArray only
            // after that.
            writer.writeEndElement();
            writer.close();
            writer.flush();
            RelationshipsPart relationshipsPart = opcPackage.addPart("/[Content_Types].xml", null, new ContentTypesPart());
            relationshipsPart.setBytes(byteStream.toArray());
        } finally {
            if (byteStream != null) {
                byteStream.dispose();
            }
        }
    }
}
