/*
 * Mutable set of rendering flags for a text run, each with a getter and setter. The defaults are:
 * whitespace preservation off, fit-to-width off, wrapping on, horizontal layout, and clipping
 * paths kept intact. The default character spacing is taken from InternalHelper when each instance
 * is created.
 */
package com.belvovio.editor.internal.c.a.pd.internal.textlayout3;

import com.belvovio.editor.internal.c.a.pd.InternalHelper;
import com.belvovio.editor.internal.c.a.pd.TextEditOptions;

public class TextRenderState
{
    private boolean preserveWhitespace = false;

    public boolean getPreserveWhitespace()
    {
        return this.preserveWhitespace;
    }

    public void setPreserveWhitespace(boolean value)
    {
        this.preserveWhitespace = value;
    }

    private boolean fitToWidth = false;

    public boolean getFitToWidth()
    {
        return this.fitToWidth;
    }

    public void setFitToWidth(boolean value)
    {
        this.fitToWidth = value;
    }

    private boolean wrapText = true;

    public boolean getWrapText()
    {
        return this.wrapText;
    }

    public void setWrapText(boolean value)
    {
        this.wrapText = value;
    }

    private boolean vertical = false;

    public boolean getVertical()
    {
        return this.vertical;
    }

    public void setVertical(boolean value)
    {
        this.vertical = value;
    }

    /**
     * Read once per instance in the field initializer; setDefaultCharSpacing overrides it only for
     * this object.
     */
    private int defaultCharSpacing = InternalHelper.getDefaultCharSpacing();

    public int getDefaultCharSpacing()
    {
        return this.defaultCharSpacing;
    }

    public void setDefaultCharSpacing(int value)
    {
        this.defaultCharSpacing = value;
    }

    /**
     * The setter stores the value as given, without any check.
     */
    private TextEditOptions.ClippingPathsProcessingMode clippingPathsMode
            = TextEditOptions.ClippingPathsProcessingMode.KeepIntact;

    public TextEditOptions.ClippingPathsProcessingMode getClippingPathsMode()
    {
        return this.clippingPathsMode;
    }

    public void setClippingPathsMode(TextEditOptions.ClippingPathsProcessingMode value)
    {
        clippingPathsMode = value;
    }

}
