/*
 * Keeps one mutable color for a color format owner. When the ARGB value changes, it copies the new
 * value into that color and asks the owner to update its real object, if the owner is a PVIObject.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.imaging.util.MiscUtils;

class ColorFormatHolder extends MetricsBase
{
    private Color2 color = new Color2();
    private IColorFormat colorFormat;

    public ColorFormatHolder(IColorFormat owner)
    {
        colorFormat = owner;
    }

    public final Color2 getColor()
    {
        return color;
    }

    public final void setColor(Color2 value)
    {
        // An identical ARGB skips both the copy and the notification; value must be non-null
        // because its ARGB is read.
        if ((!MiscUtils.equalsObject(color.getArgb(), value.getArgb())))
        {
            // Copies into the held instance instead of replacing it, so a reference obtained from
            // getColor stays current.
            value.copyTo(color);
            notifyColorChanged();
        }
    }

    private void notifyColorChanged()
    {
        if ((TypeHelper.isInstance2(colorFormat, PVIObject.class)))
        {
            ((PVIObject)colorFormat).updateRealObject();
        }
    }
}
