package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

import java.awt.Paint;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

/**
 * Solid-color brush. Once modifiable is false, setColor and checked changes throw
 * ArgumentException.
 */
public final class SolidBrush2 extends Brush2 {
    private final Color2 color;
    boolean modifiable;

    @Override
    protected Paint getPaint() {
        return color.toAwtColor();
    }

    /**
     * The argument's value is copied into a Color2 owned by this brush. New brushes always start
     * modifiable; callers lock them afterwards.
     */
    public SolidBrush2(Color2 color) {
        this.modifiable = true;
        this.color = new Color2();
        color.copyTo(this.color);
    }


    public Color2 getColor() {
        return color;
    }

    /**
     * Overwrites the owned Color2 in place instead of replacing the reference, so anyone holding
     * getColor()'s result sees the change.
     */
    public void setColor(Color2 value) {
        if (this.modifiable) {
            value.copyTo(color);
        } else {
            throw new ArgumentException("This SolidBrush object can't be modified.");
        }
    }

    @Override
    public Object deepClone() {
        if (isFixed()) {
            throw new ArgumentException("Parameter is invalid.");
        }

        Color2 clone = color.copy();
        // The clone's name becomes its ARGB value formatted as hexadecimal.
        clone.setName(StringUtils.format("{0:x}", new Object[]{clone.getArgb()}));
        return new SolidBrush2(clone);
    }

    public SolidBrush2 copy() {
        if (isFixed()) {
            throw new ArgumentException("Parameter is invalid.");
        }

        return new SolidBrush2(color.copy());
    }

    @Override
    protected void markChanged(boolean checkModifiable) {
        if (!this.modifiable && checkModifiable) {
            throw new ArgumentException("This SolidBrush object can't be modified.");
        }
        this.notifyChanged();
    }
}
