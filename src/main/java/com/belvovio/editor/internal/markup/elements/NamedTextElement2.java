/*
 * Parses a named text element: three attributes (name, display mode, data style) plus its text
 * content, concatenating text and whitespace nodes until the matching end element while skipping
 * child elements. writeElement writes text:name unconditionally, writes the other two attributes
 * only when set, and then writes the collected text.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class NamedTextElement2
				extends
					TextElementBase
{
	private String textName;

	/**
	 * Holds a display code from CellFormulaType.parse. 0 is the default and is never written out.
	 */
	private int display;

	private String dataStyleName;

	private String text;

	private static final NameIndex attributeNames = new NameIndex(	"text:name",
																								"text:display",
																								"style:data-style-name" );

	public NamedTextElement2()
	{
		initFields();
	}

	public NamedTextElement2( final XmlReader2 reader )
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
						textName = value;
						return true;

					case 1:
						display = CellFormulaType.parse( value );
						return true;

					case 2:
						dataStyleName = value;
						return true;

					default:
						return false;
				}
			}
		} );

		// An empty element leaves text null, so no text node is written for it.
		if ( reader.isEmptyElement() )
			return;

		String elementName = reader.getLocalName();
		boolean alreadyRead = false;
		while ( true )
		{
			// When skip() has just advanced the reader, alreadyRead suppresses the next read() so
			// the node it landed on is still checked for the closing tag.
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
				// Only a default branch exists, so every child element is passed to skip() and its
				// content is not added to text.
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
		display = 0;
	}

	@Override
	public void writeElement( String ns, OoxmlUriWriter resources, String name )
	{
		resources.writeAttributeValue( ns, name, null );

		resources.writeAttributeUri( "text:name", textName );

		if ( display != 0 )
			resources.writeAttributeUri( "text:display", CellFormulaType.format( display ) );
		if ( dataStyleName != null )
			resources.writeAttributeUri( "style:data-style-name", dataStyleName );

		if ( text != null )
			resources.writeText( text );

		resources.writeEndElement();
	}
}
