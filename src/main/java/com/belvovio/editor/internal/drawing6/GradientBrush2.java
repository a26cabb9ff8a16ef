/*
 * A brush with a start color, an end color and an integer wrap mode; it passes 1 to the base brush
 * constructor.
 */
package com.belvovio.editor.internal.drawing6;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.c.Color;

public class GradientBrush2 extends Brush2 {

    private Color endColor;
    private Color startColor;
    private int wrapMode;

    public GradientBrush2(int wrapMode, Color endColor, Color startColor) {
        super(1);
        // The constructor calls the setters, so a null end or start color throws
        // ArgumentNullException during construction. The wrap mode is stored without any range
        // check.
        setWrapMode(wrapMode);
        setEndColor(endColor);
        setStartColor(startColor);
    }

    public final int getWrapMode() {
        return wrapMode;
    }

    public final void setWrapMode(int value) {
        wrapMode = value;
    }

    public final Color getEndColor() {
        return endColor;
    }

    public final void setEndColor(Color value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }

        endColor = value;
    }

    public final Color getStartColor() {
        return startColor;
    }

    public final void setStartColor(Color value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }

        startColor = value;
    }
}
