/*
 * Turns parsed CSS values into a linear-gradient brush. The constructor reads either an explicit
 * angle or a corner keyword, plus colour stops whose offsets stay null when no percentage was
 * given. createPaint computes the angle for the given box, since corner directions depend on its
 * aspect ratio. It then gets the stop array from buildStops, which fills gaps and pads the ends on
 * copies, so the stored stops are never changed between calls.
 */
package com.belvovio.editor.internal.css.gradient;

import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValueList;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2.GradientStop;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2.GradientBrush;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2.Handle;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.Iterator;

public class CssLinearGradient extends CssValueBase {
    /**
     * A keyword's index here matches the Direction2 constant of the same value, which is how the
     * constructor's switch maps it.
     */
    private static final KeywordTable DIRECTION_KEYWORDS = new KeywordTable("TOPLEFT", "TOPRIGHT", "BOTTOMLEFT", "BOTTOMRIGHT");

    private GenericList<ColorStop> stops;
    /**
     * Keeps its default 0, which is TOP_LEFT, when no angle is given and the keyword is not found,
     * because the keyword switch has no default branch.
     */
    private int direction;
    /**
     * Only read when direction is DEGREE_ANGLE; stays 0 if the angle's primitive type is not one
     * of the three handled units.
     */
    private float angle;

    /**
     * Expects values[0] to be the keyword, values[1] the angle or null, and each later entry a
     * value list with the colour first and an optional position second.
     */
    public CssLinearGradient(CSSValue[] values) {
        super(0);
        if (values[1] != null) {
            CSSPrimitiveValue angleValue = (CSSPrimitiveValue) values[1];

            switch (angleValue.getPrimitiveType()) {
                case 11: // degrees
                    this.angle = angleValue.getFloatValue(11);
                    break;
                case 12: // radians
                    // Radians to degrees: π rad gives 180.
                    this.angle = (float) (180.0 * angleValue.getFloatValue(12)
                            / Math.PI);
                    break;
                case 13: // gradians
                    this.angle = (float) (angleValue.getFloatValue(13) / 0.9);
                    break;
            }

            this.direction = Direction2.DEGREE_ANGLE;
        } else {
            String str = ((CSSPrimitiveValue) values[0]).getStringValue();
            str = StringUtil.toUpperCase(StringUtil.removeWhitespace(str));
            int keywordIndex = DIRECTION_KEYWORDS.indexOf(str);
            switch (keywordIndex) {
                case 0:
                    this.direction = Direction2.TOP_LEFT;
                    break;
                case 1:
                    this.direction = Direction2.TOP_RIGHT;
                    break;
                case 2:
                    this.direction = Direction2.BOTTOM_LEFT;
                    break;
                case 3:
                    this.direction = Direction2.BOTTOM_RIGHT;
                    break;
            }
        }

        this.stops = new GenericList<>(values.length - 2);

        for (int i = 2; i < values.length; ++i) {
            CSSValueList stop = (CSSValueList) values[i];
            CssLinearGradient.ColorStop colorStop = new CssLinearGradient.ColorStop();

            try {
                // Any RuntimeException in this conversion chain, such as a bad cast or a failed
                // colour conversion, makes the stop white instead of aborting the gradient.
                colorStop.setColor(
                        DrawingColor.fromPdfColor(((CSSPrimitiveValue) stop.get_Item(0)).getRGBColorValue().toNative().getPdfColor()));
            } catch (RuntimeException e) {
                colorStop.setColor(DrawingColor.WHITE);
            }

            // a percentage value gives the stop offset
            if (stop.getLength() == 2 && ((CSSPrimitiveValue) stop.get_Item(1)).getPrimitiveType() == 2) {
                // 50% becomes offset 0.5; a position in any other unit leaves the offset null, so
                // the stop is spaced like an unpositioned one.
                colorStop.setOffset(new Float(((CSSPrimitiveValue) stop.get_Item(1)).getFloatValue(2) / 100.0F));
            }

            this.stops.addItem(colorStop);
        }
    }

    /**
     * Returns degrees for the brush. An explicit angle is shifted by -90, so CSS 90deg gives 0.
     * For corners, s is the box diagonal's angle from the vertical: a square gives s = 45, so
     * TOP_LEFT gives -135, TOP_RIGHT -45, BOTTOM_LEFT 135 and BOTTOM_RIGHT 45.
     */
    private float computeGradientAngle(Rectangle2 boundingBox) {
        if (this.direction == Direction2.DEGREE_ANGLE) {
            return this.angle - 90.0F;
        } else {
            float s = (float) (180.0 * MathUtil.atan(boundingBox.getWidth() / boundingBox.getHeight()) / Math.PI);
            switch (this.direction) {
                case Direction2.TOP_LEFT:
                    return -(90.0F + s);
                case Direction2.TOP_RIGHT:
                    return -(90.0F - s);
                case Direction2.BOTTOM_LEFT:
                    return 90.0F + s;
                case Direction2.BOTTOM_RIGHT:
                    return 90.0F - s;
                default:
                    return 0.0F;
            }
        }
    }

    /**
     * Works on copies: it pins unset ends to 0 and 1, interpolates interior gaps, pads with
     * transparent stops and converts the result to GradientStop. It reads the first and last items
     * unconditionally, so it assumes at least one stop.
     */
    private GradientStop[] buildStops() {
        GenericList gradientStops = new GenericList<>(this.stops.size());
        GenericList stops = new GenericList<>(this.stops.size());
        Iterator iterator = this.stops.iterator();

        try {
            while (iterator.hasNext()) {
                CssLinearGradient.ColorStop t = (CssLinearGradient.ColorStop) iterator.next();
                // A fresh ColorStop is used so the offsets filled in below never reach this.stops,
                // and each call starts from the CSS values.
                CssLinearGradient.ColorStop clone = new CssLinearGradient.ColorStop();
                clone.setColor(new DrawingColor(t.getColor().toArgb()));
                clone.setOffset(t.getOffset());
                stops.addItem(clone);
            }
        } finally {
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }

        }

        // Setting the end offsets first gives the interpolation loop a known left neighbour at
        // index 1 and a known right bound at the end.
        if (((CssLinearGradient.ColorStop) stops.get_Item(0)).getOffset() == null) {
            ((CssLinearGradient.ColorStop) stops.get_Item(0)).setOffset(new Float(0.0F));
        }

        if (((CssLinearGradient.ColorStop) stops.get_Item(this.stops.size() - 1)).getOffset() == null) {
            ((CssLinearGradient.ColorStop) stops.get_Item(this.stops.size() - 1)).setOffset(new Float(1.0F));
        }

        // spread missing offsets evenly between the nearest known neighbours
        int i;
        // At the first null it counts the run of nulls up to the next set offset and spaces them
        // all at once. For example, offsets [0, null, null, 0.9] give lvOffset 0, rvOffset 0.9,
        // offsetsCount 2 and a step of 0.3, so the gaps become 0.3 and 0.6.
        for (i = 1; i < this.stops.size() - 1; ++i) {
            if (((CssLinearGradient.ColorStop) stops.get_Item(i)).getOffset() == null) {
                float lvOffset = ((CssLinearGradient.ColorStop) stops.get_Item(i - 1)).getOffset();
                float rvOffset = 0.0F;
                int offsetsCount = 1;

                for (int j = i + 1; j < this.stops.size(); ++j) {
                    if (((CssLinearGradient.ColorStop) stops.get_Item(j)).getOffset() != null) {
                        rvOffset = ((CssLinearGradient.ColorStop) stops.get_Item(j)).getOffset();
                        break;
                    }

                    ++offsetsCount;
                }

                // Dividing by count + 1 leaves equal gaps on both sides of the run. Order is not
                // checked, so a left offset above the right one yields falling values.
                float offsetsStep = (rvOffset - lvOffset) / (offsetsCount + 1);

                for (int j = i; j < i + offsetsCount; ++j) {
                    ((CssLinearGradient.ColorStop) stops.get_Item(j)).setOffset(new Float(lvOffset + offsetsStep * (j - i + 1)));
                }
            }
        }

        // pad with transparent stops so the gradient covers 0..1
        if (((CssLinearGradient.ColorStop) stops.get_Item(0)).getOffset() != 0.0F) {
            // Runs when the first offset is not exactly 0, such as a first stop at 20%; the
            // inserted stop becomes index 0.
            CssLinearGradient.ColorStop transparent = new CssLinearGradient.ColorStop();
            transparent.setColor(new DrawingColor(0, 255, 255, 255));
            transparent.setOffset(new Float(0.0F));
            stops.insertItem(0, transparent);
        }

        if (((CssLinearGradient.ColorStop) stops.get_Item(stops.size() - 1)).getOffset() != 1.0F) {
            CssLinearGradient.ColorStop transparent = new CssLinearGradient.ColorStop();
            transparent.setColor(new DrawingColor(0, 255, 255, 255));
            transparent.setOffset(new Float(1.0F));
            stops.addItem(transparent);
        }

        iterator = stops.iterator();

        try {
            while (iterator.hasNext()) {
                CssLinearGradient.ColorStop s = (CssLinearGradient.ColorStop) iterator.next();
                gradientStops.addItem(new GradientStop(s.getColor(), s.getOffset()));
            }
        } finally {
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }

        }

        return (GradientStop[]) gradientStops.toArray(new GradientStop[0]);
    }

    @Override
    public Handle createPaint(Rectangle2 boundingBox) {
        // The angle uses the same bounds the brush is built on, so corner directions follow the
        // painted area.
        GradientBrush b = new GradientBrush(boundingBox.getBounds(), this.computeGradientAngle(boundingBox.getBounds()), true);
        b.setStops(this.buildStops());
        return b;
    }

    private static class ColorStop {
        private DrawingColor color;
        private Float offset = null;

        public DrawingColor getColor() {
            return this.color;
        }

        public void setColor(DrawingColor value) {
            this.color = value;
        }

        public Float getOffset() {
            return this.offset;
        }

        public void setOffset(Float value) {
            this.offset = value;
        }
    }

    /**
     * Integer codes for the direction field, registered under readable names; the first four line
     * up with the DIRECTION_KEYWORDS indices.
     */
    private static final class Direction2 extends EnumBase {
        public static final int TOP_LEFT = 0;
        public static final int TOP_RIGHT = 1;
        public static final int BOTTOM_LEFT = 2;
        public static final int BOTTOM_RIGHT = 3;
        public static final int DEGREE_ANGLE = 4;

        static {
            EnumBase.register(new EnumBase.EnumRegistration(Direction2.class, Integer.class) {
                {
                    this.addValue("TopLeft", 0L);
                    this.addValue("TopRight", 1L);
                    this.addValue("BottomLeft", 2L);
                    this.addValue("BottomRight", 3L);
                    this.addValue("DegreeAngle", 4L);
                }
            });
        }
    }
}
