/*
 * Models a font element with a typeface name, a panose string and two byte-sized codes,
 * pitchFamily and charset. Parsing resets the codes to defaults, fills any of the four attributes
 * it finds, then skips the rest of the element. writeElement always emits typeface, and emits the
 * others only when they differ from their defaults: null panose, pitchFamily 0, charset 1. The
 * getters and setters let callers edit the same fields between reading and writing.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class FontDescriptor extends TextElementBase
{
    private String typeface;
    private String panose;
    /**
     * Byte range -128 to 127, parsed with XmlConvert.parseByte.
     */
    private byte pitchFamily;
    /**
     * Defaults to 1, not 0, and writeElement compares against 1, so setting 1 suppresses the
     * attribute.
     */
    private byte charset;
    private static final NameIndex KNOWN_NAMES = new NameIndex( "typeface", "panose", "pitchFamily", "charset" );

    public FontDescriptor( final XmlReader2 reader )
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
                        FontDescriptor.this.typeface = value;
                        return true;

                    case 1:
                        FontDescriptor.this.panose = value;
                        return true;

                    case 2:
                        FontDescriptor.this.pitchFamily = XmlConvert.parseByte( value );
                        return true;

                    case 3:
                        FontDescriptor.this.charset = XmlConvert.parseByte( value );
                        return true;

                    default:
                        return false;
                }
            }
        } );

        // No children are read; the remainder goes to skipElement.
        skipElement( reader );
    }

    public FontDescriptor()
    {
        resetDefaults();
    }

    private void resetDefaults()
    {
        pitchFamily = 0;
        charset = 1;
    }

    @Override
    public void writeElement( String prefix, OoxmlUriWriter writer, String localName )
    {
        writer.writeAttributeValue( prefix, localName, null );
        // Unlike the other attributes, this one is written without a null check.
        writer.writeAttributeUri( "typeface", this.typeface );

        if ( this.panose != null )
            writer.writeAttributeUri( "panose", this.panose );
        // Example: pitchFamily 34 writes "34", while pitchFamily 0 writes nothing and reads back
        // as 0 again.
        if ( this.pitchFamily != 0 )
            writer.writeAttributeUri( "pitchFamily", XmlConvert.toString( this.pitchFamily ) );
        if ( this.charset != 1 )
            writer.writeAttributeUri( "charset", XmlConvert.toString( this.charset ) );

        writer.writeEndElement();
    }

    public final String getTypeface()
    {
        return typeface;
    }
    public final void setTypeface( String value )
    {
        this.typeface = value;
    }

    public final String getPanose()
    {
        return panose;
    }
    public final void setPanose( String value )
    {
        this.panose = value;
    }

    public final byte getPitchFamily()
    {
        return pitchFamily;
    }
    public final void setPitchFamily( byte value )
    {
        this.pitchFamily = value;
    }

    public final byte getCharset()
    {
        return charset;
    }
    public final void setCharset( byte value )
    {
        this.charset = value;
    }
}
