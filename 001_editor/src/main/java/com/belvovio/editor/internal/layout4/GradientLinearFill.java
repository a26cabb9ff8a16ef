/*
 * Describes a linear gradient as an angle plus a scaled flag and turns it into drawing data and
 * XML. The three-argument constructor derives the angle from a variant and direction code, and
 * getVariant and getGradientStyle map the angle back to such codes, also inspecting the colors of
 * the stops. createFill builds a rotation about the centre of the bounds, fits the bounds to it
 * and, for raw fills, multiplies in the mapping from the drawing state. writeXml writes the angle
 * and flag as an element with or without the w14 prefix.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.ConnectorInfo;
import com.belvovio.editor.internal.support.internal.ElementGroup;
import com.belvovio.editor.internal.support.internal.HashUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.Matrix3;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.graphics.RectF;

import java.util.ArrayList;

class GradientLinearFill implements GradientDefinition {

    private Angle angle = new Angle();
    private boolean scaled;
    /**
     * Used only to resolve stop colors in getVariant; copy leaves it null on the copy.
     */
    private ThemeStyleProvider owner;

    GradientLinearFill()
    {
    }

    GradientLinearFill(int variant, int direction, ThemeStyleProvider owner)
    {
        this.angle = Angle.fromDegrees(angleForVariant(variant, direction));
        this.scaled = true;
        this.owner = owner;
    }

    /**
     * Copies the angle reference and the scaled flag only.
     */
    @Override
    public final GradientDefinition copy()
    {
        GradientLinearFill result = new GradientLinearFill();
        result.angle = this.angle;
        result.scaled = this.scaled;
        return result;
    }

    /**
     * The owner takes no part in equality.
     */
    @Override
    public boolean equals(Object other)
    {
        if (other == this)
            return true;

        if (!MapUtil.haveSameType(this,other))
            return false;

        GradientLinearFill fill = (GradientLinearFill) other;
        return (fill.scaled == scaled)
                && MapUtil.areEqual(fill.angle, angle);
    }

    @Override
    public int hashCode()
    {
        return 0 ^
                (HashUtil.hash(angle.getValue()))
                ^ (HashUtil.hashBoolean(scaled));
    }


    /**
     * Variants 1 and 2 give a plain start-to-end ramp, 3 goes start, end, start with the end color
     * in the middle, and 4 puts the start color at 0.5 between end colors at both edges, although
     * the 0.5 stop is added first.
     */
    static ArrayList<PositionKey> createGradientStops(ColorValue startColor, ColorValue endColor, int variant)
    {
        ArrayList<PositionKey> stops = new ArrayList<PositionKey>();

        switch (variant)
        {
            case 1:
            case 2:
                stops.add(new PositionKey(0.0, startColor));
                stops.add(new PositionKey(1.0, endColor));
                break;
            case 3:
                stops.add(new PositionKey(0.0, startColor));
                stops.add(new PositionKey(0.5, endColor));
                stops.add(new PositionKey(1.0, startColor));
                break;
            case 4:
                stops.add(new PositionKey(0.5, startColor));
                stops.add(new PositionKey(0.0, endColor));
                stops.add(new PositionKey(1.0, endColor));
                break;
            default:
                // Any variant other than 1 to 4 is rejected.
                throw new IllegalArgumentException(
                        new StringBuilder()
                                .append("The specified value is out of range.\r\nParameter name: ")
                                .append("variant")
                                .append("\r\nParameter value: ")
                                .append(variant).toString());
        }


        return stops;
    }

    /**
     * With no transform the bounds are returned unchanged; otherwise the result takes the origin
     * and size of the transformed rectangle.
     */
    private static RectF fitBounds(RectF bounds, Matrix3 transform)
    {
        if (transform == null)
            return bounds;

        RectF transformedBounds = MapUtil.transformRect(bounds, transform);

        // A zero size is replaced by 1 so the rectangle stays usable.
        float scaleX = NumberUtil.isZero(transformedBounds.getWidth())
                ? 1.0f : transformedBounds.getWidth();
        float scaleY = NumberUtil.isZero(transformedBounds.getHeight())
                ? 1.0f : transformedBounds.getHeight();

        return new RectF(
                transformedBounds.getX()
                , transformedBounds.getY()
                , scaleX
                , scaleY
        );
    }

    /**
     * Returns null for a zero angle, which leaves the bounds untouched in fitBounds. Otherwise it
     * rotates about the centre: for left 0, right 100, top 0 and bottom 50 the pivot is (50, 25).
     */
    private Matrix3 buildTransform(RectF bounds)
    {
        if (NumberUtil.isZero(this.angle.toDegrees()))
            return null;

        Matrix3 matrix = new Matrix3();

        long fromPoint = PointFactory.create(
                (bounds.getLeft() + bounds.getRight()) / 2.0f
                , (bounds.getTop() + bounds.getBottom()) / 2.0f);

        matrix.rotateAt((float )this.angle.toDegrees(), fromPoint, 0);
        return matrix;
    }

    /**
     * Variants 1 to 4 give 90, 0, 45 and 135 degrees, others 0; directions 2 and 4 turn it by 180,
     * so variant 3 with direction 2 gives 225 degrees.
     */
    private static double angleForVariant(int variant, int direction)
    {
        double baseAngle;
        switch (variant)
        {
            case 1:
                baseAngle = 90.0;
                break;
            case 2:
                baseAngle = 0.0;
                break;
            case 3:
                baseAngle = 45.0;
                break;
            case 4:
                baseAngle = 135.0;
                break;
            default:
                baseAngle = 0.0;
                break;
        }

        if ((direction == 2) || (direction == 4))
            baseAngle += 180.0;

        return baseAngle;
    }

    @Override
    public final void applyStyle(DrawingState state)
    {
    }

    @Override
    public final ElementGroup createFill(RectF bounds, DrawingState state, boolean raw)
    {
        // The transform is built from the original bounds before they are replaced by the fitted
        // ones.
        Matrix3 fillTransform = buildTransform(bounds);

        bounds = fitBounds(bounds, fillTransform);

        ConnectorInfo connector = new ConnectorInfo(bounds);
        connector.setTransform(fillTransform);

        // Raw fills also get the mapping of the fill onto the state's rectangle, multiplied into
        // the connector's transform.
        if (raw)
        {
            Matrix3 mapping = StyleResolver2.applyFill(state, MapUtil.toRectangle(bounds));
            connector.getTransform().multiply(mapping, 1);
        }

        return connector;
    }


    /**
     * Returns 0 for any angle that is not a multiple of 45 degrees, without looking at the stops.
     */
    @Override
    public final int getVariant(ArrayList<PositionKey> stops)
    {
        int variant;

        // Angles up to 135 degrees give variant 1, the opposite ones variant 2; uniform colors add 2.
        double angleDeg = angle.toDegrees();
        if (NumberUtil.areEqual(angleDeg, 0.0)
                || NumberUtil.areEqual(angleDeg, 45.0)
                || NumberUtil.areEqual(angleDeg, 90.0)
                || NumberUtil.areEqual(angleDeg, 135.0))
            variant = 1;
        else if (NumberUtil.areEqual(angleDeg, 180.0)
                || NumberUtil.areEqual(angleDeg, 225.0)
                || NumberUtil.areEqual(angleDeg, 270.0)
                || NumberUtil.areEqual(angleDeg, 315.0))
            variant = 2;
        else
            return 0;

        // A null list skips the color check.
        if (stops == null)
            return variant;

        // With three stops, stop 0 for variant 1 or stop 1 for variant 2 is compared to stop 2;
        // for example 225 degrees with stops 1 and 2 matching in position and resolved color gives
        // 2 + 2 = 4.
        if (stops.size() == 3)
        {
            PositionKey first = stops.get(variant - 1);
            PositionKey middle = stops.get(2);

            if (MapUtil.stopsMatch(first, middle)
                    && ((first.getFill().transform(owner, null)
                    .equals(middle.getFill().transform(owner, null)) == true)))
            {
                variant += 2;
            }
        }
        else if (stops.size() > 3)
        {
            boolean equalColors = true;

            ColorValue2 previous = stops.get(0).getFill().transform(owner, null);
            // The loop stops before the last stop, so with four stops only stops 0, 1 and 2 are
            // compared, each with the one before it.
            for (int i = 1; i < stops.size() - 1; i++)
            {
                ColorValue2 current = stops.get(i).getFill().transform(owner, null);
                if (previous.equals(current) == false)
                {
                    equalColors = false;
                    break;
                }
                previous = current;
            }

            if (equalColors)
                variant += 2;
        }

        return variant;
    }

    @Override
    public final boolean isRotateWithShape()
    {
        return false;
    }

    @Override
    public final void writeXml(DocumentXmlWriter writer, boolean w14)
    {
        String name = w14 ? "w14:lin" : "a:lin";
        writer.writeStartElement(name);

        // The raw angle value is written, not the degree value used elsewhere.
        writer.writeAttribute(w14 ? "w14:ang" : "ang", this.angle.getValue());
        writer.writeBooleanAttribute(w14 ? "w14:scaled" : "scaled", scaled);

        writer.writeEndElement(name);
    }

    /**
     * Opposite angles share a style: 0 and 180 give 2, 45 and 225 give 3, 90 and 270 give 1, 135
     * and 315 give 4, and any other angle gives -1.
     */
    @Override
    public final int getGradientStyle()
    {
        int index;

        double angleDeg = angle.toDegrees();
        if (NumberUtil.areEqual(angleDeg, 0.0) ||
                NumberUtil.areEqual(angleDeg, 180.0))
            index = 2;
        else if (NumberUtil.areEqual(angleDeg, 45.0) ||
                NumberUtil.areEqual(angleDeg, 225.0))
            index = 3;
        else if (NumberUtil.areEqual(angleDeg, 90.0) ||
                NumberUtil.areEqual(angleDeg, 270.0))
            index = 1;
        else if (NumberUtil.areEqual(angleDeg, 135.0) ||
                NumberUtil.areEqual(angleDeg, 315.0))
            index = 4;
        else
            index = -1;

        return index;

    }

    final Angle getAngle()
    {
        return angle;
    }

    final void setAngle(Angle value)
    {
        angle = value;
    }

    final boolean isScaled()
    {
        return scaled;
    }

    final void setScaled(boolean value)
    {
        scaled = value;
    }
}
