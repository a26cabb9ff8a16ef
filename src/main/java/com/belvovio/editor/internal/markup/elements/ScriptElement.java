/*
 * Keeps a script:language attribute plus an ordered mix of child elements and text. Reading stores
 * each child element as a HeaderFooterElement tagged "_AnyElement" and each text node as a string
 * tagged "_TEXT", in document order, until the matching end tag. writeElement replays that list
 * between the start and end of the element, so text and elements keep their interleaving.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class ScriptElement extends TextElementBase {
    private String language;
    /**
     * Each entry's name selects how writeElement emits its value: "_AnyElement" entries hold a
     * HeaderFooterElement, and "_TEXT" entries hold a String.
     */
    private List<NamedObject> children;

    /**
     * Only index 0 is a real attribute; "_AnyElement" and "_TEXT" are tag names for children
     * entries, looked up again in writeElement.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
            "script:language", "_AnyElement", "_TEXT");

    public ScriptElement(final XmlReader2 reader) {
        initChildren();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        language = value;
                        return true;
                }

                return false;
            }
        });

        // A self-closing element has no content and no separate end node, so returning here avoids
        // reading past it into the parent.
        if (reader.isEmptyElement()) {
            return;
        }

        String endElement = reader.getName();
        // node type 1 is a child element; 3, 13 and 14 carry text; 15 closes the element
        for (boolean skipRead = false; (skipRead && !reader.isEof()) || reader.read(); ) {
            skipRead = false;

            if (reader.getNodeType() == 1) {
                // The switch has only a default branch, so every child element is taken whatever
                // its name. After the child constructor returns, skipRead is set so the next pass
                // inspects the reader's current node without calling read().
                switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                    default:
                        HeaderFooterElement value = new HeaderFooterElement(reader);
                        children.addItem(new NamedObject("_AnyElement", value));
                        skipRead = true;
                        continue;
                }
            }

            if (reader.getNodeType() == 3 ||
                    reader.getNodeType() == 13 ||
                    reader.getNodeType() == 14) {
                String value = reader.getValue();
                children.addItem(new NamedObject("_TEXT", value));
            }

            // The loop stops only at an end node whose name equals the one saved before the loop;
            // any other node goes round again.
            if (reader.getNodeType() != 15 ||
                    !StringHelper.areEqual(reader.getName(), endElement)) {
                continue;
            }

            break;
        }
    }

    public ScriptElement() {
        initChildren();
    }

    private void initChildren() {
        children = new List<NamedObject>();
    }

    @Override
    public void writeElement(String name, OoxmlUriWriter writer, String elementName) {
        writer.writeAttributeValue(name, elementName, null);
        writer.writeAttributeUri("script:language", language);

        Iterator<NamedObject> iterator = children.iterator();
        try {
            while (iterator.hasNext()) {
                NamedObject entry = iterator.next();

                // Case 0 does nothing because language is written as an attribute above. Case 1
                // passes the entry's own name, "_AnyElement", as the element name with an empty
                // prefix.
                switch (ATTRIBUTE_NAMES.indexOf(entry.getName())) {
                    case 0:
                        break;
                    case 1:
                        HeaderFooterElement content1 = (HeaderFooterElement)entry.getValue();
                        content1.writeElement("", writer, entry.getName());
                        break;
                    case 2:
                        String content2 = (String)entry.getValue();
                        writer.writeString(content2);
                        break;
                }
            }
        } finally {
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable)iterator).dispose();
            }
        }

        writer.writeEndElement();
    }
}
