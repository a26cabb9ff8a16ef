/*
 * Reads and writes an ActiveX control element: a persistence type and a relationship id as
 * attributes, and a list of ocxPr children, each parsed into an ActiveXControl. The reader
 * constructor fills the fields through readAttributes and then readChildren. writeElement emits
 * them back with the attributes first and the children in list order, so a parsed element keeps
 * its ocxPr entries in document order.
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
 * ActiveX control.
 */
public class ActiveXControl2 extends TextElementBase {

    /**
     * Type of ActiveX control persistence; -1 when not set.
     */
    private int persistence;

    /**
     * Relationship ID, that points to the binary part of the compound file of the ActiveX control.
     */
    private String relId;

    /**
     * Group of control properties.
     */
    private List<ActiveXControl> items;
    /**
     * Indices 0 and 1 are matched against full attribute names including their prefix; index 2 is
     * matched against a child's local name.
     */
    private static final NameIndex names;

    private void initFields() {
        // -1 marks persistence as unset so that writeElement can leave the attribute out.
        this.persistence = -1;
        this.items = new List<>();
    }

    static {
        names = new NameIndex("ax:persistence", "r:id", "ocxPr");
    }

    /**
     * Initializes a new instance of the {@link ActiveXControl2} class.
     *
     * @param reader XML reader.
     */
    public ActiveXControl2(final XmlReader2 reader) {
        this.initFields();
        this.readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (names.indexOf(name)) {
                    case 0:
                        // PersistenceTypes turns the name into an int code here, and writeElement
                        // turns it back with PersistenceTypes.toName.
                        ActiveXControl2.this.persistence = PersistenceTypes.fromName(value);
                        return true;
                    case 1:
                        ActiveXControl2.this.relId = value;
                        return true;
                    default:
                        return false;
                }
            }
        });
        this.readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                switch (names.indexOf(reader.getLocalName())) {
                    // Each ocxPr child is appended, so several children give several items in
                    // document order.
                    case 2:
                        ActiveXControl control = new ActiveXControl(reader);
                        ActiveXControl2.this.items.addItem(control);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    /**
     * Initializes a new instance of the {@link ActiveXControl2} class.
     */
    public ActiveXControl2() {
        this.initFields();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        // Opens the element that writeEndElement closes at the end; all attributes have to be
        // written before the first ocxPr child.
        writer.writeAttributeValue(prefix, localName, null);
        if (this.persistence != -1) {
            writer.writeAttributeUri("ax:persistence", PersistenceTypes.toName(this.persistence));
        }

        if (this.relId != null) {
            // If no prefix is bound to the relationships namespace yet, xmlns:r is declared first,
            // so the r:id attribute written next has its prefix bound.
            if (writer.resolveUri("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
                writer.writeNamespacedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
            }

            writer.writeAttributeUri("r:id", this.relId);
        }

        Iterator<ActiveXControl> iterator = this.items.iterator();
        try {
            while (iterator.hasNext()) {
                ActiveXControl prop = iterator.next();
                // Every item is written with the ax prefix and the local name ocxPr.
                prop.writeElement("ax", writer, "ocxPr");
            }
        } finally {
            // The iterator is disposed only when it implements IDisposable, and the finally block
            // does this even if writing an item throws.
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        writer.writeEndElement();
    }
}
