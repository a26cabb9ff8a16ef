/*
 * Models an angle as a value plus a unit code, and supplies the unit-specific parts the base class
 * asks for: degrees per unit, the text suffix, the accepted unit codes and a copy. Unspecified and
 * deg both count as plain degrees.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes;

import com.belvovio.editor.internal.c.a.pd.internal.exceptions2.DOMExceptionFactory;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.IBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;

/**
 * An SVG angle: a value in its unit (unspecified, which means degrees, deg, rad or grad) and the
 * same angle in degrees.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "SVGAngle")
public class SVGAngle extends SVGUnitValue {
    /**
     * Code 0 is declared for scripts, but checkUnit rejects it.
     */
    @DOMNameAttribute(name = "SVG_ANGLETYPE_UNKNOWN")
    public static final int SVG_ANGLETYPE_UNKNOWN = 0;
    @DOMNameAttribute(name = "SVG_ANGLETYPE_UNSPECIFIED")
    public static final int SVG_ANGLETYPE_UNSPECIFIED = 1;
    @DOMNameAttribute(name = "SVG_ANGLETYPE_DEG")
    public static final int SVG_ANGLETYPE_DEG = 2;
    @DOMNameAttribute(name = "SVG_ANGLETYPE_RAD")
    public static final int SVG_ANGLETYPE_RAD = 3;
    @DOMNameAttribute(name = "SVG_ANGLETYPE_GRAD")
    public static final int SVG_ANGLETYPE_GRAD = 4;

    public SVGAngle(IBrowsingContext context, float valueInSpecifiedUnits, int unitType) {
        super(context, valueInSpecifiedUnits, unitType);
    }

    @Override
    public Object deepClone() {
        return new SVGAngle(getContext(), getValueInSpecifiedUnits(), getUnitType());
    }

    /**
     * Gives the degrees in one unit of the type: 1 rad is 180/π ≈ 57.296°, and 1 grad is 0.9°, so
     * 100 grad is 90°. Unspecified, deg and any other code count as 1.
     */
    @Override
    double baseUnitsPer(int unitType) {
        switch (unitType) {
            case SVG_ANGLETYPE_RAD:
                return 180.0 / Math.PI;
            case SVG_ANGLETYPE_GRAD:
                return 0.9;
            default:
                return 1.0;
        }
    }

    @Override
    String suffix(int unitType) {
        switch (unitType) {
            case SVG_ANGLETYPE_DEG:
                return "deg";
            case SVG_ANGLETYPE_RAD:
                return "rad";
            case SVG_ANGLETYPE_GRAD:
                return "grad";
            default:
                return "";
        }
    }

    /**
     * Accepts only codes 1 to 4 and throws NotSupportedError for unknown (0) or any other number.
     */
    @Override
    void checkUnit(int unitType) {
        if (unitType < SVG_ANGLETYPE_UNSPECIFIED || unitType > SVG_ANGLETYPE_GRAD) {
            throw DOMExceptionFactory.createNotSupportedError();
        }
    }
}
