package com.belvovio.editor.internal.c.a.pd.internal.mediafeature;

import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Length;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.UnitType;
import com.belvovio.editor.internal.c.a.pd.internal.media.MediaFeatureExpression;

/**
 * Base for media features that hold one length, such as "(min-width: 600px)". Subclasses read it
 * through getValue() and compare it in pixels with the device's window or screen size.
 */
abstract class LengthFeatureExpression extends MediaFeatureExpression {

    private Length value;

    protected final Length getValue() {
        return this.value;
    }

    /**
     * The value must be a CSS primitive value with a length unit; it is taken at 96 px to the inch.
     * Relative units go by the initial font size, as media queries have no element: 1em is 16px
     * and 1ex half of that.
     */
    protected LengthFeatureExpression(String name, CSSValue value) {
        super(name, value);
        CSSPrimitiveValue primitive = (CSSPrimitiveValue) value;
        int unit = primitive.getPrimitiveType();
        this.value = new Length(primitive.getFloatValue(unit) * pixelsPerUnit(unit), UnitType.PX);
    }

    private static double pixelsPerUnit(int unit) {
        switch (unit) {
            case CSSPrimitiveValue.CSS_IN:
                return 96.0;
            case CSSPrimitiveValue.CSS_CM:
                return 96.0 / 2.54;
            case CSSPrimitiveValue.CSS_MM:
                return 96.0 / 25.4;
            case CSSPrimitiveValue.CSS_PT:
                return 96.0 / 72.0;
            case CSSPrimitiveValue.CSS_PC:
                return 16.0;
            case CSSPrimitiveValue.CSS_EMS:
                return 16.0;
            case CSSPrimitiveValue.CSS_EXS:
                return 8.0;
            default:
                return 1.0;
        }
    }
}
