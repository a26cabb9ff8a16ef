/*
 * Holds a color scheme: a name attribute, twelve color slots (two dark, two light, six accents,
 * hyperlink and followed hyperlink) and an optional extension list. The reader constructor takes
 * the name from the attributes and fills each slot from the matching child, and a repeated child
 * overwrites the earlier one. The no-arg constructor instead gives every color slot a fresh
 * ColorChoice7 and leaves the extension list null. writeElement writes the name and then the
 * colors in a fixed order, whatever order they were read in, and adds the extension list only when
 * it is present. The getters return the stored objects themselves.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class ColorScheme extends TextElementBase {
	private ColorChoice7 dark1;
	private ColorChoice7 light1;
	private ColorChoice7 dark2;
	private ColorChoice7 light2;
	private ColorChoice7 accent1;
	private ColorChoice7 accent2;
	private ColorChoice7 accent3;
	private ColorChoice7 accent4;
	private ColorChoice7 accent5;
	private ColorChoice7 accent6;
	private ColorChoice7 hyperlink;
	private ColorChoice7 followedHyperlink;
	private ExtensionList3 extLst;
	/**
	 * One table serves both passes. Index 0 is matched against attribute names and 1 to 13 against
	 * child local names, so a child called name, or an attribute called dk1, is not taken.
	 */
	private static final NameIndex CHILD_NAMES = new NameIndex("name", "dk1", "lt1", "dk2", "lt2", "accent1", "accent2", "accent3", "accent4", "accent5", "accent6", "hlink", "folHlink", "extLst");
	
	/// <summary>
    /// Gets or sets the name attribute of the color scheme.
    /// </summary>
    private String name;
    public final String getName()
    {
        return name;
    }
    /**
     * Stores the given value as the scheme's name attribute, the same field that getName returns
     * and writeElement writes.
     */
    public final void parseLong(String value)
    {
        this.name = value;
    }

	public ColorScheme(final XmlReader2 reader)
	{
	    readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String aName, String aValue) {
				switch (CHILD_NAMES.indexOf(aName))
	        {
	        case 0:
	            // Writes the outer field; the handler's parameter is called aName, so it does not
	            // hide the field.
	            ColorScheme.this.name = aValue;
	            return true;
	        default:
	            // Unknown attributes, and names that match a child entry of the table, are
	            // reported as not handled.
	            return false;
	        }
			}
		});

	    readChildren(reader, new NodeFilter2() {
			@Override
			public boolean accept(XmlReader2 node) {
				// Each case builds the child from the reader's current node. A second dk1 child
				// replaces the first, so only the last one of each kind is kept.
				switch (CHILD_NAMES.indexOf(reader.getLocalName()))
	            {
	            case 1:
	                dark1 = new ColorChoice7(reader);
	                break;
	            case 2:
	                light1 = new ColorChoice7(reader);
	                break;
	            case 3:
	                dark2 = new ColorChoice7(reader);
	                break;
	            case 4:
	                light2 = new ColorChoice7(reader);
	                break;
	            case 5:
	                accent1 = new ColorChoice7(reader);
	                break;
	            case 6:
	                accent2 = new ColorChoice7(reader);
	                break;
	            case 7:
	                accent3 = new ColorChoice7(reader);
	                break;
	            case 8:
	                accent4 = new ColorChoice7(reader);
	                break;
	            case 9:
	                accent5 = new ColorChoice7(reader);
	                break;
	            case 10:
	                accent6 = new ColorChoice7(reader);
	                break;
	            case 11:
	                hyperlink = new ColorChoice7(reader);
	                break;
	            case 12:
	                followedHyperlink = new ColorChoice7(reader);
	                break;
	            case 13:
	                extLst = new ExtensionList3(reader);
	                break;
	            default:
	                return false;
	            }

	            return true;
			}
		});
	}
	
    /**
     * Fills all twelve color slots, because writeElement calls each slot without a null check.
     * extLst stays null and is written only after it is set.
     */
    public ColorScheme() {
        dark1 = new ColorChoice7();
        light1 = new ColorChoice7();
        dark2 = new ColorChoice7();
        light2 = new ColorChoice7();
        accent1 = new ColorChoice7();
        accent2 = new ColorChoice7();
        accent3 = new ColorChoice7();
        accent4 = new ColorChoice7();
        accent5 = new ColorChoice7();
        accent6 = new ColorChoice7();
        hyperlink = new ColorChoice7();
        followedHyperlink = new ColorChoice7();
    }
    
    /**
     * Writes the element.
     */
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name)
    {
    	writer.writeAttributeValue(prefix, name, null);
    	// The name attribute is written before any child element, since attributes must come
    	// before content.
    	writer.writeAttributeUri("name", this.name);
        // The colors are always written in this order under the a prefix: dk1, lt1, dk2, lt2,
        // accent1 to accent6, hlink, folHlink.
        dark1.writeElement("a", writer, "dk1");
        light1.writeElement("a", writer, "lt1");
        dark2.writeElement("a", writer, "dk2");
        light2.writeElement("a", writer, "lt2");
        accent1.writeElement("a", writer, "accent1");
        accent2.writeElement("a", writer, "accent2");
        accent3.writeElement("a", writer, "accent3");
        accent4.writeElement("a", writer, "accent4");
        accent5.writeElement("a", writer, "accent5");
        accent6.writeElement("a", writer, "accent6");
        hyperlink.writeElement("a", writer, "hlink");
        followedHyperlink.writeElement("a", writer, "folHlink");

        if (extLst != null)
        {
            extLst.writeElement("a", writer, "extLst");
        }
        writer.writeEndElement();
    }
    /**
     * Sets the extension list.
     */
    public final void setExtLst(ItemGroup value)
    {
        // The cast throws ClassCastException for an ItemGroup that is not an ExtensionList3. A
        // null value is accepted and makes writeElement skip the extension list.
        extLst = (ExtensionList3)value;
    }
    /**
    * Gets the first dark color (<c>dk1</c>).
    */
    public final ColorChoice7 getDark1() 
    { 
        return dark1; 
    }

    /**
    * Gets the first light color (<c>lt1</c>).
    */
    public final ColorChoice7 getLight1() 
    { 
        return light1; 
    }

    /**
    * Gets the second dark color (<c>dk2</c>).
    */
    public final ColorChoice7 getDark2() 
    { 
        return dark2; 
    }

    /**
    * Gets the second light color (<c>lt2</c>).
    */
    public final ColorChoice7 getLight2() 
    { 
        return light2; 
    }

    /**
    * Gets the first accent color.
    */
    public final ColorChoice7 getAccent1() 
    { 
        return accent1; 
    }

    /**
    * Gets the second accent color.
    */
    public final ColorChoice7 getAccent2() 
    { 
        return accent2; 
    }

    /**
    * Gets the third accent color.
    */
    public final ColorChoice7 getAccent3() 
    { 
        return accent3; 
    }

    /**
    * Gets the fourth accent color.
    */
    public final ColorChoice7 getAccent4() 
    { 
        return accent4; 
    }

    /**
    * Gets the fifth accent color.
    */
    public final ColorChoice7 getAccent5() 
    { 
        return accent5; 
    }

    /**
    * Gets the sixth accent color.
    */
    public final ColorChoice7 getAccent6() 
    { 
        return accent6; 
    }

    /**
    * Gets the hyperlink color (<c>hlink</c>).
    */
    public final ColorChoice7 getHyperlink() 
    { 
        return hyperlink; 
    }

    /**
    * Gets the followed hyperlink color (<c>folHlink</c>).
    */
    public final ColorChoice7 getFollowedHyperlink() 
    { 
        return followedHyperlink; 
    }
    /// <summary>
    /// Gets the extension list.
    /// </summary>
    public final ItemGroup getExtLst()
    {
        return extLst;
    }
}
