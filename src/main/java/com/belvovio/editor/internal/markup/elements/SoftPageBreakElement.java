/*
 * Holds up to two child elements, a soft-page-break element and a table-row. They are read from
 * the reader's children and written back inside this element. The reading constructor sets each
 * child only when a matching name appears, so either one may stay null. The no-argument
 * constructor supplies an empty TableRow.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class SoftPageBreakElement extends TextElementBase {

    private BareElement2 textElement;
    private TableRow tableRowElement;
    private static final NameIndex attributeNames = new NameIndex("soft-page-break", "table-row");

    public SoftPageBreakElement(XmlReader2 reader) {
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // The table index picks the child: 0 creates the BareElement2 and 1 creates the
                // TableRow; any other child is not accepted.
                switch (SoftPageBreakElement.attributeNames.indexOf(reader.getName())) {
                case 0:
                    SoftPageBreakElement.this.textElement = new BareElement2(reader);
                    return true;
                case 1:
                    SoftPageBreakElement.this.tableRowElement = new TableRow(reader);
                    return true;
                }
                return false;
            }
        });
    }

    public SoftPageBreakElement() {
        this.tableRowElement = new TableRow();
    }

    @Override
    public void writeElement(String name, OoxmlUriWriter writer, String ns) {
        writer.writeAttributeValue(name, ns, null);
        if (this.textElement != null) {
            this.textElement.writeElement("text", writer, "soft-page-break");
        }
        // The table row is written with no null test, so it must have been read or created by the
        // no-argument constructor.
        this.tableRowElement.writeElement("table", writer, "table-row");
        writer.writeEndElement();
    }
}
