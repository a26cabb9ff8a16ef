/*
 * Holds a fixed 16-byte exposure record and exposes its fields as typed accessors that read and
 * write directly in that byte array through ByteConverter2. The layout is a short version at byte
 * 0, followed by three floats for exposure, offset and gamma at bytes 2, 6 and 10, so the
 * accessors never touch bytes 14 and 15. The default constructor allocates the buffer before
 * calling any setter, because every setter writes into getData().
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.imaging.internal.jpeg.ImageException2;

public class ExposureResource extends RawDataBlock2
{
    public final static int RESOURCE_KEY = 0x65787041;

    public ExposureResource ( )
    {
        // The buffer has to exist before the setters below run, since each of them writes into it
        // in place.
        setData ( new byte [ 16 ] ) ;
        setVersion ( ( short ) 1 ) ;
        setExposure ( 0 ) ;
        setOffset ( 0 ) ;
        setGamma ( 1 ) ;
    }

    public ExposureResource ( float exposure , float offset , float gamma )
    {
        this (  ) ;
        setExposure ( exposure ) ;
        setOffset ( offset ) ;
        setGamma ( gamma ) ;
    }

    public ExposureResource ( byte[ ] rawData )
    {
        // Any other size is rejected; a shorter array would make the gamma read at offset 10 run
        // past the end.
        if ( rawData . length != 16 )
        {
            throw new ImageException2 ( "Invalid Expa Resource data" ) ;
        }
        setData ( rawData ) ;
    }

    public final short getVersion4 ( )
    {
        return ByteConverter2 . readShort ( getData (  ) , 0 ) ;
    }

    private void setVersion ( short value )
    {
        ByteConverter2 . writeShort ( value , getData (  ) , 0 ) ;
    }

    public final float getExposure ( )
    {
        return ByteConverter2 . readFloat ( getData (  ) , 2 ) ;
    }

    public final void setExposure ( float value )
    {
        ByteConverter2 . writeFloat ( value , getData (  ) , 2 ) ;
    }

    public final float getOffset ( )
    {
        return ByteConverter2 . readFloat ( getData (  ) , 6 ) ;
    }

    public final void setOffset ( float value )
    {
        ByteConverter2 . writeFloat ( value , getData (  ) , 6 ) ;
    }

    public final float getGamma ( )
    {
        return ByteConverter2 . readFloat ( getData (  ) , 10 ) ;
    }

    public final void setGamma ( float value )
    {
        ByteConverter2 . writeFloat ( value , getData (  ) , 10 ) ;
    }

    @Override
    public int getId ( )
    {
        return RESOURCE_KEY;
    }

    @Override
    public int getLength ( )
    {
        int length = 0;
        if ( getData (  ) != null )
        {
            length += getData (  ) . length;
        }
        // The length is the buffer size rounded by Alignment.align, and a null buffer counts as 0
        // before alignment.
        return Alignment . align ( length ) ;
    }

    @Override
    public int getVersion8 ( )
    {
        return 4;
    }
}
