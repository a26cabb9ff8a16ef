/*
 * Reads and writes an element with an optional fullScrn flag and a cMediaNode child held as a
 * MediaTiming. Parsing takes the flag from the attributes and builds the MediaTiming when a child
 * with that name appears. One NameIndex covers both names: index 0 is the attribute and index 1 is
 * the child. Writing starts the element, writes fullScrn only when true, writes the media child,
 * and closes the element.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class PresentationSettings2 extends TextElementBase
{
	private boolean fullScreen;
	private MediaTiming mediaNode;
	
	private static final NameIndex attributeNames = new NameIndex(
        "fullScrn",
        "cMediaNode");
	
	public PresentationSettings2(final XmlReader2 node)
	{
		// Starts false, so an element without fullScrn reads as false.
		resetDefaults();
		
		readAttributes(node, new AttributeHandler()
	    {
	        @Override
	        public boolean handle(String name, String value)
	        {
	        	switch (attributeNames.indexOf(name))
	            {
	                case 0: // fullScrn
	                	fullScreen = XmlConvert.toBoolean(value);
	                    return true;
	            }
	        	return false;
	        }
	    });
		
		readChildren(node, new NodeFilter2()
	    {
	        @Override
	        public boolean accept(XmlReader2 reader)
	        {
	        	// Only index 1 is accepted as a child; fullScrn at index 0 is not a child name.
	        	switch (attributeNames.indexOf(node.getName()))
	            {
	                case 1: // cMediaNode
	                	mediaNode = new MediaTiming(node);
	                    return true;
            	}
	        	return false;
	        }
	    });
    }

    public PresentationSettings2()
    {
    	resetDefaults();
    	// A code-built instance gets an empty MediaTiming here, because writeElement writes
    	// mediaNode without checking it for null.
    	mediaNode = new MediaTiming();
    }
    
    private void resetDefaults()
    {
    	fullScreen = false;
    }
    
    @Override
    public void writeElement(String nsPrefix, OoxmlUriWriter writer, String name)
    {
        writer.writeAttributeValue(nsPrefix, name, null);
        
        // Only true is emitted, written as "1"; a false flag leaves the attribute out.
        if (fullScreen)
        {
        	writer.writeAttributeUri("fullScrn", fullScreen ? "1" : "0");
        }
        
        mediaNode.writeElement("p", writer, "cMediaNode");
        
        writer.writeEndElement();
    }

    public final boolean isFullScreen()
    {
    	return fullScreen;
    }
    public final void setFullScreen(boolean value)
    {
    	fullScreen = value;
    }
    
    public final MediaTiming getMediaNode()
    {
    	return mediaNode;
    }
}
