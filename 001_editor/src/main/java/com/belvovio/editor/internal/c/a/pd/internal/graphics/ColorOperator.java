package com.belvovio.editor.internal.c.a.pd.internal.graphics;

import com.belvovio.editor.internal.c.a.pd.internal.elements.ColorRecord;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Represents a color.
 */
public class ColorOperator extends GraphicsCommand {

    /**
     * Initializes a new instance of the ColorOperator class.
     *
     * @param color The color.
     */
    public ColorOperator(ColorRecord color) {
        super(color);
    }

    /**
     * Applies this command.
     */
    @Override
    protected void apply() {
        ColorRecord color = TypeHelper.cast(getCommand(), ColorRecord.class);
        // RGB colors set the fill color directly; indexed colors become a palette color only when
        // the context reports capability 2, otherwise only the index is stored.
        if (color.isRgb()) {
            // Set color in RGB color space;
            getContext().getGraphicsState().setFillColor(color.getRgb().toSystemColor());
        } else {
            // Set color in indexed color space;
            if (getContext().hasCapability(2)) {
                // The default palette defines only indices 0 to 15.
                getContext().getGraphicsState().setFillColor(ColorPalette2.getPaletteColor(color.getIndex()));
            } else {
                getContext().getGraphicsState().setFillColorIndex(color.getIndex());
            }
        }
    }
}
