/*
 * Base for cursors that open every segment of every set with the default placement: a move to the
 * offset current point, then recording the direction and the box, so subclasses supply only close.
 */
package com.belvovio.editor.internal.common.graphics.rendering.internal.stroke;

import com.belvovio.editor.internal.common.graphics.rendering.internal.bezier.Brush2;
import com.belvovio.editor.internal.common.graphics.rendering.internal.bezier.ScanLineSet;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.render.margin.MarginBox;

public abstract class BasicCursor extends ImageCursor
{

    public BasicCursor(Brush2 brush)
    {
        super(brush);
    }

    @Override
    protected void place(ScanLineSet set, PointF2 dir, MarginBox box)
    {
        this.placeDefault(set, dir, box);
    }

}
