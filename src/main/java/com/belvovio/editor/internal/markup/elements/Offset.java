/*
 * Reads and writes a translation offset given by tx and ty attributes, stored as floats so that
 * 50% and 50000 both become 50; element content is skipped on read.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class Offset extends TextElementBase
{

    /**
     * Zero doubles as "not set", so a read value of 0 is never written back.
     */
    private float offsetX;
    private float offsetY;

    private static final NameIndex attributeNames = new NameIndex(
            "tx", // 0
            "ty" // 1
    );

    public Offset(XmlReader2 reader)
    {
        this.initialize();
        this.readAttributes(reader, new AttributeHandler()
        {
            public boolean handle(String name, String value)
            {
                switch (Offset.attributeNames.indexOf(name))
                {
                    case 0:
                        // A trailing % is stripped and the number kept, so 50% gives 50; without
                        // it the value is divided by 1000, so 50000 also gives 50.
                        Offset.this.offsetX = value.charAt(value.length()-1) == '%' ? (float) XmlConvert.parseDouble(StringHelper.substring(value, 0, value.length() - 1)) : XmlConvert.parseFloat(value) / 1000f;
                        return true;

                    case 1:
                        Offset.this.offsetY = value.charAt(value.length()-1) == '%' ? (float) XmlConvert.parseDouble(StringHelper.substring(value, 0, value.length() - 1)) : XmlConvert.parseFloat(value) / 1000f;
                        return true;
                }
                return false;
            }
        });
        // Nothing inside the element is read.
        this.skipElement(reader);
    }

    public Offset()
    {
        this.initialize();
    }

    private void initialize()
    {
        this.offsetX = 0.0f;
        this.offsetY = 0.0f;
    }

    @Override
    public void writeElement(String nsPrefix, OoxmlUriWriter writer, String name)
    {
        writer.writeAttributeValue(nsPrefix, name, (String) null);
        if (this.offsetX != 0.0f)
        {
            // Strict output writes the stored value with %, so 50 becomes 50%; otherwise it is
            // scaled back by 1000 and rounded, so 12.3456 becomes 12346.
            if (writer.useStrictUris)
            {
                writer.writeAttributeUri("tx", StringHelper.concat(new String[]{XmlConvert.toString(this.offsetX), "%"}));
            }
            else
            {
                writer.writeAttributeUri("tx", XmlConvert.toString(TypeHelper.toInt(Double.valueOf(MathHelper.round(this.offsetX * 1000f)), 14)));
            }
        }
        // ty follows the same rules as tx.
        if (this.offsetY != 0.0f)
        {
            if (writer.useStrictUris)
            {
                writer.writeAttributeUri("ty", StringHelper.concat(new String[]{XmlConvert.toString(this.offsetY), "%"}));
            }
            else
            {
                writer.writeAttributeUri("ty", XmlConvert.toString(TypeHelper.toInt(Double.valueOf(MathHelper.round(this.offsetY * 1000f)), 14)));
            }
        }
        writer.endElement();
    }
}
