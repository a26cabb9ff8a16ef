/*
 * Collects script children into a list and keeps the event-listeners child, then writes all
 * scripts followed by the event listeners under the office prefix. That output order is fixed
 * regardless of where event-listeners appeared in the input.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

import java.util.Iterator;

public class ScriptBlock
				extends
					TextElementBase
{

	/**
	 * Created empty in initFields, so both constructors can append without a null check.
	 */
	private List<ScriptElement> scripts;

	private EventListeners eventListeners;

	private static final NameIndex elementNames = new NameIndex( "script", "event-listeners" );

	public ScriptBlock()
	{
		initFields();
	}

	public ScriptBlock( final XmlReader2 reader )
	{
		initFields();

		readChildren( reader, new NodeFilter2()
		{
			@Override
			public boolean accept( XmlReader2 node )
			{
				switch ( elementNames.indexOf( reader.getLocalName() ) )
				{
					case 0:
						ScriptElement elem = new ScriptElement( reader );
						scripts.addItem( elem );
						break;
					case 1:
						// A later event-listeners child replaces an earlier one, so only the last
						// is kept.
						eventListeners = new EventListeners( reader );
						break;

					default:
						return false;
				}

				return true;
			}
		} );
	}

	private void initFields()
	{
		scripts = new List<ScriptElement>();
	}

	@Override
	public void writeElement( String ns, OoxmlUriWriter resources, String name )
	{
		resources.writeAttributeValue( ns, name, null );

		Iterator iterator = scripts.iterator();
		try
		{
			while ( iterator.hasNext() )
			{
				( (ScriptElement)iterator.next() ).writeElement( "office", resources, "script" );
			}
		}
		finally
		{
			// Disposes the iterator only when it implements IDisposable, and does so even if a
			// script's writeElement throws.
			if ( TypeHelper.isInstanceOf( iterator, IDisposable.class ) )
				( (IDisposable)iterator ).dispose();
		}

		// Omitted entirely when no event-listeners child was read.
		if ( eventListeners != null )
			eventListeners.writeElement( "office", resources, "event-listeners" );

		resources.writeEndElement();
	}
}
