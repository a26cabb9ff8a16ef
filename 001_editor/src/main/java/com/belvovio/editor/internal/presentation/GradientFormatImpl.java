/*
 * Holds the settings of a gradient fill (shape, linear angle and scaling, flip, a preset direction
 * index, the stop collection, a transform and tile settings) and keeps the direction index and
 * transform in step. Choosing a direction builds a transform from a presetTable row, and
 * updateDirection maps a transform back to a row index or -1. copyFieldsFrom and loadEffective
 * refill the object from another format or from effective data. buildStopColors resolves the stops
 * against a slide into position-sorted colors, adding gamma-corrected intermediate stops for
 * simple two- and three-stop gradients, and getVersion adds this object's change counter to those
 * of the stops and tile settings.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;

import java.util.Iterator;

/// <summary>
/// Represents gradient fill formatting settings.
/// </summary>
class GradientFormatImpl implements IGradientFormat, IPresentationNode
{
    private int tileFlip;
    /**
     * Undefined is NaN here rather than -1; setLinearGradientAngle keeps defined values in the
     * range 0 to just under 360.
     */
    private float linearAngle;
    private byte linearScaled;
    private byte gradientShape;
    /**
     * When not -1, this is a row index into presetTable, so valid values are 0 to 4.
     */
    private int gradientDirection;
    private GradientStopCollection stops;
    /**
     * Supplied by the caller and never replaced; copies write into this existing object.
     */
    private final TransformState tileSettings;
    private PageVariableGetField transform = new PageVariableGetField();
    /**
     * Only this object's own counter; getVersion also folds in the stop collection's and tile
     * settings' counters, so a stop edit changes the reported version without touching this field.
     */
    private long version;

    //region Parents

    private final ParentProvider parent;

    /// <summary>
    /// Gets parent component of this object.
    /// </summary>
    /// <value>
    /// The presentation component parent.
    /// </value>
    private IPresentationComponent presentationComponent;

    @Override
    public final ParentProvider getParent_Immediate()
    {
        return this.parent;
    }

    @Override
    public final IPresentationComponent getParent_IPresentationComponent()
    {
        // The ancestor search runs only while the cache is null, so if it finds nothing the next
        // call searches again.
        if (this.presentationComponent == null)
        {
            // The one-element array acts as an out parameter that findAncestor fills in.
            IPresentationComponent[] parentContainer = { this.presentationComponent };
            AncestorFinder.findAncestor(IPresentationComponent.class, this.parent, parentContainer);
            this.presentationComponent = parentContainer[0];
        }

        return this.presentationComponent;
    }

    //endregion Parents

    GradientFormatImpl(ParentProvider parent, GradientStopCollection gradientStops, TransformState tileSettings)
    {
        this.parent = parent;
        this.stops = gradientStops;
        this.tileSettings = tileSettings;
        // Replaces the field's default with a transform built from PointF3.Zero and PointF3.One; a
        // zero location with a nonzero size makes updateDirection report -1.
        this.transform = new PageVariableGetField(PointF3.Zero.copy(), PointF3.One.copy());
        // -1 marks each value as not defined
        this.tileFlip = -1;
        this.linearAngle = Float.NaN;
        this.linearScaled = -1;
        this.gradientShape = -1;
        this.gradientDirection = -1;
    }

    final PageVariableGetField getTransform()
    {
        return this.transform;
    }

    final void copyTransformTo(PageVariableGetField value)
    {
        // Data flows from the argument into this object's transform; the direction index is then
        // re-derived, and because updateDirection also calls markChanged the counter rises by two.
        value.copyTo(this.transform);
        this.updateDirection();
        this.markChanged();
    }

    /// <summary>
    /// Gets the flip mode of gradient fill.
    /// </summary>
    @Override
    public final int getTileFlip()
    {
        return this.tileFlip;
    }

    /// <summary>
    /// Sets the flip mode of gradient fill.
    /// </summary>
    @Override
    public final void setTileFlip(int value)
    {
        this.tileFlip = value;
        this.markChanged();
    }

    @Override
    public final int getGradientDirection()
    {
        return this.gradientDirection;
    }

    @Override
    public final void setGradientDirection(int value)
    {
        // Skipping an unchanged value keeps the transform and the version untouched.
        if (this.gradientDirection == value)
            return;

        this.gradientDirection = value;
        // Setting -1 clears the preset but leaves the current transform as it is.
        if (this.gradientDirection != -1)
        {
            // Any value other than -1 outside 0 to 4 throws ArrayIndexOutOfBoundsException on the
            // table lookup.
            int idx = this.gradientDirection;
            // The preset location with a zero size is exactly what updateDirection maps back to
            // the same index; for example direction 3 gives location (1, 1) and size (0, 0), which
            // updateDirection turns back into 3.
            this.transform = new PageVariableGetField(
                presetTable[idx][0],
                presetTable[idx][1],
                0.0f, 0.0f);

            this.tileSettings.copyTo(new PageVariableGetField(
                presetTable[idx][2],
                presetTable[idx][3],
                presetTable[idx][4],
                presetTable[idx][5]));
        }
        this.markChanged();
    }

    @Override
    public final float getLinearGradientAngle()
    {
        return this.linearAngle;
    }

    @Override
    public final void setLinearGradientAngle(float value)
    {
        // Java's float remainder keeps the sign of the dividend, hence the correction: -90 gives
        // -90 and then 270, and 725 gives 5; NaN passes through as NaN.
        float angle = value % 360.0f;
        if (angle < 0)
            angle += 360.0f;

        this.linearAngle = angle;
        this.markChanged();
    }

    @Override
    public final byte getLinearGradientScaled()
    {
        return this.linearScaled;
    }

    @Override
    public final void setLinearGradientScaled(byte value)
    {
        this.linearScaled = value;
        this.markChanged();
    }

    @Override
    public final byte getGradientShape()
    {
        return this.gradientShape;
    }

    @Override
    public final void setGradientShape(byte value)
    {
        this.gradientShape = value;
        this.markChanged();
    }

    @Override
    public final IGradientStopCollection getGradientStops()
    {
        return this.stops;
    }

    final void setStops(IGradientStopCollection value)
    {
        // The stops are swapped without bumping the change counter, and any collection other than
        // GradientStopCollection throws ClassCastException.
        this.stops = (GradientStopCollection)value;
    }

    final TransformState getTileSettings()
    {
        return this.tileSettings;
    }

    final void copyFrom(IGradientFormat source)
    {
        // copyFieldsFrom alone does not bump this object's counter, so callers that need a version
        // change go through copyFrom.
        this.copyFieldsFrom(source);
        this.markChanged();
    }

    final void copyFieldsFrom(IGradientFormat source)
    {
        this.tileFlip = source.getTileFlip();
        this.linearAngle = source.getLinearGradientAngle();
        this.linearScaled = source.getLinearGradientScaled();
        this.gradientShape = source.getGradientShape();
        this.gradientDirection = source.getGradientDirection();

        // Only these two classes expose tile settings and a transform here; for any other
        // IGradientFormat those two keep their current values while the scalar fields and stops
        // are still copied.
        if (TypeHelper.isInstance2(source, GradientFormat.class))
        {
            this.tileSettings.copyFrom(((GradientFormat) source).getTileSettings());
            ((GradientFormat)source).getTransform().copyTo(this.transform);
        }
        else if (TypeHelper.isInstance2(source, GradientFormatImpl.class))
        {
            this.tileSettings.copyFrom(((GradientFormatImpl)source).getTileSettings());
            ((GradientFormatImpl)source).transform.copyTo(this.transform);
        }

        // The existing stops are reset before the source stops are appended, so the result holds
        // exactly the source's stops in source order.
        this.stops.reset();
        Iterator iterator = source.getGradientStops().iterator();
        try
        {
            while (iterator.hasNext())
            {
                GradientStop st = (GradientStop)iterator.next();
                GradientStop stop = (GradientStop)this.stops.appendNew();
                stop.copyFrom(st);
            }
        }
        finally
        {
            // The iterator is disposed in the finally block even when a cast or copy inside the
            // loop throws.
            if (TypeHelper.isInstance(iterator, IDisposable.class))
                ((IDisposable)iterator).dispose();
        }
    }

    final void loadEffective(IGradientFormatEffectiveData source)
    {
        this.tileFlip = source.getTileFlip();
        this.linearAngle = source.getLinearGradientAngle();
        // The effective boolean becomes 1 or 0, so after loading, linearScaled is never the
        // undefined value -1.
        this.linearScaled = source.getLinearGradientScaled() ? (byte)1 : (byte)0;
        this.gradientShape = source.getGradientShape();

        // Stops are cleared and then added with addNew, whereas copyFieldsFrom uses reset and
        // appendNew.
        this.stops.clear();
        Iterator iterator = source.getGradientStops().iterator();
        try
        {
            while (iterator.hasNext())
            {
                IGradientStopEffectiveData st = (IGradientStopEffectiveData)iterator.next();
                GradientStop stop = (GradientStop)this.stops.addNew();
                stop.applyEffectiveData(st);
            }
        }
        finally
        {
            if (TypeHelper.isInstance(iterator, IDisposable.class))
                ((IDisposable)iterator).dispose();
        }

        // The direction is applied after the stops and without the equality check in
        // setGradientDirection, so the preset transform is rebuilt even when the index is
        // unchanged.
        this.gradientDirection = source.getGradientDirection();
        if (this.gradientDirection != -1)
        {
            int idx = this.gradientDirection;
            this.transform = new PageVariableGetField(
                presetTable[idx][0],
                presetTable[idx][1],
                0.0f, 0.0f);

            this.tileSettings.copyTo(new PageVariableGetField(
                presetTable[idx][2],
                presetTable[idx][3],
                presetTable[idx][4],
                presetTable[idx][5]));
        }
        this.markChanged();
    }

    final SortedList<Float, Color2> buildStopColors(IBaseSlide slide)
    {
        // With zero or one stop there is nothing to interpolate, and the caller receives null
        // instead of a color list.
        if (this.stops.size() < 2)
            return null;

        // Keys are stop positions, so entries stay sorted; when two stops share a position only
        // the first one's color is kept.
        SortedList<Float, FloatColor> stopColors = new SortedList<Float, FloatColor>();

        // Starting at -1 lets the first stop always qualify, and the >= test means that among
        // stops at the greatest position the last one iterated wins.
        float endPosition = -1;
        ColorFormat endColor = null;
        Iterator iterator = this.stops.iterator();
        try
        {
            while (iterator.hasNext())
            {
                GradientStop gs = (GradientStop)iterator.next();
                if (!stopColors.containsKey(gs.getPosition()))
                    stopColors.addItem(gs.getPosition(), ((ColorFormat)gs.getColor()).resolveFloatColor(slide));
                // remember the color of the stop with the greatest position
                if (gs.getPosition() >= endPosition)
                {
                    endPosition = gs.getPosition();
                    endColor = (ColorFormat)gs.getColor();
                }
            }
        }
        finally
        {
            if (TypeHelper.isInstance(iterator, IDisposable.class))
                ((IDisposable)iterator).dispose();
        }

        // If no stop reaches 1 the end color is repeated at 1.0; stops at 0.2 and 0.6 become keys
        // 0.2, 0.6 and 1.0, with 1.0 taking the 0.6 color, and the start is not extended down to
        // 0.
        if (stopColors.getKeys().get_Item(stopColors.size() - 1) < 1)
        {
            stopColors.addItem(1.0f, endColor.resolveFloatColor(slide));
        }

        // corner case: all stops share one position
        if (stopColors.size() == 1)
        {
            // After the step above a single key remains only when every stop sits at 1 or beyond;
            // two stops at 1.0 give the key 1.0, and this adds 0.0 with the same color.
            stopColors.addItem(0.0f, stopColors.getValues().get_Item(0));
        }

        // two-stop and symmetric three-stop gradients get extra gamma-corrected intermediate stops
        if (this.stops.size() == 2 &&
            stopColors.size() == 2 &&
            stopColors.getKeys().get_Item(0) == 0.0f &&
            stopColors.getKeys().get_Item(1) == 1.0f)
        {
            FloatColor hi = stopColors.getValues().get_Item(0);
            FloatColor lo = stopColors.getValues().get_Item(1);
            if (lo.sameComponents(hi) == false)
            {
            // Components are raised to the power 2.2 before blending and back to 1/2.2 afterwards,
            // so the blend happens on decoded values; 0.5 decodes to about 0.218.
            float alpha1 = decodeGamma(hi.alpha);
            float red1 = decodeGamma(hi.red);
            float green1 = decodeGamma(hi.green);
            float blue1 = decodeGamma(hi.blue);

            float alpha2 = decodeGamma(lo.alpha);
            float red2 = decodeGamma(lo.red);
            float green2 = decodeGamma(lo.green);
            float blue2 = decodeGamma(lo.blue);

                stopColors.setCapacity(2 + GradientFormatImpl.blendWeights.length * 2);

                // Each of the five weights adds a stop at stopOffsets[i] and a mirrored one at 1 -
                // stopOffsets[i]; for i = 0 that is 0.05 with weight 0.014 toward the end color
                // and 0.95 with weight 0.986, giving 12 stops in total.
                for (int i = 0; i < GradientFormatImpl.blendWeights.length; i++)
                {
                    stopColors.addItem(
                        GradientFormatImpl.stopOffsets[i],
                    new FloatColor(
                    encodeGamma(
                            alpha1 + (alpha2 - alpha1) * GradientFormatImpl.blendWeights[i]),
                        encodeGamma(
                            red1 + (red2 - red1) * GradientFormatImpl.blendWeights[i]),
                        encodeGamma(
                            green1 + (green2 - green1) * GradientFormatImpl.blendWeights[i]),
                        encodeGamma(
                            blue1 + (blue2 - blue1) * GradientFormatImpl.blendWeights[i])));

                    stopColors.addItem(
                        1.0f - GradientFormatImpl.stopOffsets[i],
                    new FloatColor(
                    encodeGamma(
                            alpha1 + (alpha2 - alpha1) * (1.0f - GradientFormatImpl.blendWeights[i])),
                        encodeGamma(
                            red1 + (red2 - red1) * (1.0f - GradientFormatImpl.blendWeights[i])),
                        encodeGamma(
                            green1 + (green2 - green1) * (1.0f - GradientFormatImpl.blendWeights[i])),
                        encodeGamma(
                            blue1 + (blue2 - blue1) * (1.0f - GradientFormatImpl.blendWeights[i]))));
                }
            }
        }
        else if (this.stops.size() == 3 &&
                 stopColors.size() == 3 &&
                 stopColors.getValues().get_Item(0).sameComponents(stopColors.getValues().get_Item(2)) &&
                 stopColors.getKeys().get_Item(0) == 0.0f &&
                 stopColors.getKeys().get_Item(2) == 1.0f)
        {
            FloatColor lo = stopColors.getValues().get_Item(0);
            FloatColor hi = stopColors.getValues().get_Item(1);
            if (hi.sameComponents(lo) == false)
            {
            float alpha1 = decodeGamma(lo.alpha);
            float red1 = decodeGamma(lo.red);
            float green1 = decodeGamma(lo.green);
            float blue1 = decodeGamma(lo.blue);

            float alpha2 = decodeGamma(hi.alpha);
            float red2 = decodeGamma(hi.red);
            float green2 = decodeGamma(hi.green);
            float blue2 = decodeGamma(hi.blue);

                stopColors.setCapacity(2 + GradientFormatImpl.blendWeights.length * 2);
                // Every weight adds four stops, two on each side of the middle position h; with h
                // = 0.5 and i = 4 the positions are 0.2 and 0.8 with weight 0.333 toward the
                // middle color and 0.3 and 0.7 with 0.667, giving 23 stops in all.
                float hiPosition = stopColors.getKeys().get_Item(1);
                for (int i = 0; i < GradientFormatImpl.blendWeights.length; i++)
                {
                    stopColors.addItem(
                        hiPosition * GradientFormatImpl.stopOffsets[i],
                    new FloatColor(
                    encodeGamma(
                            alpha1 + (alpha2 - alpha1) * GradientFormatImpl.blendWeights[i]),
                        encodeGamma(
                            red1 + (red2 - red1) * GradientFormatImpl.blendWeights[i]),
                        encodeGamma(
                            green1 + (green2 - green1) * GradientFormatImpl.blendWeights[i]),
                        encodeGamma(
                            blue1 + (blue2 - blue1) * GradientFormatImpl.blendWeights[i])));

                    stopColors.addItem(
                        hiPosition * (1.0f - GradientFormatImpl.stopOffsets[i]),
                    new FloatColor(
                    encodeGamma(
                            alpha1 + (alpha2 - alpha1) * (1.0f - GradientFormatImpl.blendWeights[i])),
                        encodeGamma(
                            red1 + (red2 - red1) * (1.0f - GradientFormatImpl.blendWeights[i])),
                        encodeGamma(
                            green1 + (green2 - green1) * (1.0f - GradientFormatImpl.blendWeights[i])),
                        encodeGamma(
                            blue1 + (blue2 - blue1) * (1.0f - GradientFormatImpl.blendWeights[i]))));

                    stopColors.addItem(
                        1.0f - (1.0f - hiPosition) * GradientFormatImpl.stopOffsets[i],
                    new FloatColor(
                    encodeGamma(
                            alpha1 + (alpha2 - alpha1) * GradientFormatImpl.blendWeights[i]),
                        encodeGamma(
                            red1 + (red2 - red1) * GradientFormatImpl.blendWeights[i]),
                        encodeGamma(
                            green1 + (green2 - green1) * GradientFormatImpl.blendWeights[i]),
                        encodeGamma(
                            blue1 + (blue2 - blue1) * GradientFormatImpl.blendWeights[i])));

                    stopColors.addItem(
                        hiPosition + (1.0f - hiPosition) * GradientFormatImpl.stopOffsets[i],
                    new FloatColor(
                    encodeGamma(
                            alpha1 + (alpha2 - alpha1) * (1.0f - GradientFormatImpl.blendWeights[i])),
                        encodeGamma(
                            red1 + (red2 - red1) * (1.0f - GradientFormatImpl.blendWeights[i])),
                        encodeGamma(
                            green1 + (green2 - green1) * (1.0f - GradientFormatImpl.blendWeights[i])),
                        encodeGamma(
                            blue1 + (blue2 - blue1) * (1.0f - GradientFormatImpl.blendWeights[i]))));
                }
            }
        }

        // Every FloatColor is converted through toArgb and toColor2 in ascending position order.
        SortedList<Float, Color2> res = new SortedList<>();
            for (int i = 0; i < stopColors.size(); i++)
            {
                res.addItem(
                    stopColors.getKeys().get_Item(i),
                    stopColors.getValues().get_Item(i).toArgb().toColor2());
            }
            return res;
    }

    /// <summary>
    /// Positions of the intermediate stops.
    /// </summary>
    private static final float[] stopOffsets = new float[] { 0.05f, 0.1f, 0.2f, 0.3f, 0.4f, };

    /// <summary>
    /// Blend weights of the intermediate stops.
    /// </summary>
    private static final float[] blendWeights = new float[] { 0.014f, 0.033f, 0.096f, 0.200f, 0.333f, };

    /// <summary>
    /// Presets for the gradient direction types: columns 0-1 hold the transform location,
    /// columns 2-5 the tile rectangle.
    /// </summary>
    private static final float[][] presetTable = new float[][]
    {
        new float[] { 0f, 0f,-1f,-1f, 2f, 2f },
        new float[] { 1f, 0f, 0f,-1f, 2f, 2f },
        new float[] { 0f, 1f,-1f, 0f, 2f, 2f },
        new float[] { 1f, 1f, 0f, 0f, 2f, 2f },
        new float[] {.5f,.5f, 0f, 0f, 1f, 1f }
    };

    /**
     * This is the inverse of decodeGamma, so encodeGamma(decodeGamma(x)) returns x up to float
     * rounding.
     */
    private static float encodeGamma(float value)
    {
        return (float)MathHelper.pow(value, 1.0f / 2.2f);
    }

    private static float decodeGamma(float value)
    {
        return (float)MathHelper.pow(value, 2.2f);
    }

    private void markChanged()
    {
        this.version++;
    }

    @Override
    public final long getVersion()
    {
        // Each counter is masked to 32 bits and the whole sum is masked again, so the result wraps
        // in the unsigned 32-bit range; own 0xFFFFFFFF plus 1 from the stops plus 0 from the tile
        // settings gives 0.
        return (((this.version & 0xffffffffL) +
            (this.stops.getVersion() & 0xffffffffL)) & 0xffffffffL) +
            (this.tileSettings.getVersion() & 0xffffffffL) & 0xffffffffL;
    }

    private void updateDirection()
    {
        // The location is copied, so the comparisons below read a snapshot rather than the live
        // transform.
        PointF3 dir = this.transform.location.copy();
        // Only zero-size transforms can match a preset, because setGradientDirection always builds
        // presets with zero size; every other transform maps to -1.
        if (this.transform.size.x == 0.0f &&
                this.transform.size.y == 0.0f)
        {
            if (dir.x == 0.0f)
            {
                if (dir.y == 0.0f)
                    this.gradientDirection = 0;
                else if (dir.y == 1.0f)
                    this.gradientDirection = 2;
                else
                    this.gradientDirection = -1;
            }
            else if (dir.x == 1.0f)
            {
                if (dir.y == 0.0f)
                    this.gradientDirection = 1;
                else if (dir.y == 1.0f)
                    this.gradientDirection = 3;
                else
                    this.gradientDirection = -1;
            }
            else if (dir.x == 0.5f && dir.y == 0.5f)
                this.gradientDirection = 4;
            else
                this.gradientDirection = -1;
        }
        else
        {
            this.gradientDirection = -1;
        }

        this.markChanged();
    }

    @Override
    public boolean equals(Object obj)
    {
        // Anything that is not an IGradientFormat falls back to Object identity comparison.
        IGradientFormat gf = TypeHelper.asType(obj, IGradientFormat.class);
        if (gf == null)
            return super.equals(obj);

        if (this.getGradientDirection() != gf.getGradientDirection())
            return false;

        if (this.gradientShape != gf.getGradientShape())
            return false;
        // Only shape 0 compares angle, scaling, flip and stops; every other shape, including -1,
        // is equal once the direction and shape match.
        switch (this.gradientShape)
        {
            case 0:
            {
                if (this.linearAngle != gf.getLinearGradientAngle() ||
                    this.linearScaled != gf.getLinearGradientScaled())
                    return false;

                if (this.tileFlip != gf.getTileFlip())
                    return false;

                if (this.stops.size() != gf.getGradientStops().size())
                    return false;

                // Stops are compared index by index, so the same stops in a different order make
                // the formats unequal.
                for (int i = 0; i < this.stops.size(); i++)
                {
                    if (this.stops.get_Item(i).equals(gf.getGradientStops().get_Item(i)) == false)
                        return false;
                }
                break;
            }
            case 1:
            case 2:
            {
                if (this.getGradientDirection() != gf.getGradientDirection())
                    return false;
                break;
            }
        }
        return true;
    }

    @Override
    public int hashCode()
    {
        // Every instance returns the same constant, so objects that equals treats as equal always
        // share a hash code even though equality depends on mutable fields.
        return 23456;
    }
}
