/*
 * Wraps an optional extension list. The reader constructor scans child elements and keeps an
 * extLst as an ExtensionList5, and writeElement writes it back under the "cx" prefix inside the
 * element it opens and closes. No attributes of the element are read.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class TableStyleExtensions extends TextElementBase
{	
	private ExtensionList5 extList;

	/**
	 * Initializes a new instance of the TableStyleExtensions class.
	 */
	public TableStyleExtensions()
	{
	}
	
	/**
	 * Initializes a new instance of the TableStyleExtensions class.
	 * @param reader The reader.
	 */
	public TableStyleExtensions(final XmlReader2 reader)
	{	
		// A repeated extLst child replaces the earlier one, and any other child makes the filter
		// return false.
		this.readChildren( reader, new NodeFilter2()
		{
			@Override
			public boolean accept(XmlReader2 current)
			{
				switch ( ELEMENT_NAMES.indexOf( reader.getLocalName() ) )
				{
					case 0:	//  extLst					 
						extList = new ExtensionList5( reader );
						break;
					default: 
						return false;
				}
				return true;
			}
		} );
	}
	
	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		writer.writeAttributeValue( prefix, localName, null );
		
		// With no list set, the element is still written, only empty.
		if ( this.extList != null )
			this.extList.writeElement( "cx", writer, "extLst" );
		
		writer.writeEndElement();
	}
	
	private static final NameIndex ELEMENT_NAMES = new NameIndex(
		"extLst");

	public final void setExtList(ExtensionList5 value)
	{
		this.extList = value;
	}
	
	public final ExtensionList5 getExtList()
	{
		return this.extList;
	}
}
