package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssIntegerValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.DomException;

/**
 * A number with its unit type, as the parsers make it. The unit codes are the CSS primitive
 * types: 1 number, 2 percentage, 3 em, 4 ex, 5 px, 6 cm, 7 mm, 8 in, 9 pt, 10 pc, 11 deg, 12 rad,
 * 13 grad, 19 rem, 20 ch, 28 dpi, 29 dpcm, 30 dppx. getValue converts between the absolute
 * lengths (px, cm, mm, in, pt, pc) at 96 px per inch, and between the resolutions; any other
 * unit is read only in its own unit.
 */
public abstract class CssDimension extends CssIntegerValue
{
    protected CssDimension(float value, short unit)
    {
        super(unit, value);
    }

    public short getUnit()
    {
        return getPrimitiveType();
    }

    public short getUnitType()
    {
        return getPrimitiveType();
    }

    /**
     * The value in the given unit; DomException 15 when this unit cannot be converted to it.
     */
    public float getValue(short unitType)
    {
        short unit = getPrimitiveType();
        float value = super.getFloatValue(unit);
        if (unitType == unit)
        {
            return value;
        }
        float from = pointsPerUnit(unit);
        float to = pointsPerUnit(unitType);
        if (from == 0 || to == 0)
        {
            from = dotsPerInchPerUnit(unit);
            to = dotsPerInchPerUnit(unitType);
        }
        if (from == 0 || to == 0)
        {
            throw new DomException(15);
        }
        return value * from / to;
    }

    /**
     * The unit as written after the number ("" for a plain number).
     */
    public String getUnitString()
    {
        switch (getPrimitiveType())
        {
            case 2:
                return "%";
            case 3:
                return "em";
            case 4:
                return "ex";
            case 5:
                return "px";
            case 6:
                return "cm";
            case 7:
                return "mm";
            case 8:
                return "in";
            case 9:
                return "pt";
            case 10:
                return "pc";
            case 11:
                return "deg";
            case 12:
                return "rad";
            case 13:
                return "grad";
            case 19:
                return "rem";
            case 20:
                return "ch";
            case 28:
                return "dpi";
            case 29:
                return "dpcm";
            case 30:
                return "dppx";
            default:
                return "";
        }
    }

    @Override
    public float getFloatValue(short unitType)
    {
        return getValue(unitType);
    }

    // Points in one unit of an absolute length, 0 for the other units.
    private static float pointsPerUnit(short unitType)
    {
        switch (unitType)
        {
            case 5:
                return 0.75f;
            case 6:
                return 72f / 2.54f;
            case 7:
                return 72f / 25.4f;
            case 8:
                return 72f;
            case 9:
                return 1f;
            case 10:
                return 12f;
            default:
                return 0;
        }
    }

    // Dots per inch in one unit of a resolution (28 dpi, 29 dpcm, 30 dppx), 0 for the other units.
    private static float dotsPerInchPerUnit(short unitType)
    {
        switch (unitType)
        {
            case 28:
                return 1f;
            case 29:
                return 2.54f;
            case 30:
                return 96f;
            default:
                return 0;
        }
    }
}
