/*
 * Models a table row group that records a display flag and an ordered mix of the child kinds named
 * at indexes 1 to 5 of attributeNames. Each parsed child is wrapped in a NamedObject tagged with
 * its element name, which keeps the children in document order. writeElement looks that tag up in
 * the same NameIndex to choose the type to cast to and the prefix to write with. Nested
 * table-row-group children are parsed by building a TableGroup recursively.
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

public class TableGroup extends TextElementBase {
    private boolean visible;
    /**
     * For writeElement to emit an entry, its name must be one of indexes 1 to 5 in attributeNames.
     */
    private List<NamedObject> children;

    public TableGroup(XmlReader2 reader) {

        // This must run before readChildren, which adds to the list created here; without it,
        // children would be null.
        applyDefaults();

        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0: { // table:display
                        // Any value that XmlConvert.parseBoolean does not read as true makes the
                        // group hidden, and only then is the attribute written back.
                        visible = XmlConvert.parseBoolean(value);
                        return true;
                    }

                    default:
                        return false;
                }
            }
        });

        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // Index 0 is the attribute name, so a child element named table:display matches no
                // case and falls through to the default.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 1: {
                        // Recurses into a nested group, which reads its own attributes and
                        // children from the same reader.
                        TableGroup group = new TableGroup(reader);
                        // The tag string has to match attributeNames exactly, because writeElement
                        // dispatches on it.
                        children.addItem(new NamedObject("table-row-group", group));
                    }
                    break;

                    case 2: {
                        SoftPageBreakElement2 rowTemplate = new SoftPageBreakElement2(reader);
                        children.addItem(new NamedObject("table-rows", rowTemplate));
                    }
                    break;

                    case 3: {
                        TableRow row = new TableRow(reader);
                        children.addItem(new NamedObject("table-row", row));
                    }
                    break;

                    case 4: {
                        SoftPageBreakElement rows = new SoftPageBreakElement(reader);
                        children.addItem(new NamedObject("table-header-rows", rows));
                    }
                    break;

                    case 5: {
                        BareElement2 pageBreak = new BareElement2(reader);
                        children.addItem(new NamedObject("soft-page-break", pageBreak));
                    }
                    break;

                    default:
                        return false;
                }
                // Every matched case breaks to this point, which reports the child as consumed.
                return true;
            }
        });
    }

    private void applyDefaults() {
        visible = true;
        // Both constructors come through here, so each starts with an empty list that is not null.
        children = new List<NamedObject>();

    }

    public TableGroup() {
        applyDefaults();
    }

    private static final NameIndex attributeNames = new NameIndex("table:display", "table-row-group", "table-rows",
            "table-row", "table-header-rows", "soft-page-break");

    /**
     * Writes this element to the specified writer.
     *
     * @param prefix    the prefix of the XSD namespace.
     * @param writer    the writer to write in.
     * @param localName the local name of this element.
     */
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        if (!visible) {
            // This line is reached only when visible is false, so "false" is always what gets
            // written; true is left implicit as the default.
            writer.writeAttributeUri("table:display", visible ? "true" : "false");
        }

        Iterator<NamedObject> mainIterator = children.iterator();
        try {
            while (mainIterator.hasNext()) {
                NamedObject entry = mainIterator.next();
                // The stored tag selects the cast. An entry whose tag falls outside 1 to 5 reaches
                // the default and is skipped without output.
                switch (attributeNames.indexOf(entry.getName())) {
                    case 1:
                        ((TableGroup) entry.getValue()).writeElement("table", writer, entry.getName());
                        break;
                    case 2:
                        ((SoftPageBreakElement2) entry.getValue()).writeElement("table", writer, entry.getName());
                        break;
                    case 3:
                        ((TableRow) entry.getValue()).writeElement("table", writer, entry.getName());
                        break;
                    case 4:
                        ((SoftPageBreakElement) entry.getValue()).writeElement("table", writer, entry.getName());
                        break;
                    // soft-page-break is written with the text prefix, while every other kind uses
                    // table.
                    case 5:
                        ((BareElement2) entry.getValue()).writeElement("text", writer, entry.getName());
                        break;
                    default:
                        break;
                }
            }
        } finally {
            // The finally block disposes the iterator when it implements IDisposable, and it does
            // so even if a child's write throws.
            if (TypeHelper.isInstanceOf(mainIterator, IDisposable.class)) {
                ((IDisposable) mainIterator).dispose();
            }
        }
        writer.writeEndElement();
    }
}
