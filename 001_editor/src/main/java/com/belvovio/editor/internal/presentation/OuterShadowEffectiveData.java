/*
 * Holds the resolved values of an outer shadow (blur, distance, direction, skew, scale, alignment,
 * rotation flag and color) after inheritance is applied. copyFrom starts from another instance's
 * values and overrides each one the OuterShadow sets; apply then resolves the color against a
 * slide and style key. NaN, or -1 for the byte fields, marks a value not yet set, while
 * createDefault builds the fully set fallback kept in defaultValue. isEqualTo compares all values
 * and the color, getLabel describes the instance, and transform leaves pixels unchanged.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.awt.Color;

final class OuterShadowEffectiveData extends EffectCache<OuterShadow, OuterShadowEffectiveData>
	implements IOuterShadowEffectiveData
{
	private double blurRadius = Double.NaN;
	
	private double distance = Double.NaN;
	
	private float direction = Float.NaN;

    @Override
    public final double getBlurRadius() {
        return blurRadius;
    }

    @Override
    public final float getDirection() {
        return direction;
    }

    @Override
    public final double getDistance() {
        return distance;
    }

    @Override
    public final Color getShadowColor() {
    	return Color2.toAwtColor(getColorValue());
    }

    Color2 getColorValue() {
        return getColorFormat().getResolvedColor();
    }

    /**
     * Created lazily by getColorFormat; getLabel tolerates null here but apply does not, so apply
     * relies on copyFrom or createDefault having called getColorFormat first.
     */
    ColorResolver colorFormat2;

    final ColorResolver getColorFormat()
    {
        if (colorFormat2 == null)
        {
            colorFormat2 = new ColorResolver();
        }
        return colorFormat2;
    }

    private double skewHorizontal = Double.NaN;
    
    private double skewVertical = Double.NaN;

    /**
     * -1 means unset for both bytes; rotateWithShape is 1 when on, and getRotateShadowWithShape
     * returns false for both 0 and -1.
     */
    private byte rectangleAlign = -1;
    private byte rotateWithShape = -1;

    @Override
    public final byte getRectangleAlign()
    {
        return rectangleAlign;
    }

    @Override
    public final double getSkewHorizontal()
    {
        return skewHorizontal;
    }


    @Override
    public final double getSkewVertical()
    {
        return skewVertical;
    }

    @Override
    public final boolean getRotateShadowWithShape()
    {
        return rotateWithShape == 1;
    }

    private double scaleHorizontal = Double.NaN;
    private double scaleVertical = Double.NaN;
    @Override
    public final double getScaleHorizontal()
    {
        return scaleHorizontal;
    }

    @Override
    public final double getScaleVertical()
    {
        return scaleVertical;
    }

    final boolean hasSkew()
    {
        // NaN compares unequal to 0, so an unset skew also counts as skew here.
        return getSkewHorizontal() != 0 || getSkewVertical() != 0;
    }

    final boolean hasScale()
    {
        // True only when some scale differs from 100 and at least one scale is not NaN. For
        // example, 100/100 gives false, 50/NaN gives true, and NaN/NaN gives false because,
        // although NaN != 100 holds, both values are NaN.
        return ((scaleHorizontal != 100.0 || scaleVertical != 100.0) && (!DoubleUtils.isNaN(scaleHorizontal) || !DoubleUtils.isNaN(scaleVertical)));
    }

    OuterShadowEffectiveData(OuterShadow effect)
    {
        super(effect, OuterShadow.class, OuterShadowEffectiveData.class);
    }

    /**
     * Built once when the class loads, with no effect attached.
     */
    final static OuterShadowEffectiveData defaultValue = createDefault();

    static OuterShadowEffectiveData createDefault()
    {
    	OuterShadowEffectiveData emptyEffectiveData = new OuterShadowEffectiveData((OuterShadow)null);

    	emptyEffectiveData.getColorFormat().copyTo(Color2.getDefaultColor().copy());
    	// Concrete fallbacks replacing the NaN/-1 markers: zero blur, distance, direction and
    	// skew, scale 100 on both axes, rotation on, alignment 0.
    	emptyEffectiveData.blurRadius = 0;
    	emptyEffectiveData.distance = 0;
    	emptyEffectiveData.direction = 0;
    	emptyEffectiveData.skewHorizontal = 0;
    	emptyEffectiveData.skewVertical = 0;
    	emptyEffectiveData.scaleHorizontal = 100;
    	emptyEffectiveData.scaleVertical = 100;
    	emptyEffectiveData.rotateWithShape = 1;
    	emptyEffectiveData.rectangleAlign = 0;
        

        return emptyEffectiveData;

    }

    /// <summary>
    /// Copies the inherited values, then takes every value the effect sets
    /// </summary>
    /// <param name="sourceData2">Inheritance data</param>
    /// <param name="effect1">Effect whose set values override the inherited ones</param>
    @Override
    void copyFrom(ILayoutMarker sourceData2, OuterShadow effect1)
    {
        // The inherited data must be an OuterShadowEffectiveData; any other ILayoutMarker throws
        // ClassCastException here.
        OuterShadowEffectiveData inheritFrom= (OuterShadowEffectiveData)sourceData2;

    	blurRadius = inheritFrom.blurRadius;
    	distance = inheritFrom.distance;
    	direction = inheritFrom.direction;
    	skewHorizontal = inheritFrom.skewHorizontal;
    	skewVertical = inheritFrom.skewVertical;
    	scaleHorizontal = inheritFrom.scaleHorizontal;
    	scaleVertical = inheritFrom.scaleVertical;
    	rotateWithShape = inheritFrom.rotateWithShape;
    	rectangleAlign = inheritFrom.rectangleAlign;
    	
    	// The effect's value replaces the inherited one unless ObjectHelper.areEqual reports it
    	// equal to NaN, the effect's unset marker.
    	if (!ObjectHelper.areEqual(effect1.getBlurRadius(), Double.NaN))
        	blurRadius = effect1.getBlurRadius();

    	if (!ObjectHelper.areEqual(effect1.getDistance(), Double.NaN))
        	distance = effect1.getDistance();

    	if (!ObjectHelper.areEqual(effect1.getDirection(), Float.NaN))
        	direction = effect1.getDirection();

    	if (!ObjectHelper.areEqual(effect1.getSkewHorizontal(), Double.NaN))
        	skewHorizontal = effect1.getSkewHorizontal();

    	if (!ObjectHelper.areEqual(effect1.getSkewVertical(), Double.NaN))
        	skewVertical = effect1.getSkewVertical();

    	if (!ObjectHelper.areEqual(effect1.getScaleHorizontal(), Double.NaN))
        	scaleHorizontal = effect1.getScaleHorizontal();

    	if (!ObjectHelper.areEqual(effect1.getScaleVertical(), Double.NaN))
        	scaleVertical = effect1.getScaleVertical();

    	int isRotateShadowWithShape = effect1.getRotateShadowWithShape() ? 1 : 0;
        if (isRotateShadowWithShape != -1)
        {
        	rotateWithShape = (byte)isRotateShadowWithShape;
        }

        // -1 is the effect's unset marker for alignment, so the inherited value is kept in that
        // case.
        if (effect1.getRectangleAlign() != -1)
        {
        	rectangleAlign = effect1.getRectangleAlign();
        }
        // The color is merged last, from the inherited resolver and the effect's shadow color; the
        // cast requires that color to be a ColorFormat.
        getColorFormat().inheritWithFormat(inheritFrom.getColorFormat(), (ColorFormat) effect1.getShadowColor());
    }

    @Override
    public void apply(IBaseSlide shape, StyleKey styleKey)
    {
    	// Uses the field directly, so the resolver must already exist; it resolves the color
    	// against the given shape and style key.
    	colorFormat2.resolve(shape, styleKey);
    }

    @Override
    public PixelBuffer transform(PixelBuffer pixels)
    {
        // The outer shadow returns the same pixel data unchanged at this stage.
        return pixels;
    }

    @Override
    boolean isEqualTo(OuterShadowEffectiveData compareTo)
    {
        if (compareTo == null)
        {
            return false;
        }
        if (ObjectHelper.areSame(this, compareTo))
        {
            return true;
        }
        // The numbers are compared with ==, so a NaN field makes two distinct instances unequal;
        // for them only the same-reference check above returns true.
        return getBlurRadius() == compareTo.getBlurRadius()
                && getDistance() == compareTo.getDistance()
                && getDirection() == compareTo.getDirection()
                && getSkewHorizontal() == compareTo.getSkewHorizontal()
                && getSkewVertical() == compareTo.getSkewVertical()
                && getScaleHorizontal() == compareTo.getScaleHorizontal()
                && getScaleVertical() == compareTo.getScaleVertical()
                && getRotateShadowWithShape() == compareTo.getRotateShadowWithShape()
                && getRectangleAlign() == compareTo.getRectangleAlign()
                && getColorFormat().matches(compareTo.getColorFormat());
    }

    @Override
    public String getLabel() {
        // Gives the base label followed by blur, distance, direction and color, separated by
        // spaces, with invariant number formatting; a missing color adds an empty string.
        return StringHelper.concatObjects(new Object[]{super.getLabel(), ' ',
                DoubleUtils.toInvariantString(blurRadius), ' ', DoubleUtils.toInvariantString(distance), ' ',
                SingleUtils.toInvariantString(direction), ' ', colorFormat2 != null ? colorFormat2.toString() : ""});
    }
}
