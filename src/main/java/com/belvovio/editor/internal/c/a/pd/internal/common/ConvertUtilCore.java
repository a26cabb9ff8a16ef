/*
 * Converts lengths and angles between the units a document layout mixes: points, twips, EMUs, lis
 * (lisPerPoint to a point), half and eighth points, lines, inches, millimetres, centimetres,
 * pixels, 16.16 fixed-point values and DML angle units. Most conversions are a single multiply or
 * divide by one of the per-unit constants declared at the end of the class, and many chain through
 * points, for example twips to points to pixels. Pixel conversions assume
 * ImageUtil.standardResolution (96 dpi) unless the caller passes a dpi. Methods returning int pass
 * the double result through MiscUtil.DoubleToInt. The rectangle, point and size overloads apply
 * the scalar conversion to each component. Every method is static and every field is a static
 * final constant, so there is no shared mutable state and no required call order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.common;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.i.internal.pixels.GeometryUtils;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.globalization.MathHelper;

/**
 * Holds no instances or state; every member is static, and conversions that need another unit call
 * each other directly rather than going through shared fields.
 */
@ApiMember()
@ApiStatic
@DocReference("T:Aspose.Html.Common.ConvertUtilCore")
public class ConvertUtilCore {
    /**
     * Multiplies by pointsPerCm, so 2.54 cm gives about 72 points; pointToCm is the inverse.
     */
    @DocReference("M:Aspose.Html.Common.ConvertUtilCore.CmToPoint(double)")
    @ApiStatic
    @ApiMember()
    public static double cmToPoint(double cm) {
        return pointsPerCm * cm;
    }

    /**
     * A DML angle is a sixtieth-thousandth of a degree, so all angle conversions below scale by
     * this value.
     */
    @DocReference("F:Aspose.Html.Common.ConvertUtilCore.DmlAnglesPerDegree")
    @ApiMember()
    @ConstantField()
    public static final double dmlAnglesPerDegree = 60000;

    /**
     * Example: 90 degrees becomes 5,400,000 DML angle units.
     */
    @DocReference("M:Aspose.Html.Common.ConvertUtilCore.DegreesToDmlAngles(double)")
    @ApiStatic
    @ApiMember()
    public static double degreesToDmlAngles(double degrees) {
        return degrees * dmlAnglesPerDegree;
    }

    /**
     * Inverse of degreesToDmlAngles: 5,400,000 becomes 90.0 degrees.
     */
    @DocReference("M:Aspose.Html.Common.ConvertUtilCore.DmlAnglesToDegrees(double)")
    @ApiStatic
    @ApiMember()
    public static double dmlAnglesToDegrees(double value) {
        return value / dmlAnglesPerDegree;
    }

    /**
     * Divides to degrees first and then converts with GeometryUtils, so 5,400,000 becomes 90
     * degrees and then about 1.5708 radians.
     */
    @DocReference("M:Aspose.Html.Common.ConvertUtilCore.DmlAnglesToRadians(double)")
    @ApiStatic
    @ApiMember()
    public static double dmlAnglesToRadians(double value) {
        return GeometryUtils.degreesToRadians(value / dmlAnglesPerDegree);
    }

    /**
     * Any finite input yields an int; out-of-range values are clamped to maxFixedValue or
     * minFixedValue before scaling, so extreme inputs saturate instead of growing without bound.
     */
    @DocReference("M:Aspose.Html.Common.ConvertUtilCore.DoubleToFixed(double)")
    @ApiStatic
    @ApiMember()
    public static int doubleToFixed(double value) {
        // 16.16 fixed point, clamped to the representable range
        if (value > maxFixedValue) {
            value = maxFixedValue;
        } else if (value < minFixedValue) {
            value = minFixedValue;
        }
        // Scales by 2^16 so the low 16 bits hold the fraction; 1.5 becomes 98304, and
        // maxFixedValue scales to 2147483647, Integer.MAX_VALUE.
        return MiscUtil.DoubleToInt(65536 * value);
    }

    /**
     * One point is eight eighths and twipsPerPoint twips, giving 20 / 8 = 2.5 twips per eighth; 8
     * eighths become 20 twips.
     */
    @DocReference("M:Aspose.Html.Common.ConvertUtilCore.EightsPointToTwip(int)")
    @ApiStatic
    @ApiMember()
    public static int eightsPointToTwip(int eightsPoint) {
        return MiscUtil.DoubleToInt(2.5 * eightsPoint);
    }

    /**
     * Dividing by 8.0 rather than 8 forces floating-point division, so 12 becomes 1.5 and not 1.
     */
    @DocReference("M:Aspose.Html.Common.ConvertUtilCore.EightsPointToPoint(int)")
    @ApiStatic
    @ApiMember()
    public static double eightsPointToPoint(int value) {
        return value / 8.0;
    }

    /**
     * Divides by emusPerInch as a double; 914400 EMUs give 1.0 inch.
     */
    @DocReference("M:Aspose.Html.Common.ConvertUtilCore.EmuToInch(int)")
    @ApiStatic
    @ApiMember()
    public static double emuToInch(int emu) {
        return emu / emusPerInch;
    }

    /**
     * 36000 EMUs give about 1.0 mm, since emusPerMm carries a tiny fractional excess.
     */
    @DocReference("M:Aspose.Html.Common.ConvertUtilCore.EmuToMillimeter(int)")
    @ApiStatic
    @ApiMember()
    public static double emuToMillimeter(int emu) {
        return emu / emusPerMm;
    }

    /**
     * Each float component is turned into an int with TypeHelper.toInt before scaling, so
     * fractional EMU input does not reach emuToPixel; X, Y, width and height are converted
     * independently.
     */
    @DocReference("M:Aspose.Html.Common.ConvertUtilCore.EmuToPixel(RectangleF)")
    @ApiStatic
    @ApiMember()
    public static RectangleF2 emuToPixelRect(RectangleF2 emu) {
        return new RectangleF2(
                emuToPixel(TypeHelper.toInt(Float.valueOf(emu.getX()), 13)),
                emuToPixel(TypeHelper.toInt(Float.valueOf(emu.getY()), 13)),
                emuToPixel(TypeHelper.toInt(Float.valueOf(emu.getWidth()), 13)),
                emuToPixel(TypeHelper.toInt(Float.valueOf(emu.getHeight()), 13)));
    }

    /**
     * Routes through points at 96 dpi: 12700 EMUs are 1 point, which is 96 / 72 ≈ 1.333 pixels,
     * narrowed to float.
     */
    @DocReference("M:Aspose.Html.Common.ConvertUtilCore.EmuToPixel(int)")
    @ApiStatic
    @ApiMember()
    public static float emuToPixel(int emu) {
        return (float) ConvertUtilCore.pointToPixel(emu / emusPerPoint);
    }

    /**
     * Converts X, Y, right and bottom through the double overload, keeping fractional EMU values,
     * and passes them to the RectangleF2 constructor in that order.
     */
    @DocReference("M:Aspose.Html.Common.ConvertUtilCore.EmuToPoint(RectangleF)")
    @ApiStatic
    @ApiMember()
    public static RectangleF2 emuToPointRect(RectangleF2 emu) {
        return new RectangleF2((float) emuToPointDouble(emu.getX()), (float) emuToPointDouble(emu.getY()), (float) emuToPointDouble(emu.getRight()), (float) emuToPointDouble(emu.getBottom()));
    }

    /**
     * Same formula as emuToPoint but takes a double, so callers with fractional EMU values avoid
     * truncation.
     */
    @DocReference("M:Aspose.Html.Common.ConvertUtilCore.EmuToPoint(double)")
    @ApiStatic
    @ApiMember()
    public static double emuToPointDouble(double emu) {
        return emu / emusPerPoint;
    }

    /**
     * Division is in double because emusPerPoint is a double; 6350 EMUs give 0.5 points.
     */
    @DocReference("M:Aspose.Html.Common.ConvertUtilCore.EmuToPoint(int)")
    @ApiStatic
    @ApiMember()
    public static double emuToPoint(int emu) {
        return emu / emusPerPoint;
    }

    /**
     * The cast makes the division floating-point before rounding to int; 12700 EMUs give 20 twips.
     */
    @DocReference("M:Aspose.Html.Common.ConvertUtilCore.EmuToTwip(int)")
    @ApiStatic
    @ApiMember()
    public static int emuToTwip(int emu) {
        return MiscUtil.DoubleToInt((double) emu / emusPerTwip);
    }

    /**
     * Inverse of doubleToFixed without clamping; 98304 becomes 1.5, and negative inputs give
     * negative results.
     */
    @DocReference("M:Aspose.Html.Common.ConvertUtilCore.FixedToDouble(int)")
    @ApiStatic
    @ApiMember()
    public static double fixedToDouble(int value) {
        return value / 65536.0;
    }

    /**
     * A half point is lisPerHalfPoint lis, so 3.0 half points become 1500 lis.
     */
    @DocReference("M:Aspose.Html.Common.ConvertUtilCore.HalfPointToLi(double)")
    @ApiStatic
    @ApiMember()
    public static int halfPointToLi(double value) {
        return MiscUtil.DoubleToInt(value * 500.0);
    }

    /**
     * Floating-point division keeps the half: 25 half points become 12.5 points.
     */
    @DocReference("M:Aspose.Html.Common.ConvertUtilCore.HalfPointToPoint(int)")
    @ApiStatic
    @ApiMember()
    public static double halfPointToPoint(int value) {
        return value / 2.0;
    }

    /**
     * Assumes 96 dpi; 1.5 inches become 144.0 pixels.
     */
    @DocReference("M:Aspose.Html.Common.ConvertUtilCore.InchToPixel(double)")
    @ApiStatic
    @ApiMember()
    public static double inchToPixel(double value) {
        return (double) ImageUtil.standardResolution * value;
    }

    /**
     * 0.5 inch gives 36 points.
     */
    @DocReference("M:Aspose.Html.Common.ConvertUtilCore.InchToPoint(double)")
    @ApiStatic
    @ApiMember()
    public static double inchToPoint(double inch) {
        return pointsPerInch * inch;
    }

    /**
     * twipsPerInch is 1440, so 0.5 inch gives 720 twips.
     */
    @DocReference("M:Aspose.Html.Common.ConvertUtilCore.InchToTwip(double)")
    @ApiStatic
    @ApiMember()
    public static int inchToTwip(double inch) {
        return MiscUtil.DoubleToInt(twipsPerInch * inch);
    }

    /**
     * Inverse of halfPointToLi; the float divisor keeps fractions, so 750 lis give 1.5 half
     * points.
     */
    @DocReference("M:Aspose.Html.Common.ConvertUtilCore.LiToHalfPoint(int)")
    @ApiStatic
    @ApiMember()
    public static float liToHalfPoint(int value) {
        return (float) value / 500f;
    }

    /**
     * Converts lis to points by dividing by 1000 and then to lines at pointsPerLine points each;
     * 12000 lis give 1.0 line.
     */
    @DocReference("M:Aspose.Html.Common.ConvertUtilCore.LiToLine(int)")
    @ApiStatic
    @ApiMember()
    public static float liToLine(int value) {
        return (float) value / 1000f / (float) pointsPerLine;
    }

    /**
     * Computes pixels as li * dpi / lisPerInch; 72000 lis at 96 dpi give 96 pixels, and 1000 lis
     * give about 1.333 before integer conversion.
     */
    @DocReference("M:Aspose.Html.Common.ConvertUtilCore.LiToPixel(double,double)")
    @ApiStatic
    @ApiMember()
    public static int liToPixelScaled(double li, double dpi) {
        // Multiplying before dividing keeps precision in the double intermediate before the single
        // division by lisPerInch.
        double scaledPoint = dpi * li;
        return MiscUtil.DoubleToInt(scaledPoint / lisPerInch);
    }

    /**
     * Fixes the resolution at 96.0 dpi instead of reading ImageUtil.standardResolution; the two
     * currently match.
     */
    @DocReference("M:Aspose.Html.Common.ConvertUtilCore.LiToPixel(int)")
    @ApiStatic
    @ApiMember()
    public static int liToPixel(int value) {
        double li = value;
        return liToPixelScaled(li, 96.0);
    }

    /**
     * Converts each coordinate with the int-to-float overload, so (1500, 2000) lis become (1.5,
     * 2.0) points.
     */
    @DocReference("M:Aspose.Html.Common.ConvertUtilCore.LiToPoint(Point)")
    @ApiStatic
    @ApiMember()
    public static PointF2 liToPointF(Point2 point) {
        return new PointF2(liToPointFloat(point.getX()), liToPointFloat(point.getY()));
    }

    /**
     * Passes converted left, top, right and bottom to the RectangleF2 constructor in that order.
     */
    @DocReference("M:Aspose.Html.Common.ConvertUtilCore.LiToPoint(Rectangle)")
    @ApiStatic
    @ApiMember()
    public static RectangleF2 liToPointRect(Rectangle2 value) {
        return new RectangleF2(liToPointFloat(value.getLeft()), liToPointFloat(value.getTop()), liToPointFloat(value.getRight()), liToPointFloat(value.getBottom()));
    }

    /**
     * Width and height are converted independently; a zero dimension stays zero.
     */
    @DocReference("M:Aspose.Html.Common.ConvertUtilCore.LiToPoint(System.Drawing.Size)")
    @ApiStatic
    @ApiMember()
    public static SizeF2 liToPointSize(Size2 value) {
        return new SizeF2(liToPointFloat(value.getWidth()), liToPointFloat(value.getHeight()));
    }

    /**
     * Uses float division by 1000, the value of lisPerPoint, so 1234 lis give 1.234 points with
     * float precision.
     */
    @DocReference("M:Aspose.Html.Common.ConvertUtilCore.LiToPoint(int)")
    @ApiStatic
    @ApiMember()
    public static float liToPointFloat(int value) {
        return value / 1000f;
    }

    /**
     * lisPerTwip is 50 and both operands are int, so the division truncates toward zero: 75 lis
     * give 1 twip, -75 gives -1.
     */
    @DocReference("M:Aspose.Html.Common.ConvertUtilCore.LiToTwip(int)")
    @ApiStatic
    @ApiMember()
    public static int liToTwip(int li) {
        return li / lisPerTwip;
    }

    /**
     * One line is twipsPerLine, 240 twips, so the input is hundredths of a line: 100 gives 240
     * twips and 50 gives 120.
     */
    @DocReference("M:Aspose.Html.Common.ConvertUtilCore.LineHundredthToTwip(int)")
    @ApiStatic
    @ApiMember()
    public static int lineHundredthToTwip(int value) {
        return MiscUtil.DoubleToInt(twipsPerLine * value / 100.0);
    }

    /**
     * 1.5 lines give 18 points at pointsPerLine.
     */
    @DocReference("M:Aspose.Html.Common.ConvertUtilCore.LineToPoint(double)")
    @ApiStatic
    @ApiMember()
    public static double lineToPoint(double value) {
        return pointsPerLine * value;
    }

    /**
     * Scales to 96 dpi and divides by mmPerInch; 25.4 mm give 96.0 pixels.
     */
    @DocReference("M:Aspose.Html.Common.ConvertUtilCore.MmToPixel(double)")
    @ApiStatic
    @ApiMember()
    public static double mmToPixel(double value) {
        return (double) ImageUtil.standardResolution * value / mmPerInch;
    }

    /**
     * Rounding to int goes through MiscUtil.DoubleToInt on the unrounded double from mmToPixel.
     */
    @DocReference("M:Aspose.Html.Common.ConvertUtilCore.MmToPixelInt(double)")
    @ApiStatic
    @ApiMember()
    public static int mmToPixelInt(double mm) {
        return MiscUtil.DoubleToInt(mmToPixel(mm));
    }

    /**
     * 10 mm give about 28.35 points.
     */
    @DocReference("M:Aspose.Html.Common.ConvertUtilCore.MmToPoint(double)")
    @ApiStatic
    @ApiMember()
    public static double mmToPoint(double mm) {
        return pointsPerMm * mm;
    }

    /**
     * twipsPerMm makes 25.4 mm come out as 1440 twips.
     */
    @DocReference("M:Aspose.Html.Common.ConvertUtilCore.MmToTwip(double)")
    @ApiStatic
    @ApiMember()
    public static int mmToTwip(double mm) {
        return MiscUtil.DoubleToInt(twipsPerMm * mm);
    }

    /**
     * Components are first made int by TypeHelper.toInt, then each goes pixels to points at 96 dpi
     * to EMUs; right and bottom are converted, not width and height.
     */
    @DocReference("M:Aspose.Html.Common.ConvertUtilCore.PixelToEmu(RectangleF)")
    @ApiStatic
    @ApiMember()
    public static RectangleF2 pixelToEmuRect(RectangleF2 rect) {
        return new RectangleF2(
                (float) pixelToEmu(TypeHelper.toInt(Float.valueOf(rect.getX()), 13)),
                (float) pixelToEmu(TypeHelper.toInt(Float.valueOf(rect.getY()), 13)),
                (float) pixelToEmu(TypeHelper.toInt(Float.valueOf(rect.getRight()), 13)),
                (float) pixelToEmu(TypeHelper.toInt(Float.valueOf(rect.getBottom()), 13))
        );
    }

    /**
     * Like pixelToEmuRect but uses the caller's dpi and converts width and height rather than
     * right and bottom.
     */
    @DocReference("M:Aspose.Html.Common.ConvertUtilCore.PixelToEmu(RectangleF,double)")
    @ApiStatic
    @ApiMember()
    public static RectangleF2 pixelToEmuRectScaled(RectangleF2 pixels, double dpi) {
        return new RectangleF2(
                (float) pixelToEmuScaled(TypeHelper.toInt(Float.valueOf(pixels.getX()), 13), dpi),
                (float) pixelToEmuScaled(TypeHelper.toInt(Float.valueOf(pixels.getY()), 13), dpi),
                (float) pixelToEmuScaled(TypeHelper.toInt(Float.valueOf(pixels.getWidth()), 13), dpi),
                (float) pixelToEmuScaled(TypeHelper.toInt(Float.valueOf(pixels.getHeight()), 13), dpi));
    }

    /**
     * Goes through points at 96 dpi; 96 pixels are 72 points, which gives 914400 EMUs, returned as
     * a double holding an int value.
     */
    @DocReference("M:Aspose.Html.Common.ConvertUtilCore.PixelToEmu(int)")
    @ApiStatic
    @ApiMember()
    public static double pixelToEmu(int pixels) {
        return ConvertUtilCore.pointToEmu(pixelToPoint(pixels));
    }

    /**
     * 300 pixels at 300 dpi are 72 points, which gives 914400 EMUs; a dpi of zero makes the
     * intermediate infinite or NaN.
     */
    @DocReference("M:Aspose.Html.Common.ConvertUtilCore.PixelToEmu(int,double)")
    @ApiStatic
    @ApiMember()
    public static double pixelToEmuScaled(int pixels, double dpi) {
        return ConvertUtilCore.pointToEmu(pixelToPointScaled(pixels, dpi));
    }

    /**
     * Rescales a pixel count between resolutions; 100 pixels moved from 96 to 200 dpi give about
     * 208.33 before integer conversion. An oldDpi of zero divides by zero.
     */
    @DocReference("M:Aspose.Html.Common.ConvertUtilCore.PixelToNewDpi(double,double,double)")
    @ApiStatic
    @ApiMember()
    public static int pixelToNewDpi(double pixelValue, double oldDpi, double newDpi) {
        return MiscUtil.DoubleToInt(newDpi * pixelValue / oldDpi);
    }

    /**
     * Uses the double overload on X, Y, width and height, so fractional pixel values are kept.
     */
    @DocReference("M:Aspose.Html.Common.ConvertUtilCore.PixelToPoint(RectangleF)")
    @ApiStatic
    @ApiMember()
    public static RectangleF2 pixelToPointRect(RectangleF2 pixelValue) {
        return new RectangleF2(
                (float) ConvertUtilCore.pixelToPoint(pixelValue.getX()),
                (float) ConvertUtilCore.pixelToPoint(pixelValue.getY()),
                (float) ConvertUtilCore.pixelToPoint(pixelValue.getWidth()),
                (float) ConvertUtilCore.pixelToPoint(pixelValue.getHeight()));
    }

    /**
     * Delegates with ImageUtil.standardResolution, so 96 pixels give 72 points.
     */
    @DocReference("M:Aspose.Html.Common.ConvertUtilCore.PixelToPoint(double)")
    @ApiStatic
    @ApiMember()
    public static double pixelToPoint(double pixelValue) {
        return pixelToPointScaled(pixelValue, (double) ImageUtil.standardResolution);
    }

    /**
     * Pixels to inches, then to points: 150 pixels at 300 dpi are 0.5 inch, which is 36 points.
     */
    @DocReference("M:Aspose.Html.Common.ConvertUtilCore.PixelToPoint(double,double)")
    @ApiStatic
    @ApiMember()
    public static double pixelToPointScaled(double pixelValue, double dpi) {
        return pixelValue / dpi * pointsPerInch;
    }

    /**
     * 96 pixels at 96 dpi are 1 inch, which is 1440 twips.
     */
    @DocReference("M:Aspose.Html.Common.ConvertUtilCore.PixelToTwip(double,double)")
    @ApiStatic
    @ApiMember()
    public static int pixelToTwip(double pixelValue, double dpi) {
        return MiscUtil.DoubleToInt(pixelValue / dpi * twipsPerInch);
    }

    /**
     * Inverse of cmToPoint; 72 points give about 2.54 cm.
     */
    @DocReference("M:Aspose.Html.Common.ConvertUtilCore.PointToCm(double)")
    @ApiStatic
    @ApiMember()
    public static double pointToCm(double pt) {
        return pt / pointsPerCm;
    }

    /**
     * 1.5 points give 12 eighths of a point.
     */
    @DocReference("M:Aspose.Html.Common.ConvertUtilCore.PointToEightsPoint(double)")
    @ApiStatic
    @ApiMember()
    public static int pointToEightsPoint(double value) {
        return MiscUtil.DoubleToInt(8.0 * value);
    }

    /**
     * pointToEmu returns int, which the RectangleF2 constructor widens to float; each of X, Y,
     * width and height is converted on its own.
     */
    @DocReference("M:Aspose.Html.Common.ConvertUtilCore.PointToEmu(RectangleF)")
    @ApiStatic
    @ApiMember()
    public static RectangleF2 pointToEmuRect(RectangleF2 pointsValue) {
        return new RectangleF2(ConvertUtilCore.pointToEmu(pointsValue.getX()), ConvertUtilCore.pointToEmu(pointsValue.getY()), ConvertUtilCore.pointToEmu(pointsValue.getWidth()), ConvertUtilCore.pointToEmu(pointsValue.getHeight()));
    }

    /**
     * The argument is a value in points despite its name; 1.5 points give 19050 EMUs.
     */
    @DocReference("M:Aspose.Html.Common.ConvertUtilCore.PointToEmu(double)")
    @ApiStatic
    @ApiMember()
    public static int pointToEmu(double emu) {
        return MiscUtil.DoubleToInt(emusPerPoint * emu);
    }

    /**
     * The argument is a value in points despite its name, and it is doubled: 12.5 points give 25
     * half points.
     */
    @DocReference("M:Aspose.Html.Common.ConvertUtilCore.PointToHalfPoint(double)")
    @ApiStatic
    @ApiMember()
    public static int pointToHalfPoint(double valueInHalfPoints) {
        return MiscUtil.DoubleToInt(2 * valueInHalfPoints);
    }

    /**
     * 36 points give 0.5 inch.
     */
    @DocReference("M:Aspose.Html.Common.ConvertUtilCore.PointToInch(double)")
    @ApiStatic
    @ApiMember()
    public static double pointToInch(double valueInPoints) {
        return valueInPoints / pointsPerInch;
    }

    /**
     * Converts each coordinate with pointToLi, so (1.5, 2.25) points become (1500, 2250) lis.
     */
    @DocReference("M:Aspose.Html.Common.ConvertUtilCore.PointToLi(PointF)")
    @ApiStatic
    @ApiMember()
    public static Point2 pointToLiPointF(PointF2 pointF) {
        return new Point2(ConvertUtilCore.pointToLi(pointF.getX()), ConvertUtilCore.pointToLi(pointF.getY()));
    }

    /**
     * Passes converted left, top, right and bottom to the Rectangle2 constructor in that order.
     */
    @DocReference("M:Aspose.Html.Common.ConvertUtilCore.PointToLi(RectangleF)")
    @ApiStatic
    @ApiMember()
    public static Rectangle2 pointToLiRect(RectangleF2 point) {
        return new Rectangle2(ConvertUtilCore.pointToLi(point.getLeft()), ConvertUtilCore.pointToLi(point.getTop()), ConvertUtilCore.pointToLi(point.getRight()), ConvertUtilCore.pointToLi(point.getBottom()));
    }

    /**
     * Multiplies by lisPerPoint; 12.5 points give 12500 lis.
     */
    @DocReference("M:Aspose.Html.Common.ConvertUtilCore.PointToLi(double)")
    @ApiStatic
    @ApiMember()
    public static int pointToLi(double i) {
        return MiscUtil.DoubleToInt(i * lisPerPoint);
    }

    /**
     * 18 points give 1.5 lines at pointsPerLine.
     */
    @DocReference("M:Aspose.Html.Common.ConvertUtilCore.PointToLine(double)")
    @ApiStatic
    @ApiMember()
    public static double pointToLine(double point) {
        return point / pointsPerLine;
    }

    /**
     * Divides by the float constant pointsPerThousandthMm widened to double, so results carry
     * float-level rounding; 72 points give about 25400 micrometres.
     */
    @DocReference("M:Aspose.Html.Common.ConvertUtilCore.PointToMicron(double)")
    @ApiStatic
    @ApiMember()
    public static double pointToMicron(double pt) {
        return pt / pointsPerThousandthMm;
    }

    /**
     * Integer version of pointToMicron, rounding through MiscUtil.DoubleToInt.
     */
    @DocReference("M:Aspose.Html.Common.ConvertUtilCore.PointToMicronInt(double)")
    @ApiStatic
    @ApiMember()
    public static int pointToMicronInt(double pt) {
        return MiscUtil.DoubleToInt(pointToMicron(pt));
    }

    /**
     * 72 points give about 25.4 mm.
     */
    @DocReference("M:Aspose.Html.Common.ConvertUtilCore.PointToMm(double)")
    @ApiStatic
    @ApiMember()
    public static double pointToMm(double pointValue) {
        return pointValue / pointsPerMm;
    }

    /**
     * Fixes the dpi at ImageUtil.standardResolution; 72 points give 96 pixels.
     */
    @DocReference("M:Aspose.Html.Common.ConvertUtilCore.PointToPixel(double)")
    @ApiStatic
    @ApiMember()
    public static double pointToPixel(double value) {
        return pointToPixelScaled(value, (double) ImageUtil.standardResolution);
    }

    /**
     * Points to inches, then times dpi: 36 points at 300 dpi give 150 pixels.
     */
    @DocReference("M:Aspose.Html.Common.ConvertUtilCore.PointToPixel(double,double)")
    @ApiStatic
    @ApiMember()
    public static double pointToPixelScaled(double pointValue, double dpi) {
        return pointValue / pointsPerInch * dpi;
    }

    /**
     * 10 points at 96 dpi are about 13.333 pixels before integer conversion.
     */
    @DocReference("M:Aspose.Html.Common.ConvertUtilCore.PointToPixelInt(double)")
    @ApiStatic
    @ApiMember()
    public static int pointToPixelInt(double pt) {
        return MiscUtil.DoubleToInt(pointToPixel(pt));
    }

    /**
     * Integer version of pointToPixelScaled at a caller-supplied dpi.
     */
    @DocReference("M:Aspose.Html.Common.ConvertUtilCore.PointToPixelInt(double,double)")
    @ApiStatic
    @ApiMember()
    public static int pointToPixelIntScaled(double pt, double dpi) {
        return MiscUtil.DoubleToInt(pointToPixelScaled(pt, dpi));
    }

    /**
     * Rejects a non-positive scale or dpi with ArgumentException naming the parameter, then
     * converts the scaled width and height through pointToPixelIntScaled.
     */
    @DocReference("M:Aspose.Html.Common.ConvertUtilCore.PointToPixelIntCeiling(SizeF,float,double)")
    @ApiStatic
    @ApiMember()
    public static Size2 pointToPixelIntCeilingSize(SizeF2 size, float scale, double dpi) {
        if (scale <= 0) {
            throw new ArgumentException("scale");
        }
        if (dpi <= 0) {
            throw new ArgumentException("dpi");
        }
        // Scale is applied in points before conversion, so a 72 by 36 point size at scale 2 and 96
        // dpi becomes 192 by 96 pixels.
        return new Size2(
                pointToPixelIntScaled(
                        size.getWidth() * scale,
                        dpi),
                pointToPixelIntScaled(
                        size.getHeight() * scale,
                        dpi));
    }

    /**
     * Rounds up and never returns less than 1: 10 points at 96 dpi are 13.333 pixels, giving 14; 0
     * points give 0, raised to 1.
     */
    @DocReference("M:Aspose.Html.Common.ConvertUtilCore.PointToPixelIntCeiling(double,double)")
    @ApiStatic
    @ApiMember()
    public static int pointToPixelIntCeiling(double pt, double dpi) {
        return MathHelper.max(TypeHelper.toInt(Double.valueOf(MathHelper.ceil(pointToPixelScaled(pt, dpi))), 14), 1);
    }

    @DocReference("M:Aspose.Html.Common.ConvertUtilCore.PointToTwip(double)")
    @ApiStatic
    @ApiMember()
    public static int pointToTwip(double value) {
        return MiscUtil.DoubleToInt(twipsPerPoint * value);
    }

    /**
     * π radians give 180 degrees, which is 10,800,000 DML angle units.
     */
    @DocReference("M:Aspose.Html.Common.ConvertUtilCore.RadiansToDmlAngles(double)")
    @ApiStatic
    @ApiMember()
    public static double radiansToDmlAngles(double radians) {
        return GeometryUtils.radiansToDegrees(radians) * dmlAnglesPerDegree;
    }

    /**
     * Each twip is emusPerTwip EMUs, so 20 twips give 12700 EMUs.
     */
    @DocReference("M:Aspose.Html.Common.ConvertUtilCore.TwipToEmu(int)")
    @ApiStatic
    @ApiMember()
    public static int twipToEmu(int value) {
        return MiscUtil.DoubleToInt(value * emusPerTwip);
    }

    /**
     * Plain int multiplication by 50, so values beyond about 42.9 million twips wrap around
     * Integer.MAX_VALUE.
     */
    @DocReference("M:Aspose.Html.Common.ConvertUtilCore.TwipToLi(int)")
    @ApiStatic
    @ApiMember()
    public static int twipToLi(int twip) {
        return twip * lisPerTwip;
    }

    /**
     * twipsPerLine is a double, so division is floating-point: 120 twips give 0.5 line.
     */
    @DocReference("M:Aspose.Html.Common.ConvertUtilCore.TwipToLine(int)")
    @ApiStatic
    @ApiMember()
    public static double twipToLine(int twip) {
        return twip / twipsPerLine;
    }

    /**
     * 1440 twips give about 25.4 mm.
     */
    @DocReference("M:Aspose.Html.Common.ConvertUtilCore.TwipToMm(int)")
    @ApiStatic
    @ApiMember()
    public static double twipToMm(int twip) {
        return twip / twipsPerMm;
    }

    /**
     * Goes twips to points (double) to pixels at 96 dpi to int; 1440 twips are 72 points, which
     * gives 96 pixels.
     */
    @DocReference("M:Aspose.Html.Common.ConvertUtilCore.TwipToPixel(int)")
    @ApiStatic
    @ApiMember()
    public static int twipToPixel(int value) {
        return ConvertUtilCore.pointToPixelInt(ConvertUtilCore.twipToPointInt(value));
    }

    /**
     * 30 twips give 1.5 points.
     */
    @DocReference("M:Aspose.Html.Common.ConvertUtilCore.TwipToPoint(double)")
    @ApiStatic
    @ApiMember()
    public static double twipToPoint(double value) {
        return value / twipsPerPoint;
    }

    /**
     * Same formula as twipToPoint for int input; division is in double because twipsPerPoint is a
     * double.
     */
    @DocReference("M:Aspose.Html.Common.ConvertUtilCore.TwipToPoint(int)")
    @ApiStatic
    @ApiMember()
    public static double twipToPointInt(int value) {
        return value / twipsPerPoint;
    }

    /**
     * An inner class used only to hold the default screen resolution; its constant is read
     * statically and no instance is needed.
     */
    @DocReference("T:Aspose.Html.Common.Images.ImageUtil")
    @ApiStatic
    @ApiMember()
    public class ImageUtil {
        /**
         * Every method in the enclosing class that has no dpi parameter, apart from liToPixel,
         * reads this value.
         */
        @DocReference("F:Aspose.Html.Common.Images.ImageUtil.StandardResolution")
        @ConstantField()
        @ApiMember()
        public static final float standardResolution = 96.0F;
    }

    /**
     * Basis for the li units: 1000 lis per point, used by lisPerTwip, lisPerInch and pointToLi.
     */
    @DocReference("F:Aspose.Html.Common.ConvertUtilCore.LisPerPoint")
    @ApiMember()
    @ConstantField()
    public static final int lisPerPoint = 1000;

    /**
     * Matches the literal 500 used in halfPointToLi and liToHalfPoint.
     */
    @DocReference("F:Aspose.Html.Common.ConvertUtilCore.LisPerHalfPoint")
    @ApiField()
    @ConstantField()
    private static final int lisPerHalfPoint = 500;

    /**
     * Referenced by twipsPerInch and twipsPerLine, so changing it changes both.
     */
    @DocReference("F:Aspose.Html.Common.ConvertUtilCore.TwipsPerPoint")
    @ApiMember()
    @ConstantField()
    public static final double twipsPerPoint = 20.0;

    /**
     * Reciprocal of twipsPerPoint: 1 / 20 = 0.05.
     */
    @DocReference("F:Aspose.Html.Common.ConvertUtilCore.PointsPerTwip")
    @ApiMember()
    @ConstantField()
    public static final double pointsPerTwip = 0.05;

    /**
     * Equals emusPerPoint / twipsPerPoint, 12700 / 20.
     */
    @DocReference("F:Aspose.Html.Common.ConvertUtilCore.EmusPerTwip")
    @ApiField()
    @ConstantField()
    private static final double emusPerTwip = 635.0;

    /**
     * Computed through TypeHelper.toInt at class initialization: 1000 / 20.0 = 50.
     */
    @DocReference("F:Aspose.Html.Common.ConvertUtilCore.LisPerTwip")
    @ApiMember()
    @ConstantField()
    public static final int lisPerTwip = TypeHelper.toInt(lisPerPoint / twipsPerPoint, 14);

    /**
     * emuToPoint, pointToEmu, emuToPixel and the pixel-to-EMU methods all scale by this value.
     */
    @DocReference("F:Aspose.Html.Common.ConvertUtilCore.EmusPerPoint")
    @ApiMember()
    @ConstantField()
    public static final double emusPerPoint = 12700.0;

    @DocReference("F:Aspose.Html.Common.ConvertUtilCore.PointsPerInch")
    @ApiField()
    @ConstantField()
    private static final double pointsPerInch = 72.0;

    /**
     * 72 * 1000 = 72000 lis per inch, the divisor in liToPixelScaled.
     */
    @DocReference("F:Aspose.Html.Common.ConvertUtilCore.LisPerInch")
    @ApiField()
    @ConstantField()
    private static final int lisPerInch = TypeHelper.toInt(pointsPerInch * lisPerPoint, 14);

    /**
     * Equals 72 * emusPerPoint.
     */
    @DocReference("F:Aspose.Html.Common.ConvertUtilCore.EmusPerInch")
    @ApiField()
    @ConstantField()
    private static final double emusPerInch = 914400.0;

    /**
     * Equals emusPerInch / mmPerInch, 914400 / 25.4, with the tiny excess coming from
     * floating-point division.
     */
    @DocReference("F:Aspose.Html.Common.ConvertUtilCore.EmusPerMm")
    @ApiField()
    @ConstantField()
    private static final double emusPerMm = 36000.00000000001;

    /**
     * Upper clamp for doubleToFixed.
     */
    @DocReference("F:Aspose.Html.Common.ConvertUtilCore.MaxFixedValue")
    @ApiMember()
    @ConstantField()
    public static final double maxFixedValue = 32767.99998474121;

    @DocReference("F:Aspose.Html.Common.ConvertUtilCore.MaxSizeLis")
    @ApiMember()
    @ConstantField()
    public static final int maxSizeLis = 1584000;

    /**
     * Constant expression giving 1584.0 points, the maxSizeLis value expressed in points.
     */
    @DocReference("F:Aspose.Html.Common.ConvertUtilCore.MaxSizePoint")
    @ApiMember()
    @ConstantField()
    public static final double maxSizePoint = maxSizeLis / 1000.0;

    /**
     * Lower clamp for doubleToFixed.
     */
    @DocReference("F:Aspose.Html.Common.ConvertUtilCore.MinFixedValue")
    @ApiMember()
    @ConstantField()
    public static final double minFixedValue = -32768.99998474121;

    /**
     * Divisor in mmToPixel; the per-millimetre constants below equal the per-inch values divided
     * by it.
     */
    @DocReference("F:Aspose.Html.Common.ConvertUtilCore.MmPerInch")
    @ApiMember()
    @ConstantField()
    public static final double mmPerInch = 25.4;

    @DocReference("F:Aspose.Html.Common.ConvertUtilCore.PointsPerHundredthInch")
    @ApiMember()
    @ConstantField()
    public static final float pointsPerHundredthInch = 0.71999997F;

    /**
     * Shared by liToLine, lineToPoint, pointToLine and twipsPerLine.
     */
    @DocReference("F:Aspose.Html.Common.ConvertUtilCore.PointsPerLine")
    @ApiField()
    @ConstantField()
    private static final double pointsPerLine = 12.0;

    /**
     * Equals pointsPerInch / mmPerInch, 72 / 25.4.
     */
    @DocReference("F:Aspose.Html.Common.ConvertUtilCore.PointsPerMm")
    @ApiField()
    @ConstantField()
    private static final double pointsPerMm = 2.834645669291339;

    /**
     * Stored as a float, so it carries float rounding when widened to double.
     */
    @DocReference("F:Aspose.Html.Common.ConvertUtilCore.PointsPerHundredthMm")
    @ApiMember()
    @ConstantField()
    public static final float pointsPerHundredthMm = 0.028346457F;

    @DocReference("F:Aspose.Html.Common.ConvertUtilCore.PointsPerTenthMm")
    @ApiMember()
    @ConstantField()
    public static final float pointsPerTenthMm = 0.28346458F;

    /**
     * Ten times pointsPerMm.
     */
    @DocReference("F:Aspose.Html.Common.ConvertUtilCore.PointsPerCm")
    @ApiField()
    @ConstantField()
    private static final double pointsPerCm = 28.34645669291339;

    @DocReference("F:Aspose.Html.Common.ConvertUtilCore.PointsPerThousandthInch")
    @ApiMember()
    @ConstantField()
    public static final float pointsPerThousandthInch = 0.072000004F;

    /**
     * Float constant that pointToMicron divides by.
     */
    @DocReference("F:Aspose.Html.Common.ConvertUtilCore.PointsPerThousandthMm")
    @ApiMember()
    @ConstantField()
    public static final float pointsPerThousandthMm = 0.0028346458F;

    /**
     * Constant expression: 72 * 20 = 1440 twips per inch.
     */
    @DocReference("F:Aspose.Html.Common.ConvertUtilCore.TwipsPerInch")
    @ApiField()
    @ConstantField()
    private static final double twipsPerInch = 72.0 * twipsPerPoint;

    /**
     * Constant expression: 20 * 12 = 240 twips per line.
     */
    @DocReference("F:Aspose.Html.Common.ConvertUtilCore.TwipsPerLine")
    @ApiField()
    @ConstantField()
    private static final double twipsPerLine = twipsPerPoint * pointsPerLine;

    /**
     * Equals 1440 / 25.4 twips per millimetre.
     */
    @DocReference("F:Aspose.Html.Common.ConvertUtilCore.TwipsPerMm")
    @ApiField()
    @ConstantField()
    private static final double twipsPerMm = 56.69291338582678;
}
