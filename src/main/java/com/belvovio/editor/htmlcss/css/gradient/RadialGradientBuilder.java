package com.belvovio.editor.htmlcss.css.gradient;

import com.belvovio.editor.htmlcss.css.datatypes.BackgroundPosition;
import com.belvovio.editor.htmlcss.css.datatypes.CornerRadius;
import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

/**
 * Sequentially builds radial gradient
 * 
 */
public final class RadialGradientBuilder extends ColorStopList {
    /**
     * A null field means not yet set.
     */
    private BackgroundPosition position = null;
    /**
     * 0 doubles as "not set", so only 0 can be overwritten by setEndingShape.
     */
    private byte endingShape = 0; // default
    private Length circleRadius = null;
    private CornerRadius ellipseRadii = null;
    private Byte extentKeyword = null;

    /**
     * Gets Ending Shape, that defined using {@link #setEndingShape(byte)}
    */
    public byte getEndingShape() {
        return endingShape;
    }

    /**
     * Sets position to which the gradient is preferred to be drawn
     * @param position To which position gradient will be drawn
    */
    public void setPosition(BackgroundPosition position) {
        // Position can be set only once; storing null leaves it unset, so a later call is
        // accepted.
        if (this.position != null) {
            throw new InvalidOperationException(StringExtensions.format("Cannot add a position '{0}', because this instance is already initialized with '{1}' position",  position.serializeDefault(), this.position.toString()));
        }

        this.position = position;
    }

    /**
     * Sets Ending Shape - shape of the ending gradient ray
     * @param endingShape Shape of the ending gradient ray
     * @exception InvalidOperationException Will throws if current Ending Shape is specified and not equal to Default EndingShape
    */
    public void setEndingShape(byte endingShape) {
        // The value is not range-checked here; RadialGradient.create rejects it in build with
        // InvalidEnumArgumentException. Setting 0 keeps the shape replaceable.
        if (this.endingShape == 0) { // default
            this.endingShape = endingShape;
        } else {
            throw new InvalidOperationException(StringExtensions.format("Cannot add an ending shape '{0}', because this instance is already initialized with '{1}' shape",  RadialGradient.EndingShape.getAll().get(endingShape), RadialGradient.EndingShape.getAll().get(this.endingShape)));
        }
    }

    /**
     * Sets circle radius
     * @param circleRadius Radius of circle
     * @exception InvalidOperationException Will throws if <see cref="ellipseRadii"/> or <see cref="extentKeyword"/> or <see cref="circleRadius"/> is specified
     * or <see cref="EndingShape"/> is Ellipse
    */
    public void setCircleRadius(Length circleRadius) {
        // Only one size kind may be stored. The shape check here cannot see a shape set later,
        // which is why build checks again.
        if (this.circleRadius != null) {
            throw new InvalidOperationException(StringExtensions.format("Cannot add a circle radius, because it was already added ({0})", this.circleRadius));
        } else if (this.ellipseRadii != null) {
            throw new InvalidOperationException(StringExtensions.format("Cannot add a circle radius, because an ellipse radii was already added ({0})", this.ellipseRadii));
        } else if (this.extentKeyword != null) {
            throw new InvalidOperationException(StringExtensions.format("Cannot add a circle radius, because an extent keyword was already added ({0})", this.extentKeyword));
        } else if (endingShape == 2) { // ellipse
            throw new InvalidOperationException("Cannot add a circle radius, because ending shape is ellipse, which is incompatible with radius");
        } else {
            // Stored by reference. Negative, non-zero unitless or percent lengths are rejected
            // only in build, by RadialGradient.setCircleRadius throwing IllegalArgumentException.
            this.circleRadius = circleRadius;
        }
    }

    /**
     * Sets ellipse radii
     * @param horizontalRadius Radius that is it's measuring from ellipse center to vertical line
     * @param verticalRadius Radius that is it's measuring from ellipse center to horizontal line
     * @exception InvalidOperationException Will throws if <see cref="circleRadius"/> or <see cref="extentKeyword"/> or
     * <see cref="ellipseRadii"/> is specified or <see cref="EndingShape"/> is Circle
    */
    public void setEllipseRadii(Length horizontalRadius, Length verticalRadius) {
        if (this.ellipseRadii != null) {
            throw new InvalidOperationException(StringExtensions.format("Cannot add an ellipse radii, because it was already added ({0})", this.ellipseRadii));
        } else if (this.circleRadius != null) {
            throw new InvalidOperationException(StringExtensions.format("Cannot add an ellipse radii, because a circle radius was already added ({0})", this.circleRadius));
        } else if (this.extentKeyword != null) {
            throw new InvalidOperationException(StringExtensions.format("Cannot add an ellipse radii, because an extent keyword was already added ({0})", this.extentKeyword));
        } else if (endingShape == 1) { // circle
            throw new InvalidOperationException("Cannot add an ellipse radii, because ending shape is circle, which is incompatible with ellipse radii");
        } else {
            // Both lengths are combined into one CornerRadius, which
            // RadialGradient.setEllipseRadii expects.
            this.ellipseRadii = CornerRadius.create(horizontalRadius, verticalRadius);
        }
    }

    /**
     * Sets extent keyword
     * @param extentKeyword Keyword that defines gradient size
     * @exception InvalidOperationException Will throws if <see cref="circleRadius"/> or <see cref="ellipseRadii"/> or
     * <see cref="extentKeyword"/> is specified
    */
    public void setExtentKeyword(byte extentKeyword) {
        // There is no shape check: a keyword fits any shape. The range is checked only in build,
        // by RadialGradient.setExtentKeyword.
        if (this.extentKeyword != null) {
            throw new InvalidOperationException(StringExtensions.format("Cannot add an extent keyword, because it was already added ({0})", this.extentKeyword));
        } else if (this.circleRadius != null) {
            throw new InvalidOperationException(StringExtensions.format("Cannot add an extent keyword, because a circle radius was already added ({0})", this.circleRadius));
        } else if (this.ellipseRadii != null) {
            throw new InvalidOperationException(StringExtensions.format("Cannot add an extent keyword, because an ellipse radii was already added ({0})", this.ellipseRadii));
        } else {
            this.extentKeyword = extentKeyword;
        }
    }

    /**
     * Creates radial gradient
     * @return Radial gradient, generated by using added properties
     * @exception InvalidOperationException Will throws in cases:
     * <list type="number">
     * 
     * <item>
     * 
     * <see cref="ColorStopList.repeating"/> is not specified
     * 
     * </item>
     * <item>
     * 
     * Less than 2 color stops are specified. A minimum of 2 color stops are required
     * 
     * </item>
     * <item>
     * 
     * <see cref="EndingShape"/> is Circle, while <see cref="ellipseRadii"/> is specified
     * 
     * </item>
     * <item>
     * 
     * <see cref="EndingShape"/> is Ellipse, while <see cref="circleRadius"/> is specified
     * 
     * </item>
     * 
     * </list>
    */
    public RadialGradient build() {
        // Repeating is inherited from ColorStopList; null means it was never set.
        if (repeating == null) {
            throw new InvalidOperationException(StringExtensions.format("Cannot generate radial gradient, because its 'repeating' flag is not set"));
        }

        if (stops.size() < 2) {
            throw new InvalidOperationException(StringExtensions.format("Cannot generate radial gradient, because count of its color stops = '{0}', while minimum 2 color stops are required", stops.size()));
        }

        // Needed because setEndingShape may be called after a size was stored and does not look at
        // it.
        if (endingShape == 1 && ellipseRadii != null) { // circle
            throw new InvalidOperationException(StringExtensions.format("Cannot generate radial gradient, because its ending shape is circle, while ellipse radii '{0}' is set", ellipseRadii.serializeDefault()));
        }

        if (endingShape == 2 && circleRadius != null) { // ellipse
            throw new InvalidOperationException(StringExtensions.format("Cannot generate radial gradient, because its ending shape is ellipse, while circle radius '{0}' is set", circleRadius.serializeDefault()));
        }

        // Stops are copied, so the builder's list stays separate from every gradient it builds.
        RadialGradient instance = RadialGradient.create(repeating, endingShape, stops.get_Item((0)).copy(), stops.get_Item((1)).copy());

        if (stops.size() > 2) {
            for (int i = 2; i < stops.size(); i++) {
                instance.addStop(stops.get_Item(i).copy());
            }
        }

        if (position != null) {
            // Copied into the instance's own position object.
            instance.setPosition(position);
        }

        // only one kind of size can be set
        if (extentKeyword != null) {
            // The checks above let at most one size field be non-null, so this order never drops a
            // value.
            instance.setExtentKeyword(extentKeyword);
        } else if (circleRadius != null) {
            // May throw IllegalArgumentException for negative, non-zero unitless or percent
            // lengths.
            instance.setCircleRadius(circleRadius);
        } else if (ellipseRadii != null) {
            instance.setEllipseRadii(ellipseRadii);
        }

        return instance;
    }
}
