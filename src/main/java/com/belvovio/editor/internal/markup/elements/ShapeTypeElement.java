/*
 * Holds a 3D shape type as an int code, converted to and from its name by Shape3DType, with the
 * code for "box" as the default. The reading constructor resets to that default, reads the val
 * attribute and then skips the element body.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ShapeTypeElement extends TextElementBase {
    public ShapeTypeElement(XmlReader2 reader) {
        resetValue();
        
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String attrName, String value) {
                switch (ATTR_NAMES.indexOf(attrName)) {
                    case 0:
                        ShapeTypeElement.this.value = Shape3DType.fromName(value);
                        return true;
                }
                return false;
            }
        });
        skipElement(reader);
    }

    public ShapeTypeElement() {
        resetValue();
    }
    
    private int value;

    private void resetValue() {
        // Resetting to BOX before reading means a missing val attribute yields the box shape.
        value = BOX;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        // The default is omitted on write, so an explicit val of box reads back the same as no
        // attribute.
        if (value != BOX) writer.writeAttributeUri("val", Shape3DType.toName(value));
        writer.writeEndElement();
    }

    public final int getValue() {
        return value;
    }

    public final void setValue(int value) {
        this.value = value;
    }

    /**
     * Resolved once through Shape3DType when the class initializes; reading, writing and resetting
     * all compare against this value.
     */
    public static final int BOX = Shape3DType.fromName("box");
    
    private static final NameIndex ATTR_NAMES = new NameIndex(
            new String[] {"val"});
}
