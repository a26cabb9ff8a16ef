/*
 * Reads and writes a filter element with top, percent, val and filterVal attributes. The reading
 * constructor first applies the defaults: top true, percent false, and both numbers NaN. It then
 * overrides whichever attributes appear, parsing booleans with XmlConvert and numbers with
 * parseDouble, and skips the rest of the element.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class Top10Filter extends TextElementBase {
    private boolean top;
    private boolean percent;
    private double val;
    private double filterVal;

    private static final com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex attributeNames =
            new com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex("top", "percent", "val", "filterVal");

    public Top10Filter(XmlReader2 reader) {
        initDefaults();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0:
                        top = XmlConvert.toBoolean(value);
                        return true;
                    case 1:
                        percent = XmlConvert.toBoolean(value);
                        return true;
                    case 2:
                        val = parseDouble(value);
                        return true;
                    case 3:
                        filterVal = parseDouble(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        skipElement(reader);
    }

    public Top10Filter() {
        initDefaults();
    }

    private void initDefaults() {
        top = true;
        percent = false;
        val = Double.NaN;
        filterVal = Double.NaN;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        // top and percent are written only when they differ from their defaults, so a default
        // filter writes neither; for example, top=false gives top="0".
        if (!top)
            writer.writeAttributeUri("top", top ? "1" : "0");
        if (percent)
            writer.writeAttributeUri("percent", percent ? "1" : "0");
        // val is always written, even when it is still NaN because the attribute was absent, while
        // filterVal is left out as long as it is NaN.
        writer.writeAttributeUri("val", XmlConvert.toString(val));
        if (!DoubleUtils.isNaN(filterVal)) {
            writer.writeAttributeUri("filterVal", XmlConvert.toString(filterVal));
        }
        writer.writeEndElement();
    }
}
