/*
 * Supplies samples from string data sources. A single string is written with one writeSamples
 * call, while several strings are interleaved byte by byte through writeSample. readVectorPixels
 * is static so that ContextImageSource can pass in the strings it collects.
 */
package com.belvovio.editor.internal.libs.graphics.imaging.internal.imagesources;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.libs.graphics.imaging.internal.helpers.ArrayHelper;
import com.belvovio.editor.internal.libs.graphics.imaging.internal.helpers.FloatMath;
import com.belvovio.editor.internal.libs.graphics.imaging.internal.imagedecoding.EpsPixelReader;
import com.belvovio.editor.internal.libs.graphics.imaging.internal.objects.StringObject;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;

public class VectorImageSource extends ImageSourceBase<StringObject>
{
    public VectorImageSource(boolean inverted, Object[] objects, EpsPixelReader decoder)
    {
        super(StringObject.class, inverted, objects, decoder);
        // An empty sources array throws, because readVectorPixels reads entry 0 of the list.
        if (objects.length == 0)
        {
            throw new NotImplementedException();
        }
    }

    @Override
    public int readPixels(int length)
    {
        return readVectorPixels(ArrayHelper.toList(super.getItems()), super.getDecoder(), length);
    }

    public static int readVectorPixels(IGenericList<StringObject> dataSources, EpsPixelReader pixelData, int length)
    {
        if (dataSources == null)
        {
            throw new ArgumentNullException("dataSources");
        }

        if (pixelData == null || pixelData.getBuffer() == null)
        {
            throw new ArgumentNullException("pixelData");
        }

        if (dataSources.size() == 1)
        {
            StringObject first = dataSources.get_Item(0);
            // Writes at most length bytes of the string: with length 30 and a 20-byte string, 20
            // bytes are passed.
            return pixelData.writeSamples(first.getData().getBytes(), FloatMath.min(length, first.getLength()));
        }

        // One string per component: interleave their bytes sample by sample
        int bits = pixelData.getBitsPerComponent();
        // Takes the smaller of the first string's length and length divided by the component
        // count; length 30 with 3 components and 8-byte strings gives 8.
        int rowsCount = FloatMath.min(dataSources.get_Item(0).getLength(), (length / pixelData.getComponentCount()));
        int bytesAdded = 0;

        for (int line = 0; line < rowsCount; line++)
        {
            // For each index, the byte at that index is taken from each string below
            // getBitsPerComponent, in list order.
            for (int component = 0; component < bits; component++)
            {
                int unsigned = dataSources.get_Item(component).getByte(line);
                bytesAdded += pixelData.writeSample((byte) unsigned);
            }
        }

        // The sum of writeSample counts, which decodeRow adds toward the row's sample total.
        return bytesAdded;
    }
}
