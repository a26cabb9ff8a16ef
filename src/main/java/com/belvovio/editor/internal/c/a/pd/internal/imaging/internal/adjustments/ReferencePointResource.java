/*
 * Holds a reference point as two doubles and serializes them as a fixed 16-byte block, with X at
 * byte 0 and Y at byte 8. The byte-array constructor reads the same layout, so the bytes
 * writeContent writes after the header can be read back. The default constructor places the point
 * at (0, 0).
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.imaging.internal.jpeg.ImageException2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

public class ReferencePointResource extends ResourceBlock
{
    public final static int RESOURCE_KEY = 0x66787270;
    private double pointX;
    private double pointY;

    public ReferencePointResource ( double x , double y )
    {
        pointX = x;
        pointY = y;
    }

    public ReferencePointResource ( )
    {
        this ( 0 , 0 ) ;
    }

    public ReferencePointResource ( byte[ ] rawData )
    {
        // Only exactly 16 bytes are accepted, matching the two doubles and the fixed value
        // returned by getLength.
        if ( rawData . length != 16 )
        {
            throw new ImageException2 ( "Invalid Fxrp Resource value" ) ;
        }

        pointX = ByteConverter2 . readDouble ( rawData , 0 ) ;
        pointY = ByteConverter2 . readDouble ( rawData , 8 ) ;
    }

    public final double getPointX ( )
    {
        return pointX;
    }

    public final void setPointX ( double value )
    {
        pointX = value;
    }

    public final double getPointY ( )
    {
        return pointY;
    }

    public final void setPointY ( double value )
    {
        pointY = value;
    }

    @Override
    public int getSignature ( )
	 {
		  return 943868237;
	 }

    @Override
    public int getId ( )
	 {
		  return RESOURCE_KEY;
	 }

    @Override
    public int getLength ( )
	 {
		  return 16;
	 }

    @Override
    public int getVersion8 ( )
	 {
		  return 5;
	 }

    @Override
    public void writeContent ( StreamContainer2 stream , int index )
    {
        // The inherited block header is written before the two coordinates.
        write ( stream ) ;

        byte[ ] xBytes = ByteConverter2 . toDoubleBytes ( pointX ) ;
        byte[ ] yBytes = ByteConverter2 . toDoubleBytes ( pointY ) ;

        stream . write ( xBytes ) ;
        stream . write ( yBytes ) ;
    }
}
