/*
 * Holds a slide command reference with a command id and a slide id, both unsigned 32-bit values
 * kept in longs. The reader constructor reads the two attributes, then skips the rest of the
 * element, so no children are kept. writeElement always uses the pc prefix and its fixed
 * namespace. It omits cId when cId holds the unset marker and always writes sldId.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class SlideCommand extends TextElementBase
{
    private long cId;
    private long sldId;
    private static final NameIndex attributeNames;
    
    /**
     * The setters store values directly, with no range check against the 32-bit unsigned range.
     */
    public final void setCId(final long value)
    {
        this.cId = value;
    }
    
    public final void setSldId(final long value)
    {
        this.sldId = value;
    }
    
    public SlideCommand(final XmlReader2 reader)
    {
        this.initFields();
        this.readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(final String name, final String value)
            {
                switch (SlideCommand.attributeNames.indexOf(name))
                {
                    case 0:
                    {
                        SlideCommand.this.cId = TextElementBase.parseUnsignedLong(value);
                        return true;
                    }
                    case 1:
                    {
                        SlideCommand.this.sldId = TextElementBase.parseUnsignedLong(value);
                        return true;
                    }
                    default:
                    {
                        return false;
                    }
                }
            }
        });
        // Advances the reader past this element's content without building any child objects.
        this.skipElement(reader);
    }
    
    public SlideCommand()
    {
        this.initFields();
    }
    
    private void initFields()
    {
        // 0xFFFFFFFF marks the command id as unset
        this.cId = 4294967295L;
    }
    
    @Override
    public void writeElement(final String prefix, final OoxmlUriWriter writer, final String name)
    {
        // The prefix argument is not used: the element is written under pc with its command
        // namespace whatever prefix the caller passes.
        writer.writeAttributeValue("pc", name, "http://schemas.microsoft.com/office/powerpoint/2013/main/command");
        if ((this.cId & 0xFFFFFFFFL) != 0xFFFFFFFFL)
        {
            writer.writeAttributeUri("cId", XmlConvert.toString(this.cId));
        }
        // sldId has no unset marker, so after the empty constructor it is 0 and is written as "0".
        writer.writeAttributeUri("sldId", XmlConvert.toString(this.sldId));
        writer.writeEndElement();
    }
    
    static {
        attributeNames = new NameIndex(new String[] { "cId", "sldId" });
    }
}
