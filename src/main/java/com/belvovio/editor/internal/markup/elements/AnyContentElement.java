/*
 * Keeps an element's content generically. On read, an attribute handler declines every name, every
 * child element is parsed as a HeaderFooterElement tagged "_AnyElement", and text-like nodes are
 * kept as strings tagged "_TEXT". All of these go into one children list, appended as they are
 * met. writeElement replays that list through the shared elementNames index, so the tag strings
 * used when reading must stay in step with the case numbers used when writing.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class AnyContentElement extends TextElementBase {
    /**
     * Name/value pairs written as attributes by writeElement, where each value is cast to String.
     */
    private List<NamedObject> attributes;
    /**
     * Mixed content in reading order; each entry's name decides whether writeElement emits its
     * value as an element object or as a text string.
     */
    private List<NamedObject> children;
    
    /**
     * Index 0 is the element tag and index 1 the text tag; the case 0 and case 1 branches in
     * writeElement depend on this order.
     */
    private final static com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex elementNames = new com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex("_AnyElement", "_TEXT");
    
    public AnyContentElement(final XmlReader2 reader) {
        this.initLists();
        this.readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(final String name, final String value) {
                // The switch has only a default branch, so every attribute is declined.
                switch (AnyContentElement.elementNames.indexOf(name)) {
                    default: {
                        return false;
                    }
                }
            }
        });
        // An empty element has no content nodes or separate end tag to read past, so children
        // stays empty.
        if (reader.isEmptyElement()) {
            return;
        }
        // Remembered so the loop stops only at the end node carrying this element's own name, not
        // at one with a different name.
        final String parentLocalName = reader.getLocalName();
        // Set when a child parser has consumed nodes. For <x>a<y/></x>, the text "a" is stored
        // first, y then becomes a child entry with this flag set, and the loop ends on the end
        // node named x.
        boolean hasElemToAdd = false;
        // A child element parsed in the last pass already moved the reader forward, so no extra advance is needed then
        while ((hasElemToAdd && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringHelper.areEqual(reader.getLocalName(), parentLocalName))) {
            // Cleared on each pass; it is set again only when this pass hands the reader to a
            // child parser.
            hasElemToAdd = false;
            // Node type 1 goes to a child parser whatever its name, since the lookup has no named
            // cases.
            if (reader.getNodeType() == 1) {
                switch (AnyContentElement.elementNames.indexOf(reader.getLocalName())) {
                    default: {
                        final HeaderFooterElement element = new HeaderFooterElement(reader);
                        this.children.addItem(new NamedObject("_AnyElement", (Object)element));
                        hasElemToAdd = true;
                        break;
                    }
                }
            }
            else if (reader.getNodeType() == 3 || reader.getNodeType() == 13 || reader.getNodeType() == 14) {
                final String textVal = reader.getValue();
                this.children.addItem(new NamedObject("_TEXT", (Object)textVal));
            }
        }
    }
    
    public AnyContentElement() {
        this.initLists();
    }
    
    private void initLists() {
        this.attributes = new List<NamedObject>();
        this.children = new List<NamedObject>();
    }
    
    @Override
    public void writeElement(final String prefix, final OoxmlUriWriter writer, final String localName) {
        // Paired with writeEndElement at the end; the attribute loop runs before the child loop so
        // attributes attach to this element and do not follow its content.
        writer.writeAttributeValue(prefix, localName, null);
        final Iterator<NamedObject> attributeIterator = this.attributes.iterator();
        try {
            while (attributeIterator.hasNext()) {
                final NamedObject entry = attributeIterator.next();
                writer.writeAttributeUri(entry.getName(), (String) entry.getValue());
            }
        } finally {
            // Disposes the iterator when it supports that, even if a write throws.
            if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstanceOf(attributeIterator, IDisposable.class)) {
                ((IDisposable) attributeIterator).dispose();
            }
        }
        final Iterator<NamedObject> childIterator = this.children.iterator();
        try {
            while (childIterator.hasNext()) {
                final NamedObject entry = childIterator.next();
                switch (AnyContentElement.elementNames.indexOf(entry.getName())) {
                    // The stored element is written with an empty prefix, using the entry name as
                    // its local name.
                    case 0: {
                        ((HeaderFooterElement) entry.getValue()).writeElement("", writer, entry.getName());
                        continue;
                    }
                    case 1: {
                        writer.writeText((String) entry.getValue());
                        continue;
                    }
                    // The constructor only ever adds the two indexed tags, so this branch writes
                    // nothing for any other name.
                    default: {
                        continue;
                    }
                }
            }
        } finally {
            if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstanceOf(childIterator, IDisposable.class)) {
                ((IDisposable) childIterator).dispose();
            }
        }
        writer.writeEndElement();
    }
}
