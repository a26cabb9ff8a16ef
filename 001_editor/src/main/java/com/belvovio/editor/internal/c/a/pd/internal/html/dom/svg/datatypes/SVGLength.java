package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes;

import com.belvovio.editor.internal.c.a.pd.internal.exceptions2.DOMExceptionFactory;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.IBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;

/**
 * An SVG length: a value in its unit. getValue gives user units (CSS pixels, 96 per inch) for
 * numbers and absolute units; percentages and font-relative units (em, ex) need a reference the
 * length does not know, so for them it gives the value in the specified unit, which the caller
 * resolves.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "SVGLength")
public class SVGLength extends SVGUnitValue {
    public static final int SVG_LENGTHTYPE_UNKNOWN = 0;
    public static final int SVG_LENGTHTYPE_NUMBER = 1;
    public static final int SVG_LENGTHTYPE_PERCENTAGE = 2;
    public static final int SVG_LENGTHTYPE_EMS = 3;
    public static final int SVG_LENGTHTYPE_EXS = 4;
    public static final int SVG_LENGTHTYPE_PX = 5;
    public static final int SVG_LENGTHTYPE_CM = 6;
    public static final int SVG_LENGTHTYPE_MM = 7;
    public static final int SVG_LENGTHTYPE_IN = 8;
    public static final int SVG_LENGTHTYPE_PT = 9;
    public static final int SVG_LENGTHTYPE_PC = 10;

    private static final String[] SUFFIXES = {"", "", "%", "em", "ex", "px", "cm", "mm", "in", "pt", "pc"};

    public SVGLength(IBrowsingContext context, float valueInSpecifiedUnits, int unitType) {
        super(context, valueInSpecifiedUnits, unitType);
    }

    /**
     * Reads a length as SVG writes it ("12", "1.5cm", "50%"); null or empty text gives null.
     *
     * @throws NumberFormatException if the text is not a length.
     */
    public static SVGLength parse(IBrowsingContext context, String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        String t = text.trim();
        for (int unit = SUFFIXES.length - 1; unit >= SVG_LENGTHTYPE_PERCENTAGE; unit--) {
            if (t.endsWith(SUFFIXES[unit])) {
                return new SVGLength(context, Float.parseFloat(t.substring(0, t.length() - SUFFIXES[unit].length())), unit);
            }
        }
        return new SVGLength(context, Float.parseFloat(t), SVG_LENGTHTYPE_NUMBER);
    }

    /**
     * Keeps the length and expresses it in the other unit; only between numbers and absolute
     * units, as the others need a reference.
     */
    @DOMNameAttribute(name = "convertToSpecifiedUnits")
    @Override
    public void convertToSpecifiedUnits(int unitType) {
        checkWritable();
        checkUnit(unitType);
        if (isRelative(getUnitType()) || isRelative(unitType)) {
            if (getUnitType() != unitType) {
                throw DOMExceptionFactory.createNotSupportedError();
            }
            return;
        }
        super.convertToSpecifiedUnits(unitType);
    }

    @Override
    public Object deepClone() {
        return new SVGLength(getContext(), getValueInSpecifiedUnits(), getUnitType());
    }

    private static boolean isRelative(int unitType) {
        return unitType == SVG_LENGTHTYPE_PERCENTAGE || unitType == SVG_LENGTHTYPE_EMS || unitType == SVG_LENGTHTYPE_EXS;
    }

    @Override
    double baseUnitsPer(int unitType) {
        switch (unitType) {
            case SVG_LENGTHTYPE_CM:
                return 96.0 / 2.54;
            case SVG_LENGTHTYPE_MM:
                return 96.0 / 25.4;
            case SVG_LENGTHTYPE_IN:
                return 96.0;
            case SVG_LENGTHTYPE_PT:
                return 96.0 / 72.0;
            case SVG_LENGTHTYPE_PC:
                return 16.0;
            default:
                return 1.0;
        }
    }

    @Override
    void checkUnit(int unitType) {
        if (unitType < SVG_LENGTHTYPE_NUMBER || unitType > SVG_LENGTHTYPE_PC) {
            throw DOMExceptionFactory.createNotSupportedError();
        }
    }

    @Override
    String suffix(int unitType) {
        return SUFFIXES[unitType];
    }
}
