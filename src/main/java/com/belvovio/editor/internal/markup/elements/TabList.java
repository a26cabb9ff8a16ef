package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

/// <summary>
/// A list of <tav> child elements.
/// </summary>
public class TabList extends TextElementBase {
    // The child elements of this element with special handling.
    private List<FormulaParameter> tabs;

    // The names of the child elements of this element.
    private static final NameIndex childNames = new NameIndex("tav");

    /**
     * Initialises a new instance of the {@code TabList}
     * class from the children of the specified element.
     *
     * @param reader Supplies the element's contents.
     */
    public TabList(final XmlReader2 reader) {
        // The list must be created before readChildren, because every <tav> child read is appended
        // to it.
        initTabs();

        readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // The child element is determined by the element's name.
                switch (childNames.indexOf(reader.getLocalName())) {
                // Each <tav> is appended in document order. Any other child name returns false and
                // is not stored.
                case 0: {
                    // <tav>.
                    FormulaParameter tab = new FormulaParameter(reader);
                    tabs.addItem(tab);
                    break;
                }

                default: {
                    return false;
                }
                }

                return true;
            }
        });

    }

    /**
     * Initialises a new instance of the {@code TabList}
     * class.
     */
    public TabList() {
        initTabs();
    }

    private void initTabs() {
        tabs = new List<FormulaParameter>();
    }

    /**
     * Write the XML element represented by this instance.
     *
     * @param prefix The prefix.
     * @param writer The writer.
     * @param name The name of the element.
     */
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(prefix, name, null);

        Iterator<FormulaParameter> iterator = tabs.iterator();
        try {
            while (iterator.hasNext()) {
                // Children are always written with the prefix p, even though the list element
                // itself uses the caller's prefix.
                iterator.next().writeElement("p", writer, "tav");
            }
        } finally {
            // The iterator is disposed even when writing a child throws.
            if (Operators.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        writer.writeEndElement();
    }

    /**
     * Adds a <tav> child element.
     *
     * @return The added element.
     */
    public final FormulaParameter addTab() {
        // A new, empty <tav> is appended at the end and returned so the caller can fill it in.
        // Each call adds another one.
        FormulaParameter element = new FormulaParameter();
        tabs.addItem(element);
        return element;
    }

    /**
     * Gets the value of the <tav> child elements.
     */
    public final FormulaParameter[] getTabs() {
        return tabs.toArray(new FormulaParameter[0]);
    }
}
