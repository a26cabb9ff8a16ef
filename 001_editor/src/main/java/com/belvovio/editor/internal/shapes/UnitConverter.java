package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.GraphicsUtils;

class UnitConverter {
	/**
	 * 12700 EMU per point, so 914400 per inch.
	 */
	static double emuPerPoint = 12700;
    // Device resolution in dots per inch
    static int getDeviceDpi()
    {
    	return (int)GraphicsUtils.getDefaultScreenResolution();
    }

    // EMU (English Metric Unit) conversions — 914400 EMU per inch
    static int dotsToEmu(double dots, int dpi)
    {
        // Converts dots to points (times 72/dpi), then points to EMU. Adding 0.5 rounds halves up
        // for non-negative values, while negatives truncate toward zero. Example: 96 dots at 96
        // dpi gives 72 pt, which is 914400 EMU.
        return (int)(dots * 72.0 / dpi * 12700.0 + 0.5);
    }

    static int emuToDots(double emu, int dpi)
    {
        return (int)(emu / 12700.0 / 72.0 * dpi + 0.5);
    }

    static double emuToDotsExact(double emu, int dpi)
    {
        return emu / 12700.0 / 72.0 * dpi;
    }


    // Twips (1/1440 inch) to device dots
    static int twipsToPixels(int twips)
    {
        // Not rounded: 1439 twips at 96 dpi gives 1440 / 1440 * 96 = 96.
        return (int)((twips + 1) / 1440.0 * getDeviceDpi());
    }

    // Inches (double) to integer dots
    static int inchesToPixels(double inches)
    {
        return (int)(inches * getDeviceDpi() + 0.5);
    }

    static double pixelsToInches(double dots)
    {
        return dots / getDeviceDpi();
    }

    // Centimeters to device dots (1 inch = 2.54 cm)
    static int cmToPixels(double cm)
    {
        return (int)(cm * getDeviceDpi() / 2.54 + 0.5);
    }

    static double cmToInches(double cm)
    {
        return cm / 2.54;
    }

    static double pixelsToCm(int dots)
    {
        return dots * 2.54 / getDeviceDpi();
    }

    // Points (1/72 inch) to millimeters (1 inch = 25.4 mm)
    static double pointsToMm(double points)
    {
        return points / 72.0 * 25.4;
    }

    // Parse a CSS-style length string (with optional unit suffix) and return the value in pixels.
    // Default unit is pixels.
    static double parseLength(String css)
    {
        // Uses the CellsHelper DPI, not getDeviceDpi().
        return convertLength(css, "px", (int)CellsHelper.getDPI());
    }

    /**
     * Convert a css length measure value to given output measurement unit.
     *
     * @param css CSS length value.
     * @param outputType Output measurement type
     * @param dpi resolution used in the conversion.
     * @return Converted value based on the output unit.
     */
    static double convertLength(String css, String outputType, int dpi)
    {
        // The marker is matched only with a leading space and is cut off along with everything
        // after it.
        int importantIdx = css.indexOf(" !importa");
        if (importantIdx != -1)
            css = css.substring(0, 0 + importantIdx);

        String unit = "px";

        // Exactly the last two characters are taken as the unit, and only when the string is
        // longer than two characters and one of them is not a digit. So "12pt" gives pt, while
        // "pt" and "12" keep px.
        if (css.length() > 2)
        {
            char last = css.charAt(css.length() - 1);
            char secondLast = css.charAt(css.length() - 2);
            if (secondLast < '0' || secondLast > '9' || last < '0' || last > '9')
            {
                unit = css.substring(css.length() - 2);
                css = css.substring(0, 0 + (css.length() - 2));
            }
        }

        double value = CellRangeFormatter.parseNumber(css);

        // Convert to points
        if ("px".equals(unit)) value = value * 72 / dpi;
        else if ("pt".equals(unit)) { /* already points */ }
        else if ("in".equals(unit)) value = value * 72;
        else if ("mm".equals(unit)) value = value / 10.0 / 2.54 * 72;
        else if ("cm".equals(unit)) value = value / 2.54 * 72;

        // Convert from points to target unit
        if ("px".equals(outputType)) value = value * dpi / 72;
        else if ("in".equals(outputType)) value = value / 72;
        else if ("mm".equals(outputType)) value = value / 72 * 2.54 * 10;
        else if ("cm".equals(outputType)) value = value / 72 * 2.54;

        return value;
    }

    // Hundredths of millimeters to points
    static double milsToPoints(int mils)
    {
        // 2540 gives 2.54 cm, which is 72 pt. pointsToMils maps 72 pt back to 2540 but truncates
        // instead of rounding.
        return mils * 0.001 / 2.54 * 72.0;
    }

    static int pointsToMils(double points)
    {
        return (int)(points / 72.0 * 2.54 * 1000);
    }

    // EMU (English Metric Unit) to points
    static double emuToPoints(int emu)
    {
        return emu / emuPerPoint;
    }

    static double emuToCssPixels(double emu)
    {
        // CSS pixels are fixed at 96 per inch whatever the device dpi, so 9525 EMU is 1 px.
        return emu / emuPerPoint * 96.0 / 72.0;
    }

    static int pointsToEmu(double points)
    {
        return (int)(points * emuPerPoint + 0.5);
    }

    static int pixelsToEmu(double pixels)
    {
        // Pixels are read at CellsHelper DPI, then converted to points, then rounded to EMU.
        return (int)(pixels / CellsHelper.getDPI() * 72.0 * emuPerPoint + 0.5);
    }

    // Points to device dots at the given DPI
    static int dotsToPoints(double dots, double dpi)
    {
        return (int)(dots * dpi / 72.0 + 0.5);
    }

    // Points to inches
    static double pointsToInches(double value)
    {
        return value / 72.0;
    }

    static double inchesToPoints(double value)
    {
    	return value * 72.0;
    }

    // Dots at the given DPI to points
    static double ratioToPoints(double dpi, double originalDpi)
    {
        // Returns a scale in points, for example 144 and 96 give 108.
        return dpi / originalDpi * 72.0;
    }

    static double fractionFromUnits(int value)
    {
        return (double) value / CellsConstants.minuteMillis;
    }

    static int fractionToUnits(double value)
    {
        // Truncates, so fractionFromUnits reverses this only up to the dropped remainder.
        return (int)(value * CellsConstants.minuteMillis);
    }

    static int fractionToPercent(double value)
    {
        return (int)(value * 100 + 0.5);
    }

    static double percentToFraction(int value)
    {
        return value / 100.0;
    }

    /**
     * The to* methods round half up for non-negative input, and the from* methods divide back
     * without rounding.
     */
    static int toHundredThousandths(double value)
    {
        return (int)(value * 100000 + 0.5);
    }

    static int toFourThousandths(double value)
    {
        return (int)(value * 4000 + 0.5);
    }

    static double fromFourThousandths(double value)
    {
        return value / 4000;
    }

    static double fromHundredThousandths(double value)
    {
        return value / 100000;
    }

    static int toThousandths(double value)
    {
        return (int)(value * 1000 + 0.5);
    }

    static double fromThousandths(double value)
    {
        return value / 1000;
    }
}
