/*
 * Maps the cap and join codes of a line style record onto two text settings on the context. Cap
 * codes go to setTextLeading, and join codes 1–3 go to setTextHorizontalScale.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics;

import com.belvovio.editor.internal.c.a.pd.internal.elements.LineCapJoinStyle;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * The LineCapJoinSetter class.
 */
public class LineCapJoinSetter extends GraphicsCommand {

    /**
     * Initializes a new instance of the LineCapJoinSetter type.
     *
     * @param lineCapJoinStyle The line cap join style.
     */
    public LineCapJoinSetter(LineCapJoinStyle lineCapJoinStyle) {
        super(lineCapJoinStyle);
    }

    /**
     * Applies this operation.
     */
    @Override
    protected void apply() {
        LineCapJoinStyle lineCapJoinStyle = TypeHelper.as(this.getCommand(), LineCapJoinStyle.class);
        // Cap code 1 gives 0, 2 gives 20, 3 gives 2, 4 gives 1 and 5 gives 3; any other code
        // leaves the leading unchanged.
        switch (lineCapJoinStyle.getCapStyle()) {
            case 1:
                this.getContext().setTextLeading(0);
                break;

            case 2:
                this.getContext().setTextLeading(20);
                break;

            case 3:
                this.getContext().setTextLeading(2);
                break;

            case 4:
                this.getContext().setTextLeading(1);
                break;

            case 5:
                this.getContext().setTextLeading(3);
                break;
        }

        // Each of join codes 1, 2 and 3 sets a scale of 0; other codes make no call.
        switch (lineCapJoinStyle.getJoinStyle()) {
            case 1:
                this.getContext().setTextHorizontalScale(0);
                break;

            case 2:
                this.getContext().setTextHorizontalScale(0);
                break;

            case 3:
                this.getContext().setTextHorizontalScale(0);
                break;
        }
    }
}
