/*
 * Holds an ordered list of custom colours read from custClr child elements and writes them back in
 * the same order. The reading constructor creates an empty list through reset, then readChildren
 * hands each child to the filter. The filter parses custClr into a ColorChoiceElement2 and refuses
 * every other name. writeElement opens the element, writes each colour as a:custClr, and closes
 * it.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class CustomColorList extends TextElementBase {
    // Child elements:
    private List<ColorChoiceElement2> customColors;

    private static final NameIndex attributeNames = new NameIndex(
            "custClr"
    );

    public CustomColorList(XmlReader2 reader) {
        reset();

        readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 0:
                        ColorChoiceElement2 color = new ColorChoiceElement2(reader);
                        customColors.addItem(color);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public CustomColorList() {
        reset();
    }

    /**
     * Both constructors call this first, so customColors is never null when the filter adds to it
     * or when writeElement iterates over it.
     */
    private void reset() {
        customColors = new List<ColorChoiceElement2>();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);

        Iterator<ColorChoiceElement2> iterator = customColors.iterator();
        try {
            while (iterator.hasNext()) {
                iterator.next().writeElement("a", writer, "custClr");
            }
        } finally {
            // Disposes the iterator after the loop even when a child write throws, and only if the
            // iterator implements IDisposable.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        writer.writeEndElement();
    }
}
