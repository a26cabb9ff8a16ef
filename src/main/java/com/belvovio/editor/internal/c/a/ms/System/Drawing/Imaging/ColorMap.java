package com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging;

import com.belvovio.editor.internal.c.a.c.Color;

/// 
/// Defines a map for converting colors.
/// 
public final class ColorMap
{

    /**
     * Setters store a Clone() of the value and getters return Clone(), so callers never share the
     * held instances; a null argument to a setter throws NullPointerException.
     */
    private Color newColor=new Color();
    private Color oldColor=new Color();

    /// 
    /// Gets or sets the new <see cref="Color"/> object of this <see cref="ColorMap"/> object.
    /// 
    public Color getNewColor()
    {
        return newColor.Clone();
    }
    /// 
    /// Gets or sets the new <see cref="Color"/> object of this <see cref="ColorMap"/> object.
    /// 
    public void setNewColor(Color value)
    {
        newColor = value.Clone();
    }

    /// 
    /// Gets or sets the old <see cref="Color"/> object of this <see cref="ColorMap"/> object.
    /// 
    public Color getOldColor()
    {
        return oldColor.Clone();
    }
    /// 
    /// Gets or sets the old <see cref="Color"/> object of this <see cref="ColorMap"/> object.
    /// 
    public void setOldColor(Color value)
    {
        oldColor = value.Clone();
    }

}
