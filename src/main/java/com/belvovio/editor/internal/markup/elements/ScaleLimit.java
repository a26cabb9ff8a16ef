/*
 * Holds one float percentage limit from the "lim" attribute. The value is accepted either as a
 * percent string or as an integer in thousandths of a percent. NaN marks the limit as unset, and
 * then no attribute is written. The writer's useStrictUris flag chooses which of the two forms is
 * written.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ScaleLimit extends TextElementBase {
    private float limit;
    private static final NameIndex attrNames;
    
    public ScaleLimit(final XmlReader2 reader) {
        super();
        this.initLimit();
        this.readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(final String name, final String value) {
                switch (ScaleLimit.attrNames.indexOf(name)) {
                    case 0: {
                        // A value ending in '%' is parsed as a double with the sign removed, so
                        // "25%" gives 25.0. Any other value is read as an int and divided by 1000,
                        // so "25000" also gives 25.0.
                        ScaleLimit.this.limit = ((value.charAt(value.length() - 1) == '%') ? ((float)XmlConvert.toDouble(StringHelper.substring(value, 0, value.length() - 1))) : (XmlConvert.toInt32(value) / 1000.0f));
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        this.skipElement(reader);
    }
    
    public ScaleLimit() {
        super();
        this.initLimit();
    }
    
    private void initLimit() {
        // NaN means "no limit", and writeElement skips the "lim" attribute for it.
        this.limit = Float.NaN;
    }
    
    @Override
    public void writeElement(final String prefix, final OoxmlUriWriter writer, final String localName) {
        writer.writeAttributeValue(prefix, localName, (String)null);
        if (!SingleUtils.isNaN(this.limit)) {
            // The strict form is the float text followed by "%". The other form scales by 1000 and
            // rounds, so a limit of 25.5 is written as "25500".
            if (writer.useStrictUris) {
                writer.writeAttributeUri("lim", StringHelper.concat(new String[] { XmlConvert.formatFloat(this.limit), "%" }));
            }
            else {
                writer.writeAttributeUri("lim", XmlConvert.formatInt(TypeHelper.toInt(MathHelper.round(this.limit * 1000.0f), 14)));
            }
        }
        writer.writeEndElement();
    }
    
    public final float getLimit() {
        return this.limit;
    }
    
    public final void setLimit(final float value) {
        this.limit = value;
    }
    
    static {
        attrNames = new NameIndex(new String[] { "lim" });
    }
}
