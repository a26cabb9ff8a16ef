/*
 * Represents an element with type and rev attributes, a list of param children and an optional
 * extLst. Reading fills the fields through one name table, with indexes 0 and 1 for attributes and
 * 2 and 3 for children. Writing always emits type, emits rev only when its low 32 bits are
 * non-zero, then writes the params in order and the extension list if present. getType and
 * getParams expose what was read.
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

public class ContentVersion extends TextElementBase
{
    private int type;
    
    private long revision;
    
    private List<TypedValue> params;
    
    private ExtensionList3 extensionList;
    
    public ContentVersion(XmlReader2 reader)
    {
        initFields();
        
        readAttributes(reader, new AttributeHandler()
        {
            @Override
            public boolean handle(String name, String value)
            {
                switch (childNames.indexOf(name))
                {
                    case 0:
                        // LayoutTypeConverter.parseLayoutType maps the attribute text to the
                        // stored int, and formatLayoutType maps it back on write.
                        type = LayoutTypeConverter.parseLayoutType(value);
                        return true;
                        
                    case 1:
                        // The value is held in a long so that an unsigned 32-bit value above
                        // Integer.MAX_VALUE still fits.
                        revision = TextElementBase.parseUnsignedLong(value);
                        return true;
                        
                    default:
                        return false;
                }
            }
        });
        
        readChildren(reader, new NodeFilter2()
        {
            @Override
            public boolean accept(XmlReader2 node)
            {
                switch (childNames.indexOf(reader.getLocalName()))
                {
                    case 2:
                        TypedValue param = new TypedValue(reader);
                        // Each param is appended, so repeats keep document order.
                        params.addItem(param);
                        break;
                        
                    case 3:
                        extensionList = new ExtensionList3(reader);
                        break;
                    
                    default:
                        return false;
                }
                
                return true;
            }
        });
    }
    
    public ContentVersion()
    {
        initFields();
    }
    
    private void initFields()
    {
        // 0 and 0L are the defaults; a zero revision is left out on write.
        this.type = 0;
        this.revision = 0L;
        this.params = new List();
    }
    
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
    {
        writer.writeAttributeValue(prefix, localName, null);
        
        // type has no default check, so it is written even when it is 0.
        writer.writeAttributeUri("type", LayoutTypeConverter.formatLayoutType(this.type));
        
        // the revision is an unsigned 32-bit value
        if ((this.revision & 0xffffffffL) != 0L)
        {
            // Example: a revision of 5 masks to 5 and is written as "5"; a revision of 0 masks to
            // 0 and the attribute is skipped.
            writer.writeAttributeUri("rev", XmlConvert.toString(this.revision));
        }
        
        // Params go out in stored order, and the iterator is disposed in finally if it implements
        // IDisposable.
        Iterator iterator = this.params.iterator();
        try
        {
            while (iterator.hasNext())
            {
                ((TypedValue) iterator.next()).writeElement("dgm", writer, "param");
            }
        }
        finally
        {
            if (TypeHelper.isInstance(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }
        
        if (this.extensionList != null)
        {
            this.extensionList.writeElement("dgm", writer, "extLst");
        }
        
        writer.writeEndElement();
    }
    
    /**
     * Gets the int value
     * 
     * @return The int.
     */
    public final int getType()
    {
        return this.type;
    }
    
    /**
     * Gets the TypedValue[]
     * 
     * @return The TypedValue[].
     */
    public final TypedValue[] getParams()
    {
        // Returns the params as a TypedValue array in read order.
        return this.params.toArray(new TypedValue[0]);
    }
    
    private static final NameIndex childNames = new NameIndex(
        "type", 
        "rev", 
        "param", 
        "extLst");
}
