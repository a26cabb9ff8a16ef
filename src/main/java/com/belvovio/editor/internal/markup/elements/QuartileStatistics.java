/*
 * Holds a single quartileMethod attribute, parsed through RangeTypeEnum and written back only when
 * it is not 0. The reading constructor sets the default with init, reads the attribute, and then
 * skips the rest of the element, so any child content is not kept.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class QuartileStatistics extends TextElementBase {
    private int quartileMethod;

    public QuartileStatistics(XmlReader2 xmlReader) {
        init();
        readAttributes(xmlReader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0: {
                        quartileMethod = RangeTypeEnum.parse(value);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        skipElement(xmlReader);
    }

    public QuartileStatistics() {
        init();
    }

    private void init() {
        quartileMethod = 0;
    }

    private static final NameIndex attributeNames = new NameIndex(
            "quartileMethod");

    @Override
    public void writeElement(String namespace, OoxmlUriWriter writer, String prefix) {
        writer.writeAttributeValue(namespace, prefix, null);
        // 0 is the value init assigns. A value left at or set to 0 therefore produces no
        // attribute, and reading the output back gives 0 again.
        if (quartileMethod != 0) {
            writer.writeAttributeUri("quartileMethod", RangeTypeEnum.format(quartileMethod));
        }
        writer.endElement();
    }

    /**
     * @return the quartileMethod
     */
    public final int getQuartileMethod() {
        return quartileMethod;
    }

    /**
     * @param value the quartileMethod to set
     */
    public final void setQuartileMethod(int value) {
        // No range check is made here; the value goes to RangeTypeEnum.format when the element is
        // written.
        quartileMethod = value;
    }
}
