/*
 * Holds an ordered list of label ranges read from label-range child elements. It writes them back
 * in the same order as table:label-range children of the element named by the caller.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class LabelRangeList extends TextElementBase {
    private List<TableRange> labelRanges;

    public LabelRangeList(XmlReader2 reader) {

        // The list must exist before readChildren runs, because the filter appends to it for every
        // matching child.
        this.initLabelRanges();
        readChildren(reader, new NodeFilter2() { @Override public boolean accept(XmlReader2 reader1) {
            // Any child other than label-range returns false and is not added to the list.
            switch (names.indexOf(reader.getName())) {
                case 0: {
                    TableRange labelRange = new TableRange(reader);
                    LabelRangeList.this.labelRanges.addItem(labelRange);
                    return true;
                }
                default: {
                    return false;
                }
            }
        }});
    }

    /**
     * An empty instance writes just the element and its end, with no children.
     */
    public LabelRangeList() {

        this.initLabelRanges();
    }

    private void initLabelRanges() {
        this.labelRanges = new List<TableRange>();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String elementName) {

        writer.writeAttributeValue(prefix, elementName, null);
        Iterator<TableRange> iterator = this.labelRanges.iterator();
        try {
            while (iterator.hasNext()) {
                // Each range is written under the fixed table prefix and label-range name,
                // independent of the prefix given for this element.
                iterator.next().writeElement("table", writer, "label-range");
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        writer.writeEndElement();
    }

    private static final NameIndex names = new NameIndex(
            "label-range"
    );
}
