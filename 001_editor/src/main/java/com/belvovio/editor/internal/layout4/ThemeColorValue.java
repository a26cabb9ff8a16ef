/*
 * A color that names a theme slot by index; it becomes a concrete color only when resolved against
 * a theme style provider, and its modifiers travel with it in copy and toColorRef.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

class ThemeColorValue extends ColorValue {
    private int themeIndex;

    @Override
    protected final com.belvovio.editor.internal.support.internal.ColorValue2 convert(ThemeStyleProvider yun) {
        // With no provider there is no theme to read, so the result is the empty color.
        if (yun == null) {
            return com.belvovio.editor.internal.support.internal.ColorValue2.EMPTY;
        }
        return yun.getThemeColor(this.themeIndex).transform(yun, null);
    }

    @Override
    public final ColorValue copy() {
        ThemeColorValue ThemeColorValue = new ThemeColorValue();
        ThemeColorValue.themeIndex = this.themeIndex;
        copyModifiersTo(ThemeColorValue);
        return ThemeColorValue;
    }

    @Override
    public boolean equals(Object obj) {
        // Equal only when the base comparison holds and both theme indexes match.
        if (!super.equals(obj)) {
            return false;
        }
        ThemeColorValue tc = (ThemeColorValue) obj;
        return MapUtil.areEqual(tc.themeIndex, Integer.valueOf(this.themeIndex));
    }

    @Override
    public int hashCode() {
        // Mixes the index into the base hash, so values equal by equals hash alike.
        return super.hashCode() ^ this.themeIndex;
    }

    final ColorValue2 toColorRef(ThemeStyleProvider yun) {
        // Resolves the slot to a support color, wraps it as this package's ColorValue2, then
        // copies this value's modifiers onto it.
        com.belvovio.editor.internal.support.internal.ColorValue2 src = convert(yun);
        ColorValue2 dst = ColorValue2.fromArgbColor(src);
        copyModifiersTo(dst);
        return dst;
    }

    @Override
    public final int getTypeCode() {
        return 5;
    }

    final int getThemeIndex() {
        return themeIndex;
    }

    final void setThemeIndex(int themeIndex) {
        this.themeIndex = themeIndex;
    }
}
