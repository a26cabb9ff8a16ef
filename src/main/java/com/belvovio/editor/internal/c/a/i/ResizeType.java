package com.belvovio.editor.internal.c.a.i;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Specifies the resize types.
 */
public final class ResizeType extends Enum {
    /**
     * No resize now.
     */
    public static final int None = 0;
    /**
     * Left top offset.
     */
    public static final int LeftTopToLeftTop = 1;
    /**
     * Right top offset.
     */
    public static final int RightTopToRightTop = 2;
    /**
     * Right bottom offset.
     */
    public static final int RightBottomToRightBottom = 3;
    /**
     * Left bottom offset.
     */
    public static final int LeftBottomToLeftBottom = 4;
    /**
     * Center offset.
     */
    public static final int CenterToCenter = 5;
    /**
     * Lanczos resampling filter.
     */
    public static final int LanczosResample = 6;
    /**
     * A resampling routine that duplicates pixels in the destination image.
     */
    public static final int NearestNeighbourResample = 7;
    /**
     * Adaptive resampling routine.
     */
    public static final int AdaptiveResample = 8;
    /**
     * Bilinear resampling filter. Bilinear interpolation averages the nearest four pixels to derive a
     * color for the destination pixel.
     */
    public static final int BilinearResample = 9;
    /**
     * Higher-quality version of bicubic interpolation.
     */
    public static final int HighQualityResample = 10;
    /**
     * Catmull-Rom cubic spline resampling filter.
     */
    public static final int CatmullRom = 11;
    /**
     * Cubic convolution resampling routine.
     */
    public static final int CubicConvolution = 12;
    /**
     * Cubic B-spline resampling filter.
     */
    public static final int CubicBSpline = 13;
    /**
     * Mitchell resampling filter.
     */
    public static final int Mitchell = 14;
    /**
     * SinC filter.
     */
    public static final int SinC = 15;
    /**
     * bell shaped filter.
     */
    public static final int Bell = 16;

    static {
        // Registers the names so that resize values can be shown as text.
        register(new ResizeTypeEnumDefinition());
    }

    private ResizeType() {
    }

    /**
     * Values run without gaps from 0 to 16. Names must stay paired with their constants.
     */
    private static final class ResizeTypeEnumDefinition extends SimpleEnum {
        ResizeTypeEnumDefinition() {
            super(ResizeType.class, Integer.class);
            addConstant("None", ResizeType.None);
            addConstant("LeftTopToLeftTop", ResizeType.LeftTopToLeftTop);
            addConstant("RightTopToRightTop", ResizeType.RightTopToRightTop);
            addConstant("RightBottomToRightBottom", ResizeType.RightBottomToRightBottom);
            addConstant("LeftBottomToLeftBottom", ResizeType.LeftBottomToLeftBottom);
            addConstant("CenterToCenter", ResizeType.CenterToCenter);
            addConstant("LanczosResample", ResizeType.LanczosResample);
            addConstant("NearestNeighbourResample", ResizeType.NearestNeighbourResample);
            addConstant("AdaptiveResample", ResizeType.AdaptiveResample);
            addConstant("BilinearResample", ResizeType.BilinearResample);
            addConstant("HighQualityResample", ResizeType.HighQualityResample);
            addConstant("CatmullRom", ResizeType.CatmullRom);
            addConstant("CubicConvolution", ResizeType.CubicConvolution);
            addConstant("CubicBSpline", ResizeType.CubicBSpline);
            addConstant("Mitchell", ResizeType.Mitchell);
            addConstant("SinC", ResizeType.SinC);
            addConstant("Bell", ResizeType.Bell);
        }
    }
}
