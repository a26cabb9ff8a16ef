/*
 * Maps an edge join style code onto the context's dash style. Codes 1–4 give 3, 0, 2 and 1 in
 * turn, and any other code changes nothing.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics;

import com.belvovio.editor.internal.c.a.pd.internal.elements.EdgeJoinStyle;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * The EdgeJoinSetter class.
 */
public class EdgeJoinSetter extends GraphicsCommand {
    /**
     * Initializes a new instance of the EdgeJoinSetter type.
     *
     * @param edgeJoinStyle The edge join style.
     */
    public EdgeJoinSetter(EdgeJoinStyle edgeJoinStyle) {
        super(edgeJoinStyle);
    }

    /**
     * Applies this operation.
     */
    @Override
    protected void apply() {
        EdgeJoinStyle edgeJoinStyle = TypeHelper.as(this.getCommand(), EdgeJoinStyle.class);
        // Here, for example, type 4 calls setDashStyle(1); type 0 or 5 falls through the switch
        // with no call.
        switch (edgeJoinStyle.getType()) {
            case 1:
                this.getContext().setDashStyle(3);
                break;

            case 2:
                this.getContext().setDashStyle(0);
                break;

            case 3:
                this.getContext().setDashStyle(2);
                break;

            case 4:
                this.getContext().setDashStyle(1);
                break;
        }
    }
}
