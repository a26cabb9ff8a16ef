package com.belvovio.editor.internal.c.a.pd.internal.imaging.brushes;

import com.belvovio.editor.internal.c.a.i.Brush;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

/**
 * Brush of one color. The no-argument constructor keeps the default Color.
 */
@SerializableAttribute()
public final class SolidBrush extends Brush {
    private Color color = new Color();

    public SolidBrush() {
    }

    public SolidBrush(Color color) {
        this.color = color.copy();
    }

    public Color getColor() {
        return this.color;
    }

    /**
     * value must not be null, because it is dereferenced.
     */
    public void setColor(Color value) {
        this.color = value.copy();
    }


}
