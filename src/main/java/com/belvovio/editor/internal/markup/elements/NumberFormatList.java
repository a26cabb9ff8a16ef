/*
 * Holds an optional count attribute and a list of NumberFormat3 entries read from numFmt children,
 * writing each entry back under the ssml prefix. addNewItem lets callers build the list without a
 * reader. count is stored separately and is never recomputed from the list.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

import java.util.Iterator;

public class NumberFormatList
				extends
				TextElementBase
{

	/**
	 * Uses 4294967295 as the unset marker, matching the masked check in writeElement.
	 */
	private long count;

	private List<NumberFormat3> items;

	private static final NameIndex attributeNames = new NameIndex( "count", "numFmt" );

	public NumberFormatList()
	{
		initFields();
	}

	public NumberFormatList( final XmlReader2 reader )
	{
		initFields();

		readAttributes( reader, new AttributeHandler()
		{
			@Override
			public boolean handle( String name, String value )
			{
				switch ( attributeNames.indexOf( name ) )
				{
					case 0:

						count = parseUnsignedLong( value );
						return true;

					default:
						return false;
				}
			}
		} );

		readChildren( reader, new NodeFilter2()
		{
			@Override
			public boolean accept( XmlReader2 node )
			{
				// Uses the same table as the attributes, and only index 1, numFmt, is accepted as
				// a child, with each entry appended as it is read.
				switch ( attributeNames.indexOf( reader.getLocalName() ) )
				{
					case 1:
						NumberFormat3 numberFormat = new NumberFormat3( reader );
						items.addItem( numberFormat );
						return true;

					default:
						return false;
				}
			}
		} );
	}

	private void initFields()
	{
		count = 4294967295L;
		items = new List<NumberFormat3>();
	}

	@Override
	public void writeElement( String ns, OoxmlUriWriter resources, String name )
	{
		resources.writeAttributeValue( ns, name, null );

		// With the default marker nothing is written. After setCount(5), 5 & 0xffffffff equals 5,
		// so count="5" is written.
		if ( ( count & 0xffffffffL ) != 4294967295L )
			resources.writeAttributeUri( "count", XmlConvert.toXmlString( count ) );

		Iterator iterator = items.iterator();
		try
		{
			while ( iterator.hasNext() )
			{
				( (NumberFormat3)iterator.next() ).writeElement( "ssml", resources, "numFmt" );
			}
		}
		finally
		{
			// Disposes the iterator when it implements IDisposable, even if writing an entry
			// throws.
			if ( TypeHelper.isInstanceOf( iterator, IDisposable.class ) )
				( (IDisposable)iterator ).dispose();
		}

		resources.writeEndElement();
	}

	public final NumberFormat3 addNewItem()
	{
		NumberFormat3 numberFormat = new NumberFormat3();
		items.addItem( numberFormat );
		return numberFormat;
	}

	public final void setCount( long value )
	{
		this.count = value;
	}

	public final NumberFormat3[] getItems()
	{
		return items.toArray( new NumberFormat3[0] );
	}
}
