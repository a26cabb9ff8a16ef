/*
 * Reads and writes a list element with two unsigned counters and any number of brk children, each
 * parsed into a ValueRange. Parsing sets defaults, takes count and manualBreakCount from the
 * attributes, then appends every brk child to the breaks list in document order. writeElement
 * emits each counter only when its low 32 bits are nonzero. It then writes each range under the
 * ssml prefix in list order before closing the element.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class BreakList extends TextElementBase
{
    /**
     * Holds an unsigned value in a long; only its low 32 bits are compared on write, and
     * manualBreakCount is treated the same way.
     */
    private long count;
    private long manualBreakCount;
    /**
     * Created in resetDefaults, so it is non-null after either constructor; parsing only appends
     * and never clears it.
     */
    private List<ValueRange> breaks;

    private static final NameIndex KNOWN_NAMES = new NameIndex( 
        "count", "manualBreakCount", "brk" );

    public BreakList( final XmlReader2 reader )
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
                        BreakList.this.count = TextElementBase.parseUnsignedLong( value );
                        return true;

                    case 1:
                        BreakList.this.manualBreakCount = TextElementBase.parseUnsignedLong( value );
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
                // Each brk child adds a new item, so repeated entries are all kept rather than
                // replaced.
                switch ( KNOWN_NAMES.indexOf( reader.getName() ) )
                {
                    case 2:
                        ValueRange item = new ValueRange( reader );
                        BreakList.this.breaks.addItem( item );
                        return true;

                    default:
                        return false;
                }
            }
        } );
    }

    public BreakList()
    {
        resetDefaults();
    }

    private void resetDefaults()
    {
        count = 0;
        manualBreakCount = 0;
        breaks = new List<ValueRange>();
    }

    @Override
    public void writeElement( String prefix, OoxmlUriWriter writer, String localName )
    {
        writer.writeAttributeValue( prefix, localName, null );
        // Masking with 0xFFFFFFFFL treats the value as unsigned 32-bit; count 0 is omitted and
        // count 4 writes "4".
        if ( ( count & 0xFFFFFFFFL ) != 0 )
            writer.writeAttributeUri( "count", XmlConvert.toUnsignedString( count ) );

        if ( ( manualBreakCount & 0xFFFFFFFFL ) != 0 )
            writer.writeAttributeUri( "manualBreakCount", XmlConvert.toUnsignedString( manualBreakCount ) );

        // The loop sits in try/finally so the iterator is disposed, when it implements
        // IDisposable, even if writing an item throws.
        Iterator iterator = breaks.iterator();
        try
        {
            while ( iterator.hasNext() )
            {
                ( (ValueRange) iterator.next() ).writeElement( "ssml", writer, "brk" );
            }
        }
        finally
        {
            if ( TypeHelper.isInstanceOf( iterator, IDisposable.class ) )
            {
                ( (IDisposable) iterator ).dispose();
            }
        }

        writer.writeEndElement();
    }
}
