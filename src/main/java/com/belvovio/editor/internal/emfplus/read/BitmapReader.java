/*
 * Reads a placement and its bitmap data. When no placement is supplied, it reads a 20-byte header
 * of five ints; otherwise it reuses the supplied placement and its fragment. The placement's
 * height value picks a pixel-block reader or a bitmap-data reader, and the bytes that reader
 * consumes must match the computed count or the read ends with an exception.
 */
package com.belvovio.editor.internal.emfplus.read;

import com.belvovio.editor.internal.graphics.internal.metafile.BitmapDataType;
import com.belvovio.editor.internal.c.a.s.internal.errors3.InternalException;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.layout3.ByteBufferHolder;
import com.belvovio.editor.internal.c.a.s.internal.layout3.ByteSegment;
import com.belvovio.editor.internal.c.a.s.internal.layout3.Fragment;
import com.belvovio.editor.internal.c.a.s.internal.layout3.Placement;
import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class BitmapReader
{
    private final Placement bitmap;
    private final int width;
    private final int height;

    public BitmapReader( Placement bitmap, int width, int height )
    {
        this.bitmap = bitmap;
        this.width = width;
        this.height = height;
    }

    public final Placement read( BinaryReader2 reader )
    {
        Placement placement;

        Fragment bitmapData = null;
        // count is the byte budget for the data section and the value checked against stream
        // progress at the end.
        int count = this.width;
        int height = this.height;

        if ( bitmap == null )
        {
            placement = new Placement();
            placement.setZOrder( reader.readInt() );
            placement.setX( reader.readInt() );
            placement.setWidth( reader.readInt() );
            placement.setY( reader.readInt() );
            placement.setHeight( reader.readInt() );

            // The 20 header bytes just read are not part of the data
            count = width - 20;
            height = this.height - 20;
        }
        else
        {
            placement = bitmap;
            bitmapData = bitmap.getFragment();
        }

        // Taken after any header, so the check below measures only the data section; for example
        // width 100 with no placement gives count 80, so the data reader must advance exactly 80
        // bytes.
        long startPosition = reader.getStream().getPosition();
        // The height value, read from the stream or taken from the supplied placement, chooses the
        // data format: 0 and 1 are handled and any other value throws.
        switch ( placement.getHeight() )
        {
            case 0:
                PixelBlockReader pixelBlock = new PixelBlockReader(placement, (ByteSegment)bitmapData, count, height);
                bitmapData = pixelBlock.read( reader );
                break;
            case 1:
                BitmapDataReader dataBlock = new BitmapDataReader((ByteBufferHolder) bitmapData, count, height);
                bitmapData = dataBlock.read( reader );
                break;

            default:
                throw new InternalException(
                    StringHelper.concat(new String[] { "Unknown bitmap data type: ", EnumHelper.getName(BitmapDataType.class, placement.getHeight()) }));
        }

        // Fires on any mismatch, whether fewer or more bytes were consumed.
        if ( startPosition + count != reader.getStream().getPosition() )
        {
            throw new InternalException( "Readed more bytes than the object size." );
        }

        placement.setFragment(bitmapData);

        return placement;
    }
}
