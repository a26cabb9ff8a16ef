/*
 * Reads and writes an empty element with three attributes: a name, an id and a kind code. The
 * reader constructor stores the first two as strings and converts entityType through LocationKind.
 * It then hands the rest of the element to skipElement, so no children are kept. writeElement
 * always emits all three attributes, formatting the code back through LocationKind.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class EntityReference2 extends TextElementBase
{
    private String entityName;
    private String entityId;
    /**
     * Integer code from LocationKind.parseLocationKind; it stays 0 from resetDefaults when the
     * attribute is absent.
     */
    private int entityType;
    private static final NameIndex KNOWN_NAMES = new NameIndex( "entityName", "entityId", "entityType" );

    public EntityReference2( final XmlReader2 reader )
    {
        resetDefaults();
        readAttributes( reader, new TextElementBase.AttributeHandler()
        {
            @Override
            public boolean handle( String name, String value )
            {
                switch ( KNOWN_NAMES.indexOf( name ) )
                {
                    case 0:
                        EntityReference2.this.entityName = value;
                        return true;

                    case 1:
                        EntityReference2.this.entityId = value;
                        return true;

                    case 2:
                        EntityReference2.this.entityType = LocationKind.parseLocationKind( value );
                        return true;

                    default:
                        return false;
                }
            }
        } );

        // Called after the attributes so the reader moves past this element's content without
        // storing any of it.
        skipElement( reader );
    }

    public EntityReference2()
    {
        resetDefaults();
    }

    private void resetDefaults()
    {
        entityType = 0;
    }

    @Override
    public void writeElement( String prefix, OoxmlUriWriter writer, String localName )
    {
        writer.writeAttributeValue( prefix, localName, null );
        
        // Written unconditionally with whatever the field holds, including null when the attribute
        // was never read or set.
        writer.writeAttributeUri( "entityName", this.entityName );
        
        writer.writeAttributeUri( "entityId", this.entityId );
        
        writer.writeAttributeUri( "entityType", LocationKind.formatLocationKind( this.entityType ) );

        writer.writeEndElement();
    }
}
