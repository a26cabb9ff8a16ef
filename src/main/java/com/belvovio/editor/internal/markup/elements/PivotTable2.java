/*
 * Reads a pivot table element: one tri-state attribute and up to five child elements, each stored
 * in its own field, then writes them back in a fixed order. The shared name table holds the
 * attribute name at position 0 and the child element names at positions 1–5. Each pass handles
 * only its own positions and returns false for the rest.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class PivotTable2 extends TextElementBase {

    /**
     * -1 means unset and is not written, 1 means true, and any other value is written as "false".
     */
    private byte showEmpty;
    private PivotSubtotalList subtotals;
    private DataPilotTable members;
    private DataFieldElement displayInfo;
    private SortSettings sortInfo;
    private TableLayoutProperties layoutInfo;

    private static final NameIndex attributeNames = new NameIndex(new String[] {
        "table:show-empty", "data-pilot-subtotals", "data-pilot-members",
        "data-pilot-display-info", "data-pilot-sort-info", "data-pilot-layout-info"
    });

    public PivotTable2(XmlReader2 reader) {
        initFields();
        this.readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                // Only position 0 is an attribute here. Every other name, including the child
                // names at positions 1–5, returns false.
                switch (attributeNames.indexOf(name)) {
                    case 0:
                        showEmpty = parseBoolean(value);
                        return true;
                }
                return false;
            }
        });
        this.readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 child) {
                // A child whose local name matches the attribute at position 0, or no entry at
                // all, is reported as not handled.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 1:
                        subtotals = new PivotSubtotalList(reader);
                        break;
                    case 2:
                        members = new DataPilotTable(reader);
                        break;
                    case 3:
                        displayInfo = new DataFieldElement(reader);
                        break;
                    case 4:
                        sortInfo = new SortSettings(reader);
                        break;
                    case 5:
                        layoutInfo = new TableLayoutProperties(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public PivotTable2() {
        initFields();
    }

    private void initFields() {
        // Both constructors start from this unset marker, so an absent attribute is not written
        // back.
        showEmpty = -1;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        // Children are written with prefix "table" in the order subtotals, members, display info,
        // sort info, layout info, and any null child is skipped.
        writer.writeStartElement(prefix, localName, null);
        if (showEmpty != -1) writer.writeAttributeString("table:show-empty", showEmpty == 1 ? "true" : "false");
        if (subtotals != null) subtotals.writeElement("table", writer, "data-pilot-subtotals");
        if (members != null) members.writeElement("table", writer, "data-pilot-members");
        if (displayInfo != null) displayInfo.writeElement("table", writer, "data-pilot-display-info");
        if (sortInfo != null) sortInfo.writeElement("table", writer, "data-pilot-sort-info");
        if (layoutInfo != null) layoutInfo.writeElement("table", writer, "data-pilot-layout-info");
        writer.writeEndElement();
    }
}
