/*
 * Holds the four edge attributes l, t, r and b of an element as raw strings, reads them from an
 * XML reader and writes them back unchanged. The reading constructor fills the fields through an
 * attribute callback and then skips the rest of the element, so any child content is dropped. The
 * writer emits all four attributes in a fixed order, whatever was read.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class BoundingBox extends TextElementBase {

    private String left;
    private String top;
    private String right;
    private String bottom;
    /**
     * The order matters because the index returned for a name picks the case in the constructor's
     * switch: l is 0 and b is 3.
     */
    private static final NameIndex attributeNames = new NameIndex("l", "t", "r", "b");

    public BoundingBox(XmlReader2 reader) {
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String attrName, String attrValue) {
                switch (BoundingBox.attributeNames.indexOf(attrName)) {
                case 0:
                    BoundingBox.this.left = attrValue;
                    return true;
                case 1:
                    BoundingBox.this.top = attrValue;
                    return true;
                case 2:
                    BoundingBox.this.right = attrValue;
                    return true;
                case 3:
                    BoundingBox.this.bottom = attrValue;
                    return true;
                }
                // A name outside the table returns false, which leaves that attribute to
                // readAttributes' own handling.
                return false;
            }
        });
        // This runs after the attributes so the reader moves past this element's content, which is
        // not kept.
        skipElement(reader);
    }

    public BoundingBox() {
    }

    @Override
    public void writeElement(String name, OoxmlUriWriter writer, String ns) {
        // Each of the four attributes is written even when its field was never set.
        writer.writeAttributeValue(name, ns, null);
        writer.writeAttributeUri("l", this.left);
        writer.writeAttributeUri("t", this.top);
        writer.writeAttributeUri("r", this.right);
        writer.writeAttributeUri("b", this.bottom);
        writer.writeEndElement();
    }

    public final String getLeft() {
        return this.left;
    }

    public final void setLeft(String left) {
        this.left = left;
    }

    public final String getTop() {
        return this.top;
    }

    public final void setTop(String top) {
        this.top = top;
    }

    public final String getRight() {
        return this.right;
    }

    public final void setRight(String right) {
        this.right = right;
    }

    public final String getBottom() {
        return this.bottom;
    }

    public final void setBottom(String bottom) {
        this.bottom = bottom;
    }
}
