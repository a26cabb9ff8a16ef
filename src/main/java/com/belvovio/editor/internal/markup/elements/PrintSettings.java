/*
 * Holds page setup values for printing: paper size, first page number, orientation,
 * black-and-white, draft and first-page flags, two resolutions and a copy count. The reader
 * constructor resets every field, overrides it from whichever attributes appear, then skips the
 * rest of the element. writeElement emits each attribute only when its value differs from the one
 * resetDefaults sets. A freshly reset object therefore writes an element with no attributes, and
 * reading that back reproduces the defaults.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class PrintSettings extends TextElementBase
{
    /**
     * paperSize, firstPageNumber and copies are unsigned 32-bit values stored in longs and
     * compared through a 0xFFFFFFFF mask on write.
     */
    private long paperSize;
    private long firstPageNumber;
    private int orientation;
    private boolean blackAndWhite;
    private boolean draft;
    private boolean useFirstPageNumber;
    private int horizontalDpi;
    private int verticalDpi;
    private long copies;

    /**
     * Computed once at class load by parsing "default", so it holds whatever code PageOrientation
     * gives that name; resetDefaults and writeElement both compare against it.
     */
    public static final int DEFAULT_ORIENTATION = PageOrientation.parse( "default" );
    private static final NameIndex KNOWN_NAMES = new NameIndex( 
        "paperSize", "firstPageNumber", "orientation", "blackAndWhite", 
        "draft", "useFirstPageNumber", "horizontalDpi", "verticalDpi", "copies" );

    public PrintSettings( final XmlReader2 reader )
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
                        PrintSettings.this.paperSize = TextElementBase.parseUnsignedLong( value );
                        return true;

                    case 1:
                        PrintSettings.this.firstPageNumber = TextElementBase.parseUnsignedLong( value );
                        return true;

                    case 2:
                        PrintSettings.this.orientation = PageOrientation.parse( value );
                        return true;

                    case 3:
                        PrintSettings.this.blackAndWhite = XmlConvert.parseBoolean( value );
                        return true;

                    case 4:
                        PrintSettings.this.draft = XmlConvert.parseBoolean( value );
                        return true;

                    case 5:
                        PrintSettings.this.useFirstPageNumber = XmlConvert.parseBoolean( value );
                        return true;

                    case 6:
                        PrintSettings.this.horizontalDpi = XmlConvert.parseInt( value );
                        return true;

                    case 7:
                        PrintSettings.this.verticalDpi = XmlConvert.parseInt( value );
                        return true;

                    case 8:
                        PrintSettings.this.copies = TextElementBase.parseUnsignedLong( value );
                        return true;

                    default:
                        return false;
                }
            }
        } );
        // Only attributes are kept; skipElement takes the remainder.
        skipElement( reader );
    }

    public PrintSettings()
    {
        resetDefaults();
    }

    private void resetDefaults()
    {
        // Each default here must match the comparison in writeElement, or a default value would be
        // written or a changed one dropped.
        paperSize = 1L;
        firstPageNumber = 1L;
        orientation = DEFAULT_ORIENTATION;
        blackAndWhite = false;
        draft = false;
        useFirstPageNumber = false;
        // Both resolutions default to 600, and writeElement omits either one at 600.
        horizontalDpi = 600;
        verticalDpi = 600;
        copies = 1;
    }

    @Override
    public void writeElement( String prefix, OoxmlUriWriter writer, String localName )
    {
        writer.writeAttributeValue( prefix, localName, null );
        
        // Example: paperSize 9 masks to 9, which is not 1, so "9" is written; paperSize 1 is
        // omitted.
        if ( ( paperSize & 0xFFFFFFFFL ) != 1L )
            writer.writeAttributeUri( "paperSize", XmlConvert.toUnsignedString( paperSize ) );

        if ( ( firstPageNumber & 0xFFFFFFFFL ) != 1L )
            writer.writeAttributeUri( "firstPageNumber", XmlConvert.toUnsignedString( firstPageNumber ) );

        if ( orientation != DEFAULT_ORIENTATION )
            writer.writeAttributeUri( "orientation", PageOrientation.format( orientation ) );

        // Flags are written as "1"/"0" here, not "true"/"false"; only true reaches the write, so
        // the text is "1".
        if ( blackAndWhite != false )
            writer.writeAttributeUri( "blackAndWhite", blackAndWhite ? "1" : "0" );

        if ( draft != false )
            writer.writeAttributeUri( "draft", draft ? "1" : "0" );

        if ( useFirstPageNumber != false )
            writer.writeAttributeUri( "useFirstPageNumber", useFirstPageNumber ? "1" : "0" );

        if ( horizontalDpi != 600 )
            writer.writeAttributeUri( "horizontalDpi", XmlConvert.toString( horizontalDpi ) );

        if ( verticalDpi != 600 )
            writer.writeAttributeUri( "verticalDpi", XmlConvert.toString( verticalDpi ) );

        // Example: copies 3 writes "3", while copies 1 writes nothing.
        if ( ( copies & 0xFFFFFFFFL ) != 1L )
            writer.writeAttributeUri( "copies", XmlConvert.toUnsignedString( copies ) );

        writer.writeEndElement();
    }
}
