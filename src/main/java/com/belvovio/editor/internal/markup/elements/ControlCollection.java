/*
 * Keeps an ordered list of control entries, each parsed from a "control" child element and written
 * back under that same name with the p prefix. Both constructors create the empty list first, so
 * reading and addControl always have a list to append to.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

/**
 * A list of <control> child elements.
 */
public class ControlCollection extends TextElementBase {
    private List<VmlAlternateContentNode> controls;

    private static final NameIndex attributeNames = new NameIndex("control");

    public ControlCollection(XmlReader2 reader) {
        initControls();
        // Only children named "control" are parsed; any other child makes the filter return false
        // and is left to readChildren.
        readChildren(reader, new NodeFilter2() { @Override public boolean accept(XmlReader2 child) {
            switch (attributeNames.indexOf(reader.getLocalName())) {
                case 0:
                    controls.addItem(new VmlAlternateContentNode(reader));
                    return true;
            }
            return false;
        }});
    }

    public ControlCollection() {
        initControls();
    }

    private void initControls() {
        controls = new List<VmlAlternateContentNode>();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        // Controls are written in list order, and the iterator is disposed in finally even if a
        // write fails.
        Iterator iterator = controls.iterator();
        try {
            while (iterator.hasNext()) {
                ((VmlAlternateContentNode) iterator.next()).writeElement("p", writer, "control");
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }

    /**
     * Appends a new empty control at the end and returns it, so the caller can fill it in before
     * writing.
     */
    public final VmlAlternateContentNode addControl() {
        VmlAlternateContentNode item = new VmlAlternateContentNode();
        controls.addItem(item);
        return item;
    }

    public final VmlAlternateContentNode[] getControls() {
        return controls.toArray(new VmlAlternateContentNode[0]);
    }
}
