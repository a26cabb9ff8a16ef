/*
 * Represents a diagram choice element: an optional name attribute, any number of if children kept
 * in a list, and an optional else child. Both constructors start from an empty name and an empty
 * list. The reader constructor then matches the attribute and the children through one name table.
 * writeElement writes the name, then each if in list order, then else.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class DiagramChoice extends TextElementBase {
    private String name;
    private List<DiagramPoint> ifs;
    private DiagramLayout elseBranch;
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("name", "if", "else");

    public DiagramChoice(XmlReader2 reader) {
        // Must run before readChildren, which adds each if child to the list created here.
        initFields();
        readAttributes(reader, new TextElementBase.AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        DiagramChoice.this.name = value;
                        return true;
                    default:
                        return false;
                }
            }
        });
        readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 1:
                        // Each if element becomes its own entry, so repeated if children are all
                        // kept, whereas a second else replaces the first.
                        DiagramPoint item = new DiagramPoint(reader);
                        DiagramChoice.this.ifs.addItem(item);
                        break;
                    case 2:
                        DiagramChoice.this.elseBranch = new DiagramLayout(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public DiagramChoice() {
        initFields();
    }

    private void initFields() {
        this.name = "";
        this.ifs = new List<>();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        // The empty-string default counts as no name, so the attribute is written only after a
        // non-empty value was read.
        if (!"".equals(this.name)) {
            writer.writeAttributeUri("name", this.name);
        }
        Iterator<DiagramPoint> it = this.ifs.iterator();
        try {
            while (it.hasNext()) {
                DiagramPoint i = it.next();
                i.writeElement("dgm", writer, "if");
            }
        } finally {
            // Disposes the iterator only when it implements IDisposable. This sits in finally, so
            // it runs even if writing an if child throws.
            if (TypeHelper.isDisposableIterator(it, IDisposable.class)) {
                ((IDisposable) it).dispose();
            }
        }
        if (this.elseBranch != null) {
            this.elseBranch.writeElement("dgm", writer, "else");
        }
        writer.writeEndElement();
    }

    public final String getName() {
        return this.name;
    }

    public final DiagramPoint[] getIfs() {
        return this.ifs.toArray(new DiagramPoint[0]);
    }

    public final DiagramLayout getElseBranch() {
        return this.elseBranch;
    }
}
