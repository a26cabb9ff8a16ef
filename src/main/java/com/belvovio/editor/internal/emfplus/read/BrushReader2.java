/*
 * Reads a Frame from a fixed run of fields: two ints, a color rectangle that is copied before it
 * is stored, two ints through PrimitiveReader, width and height, then an object list.
 */
package com.belvovio.editor.internal.emfplus.read;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.layout3.EntryGroup;
import com.belvovio.editor.internal.c.a.s.internal.layout3.Frame;

class BrushReader2
{
    public static Frame read( BinaryReader2 reader )
    {
        Frame layout = new Frame();
        layout.setIndex( reader.readInt() );
        layout.setOrder( reader.readInt() );
        layout.setGraphicsState( ColorReader.readColor( reader ).copy() );
        layout.setDepth( PrimitiveReader.readInt( reader ) );
        layout.setCount( PrimitiveReader.readInt( reader ) );

        layout.setWidth( reader.readInt() );
        layout.setHeight( reader.readInt() );   

        // The first int read sets up the list reader, so the index has to be read before the list
        // body.
        ObjectListReader property = new ObjectListReader(layout.getIndex());
        EntryGroup elementaryPen = property.read( reader );
        layout.setStroke(elementaryPen);

        return layout;
    }
}
