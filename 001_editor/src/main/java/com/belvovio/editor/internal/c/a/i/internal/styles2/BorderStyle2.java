/*
 * Exposes border properties of an element's style through the inherited StyleHolder lookups, with
 * each getter reading one PropertyId. The length comes back as a LengthValue, width and height are
 * reduced to floats from the same formatted lookup, and the float and clear sides are read as
 * enum-like kinds through getTypedValue.
 */
package com.belvovio.editor.internal.c.a.i.internal.styles2;

import com.belvovio.editor.internal.c.a.i.internal.css4.ElementNode;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.i.internal.css4.StyleHolder;
import com.belvovio.editor.internal.c.a.i.internal.values.LengthValue;
import com.belvovio.editor.internal.constants.internal.kinds.ClearSide;
import com.belvovio.editor.internal.constants.internal.kinds.FloatSide;

/**
 * Represents a border style.
 *
 */
public class BorderStyle2 extends StyleHolder
{
    /**
     * Initializes a new instance of the {@link BorderStyle2} class.
     *
     * @param owner
     * 		The owner element.
     */
    public BorderStyle2(ElementNode owner)
    {
        super(owner);
    }


    public LengthValue getLengthValue()
    {
        return this.getFormattedValue(PropertyId.BORDER_LENGTH);
    }

    public FloatSide getFloatSide()
    {
        return getTypedValue(PropertyId.BORDER_FLOAT, FloatSide.class);
    }

    public float getWidth()
    {
        // The formatted width lookup is unwrapped to a primitive float here; getHeight does the
        // same with the height key.
        return this.getFormattedValue(PropertyId.BORDER_WIDTH).floatValue();
    }

    public float getHeight()
    {
        return this.getFormattedValue(PropertyId.BORDER_HEIGHT).floatValue();
    }

    public ClearSide getClearSide()
    {
        // Clear and float sides are read from separate keys, so they can be set on their own.
        return getTypedValue(PropertyId.BORDER_CLEAR, ClearSide.class);
    }




}
