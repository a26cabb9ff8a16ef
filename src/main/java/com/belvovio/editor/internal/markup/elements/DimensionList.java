/*
 * Models a data dimension container: an unsigned id attribute, an ordered mix of numeric and
 * string dimension children, and an optional extension list. Reading fills the id from the
 * attributes, then dispatches each child by local name. numDim and strDim values are wrapped in
 * NamedObject pairs so that one list keeps their document order. writeElement replays that list in
 * order under the cx prefix and puts extLst after all dimensions. parseLong lets callers build the
 * same structure in code by appending empty dimensions by name.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class DimensionList extends TextElementBase
{
    private long numericId;
    /**
     * Each entry pairs a tag name with its value. The name decides the cast on write, so a numDim
     * entry must hold a NumberingDefinition and a strDim entry a ShapeFillList.
     */
    private List<NamedObject> dimensions;
    private ExtensionList5 extensionList;
    
    /**
     * One table serves both the id attribute (index 0) and the child tags numDim, strDim and
     * extLst (indexes 1 to 3), so the attribute and child switches share this numbering.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("id", "numDim", "strDim", "extLst");
    
    public DimensionList(final XmlReader2 reader)
    {
        // The list must exist before readChildren runs, because the child callback appends to it.
        this.initDimensions();
        
        this.readAttributes(reader, new AttributeHandler()
        {
            @Override
            public boolean handle(String name, String value)
            {
                switch (ATTRIBUTE_NAMES.indexOf(name))
                {
                    case 0:
                        {
                            numericId = parseUnsignedLong(value);
                            return true;
                        }
                    
                    default:
                        {
                            return false;
                        }
                }
            }
        });
        
        this.readChildren(reader, new NodeFilter2()
        {
            @Override
            public boolean accept(XmlReader2 childReader)
            {
                // An extLst child replaces any earlier extension list instead of being added to
                // dimensions. Names that match no case return false and are not stored.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
                {
                    case 3:
                        {
                            extensionList = new ExtensionList5(reader);
                            break;
                        }
                    
                    case 1:
                        {
                            NumberingDefinition numDim = new NumberingDefinition(reader);
                            dimensions.addItem(new NamedObject("numDim", numDim));
                            break;
                        }
                    
                    case 2:
                        {
                            ShapeFillList strDim = new ShapeFillList(reader);
                            dimensions.addItem(new NamedObject("strDim", strDim));
                            break;
                        }
                    
                    default:
                        {
                            return false;
                        }
                }
                
                return true;
            }
        });
    }
    
    public DimensionList()
    {
        this.initDimensions();
    }
    
    private void initDimensions()
    {
        this.dimensions = new List<NamedObject>();
    }
    
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name)
    {
        writer.writeAttributeValue(prefix, name, null);
        writer.writeAttributeUri("id", XmlConvert.formatLong(this.numericId));
        
        Iterator<NamedObject> iterator = this.dimensions.iterator();
        try
        {
            while (iterator.hasNext())
            {
                NamedObject pair = iterator.next();
                
                // Entries are written in insertion order. An entry whose name is neither numDim
                // nor strDim matches no case and is left out of the output.
                switch (ATTRIBUTE_NAMES.indexOf(pair.getName()))
                {
                    case 2:
                        {
                            ShapeFillList list = (ShapeFillList)pair.getValue();
                            list.writeElement("cx", writer, pair.getName());
                            break;
                        }
                    
                    case 1:
                        {
                            NumberingDefinition numbers = (NumberingDefinition)pair.getValue();
                            numbers.writeElement("cx", writer, pair.getName());
                            break;
                        }
                }
            }
        }
        finally
        {
            // Disposal runs in finally, so the iterator is released even when a child write
            // throws.
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
            {
                ((IDisposable)iterator).dispose();
            }
        }
        
        // The extension list is always written after the dimensions, whatever its position when it
        // was read.
        if (this.extensionList != null)
        {
            this.extensionList.writeElement("cx", writer, "extLst");
        }
        
        writer.endElement();
    }
    
    /**
     * Creates an empty dimension for the tag s, appends it, and returns the entry so the caller
     * can fill its value. For example, parseLong("strDim") adds a pair holding a new
     * ShapeFillList. Any other name, including "id" or "extLst", throws Wrong element.
     */
    public final NamedObject parseLong(String s)
    {
        NamedObject entry;
        
        switch (ATTRIBUTE_NAMES.indexOf(s))
        {
            case 1:
                {
                    entry = new NamedObject("numDim", new NumberingDefinition());
                    break;
                }
            
            case 2:
                {
                    entry = new NamedObject("strDim", new ShapeFillList());
                    break;
                }
            
            default:
                {
                    throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception(StringHelper.concat(new String[] { "Wrong element: ", s }));
                }
        }
        
        this.dimensions.addItem(entry);
        return entry;
    }
    
    public final long getNumericId()
    {
        return this.numericId;
    }
    
    public final void setNumericId(long value)
    {
        this.numericId = value;
    }
    
    public final List<NamedObject> getDimensions()
    {
        return this.dimensions;
    }
}
