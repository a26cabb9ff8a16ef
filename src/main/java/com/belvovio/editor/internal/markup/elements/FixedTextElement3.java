/*
 * Parses an element with an optional text:fixed attribute and mixed content, concatenating only
 * text and whitespace nodes into one string while skipping child elements. writeElement emits the
 * attribute if it was set and then the collected text.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class FixedTextElement3
				extends
					TextElementBase
{

	/**
	 * Acts as a tri-state: -1 means the attribute was absent, 1 writes "true" and any other value
	 * writes "false".
	 */
	private byte fixedState;

	private String text;

	private static final NameIndex attributeNames = new NameIndex( "text:fixed" );

	public FixedTextElement3()
	{
		initFields();
	}

	public FixedTextElement3( final XmlReader2 reader )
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
						fixedState = parseBoolean( value );
						return true;

					default:
						return false;
				}
			}
		} );

		// A self-closing element has no content, so text stays null and no text is written.
		if ( reader.isEmptyElement() )
			return;

		String elementName = reader.getLocalName();
		boolean alreadyRead = false;
		while ( true )
		{
			// After skip() the reader already sits on the next node, so alreadyRead lets that node
			// be tested without calling read() and passing over it.
			if ( (alreadyRead && !reader.isEof())
								|| reader.read() )
			{
				// 15 is the end element node type
				if ( reader.getNodeType() == 15 && StringHelper.isEqual( reader.getLocalName(), elementName ) )
				{
					break;
				}
			}
			else
				break;
			alreadyRead = false;

			// 1 is the element node type
			if ( reader.getNodeType() == 1 )
			{
				// Only a default branch exists, so every child element is handed to skip() rather
				// than read into text.
				switch ( attributeNames.indexOf( reader.getLocalName() ) )
				{
					default:
						reader.skip();
						alreadyRead = true;
						continue;
				}
			}

			// only text (3), whitespace (13) and significant whitespace (14) are collected
			if ( reader.getNodeType() != 3 && reader.getNodeType() != 13 && reader.getNodeType() != 14 )
				continue;

			text = StringHelper.concat( text, reader.getValue() );
		}
	}

	private void initFields()
	{
		fixedState = -1;
	}

	@Override
	public void writeElement( String ns, OoxmlUriWriter resources, String name )
	{
		resources.writeAttributeValue( ns, name, null );

		if ( fixedState != -1 )
			resources.writeAttributeUri( "text:fixed", fixedState == 1 ? "true" : "false" );

		if ( text != null )
			resources.writeText( text );

		resources.writeEndElement();
	}
}
