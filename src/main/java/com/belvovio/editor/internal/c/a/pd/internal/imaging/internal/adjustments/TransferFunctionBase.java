/*
 * Base for transfer functions built from per-channel lookup tables. getBytes concatenates the
 * subclass's header data and curve data. getChannelMask sets one bit for each table that
 * isModified reports as changed. createIdentityTables gives each channel its own 256-entry table
 * that maps every byte to itself.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments;

public abstract class TransferFunctionBase
{
    private int count;

    public TransferFunctionBase ( int count )
    {
        this . count = count;
    }

    public final int getCount ( )
    {
        return count;
    }

    public abstract int getCurveDataSize ( ) ;

    public abstract int getPayloadSize ( ) ;

    public static byte[ ][ ] createIdentityTables ( int count )
    {
        byte[ ][ ] curves = new byte[ count ] [ ] ;
        byte [ ] data = new byte [ 256 ] ;
        for ( int i = 0 ; i < data . length ; i ++ )
        {
            data [ i ] = ( byte ) i;
        }
        for ( int i = 0 ; i < count ; i ++ )
        {
            // Each channel gets its own clone, so editing one table leaves the others unchanged.
            curves [ i ] = data . clone (  ) ;
        }
        return curves;
    }

    public static boolean isBitSet ( int value, int index )
    {
        // Tests bit number index of value; for index 2 the mask is 4, so value 6 gives true and
        // value 3 gives false.
        return ( value & ( ( byte ) ( 1 << index ) & 0xff ) ) == ( ( byte ) ( 1 << index ) & 0xff );
    }

    public abstract byte[ ] getHeaderData ( ) ;

    public abstract byte[ ] getCurveData ( ) ;

    public abstract byte[ ][ ] getCurves ( ) ;

    public final byte[ ] getBytes ( )
    {
        byte[ ] headerData = getHeaderData (  ) ;
        byte[ ] curveData = getCurveData (  ) ;
        byte[ ] data = new byte [ headerData . length + curveData . length ] ;
        System . arraycopy ( headerData , 0 , data , 0 , headerData . length ) ;
        System . arraycopy ( curveData , 0 , data , headerData . length , curveData . length ) ;
        return data;
    }

    public final int getChannelMask ( )
    {
        int mask = 0;
        int countTables = getTableCount (  ) ;
        for ( int i = 0 ; i < countTables ; i ++ )
        {
            if ( isModified ( i ) )
            {
                // Bit i marks table i as modified; if tables 0 and 2 have changed, the mask is 5.
                mask |= ( byte ) ( 1 << i ) & 0xff;
            }
        }
        return mask;
    }

    public abstract void load ( byte[ ] data ) ;

    protected abstract boolean isModified ( int index ) ;

    protected abstract int getTableCount ( ) ;
}
