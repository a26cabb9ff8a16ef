/*
 * Represents a counted list of pivot field references in spreadsheet markup. The reader
 * constructor takes the count attribute, then turns each reference child into a PivotField
 * appended to the list. Both steps look names up in one static list, with count at index 0 and
 * reference at index 1. writeElement writes the count unless it holds the unset marker, then
 * writes each field as a reference element under the ssml prefix.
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

public class ReferenceObjectList extends TextElementBase
{
    /**
     * An unsigned 32-bit count kept in a long. The all-ones value 4294967295 stands for absent and
     * is never written.
     */
    private long count;
    private List<PivotField> items;
    
    private static final NameIndex attributeNames;

    public ReferenceObjectList(final XmlReader2 reader)
    {
        this.initFields();
        this.readAttributes(reader, new AttributeHandler() {
			@Override
            public boolean handle(final String name, final String value)
            {
                switch (ReferenceObjectList.attributeNames.indexOf(name))
                {
                    case 0:
                    {
                        // Stored as given, with no comparison to the number of reference children
                        // that follow.
                        ReferenceObjectList.this.count = TextElementBase.parseUnsignedLong(value);
                        return true;
                    }
                    default:
                    {
                        return false;
                    }
                }
            }
        });
        // Accepts only reference children, appending them in the order they are read. Everything
        // else is declined with false.
        this.readChildren(reader, new NodeFilter2() {
			@Override
			public boolean accept(XmlReader2 child) {
                switch (ReferenceObjectList.attributeNames.indexOf(reader.getLocalName()))
                {
                    case 1:
                    {
                        final PivotField field = new PivotField(reader);
                        ReferenceObjectList.this.items.addItem((PivotField)field);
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
    
    public ReferenceObjectList()
    {
        this.initFields();
    }
    
    private void initFields()
    {
        // 0xFFFFFFFF marks the count as unset
        this.count = 4294967295L;
        // Both constructors go through here, so the list is never null when the child pass or
        // writeElement uses it.
        this.items = new List<PivotField>();
    }
    
    @Override
    public void writeElement(final String prefix, final OoxmlUriWriter writer, final String name)
    {
        writer.writeAttributeValue(prefix, name, null);
        // Masking to the low 32 bits means a count of 5 passes the test and is written as "5",
        // while the default is dropped.
        if ((this.count & 0xFFFFFFFFL) != 0xFFFFFFFFL)
        {
            writer.writeAttributeUri("count", XmlConvert.toString(this.count));
        }
        final Iterator<PivotField> enum1 = this.items.iterator();
        try
        {
            while (enum1.hasNext())
            {
                final PivotField item = (PivotField)enum1.next();
                item.writeElement("ssml", writer, "reference");
            }
        }
        finally
        {
            // The iterator is released in finally, and only when it implements IDisposable.
            if (TypeHelper.isDisposableIterator(enum1, IDisposable.class))
            {
                ((IDisposable)enum1).dispose();
            }
        }
        writer.writeEndElement();
    }

    static {
    	attributeNames = new NameIndex(new String[] { "count", "reference" });
    }
}
