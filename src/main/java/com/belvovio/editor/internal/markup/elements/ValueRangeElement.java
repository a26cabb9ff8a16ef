/*
 * Holds a scale type and two optional doubles, a value and a maximum, read from attributes and
 * written back. NaN marks a double as absent: initialize sets both to NaN, the reader overwrites
 * only those present, and writeElement skips any still NaN. Child content is not read; the rest of
 * the element is skipped.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class ValueRangeElement extends TextElementBase {
    
    /**
     * Parsed and formatted through TimePeriodType. It starts at 0 and is always written, even when
     * no type attribute was read.
     */
    private int scaleType;
    private double value;
    private double maxValue;
    
    private static final NameIndex attributeNames = new NameIndex(
            "type",
            "val",
            "maxVal"
    );

    public ValueRangeElement() {
        this.initialize();
    }

    public ValueRangeElement(XmlReader2 reader) {
        this.initialize();

        this.readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String localName,String stringValue)  {
                switch (ValueRangeElement.attributeNames.indexOf(localName)) {
                    case 0:
                        scaleType = TimePeriodType.parseValue(stringValue);
                        return true;
                    case 1:
                        // An attribute that parses to NaN is treated as absent when the element is
                        // written.
                        value = TextElementBase.parseDouble(stringValue);
                        return true;
                    case 2:
                        maxValue = TextElementBase.parseDouble(stringValue);
                        return true;
                    default:
                        return false;
                }

            }
        });

        this.skipElement(reader);
    }
    
    private void initialize() {
        scaleType = 0;
        value = Double.NaN;
        maxValue = Double.NaN;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String tagName) {
        writer.writeAttributeValue(prefix, tagName, null);

        writer.writeAttributeUri("type", TimePeriodType.formatValue(this.scaleType));

        // For example, val="2.5" with no maxVal writes val but omits maxVal, since maxValue is
        // still NaN.
        if (!DoubleUtils.isNaN(this.value)) {
            writer.writeAttributeUri("val", XmlConvert.formatDouble(this.value));
        }

        if (!DoubleUtils.isNaN(this.maxValue)) {
            writer.writeAttributeUri("maxVal", XmlConvert.formatDouble(this.maxValue));
        }

        writer.endElement();
    }
}
