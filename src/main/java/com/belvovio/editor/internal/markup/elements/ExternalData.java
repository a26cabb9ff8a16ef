/*
 * Reads and writes an element that carries a relationship id and an optional autoUpdate child held
 * as a VaryColors. Parsing takes r:id from the attributes, then scans the children and builds a
 * VaryColors for one named autoUpdate. The same NameIndex holds both kinds of name: index 0 is the
 * attribute and index 1 is the child. Writing starts the element, declares the r prefix if the
 * writer cannot resolve its namespace yet, then writes r:id, then the child if one is present, and
 * closes the element.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ExternalData extends TextElementBase
{
	private String relationshipId;
	private VaryColors autoUpdate;

	private static final NameIndex attributeNames = new NameIndex(
	        "r:id",
	        "autoUpdate");
	    
	public ExternalData(final XmlReader2 node)
	{
		readAttributes(node, new AttributeHandler()
	    {
	        @Override
	        public boolean handle(String name, String value)
	        {
	        	switch (attributeNames.indexOf(name))
	            {
	                case 0: // r:id
	                	relationshipId = value;
	                    return true;
	            }
	        	return false;
	        }
	    });
		
		// Only index 1 counts as a child match here; the name r:id at index 0 is not treated as a
		// child.
		readChildren(node, new NodeFilter2()
	    {
	        @Override
	        public boolean accept(XmlReader2 reader)
	        {
	        	switch (attributeNames.indexOf(node.getName()))
	            {
	        		case 1: // autoUpdate
	        			autoUpdate = new VaryColors(node);
	        			return true;
	        	}
	        	return false;
	        }
	    });
    }

    public ExternalData()
    {
    }
    
    @Override
    public void writeElement(String nsPrefix, OoxmlUriWriter writer, String name)
    {
        writer.writeAttributeValue(nsPrefix, name, null);
        
        // Without this declaration, the r:id attribute below would use an unbound prefix. When the
        // writer already resolves the namespace, the declaration is not repeated.
        if (writer.resolveUri("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
        {
        	writer.writeNamespacedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }

        writer.writeAttributeUri("r:id", relationshipId);

        // The child is optional; when none was parsed or added, the element holds only r:id.
        if (autoUpdate != null)
        {
        	autoUpdate.writeElement("c", writer, "autoUpdate");
        }

        writer.writeEndElement();
    }

    /**
     * Allows only one autoUpdate child. A second call throws, and so does a first call on an
     * instance that parsed one from XML; the existing child is never replaced.
     */
    public final VaryColors addAutoUpdate()
    {
    	if (autoUpdate != null)
    	{
    		throw new Exception("Only one <autoUpdate> element can be added.");
    	}
    	
    	autoUpdate = new VaryColors();
    				
        return autoUpdate;
    }

    public final String getRelationshipId()
    {
    	return relationshipId;
    }

    public final void setRelationshipId(String value)
    {
    	relationshipId = value;
    }

    public final VaryColors getAutoUpdate()
    {
        return autoUpdate;
    }
}
