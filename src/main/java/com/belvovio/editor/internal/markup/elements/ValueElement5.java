/*
 * Reads and writes an element whose only data is a val attribute, converted between text and an
 * int through Axis2.parse and Axis2.toName. The value starts at 0, so an element without val reads
 * as 0. The element's content is skipped after the attribute is read.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ValueElement5 extends TextElementBase {

    private int value;
    private static final NameIndex valueNames = new NameIndex("val");

    public ValueElement5(XmlReader2 reader) {
        this.initValue();
        this.readAttributes(reader, new TextElementBase.AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (valueNames.indexOf(name)) {
                    case 0:
                        ValueElement5.this.value = Axis2.parse(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        this.skipElement(reader);
    }

    public ValueElement5() {
        this.initValue();
    }

    private void initValue() {
        this.value = 0;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String elementName) {
        writer.writeAttributeValue(prefix, elementName, null);
        // val is always written, including the default 0, so reading and then writing adds it when
        // the input had none.
        writer.writeAttributeUri("val", Axis2.toName(this.value));
        writer.endElement();
    }

    public final int getValue() {
        return this.value;
    }

    public final void setValue(int newValue) {
        this.value = newValue;
    }
}
