/*
 * Reads and writes an element whose only content is the text:id attribute, stored as a string and
 * written back unconditionally.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class TextIdentifier extends TextElementBase
{
    private String text;
    /**
     * The table has a single entry, so the handler returns false for any attribute other than
     * text:id.
     */
    private static final NameIndex KNOWN_NAMES = new NameIndex( "text:id" );

    public TextIdentifier( final XmlReader2 reader )
    {
        // No resetDefaults here, so text stays null when the attribute is missing.
        readAttributes( reader, new TextElementBase.AttributeHandler()
        {
            @Override
            public boolean handle( String name, String value )
            {
                switch ( KNOWN_NAMES.indexOf( name ) )
                {
                    case 0:
                        TextIdentifier.this.text = value;
                        return true;

                    default:
                        return false;
                }
            }
        } );

        skipElement( reader );
    }

    public TextIdentifier()
    {
    }

    @Override
    public void writeElement( String prefix, OoxmlUriWriter writer, String localName )
    {
        writer.writeAttributeValue( prefix, localName, null );
        // Written even when text is null, as it is after the no-argument constructor.
        writer.writeAttributeUri( "text:id", this.text );
        writer.writeEndElement();
    }
}
