package com.belvovio.editor.internal.c.a.s.internal.graphics2;

import com.belvovio.editor.internal.c.a.pd.internal.gdiplus2.HatchStyle;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * A hatch brush with two colors and a style, serialized as three 4-byte fields.
 */
public final class HatchBrush2 extends Brush2 {
    private ArgbColor2 backColor;
    private ArgbColor2 foreColor;
    private long hatchStyle;

    /**
     * Gets the background color of the hatch brush.
     * @return The background color of the hatch brush.
     */
    public final ArgbColor2 getBackColor() {
        return backColor;
    }

    /**
     * Sets the background color of the hatch brush.
     * @param value The background color of the hatch brush.
     */
    public final void setBackColor(ArgbColor2 value) {
        backColor = value;
    }

    /**
     * Gets the foreground color of the hatch brush.
     * @return The foreground color of the hatch brush.
     */
    public final ArgbColor2 getForeColor() {
        return foreColor;
    }

    /**
     * Sets the foreground color of the hatch brush.
     * @param value The foreground color of the hatch brush.
     */
    public final void setForeColor(ArgbColor2 value) {
        foreColor = value;
    }

    public final long getHatchStyle() {
        return hatchStyle;
    }

    public final void setHatchStyle(long value) {
        hatchStyle = value;
    }

    public String toString() {
        return StringHelper.format("BackColor: {0}, ForeColor: {1}, HatchStyle: {2}", new Object[]{backColor, foreColor, EnumFormatter.format(HatchStyle.class, hatchStyle)});
    }

    /**
     * Colors may be null on either side. ObjectHelper.areEqual compares them, and a null color
     * hashes as 0.
     */
    private boolean equalsFields(HatchBrush2 other) {
        return ObjectHelper.areEqual(backColor, other.backColor) &&
                ObjectHelper.areEqual(foreColor, other.foreColor) &&
                hatchStyle == other.hatchStyle;
    }

    public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj)) {
            return false;
        }

        if (ObjectHelper.areSame(this, obj)) {
            return true;
        }

        // The class is final, so the instance check accepts only HatchBrush2 itself and matches
        // the exact-type checks used by the other records.
        return TypeHelper.isInstance2(obj, HatchBrush2.class) && equalsFields((HatchBrush2) obj);
    }

    public int hashCode() {
        int result = backColor != null ? backColor.hashCode() : 0;
        result = result * 397 ^ (foreColor != null ? foreColor.hashCode() : 0);
        // Only the low 32 bits of the hatch style reach the hash, while equality compares the full
        // long.
        result = result * 397 ^ (int) hatchStyle;
        return result;
    }

    @Override
    public int size()
    {
        // The size is a fixed 12 bytes, counted even when a color is null.
        return 3 * Integer.BYTES; // BackColor, ForeColor, HatchStyle
    }
}
