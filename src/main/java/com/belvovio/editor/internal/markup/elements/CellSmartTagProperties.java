/*
 * Holds a cell smart tag's type, its deleted and xmlBased flags and a list of key/value children.
 * It is filled either by parsing an XmlReader2 element or left at defaults so code can build it.
 * Parsing first maps attributes by their position in the shared NameIndex. It then turns each
 * cellSmartTagPr child into a KeyValue appended to the list. writeElement emits the same data
 * back, writing the children in list order, and then closes the element.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class CellSmartTagProperties extends TextElementBase {
    private long type;
    private boolean deleted;
    private boolean xmlBased;
    /**
     * Owned list of KeyValue children; initDefaults creates it empty, so reading and writing never
     * meet a null list.
     */
    private List<KeyValue> cellSmartTagProperties;

    private static final NameIndex attributeNames;

    /**
     * Initializes a new instance of the {@link CellSmartTagProperties class} class.
     */
    public CellSmartTagProperties(XmlReader2 reader) {
        initDefaults();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                // The NameIndex position picks the field: 0 is type, 1 is deleted and 2 is
                // xmlBased. Any other name returns false, so this class does not consume it.
                switch (attributeNames.indexOf(name)) {
                    case 0:
                        type = TextElementBase.parseUnsignedLong(value);
                        return true;

                    case 1:
                        deleted = XmlConvert.parseBoolean(value);
                        return true;

                    case 2:
                        xmlBased = XmlConvert.parseBoolean(value);
                        return true;

                    default:
                        return false;
                }
            }
        });
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 child) {
                // Only index 3, cellSmartTagPr, yields a KeyValue; repeated children are all kept,
                // in document order.
                switch (attributeNames.indexOf(reader.getName())) {
                    case 3:
                        KeyValue keyValue = new KeyValue(reader);
                        cellSmartTagProperties.addItem(keyValue);
                        return true;

                    default:
                        return false;
                }
            }
        });
    }

    /**
     * Initializes a new instance of the {@link CellSmartTagProperties class} class.
     */
    public CellSmartTagProperties() {
        initDefaults();
    }

    private void initDefaults() {
        deleted = false;
        xmlBased = false;
        cellSmartTagProperties = new List<KeyValue>();
    }

    /**
     * Write element.
     */
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        writer.writeAttributeUri("type", XmlConvert.formatUInt32(type));
        // Both flags default to false and are written only when true, so the value written here is
        // always 1; type, by contrast, is written unconditionally.
        if (deleted) {
            writer.writeAttributeUri("deleted", deleted ? "1" : "0");
        }
        if (xmlBased) {
            writer.writeAttributeUri("xmlBased", xmlBased ? "1" : "0");
        }
        Iterator iterator = cellSmartTagProperties.iterator();
        try {
            while (iterator.hasNext()) {
                KeyValue keyValue = (KeyValue) iterator.next();
                keyValue.writeElement("ssml", writer, "cellSmartTagPr");
            }
        } finally {
            // Runs even if a KeyValue write throws, so a disposable iterator is still released.
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        writer.endElement();
    }

    static {
        // The order fixes the case numbers used while parsing; index 3 is the only child element
        // name.
        attributeNames = new NameIndex("type", "deleted", "xmlBased", "cellSmartTagPr");
    }
}
