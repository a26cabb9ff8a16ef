/*
 * Represents a counted list of web publish objects in spreadsheet markup. The reader constructor
 * reads the count attribute, then appends one ChartDrawingRef for each webPublishObject child. It
 * uses a shared static name list in which index 0 is the attribute and index 1 is the child
 * element. writeElement writes the count only when it is not the unset marker, then every item
 * under the ssml prefix, and closes the element.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class PublishObjectList extends TextElementBase
{
    /**
     * Held as a long to cover the unsigned 32-bit range. The value 4294967295 means no count
     * attribute, so writeElement skips it.
     */
    private long count;
    private List<ChartDrawingRef> items;
    private static final NameIndex attributeNames;
    
    public PublishObjectList(final XmlReader2 reader)
    {
        this.initFields();
        this.readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(final String name, final String value)
            {
                switch (PublishObjectList.attributeNames.indexOf(name))
                {
                    case 0:
                    {
                        // The count is stored as read and is not checked against the number of
                        // items collected below.
                        PublishObjectList.this.count = TextElementBase.parseUnsignedLong(value);
                        return true;
                    }
                    default:
                    {
                        return false;
                    }
                }
            }
        });
        // Any child other than webPublishObject is declined by returning false. Matching children
        // are appended in reading order.
        this.readChildren(reader, new NodeFilter2() {
    		@Override
    		public boolean accept(final XmlReader2 child) {
                switch (PublishObjectList.attributeNames.indexOf(reader.getLocalName()))
                {
                    case 1:
                    {
                        final ChartDrawingRef drawing = new ChartDrawingRef(reader);
                        PublishObjectList.this.items.addItem((ChartDrawingRef)drawing);
                        return true;
                    }
                    default:
                    {
                        return false;
                    }
                }
            }
        });
    }
    
    public PublishObjectList()
    {
        this.initFields();
    }
    
    private void initFields()
    {
        // 0xFFFFFFFF marks the count as unset
        this.count = 4294967295L;
        // Created here so that both constructors start with an empty list the child pass can add
        // to.
        this.items = new List<ChartDrawingRef>();
    }
    
    @Override
    public void writeElement(final String prefix, final OoxmlUriWriter writer, final String name)
    {
        writer.writeAttributeValue(prefix, name, null);
        // Only the low 32 bits are compared. A count of 2 gives 2 != 0xFFFFFFFF and is written as
        // "2", while the default is omitted.
        if ((this.count & 0xFFFFFFFFL) != 0xFFFFFFFFL)
        {
            writer.writeAttributeUri("count", XmlConvert.toString(this.count));
        }
        final Iterator<ChartDrawingRef> enum1 = this.items.iterator();
        try
        {
            while (enum1.hasNext())
            {
                final ChartDrawingRef item = (ChartDrawingRef)enum1.next();
                item.writeElement("ssml", writer, "webPublishObject");
            }
        }
        finally
        {
            // Runs in finally and disposes the iterator only when it implements IDisposable, so a
            // failing item still lets the iterator be released.
            if (TypeHelper.isDisposableIterator(enum1, IDisposable.class))
            {
                ((IDisposable)enum1).dispose();
            }
        }
        writer.writeEndElement();
    }
    
    static {
        attributeNames = new NameIndex(new String[] { "count", "webPublishObject" });
    }
}
