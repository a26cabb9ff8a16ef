/*
 * Models a text list: an optional start-value attribute, optional number text, and an ordered list
 * of paragraph, heading, nested list and soft page break children. The reader constructor parses
 * the attribute and the children. It joins the number's text across its nodes and wraps every
 * other child in a NamedObject tagged with its element name. parseLong appends an empty child of a
 * named kind for code that builds a list. writeElement writes the attribute and the number first,
 * then the tagged children in list order under the text prefix.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

import java.util.Iterator;

public class OdfList extends TextElementBase {
	/**
    * The <c>text:start-value</c> attribute; 4294967295 when not set.
    */
    private long startValue;
    /**
     * Represents a <c>text:number</c> sub-element.
     */
    private String text;
    
    private List<NamedObject> children;
    
	/**
	 * Index 0 is the only accepted attribute and 1 is the number child held in text; 2 to 5 are
	 * the tagged children. The reader, writeElement and parseLong all rely on these positions.
	 */
	private static final NameIndex CHILD_NAMES = new NameIndex("text:start-value", "number", "p", "h", "list", "soft-page-break");
	
	public OdfList(final XmlReader2 reader)
	{
	    initFields();

	    readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				switch (CHILD_NAMES.indexOf(name))
		        {
		        case 0:
		            startValue = parseUnsignedLong(value);
		            return true;
		        default:
		            return false;
		        }
			}
		});

	    readChildren(reader, new NodeFilter2() {
			@Override
			public boolean accept(XmlReader2 node) {
                switch (CHILD_NAMES.indexOf(reader.getLocalName()))
                {
                case 1:
                    // For an empty element this first read is all there is, so the case returns at
                    // once.
                    text = reader.readString();
                    if (reader.isEmptyElement())
                    {
                        return true;
                    }

                    // 15: end of element
                    while (reader.getNodeType() != 15)
                    {
                        reader.read();
                        text = StringHelper.concat(text, reader.readString());
                    }
                    break;
                case 2:
                    Paragraph2 paragraph = new Paragraph2(reader);
                    children.addItem(new NamedObject("p", paragraph));
                    break;
                case 3:
                    HeadingElement2 heading = new HeadingElement2(reader);
                    children.addItem(new NamedObject("h", heading));
                    break;
                case 4:
                    ListStyle3 list = new ListStyle3(reader);
                    children.addItem(new NamedObject("list", list));
                    break;
                case 5:
                    BareElement2 cachedSlot3 = new BareElement2(reader);
                    children.addItem(new NamedObject("soft-page-break", cachedSlot3));
                    break;
                default:
                    return false;
                }

                return true;
			}
		});
	}
	
    public OdfList() {
        initFields();
    }
    
    private void initFields() {
        // Both constructors start from the unset marker named in the field's comment, and an empty
        // list of children.
        startValue = 4294967295L;
        children = new List<NamedObject>();
    }
    
    /**
     * Writes the element.
     */
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name)
    {
    	writer.writeAttributeValue(prefix, name, null);

        // Only the low 32 bits are compared, so any value whose low 32 bits are all ones counts as
        // unset. For example, 4294967295 is left out, while 3 is written as "3".
        if ((startValue & 0xFFFFFFFFL) != 4294967295L)
        {
            writer.writeAttributeUri("text:start-value", XmlConvert.formatLong(startValue));
        }

        if (text != null)
        {
            // The number text is always written before the children, whatever its position in the
            // input.
            writeTextElement("text", writer, "number", text, false);
        }
        
        Iterator<NamedObject> iterator = children.iterator();
        try {
            while (iterator.hasNext())
            {
            	NamedObject next = iterator.next();
                // The tag chooses the cast; a tag outside positions 2 to 5 falls to the default
                // branch and is not written.
                switch (CHILD_NAMES.indexOf(next.getName()))
                {
                case 2:
                    ((Paragraph2)next.getValue()).writeElement("text", writer, next.getName());
                    break;
                case 3:
                    ((HeadingElement2)next.getValue()).writeElement("text", writer, next.getName());
                    break;
                case 4:
                    ((ListStyle3)next.getValue()).writeElement("text", writer, next.getName());
                    break;
                case 5:
                    ((BareElement2)next.getValue()).writeElement("text", writer, next.getName());
                    break;
                default:
                    break;
                }
            }
        } finally {
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
                ((IDisposable)iterator).dispose();
        }

        writer.writeEndElement();
    }
    
    /**
     * Builds an empty child of the named kind, appends it to the end of children and returns it so
     * the caller can fill it in; for example, parseLong("h") adds a HeadingElement2 tagged h. The
     * names at index 0 or 1 (the attribute and number) and any unknown name throw instead.
     */
    public final NamedObject parseLong(String name)
    {
    	NamedObject element;
        switch (CHILD_NAMES.indexOf(name))
        {
        case 2:
            element = new NamedObject("p", new Paragraph2());
            break;
        case 3:
            element = new NamedObject("h", new HeadingElement2());
            break;
        case 4:
            element = new NamedObject("list", new ListStyle3());
            break;
        case 5:
            element = new NamedObject("soft-page-break", new BareElement2());
            break;
        default:
            throw new Exception(StringHelper.concat(new String[]{"Wrong element: ", name}));
        }

        children.addItem(element);
        return element;
    }
    /**
     * Gets the children of this element.
     */
    public final List<NamedObject> getChildren()
    {
        // Returns the live list, so anything added through it is written out by writeElement.
        return children;
    }
}
