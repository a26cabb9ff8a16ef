/*
 * Holds an ordered list of color entries read from child elements and writes them back as one
 * element with a child per color. The reading constructor walks the children and builds a
 * ColorSpec for each child whose local name matches the single known name, keeping document order;
 * writeElement emits them in that same order.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

import java.util.Iterator;

public class ColorListElement extends TextElementBase {
    
    /**
     * Both constructors create this list empty through initialize, so it is never null when
     * readChildren or writeElement run; the reading filter adds to it, so it must exist first.
     */
    private List<ColorSpec> colors;
    
    private static final NameIndex attributeNames = new NameIndex("color");

    public ColorListElement() {
        this.initialize();
    }

    public ColorListElement(final XmlReader2 reader) {
        this.initialize();

        this.readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 current) {
                switch (ColorListElement.attributeNames.indexOf(reader.getLocalName())) {
                    case 0:
                        ColorSpec item = new ColorSpec(reader);
                        colors.addItem(item);
                        return true;
                    default:
                        return false;
                }

            }
        });
    }
    
    private void initialize() {
        colors = new List<ColorSpec>();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String tagName) {

        writer.writeAttributeValue(prefix, tagName, null);

        Iterator iterator = colors.iterator();
        try {
            while (iterator.hasNext()) {
                ColorSpec color = (ColorSpec) iterator.next();
                // Each entry is written under the ssml prefix with tag color, whatever prefix this
                // element itself was given.
                color.writeElement("ssml", writer, "color");
            }
        } finally {
            // The iterator is disposed only if it implements IDisposable, and the finally block
            // does so even when writing a color throws.
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        writer.endElement();
    }
}
