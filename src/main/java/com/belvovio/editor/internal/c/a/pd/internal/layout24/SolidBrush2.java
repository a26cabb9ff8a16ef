/*
 * Represents a brush that fills with one color, registering FillType.SOLID with Brush2 and holding
 * a Color2 that is never null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout24;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;

/**
 * A fill of one color.
 */
public class SolidBrush2 extends Brush2 {
    private Color2 color;

    public SolidBrush2(Color2 color) {
        super(FillType.SOLID);

        // Goes through setColor so the constructor rejects null too.
        setColor(color);
    }

    public Color2 getColor() {
        return color;
    }

    public void setColor(Color2 value) {
        if (value == null)
            throw new ArgumentNullException2("value");

        color = value;
    }
}
