/*
 * Page options that add a horizontal and vertical offset and start with a white background. The
 * copy constructor and memberwiseClone carry the offsets over along with the inherited page
 * settings.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tiff3;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

public class BackgroundPageSettings extends PageOptions {
    private float offsetX;
    private float offsetY;

    public BackgroundPageSettings() {
        // Runs after the implicit super(), so the Color2 that the setter passes to CloneTo is the
        // one PageOptions created.
        setBackgroundColor(Color2.getWhite());
    }

    protected BackgroundPageSettings(BackgroundPageSettings tmp) {
        super(tmp);
        offsetX = tmp.offsetX;
        offsetY = tmp.offsetY;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public void setOffsetX(float value) {
        offsetX = value;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(float value) {
        offsetY = value;
    }

    @Override
    protected Object memberwiseClone() {
        return new BackgroundPageSettings(this);
    }
}
