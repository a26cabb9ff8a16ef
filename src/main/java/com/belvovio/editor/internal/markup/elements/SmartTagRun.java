/*
 * Reads an element that carries a relationship id in its "r" attribute and any number of
 * cellSmartTag children, each parsed into a CellSmartTagProperties and kept in document order.
 * writeElement writes the id and then each stored child as a cellSmartTag element, in the same
 * order.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

import java.util.Iterator;

public class SmartTagRun extends TextElementBase {
    public SmartTagRun(XmlReader2 reader) {
        // The list must exist before readChildren runs, because the child handler appends to it.
        this.initSmartTags();
        this.readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        relationshipId = value;
                        return true;
                    default:
                        return false;
                }
            }
        });
        this.readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 childReader) {
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 1:
                        CellSmartTagProperties properties = new CellSmartTagProperties(reader);
                        // Repeated cellSmartTag children are all kept; none replaces another.
                        smartTags.addItem(properties);
                        return true;
                    default:
                        return false;
                }

            }
        });
    }

    public SmartTagRun() {
        this.initSmartTags();
    }

    private void initSmartTags() {
        this.smartTags = new List<>();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String rqname) {
        writer.writeAttributeValue(prefix, rqname, null);
        // Written without a null check.
        writer.writeAttributeUri("r", this.relationshipId);


        // Each child is written with the fixed prefix "ssml", whatever prefix this element itself
        // was given.
        Iterator iterator = this.smartTags.iterator();
        try {
            while (iterator.hasNext()) {
                CellSmartTagProperties item = (CellSmartTagProperties) iterator.next();
                item.writeElement("ssml", writer, "cellSmartTag");
            }
        } finally {
            // The iterator is disposed only if it implements IDisposable, and the finally block
            // does this even when a child write throws.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }

    private String relationshipId;
    private List<CellSmartTagProperties> smartTags;
    /**
     * Index 0 serves the attribute handler and index 1 the child handler.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("r", "cellSmartTag");
}
