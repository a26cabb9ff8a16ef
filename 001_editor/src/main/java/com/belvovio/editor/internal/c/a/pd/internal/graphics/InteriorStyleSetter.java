/*
 * Maps an interior style code onto the context's opacity setting. Codes 1, 2, 5 and 6 give 29, 1,
 * 4 and 5.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics;

import com.belvovio.editor.internal.c.a.pd.internal.elements.InteriorStyle;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * The InteriorStyleSetter class.
 */
public class InteriorStyleSetter extends GraphicsCommand {
    /**
     * Initializes a new instance of the InteriorStyleSetter type.
     *
     * @param interiorStyle The interior style.
     */
    public InteriorStyleSetter(InteriorStyle interiorStyle) {
        super(interiorStyle);
    }

    /**
     * Applies this operation.
     */
    @Override
    protected void apply() {
        InteriorStyle interiorStyle = TypeHelper.as(this.getCommand(), InteriorStyle.class);
        // Codes 3 and 4, like any code not listed, fall through the switch without a call, so the
        // previous opacity stays.
        switch (interiorStyle.getStyle()) {
            case 1:
                this.getContext().setOpacity(29);
                break;

            case 2:
                this.getContext().setOpacity(1);
                break;

            case 5:
                this.getContext().setOpacity(4);
                break;

            case 6:
                this.getContext().setOpacity(5);
                break;
        }
    }

}
