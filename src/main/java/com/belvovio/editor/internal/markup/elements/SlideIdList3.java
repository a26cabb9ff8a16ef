/*
 * Keeps a list of ElementReference entries for sldId children and writes each back under the p14
 * prefix inside the element named by the caller. Entries come from the reader constructor or from
 * addNewSlideId, and both append to the same list.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

import java.util.Iterator;

public class SlideIdList3
				extends
					TextElementBase
{

	private List<ElementReference> slideIds;

	/**
	 * Despite its name, this table is used only to match the sldId child element in readChildren.
	 */
	private static final NameIndex attributeNames = new NameIndex( "sldId" );

	public SlideIdList3()
	{
		initFields();
	}

	public SlideIdList3( final XmlReader2 reader )
	{
		initFields();

		readChildren( reader, new NodeFilter2()
		{
			@Override
			public boolean accept( XmlReader2 node )
			{
				// Returns false for every child other than sldId, so no such child is stored.
				switch ( attributeNames.indexOf( reader.getLocalName() ) )
				{
					case 0:
						ElementReference elementReference = new ElementReference( reader );
						slideIds.addItem( elementReference );
						return true;

					default:
						return false;
				}
			}
		} );
	}

	private void initFields()
	{
		slideIds = new List<ElementReference>();
	}

	@Override
	public void writeElement( String ns, OoxmlUriWriter resources, String name )
	{
		resources.writeAttributeValue( ns, name, null );

		Iterator iterator = slideIds.iterator();
		try
		{
			while ( iterator.hasNext() )
			{
				( (ElementReference)iterator.next() ).writeElement( "p14", resources, "sldId" );
			}
		}
		finally
		{
			// Disposes the iterator when it implements IDisposable, even if an entry's write
			// throws.
			if ( TypeHelper.isInstanceOf( iterator, IDisposable.class ) )
				( (IDisposable)iterator ).dispose();
		}

		resources.writeEndElement();
	}

	/**
	 * Appends a default ElementReference and returns it so the caller can fill it in place.
	 */
	public final ElementReference addNewSlideId()
	{
		ElementReference slideId = new ElementReference();
		slideIds.addItem( slideId );
		return slideId;
	}

	public final ElementReference[] getSlideIds()
	{
		return slideIds.toArray( new ElementReference[0] );
	}
}
