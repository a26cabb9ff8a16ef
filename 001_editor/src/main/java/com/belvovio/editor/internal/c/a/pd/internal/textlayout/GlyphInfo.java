/*
 * Holds one glyph's index, a ClipRegion kept in the field named font, and its bounds, which the
 * constructor fills by calling copyTo on the given rectangle; the package-private getters return
 * these fields, bounds as the held object itself.
 */
package com.belvovio.editor.internal.c.a.pd.internal.textlayout;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.ClipRegion;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

public class GlyphInfo {
    private int index;
    private ClipRegion font;
    private Rectangle bounds = new Rectangle();

    public GlyphInfo(int index, ClipRegion font, Rectangle bounds)
    {
        this.index = index;
        this.font = font;
        bounds.copyTo(this.bounds);
    }

    int getIndex()
    {
        return index;
    }

    ClipRegion getFont()
    {
        return font;
    }

    Rectangle getBounds()
    {
        return bounds;
    }
}
