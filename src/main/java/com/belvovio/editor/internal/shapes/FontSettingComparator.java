package com.belvovio.editor.internal.shapes;

import java.util.Comparator;

/**
 * Orders font settings by their start index, so font runs can be built from left to right.
 */
class FontSettingComparator implements Comparator
{
    @Override
    public int compare(Object o1, Object o2) {
        FontSetting x = (FontSetting)o1;
        FontSetting y = (FontSetting)o2;
        if (x.getStartIndex() < y.getStartIndex()) {
            return -1;
        } else if (x.getStartIndex() > y.getStartIndex()) {
            return 1;
        }
        return 0;
    }
}
