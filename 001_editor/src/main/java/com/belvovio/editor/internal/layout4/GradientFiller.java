/*
 * Builds a gradient fill description for a shape from its stored attributes: create makes a filler
 * and calls buildFill, which picks a linear or path gradient, computes the stop list and sets the
 * gradient angle. The focus read in the constructor is normalized by updateFlip, which sets
 * flipped; updateReverse then derives reversed from flipped, so the two must run in that order and
 * before buildStops. buildStops fills the shared stops map on a 0..65536 key scale,
 * applyStopOverrides adds per-item stops, and collectStops walks the map, with computeStop
 * carrying a running value from stop to stop and attaching alpha modifiers.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;

final class GradientFiller {
    /**
     * Caller-supplied type code: 5 and 6 count as a group in buildFill, 7 selects a scaled linear
     * gradient, and 5 and 7 skip the extra inversion in updateReverse.
     */
    private int shapeType;
    /**
     * Set by updateFlip; when true buildStops swaps the two colors and applyStopOverrides mirrors
     * the override keys.
     */
    private boolean flipped;
    /**
     * Set by updateReverse; decides which of colorStart and colorEnd currentStartColor and
     * currentEndColor return.
     */
    private boolean reversed;
    private ShapeBase shape;
    /**
     * Fill focus; after updateFlip it lies in 1..100, and only values below 100 add an
     * intermediate stop.
     */
    private int position;
    /**
     * Stops keyed on a 0..65536 scale; buildStops always puts keys 0 and 65536, and collectStops
     * reads them back by index.
     */
    private com.belvovio.editor.internal.support.internal.AngleMap<PositionKey> stops;
    private boolean wordArt;
    /**
     * Read from shape attributes and divided by 65536.0 wherever used as a fraction; reversed
     * swaps their roles.
     */
    private int colorStart;
    private int colorEnd;

    /**
     * The wordArt flag must be set before buildFill, since it affects the gradient kind,
     * visibility, path style and stop trimming.
     */
    static GradientFillFormat create(ShapeInfo obj, int shapeType) {
        GradientFiller filler = new GradientFiller(obj.getShape(), shapeType);
        filler.wordArt = obj.getShape().isWordArt();
        return filler.buildFill();
    }

    private GradientFiller(ShapeBase shape, int shapeType) {
        this.shape = shape;
        this.shapeType = shapeType;
        this.flipped = false;
        this.reversed = false;
        this.position = ((Shape) this.shape).getActiveFill().getFocus();
        this.stops = new com.belvovio.editor.internal.support.internal.AngleMap<PositionKey>();
        this.colorStart = (int) this.shape.fetchShapeAttr(386);
        this.colorEnd = (int) this.shape.fetchShapeAttr(388);
    }

    // Interpolates the value for the stop at the given index and records an
    // alpha modifier on that stop when needed
    private double computeStop(double original, double current, com.belvovio.editor.internal.support.internal.IntKeyMap<AlphaColorValue> modifiers,
            int index) {
        // When both current colors equal 65536 the running value passes through unchanged and no
        // alpha modifier is recorded.
        if (currentStartColor() == 65536 && currentEndColor() == 65536) {
            return current;
        }
        // total is the span from the stop at key 0 to the intermediate stop; each stop's share of
        // that span scales the color range.
        double total = original - this.stops.get(0).getPosition();
        PositionKey begin = this.stops.getValueAt(index);
        double beginPos = begin.getPosition();
        double endPos = beginPos;
        if (index < (this.stops.getCount() - 1)) {
            endPos = this.stops.getValueAt(index + 1).getPosition();
        }

        // Clamping to original gives stops past the intermediate one a zero factor: with stops at
        // 0, 0.5 and 1.0 and original 0.5, the stop at 0.5 gets endPos 0.5 and factor 0.
        if (endPos > original) {
            endPos = original;
        }

        double factor = Math.abs(endPos - beginPos);
        double colorRange = (currentEndColor() - currentStartColor()) / 65536.0;
        // In each case, multiply interpolation factor by 'fraction of a
        // fraction' that this stop represents

        double prev = currentStartColor() != currentEndColor()
                ? current
                : currentStartColor() / 65536.0;
        // prev is the alpha to record: the running value when the colors differ, otherwise the
        // start fraction. percent adds this stop's share, e.g. range 1, factor 0.5 and total 0.5
        // raise it by 1.
        double percent = current + (com.belvovio.editor.internal.support.internal.NumberUtil.isNaN(factor)
                ? 0.0
                : colorRange * factor / total);
        // Values outside 0..1, allowing approximately 1, snap to the end fraction; a NaN percent
        // fails both tests and is returned as is.
        if (percent < 0 && !com.belvovio.editor.internal.support.internal.NumberUtil.isNaN(percent)
                || percent > 1 && !com.belvovio.editor.internal.support.internal.NumberUtil.approxEquals(percent, 1)) {
            percent = currentEndColor() / 65536.0;
        }

        // An alpha near 1 adds no modifier; otherwise the same instance goes on the stop and into
        // modifiers under this index, where assignStopColor later copies it.
        if (!com.belvovio.editor.internal.support.internal.NumberUtil.approxEquals(prev, 1)) {
            AlphaColorValue alpha = new AlphaColorValue();
            alpha.setValue(prev);
            com.belvovio.editor.internal.support.internal.ListUtil.add(begin.getFill().getModifiers(), alpha);
            modifiers.set(index, alpha);
        }

        return percent;
    }

    /**
     * Steps run in a fixed order: gradient kind, colors, then updateFlip, updateReverse and
     * buildStops, each reading state the previous one set, and finally the angle.
     */
    private GradientFillFormat buildFill() {
        GradientFillFormat fill = new GradientFillFormat();
        FillFormat2 activeFill = ((Shape) this.shape).getActiveFill();
        boolean shapeGroup = this.shapeType == 5 || this.shapeType == 6;
        boolean flip = (Boolean) this.shape.fetchShapeAttr(442);
        // Visible only for non-WordArt shapes whose attribute 442 is true; the same flag zeroes
        // the shape rotation used for the angle.
        fill.setVisible(!this.wordArt && flip);

        // Type 7 always gets a scaled linear gradient, WordArt outside groups (types 5 and 6) an
        // unscaled one, and everything else a path gradient.
        if (this.shapeType == 7 || (!shapeGroup && this.wordArt)) {
            GradientLinearFill gradient = new GradientLinearFill();
            gradient.setScaled(this.shapeType == 7);
            fill.setGradient(gradient);
        } else {
            PathGradientFill gradient = new PathGradientFill();
            Object style = this.shape.getAttributes().get(412);
            // This local is separate from the reversed field; it only selects path style 2, which
            // types 5 and WordArt also get.
            boolean reversed = style != null && !isSolidRange(this.shape) && (Integer) style == 1073741835;
            gradient.setStyle((reversed || this.shapeType == 5 || this.wordArt) ? 2 : 0);
            // The rectangle runs from the crop left and top insets to one minus each.
            gradient.setRect(new BoundingBox(
                    activeFill.getCropLeft(), activeFill.getCropTop(),
                    1.0 - activeFill.getCropLeft(),
                    1.0 - activeFill.getCropTop()));
            fill.setGradient(gradient);
        }

        com.belvovio.editor.internal.support.internal.ColorValue2 foreColor = activeFill.getForeColor();
        com.belvovio.editor.internal.support.internal.ColorValue2 backColor =
                NodeTypeChecker.applyFill(activeFill.getBackColor(), (Shape) this.shape);

        updateFlip();
        updateReverse();
        fill.setStopList(buildStops(foreColor, backColor));

        // The angle comes from the fill's scale; only magnitudes above 360 are reduced, so exactly
        // 360 or -360 is kept.
        double orientationDeg = activeFill.getScale();
        if (Math.abs(orientationDeg) > 360) {
            orientationDeg = orientationDeg % 360;
        }
        double shapeRotation = flip ?
                0.0 :
                this.shape.getRotation();
        double fillRotation;
        // Non-positive angles: e.g. -30 with no rotation gives offset 60, which is positive, so
        // 360 - 60 = 300; an angle of 0 gives 270.
        if (!(orientationDeg > 0.0) && !com.belvovio.editor.internal.support.internal.NumberUtil.isNaN(orientationDeg)) {
            double offset = orientationDeg + 90.0 - shapeRotation;
            fillRotation = offset > 0.0 && !com.belvovio.editor.internal.support.internal.NumberUtil.isNaN(offset)
                    ? 360.0 - (orientationDeg + 90.0) - shapeRotation
                    : Math.abs(orientationDeg) - 90.0 - shapeRotation;
        } else {
            // Positive angles: e.g. 45 with no rotation gives offset 45, not negative, so the
            // result is 90 - 45 = 45.
            double offset = 90.0 - orientationDeg - shapeRotation;
            fillRotation = offset < 0.0 && !com.belvovio.editor.internal.support.internal.NumberUtil.isNaN(offset)
                    ? 360.0 - (orientationDeg - 90.0) - shapeRotation
                    : 90.0 - orientationDeg - shapeRotation;
        }

        fill.setScale(com.belvovio.editor.internal.support.internal.NumberUtil.normalizeAngle(fillRotation));
        return fill;
    }

    private void updateFlip() {
        this.flipped = false;
        FillFormat2 activeFill = ((Shape) this.shape).getActiveFill();

        // Values above 100 or below -100 become 100 without toggling flipped.
        if (this.position > 100 || this.position < -100) {
            this.position = 100;
        }

        // Each pass adds 100 and toggles flipped: -30 becomes 70 flipped, 0 becomes 100 flipped,
        // -100 becomes 100 after two toggles and so ends unflipped.
        while (this.position <= 0) {
            this.position += 100;
            this.flipped = !this.flipped;
        }

        // A negative fill scale toggles flipped once more, but only when an intermediate stop will
        // exist.
        if (this.position < 100 && activeFill.getScale() < 0.0
                && !com.belvovio.editor.internal.support.internal.NumberUtil.isNaN(activeFill.getScale())) {
            this.flipped = !this.flipped;
        }
    }

    /**
     * Starts from attribute 412 being 0, inverted by flipped, then inverted again for a non-solid
     * range unless the type is 5 or 7; e.g. attribute 0, not flipped, non-solid, type 6 gives
     * true, then false.
     */
    private void updateReverse() {
        this.reversed = this.shape.getAttributes().get(412) != null
                && (int) this.shape.getAttributes().get(412) == 0;
        if (this.reversed) {
            this.reversed = !this.flipped;
        } else {
            this.reversed = this.flipped;
        }

        if (!isSolidRange(this.shape) && this.shapeType != 5 && this.shapeType != 7) {
            this.reversed = !this.reversed;
        }
    }

    /**
     * True only when attributes 397 and 398 both equal 32768.
     */
    private static boolean isSolidRange(ShapeBase shape) {
        int colorFarHue = (int) shape.fetchShapeAttr(397);
        int colorNearHue = (int) shape.fetchShapeAttr(398);
        return 32768 == colorFarHue && 32768 == colorNearHue;
    }

    private ArrayList<PositionKey> buildStops(com.belvovio.editor.internal.support.internal.ColorValue2 foreColor,
                                              com.belvovio.editor.internal.support.internal.ColorValue2 backColor) {
        IndexedStyleKey[] items = (IndexedStyleKey[]) this.shape.fetchShapeAttr(407);
        com.belvovio.editor.internal.support.internal.ColorValue2 fore = this.flipped ? backColor : foreColor;
        com.belvovio.editor.internal.support.internal.ColorValue2 back = this.flipped ? foreColor : backColor;
        com.belvovio.editor.internal.support.internal.ColorValue2 interStop = this.position < 100 ? fore : back;
        this.stops.set(0, new PositionKey(0.0, ColorValue.fromColor(fore)));
        // The end stop repeats fore when an intermediate stop is added. E.g. position 50, not
        // flipped: fore at 0.0, back at key 32768 (0.5), fore at 1.0; at position 100 only fore at
        // 0.0 and back at 1.0 remain and intermediate stays 65536.
        this.stops.set(65536, new PositionKey(1.0, ColorValue.fromColor(interStop)));

        // add a stop at the focus position when it is below 100
        int intermediate = 65536;
        if (this.position < 100) {
            double fraction = this.position / 100.0;
            intermediate = com.belvovio.editor.internal.support.internal.MapUtil.roundToInt(65536 * fraction);
            this.stops.set(intermediate, new PositionKey(fraction, ColorValue.fromColor(back)));
        }

        if (items != null) {
            applyStopOverrides(items);
        }

        return collectStops(intermediate);
    }

    private void applyStopOverrides(IndexedStyleKey[] items) {
        double fraction = this.position / 100.0;
        // Same intermediate key as buildStops; position is at least 1 here, so fraction is never
        // zero in the division below.
        int intermediate = (int) com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil.round(65536 * fraction);

        for (IndexedStyleKey stops : items) {
            ColorValue i1Color = ColorValue.fromColor(stops.color);

            if (this.position < 100) {
                // Each item key is scaled into the lower part and mirrored into the upper part.
                // E.g. position 50, styleId 16384, not flipped: i1 = 8192, i2 = 24576 + 32768 =
                // 57344, giving stops at 0.125 and 0.875.
                int i1 = (int) com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil.round(stops.styleId * fraction);
                i1 = this.flipped ? intermediate - i1 : i1;
                int i2 = (int) com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil.round(((intermediate - i1) * (1 - fraction)) / fraction);
                // Capped so the mirrored key never passes 65536.
                i2 = (i2 + intermediate) > 65536 ? 65536 : (i2 + intermediate);

                PositionKey i1Stop = new PositionKey(i2 / 65536.0, i1Color);
                PositionKey i2Stop = new PositionKey(i1 / 65536.0, i1Color.copy());

                // Key i1 gets position i1/65536 with a copy of the color, key i2 gets position
                // i2/65536 with the original.
                this.stops.set(i1, i2Stop);
                this.stops.set(i2, i1Stop);
            } else {
                // Without an intermediate stop the item key is used directly, mirrored as 65536 -
                // styleId when flipped.
                int i1 = this.flipped ? 65536 - stops.styleId : stops.styleId;
                this.stops.set(i1, new PositionKey(i1 / 65536.0, i1Color));
            }
        }

        // WordArt with an intermediate stop keeps only the first ten stops; removal runs from the
        // end so the remaining indices stay valid.
        if (this.wordArt && this.position < 100 && this.stops.getCount() > 10) {
            for (int i = this.stops.getCount() - 1; i > 9; i--) {
                this.stops.removeAt(i);
            }
        }
    }

    /**
     * Once the running value reaches the end fraction with distinct colors, later stops other than
     * the intermediate one step lastPos back and copy its alpha. E.g. start 0, end 65536, stops 0,
     * 0.5, 1.0: stop 0 records alpha 0 and the value becomes 1; 0.5 is intermediate, so
     * computeStop runs with factor 0; 1.0 steps lastPos to 0 and copies alpha 0.
     */
    private ArrayList<PositionKey> collectStops(int intermediate) {
        ArrayList<PositionKey> result = new ArrayList<PositionKey>();
        com.belvovio.editor.internal.support.internal.IntKeyMap<AlphaColorValue> modifiers = new com.belvovio.editor.internal.support.internal.IntKeyMap<AlphaColorValue>();

        double currentPosition = currentStartColor() / 65536.0;
        double totalPosition = intermediate / 65536.0;
        int lastPos = -1;

        for (int i = 0; i < this.stops.getCount(); i++) {
            PositionKey pos = this.stops.getValueAt(i);

            if (com.belvovio.editor.internal.support.internal.NumberUtil.approxEquals(currentPosition, currentEndColor() / 65536.0)
                    && !com.belvovio.editor.internal.support.internal.MapUtil.valuesEqual(pos, this.stops.get(intermediate))
                    && this.colorEnd != this.colorStart) {
                lastPos--;
                assignStopColor(pos, modifiers, lastPos);
            } else {
                currentPosition = computeStop(totalPosition, currentPosition, modifiers, i);
                lastPos = i;
            }

            com.belvovio.editor.internal.support.internal.ListUtil.add(result, pos);
        }

        return result;
    }

    private static void assignStopColor(PositionKey pos,
                                        com.belvovio.editor.internal.support.internal.IntKeyMap<AlphaColorValue> modifiers, int lastPos) {
        // A negative index or an index with no recorded alpha adds nothing; otherwise a copy of
        // that alpha goes on this stop.
        if (lastPos < 0) return;
        if (modifiers.containsKey(lastPos)) {
            AlphaColorValue mod = modifiers.get(lastPos);
            com.belvovio.editor.internal.support.internal.ListUtil.add(pos.getFill().getModifiers(), mod.copy());
        }
    }

    /**
     * Every fraction in computeStop and collectStops goes through these two getters, so reversed
     * swaps start and end everywhere at once.
     */
    private int currentStartColor() {
        return this.reversed ? this.colorEnd : this.colorStart;
    }

    private int currentEndColor() {
        return this.reversed ? this.colorStart : this.colorEnd;
    }
}
