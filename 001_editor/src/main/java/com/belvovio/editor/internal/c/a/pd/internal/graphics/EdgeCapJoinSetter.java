/*
 * Maps the numeric cap and join codes of an edge style record onto the context. Cap codes go to
 * setLineCap, and join codes 1–3 go to setMiterLimit. A code outside the listed cases leaves the
 * matching context value unchanged.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics;

import com.belvovio.editor.internal.c.a.pd.internal.elements.EdgeCapJoinStyle;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * The EdgeCapJoinSetter class.
 */
public class EdgeCapJoinSetter extends GraphicsCommand {

    /**
     * Initializes a new instance of the EdgeCapJoinSetter type.
     *
     * @param edgeCapJoinStyle The edge cap join style.
     */
    public EdgeCapJoinSetter(EdgeCapJoinStyle edgeCapJoinStyle) {
        super(edgeCapJoinStyle);
    }

    /**
     * Applies this operation.
     */
    @Override
    protected void apply() {
        EdgeCapJoinStyle edgeCapJoinStyle = TypeHelper.as(this.getCommand(), EdgeCapJoinStyle.class);
        switch (edgeCapJoinStyle.getCapStyle()) {
            // Cap codes 1 and 2 both give 0; code 3 gives 2, 4 gives 1 and 5 gives 3.
            case 1:
                this.getContext().setLineCap(0);
                break;

            case 2:
                this.getContext().setLineCap(0);
                break;

            case 3:
                this.getContext().setLineCap(2);
                break;

            case 4:
                this.getContext().setLineCap(1);
                break;

            case 5:
                this.getContext().setLineCap(3);
                break;
        }

        // Join codes 1, 2 and 3 all set a miter limit of 0; any other code leaves the limit as it
        // was.
        switch (edgeCapJoinStyle.getJoinStyle()) {
            case 1:
                this.getContext().setMiterLimit(0);
                break;

            case 2:
                this.getContext().setMiterLimit(0);
                break;

            case 3:
                this.getContext().setMiterLimit(0);
                break;
        }
    }
}
