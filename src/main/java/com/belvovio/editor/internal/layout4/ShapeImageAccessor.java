/*
 * Exposes a shape's image name and image bytes, stored as shape attributes, through the
 * ImageSource interface; every accessor goes straight to the ShapeAttributeStore given at
 * construction, with nothing cached here.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ArrayUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;

final class ShapeImageAccessor implements ImageSource
{
    ShapeImageAccessor(ShapeAttributeStore shapeBase)
    {
        shape = shapeBase;
    }
    private ShapeAttributeStore shape;

    // 4104 is the shape attribute holding the source full name, 4102 the one holding the image bytes.
    @Override
    public final String getSourceFullName()
    {
        return (String)shape.fetchShapeAttr(4104);
    }

    @Override
    public final void setSourceFullName(String value)
    {
        MapUtil.checkNotNull(value, "value");
        shape.setShapeAttr(4104, value);
    }

    @Override
    public final byte[] getImageBytes()
    {
        return MapUtil.copyBytes((byte[])shape.fetchShapeAttr(4102));
    }

    @Override
    public final void setImageBytes(byte[] value)
    {
        // Null or empty input removes the attribute rather than storing an empty array.
        if (value == null || value.length == 0)
        {
            shape.removeShapeAttr(4102);
        }
        else
        {
            shape.setShapeAttr(4102, value);
        }
    }

    @Override
    public final boolean isImageAvailable()
    {
        // Checks the stored bytes directly rather than going through getImageBytes.
        return ArrayUtil.isNonEmpty((byte[])shape.fetchShapeAttr(4102));
    }


}
