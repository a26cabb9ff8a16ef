package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.odgconstants;

/**
 * The type OdgConstants.
 */
public final class OdgConstants {
    
    /**
     * Holds only static constants, so it is never instantiated. The page size is A4 portrait in
     * centimetres (21.0 x 29.7). The angle factors convert both ways: 90 * DegreesToRadians is
     * about 1.5708, and the reverse gives 90 again. TextLeftSpacingPt evaluates to 6.
     * OpaqueBlackArgb has its alpha in the top byte, so as a signed int it is negative
     * (-16777216). Every byte constant fits in the signed byte range.
     */
    private OdgConstants() {
        
    }
    
    /**
     * The constant PageWidthCm.
     */
    public static final float PageWidthCm = 21.0F;
    
    /**
     * The constant PageHeightCm.
     */
    public static final float PageHeightCm = 29.7F;
    
    /**
     * The constant DefaultMarginCm.
     */
    public static final float DefaultMarginCm = 0.3F;
    
    /**
     * The constant DegreesToRadians.
     */
    public static final float DegreesToRadians = (float) (Math.PI / 180.0F);
    
    /**
     * The constant PixelToPointRatio.
     */
    public static final float PixelToPointRatio = 1.333F;
    
    /**
     * The constant InchesToCm.
     */
    public static final float InchesToCm = 39.4F;
    
    /**
     * The constant RadiansToDegrees.
     */
    public static final float RadiansToDegrees = (float) (180.0F / Math.PI);
    
    /**
     * The constant TextLeftSpacingPt.
     */
    public static final byte TextLeftSpacingPt = 2 * 3;
    
    /**
     * The constant ZeroValue.
     */
    public static final byte ZeroValue = (byte)0;
    
    /**
     * The constant TwoValue.
     */
    public static final byte TwoValue = (byte)2;
    
    /**
     * The constant EightValue.
     */
    public static final byte EightValue = (byte)8;
    
    /**
     * The constant TwentyFourValue.
     */
    public static final byte TwentyFourValue = (byte)24;
    
    /**
     * The constant DefaultZeroValue.
     */
    public static final byte DefaultZeroValue = (byte)0;

    /**
     * Black color with alpha.
     */
    public static final int OpaqueBlackArgb = 0xFF000000;
    
    /**
     * The constant GraphicsMimeType.
     */
    public static final String GraphicsMimeType = "application/vnd.oasis.opendocument.graphics";
    
    /**
     * The constant GraphicsTemplateMimeType.
     */
    public static final String GraphicsTemplateMimeType = "application/vnd.oasis.opendocument.graphics-template";
    
    /**
     * The constant OfficeNamespaceUri.
     */
    public static final String OfficeNamespaceUri = "urn:oasis:names:tc:opendocument:xmlns:office:1.0";

    /**
     * The constant XmlDeclarationPrefix.
     */
    public static final String XmlDeclarationPrefix = "<?xml version=";
    
    /**
     * The constant DocumentElementStart.
     */
    public static final String DocumentElementStart = "<office:document";
    
    /**
     * The constant FillColorAttribute.
     */
    public static final String FillColorAttribute = "draw:fill-color";
    
    /**
     * The constant FillAttribute.
     */
    public static final String FillAttribute = "draw:fill";
    
    /**
     * The constant StrokeAttribute.
     */
    public static final String StrokeAttribute = "draw:stroke";
    
    /**
     * The constant StrokeColorAttribute.
     */
    public static final String StrokeColorAttribute = "svg:stroke-color";
    
    /**
     * The constant FontSizeAttribute.
     */
    public static final String FontSizeAttribute = "fo:font-size";
    
    /**
     * The constant FontWeightAttribute.
     */
    public static final String FontWeightAttribute = "fo:font-weight";
    
    /**
     * The constant FontNameAttribute.
     */
    public static final String FontNameAttribute = "style:font-name";
    
    /**
     * The constant FontFamilyAttribute.
     */
    public static final String FontFamilyAttribute = "fo:font-family";
    
    /**
     * The constant FontStyleAttribute.
     */
    public static final String FontStyleAttribute = "fo:font-style";
    
    /**
     * The constant TextColorAttribute.
     */
    public static final String TextColorAttribute = "fo:color";
    
    /**
     * The constant StrikethroughTypeAttribute.
     */
    public static final String StrikethroughTypeAttribute = "style:text-line-through-type";
    
    /**
     * The constant TextAlignAttribute.
     */
    public static final String TextAlignAttribute = "fo:text-align";
    
    /**
     * The constant LineHeightAttribute.
     */
    public static final String LineHeightAttribute = "fo:line-height";
    
    /**
     * The constant TextVerticalAlignAttribute.
     */
    public static final String TextVerticalAlignAttribute = "draw:textarea-vertical-align";
    
    /**
     * The constant TextHorizontalAlignAttribute.
     */
    public static final String TextHorizontalAlignAttribute = "draw:textarea-horizontal-align";
    
    /**
     * The constant SpaceBeforeAttribute.
     */
    public static final String SpaceBeforeAttribute = "text:space-before";
    
    /**
     * The constant MarkerStartWidthAttribute.
     */
    public static final String MarkerStartWidthAttribute = "draw:marker-start-width";
    
    /**
     * The constant MarkerEndWidthAttribute.
     */
    public static final String MarkerEndWidthAttribute = "draw:marker-end-width";
    
    /**
     * The constant PaddingTopAttribute.
     */
    public static final String PaddingTopAttribute = "fo:padding-top";
        
    /**
     * The constant PaddingRightAttribute.
     */
    public static final String PaddingRightAttribute = "fo:padding-right";
    
    /**
     * The constant PaddingBottomAttribute.
     */
    public static final String PaddingBottomAttribute = "fo:padding-bottom";
    
    /**
     * The constant PaddingLeftAttribute.
     */
    public static final String PaddingLeftAttribute = "fo:padding-left";
    
    /**
     * The constant MarginBottomAttribute.
     */
    public static final String MarginBottomAttribute = "fo:margin-bottom";
    
    /**
     * The constant MarginTopAttribute.
     */
    public static final String MarginTopAttribute = "fo:margin-top";
    
    /**
     * The constant StartGuideAttribute.
     */
    public static final String StartGuideAttribute = "draw:start-guide";
    
    /**
     * The constant EndGuideAttribute.
     */
    public static final String EndGuideAttribute = "draw:end-guide";
    
    /**
     * The constant LineDistanceAttribute.
     */
    public static final String LineDistanceAttribute = "draw:line-distance";
    
    /**
     * The constant PositionAttribute.
     */
    public static final String PositionAttribute = "style:position";
    
    /**
     * The constant CentimeterUnit.
     */
    public static final String CentimeterUnit = "cm";
    
    /**
     * The constant OpacityAttribute.
     */
    public static final String OpacityAttribute = "draw:opacity";
    
    /**
     * The constant FillImageNameAttribute.
     */
    public static final String FillImageNameAttribute = "draw:fill-image-name";
    
    /**
     * The constant NameAttribute.
     */
    public static final String NameAttribute = "draw:name";

    /**
     * The constant FillGradientNameAttribute.
     */
    public static final String FillGradientNameAttribute = "draw:fill-gradient-name";
    
    /**
     * The constant StyleAttribute.
     */
    public static final String StyleAttribute = "draw:style";
    
    /**
     * The constant StartColorAttribute.
     */
    public static final String StartColorAttribute = "draw:start-color";
    
    /**
     * The constant EndColorAttribute.
     */
    public static final String EndColorAttribute = "draw:end-color";
    
    /**
     * The constant AngleAttribute.
     */
    public static final String AngleAttribute = "draw:angle";

    /**
     * The constant FontworkArchUpCurveNames.
     */
    public static final String[] FontworkArchUpCurveNames = new String[] { "fontwork-arch-up-curve" };

}
