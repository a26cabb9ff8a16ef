package com.belvovio.editor.internal.c.a.pd.internal.drawing6;

import java.awt.Color;

/**
 * Settings related to the image's colors.
 */
public class ColorSettings
{
    /**
     * Defaults to 0 until set. The background defaults to opaque white.
     */
    private int transparentColor;
    private int backgroundColor = ImageHelper.toArgb(Color.WHITE);
    private int recoveryMode;

    /**
     * Gets the color that is not rendered in the output file.
     */
    public int getTransparentColor()
    {
        return transparentColor;
    }

    /**
     * Sets the color that is not rendered in the output file.
     */
    public void setTransparentColor(int value)
    {
        transparentColor = value;
    }

    /**
     * Gets color for the background of the output image.
     */
    public int getBackgroundColor()
    {
        return backgroundColor;
    }

    /**
     * Sets color for the background of the output image.
     */
    public void setBackgroundColor(int value)
    {
        backgroundColor = value;
    }

    /**
     * Gets how broken image data is handled: 0 fails, 1 keeps what was read before the break,
     * 2 fills the rest with the background color.
     */
    public int getRecoveryMode()
    {
        return recoveryMode;
    }
}
