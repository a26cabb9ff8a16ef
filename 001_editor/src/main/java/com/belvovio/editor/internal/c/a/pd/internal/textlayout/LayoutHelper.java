package com.belvovio.editor.internal.c.a.pd.internal.textlayout;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.format.StyleConverter;
import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.Page2;
import com.belvovio.editor.internal.foundation.rendering.PathObject;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.Pen2;

/**
 * The layout helper class.
 *
 */
public class LayoutHelper
{
    /**
     * The fill style
     */
    public static final Color2 FILL_STYLE = Color2.fill().build();

    /**
     * The stroke style
     */
    public static final Color2 STROKE_STYLE = Color2.stroke().build();

    /**
     * The text style
     */
    public static final Color2 TEXT_STYLE = Color2.text().build();

    /**
     * The line style
     */
    public static final Color2 LINE_STYLE = Color2.line().build();

    /**
     * The marker style
     */
    public static final Color2 MARKER_STYLE = Color2.marker().build();

    /**
     * The highlight style
     */
    public static final Color2 HIGHLIGHT_STYLE = Color2.highlight().build();

    /**
     * Adds a rectangle marker to the page.
     *
     * @param page The built page.
     * @param bounds The bounds.
     * @param style The style.
     */
    public static void addMarker(Page2 page, Rectangle2 bounds, Color2 style)
    {
        // The marker is a stroked rectangle path over the given bounds.
        PathObject path = PathObject.create(bounds.copy());
        path.setPen(new Pen2(StyleConverter.convert(style.build())));
        // The path becomes a child of the page, so it is drawn as part of the page.
        page.addChild((ApsNode) path);
    }
}
