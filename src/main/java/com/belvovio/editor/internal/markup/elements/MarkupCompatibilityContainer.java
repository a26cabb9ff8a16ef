/*
 * Models a markup-compatibility wrapper element: four compatibility attributes plus an ordered
 * list of shape, graphic frame and content part children. The reading constructor fills the
 * attributes, then dispatches each child by local name into a NamedObject pair, so mixed children
 * keep document order. writeElement emits the attributes, adding an mc: prefix to the first three
 * and writing them only when set, then replays the children under the p prefix. parseLong and
 * setRequires let code build the same element without a reader.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class MarkupCompatibilityContainer extends TextElementBase
{
    private String ignorable;
    private String mustUnderstand;
    private String processContent;
    private String requires;
    /**
     * Pairs a tag name with its element. The name picks the cast on write, so sp must hold a
     * Shape3, graphicFrame a GraphicFrame2 and contentPart a ContentPart.
     */
    private List<NamedObject> children;
    
    /**
     * Indexes 0 to 3 are attribute names and 4 to 6 are child tags. Each switch uses only its own
     * range, so inserting a name shifts the labels in both switches.
     */
    private static final NameIndex ELEMENT_NAMES = new NameIndex("Ignorable", "MustUnderstand", "ProcessContent", "Requires", "sp", "graphicFrame", "contentPart");
    
    public MarkupCompatibilityContainer(final XmlReader2 reader)
    {
        // The child list must exist before readChildren runs its callback.
        this.initChildren();
        
        this.readAttributes(reader, new AttributeHandler()
        {
            @Override
            public boolean handle(String name, String value)
            {
                // Attribute names are matched against unprefixed strings here, while the writer
                // adds mc: to three of them.
                switch (ELEMENT_NAMES.indexOf(name))
                {
                    case 0:
                        {
                            ignorable = value;
                            return true;
                        }
                    
                    case 1:
                        {
                            mustUnderstand = value;
                            return true;
                        }
                    
                    case 2:
                        {
                            processContent = value;
                            return true;
                        }
                    
                    case 3:
                        {
                            requires = value;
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
                // Each matched child is appended, so repeated sp or graphicFrame tags all stay in
                // order. Any other tag returns false and is not stored.
                switch (ELEMENT_NAMES.indexOf(reader.getLocalName()))
                {
                    case 6:
                        {
                            ContentPart part = new ContentPart(reader);
                            children.addItem(new NamedObject("contentPart", part));
                            break;
                        }
                    
                    case 4:
                        {
                            Shape3 shape = new Shape3(reader);
                            children.addItem(new NamedObject("sp", shape));
                            break;
                        }
                    
                    case 5:
                        {
                            GraphicFrame2 frame = new GraphicFrame2(reader);
                            children.addItem(new NamedObject("graphicFrame", frame));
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
    
    public MarkupCompatibilityContainer()
    {
        this.initChildren();
    }
    
    private void initChildren()
    {
        this.children = new List<NamedObject>();
    }
    
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name)
    {
        writer.writeAttributeValue(prefix, name, null);
        
        if (this.ignorable != null)
        {
            writer.writeAttributeUri("mc:Ignorable", this.ignorable);
        }
        
        if (this.mustUnderstand != null)
        {
            writer.writeAttributeUri("mc:MustUnderstand", this.mustUnderstand);
        }
        
        if (this.processContent != null)
        {
            writer.writeAttributeUri("mc:ProcessContent", this.processContent);
        }
        
        // Requires is written on every call and without the mc: prefix, unlike the three
        // attributes above.
        writer.writeAttributeUri("Requires", this.requires);
        
        Iterator<NamedObject> iterator = this.children.iterator();
        try
        {
            while (iterator.hasNext())
            {
                NamedObject child = iterator.next();
                
                // Children are written in list order. A name other than sp, graphicFrame or
                // contentPart matches no case and writes nothing. A value whose class differs from
                // its name throws ClassCastException.
                switch (ELEMENT_NAMES.indexOf(child.getName()))
                {
                    case 6:
                        {
                            ContentPart part = (ContentPart)child.getValue();
                            part.writeElement("p", writer, child.getName());
                            break;
                        }
                    
                    case 4:
                        {
                            Shape3 shape = (Shape3)child.getValue();
                            shape.writeElement("p", writer, child.getName());
                            break;
                        }
                    
                    case 5:
                        {
                            GraphicFrame2 frame = (GraphicFrame2)child.getValue();
                            frame.writeElement("p", writer, child.getName());
                            break;
                        }
                }
            }
        }
        finally
        {
            // The finally block releases a disposable iterator even if a child write throws.
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
            {
                ((IDisposable)iterator).dispose();
            }
        }
        
        writer.endElement();
    }
    
    /**
     * Builds an empty child for the tag s, appends it, and returns the pair for the caller to
     * fill. For example, parseLong("sp") adds a pair holding a new Shape3. Attribute names such as
     * Ignorable fall to the default branch and throw Wrong element, as does any unknown tag.
     */
    public final NamedObject parseLong(String s)
    {
        NamedObject entry;
        
        switch (ELEMENT_NAMES.indexOf(s))
        {
            case 6:
                {
                    entry = new NamedObject("contentPart", new ContentPart());
                    break;
                }
            
            case 4:
                {
                    entry = new NamedObject("sp", new Shape3());
                    break;
                }
            
            case 5:
                {
                    entry = new NamedObject("graphicFrame", new GraphicFrame2());
                    break;
                }
            
            default:
                {
                    throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception(StringHelper.concat(new String[] { "Wrong element: ", s }));
                }
        }
        
        this.children.addItem(entry);
        return entry;
    }
    
    /**
     * Sets the value written for the Requires attribute. The other three attributes have no setter
     * here and are filled only by the reading constructor.
     */
    public final void setRequires(String requires)
    {
        this.requires = requires;
    }
    
    /**
     * Returns the live list, so entries added or removed through it are what writeElement outputs.
     */
    public final List<NamedObject> getChildren()
    {
        return this.children;
    }
}
