/*
 * Models a table element with a name and two optional boolean attributes. The reader constructor
 * reads the three attributes and skips any content. The empty constructor only sets the two flags
 * to unset. writeElement writes the name every time and writes each flag only when it is not -1.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class TableInfo extends TextElementBase
{
    private String name;
    /**
     * Three-state flags: -1 is unset and omitted, 1 is written as "true", and any other value is
     * written as "false".
     */
    private byte display;
    private byte showDetails;
    private static final NameIndex attributeNames;

    public TableInfo(final XmlReader2 reader)
    {
        this.initFields();
        this.readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(final String name, final String value)
            {
                switch (TableInfo.attributeNames.indexOf(name))
                {
                    case 0:
                    {
                        TableInfo.this.name = value;
                        return true;
                    }
                    case 1:
                    {
                        TableInfo.this.display = TextElementBase.parseBoolean(value);
                        return true;
                    }
                    case 2:
                    {
                        TableInfo.this.showDetails = TextElementBase.parseBoolean(value);
                        return true;
                    }
                    default:
                    {
                        return false;
                    }
                }
            }
        });
        // Children are skipped, so nothing inside the element is kept.
        this.skipElement(reader);
    }

    public TableInfo()
    {
        this.initFields();
    }

    private void initFields()
    {
        this.display = -1;
        this.showDetails = -1;
    }

    @Override
    public void writeElement(final String prefix, final OoxmlUriWriter writer, final String name)
    {
        writer.writeAttributeValue(prefix, name, null);
        // Written even when name was never assigned, since there is no null check here.
        writer.writeAttributeUri("table:name", this.name);
        // A display value of 1 yields "true", 0 yields "false", and -1 leaves the attribute out.
        if (this.display != -1)
        {
            writer.writeAttributeUri("table:display", (this.display == 1) ? "true" : "false");
        }
        if (this.showDetails != -1)
        {
            writer.writeAttributeUri("table:show-details", (this.showDetails == 1) ? "true" : "false");
        }
        writer.writeEndElement();
    }

    static {
        attributeNames = new NameIndex(new String[] { "table:name", "table:display", "table:show-details" });
    }
}
