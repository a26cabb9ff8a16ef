/*
 * Reads an optional rectangle key, marked by bit 2, and up to two entries chosen by bits 4, 8 and
 * 0x10 of the flags into a two-slot array.
 */
package com.belvovio.editor.internal.emfplus.read;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.layout3.EntryGroup;
import com.belvovio.editor.internal.c.a.s.internal.layout3.Gradient;

class ObjectListReader
{
    private final int flags;

    public ObjectListReader( int flags )
    {
        this.flags = flags;
    }

    public final EntryGroup read( BinaryReader2 reader )
    {
        EntryGroup group = new EntryGroup();

        if ( ( this.flags & 2 ) > 0 )
        {
            group.setKey( RectangleReader.readRectangle( reader ) );
        }

        // There are always two slots, and any slot not read stays null.
        Gradient[] list = new Gradient[2];

        // With bit 4 clear, bit 8 alone fills slot 1 and bits 8 and 0x10 together fill both, so
        // flags 0x18 read two rectangles. With bit 4 set and bit 8 clear, slot 0 gets a region, or
        // a rectangle if 0x10 is set. Bits 4 and 8 together read nothing.
        if ( ( this.flags & 4 ) == 0 )
        {
            if ( ( this.flags & 8 ) == 0 )
            {
                if ( ( this.flags & 0x10 ) == 0 )
                {
                    // none
                }
            }
            else if ( ( this.flags & 0x10 ) == 0 )
            {
                list[1] = RectReader.read( reader );
            }
            else
            {
                list[0] = RectReader.read( reader );
                list[1] = RectReader.read( reader );
            }
        }
        else if ( ( this.flags & 8 ) == 0 )
        {
            if ( ( this.flags & 0x10 ) == 0 )
            {
                list[0] = RegionReader.readRegion( reader );
            }
            else
            {
                list[0] = RectReader.read( reader );
            }
        }

        group.setEntries(list);
        return group;
    }
}
