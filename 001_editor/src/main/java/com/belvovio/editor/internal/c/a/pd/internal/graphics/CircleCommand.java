/*
 * Draws a circle from a MoveTo record, using its point as the center and getWeight() as the
 * radius, and appends the styled shape to the current graphics state.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.elements.MoveTo;
import com.belvovio.editor.internal.c.a.pd.internal.helpers2.ShapeBuilder;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.PathObject;

public class CircleCommand extends GraphicsCommand {
    public CircleCommand(MoveTo moveToRecord) {
        super(moveToRecord);
    }

    @Override
    protected void apply() {
        MoveTo moveToRecord = TypeHelper.castAs(getCommand(), MoveTo.class);
        // The bounds are a square of side 2 * weight around the point; for example, point (10, 20)
        // and weight 5 give x 5, y 15, width 10, height 10.
        PathObject obj1 = ShapeBuilder
                .fromShape((new Rectangle((float) (moveToRecord.getPoint().getX() - moveToRecord.getWeight()), (float) (moveToRecord.getPoint().getY() - moveToRecord.getWeight()), (float) (2.0D * moveToRecord.getWeight()), (float) (2.0D * moveToRecord.getWeight()))).toBounds());
        // Styles are applied through attachStyles here, not through applyStyle with the current
        // style.
        getContext().attachStyles(obj1);
        ApsNode obj3 = (ApsNode) obj1;
        getContext().appendNode(obj3);
    }
}
