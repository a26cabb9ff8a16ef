package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.internal.culture.CultureProvider;
import com.belvovio.editor.internal.markup.elements.ShapeSize;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;

class InkStyleMapper {

    /**
     * Reads the brush properties from the markup element.
     *
     * @param ink    The ink shape.
     * @param brush  The brush properties to fill.
     * @param trance The markup element; nothing is read when it is null.
     */
    public static void applyInkProperties(Ink ink, UnitValue brush, ShapeSize trance) {
        // A null element leaves the brush unchanged.
        if (trance == null) {
            return;
        }
        brush.setName(trance.getSize());
        // Numbers are parsed with the invariant culture, so decimal separators do not depend on
        // the machine locale.
        brush.setX(DoubleUtils.parseWithProvider(trance.getHeight(), CultureProvider.getInvariantCulture()));
        brush.setY(DoubleUtils.parseWithProvider(trance.getWidth(), CultureProvider.getInvariantCulture()));
        brush.setValue(trance.getUnits());
    }


    /**
     * Writes the brush properties to the markup element.
     *
     * @param brush  The brush properties.
     * @param trance The markup element to fill.
     */
    public static void readInkProperties(UnitValue brush, ShapeSize trance) {
        trance.parseLong(brush.getName());
        // The invariant culture is used here too, so written numbers read back the same way as in
        // applyInkProperties.
        trance.setHeight(DoubleUtils.toStringWithProvider(brush.getX(), CultureProvider.getInvariantCulture()));
        trance.setWidth(DoubleUtils.toStringWithProvider(brush.getY(), CultureProvider.getInvariantCulture()));
        trance.setUnits(brush.getValue());
    }
}
