package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/// <summary>
/// Represents the effective data of a reflection effect; unset values fall back to defaults.
/// </summary>
final class ReferenceMarkEndElement extends SlideChildBase<Reflection> implements IReflectionEffectiveData,
        SlideTransformer, ILayoutMarker {
    /// <summary>
    /// Initializes a new instance of the <see cref="ReferenceMarkEndElement"/> class.
    /// </summary>
    /// <param name="reflection">Reflection whose values are exposed.</param>
    ReferenceMarkEndElement(Reflection reflection) {
        super(reflection);
    }

    /// <summary>
    /// Gets the value, which specifies the exact width and shape of the blur.
    /// </summary>
    /// <returns>The radius of a blur.</returns>
    @Override
    public final double getBlurRadius() {
        // NaN marks an unset value. Anything else is returned as is, and an unset value falls back
        // to 0.
        if (!ObjectHelper.areEqual(parent.getBlurRadius(), Double.NaN)) {
            return parent.getBlurRadius();
        }

        return 0;
    }

    /// <summary>
    /// Gets direction of the current reflection.
    /// </summary>
    /// <returns>Direction of the current reflection.</returns>
    @Override
    public final float getDirection() {
        if (!ObjectHelper.areEqual(parent.getDirection(), Float.NaN)) {
            return parent.getDirection();
        }

        return 0;
    }

    /// <summary>
    /// Gets the value that specifies the distance of the current reflection.
    /// </summary>
    /// <returns>Distance of the current reflection effect.</returns>
    @Override
    public final double getDistance() {
        if (!ObjectHelper.areEqual(parent.getDistance(), Double.NaN)) {
            return parent.getDistance();
        }

        return 0;
    }

    /// <summary>
    /// Gets a value that specifies the bounding alignment of current reflection.
    /// </summary>
    /// <returns>Bounding alignment of the current reflection.</returns>
    @Override
    public final byte getRectangleAlign() {
        // -1 marks an unset alignment, which falls back to 0.
        if (parent.getRectangleAlign() != -1) {
            return parent.getRectangleAlign();
        }

        return 0;
    }

    /// <summary>
    /// Gets the value that specifies the horizontal skew angle of the reflection effect.
    /// </summary>
    /// <returns>The horizontal skew angle.</returns>
    @Override
    public final double getSkewHorizontal() {
        if (!ObjectHelper.areEqual(parent.getSkewHorizontal(), Double.NaN)) {
            return parent.getSkewHorizontal();
        }

        return 0;
    }

    /// <summary>
    /// Gets the value that specifies the vertical skew angle of the reflection effect.
    /// </summary>
    /// <returns>The vertical skew angle.</returns>
    @Override
    public final double getSkewVertical() {
        if (!ObjectHelper.areEqual(parent.getSkewVertical(), Double.NaN)) {
            return parent.getSkewVertical();
        }

        return 0;
    }

    /// <summary>
    /// Gets the value, which specifies whether a reflection rotate with a shape when it rotates.
    /// </summary>
    /// <returns>If true, the effect result is rotated with the shape.</returns>
    @Override
    public final boolean getRotateShadowWithShape() {
        return parent.getRotateShadowWithShape() == true;
    }

    /// <summary>
    /// Gets the value that specifies the horizontal scaling factor.
    /// </summary>
    /// <returns>The horizontal scaling factor.</returns>
    @Override
    public final double getScaleHorizontal() {
        // An unset scale falls back to 100, not to 0 like the other values.
        if (!ObjectHelper.areEqual(parent.getScaleHorizontal(), Double.NaN)) {
            return parent.getScaleHorizontal();
        }

        return 100;
    }

    /// <summary>
    /// Gets the value that specifies a vertical scaling factor.
    /// </summary>
    /// <returns>The vertical scaling factor.</returns>
    @Override
    public final double getScaleVertical() {
        if (!ObjectHelper.areEqual(parent.getScaleVertical(), Double.NaN)) {
            return parent.getScaleVertical();
        }

        return 100;
    }

    /// <summary>
    /// Gets a start value of the alpha.
    /// </summary>
    /// <returns>Start value of the alpha.</returns>
    @Override
    public final float getStartPosAlpha() {
        if (!ObjectHelper.areEqual(parent.getStartPosAlpha(), Float.NaN)) {
            return parent.getStartPosAlpha();
        }

        return 0;
    }

    /// <summary>
    /// Gets a finish value of the alpha.
    /// </summary>
    /// <returns>Finish value of the alpha.</returns>
    @Override
    public final float getEndPosAlpha() {
        if (!ObjectHelper.areEqual(parent.getEndPosAlpha(), Float.NaN)) {
            return parent.getEndPosAlpha();
        }

        return 0;
    }

    /// <summary>
    /// Gets the fade direction of the current reflection.
    /// </summary>
    /// <returns>Fade direction of the current reflection.</returns>
    @Override
    public final float getFadeDirection() {
        if (!ObjectHelper.areEqual(parent.getFadeDirection(), Float.NaN)) {
            return parent.getFadeDirection();
        }

        return 0;
    }

    /// <summary>
    /// Gets the value that specifies a start opacity of a reflection.
    /// </summary>
    /// <returns>Start reflection opacity percentage.</returns>
    @Override
    public final float getStartReflectionOpacity() {
        if (!ObjectHelper.areEqual(parent.getStartReflectionOpacity(), Float.NaN)) {
            return parent.getStartReflectionOpacity();
        }

        return 0;
    }

    /// <summary>
    /// Gets the value that specifies an end opacity of a reflection.
    /// </summary>
    /// <returns>End reflection opacity percentage.</returns>
    @Override
    public final float getEndReflectionOpacity() {
        if (!ObjectHelper.areEqual(parent.getEndReflectionOpacity(), Float.NaN)) {
            return parent.getEndReflectionOpacity();
        }

        return 0;
    }

    /// <summary>
    /// Indicates whether the current object is equal to another object of the
    /// same type.
    /// </summary>
    /// <param name="obj">An object to compare with this object.</param>
    /// <returns>
    /// <c>true</c> if the current object is equal to the <paramref name="obj"/> parameter;
    /// otherwise, <c>false</c>.
    /// </returns>
    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame(this, obj)) {
            return true;
        }

        ReferenceMarkEndElement effectiveData = TypeHelper.asType(obj, ReferenceMarkEndElement.class);
        if (effectiveData == null) {
            return false;
        }

        // Only effective values are compared. So an unset value equals an explicit default, such
        // as 0, or 100 for the scales. Because no getter falls back to NaN, a comparison fails
        // only when a NaN value is set explicitly.
        return (getBlurRadius() == effectiveData.getBlurRadius() &&
                getDistance() == effectiveData.getDistance() &&
                getDirection() == effectiveData.getDirection() &&
                getSkewHorizontal() == effectiveData.getSkewHorizontal() &&
                getSkewVertical() == effectiveData.getSkewVertical() &&
                getScaleHorizontal() == effectiveData.getScaleHorizontal() &&
                getScaleVertical() == effectiveData.getScaleVertical() &&
                getRotateShadowWithShape() == effectiveData.getRotateShadowWithShape() &&
                getRectangleAlign() == effectiveData.getRectangleAlign() &&
                getStartPosAlpha() == effectiveData.getStartPosAlpha() &&
                getEndPosAlpha() == effectiveData.getEndPosAlpha() &&
                getFadeDirection() == effectiveData.getFadeDirection() &&
                getStartReflectionOpacity() == effectiveData.getStartReflectionOpacity() &&
                getEndReflectionOpacity() == effectiveData.getEndReflectionOpacity());
    }

    /// <summary>
    /// Returns the input buffer unchanged.
    /// </summary>
    /// <returns>The buffer.</returns>
    /// <param name="inputBuffer">Input content buffer.</param>
    @Override
    public final PixelBuffer transform(PixelBuffer inputBuffer) {
        // The input buffer is returned as is, without copying, so callers receive the same
        // instance.
        return inputBuffer;
    }

    @Override
    public final String getDescription() {
        // The description is the type name followed by the blur radius, distance and direction,
        // separated by spaces. The numbers use invariant formatting, so the text does not depend
        // on the locale.
        return StringHelper.concat(new Object[]{ObjectHelper.getType(this).getName(), ' ',
                DoubleUtils.toInvariantString(getBlurRadius()), ' ', DoubleUtils.toInvariantString(getDistance()), ' ',
                SingleUtils.toInvariantString(getDirection())});
    }
}
