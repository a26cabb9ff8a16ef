/*
 * Reads a chart repeat element's two attributes from an XML reader into fields and writes them
 * back, emitting each only when it differs from its unset state. After the attributes are read,
 * skipElement is called on the reader.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class ChartRepeat
				extends
					TextElementBase
{

	/**
	 * Holds 4294967295 (0xFFFFFFFF) while unset, and writeElement treats that value as absent.
	 */
	private long repeated;

	private String styleName;

	private static final NameIndex attributeNames = new NameIndex( "chart:repeated", "chart:style-name" );

	public ChartRepeat()
	{
		initFields();
	}

	public ChartRepeat( final XmlReader2 reader )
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

						repeated = parseUnsignedLong( value );
						return true;

					case 1:
						styleName = value;
						return true;

					default:
						return false;
				}
			}
		} );

		skipElement( reader );
	}

	private void initFields()
	{
		repeated = 4294967295L;
	}

	@Override
	public void writeElement( String ns, OoxmlUriWriter resources, String name )
	{
		resources.writeAttributeValue( ns, name, null );

		// Only the low 32 bits are compared, so a parsed 4294967295 is dropped like an unset
		// value. A parsed 12 gives 12 here and is written as "12".
		if ( ( repeated & 0xffffffffL ) != 4294967295L )
			resources.writeAttributeUri( "chart:repeated", XmlConvert.toXmlString( repeated ) );
		if ( styleName != null )
			resources.writeAttributeUri( "chart:style-name", styleName );

		resources.writeEndElement();
	}
}
