/*
 * Load option carrying one unchecked int, count, which starts at 0.
 */
package com.belvovio.editor.internal.textstyle;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;

public class IntSetting extends ImageLoadOptions {
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int value) {
        count = value;
    }
}
