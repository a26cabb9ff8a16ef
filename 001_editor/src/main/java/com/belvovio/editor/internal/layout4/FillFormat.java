/*
 * Exposes a shape's fill as typed properties kept in numbered shape attributes, reached through
 * the host given to setGradient and cast to ShapeBase on each access, so the host must be set
 * before any attribute is touched. Fractional values are stored as fixed-point integers and read
 * back divided by 65536. Gradient style comes from the fill type in attribute 384, and the variant
 * from either the pattern index (396) or the four stop values (397 to 400). The static helpers run
 * the other way, from style and variant to pattern index or preset stops, and toShading turns the
 * fill type into a Shading.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ArrayUtil;
import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.c.a.n.internal.core.MessageFormatter;
import com.belvovio.editor.internal.support.internal.NumberUtil;

final class FillFormat
implements FillFormat2 {
    /**
     * getPresetStops returns these arrays without copying, so writing into a returned array would
     * change the preset for every later use; detectLinearVariant compares stored stops against
     * them.
     */
    private static double[] zeroStops = new double[]{0.0, 0.0, 0.0, 0.0};
    private static double[] horizontalStops = new double[]{1.0, 0.0, 1.0, 0.0};
    private static double[] verticalStops = new double[]{0.0, 1.0, 0.0, 1.0};
    private static double[] oneStops = new double[]{1.0, 1.0, 1.0, 1.0};
    private static double[] halfStops = new double[]{0.5, 0.5, 0.5, 0.5};
    private FillFormatAccessor shapeHost;

    /**
     * Writes the preset into attributes 397 to 400 in order, e.g. style 5 variant 2 writes 1, 0,
     * 1, 0 as fixed-point; any other style, or a bad style-5 variant, throws in getPresetStops
     * before anything is written.
     */
    static void writeGradientColors(ShapeProperties4 props, int gradientStyle, int variant) {
        double[] stops = FillFormat.getPresetStops(gradientStyle, variant);
        props.set(397, MapUtil.toFixedPoint(stops[0]));
        props.set(398, MapUtil.toFixedPoint(stops[1]));
        props.set(399, MapUtil.toFixedPoint(stops[2]));
        props.set(400, MapUtil.toFixedPoint(stops[3]));
    }

    /**
     * The result matches what mapVariantStyleByCode and mapVariantStyle6 turn back into the
     * variant, e.g. style 1 variant 3 gives 50, and 50 read with style 1 gives 3 again; style 5
     * always gives 100 because its variant lives in the stop values.
     */
    static int mapGradientStyle(int gradientStyle, int variant) {
        switch (gradientStyle) {
            case 1: 
            case 2: 
            case 3: 
            case 4: {
                return FillFormat.mapStyle4Variant(gradientStyle, variant);
            }
            case 5: {
                return FillFormat.mapStyle5Variant(variant);
            }
            case 6: {
                return FillFormat.mapStyle6Variant(variant);
            }
        }
        throw new IllegalArgumentException(new StringBuilder("The specified value is out of range.\r\nParameter name: style\r\nParameter value: ").append(gradientStyle).toString());
    }

    /**
     * Uses the angles angleToStyle recognises for styles 1 to 4; every other style, 5 and 6
     * included, gets 0.
     */
    static double angleForStyle(int gradientStyle) {
        switch (gradientStyle) {
            case 2: {
                return -90.0;
            }
            case 3: {
                return -135.0;
            }
            case 4: {
                return -45.0;
            }
            case 1: {
                return 0.0;
            }
        }
        return 0.0;
    }

    /**
     * Angles beyond ±360 are reduced by a remainder that keeps their sign, then matched within
     * NumberUtil's tolerance, e.g. -450 becomes -90 and gives style 2, while 270 or 360 is left as
     * is and gives -1.
     */
    private static int angleToStyle(double angle) {
        if (Math.abs(angle) > 360.0) {
            angle %= 360.0;
        }
        if (NumberUtil.isZero(angle)) {
            return 1;
        }
        if (NumberUtil.areClose(angle, -90.0)) {
            return 2;
        }
        if (NumberUtil.areClose(angle, -135.0)) {
            return 3;
        }
        if (NumberUtil.areClose(angle, -45.0)) {
            return 4;
        }
        return -1;
    }

    /**
     * Returns the style-5 variant whose preset matches the stored stops, 1 to 4 in getPresetStops
     * order, or 0 when none does.
     */
    private int detectLinearVariant() {
        double[] stops = new double[]{this.getBackStopX(), this.getCropTop(), this.getStop2Position(), this.getStop3Position()};
        if (ArrayUtil.equalArrays(stops, zeroStops)) {
            return 1;
        }
        if (ArrayUtil.equalArrays(stops, horizontalStops)) {
            return 2;
        }
        if (ArrayUtil.equalArrays(stops, verticalStops)) {
            return 3;
        }
        if (ArrayUtil.equalArrays(stops, oneStops)) {
            return 4;
        }
        return 0;
    }

    /**
     * Reverses mapStyle6Variant: index 100 is variant 1, 0 is variant 2, anything else gives 0.
     */
    private int mapVariantStyle6() {
        switch (this.getPatternIndex()) {
            case 100: {
                return 1;
            }
            case 0: {
                return 2;
            }
        }
        return 0;
    }

    /**
     * Mirrors mapStyle4Variant: 100 and 0 swap meaning for style 4, 50 and -50 swap for style 1,
     * so each style reads back the variant it was mapped from; an unknown index gives 0.
     */
    private int mapVariantStyleByCode(int styleCode) {
        switch (this.getPatternIndex()) {
            case 100: {
                return styleCode == 4 ? 2 : 1;
            }
            case 50: {
                return styleCode == 1 ? 3 : 4;
            }
            case -50: {
                return styleCode == 1 ? 4 : 3;
            }
            case 0: {
                return styleCode == 4 ? 1 : 2;
            }
        }
        return 0;
    }

    /**
     * Style 4 takes the opposite end (0 or 100) from styles 1 to 3 for variants 1 and 2, and style
     * 1 the opposite sign for variants 3 and 4.
     */
    private static int mapStyle4Variant(int styleCode, int variantId) {
        switch (variantId) {
            case 1: {
                return styleCode == 4 ? 0 : 100;
            }
            case 2: {
                return styleCode == 4 ? 100 : 0;
            }
            case 3: {
                return styleCode == 1 ? 50 : -50;
            }
            case 4: {
                return styleCode == 1 ? -50 : 50;
            }
        }
        throw new IllegalArgumentException(new StringBuilder("The specified value is out of range.\r\nParameter name: variant\r\nParameter value: ").append(variantId).toString());
    }

    private static int mapStyle6Variant(int variantId) {
        switch (variantId) {
            case 1: {
                return 100;
            }
            case 2: {
                return 0;
            }
        }
        throw new IllegalArgumentException(new StringBuilder("The specified value is out of range.\r\nParameter name: variant\r\nParameter value: ").append(variantId).toString());
    }

    /**
     * The switch only rejects values outside 1 to 4, since style 5 keeps its variant in the stop
     * values.
     */
    private static int mapStyle5Variant(int variantId) {
        switch (variantId) {
            case 1: 
            case 2: 
            case 3: 
            case 4: {
                return 100;
            }
        }
        throw new IllegalArgumentException(new StringBuilder("The specified value is out of range.\r\nParameter name: variant\r\nParameter value: ").append(variantId).toString());
    }

    /**
     * Style 6 ignores the variant and always gets halfStops; style 5 needs a variant from 1 to 4.
     */
    private static double[] getPresetStops(int gradientStyle, int variant) {
        switch (gradientStyle) {
            case 5: {
                switch (variant) {
                    case 1: {
                        return zeroStops;
                    }
                    case 2: {
                        return horizontalStops;
                    }
                    case 3: {
                        return verticalStops;
                    }
                    case 4: {
                        return oneStops;
                    }
                }
                throw new IllegalArgumentException(new StringBuilder("The specified value is out of range.\r\nParameter name: variant\r\nParameter value: ").append(variant).toString());
            }
            case 6: {
                return halfStops;
            }
        }
        throw new IllegalArgumentException(new StringBuilder("The specified value is out of range.\r\nParameter name: style\r\nParameter value: ").append(gradientStyle).toString());
    }

    // Fractional attributes are stored as 16.16 fixed-point integers.
    private void setFloatAttr(double value, int attrId) {
        // Only fractions from 0 to 1 inclusive pass; anything else throws before the shape is
        // touched.
        if (value < 0.0 || value > 1.0) {
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: value");
        }
        this.setAttr(386, MapUtil.toFixedPoint(value));
    }

    /**
     * The shape is resolved afresh on each call, so a later setGradient redirects every read and
     * write.
     */
    private Object getAttr(int attrId) {
        return this.getShape().fetchShapeAttr(attrId);
    }

    private void setAttr(int attrId, Object value) {
        this.getShape().setShapeAttr(attrId, value);
    }

    private void clearImageFlag(int attrId) {
        this.getShape().removeShapeAttr(4122);
    }

    /**
     * Switches the fill to type 3, stores the bytes where getImageBytes reads them, turns the fill
     * on through attribute 443 and removes attribute 4122.
     */
    @Override
    public final void setImageBytes(byte[] bytes) {
        this.setFillType(3);
        this.setAttr(4110, bytes);
        this.setAttr(443, true);
        this.clearImageFlag(4122);
    }

    @Override
    public final Shading toShading(DrawingState state) throws Exception {
        block12: {
            // Types 0, 2 and 3 give a solid fore-colour shading, 1 an image fill, 4 to 8 and 10 a
            // gradient from the stops and both colours, 9 the background fill; any type outside 0
            // to 10 throws.
            int fillType = this.getFillType();
            switch (fillType) {
                case 9: {
                    // Background fill is resolved through the document's background shape.
                    if (this.getShape() == this.getShape().getDocument().getBackgroundShape()) break block12;
                    return this.getShape().getDocument().getBackgroundShape().getActiveFill().toShading(state);
                }
                case 0: {
                    return Shading.fromColor(this.getForeColor());
                }
                case 1: {
                    int imageIndex = AttributeValueParser.findImageIndex(this.getImageBytes());
                    // An image the lookup cannot find yields a null shading, which callers must
                    // handle.
                    if (imageIndex == -1) {
                        return null;
                    }
                    return StyleResolver2.imageFill(imageIndex, this.getForeColor(), this.getBackColor());
                }
                case 4: 
                case 5: 
                case 6: 
                case 7: 
                case 8: 
                case 10: {
                    return StyleResolver2.applyFill(this.getGradientStops(), this.getForeColor(), this.getBackColor());
                }
                case 2: 
                case 3: {
                    return Shading.fromColor(this.getForeColor());
                }
            }
            throw new IllegalStateException(MessageFormatter.format("Unexpected shape fill type '{0}.'", fillType));
        }
        return Shading.fromColor(this.getForeColor());
    }

    @Override
    public final ColorValue2 getForeColor() {
        return (ColorValue2)this.getAttr(385);
    }

    @Override
    public final void setForeColor(ColorValue2 color) {
        this.setAttr(385, color);
    }

    @Override
    public final ColorValue2 getBackColor() {
        return (ColorValue2)this.getAttr(387);
    }

    @Override
    public final void setBackColor(ColorValue2 color) {
        this.setAttr(387, color);
    }

    @Override
    public final IndexedStyleKey[] getGradientStops() {
        return (IndexedStyleKey[])this.getAttr(407);
    }

    @Override
    public final double getOpacity() {
        int opacityFixed = (Integer)this.getAttr(386);
        return (double)opacityFixed / 65536.0;
    }

    @Override
    public final void setOpacity(double value) {
        this.setFloatAttr(value, 386);
    }

    @Override
    public final double getGradientAngle() {
        int angleFixed = (Integer)this.getAttr(388);
        return (double)angleFixed / 65536.0;
    }

    @Override
    public final boolean getOn() {
        return (Boolean)this.getAttr(443);
    }

    @Override
    public final void setOn(boolean value) {
        this.setAttr(443, value);
    }

    @Override
    public final byte[] getImageBytes() {
        return (byte[])this.getAttr(4110);
    }

    @Override
    public final double getScale() {
        int scaleFixed = (Integer)this.getAttr(395);
        return (double)scaleFixed / 65536.0;
    }

    @Override
    public final void setScale(double value) {
        this.setAttr(395, MapUtil.toFixedPoint(value));
    }

    @Override
    public final int getGradientStyle() {
        // The only accessor that tolerates a missing shape, answering -1 instead.
        if (this.getShape() == null) {
            return -1;
        }
        int fillType = (Integer)this.getAttr(384);
        // Types 4, 7, 8 and 10 go through angleToStyle with the value from attribute 395, 5 and 6
        // are their own style, and any other type has no style (-1).
        switch (fillType) {
            case 4: 
            case 7: 
            case 8: 
            case 10: {
                return FillFormat.angleToStyle(this.getScale());
            }
            case 5: {
                return 5;
            }
            case 6: {
                return 6;
            }
        }
        return -1;
    }

    @Override
    public final int getGradientVariant() {
        // The variant sits in the pattern index for styles 1 to 4 and 6 but in the stops for style
        // 5; -1 or an unknown style gives 0.
        int style = this.getGradientStyle();
        switch (style) {
            case 1: 
            case 2: 
            case 3: 
            case 4: {
                return this.mapVariantStyleByCode(style);
            }
            case 5: {
                return this.detectLinearVariant();
            }
            case 6: {
                return this.mapVariantStyle6();
            }
        }
        return 0;
    }

    @Override
    public final boolean isVisible() {
        return (Boolean)this.getAttr(442);
    }

    @Override
    public final void setVisible(boolean value) {
        this.setAttr(442, value);
    }

    /** Attribute 445, fillShape: the fill rotates with the shape. */
    @Override
    public final boolean getFillRotates() {
        return (Boolean)this.getAttr(445);
    }

    @Override
    public final void setFillRotates(boolean value) {
        this.setAttr(445, value);
    }

    @Override
    public final boolean isTiled() {
        return (Integer)this.getAttr(405) != 0;
    }

    @Override
    public final void setTiled(boolean value) {
        this.setAttr(405, 4);
    }

    /**
     * Attributes 397 to 400 hold the four stop values that writeGradientColors writes and
     * detectLinearVariant compares.
     */
    @Override
    public final double getBackStopX() {
        int cropLeftFixed = (Integer)this.getAttr(397);
        return (double)cropLeftFixed / 65536.0;
    }

    @Override
    public final double getCropTop() {
        int cropTopFixed = (Integer)this.getAttr(398);
        return (double)cropTopFixed / 65536.0;
    }

    private double getStop2Position() {
        int stop2Fixed = (Integer)this.getAttr(399);
        return (double)stop2Fixed / 65536.0;
    }

    private double getStop3Position() {
        int stop3Fixed = (Integer)this.getAttr(400);
        return (double)stop3Fixed / 65536.0;
    }

    @Override
    public final int getPatternIndex() {
        // A plain integer, not fixed-point, compared against the indexes 100, 50, 0 and -50 that
        // mapGradientStyle produces.
        return (Integer)this.getAttr(396);
    }

    @Override
    public final int getFillType() {
        return (Integer)this.getAttr(384);
    }

    @Override
    public final void setFillType(int fillType) {
        this.setAttr(384, fillType);
    }

    @Override
    public final void setGradient(FillFormatAccessor gradient) {
        this.shapeHost = gradient;
    }

    private ShapeBase getShape() {
        return MapUtil.cast(this.shapeHost, ShapeBase.class);
    }
}
