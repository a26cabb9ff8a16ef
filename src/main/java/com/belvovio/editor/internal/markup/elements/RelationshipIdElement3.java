package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

/**
 * Represents an OOXML element carrying a relationship ID.
 */
public class RelationshipIdElement3 extends TextElementBase
{
    /**
     * Null until read from r:id or set, and written as it is by writeElement.
     */
    private String relationshipId;

    private static final NameIndex relationshipIdAttribute = new NameIndex("r:id");

    /**
     * Initializes a new instance of the RelationshipIdElement3 class.
     *
     * @param reader The reader.
     */
    public RelationshipIdElement3(XmlReader2 reader)
    {
    	// Only r:id is captured; other attributes return false, and the content is skipped
    	// afterwards.
    	readAttributes(reader, new AttributeHandler()
        {
            public boolean handle(String attrName, String attrValue)
            {
                switch (relationshipIdAttribute.indexOf(attrName))
                {
                    case 0:
                        relationshipId = attrValue;
                        return true;
                }

                return false;
            }
        });
    	
        skipElement(reader);
    }

    /**
     * Initializes a new instance of the RelationshipIdElement3 class from scratch.
     * It can be written using the
     * {@link #writeElement WriteElement} method.
     */
    public RelationshipIdElement3()
    {
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
	    // The element must be opened first so that the r namespace declaration below lands on it.
	    // It is declared only when no prefix in scope already maps the relationships URI.
	    writer.writeAttributeValue(prefix, localName, null);
	    
	    //"r" namespace added
	    if (writer.resolveUri("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
	        writer.writeNamespacedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
	    
	    // Written on every call, unlike the optional attributes of the sibling element classes.
	    writer.writeAttributeUri("r:id", relationshipId);
	    writer.writeEndElement();
	}

	/**
     * Gets the relationship id.
     *
     * @return The relationship ID of the element, or <c>null</c> if not defined.
     */
	public final String getRelationshipId() 
	{
		return relationshipId;
	}

	/**
	 * Sets the relationship id.
	 *
	 * @param value The relationship ID.
	 */
	public final void setRelationshipId(String value) 
	{
		relationshipId = value;
	}
}
