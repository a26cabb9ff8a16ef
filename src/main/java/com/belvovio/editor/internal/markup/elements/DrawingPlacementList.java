/*
 * Keeps drawing placements, both "anchor" and "inline" children, in one list so their mixed order
 * survives a read followed by a write. Each item is a NamedObject that pairs the element name with
 * an AnchorDrawing or an InlineDrawing. writeElement looks the name up again to cast the value to
 * the right type, and writes it with prefix "wp" under that same name.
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
 * Ordered list of "anchor" and "inline" drawing placements, each kept with its element name.
 */
public class DrawingPlacementList extends TextElementBase {
    private List<NamedObject> items;
    /**
     * The same index drives both reading and writing: 0 is "anchor" and 1 is "inline", and the
     * casts in writeElement rely on that pairing.
     */
    private static final NameIndex keys = new NameIndex("anchor", "inline");

    public DrawingPlacementList(XmlReader2 reader) {
        initItems();
        this.readChildren(reader, new TextElementBase.NodeFilter2() {


            @Override
            public boolean accept(XmlReader2 child) {
                AnchorDrawing anchorDrawing;
                InlineDrawing inlineDrawing;

                switch (keys.indexOf(reader.getLocalName())) {
                case 0: {
                    anchorDrawing = new AnchorDrawing(reader);
                    // writeElement switches on the name stored here, so it must match the class
                    // built on the line above.
                    items.addItem(new NamedObject("anchor", anchorDrawing));
                    break;
                }

                case 1: {
                    inlineDrawing = new InlineDrawing(reader);
                    items.addItem(new NamedObject("inline", inlineDrawing));
                    break;
                }

                default:
                    return false;
                }

                return true;
            }
        });
    }

    public DrawingPlacementList() {
        initItems();
    }

    private void initItems() {
        this.items = new List<NamedObject>();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, (String) null);

        Iterator iterator = this.items.iterator();
        try {
            while (iterator.hasNext()) {
                NamedObject item = (NamedObject) iterator.next();

                // A name matching neither key falls through the switch and that item is not
                // written; the constructor only ever stores the two known names.
                switch (keys.indexOf(item.getName())) {
                case 0: {
                    ((AnchorDrawing) item.getValue()).writeElement("wp", writer, item.getName());
                    break;
                }

                case 1: {
                    ((InlineDrawing) item.getValue()).writeElement("wp", writer, item.getName());
                }
                }
            }
        } finally {
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        writer.endElement();
    }
}
