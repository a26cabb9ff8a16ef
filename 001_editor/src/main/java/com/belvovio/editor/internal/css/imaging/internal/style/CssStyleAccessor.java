/*
 * Exposes five typed views of a style. Each getter reads the raw value for one PropertyId through
 * the inherited getPropertyValue and passes it to the matching type's create method. Nothing is
 * cached in this class, so every call reads the current value again.
 */
package com.belvovio.editor.internal.css.imaging.internal.style;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties.FlaggedQuadSlots;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties.PaddingValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties.PairSlotHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties.QuadItemSet;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties.QuadSlotPair;

public class CssStyleAccessor extends CssStyleBase {

    public CssStyleAccessor(TagSchema schema) {
        super(schema);
    }

    /**
     * All five getters follow this pattern; only the PropertyId and the target type differ.
     */
    public FlaggedQuadSlots getBorder() {
        return FlaggedQuadSlots.create(getPropertyValue(PropertyId.BORDER));
    }

    public QuadItemSet getMargin() {
        return QuadItemSet.create(getPropertyValue(PropertyId.MARGIN));
    }

    public PaddingValue getPadding() {
        return PaddingValue.create(getPropertyValue(PropertyId.PADDING));
    }

    public PairSlotHolder getTextStyle() {
        return PairSlotHolder.create(getPropertyValue(PropertyId.TEXT_STYLE));
    }

    public QuadSlotPair getFontStyle() {
        return QuadSlotPair.create(getPropertyValue(PropertyId.FONT_STYLE));
    }
}
