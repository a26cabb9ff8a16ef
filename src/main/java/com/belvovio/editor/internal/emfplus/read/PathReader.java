/*
 * Reads a path in this order: an int header unpacked into a PackedDescriptor, a point count, a
 * 16-bit flags word and a kind, then count points in the encoding the flags choose, then one byte
 * per point stored as an entry, and finally padding to a 4-byte boundary. The same flags word
 * picks both the point format and the entry type.
 */
package com.belvovio.editor.internal.emfplus.read;

import com.belvovio.editor.internal.c.a.s.internal.errors3.InternalException;
import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.graphics.internal.metafile.EmfPlusStyleFlags;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.layout3.Chunk;
import com.belvovio.editor.internal.c.a.s.internal.layout3.NibblePair;
import com.belvovio.editor.internal.c.a.s.internal.layout3.PackedDescriptor;
import com.belvovio.editor.internal.c.a.s.internal.layout3.Paint2;
import com.belvovio.editor.internal.c.a.s.internal.layout3.SolidPaint;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.ArrayList;
import java.util.List;

public class PathReader
{
    public static Chunk read( BinaryReader2 reader )
    {
        Chunk path = new Chunk();
        PackedDescriptor header = new PackedDescriptor();
        header.assign( reader.readInt() );
        path.setAttributes( header );
        path.setCount( reader.readInt() );
        // A negative count throws, and zero reads no points and no entry bytes.
        if ( path.getCount() < 0 )
        {
            throw new InternalException( "Negative EmfPlusPath point count: " + path.getCount() );
        }
        short flags = reader.readShort();
        path.setFlags( flags );
        path.setKind( reader.readShort() );

        // Bits outside mask 0x1a only produce a debug message, and reading carries on.
        if ( ( flags & ~0x1a ) > 0 )
        {
            Debug2.write(StringHelper.concat(new String[] { "Damage EmfPlusPath flags = ", EnumHelper.getName(EmfPlusStyleFlags.class, flags) }));
        }

        Array2 coords;
        // 0x800 is tested first, so with both 0x800 and 0x4000 set the entry list reader is used.
        // With neither set, plain coordinate pairs are read.
        if ( ( flags & 0x800 ) > 0 )
        {
            coords = ArrayHelper2.fromObject( (Object) EntryListReader.readEntryList( path.getCount(), reader ) );
        }
        else if ( ( flags & 0x4000 ) > 0 )
        {
            coords = ArrayHelper2.fromObject( (Object) EntryArrayReader.readEntries( path.getCount(), reader ) );
        }
        else
        {
            coords = ArrayHelper2.fromObject( (Object) CoordinatePairReader.readCoordinatePairs( path.getCount(), reader ) );
        }

        path.setPayload( coords );

        Paint2[] list;
        // 0x1000 stores each byte as a SolidPaint color and otherwise as a NibblePair value.
        // Either way exactly count bytes are read.
        if ( ( flags & 0x1000 ) > 0 )
        {
            List<SolidPaint> items = new ArrayList<SolidPaint>();

            for ( int i = 0; i < path.getCount(); i++ )
            {
                SolidPaint b = new SolidPaint();
                b.setColor( TypeHelper.toInt(reader.readByte(), 6) );
                items.add( b );
            }
            list = items.toArray( new SolidPaint[0] );
        }
        else
        {
            List<NibblePair> items = new ArrayList<NibblePair>();
            for ( int i = 0; i < path.getCount(); i++ )
            {
                NibblePair b = new NibblePair();
                b.setValue( TypeHelper.toInt(reader.readByte(), 6) );
                items.add( b );
            }
            list = items.toArray( new NibblePair[0] );
        }

        path.setEntries(list);

        // Alignment padding to a 4-byte boundary
        int bytesToSkip = ( 4 - (int) reader.getStream().getPosition() ) & (4 - 1);
        if ( bytesToSkip > 0 )
        {
            // The skipped bytes are kept on the path rather than discarded.
            path.setPadding( reader.readBytes( bytesToSkip ) );
        }

        return path;
    }
}
