/*
 * Maps a line cap style code onto the context's line join value. Codes 1–5 shift down by one, a
 * negative code passes through, and every other code becomes 0.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics;

import com.belvovio.editor.internal.c.a.pd.internal.elements.LineCapStyle;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * The LineCapSetter class.
 */
public class LineCapSetter extends GraphicsCommand {
    /**
     * Initializes a new instance of the LineCapSetter type.
     *
     * @param lineCapStyle The line cap style.
     */
    public LineCapSetter(LineCapStyle lineCapStyle) {
        super(lineCapStyle);
    }

    @Override
    protected void apply() {
        LineCapStyle lineCapStyle = TypeHelper.as(this.getCommand(), LineCapStyle.class);
        int cap;
        switch (lineCapStyle.getType()) {
            case 1:
                cap = 0;
                break;

            case 2:
                cap = 1;
                break;

            case 3:
                cap = 2;
                break;

            case 4:
                cap = 3;
                break;

            case 5:
                cap = 4;
                break;

            // Negative codes are kept as they are, while zero and codes above 5 fall back to 0;
            // for example, -2 stays -2 and 7 becomes 0.
            default:
                if (lineCapStyle.getType() < 0) {
                    cap = lineCapStyle.getType();
                } else {
                    cap = 0;
                }
                break;
        }

        // A value is always set here, because every branch of the switch assigns cap.
        this.getContext().setLineJoin(cap);
    }
}
