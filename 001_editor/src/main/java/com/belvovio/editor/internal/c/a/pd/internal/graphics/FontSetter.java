/*
 * Sets the text colour from a font record. An indexed record supplies its colour directly;
 * otherwise the record's colour index is either resolved through the palette or stored as is.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics;

import com.belvovio.editor.internal.c.a.pd.internal.elements.FontRecord;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * The FontSetter class.
 */
public class FontSetter extends GraphicsCommand {
    /**
     * Initializes a new instance of the FontSetter type.
     *
     * @param fontRecord The font record.
     */
    public FontSetter(FontRecord fontRecord) {
        super(fontRecord);
    }

    /**
     * Applies this operation.
     */
    @Override
    protected void apply() {
        FontRecord fontRecord = TypeHelper.as(this.getCommand(), FontRecord.class);
        if (fontRecord.isIndexed()) {
            this.getContext().getTextState().setColor(fontRecord.getColor().toColor());
        } else {
            boolean useExtendedColorMode = false;
            int colorMode;
            int[] colorRepr = new int[]{0};
            // The one-element array receives the context's value for key 2; only a successful
            // lookup that yields 1 switches to palette colours, and any other result keeps the raw
            // colour index.
            if (this.getContext().tryGetIndexedValue(2, colorRepr)) {
                colorMode = colorRepr[0];
                if (colorMode == 1) {
                    useExtendedColorMode = true;
                }
            }

            if (useExtendedColorMode) {
                this.getContext().getTextState().setColor(ColorPalette2.getPaletteColor(fontRecord.getColorIndex()));
            } else {
                this.getContext().getTextState().setColorIndex(fontRecord.getColorIndex());
            }
        }
    }
}
