/*
 * Holds the attr children of one element as an ordered list of DataBindingElement values. The
 * reader constructor reads them in document order, and writeElement writes them back in the same
 * order under the prefix w. Both constructors create the list first, so it is never null, and an
 * element without attr children is written with no content.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class AttributeList extends TextElementBase {

    private List<DataBindingElement> attributes;
    private static final NameIndex attrNames = new NameIndex("attr");

    public AttributeList(XmlReader2 reader) {
        this.initAttributes();
        this.readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // Each attr child is appended, so duplicates are kept. Other names return false
                // for readChildren to handle.
                switch (attrNames.indexOf(reader.getLocalName())) {
                    case 0:
                        DataBindingElement dataBinding = new DataBindingElement(reader);
                        AttributeList.this.attributes.addItem(dataBinding);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public AttributeList() {
        this.initAttributes();
    }

    private void initAttributes() {
        this.attributes = new List<DataBindingElement>();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String elementName) {
        writer.writeAttributeValue(prefix, elementName, null);
        Iterator iterator = this.attributes.iterator();
        try {
            while (iterator.hasNext()) {
                ((DataBindingElement) iterator.next()).writeElement("w", writer, "attr");
            }
        } finally {
            // Disposal sits in finally, so it runs even if writing an item throws. The check skips
            // it for iterators that are not IDisposable.
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        writer.endElement();
    }
}
