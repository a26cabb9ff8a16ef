package com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging;

import com.belvovio.editor.internal.c.a.c.Color;

/// 
/// Defines a map for converting colors.
/// 
public final class ColorMap
{

    /**
     * The fields are never reassigned. Setters write into the held instance through CloneTo and
     * getters return Clone(); a null argument to a setter throws NullPointerException.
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
        value.CloneTo(newColor);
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
        value.CloneTo(oldColor);
    }

}
