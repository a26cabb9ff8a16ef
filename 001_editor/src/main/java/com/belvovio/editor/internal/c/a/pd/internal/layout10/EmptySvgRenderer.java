/*
 * Renders nothing: its bounds are always the shared empty rectangle and its render method draws
 * nothing.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout10;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.svgrender.RenderContext2;

public class EmptySvgRenderer extends Element2 {
    @Override
    public Rectangle2 getBounds() {
        return Rectangle2.EMPTY;
    }

    @Override
    public void render(RenderContext2 renderContext) {
    }
}
