/*
 * Reads a leading int and a render state, and treats that int as the exact byte size the render
 * state must occupy.
 */
package com.belvovio.editor.internal.emfplus.read;

import com.belvovio.editor.internal.c.a.s.internal.errors3.InternalException;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.layout3.Link;

class SizedObjectReader
{
    public static Link read( BinaryReader2 reader )
    {
        Link entry = new Link();
        entry.setIndex( reader.readInt() );

        long position = reader.getStream().getPosition();

        entry.setRef( RenderFactory.createRenderState( reader ) );

        int readedBytes = (int) ( reader.getStream().getPosition() - position );
        // Any mismatch throws; for example, index 12 throws when the render state consumed 16
        // bytes.
        if ( entry.getIndex() != readedBytes )
        {
            throw new InternalException( "Readed more bytes than the object size." );
        }

        return entry;
    }
}
