/*
 * Reads a form:column element into four optional string attributes and an ordered list of child
 * controls, and writes it back in the same shape. The reader constructor stores attributes
 * matching positions 0–3 of COLUMN_NAMES. It then wraps each recognised child in a NamedObject
 * that pairs its local name with a control built from the reader. writeElement emits the non-null
 * attributes, then walks the list, using each stored name to pick both the cast and the element
 * name to write.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

/**
 * Column of a grid control (form:column): four attributes and the controls that make up the
 * column, kept in document order with their element names.
 */
public class FormColumn extends TextElementBase
{
    /**
     * Positions 0–3 are qualified attribute names and 4–12 child element local names; the case
     * numbers below are tied to these positions.
     */
    private static final NameIndex COLUMN_NAMES = new NameIndex("form:name", "form:control-implementation", "form:label", "form:text-style-name", "text", "textarea", "formatted-text", "number", "date", "combobox", "listbox", "checkbox", "time");
    private String name;
    private String controlImplementation;
    private String label;
    private String textStyleName;
    /**
     * Holds the children in the order they were read. Each entry's name is one of the local names
     * at positions 4–12, and writeElement relies on this to choose the cast.
     */
    private List<NamedObject> children;

    public FormColumn(final XmlReader2 reader)
    {
        // Created before readAttributes and readChildren so the child filter has a list to add to.
        // The no-argument constructor also creates it, so writeElement does not iterate a null
        // list.
        this.children = new List<NamedObject>();
        this.readAttributes(reader, new ElementBase.AttributeHandler() {
            @Override
            public boolean handle(final String attrName, final String attrValue) {
                // The lookup uses the full qualified name, so an attribute such as form:label
                // matches only with that exact prefix.
                switch (COLUMN_NAMES.indexOf(attrName)) {
                    case 0: FormColumn.this.name = attrValue; return true;
                    case 1: FormColumn.this.controlImplementation = attrValue; return true;
                    case 2: FormColumn.this.label = attrValue; return true;
                    case 3: FormColumn.this.textStyleName = attrValue; return true;
                    default: return false;
                }
            }
        });
        this.readChildren(reader, new ElementBase.NodeFilter2() {
            @Override
            public boolean accept(final XmlReader2 node) {
                // The control classes are those FormElement uses for the same element names.
                switch (COLUMN_NAMES.indexOf(reader.getLocalName())) {
                    // Each case stores the literal local name with the control, and the control is
                    // built from the reader while the reader is on this child.
                    case 4: FormColumn.this.children.addItem(new NamedObject("text", new FormFieldProperties(reader))); break;
                    case 5: FormColumn.this.children.addItem(new NamedObject("textarea", new FormControl15(reader))); break;
                    case 6: FormColumn.this.children.addItem(new NamedObject("formatted-text", new FormControl14(reader))); break;
                    case 7: FormColumn.this.children.addItem(new NamedObject("number", new FormControl10(reader))); break;
                    case 8: FormColumn.this.children.addItem(new NamedObject("date", new FormControl11(reader))); break;
                    case 9: FormColumn.this.children.addItem(new NamedObject("combobox", new FormControl9(reader))); break;
                    case 10: FormColumn.this.children.addItem(new NamedObject("listbox", new FormControlProperties2(reader))); break;
                    case 11: FormColumn.this.children.addItem(new NamedObject("checkbox", new FormControl6(reader))); break;
                    case 12: FormColumn.this.children.addItem(new NamedObject("time", new FormDateControl(reader))); break;
                    // An unrecognised child is reported to readChildren as not accepted and is not
                    // added to the list.
                    default: return false;
                }
                return true;
            }
        });
    }

    /**
     * Builds an empty column with all attributes null and no children, so writeElement emits only
     * the opening and closing of the element.
     */
    public FormColumn() {
        this.children = new List<NamedObject>();
    }

    /**
     * The element itself uses the prefix passed in, while every child is written with the fixed
     * prefix "form" and its stored name.
     */
    @Override
    public void writeElement(final String namespace, final OoxmlUriWriter writer, final String localName) {
        writer.writeAttributeValue(namespace, localName, null);
        if (this.name != null) {
            writer.writeAttributeUri("form:name", this.name);
        }
        if (this.controlImplementation != null) {
            writer.writeAttributeUri("form:control-implementation", this.controlImplementation);
        }
        if (this.label != null) {
            writer.writeAttributeUri("form:label", this.label);
        }
        if (this.textStyleName != null) {
            writer.writeAttributeUri("form:text-style-name", this.textStyleName);
        }
        // The iterator is disposed in the finally block, so it is released even when a child's
        // writeElement throws.
        final Iterator iterator = this.children.iterator();
        try {
            while (iterator.hasNext()) {
                final NamedObject entry = (NamedObject) iterator.next();
                // Entries added by the reader constructor carry a name from positions 4–12, so
                // each one meets a case. A name with no case would be passed over without output.
                switch (COLUMN_NAMES.indexOf(entry.getName())) {
                    case 4: ((FormFieldProperties) entry.getValue()).writeElement("form", writer, entry.getName()); continue;
                    case 5: ((FormControl15) entry.getValue()).writeElement("form", writer, entry.getName()); continue;
                    case 6: ((FormControl14) entry.getValue()).writeElement("form", writer, entry.getName()); continue;
                    case 7: ((FormControl10) entry.getValue()).writeElement("form", writer, entry.getName()); continue;
                    case 8: ((FormControl11) entry.getValue()).writeElement("form", writer, entry.getName()); continue;
                    case 9: ((FormControl9) entry.getValue()).writeElement("form", writer, entry.getName()); continue;
                    case 10: ((FormControlProperties2) entry.getValue()).writeElement("form", writer, entry.getName()); continue;
                    case 11: ((FormControl6) entry.getValue()).writeElement("form", writer, entry.getName()); continue;
                    case 12: ((FormDateControl) entry.getValue()).writeElement("form", writer, entry.getName()); continue;
                }
            }
        }
        finally {
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable)iterator).dispose();
            }
        }
        // Closes the element after all of its children, matching the writeAttributeValue call that
        // opened it.
        writer.writeEndElement();
    }
}
