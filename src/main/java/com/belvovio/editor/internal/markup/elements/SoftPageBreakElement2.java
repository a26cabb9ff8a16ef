/*
 * Pairs an optional soft page break with a table row, read from the soft-page-break and table-row
 * children, and writes them back in that order with the text and table prefixes.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class SoftPageBreakElement2 extends TextElementBase {
    private SoftPageBreakElement softPageBreak;
    private TableRow row;

    private static final NameIndex pageBreakKeys = new NameIndex("soft-page-break", "table-row");

    public SoftPageBreakElement2(XmlReader2 reader) {
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 childReader) {
                // A repeated child of either kind replaces the earlier one, so only the last of
                // each is kept.
                switch (pageBreakKeys.indexOf(reader.getName())) {
                case 0:
                    softPageBreak = new SoftPageBreakElement(reader);
                    break;

                case 1:
                    row = new TableRow(reader);
                    break;

                default:
                    return false;
                }

                return true;
            }
        });
    }

    /**
     * Creates an empty row so that writeElement, which writes the row without a null check, has
     * one to write.
     */
    public SoftPageBreakElement2() {
        row = new TableRow();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String nodeName) {
        writer.writeAttributeValue(prefix, nodeName, null);
        if (softPageBreak != null) {
            softPageBreak.writeElement("text", writer, "soft-page-break");
        }
        row.writeElement("table", writer, "table-row");
        writer.endElement();
    }

}
