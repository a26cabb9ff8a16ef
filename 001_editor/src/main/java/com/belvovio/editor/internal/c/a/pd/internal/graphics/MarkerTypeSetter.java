/*
 * Maps a marker type code onto the context's text render mode. Codes 1–5 become 0–4, a negative
 * code is passed through, and zero or a code above 5 becomes 0.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics;

import com.belvovio.editor.internal.c.a.pd.internal.elements.MarkerTypeStyle;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * The MarkerTypeSetter class.
 */
public class MarkerTypeSetter extends GraphicsCommand {
    /**
     * Initializes a new instance of the MarkerTypeSetter type.
     *
     * @param markerTypeStyle The marker type style.
     */
    public MarkerTypeSetter(MarkerTypeStyle markerTypeStyle) {
        super(markerTypeStyle);
    }

    @Override
    protected void apply() {
        MarkerTypeStyle markerTypeStyle = TypeHelper.as(this.getCommand(), MarkerTypeStyle.class);
        int type;
        switch (markerTypeStyle.getType()) {
            case 1:
                type = 0;
                break;

            case 2:
                type = 1;
                break;

            case 3:
                type = 2;
                break;

            case 4:
                type = 3;
                break;

            case 5:
                type = 4;
                break;
            // For example, -3 is passed on as -3, while 0 and 9 both give 0.
            default:
                if (markerTypeStyle.getType() < 0) {
                    type = markerTypeStyle.getType();
                } else {
                    type = 0;
                }
                break;
        }
        // Every path through the switch assigns type, so this call always runs with a defined
        // value.
        this.getContext().setTextRenderMode(type);
    }
}
