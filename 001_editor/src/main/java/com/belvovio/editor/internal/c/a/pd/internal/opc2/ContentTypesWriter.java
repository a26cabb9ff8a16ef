/*
 * Builds the package's content-types part from the parts already in an OpcPackageBase and adds
 * that part to the package. Parts whose content type is one of the image or font types in the
 * keyword table are folded into one Default entry per extension. Relationship parts are covered by
 * a fixed rels Default, and every other part gets an Override keyed by its name. Defaults from the
 * parts come first, then the fixed rels and xml Defaults, then the Overrides.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opc2;

import com.belvovio.editor.internal.c.a.pd.internal.helpers.OrderedMap;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.XmlWriter;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

import java.util.Iterator;

/**
 * Writes OPC Content_Types.xml.
 */
public class ContentTypesWriter {

    /*
     * Content-Types constants
     */
    private static final KeywordTable CONTENT_TYPE_TAGS = new KeywordTable(
            ContentTypes.RELATIONSHIPS_TYPE,         // 0
            ContentTypes.BMP_TYPE,                   // 1
            ContentTypes.EMF_TYPE,                   // 2
            ContentTypes.GIF_TYPE,                   // 3
            ContentTypes.JPEG_TYPE,                  // 4
            ContentTypes.PCZ_TYPE,                   // 5
            ContentTypes.PNG_TYPE,                   // 6
            ContentTypes.WMF_TYPE,                   // 7
            ContentTypes.OBFUSCATED_FONT_TYPE        // 8
    );

    /**
     * Call this once all other parts are in the package: only parts present during the scan are
     * listed, and the content-types part is added after the scan, so it never lists itself.
     */
    public static void write(OpcPackageBase document, boolean compress) {
        OrderedMap defaults = new OrderedMap<>();
        OrderedMap overrides = new OrderedMap<>();

        // Store unique defaults to dictionary
        Iterator iterator = document.getParts().iterator();
        try {
            while (iterator.hasNext()) {
                Part part = (Part) iterator.next();

                // indexOf gives the content type's position in CONTENT_TYPE_TAGS; any other
                // result, including for a type not in the table, falls to the Override branch.
                switch (CONTENT_TYPE_TAGS.indexOf(part.getContentType())) {
                    case 0: // Relationships
                        // Relationship parts get no entry of their own, because a rels Default is
                        // always written after the loop.
                        break;

                    case 1: // BMP
                    case 2: // EMF
                    case 3: // GIF
                    case 4: // JPEG
                    case 5: // PCZ
                    case 6: // PNG
                    case 7: // WMF
                    case 8: // ObfuscatedFont
                        // There is one Default per extension, so if two parts share an extension
                        // the later part's content type wins; two .png parts yield a single png
                        // entry.
                        if (defaults.containsKey(part.getExtension())) {
                            defaults.set_Item(part.getExtension(), part.getContentType());
                        } else {
                            defaults.addItem(part.getExtension(), part.getContentType());
                        }
                        break;

                    default:
                        if (overrides.containsKey(part.getName())) {
                            overrides.set_Item(part.getName(), part.getContentType());
                        } else {
                            overrides.addItem(part.getName(), part.getContentType());
                        }
                        break;
                }
            }
        } finally {
            // The iterator is disposed only when it implements Disposable; every part loop in this
            // package ends with the same guard.
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        Part contentTypesPart = new Part("/[Content_Types].xml", StringUtil.EMPTY);
        document.getParts().add(contentTypesPart);
        // The writer targets the new part's own stream, so the XML becomes that part's content.
        XmlWriter xml = new XmlWriter(contentTypesPart.getStream(), compress);
        xml.writeInlineStartElement("Types");
        xml.writeAttribute("xmlns", "http://schemas.openxmlformats.org/package/2006/content-types");

        // Write extension contents
        for (KeyValuePair2 kvp : (Iterable<KeyValuePair2>) defaults) {
            writeDefault((String) kvp.getKey(), (String) kvp.getValue(), xml);
        }

        // Additional default values
        writeDefault("rels", ContentTypes.RELATIONSHIPS_TYPE, xml);
        writeDefault("xml", ContentTypes.XML_TYPE, xml);

        // Write overriden contents
        for (KeyValuePair2 kvp : (Iterable<KeyValuePair2>) overrides) {
            writeOverride((String) kvp.getKey(), (String) kvp.getValue(), xml);
        }

        xml.flush();
    }

    private static void writeDefault(String extension, String contentType, XmlWriter xml) {
        xml.writeStartElement("Default");
        xml.writeAttribute("Extension", extension);
        xml.writeAttribute("ContentType", contentType);
        xml.writeEndElement();
    }

    private static void writeOverride(String partName, String contentType, XmlWriter xml) {
        xml.writeStartElement("Override");
        xml.writeAttribute("PartName", partName);
        xml.writeAttribute("ContentType", contentType);
        xml.writeEndElement();
    }
}
