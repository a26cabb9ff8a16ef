/*
 * Holds two Color2 values by copy: the setters copy the argument into owned instances and the
 * getters return fresh copies, so callers never hold the stored colors.
 */
package com.belvovio.editor.internal.imaging3;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

public final class ColorPair
{
    private Color2 first = new Color2();
    private Color2 second = new Color2();

    public Color2 getFirst()
    {
        return first.copy();
    }
    public void setFirst(Color2 value)
    {
        value.copyTo(this.first);
    }
    public Color2 getSecond()
    {
        return second.copy();
    }
    public void setSecond(Color2 value)
    {
        value.copyTo(this.second);
    }
}
