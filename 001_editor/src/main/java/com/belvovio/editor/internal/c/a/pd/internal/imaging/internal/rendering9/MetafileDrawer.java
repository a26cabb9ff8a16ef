package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering9;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics.MetafileGraphics;

/**
 * What a WMF record renderer draws on: the graphics of the page being played, and, in the bounds
 * pass, the points and rectangles that make up the page's bounds.
 */
public interface MetafileDrawer {
    boolean isCullingEnabled();

    void setCullingEnabled(boolean value);

    boolean isCullingActive();

    void setCullingActive(boolean value);

    MetafileGraphics getGraphics();

    void setGraphics(MetafileGraphics graphics);

    void drawPage();

    void addPoint(Point2 point);

    void addRectangle(Rectangle2 rect);
}
