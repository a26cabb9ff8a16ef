/*
 * Stores a layer name source as a four-byte Latin-1 code and maps it to and from the
 * LayerNameSourceType constants through one shared table. An instance is built either from a type,
 * which looks up its code, or from bytes read elsewhere, which must be exactly four long. Either
 * way the bytes are written after the inherited header unchanged.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Exception;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.HashDictionary;
import com.belvovio.editor.internal.imaging.internal.jpeg.ImageException2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

import java.util.Iterator;

public class LayerNameSource extends ResourceBlock
{
    public static final int typeId = (int)1819177842;

    /**
     * Maps each type constant except UNKNOWN to its four-character code; getTypeIndex scans the
     * same table in reverse.
     */
    private static final HashDictionary<String> TYPE_NAMES = new HashDictionary<String>();

    private final byte[] data;

    static
    {
        TYPE_NAMES.add(LayerNameSourceType.RENDER, "rend");
        TYPE_NAMES.add(LayerNameSourceType.CONTENT, "cont");
        TYPE_NAMES.add(LayerNameSourceType.BACKGROUND, "bgnd");
        TYPE_NAMES.add(LayerNameSourceType.LAYER, "layr");
    }

    public LayerNameSource(int type)
    {
        if (type == LayerNameSourceType.UNKNOWN)
        {
            throw new ImageException2("You can not create lnsr with Unknown type value");
        }

        // For any of the four mapped types the code is four Latin-1 characters, so data is four
        // bytes long.
        data = TextEncoding.getEncoding("Latin1").getBytes(TYPE_NAMES.lookup(type));
    }

    public LayerNameSource(byte[] data)
    {
        // A null array fails here with NullPointerException before the length check.
        if (data.length != 4)
        {
            throw new Exception("Invalid lnsr Resource value");
        }

        this.data = data;
    }

    @Override public int getSignature() 
    { 
        return 943868237;
    }

    @Override public int getId()
    { 
        return (int)1819177842;
    }

    public final byte[] getData()
    {
        return data;
    }

    public final int getTypeIndex()
    {
        // Decodes the bytes and compares them with each table value in turn, returning the key of
        // the first match or UNKNOWN when none matches.
        String stringValue = TextEncoding.getEncoding("Latin1").getString(data, 0, data.length);
        Iterator iterator = TYPE_NAMES.iterator();
        try
        {
            while (iterator.hasNext())
            {
                HashDictionary.Entry value = (HashDictionary.Entry) iterator.next();
                if (StringUtils.equals((String) value.getValue(), stringValue))
                {
                    return value.getKey();
                }
            }
        }
        finally
        {
            // The iterator is disposed in finally only when it implements Disposable, covering
            // both the early return and the fall-through.
            if (TypeHelper.isOfType(iterator, Disposable.class))
            {
                ((Disposable)iterator).dispose();
            }
        }

        return LayerNameSourceType.UNKNOWN;
    }

    @Override public int getLength() 
    { 
        int result = 0;

        if (data != null)
        {
            result += data.length;
        }

        return result;
    }

    @Override public int getVersion8() 
    { 
        return 6;
    }

    @Override
    public void writeContent(StreamContainer2 streamContainer, int version)
    {
        write(streamContainer);
        streamContainer.write(data);
    }
}
