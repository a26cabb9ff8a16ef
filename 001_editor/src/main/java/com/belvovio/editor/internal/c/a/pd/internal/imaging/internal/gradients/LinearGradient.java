/*
 * Holds a linear gradient's direction, optional angle and color stops, and toString builds a
 * compact text form from them. The direction value picks a two-letter corner code or, for value 4,
 * the angle as a formatted number. Each stop then adds its color in the X4 format and, if its
 * position is in percent, that position as a fraction. The first stop's separator follows the
 * direction text directly, giving output such as linear-gradient(tl, #..., #... 0.5).
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gradients;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ItemList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties.BackgroundImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties.ColorConverter3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.CssUnit;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.GradientDirection;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.FloatHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.css.imaging.internal.style.NumericValue;
import com.belvovio.editor.internal.encoding.TextBuilder2;

/**
 * Represents linear gradient.
 */
public class LinearGradient extends GradientValue {
    /**
     * The direction.
     */
    private final GradientDirection direction;

    /**
     * Read only when the direction value is 4; it may be null, and then no angle is written.
     */
    private final ColorConverter3 angle;

    /**
     * Must not be null, since toString iterates over it.
     */
    private final ItemList<BackgroundImage> stops;

    /**
     * Initializes a new instance of the {@link LinearGradient} class.
     */
    public LinearGradient(GradientDirection direction, ColorConverter3 angle, ItemList<BackgroundImage> stops) {
        super(GradientKind.LINEAR);

        this.direction = direction;
        this.angle = angle;

        this.stops = stops;
    }

    /**
     * Gets the direction.
     */
    public GradientDirection getDirection() {
        return this.direction;
    }

    /**
     * Gets the angle.
     */
    public ColorConverter3 getAngle() {
        return this.angle;
    }

    /**
     * Gets the stops.
     */
    public ItemList<BackgroundImage> getStops() {
        return this.stops;
    }

    /**
     * Returns a string that represents the current object.
     *
     * @return A string that represents the current object.
     */

    @Override
    public String toString() {
        TextBuilder2 textBuilder = new TextBuilder2();
        textBuilder.append("linear-gradient(");

        // Keeps its initial value for direction values outside 0 to 4, and for 4 when angle is
        // null.
        String out = StringUtils.EMPTY;
        // Stays 0 when the angle's unit code is none of the three handled below.
        float f = 0.0f;

        switch (this.direction.getValue()) {
            case 0:
                out = "tl";
                break;
            case 1:
                out = "tr";
                break;
            case 2:
                out = "bl";
                break;
            case 3:
                out = "br";
                break;
            case 4:
                if (this.angle != null) {
                    // Angle unit codes: 10 degrees, 11 radians, 12 gradians.
                    switch (this.angle.getValue().getShape().getCode()) {
                        case 10:
                            f = this.angle.getValue().getAmount();
                            break;
                        case 11:
                            // Radians to degrees: an amount of π/2 gives 90.
                            f = (float) ((this.angle.getValue().getAmount() * 180.0) / Math.PI);
                            break;
                        case 12:
                            f = (float) (this.angle.getValue().getAmount() / 0.9);
                            break;
                    }
                    out = FloatHelper.format(f, StyleResolver.DEFAULT_LANGUAGE);
                }
                break;
        }
        textBuilder.append(out);

        for (BackgroundImage stop : this.stops) {
            // Each stop's color comes from stop.getImage().isBlockOperator() and is formatted with
            // the X4 pattern after ", #".
            textBuilder.append(", #{0}", new Object[]{IntUtils.formatIntWithFormat(stop.getImage().isBlockOperator(), "X4")});
            if (stop.getPosition() != null) {
                // Only percent positions are written, divided by 100, so 25% appears as 0.25;
                // positions in other units are left out.
                if (stop.getPosition().getShape().equals(CssUnit.PERCENT)) {
                    textBuilder.append(NumericValue.CULTURE, " {0}", new Object[]{FloatHelper.format(stop.getPosition().getAmount() / 100.0F, StyleResolver.DEFAULT_LANGUAGE)});
                }
            }
        }

        textBuilder.append(")");

        return textBuilder.toString();
    }
}
