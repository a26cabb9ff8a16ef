/*
 * Holds a linear gradient's starting position, its angle and its color stops, and passes the
 * LINEAR gradient type to the base class. toString renders these as text: "linear-gradient(", then
 * a direction, then one entry per stop with its color and an optional percentage offset, then ")".
 * The direction is a two-letter corner code for position kinds 0 to 3. For kind 4 with an angle it
 * is a number of degrees, and in any other case it is empty.
 */
package com.belvovio.editor.internal.bundled.html.runtime.internal.gradient;

import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.i.internal.core.SingleHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.bundled.html.runtime.internal.css4.DecodingStream;
import com.belvovio.editor.internal.bundled.html.runtime.internal.text.Rasterizer;
import com.belvovio.editor.internal.bundled.html.runtime.internal.values.Point3D;
import com.belvovio.editor.internal.c.a.i.internal.values.TypedOperand;
import com.belvovio.editor.internal.constants.internal.kinds.ColorKeyword;
import com.belvovio.editor.internal.bundled.html.runtime.internal.kinds.GraphicsTarget;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;

/**
 * Represents an image that renders a gradual blend of colors along a line.
 */
public class CssLinearGradient extends ImageCursor {
    /**
     * The getters return these references as stored, so changes made through the list from
     * getStops show up here as well.
     */
    private final GraphicsTarget position;
    private final Point3D angle;
    private final IGenericList<TypedOperand> stops;

    public CssLinearGradient(GraphicsTarget position, Point3D angle, IGenericList<TypedOperand> stops) {
        super(GradientType.LINEAR);
        this.position = position;
        this.angle = angle;
        this.stops = stops;
    }

    /**
     * Gets the position of the gradient line's starting point.
     *
     * @return the position of the gradient.
     */
    public GraphicsTarget getPosition() {
        return this.position;
    }

    /**
     * Gets the angle of the gradient.
     *
     * @return the angle of the gradient.
     */
    public Point3D getAngle() {
        return this.angle;
    }

    /**
     * Gets the list of gradient stops.
     *
     * @return the list of gradient stops.
     */
    public IGenericList<TypedOperand> getStops() {
        return this.stops;
    }

    @Override
    public String toString() {
        Rasterizer builder = new Rasterizer();
        builder.append("linear-gradient(");

        String direction = StringHelper.EMPTY;
        // Kinds other than 0 to 4 match no case, so direction stays empty.
        switch (this.position.getKind()) {
            case 0:
                direction = "tl";
                break;
            case 1:
                direction = "tr";
                break;
            case 2:
                direction = "bl";
                break;
            case 3:
                direction = "br";
                break;
            case 4:
                // With kind 4 and no angle, no direction text is written.
                if (this.angle == null) {
                    break;
                }
                float degrees = 0;
                // A unit code other than 10, 11 or 12 leaves degrees at 0.
                switch (this.angle.getValue().getUnit().getCode()) {
                    // degrees
                    case 10:
                        degrees = this.angle.getValue().getAmount();
                        break;
                    // radians
                    case 11:
                        // Example: an amount of 3.14159 radians gives about 180 degrees.
                        degrees = (float) (this.angle.getValue().getAmount() * 180.0 / Math.PI);
                        break;
                    // gradians
                    case 12:
                        degrees = (float) ((this.angle.getValue().getAmount() / 0.9));
                        break;
                }
                // The number is formatted with the locale held in StyleResolver.defaultLocale.
                direction = SingleHelper.toString(degrees, StyleResolver.defaultLocale);
                break;
        }
        builder.append(direction);

        for (TypedOperand color : this.stops) {
            // Each stop adds ", #" followed by the text of its value, formatted with the "X4"
            // pattern.
            builder.append(", #{0}", GroupCodes.format(color.getValue().getText(), "X4"));
            // An offset is written only when the operand is present and its unit is PERCENTAGE; it
            // is divided by 100, so 50 becomes 0.5.
            if (color.getOperand() != null && color.getOperand().getUnit().equals(ColorKeyword.PERCENTAGE)) {
                builder.append(DecodingStream.SEPARATOR, " {0}", SingleHelper.toString(color.getOperand().getAmount() / 100, StyleResolver.defaultLocale));
            }
        }

        builder.append(")");

        return builder.toString();
    }
}
