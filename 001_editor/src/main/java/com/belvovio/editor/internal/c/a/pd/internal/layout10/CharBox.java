/*
 * Represents one laid-out character of text with its position, height, index and visibility flag.
 * Its width is not stored but read on each call from the current font metrics of the renderer it
 * belongs to.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout10;

import com.belvovio.editor.internal.c.a.pd.internal.textrendering.TextNodeRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class CharBox {
    public boolean visible;
    public TextNodeRenderer page;
    public char character;
    public int index;
    public float x;
    public float y;
    public float height;

    /**
     * Only the page, the character and visible=true are set here; index, x, y and height stay at
     * zero until layout code assigns them.
     */
    public CharBox(TextNodeRenderer page, char character) {
        this.page = page;
        this.visible = true;
        this.character = character;
    }

    public float getWidth() {
        return this.page.getFont().getMetrics().getCharWidth(this.character);
    }

    @Override
    public String toString() {
        return StringUtil.format("{0} x:{1} y:{2} index:{3}",
                new Object[]{this.character, this.x, this.y, this.index});
    }
}
