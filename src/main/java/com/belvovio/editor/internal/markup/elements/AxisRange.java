/*
 * Reads and writes an element carrying a count attribute and optional min, mid and max child
 * elements. The reader constructor first sets defaults, then fills count from the attributes and
 * the three children from child elements. One shared name table gives attribute index 0 and child
 * indices 1 to 3. writeElement reverses this: it emits count only when it differs from 2, and each
 * child only when it is present.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class AxisRange extends TextElementBase
{
    /**
     * Defaults to 2 in resetDefaults, and writeElement omits the attribute at that value, so an
     * absent count and an explicit count of 2 read back the same.
     */
    private int count;
    private NumericValueElement min;
    private NumberFormatChoice mid;
    private NumericValueElement max;
    /**
     * Index 0 is matched only against attribute names and indices 1 to 3 only against child names,
     * so a child named count or an attribute named min is not consumed.
     */
    private static final NameIndex KNOWN_NAMES = new NameIndex( "count", "min", "mid", "max" );

    public AxisRange( final XmlReader2 reader )
    {
        // Runs before reading so an element with no count attribute keeps 2.
        resetDefaults();
        readAttributes( reader, new TextElementBase.AttributeHandler()
        {
            @Override
            public boolean handle( String name, String value )
            {
                switch ( KNOWN_NAMES.indexOf( name ) )
                {
                    case 0:
                        AxisRange.this.count = XmlConvert.parseInt( value );

                        return true;
                    default:
                        return false;
                }

            }
        } );

        readChildren( reader, new TextElementBase.NodeFilter2()
        {
            @Override
            public boolean accept( XmlReader2 node )
            {
                // Switches on reader's current name and returns true after building a recognized
                // child from reader, false otherwise; a repeated child replaces the earlier one.
                switch ( KNOWN_NAMES.indexOf( reader.getName() ) )
                {
                    case 1:
                        AxisRange.this.min = new NumericValueElement( reader );
                        break;

                    case 2:
                        AxisRange.this.mid = new NumberFormatChoice( reader );
                        break;

                    case 3:
                        AxisRange.this.max = new NumericValueElement( reader );
                        break;

                    default:
                        return false;
                }

                return true;
            }
        } );
    }

    public AxisRange()
    {
        resetDefaults();
    }

    private void resetDefaults()
    {
        count = 2;
    }

    @Override
    public void writeElement( String prefix, OoxmlUriWriter writer, String localName )
    {
        writer.writeAttributeValue( prefix, localName, null );

        // Example: count 5 writes count="5", while count 2 writes nothing.
        if ( this.count != 2 )
            writer.writeAttributeUri( "count", XmlConvert.toString( this.count ) );

        // Children are written under the cx prefix in the fixed order min, mid, max, whatever
        // order they had on input.
        if ( this.min != null )
            this.min.writeElement( "cx", writer, "min" );
        if ( this.mid != null )
            this.mid.writeElement( "cx", writer, "mid" );
        if ( this.max != null )
            this.max.writeElement( "cx", writer, "max" );

        writer.writeEndElement();
    }
}
