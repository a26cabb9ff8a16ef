/*
 * Keeps the settings of one fill color and tells registered listeners after each change. The
 * settings are a type flag, an underlying ColorFormat, a scheme color, and optional luminance,
 * tint and shade. Every setter stores its value and then calls notifyChanged, which runs
 * changeHandler. That handler is created together with the notifier registry and calls each
 * registered Action in turn. buildColor rebuilds the ColorFormat transform from tint and shade on
 * each call.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import java.util.Iterator;

class FillColorHolder
{
    private ColorFormat colorFormat;
    FillColorHolder(IPictureFrame picture)
    {
        colorFormat = new ColorFormat((ParentProvider)picture);
        // Field initializers, including the notifier block that assigns changeHandler, have
        // already run, so this call can reach notifyChanged. With no listeners registered yet, it
        // does nothing.
        setColorType((byte)-1);
    }

    public final boolean isNone()
    {
        return getColorType() == -1;
    }
    private byte colorType = (byte)-1;

    public final byte getColorType()
    {
        return colorType;
    }

    public final void setColorType(byte value)
    {
        colorType = value;
        notifyChanged();
    }
    
    public final Color2 buildColor()
    {
        // Clearing first keeps tint or shade entries from earlier calls from piling up. NaN means
        // unset, so only values that are set get added.
        colorFormat.getColorTransform().clear();

        if (!SingleUtils.isNaN(tint))
        {
            colorFormat.getColorTransform().add(16, tint);
        }
        if (!SingleUtils.isNaN(shade))
        {
            colorFormat.getColorTransform().add(15, shade);
        }

        return colorFormat.getColorValue();
    }

    public final void setColor(Color2 value)
    {
        colorFormat.setColorValue(value.copy());
        notifyChanged();
    }

    private Action changeHandler;

    final com.belvovio.editor.internal.c.a.s.internal.conversion.DelegateRegistry<Action> notifier = new com.belvovio.editor.internal.c.a.s.internal.conversion.DelegateRegistry<Action>()
    {
        {
            // the handler calls every registered listener in turn
            changeHandler = new Action()
            {
                @Override
                public void execute()
                {					
                    for (Iterator iterator = items.iterator(); iterator.hasNext();)
                    {
                        Action handler = (Action)iterator.next();
                        handler.execute();
                    }
                }
            };
        }
    };

    final String getHexColor()
    {
        // Only type 1 yields a hex string. The ARGB value is formatted as eight hex digits, and
        // the part from index 2 on, past the alpha pair, is put behind '#'. Any other type,
        // including -1, gives "none".
        return getColorType() == 1 ? StringHelper.concat(new String[]{"#", StringHelper.substring(StringHelper.format("{0:x8}", buildColor().toArgb()), 2, 6)}) : "none";
    }

    public final int getSchemeColor()
    {
        return colorFormat.getSchemeColor();
    }

    public final void setSchemeColor(int value)
    {
        colorFormat.setSchemeColor(value);
        notifyChanged();
    }

    private float luminance = Float.NaN;

    public final float getLuminance()
    {
        return luminance;
    }

    public final void setLuminance(float value)
    {
        luminance = value;
        notifyChanged();
    }

    private float tint = Float.NaN;

    public final float getTint()
    {
        return tint;
    }

    public final void setTint(float value)
    {
        tint = value;
        notifyChanged();
    }

    private float shade = Float.NaN;

    public final float getShade()
    {
        return shade;
    }

    public final void setShade(float value)
    {
        shade = value;
        notifyChanged();
    }

    final void notifyChanged()
    {
        // The handler is skipped while no listener is registered.
        if (changeHandler != null && !notifier.isEmpty())
        {
            changeHandler.execute();
        }
    }
}
