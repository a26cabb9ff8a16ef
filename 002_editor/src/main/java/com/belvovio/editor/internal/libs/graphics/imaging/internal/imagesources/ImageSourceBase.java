/*
 * Shared base for the pixel sources. It keeps the pixel reader, the inverted flag and the data
 * sources converted into an array of one element type T, which each subclass reads in its own
 * readPixels.
 */
package com.belvovio.editor.internal.libs.graphics.imaging.internal.imagesources;

import com.belvovio.editor.internal.libs.graphics.imaging.internal.helpers.ArrayHelper;
import com.belvovio.editor.internal.libs.graphics.imaging.internal.helpers.Converter;
import com.belvovio.editor.internal.libs.graphics.imaging.internal.imagedecoding.EpsPixelReader;
import com.belvovio.editor.internal.libs.graphics.imaging.internal.objects.ReferenceObject;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public abstract class ImageSourceBase<T extends ReferenceObject> implements PixelSource

{
    private final EpsPixelReader decoder;
    private final T[] items;
    private final boolean inverted;

    public ImageSourceBase(Class<T> type, boolean inverted, Object[] dataSources, EpsPixelReader decoder)
    {
        this.inverted = inverted;
        // Each entry passes through TypeHelper.tryCast with the subclass's type, and
        // ArrayHelper.convertAll is given that type for the result array, so subclasses iterate a
        // typed T[].
        items = (T[]) ArrayHelper.convertAll(type, dataSources, new Converter<Object, T>()
        {
            public T convertItem(Object object)
            {
                return (T) TypeHelper.tryCast(object, type);
            }

            @Override
            public Object convert(Object object)
            {
                return convertItem(object);
            }
        });
        this.decoder = decoder;
    }

    @Override
    public final EpsPixelReader getDecoder()
    {
        return decoder;
    }

    protected final boolean isInverted()
    {
        return inverted;
    }

    protected final T[] getItems()
    {
        return items;
    }
}
