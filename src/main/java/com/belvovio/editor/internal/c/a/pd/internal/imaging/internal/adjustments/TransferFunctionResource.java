/*
 * Implements the transfer function with one 256-byte table per channel, starting from identity
 * tables. A table counts as modified when any entry differs from its index, and only modified
 * tables are serialized. getHeaderData writes a version and the channel mask, followed by the
 * modified tables. getCurveData writes a "Crv " key, a format type and a count, then each modified
 * table prefixed by its channel index. Both size methods depend on countModifiedCurves, so their
 * results change whenever a table is edited.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.imaging.internal.jpeg.ImageException2;

public final class TransferFunctionResource extends TransferFunctionBase
{
    private static final short VERSION = 1;
    private static final short FORMAT_TYPE = 3;
    private static final int CURVE_LENGTH = 256;
    private final byte[ ][ ] curves;

    public TransferFunctionResource ( int count )
    {
        super ( count ) ;
        curves = createIdentityTables ( count ) ;
    }

    @Override
    public int getCurveDataSize ( )
    {
        // 6 header bytes plus 256 per modified table; two modified tables give 518.
        return 6 + countModifiedCurves (  ) * CURVE_LENGTH;
    }

    @Override
    public int getPayloadSize ( )
    {
        // 10 bytes for key, format and count, plus 258 per modified table for the 2-byte index and
        // the table; two modified tables give 526.
        return 10 + countModifiedCurves (  ) * ( CURVE_LENGTH + 2 );
    }

    public final void setEntry ( int channelIndex, byte index, byte value )
    {
        // The index byte is read as unsigned, so byte -1 addresses entry 255.
        curves [ channelIndex ] [ index & 0xff ] = value;
    }

    public final byte getEntry ( int channelIndex, byte index )
    {
        return curves [ channelIndex ] [ index & 0xff ];
    }

    public final void resetEntry ( int channelIndex, byte index )
    {
        // Restores the identity value for that entry, which is what isModified compares against.
        curves [ channelIndex ] [ index & 0xff ] = index;
    }

    public final void setCurve ( int channelIndex, byte[ ] curveData )
    {
        if ( curveData . length != CURVE_LENGTH )
        {
            throw new ImageException2 ( "To set Whole Channel value you should use byte array with length = 256" ) ;
        }
        // The passed array is stored as it is, so later changes the caller makes to it change this
        // curve.
        curves [ channelIndex ] = curveData;
    }

    @Override
    public byte[ ] getHeaderData ( )
    {
        int headerSize = 6;
        int totalSize = getCurveDataSize (  ) ;
        byte[ ] data = new byte [ totalSize ] ;
        ByteConverter2 . writeShort ( VERSION , data , 0 ) ;
        ByteConverter2 . writeInt ( getChannelMask (  ) , data , 2 ) ;
        // modified curves are stored one after another behind the header
        int channelDataOffset = headerSize;
        for ( int i = 0 ; i < curves . length ; i ++ )
        {
            if ( isModified ( i ) )
            {
                byte[ ] tab = curves [ i ] ;
                System . arraycopy ( tab , 0 , data , channelDataOffset , tab . length ) ;
                channelDataOffset += CURVE_LENGTH;
            }
        }
        return data;
    }

    @Override
    public byte[ ] getCurveData ( )
    {
        byte[ ] key = TextEncoding . getEncoding ( "Latin1" ) . getBytes ( "Crv " ) ;
        // Tables start at byte 10, after the 4-byte key, the 2-byte format and the 4-byte count.
        int offset = key . length + 2 + 4;
        byte[ ] data = new byte [ getPayloadSize (  ) ] ;
        System . arraycopy ( key , 0 , data , 0 , key . length ) ;
        byte[ ] formatData = ByteConverter2 . toShortBytes ( FORMAT_TYPE ) ;
        System . arraycopy ( formatData , 0 , data , 4 , formatData . length ) ;
        byte[ ] countData = ByteConverter2 . toInt32Bytes ( countModifiedCurves (  ) ) ;
        System . arraycopy ( countData , 0 , data , 6 , countData . length ) ;
        // One scratch buffer is reused for every table. It holds the 2-byte channel index followed
        // by the 256 entries and is then copied into place.
        byte[ ] retrunData = new byte [ CURVE_LENGTH + 2 ] ;
        int tablesCount = getTableCount (  ) ;
        for ( short i = 0 ; i < tablesCount ; i ++ )
        {
            if ( isModified ( i ) )
            {
                byte[ ] tab = curves [ i ] ;
                byte[ ] idBytes = ByteConverter2 . toShortBytes ( i ) ;
                System . arraycopy ( idBytes , 0 , retrunData , 0 , idBytes . length ) ;
                System . arraycopy ( tab , 0 , retrunData , 2 , tab . length ) ;
                System . arraycopy ( retrunData , 0 , data , offset , retrunData . length ) ;
                offset += CURVE_LENGTH + 2;
            }
        }
        return data;
    }

    @Override
    public byte[ ][ ] getCurves ( )
    {
        int fileCount = getCount (  ) ;
        byte[ ][ ] returnArray = new byte [ fileCount ] [ ] ;
        // Only the outer array is copied; the returned tables are the same arrays held here.
        System . arraycopy ( curves , 0 , returnArray , 0 , fileCount ) ;
        return returnArray;
    }

    @Override
    public void load ( byte[ ] data )
    {
        // Reads the mask starting at byte 2, then copies one 256-byte table from offset 6 onward
        // for each set bit, in channel order. Channels whose bit is clear keep their current
        // tables.
        int mask = ByteConverter2 . readUnsignedShort ( data , 2 ) ;
        int offset = 6;
        for ( int i = 0 , n = getCount (  ) ; i < n ; i ++ )
        {
            if ( TransferFunctionBase . isBitSet ( mask , i ) )
            {
                byte[ ] channelData = new byte [ CURVE_LENGTH ] ;
                System . arraycopy ( data , offset , channelData , 0 , channelData . length ) ;
                offset += CURVE_LENGTH;
                curves [ i ] = channelData;
            }
        }
    }

    @Override
    protected boolean isModified ( int index )
    {
        byte[ ] tab = curves [ index ] ;
        for ( int i = 0 ; i < tab . length ; i ++ )
        {
            // Each entry is compared, as unsigned, against its index, so only the identity table
            // counts as unmodified.
            if ( ( tab [ i ] & 0xff ) != i )
            {
                return true;
            }
        }
        return false;
    }

    @Override
    protected int getTableCount ( )
    {
        return curves . length;
    }

    private int countModifiedCurves ( )
    {
        int returnValue = 0;
        int tablesCount = getTableCount (  ) ;
        for ( int i = 0 ; i < tablesCount ; i ++ )
        {
            if ( isModified ( i ) )
            {
                returnValue ++ ;
            }
        }
        return returnValue;
    }
}
