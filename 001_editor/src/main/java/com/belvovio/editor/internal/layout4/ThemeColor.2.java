package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.RawColor;

class ThemeColor extends ColorValue {
    private int themeIndex;

    @Override
    protected final RawColor convert(ThemeStyleProvider yun) {
        if (yun == null) {
            return RawColor.EMPTY;
        }
        return yun.getThemeColor(this.themeIndex).transform(yun, null);
    }

    @Override
    public final ColorValue copy() {
        ThemeColor ThemeColor = new ThemeColor();
        ThemeColor.themeIndex = this.themeIndex;
        copyModifiersTo(ThemeColor);
        return ThemeColor;
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        ThemeColor tc = (ThemeColor) obj;
        return MapUtil.areEqual(tc.themeIndex, Integer.valueOf(this.themeIndex));
    }

    @Override
    public int hashCode() {
        return super.hashCode() ^ this.themeIndex;
    }

    final ColorValue2 toColorRef(ThemeStyleProvider yun) {
        RawColor src = convert(yun);
        ColorValue2 dst = ColorValue2.fromColor2(src);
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
