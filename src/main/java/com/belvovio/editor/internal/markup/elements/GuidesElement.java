/*
 * Keeps an ordered list of guide children, each parsed into a VmlTextBodyNode, and writes them
 * back in the same order under the "p" prefix inside this element. Both constructors create the
 * list first, so it is never null when reading appends to it or when writeElement iterates over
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

public class GuidesElement extends TextElementBase {
    private List<VmlTextBodyNode> guides;

    private static final NameIndex keywords = new NameIndex(
            /* 0 */ "guide"
    );

    public GuidesElement(final XmlReader2 unused) {
        initGuides();

        readChildren(unused, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 childNodeReader) {
                // Only "guide" children are taken. Each one is appended, so repeated guides are
                // all kept. Any other name returns false as not handled.
                switch (keywords.indexOf(unused.getName())) {
                    case 0: {
                        /* 0 */
                        VmlTextBodyNode guide = new VmlTextBodyNode(unused);
                        guides.addItem(guide);
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });
    }

    public GuidesElement() {
        initGuides();
    }

    private void initGuides() {
        guides = new List<VmlTextBodyNode>();
    }

    @Override
    public void writeElement(String expectedName, OoxmlUriWriter writer, String aliasUri) {
        writer.writeAttributeValue(expectedName, aliasUri, null);

        Iterator iterator = guides.iterator();
        try {
            while (iterator.hasNext())
                ((VmlTextBodyNode) iterator.next()).writeElement("p", writer, "guide");
        } finally {
            // The iterator is disposed only when it implements IDisposable, and the finally block
            // does this even if a guide's write throws.
            if (TypeHelper.isInstance(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }

        writer.endElement();
    }
}
