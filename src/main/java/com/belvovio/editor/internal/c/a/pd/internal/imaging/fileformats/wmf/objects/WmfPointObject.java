package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.wmf.objects;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;

/**
 * Base of the WMF records that carry one point (an origin, an extent or a position). The point is
 * a value: it is copied on the way in and out.
 */
public abstract class WmfPointObject
    extends WmfObject {
    private Point point = new Point();

    public Point getPoint() {
        return this.point.Clone();
    }

    public void setPoint(Point value) {
        this.point = value.Clone();
    }
}
