/*
 * Models a table element with attributes for table name, command type, database name, number
 * format, a letter-sync flag and a numeric value. It also keeps mixed content of hyperlink
 * children and text, in reading order. The reader constructor maps attributes through the
 * NameIndex, then walks nodes itself up to the closing tag. Each hyperlink or text run is stored
 * as a NamedObject whose name is also in the NameIndex. writeElement replays the attributes,
 * skipping those still at their unset markers, then writes the content list in order.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class DataTableProperties extends TextElementBase {
    private String tableName;
    private int tableType;
    private String databaseName;
    private String numFormat;
    /**
     * Tri-state flag: -1 means not set, 1 writes true, and any other value writes false.
     */
    private byte numLetterSync;
    /**
     * Unsigned 32-bit value held in a long; 4294967295 marks it as unset.
     */
    private long value;

    /**
     * The content items.
     */
    private List<NamedObject> contentItems;

    private static final NameIndex attributeNames;

    /**
     * Initializes a new instance of the DataTableProperties class.
     */
    public DataTableProperties(XmlReader2 reader) {
        initDefaults();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0:
                        tableName = value;
                        return true;

                    case 1:
                        tableType = QueryCommandType.fromName(value);
                        return true;

                    case 2:
                        databaseName = value;
                        return true;

                    case 3:
                        numFormat = value;
                        return true;

                    case 4:
                        numLetterSync = TextElementBase.parseBoolean(value);
                        return true;

                    case 5:
                        DataTableProperties.this.value = TextElementBase.parseUnsignedLong(value);
                        return true;

                    default:
                        return false;
                }
            }
        });
        // An empty element has no content, so the node loop below must not run, or it would read
        // on into the following nodes.
        if (reader.isEmptyElement()) {
            return;
        }
        // Saved so the loop stops only at a closing tag bearing this element's own name.
        String startName = reader.getName();
        boolean shouldReadChild = false;
        // Reads child elements and text nodes until the end tag of this element; after a skip the reader is already advanced.
        while (((shouldReadChild != false) && !reader.isEof()) || reader.read()) {
            if ((reader.getNodeType() == 15) && StringHelper.equals(reader.getName(), startName)) {
                break;
            }
            // Reset on every pass, so only a skip on this node lets the next pass avoid read().
            shouldReadChild = false;
            if (reader.getNodeType() == 1) {
                switch (attributeNames.indexOf(reader.getName())) {
                    case 6:
                        // The HyperlinkElement6 constructor consumes the child; it is stored under
                        // connection-resource so writeElement finds it at index 6.
                        HyperlinkElement6 hyperlink = new HyperlinkElement6(reader);
                        contentItems.addItem(new NamedObject("connection-resource", hyperlink));
                        break;

                    default:
                        // An unknown child is skipped whole, which already moves the reader to the
                        // next node.
                        reader.skip();
                        shouldReadChild = true;
                        break;
                }
            } else if ((reader.getNodeType() == 3) || (reader.getNodeType() == 13) || (reader.getNodeType() == 14)) {
                String text = reader.getValue();
                // Each text node becomes its own _TEXT entry, keeping its position between
                // hyperlinks.
                contentItems.addItem(new NamedObject("_TEXT", text));
            }
        }
    }

    /**
     * Initializes a new instance of the DataTableProperties class.
     */
    public DataTableProperties() {
        initDefaults();
    }

    private void initDefaults() {
        tableType = 0;
        numLetterSync = -1;
        // Unset marker, matched by the masked check in writeElement.
        value = 4294967295L;
        contentItems = new List<NamedObject>();
    }

    /**
     * Writes the element.
     */
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        // Written even when no table-name attribute was read, unlike the attributes below, which
        // are skipped at their defaults.
        writer.writeAttributeUri("text:table-name", tableName);
        if (tableType != 0) {
            writer.writeAttributeUri("text:table-type", QueryCommandType.toName(tableType));
        }
        if (databaseName != null) {
            writer.writeAttributeUri("text:database-name", databaseName);
        }
        if (numFormat != null) {
            writer.writeAttributeUri("style:num-format", numFormat);
        }
        if (numLetterSync != -1) {
            writer.writeAttributeUri("style:num-letter-sync", (numLetterSync == 1) ? "true" : "false");
        }
        // Only the low 32 bits count: a parsed 12 gives 12 and is written, while the default gives
        // 4294967295 and is omitted.
        if ((value & 0xffffffffL) != 4294967295L) {
            writer.writeAttributeUri("text:value", XmlConvert.formatUInt32(value));
        }
        Iterator iterator = contentItems.iterator();
        try {
            while (iterator.hasNext()) {
                NamedObject item = (NamedObject) iterator.next();
                // Dispatches on the entry name: connection-resource entries are written as
                // form-prefixed child elements, _TEXT entries as text, and any other name is
                // dropped.
                switch (attributeNames.indexOf(item.getName())) {
                    case 6:
                        HyperlinkElement6 hyperlink = (HyperlinkElement6) item.getValue();
                        hyperlink.writeElement("form", writer, item.getName());
                        break;

                    case 7:
                        writer.writeText((String) item.getValue());
                        break;

                    default:
                        break;
                }
            }
        } finally {
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        writer.endElement();
    }

    static {
        // Indices 0 to 5 are attributes; 6 and 7 are the content entry names shared by reading and
        // writing.
        attributeNames = new NameIndex("text:table-name", "text:table-type", "text:database-name", "style:num-format", "style:num-letter-sync", "text:value", "connection-resource", "_TEXT");
    }
}
