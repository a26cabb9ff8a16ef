/*
 * Static helpers for graphics unit codes 0 to 6 (World, Display, Pixel, Point, Inch, Document,
 * Millimeter, as the case comments name them), for tolerant float comparison and for bitmap
 * smoothing. The screen resolution and the headless state are looked up once and cached in static
 * fields. The unit-to-pixel table is built from the default screen resolution during class
 * initialization, so it reflects the resolution at load time. Unit conversions go through inches:
 * the value is turned into inches, then into the target unit, with pixel-like units using either
 * the cached system vertical DPI or a DPI the caller supplies.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing;

import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Graphics;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Image;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.geom.AffineTransform;

public class GraphicsUtils
{
    /**
     * Pixels per unit, indexed by unit code; at 96 dpi this gives Point 96/72 = 1.333, Inch 96,
     * Document 0.32, Millimeter about 3.78, and 1 for World, Display and Pixel.
     */
    private static final double[] _unitConversion = {1, // GraphicsUnit.World
        1, // GraphicsUnit.Display
        1, // GraphicsUnit.Pixel
        (GraphicsUtils.getDefaultScreenResolution() / 72.0), // GraphicsUnit.Point
        GraphicsUtils.getDefaultScreenResolution(), // GraphicsUnit.Inch
        (GraphicsUtils.getDefaultScreenResolution() / 300.0), // GraphicsUnit.Document
        (GraphicsUtils.getDefaultScreenResolution() / (double)25.4f) // GraphicsUnit.Millimeter
        };

    /**
     * Headless cache: 0 means not yet checked, 1 means a display is present, 2 means headless.
     */
    private static int _isHeadless;

    public static boolean unitPixelOrDisplay(int unit)
    {
        return (unit == 1)/* GraphicsUnit.Display */ || (unit == 2)/* GraphicsUnit.Pixel */
            || (unit == 0);
    }

    public static int compareDpi(float dpi1, float dpi2)
    {
        // Resolutions within 0.03 of each other count as equal.
        return compareFloat(dpi1, dpi2, (float)0.03);
    }

    public static int compareFloat(double left, double right)
    {
        // With the 0.005 tolerance, compareFloat(1.004, 1.0) gives 0 and compareFloat(1.01, 1.0)
        // gives 1.
        return compareFloat(left, right, (float)0.005);
    }

    public static float roundFloat( double value )
    {
        return roundFloat(value, 8);
    }

    public static float roundFloat( double value, int maxDigits )
    {
        double result = value;
        // Values of magnitude 1e7 or more, or a digit count outside 1 to 8, are only cast to
        // float. Example: 1.234567891 with 8 digits becomes 123456789 / 1e8, then the float
        // 1.2345679; the bound keeps value times factor under 1e15, well inside long range.
        if( maxDigits > 0 && maxDigits <= 8 && Math.abs( value ) < 10000000.0F ) {
            // factor and round
            double factor = (long) Math.pow( 10, maxDigits );
            result = Math.round( result * factor );
            result = result / factor;
        }
        return (float) result;
    }

    public static int compareFloat(double left, double right, float offset)
    {
        double diff = left - right;

        // Differences strictly below offset return 0; otherwise the result is the sign of left
        // minus right, -1 or 1.
        return (Math.abs(diff) < offset) ? 0 : (int) Math.signum(diff);
    }

    public static int getDefaultScreenResolution()
    {
        // Falls back to 96 dpi when no display is available.
        return isHeadless() ? 96 : Toolkit.getDefaultToolkit().getScreenResolution();
    }

    public static Dimension getScreenSize()
    {
        return isHeadless() ? new Dimension(800, 600) : Toolkit.getDefaultToolkit().getScreenSize();
    }
    
    public static boolean isHeadless()
    {
        if (_isHeadless == 0)
        {
            boolean headless = GraphicsEnvironment.isHeadless();
            if( ! headless ) {
                // A Toolkit lookup that throws the imported Exception type also counts as
                // headless.
                try {
                    Toolkit.getDefaultToolkit();
                } catch(com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception ex) {
                    headless = true;
                }
            }
            // Cached after the first call, so later calls skip the environment check.
            _isHeadless = (headless ? 2 : 1);
        }

        return _isHeadless > 1;
    }

    public static double[] getUnitConversion()
    {
        // Returns the shared table itself, so a caller that writes into it changes later
        // getFinalTransform results.
        return _unitConversion;
    }

    public static float unitConversion(int fromUnit, int toUnit, float nValue)
    {
        double inches = 0;
        double result = 0;
        // Pixel-like units use the cached system vertical DPI: 72 points give 1 inch, then 96
        // pixels at 96 dpi. An unknown code in either switch throws ArgumentException.
        switch (fromUnit)
        {
            case 1:
                // GraphicsUnit.Display
                inches = nValue / getSystemDpiY();
                break;
            case 0:
            case 2:
                // GraphicsUnit.World, GraphicsUnit.Pixel
                inches = nValue / getSystemDpiY();
                break;
            case 3:
                // GraphicsUnit.Point
                inches = nValue / 72.0f;
                break;
            case 4:
                // GraphicsUnit.Inch
                inches = nValue;
                break;
            case 5:
                // GraphicsUnit.Document
                inches = nValue / 300.0f;
                break;
            case 6:
                // GraphicsUnit.Millimeter
                inches = nValue / 25.4f;
                break;
            default:
                throw new ArgumentException("Invalid GraphicsUnit");
        }

        switch (toUnit)
        {
            case 1:
                // GraphicsUnit.Display
                result = inches * getSystemDpiY();
                break;
            case 0:
            case 2:
                // GraphicsUnit.World, GraphicsUnit.Pixel
                result = inches * getSystemDpiY();
                break;
            case 3:
                // GraphicsUnit.Point
                result = inches * 72.0f;
                break;
            case 4:
                // GraphicsUnit.Inch
                result = inches;
                break;
            case 5:
                // GraphicsUnit.Document
                result = inches * 300.0f;
                break;
            case 6:
                // GraphicsUnit.Millimeter
                result = inches * 25.4f;
                break;
            default:
                throw new ArgumentException("Invalid GraphicsUnit");
        }

        return (float)result;
    }

    /**
     * System resolution cache, where 0 means not yet read; each getter fills both fields together
     * from the Graphics of a 1x1 bitmap.
     */
    private static float defDpiX = 0;
    private static float defDpiY = 0;

    public static float getSystemDpiX()
    {
        if (defDpiX == 0)
        {
            Graphics g = Graphics.fromImage(new Bitmap(1, 1));
            defDpiX = g.getDpiX();
            defDpiY = g.getDpiY();
        }
        return defDpiX;
    }

    public static float getSystemDpiY()
    {
        if (defDpiY == 0)
        {
            Graphics g = Graphics.fromImage(new Bitmap(1, 1));
            defDpiX = g.getDpiX();
            defDpiY = g.getDpiY();
        }
        return defDpiY;
    }

    // Converts a size from one resolution to another
    public static SizeF convertDpi(SizeF errorBars, float sourceDpiX, float sourceDpiY, float targetDpiX, float targetDpiY)
    {
        // Width uses the X resolutions and height uses the Y ones.
        return new SizeF(convertDpi(errorBars.getWidth(), sourceDpiX, targetDpiX),
                         convertDpi(errorBars.getHeight(), sourceDpiY, targetDpiY));

    }

    public static float convertDpi(float value, float sourceDpi, float targetDpi)
    {
        // Scales linearly: 100 at 96 dpi becomes 75 at 72 dpi; a zero sourceDpi gives infinity, or
        // NaN when value is also 0.
        return value * targetDpi / sourceDpi;
    }

    public static float changeUnitOfValueOld(int sourceUnit, int targetUnit, float dpi, float value)
    {
        double result = value;
        // Every conversion into inches uses the system vertical DPI, while dpi scales only the
        // output side.
        float systemResolution = getSystemDpiY();

        // the same unit at another resolution is only rescaled
        if ((sourceUnit == targetUnit) && (dpi != systemResolution) &&
            !((sourceUnit == 1) && (targetUnit == 2)) &&
            !((targetUnit == 1) && (sourceUnit == 2)) &&
            !((targetUnit == 2) && (sourceUnit == 2)))
        {
            // Same unit other than Pixel: 10 at dpi 192 on a 96 dpi system becomes 20.
            return (value * dpi) / systemResolution;
        }

        // Pixel to Pixel, Display to Pixel, Pixel to Display, and equal units at the system
        // resolution skip this block and return value unchanged; any other pair is converted
        // through inches.
        if ((sourceUnit != targetUnit) && !((sourceUnit == 1) && (targetUnit == 2)) &&
            !((targetUnit == 1) && (sourceUnit == 2)))
        {
            double inches = 0;
            switch (sourceUnit)
            {
                case 1:
                    // GraphicsUnit.Display
                    inches = value / systemResolution;
                    break;
                case 0:
                case 2:
                    // GraphicsUnit.World, GraphicsUnit.Pixel
                    inches = value / systemResolution;
                    break;
                case 3:
                    // GraphicsUnit.Point
                    inches = value / 72.0f;
                    break;
                case 4:
                    // GraphicsUnit.Inch
                    inches = value;
                    break;
                case 5:
                    // GraphicsUnit.Document
                    inches = value / 300.0f;
                    break;
                case 6:
                    // GraphicsUnit.Millimeter
                    inches = value / 25.4f;
                    break;
                default:
                    throw new ArgumentException("Invalid GraphicsUnit");
            }

            // Pixel-like and Point targets multiply the inches by dpi; Inch, Document and
            // Millimeter apply their own factor times dpi over the system resolution. Example: 1
            // inch to Millimeter at dpi 192 on a 96 dpi system gives 25.4 * 2 = 50.8.
            switch (targetUnit)
            {
                case 1:
                    // GraphicsUnit.Display
                    result = inches * dpi;
                    break;
                case 0:
                case 2:
                    // GraphicsUnit.World, GraphicsUnit.Pixel
                    result = inches * dpi;
                    break;
                case 3:
                    // GraphicsUnit.Point
                    result = inches * dpi;
                    break;
                case 4:
                    // GraphicsUnit.Inch
                    result = inches * (dpi / systemResolution);
                    break;
                case 5:
                    // GraphicsUnit.Document
                    result = inches * 300.0 * (dpi / systemResolution);
                    break;
                case 6:
                    // GraphicsUnit.Millimeter
                    result = inches * 25.4f * (dpi / systemResolution);
                    break;
                default:
                    throw new ArgumentException("Invalid GraphicsUnit");
            }
        }
        return (float)result;
    }

    public static float changeUnitOfValue(int fromUnit, int toUnit, float fromDPI, float nValue)
    {
        double result = nValue;
        // Takes the same shortcuts as changeUnitOfValueOld; the form toUnit != 1 || fromUnit != 2
        // excludes the same Pixel to Display pair.
        float systemDPI = getSystemDpiY();

        // the same unit at another resolution is only rescaled
        if ((fromUnit == toUnit) && (fromDPI != systemDPI) && !((fromUnit == 1) && (toUnit == 2)) &&
                !((toUnit == 1) && (fromUnit == 2)) && !((toUnit == 2) && (fromUnit == 2)))
        {
            return (nValue * fromDPI) / systemDPI;
        }

        if ((fromUnit != toUnit) && !((fromUnit == 1) && (toUnit == 2)) && (
                (toUnit != 1) || (fromUnit != 2))) {
            double inches = 0;
            switch (fromUnit) {
                case 1:
                    // GraphicsUnit.Display
                    inches = nValue / systemDPI;
                    break;
                case 0:
                case 2:
                    // GraphicsUnit.World, GraphicsUnit.Pixel
                    inches = nValue / systemDPI;
                    break;
                case 3:
                    // GraphicsUnit.Point
                    inches = nValue / 72.0f;
                    break;

                case 4:
                    // GraphicsUnit.Inch
                    inches = nValue;
                    break;
                case 5:
                    // GraphicsUnit.Document
                    inches = nValue / 300.0f;
                    break;
                case 6:
                    // GraphicsUnit.Millimeter
                    inches = nValue / 25.4f; // 1 inch == 25.4 millimeters
                    break;
                default:
                    throw new ArgumentException("Invalid GraphicsUnit");
            }
            // Every target multiplies the inch value by fromDPI alone, with no per-unit factor: 72
            // points at fromDPI 96 give 1 inch and then 96, whatever the target.
            switch (toUnit) {
                case 1:
                    // GraphicsUnit.Display
                    result = inches * fromDPI;
                    break;
                case 0:
                case 2:
                    // GraphicsUnit.World, GraphicsUnit.Pixel
                    result = inches * fromDPI;
                    break;
                case 3:
                    // GraphicsUnit.Point
                    result = inches * fromDPI;
                    break;
                case 4:
                    // GraphicsUnit.Inch
                    result = inches * fromDPI;
                    break;
                case 5:
                    // GraphicsUnit.Document
                    result = inches * fromDPI;
                    break;
                case 6:
                    // GraphicsUnit.Millimeter
                    result = inches * fromDPI;
                    break;
                default:
                    throw new ArgumentException("Invalid GraphicsUnit");
            }
        }

        return (float)result;
    }

    public static AffineTransform getFinalTransform(AffineTransform transform, int gUnit, float dpiX)
    {
        // scale the transform from page units to device coordinates
        AffineTransform mxFullyScale = null;
        // Display (code 1) is never rescaled; other units scale by dpiX times the table entry.
        // Pixel with dpiX 1 gives 1 and no scaling; Inch with dpiX 1 on a 96 dpi screen gives 96.
        // A code outside 0 to 6 throws ArrayIndexOutOfBoundsException.
        if (gUnit != 1)
        {
            double dPageScale = dpiX * _unitConversion[gUnit]; // unit conversion from the gdi coordinates

            // A scale that is effectively 1 is dropped, and the caller's transform object itself
            // is then returned.
            if (Math.abs(dPageScale - 1) > 1.401298464324817E-45 /* Float.MIN_VALUE */)
            {
                mxFullyScale =  AffineTransform.getScaleInstance(dPageScale, dPageScale);
            }
        }
        
        if (mxFullyScale != null)
        {
            // concatenate makes the result apply transform first and the page scale after it.
            mxFullyScale.concatenate(transform);
        }
        else
        {
            mxFullyScale = transform;
        }
        
        return mxFullyScale;
    }

    public static Bitmap smoothSimple(Bitmap sourceBitmap)
    {
        Bitmap targetBitmap = null;
        // Indexed sources are redrawn onto a new bitmap of the same size and others are
        // deep-cloned; the source is only read.
        if (Image.isIndexedPixelFormat(sourceBitmap.getPixelFormat()))
        {
            // indexed bitmaps are redrawn into a 32bpp ARGB bitmap
            targetBitmap = new Bitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), 2498570);
            Graphics.fromImage(targetBitmap).drawImage(sourceBitmap, new Point(0, 0));
        }
        else
        {
            targetBitmap = (Bitmap)sourceBitmap.deepClone();
        }

        int width = sourceBitmap.getWidth();
        int height = sourceBitmap.getHeight();

        // 0=alpha, 1=red, 2=green, 3=blue
        int[][][] rgbArray = new int[width][height][4];

        // get pixel data
        for (int x = 0; x < width; x++)
            for (int y = 0; y < height; y++)
            {
                // All pixels are read before any are written, so each average uses original values
                // rather than already-smoothed neighbours.
                Color source = sourceBitmap.getPixel(x, y);
                rgbArray[x][y][0] = source.getA() & 0xff;
                rgbArray[x][y][1] = source.getR() & 0xff;
                rgbArray[x][y][2] = source.getG() & 0xff;
                rgbArray[x][y][3] = source.getB() & 0xff;
            }

        for (int x = 0; x < width; x++)
            for (int y = 0; y < height; y++)
            {
                int rv = 0;
                int av = 0;
                int gv = 0;
                int bv = 0;

                rv += rgbArray[x][y][1];
                gv += rgbArray[x][y][2];
                bv += rgbArray[x][y][3];
                av += rgbArray[x][y][0];

                int ux = 0;
                int vx = 0;
                int uy = 0;
                int vy = 0;

                // Neighbours are clamped at the borders, so an edge pixel counts itself in place
                // of a missing neighbour; on a 1x1 bitmap all five samples are the same pixel.
                ux = Math.max(0, x - 1);
                vx = Math.min(width - 1, x + 1);
                uy = Math.max(0, y - 1);
                vy = Math.min(height - 1, y + 1);

                rv += rgbArray[ux][y][1];
                gv += rgbArray[ux][y][2];
                bv += rgbArray[ux][y][3];
                av += rgbArray[ux][y][0];

                rv += rgbArray[x][vy][1];
                gv += rgbArray[x][vy][2];
                bv += rgbArray[x][vy][3];
                av += rgbArray[x][vy][0];

                rv += rgbArray[x][uy][1];
                gv += rgbArray[x][uy][2];
                bv += rgbArray[x][uy][3];
                av += rgbArray[x][uy][0];

                rv += rgbArray[vx][y][1];
                gv += rgbArray[vx][y][2];
                bv += rgbArray[vx][y][3];
                av += rgbArray[vx][y][0];

                // Integer division truncates. With the final step the centre weighs 0.6 and each
                // neighbour 0.1: a centre of 100 with neighbours of 0 gives 100/5 = 20, then (20 +
                // 100)/2 = 60.
                rv /= 5;
                gv /= 5;
                bv /= 5;
                av /= 5;

                // average of the neighbourhood mean and the pixel itself
                rv = (rv + rgbArray[x][y][1]) / 2;
                gv = (gv + rgbArray[x][y][2]) / 2;
                bv = (bv + rgbArray[x][y][3]) / 2;
                av = (av + rgbArray[x][y][0]) / 2;

                // Alpha is smoothed in the same way as the colour channels, and every result stays
                // within 0 to 255.
                Color c = Color.fromArgb(av, rv, gv, bv);
                targetBitmap.setPixel(x, y, c);
            }

        return targetBitmap;

    }
}
