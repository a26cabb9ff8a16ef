/*
 * Stores layer metadata as a descriptor resource whose only built-in field is layerTime. That
 * field is kept in the items dictionary as a DoubleValue of seconds measured from a fixed
 * DateTimeValue base. Both constructors run initialize, which creates one item per entry of
 * fieldNames and stamps the current time, so getLayerDateTime always finds its item. When the
 * object is built from raw bytes, writeContent writes those bytes unchanged until the layer time
 * is set; after that it writes the fields. getLength adds fixed overhead, the class id size and
 * the item sizes, then aligns the total.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.DoubleValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.StreamStringUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.DictionaryEntry2;

import java.util.Date;
import java.util.Iterator;

public class LayerMetadataResource extends ResourceBlock
{
    public final static int RESOURCE_KEY = 0x63757374;
    private static final int HEADER_SIZE = 16;
    /**
     * Keys of the built-in items. createItems makes one DoubleValue per entry, and writeContent
     * writes items in this order.
     */
    private String[ ] fieldNames = { "layerTime" } ;
    private Dictionary2 < String, KeyedResource > items = new Dictionary2 < String, KeyedResource > ( 1 ) ;
    private String layerName;
    private ClassId classId;
    private byte[ ] rawData;

    public LayerMetadataResource ( )
    {
        initialize (  ) ;
    }

    public LayerMetadataResource ( byte[ ] data )
    {
        initialize (  ) ;
        // Assigned after initialize, because initialize calls setLayerDateTime, which clears
        // rawData.
        rawData = data;
    }

    public final Date getLayerTime ( )
    {
        return DateTimeValue . toDate ( getLayerDateTime (  ) ) ;
    }

    public final DateTimeValue getLayerDateTime ( )
    {
        // Reads the stored seconds and adds them to the fixed base; for example, 86400 seconds
        // gives one day past the base.
        double seconds = ( ( DoubleValue ) ( items . get_Item ( "layerTime" ) ) ) . getValue (  ) ;
        return new DateTimeValue ( 1970 , 1 , 1 , 0 , 0 , 0 , 1L ) . addSeconds ( seconds ) ;
    }

    public final void setLayerTime ( Date value )
    {
        setLayerDateTime ( DateTimeValue . fromDate ( value ) ) ;
    }

    public final void setLayerDateTime ( DateTimeValue value )
    {
        // Measures seconds from the same base that getLayerDateTime adds to, so setting and then
        // reading a time keeps the value.
        double seconds = DateTimeValue . subtract ( value , new DateTimeValue ( 1970 , 1 , 1 , 0 , 0 , 0 , 1L ) ) . getSeconds (  ) ;
        ( ( DoubleValue ) ( items . get_Item ( "layerTime" ) ) ) . setValue ( seconds ) ;
        // Clearing rawData makes writeContent serialize the fields instead of the original bytes,
        // so the new time is written.
        if ( rawData != null )
        {
            rawData = null;
        }
    }

    @Override
    public int getId ( )
    {
        return RESOURCE_KEY;
    }

    @Override
    public int getSignature ( )
    {
        return 943868237;
    }


    @Override
    public int getLength ( )
    {
        // The fixed part is 8 bytes plus the class id size plus 4. Each non-null item then adds 2
        // bytes more than its own data length.
        int length = 8 + classId . getSize (  ) + 4;
        if ( items != null )
        {
            Iterator iterator = items . iterator (  ) ;
            try
            {
                while ( iterator . hasNext (  ) )
                {
                    DictionaryEntry2 item = ( DictionaryEntry2 ) iterator . next (  ) ;
                    if ( item . getValue (  ) != null )
                    {
                        length += 2 + ( ( KeyedResource ) item . getValue (  ) ) . getDataLength (  ) ;
                    }
                }
            }
            finally
            {
                // The iterator is disposed in finally when it implements Disposable, even if
                // counting throws.
                if ( TypeHelper . isOfType ( iterator , Disposable . class ) )
                {
                    ( ( Disposable ) iterator ) . dispose (  ) ;
                }
            }
        }
        return Alignment . align ( length ) ;
    }

    @Override
    public int getVersion8 ( )
    {
        return 6;
    }


    @Override
    public void writeContent ( StreamContainer2 stream , int index )
    {
        byte[ ] signature = ByteConverter2 . toIntBytes ( 943868237 ) ;
        byte[ ] id = ByteConverter2 . toIntBytes ( RESOURCE_KEY ) ;
        stream . write ( signature ) ;
        stream . write ( id ) ;
        // Writes the header (signature, key and the 64-bit length from getLength) before
        // startPosition is taken, so padding covers only the content.
        stream . write ( ByteConverter2 . toLongBytes ( ( long ) getLength (  ) ) ) ;
        long startPosition = stream . getPosition (  ) ;
        if ( rawData != null )
        {
            stream . write ( rawData ) ;
        }
        else
        {
            stream . write ( ByteConverter2 . toIntBytes ( HEADER_SIZE ) ) ;
            StreamStringUtils . writeUtf16String ( stream , layerName ) ;
            classId . write ( stream ) ;
            stream . write ( ByteConverter2 . toIntBytes ( items . size (  ) ) ) ;

            // Items are written in fieldNames order, looked up by key.
            for ( String s : fieldNames )
            {
                items . get_Item ( s ) . writeTo ( stream ) ;
            }

            Alignment . writePadding ( stream , startPosition ) ;

        }
    }

    public final void setItem ( KeyedResource item )
    {
        // The item is stored under the name of its own key.
        items . set_Item ( item . getKey (  ) . getName (  ) , item ) ;
    }

    public final Object getItem ( String key )
    {
        return items . get_Item ( key ) ;
    }

    public final void setIdentity ( String name , ClassId id )
    {
        layerName = name;
        classId = id;
    }

    private void initialize ( )
    {
        // Defaults are a name made of a single NUL and the class id "metadata".
        layerName = "\0";
        classId = new ClassId ( "metadata" ) ;

        // The items must exist before setLayerDateTime, which looks up the layerTime item.
        createItems (  ) ;
        setLayerDateTime ( DateTimeValue . now (  ) ) ;

    }

    private void createItems ( )
    {
        for ( String key : fieldNames )
        {
            items . addItem ( key , new DoubleValue ( new ClassId ( key ) ) ) ;

        }
    }
}
