/*
 * Brush that holds one Color2 and passes code 0 to the Brush2 constructor.
 */
package com.belvovio.editor.internal.drawing6;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

public class SolidBrush2 extends Brush2 {

    private Color2 color;

    public SolidBrush2(Color2 color) {
        super(0);
        setColor(color);
    }

    public final Color2 getColor() {
        return color;
    }

    /**
     * The color is kept by reference, not copied. The null check also runs from the constructor,
     * so getColor never returns null.
     */
    public final void setColor(Color2 value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        color = value;
    }
}
