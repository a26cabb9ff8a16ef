/*
 * Holds two child parts, a DDE source and a table, read from the "dde-source" and "table" children
 * and written back in that order under the "office" and "table" prefixes.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class TableSource extends TextElementBase {
    private DdeLinkElement ddeSource;
    private OdfTableElement table;
    private static final NameIndex keywords = new NameIndex(new String[]{
        "dde-source",
        "table"
    });

    public TableSource(final XmlReader2 reader) {
        this.readChildren(reader, new TextElementBase.NodeFilter2() {

            @Override
            public boolean accept(XmlReader2 child) {
                // A repeated child name replaces the part parsed earlier.
                switch (TableSource.keywords.indexOf(reader.getLocalName())) {
                case 0: {
                    TableSource.this.ddeSource = new DdeLinkElement(reader);
                    break;
                }
                case 1: {
                    TableSource.this.table = new OdfTableElement(reader);
                    break;
                }
                default: {
                    return false;
                }
            }
            return true;
        }

    });
    }

    public TableSource() {
        // Fills both parts with empty instances, because writeElement calls both of them without
        // null checks.
        this.ddeSource = new DdeLinkElement();
        this.table = new OdfTableElement();
    }

    @Override
    public void writeElement(String elementName, OoxmlUriWriter writer, String xmlns) {
        writer.writeAttributeValue(elementName, xmlns, null);
        // The parts are written in this order, dde-source then table, whatever the input order
        // was.
        this.ddeSource.writeElement("office", writer, "dde-source");
        this.table.writeElement("table", writer, "table");
        writer.writeEndElement();
    }
}
