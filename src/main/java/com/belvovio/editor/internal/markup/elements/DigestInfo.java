/*
 * Holds a digest method element and a digest value string, read from the DigestMethod and
 * DigestValue children and written back as those two children in that fixed order. The default
 * constructor starts with a new AlgorithmElement, while the reader constructor sets digestMethod
 * only when a DigestMethod child appears.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class DigestInfo
				extends
					TextElementBase
{
	private AlgorithmElement digestMethod;

	private String digestValue;

	private static final NameIndex elementNames = new NameIndex( "DigestMethod", "DigestValue" );

	public DigestInfo()
	{
		digestMethod = new AlgorithmElement();
	}

	public DigestInfo( final XmlReader2 reader )
	{
		readChildren( reader, new NodeFilter2()
		{
			@Override
			public boolean accept( XmlReader2 arg1 )
			{
				// Dispatches on the captured reader's local name rather than the callback
				// argument, and unmatched children make accept return false.
				switch ( elementNames.indexOf( reader.getLocalName() ) )
				{
					case 0:
						digestMethod = new AlgorithmElement( reader );
						break;
					case 1:
						// The value may arrive in several pieces, so after the first readString
						// the loop keeps reading and appending each piece until the reader sits on
						// an end element. An empty element stops after the first read.
						digestValue = reader.readString();
						if ( reader.isEmptyElement() )
							break;

						// 15 is the end element node type
						while ( reader.getNodeType() != 15 )
						{
							reader.read();
							digestValue = StringHelper.concat( digestValue, reader.readString() );
						}
						break;

					default:
						return false;
				}

				return true;
			}
		} );
	}

	@Override
	public void writeElement( String ns, OoxmlUriWriter resources, String name )
	{
		resources.writeAttributeValue( ns, name, null );
		digestMethod.writeElement( "", resources, "DigestMethod" );
		writeTextElement( "", resources, "DigestValue", digestValue, false );
		resources.writeEndElement();
	}

	public final AlgorithmElement getDigestMethod()
	{
		return digestMethod;
	}

	public final void setDigestValue( String value )
	{
		this.digestValue = value;
	}
}
