/*
 * Declares the drawing operations a renderer backend provides. These cover glyph runs, polygons,
 * plain and rounded rectangles, and gradient rectangles that can be drawn, filled or used as a
 * clip. It also declares an endClip call, text runs, and an isSupported query.
 */
package com.belvovio.editor.internal.c.a.pd.internal.hpgl;

import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.Font2;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public interface ShapeRenderer2 {

    public void drawGlyphs(char[] chars, int[] charindex, int[] x, boolean y);

    public void drawPolygon(float[] points, boolean filled);

    public void drawRect(Rectangle2D.Float rect, boolean stroke);

    public void fillRect(Rectangle2D.Float rect, boolean keepClip);

    public void drawGradientRect(Rectangle2D.Float rect, Point2D.Float gradientStart, Point2D.Float gradientEnd, boolean clip);

    public void clipGradientRect(Rectangle2D.Float rect, Point2D.Float gradientStart, Point2D.Float gradientEnd, boolean keepClip);

    public void fillGradientRect(Rectangle2D.Float rect, Point2D.Float gradientStart, Point2D.Float gradientEnd, boolean round);

    public void endClip();

    public void drawRoundRect(Rectangle2D.Float rect, float arcWidth, float arcHeight, boolean stroke);

    public boolean isSupported();

    public void drawTextRun(Font2 font);
}
