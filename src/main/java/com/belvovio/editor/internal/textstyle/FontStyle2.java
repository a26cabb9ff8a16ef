/*
 * Load option holding a single Font2, which defaults to Arial at size 16.
 */
package com.belvovio.editor.internal.textstyle;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;

public class FontStyle2 extends ImageLoadOptions {
    /**
     * Built at construction; setFont accepts null, after which getFont returns null.
     */
    private Font2 font = new Font2("Arial", 16.0F, 0);

    /**
     * Gets font.
     *
     * @return Font.
     */
    public final Font2 getFont() {
        return font;
    }

    /**
     * Sets font.
     *
     * @param value Font.
     */
    public final void setFont(Font2 value) {
        font = value;
    }
}
