package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

/**
 * Represents an object with embedded content.
 */
public final class EmbeddedObject extends TextElementBase {
    private String type;
    private String encoding;
    private String href;
    private List<HeaderFooterElement> children;

    public EmbeddedObject(XmlReader2 reader) {
        this();

        // Attribute names are matched without a prefix. Any other attribute makes the handler
        // return false.
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0: // type
                        type = value;
                        break;

                    case 1: // encoding
                        encoding = value;
                        break;

                    case 2: // href
                        href = value;
                        break;

                    default:
                        return false;
                }
                return true;
            }
        });

        // An empty element has no children. The constructor returns with the reader still on the
        // start tag.
        if (reader.isEmptyElement()) {
            return;
        }

        // done is reset to false on every pass and never set to true, so each iteration advances
        // with reader.read().
        boolean done = false;
        // The local name is captured so the loop stops at this element's own end tag rather than
        // at a nested one.
        String endName = reader.getLocalName();
        // node type 1 is an element, 15 is an end element
        while ((done && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), endName))) {
            done = false;
            // Only element nodes become children. Text, whitespace and comments are passed over.
            if (reader.getNodeType() == 1) {
                // This switch has only a default branch, so a child element with any name is
                // parsed as a HeaderFooterElement.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    default: {
                        HeaderFooterElement child = new HeaderFooterElement(reader);
                        children.addItem(child);
                        return;
                    }
                }
            }
        }
    }

    public EmbeddedObject() {
        // children is created in every constructor path, so writeElement, addChild and getChildren
        // never see it null.
        children = new List<HeaderFooterElement>();
    }

    private static final NameIndex attributeNames = new NameIndex("type", "encoding", "href");

    /**
     * Writes this element to the specified writer.
     *
     * @param prefix    the prefix of the XSD namespace.
     * @param writer    the writer to write in.
     * @param localName the local name of this element.
     */
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        if (type != null) {
            writer.writeAttributeUri("type", type);
        }

        if (encoding != null) {
            writer.writeAttributeUri("encoding", encoding);
        }

        if (href != null) {
            writer.writeAttributeUri("href", href);
        }

        // Children are written in the order they were added, each with an empty prefix and local
        // name.
        Iterator<HeaderFooterElement> mainIterator = children.iterator();
        try {
            while (mainIterator.hasNext()) {
                HeaderFooterElement element = mainIterator.next();
                element.writeElement("", writer, "");
            }
        } finally {
            // Runs in finally so the iterator is disposed even if writing a child throws.
            if (TypeHelper.isInstanceOf(mainIterator, IDisposable.class)) {
                ((IDisposable) mainIterator).dispose();
            }
        }

        writer.writeEndElement();
    }

    /**
     * Adds child.
     *
     * @param child The child.
     */
    public final void addChild(HeaderFooterElement child) {
        // Appended children are written after the ones that came from parsing, in call order.
        children.addItem(child);
    }

    /**
     * Gets value of a type.
     */
    public final String getType() {
        return type;
    }

    /**
     * Sets value of a type.
     */
    public final void setType(String type) {
        this.type = type;
    }

    /**
     * Gets value of encoding format.
     */
    public final String getEncoding() {
        return encoding;
    }

    /**
     * Sets value of encoding format.
     */
    public final void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    /**
     * Gets value of href.
     */
    public final String getHref() {
        return href;
    }

    /**
     * Sets value of href.
     */
    public final void setHref(String href) {
        this.href = href;
    }

    /**
     * Gets the children.
     *
     * @return The children.
     */
    public final HeaderFooterElement[] getChildren() {
        return children.toArray(new HeaderFooterElement[0]);
    }
}
