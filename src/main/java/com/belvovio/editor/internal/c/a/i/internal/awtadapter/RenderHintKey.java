/*
 * A rendering hint key that carries a name and accepts values by key number: key 1 takes a Map,
 * ColorMap2 or RenderHintValue, key 3 takes a Boolean, and any other number accepts nothing.
 */
package com.belvovio.editor.internal.c.a.i.internal.awtadapter;

import com.belvovio.editor.internal.core.drawing.imaging.internal.util.ColorMap2;
import com.belvovio.editor.internal.core.drawing.imaging.internal.util.RenderHintValue;

import java.awt.RenderingHints;
import java.util.Map;

public final class RenderHintKey extends RenderingHints.Key
{
	private String name;

    public RenderHintKey(int keyNum, String name)
    {
        super(keyNum);
        this.name = name;
    }

    @Override
    public boolean isCompatibleValue(Object obj)
    {
        // RenderingHints.put rejects any value for which this returns false.
        if ((intKey() == 1) && ((obj instanceof Map<?, ?>) || (obj instanceof ColorMap2)))
        {
            return true;
        }
        else if ((intKey() == 1) && (obj instanceof RenderHintValue))
        {
            return true;
        }
        else if ((intKey() == 3) && (obj instanceof Boolean))
        {
            return true;
        }

        return false;
    }

	public String getName()
	{
		return name;
	}
}
