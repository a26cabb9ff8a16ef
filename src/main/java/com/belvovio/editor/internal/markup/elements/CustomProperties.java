/*
 * Holds an ordered list of document property elements and writes them back inside a
 * custom-properties root element. The list is filled from XML children named "property" or through
 * createProperty. Both constructors start with an empty list, so getProperties never meets a null
 * list. writeElement emits the namespaces first, then each property in insertion order, then
 * closes the element.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class CustomProperties extends TextElementBase
{
    private List<DocumentPropertyElement> properties;
    /**
     * Index 0 is the only name that can match; children with any other name are left to
     * readChildren.
     */
    private static final NameIndex PROPERTY_NAMES = new NameIndex("property");
    
    public CustomProperties(final XmlReader2 reader) {
        this.initProperties();
        this.readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(final XmlReader2 node) {
                // Returning true tells readChildren this child was consumed; each matching child
                // is appended, so duplicates are kept in document order.
                switch (CustomProperties.PROPERTY_NAMES.indexOf(reader.getName())) {
                    case 0: {
                        final DocumentPropertyElement element = new DocumentPropertyElement(reader);
                        CustomProperties.this.properties.addItem(element);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
    }
    
    public CustomProperties() {
        this.initProperties();
    }
    
    private void initProperties() {
        this.properties = new List<DocumentPropertyElement>();
    }
    
    @Override
    public void writeElement(final String prefix, final OoxmlUriWriter writer, final String name) {
        writer.writeAttributeValue("", name, "http://schemas.openxmlformats.org/officeDocument/2006/custom-properties");
        // The vt prefix is declared only when the writer cannot already resolve the vt types
        // namespace, so a declaration already in scope is not repeated.
        if (writer.resolveUri("http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes") == null) {
            writer.writeNamespacedAttribute("xmlns", "vt", null, "http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes");
        }
        final Iterator<DocumentPropertyElement> iterator = this.properties.iterator();
        try {
            while (iterator.hasNext()) {
                final DocumentPropertyElement item = iterator.next();
                item.writeElement("", writer, "property");
            }
        }
        finally {
            // The iterator is disposed in finally, so it is released even if writing a property
            // throws.
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable)iterator).dispose();
            }
        }
        writer.writeEndElement();
    }
    
    /**
     * Appends a blank property and returns it for the caller to fill; it is written after every
     * property already in the list.
     */
    public final DocumentPropertyElement createProperty() {
        final DocumentPropertyElement element = new DocumentPropertyElement();
        this.properties.addItem(element);
        return element;
    }
    
    /**
     * Returns the properties as an array in insertion order; an empty list gives an empty array.
     */
    public final DocumentPropertyElement[] getProperties() {
        return this.properties.toArray(new DocumentPropertyElement[0]);
    }
}
