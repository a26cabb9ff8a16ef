/*
 * Holds the settings of one stroked line (width, compound style, dash style, cap and join, an
 * arrowhead at each end, and a fill) and turns them into pen objects for two drawing back ends.
 * The constructors fill the fields from one of three source kinds and use -1 to mean "unset", and
 * the getters swap each -1 for a default. createRenderable builds a RenderPen and createShape
 * builds a Pen2. Both scale the width by scale/72 and both get their arrowheads through
 * createArrowhead and createArrowheadPath. Copies keep the scalar fields but get their own copy of
 * the fill.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath3;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Pen2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TransformablePaint;
import com.belvovio.editor.internal.presentation.internal.drawing6.Brush2;
import com.belvovio.editor.internal.drawing6.GradientBrush;
import com.belvovio.editor.internal.presentation.internal.drawing6.RenderPen;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.BiDictionary;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.globalization.MathHelper;

/**
 * Implements Cloneable so that cloneObject can use Object.clone to copy every scalar field at
 * once.
 */
final class LineStyle2 implements IGenericCloneable, Cloneable {
    /**
     * Triangle in a 10-unit box with its tip at the origin and its base 10 units back along
     * negative y. createArrowheadPath later scales it by sx/10 and sy/10, so it ends up sx wide
     * and sy long.
     */
    private static final PointF2[]   TRIANGLE_POINTS = new PointF2[]{new PointF2(0.0f, 0.0f), new PointF2(-5.0f, -10.0f), new PointF2(5.0f, -10.0f), new PointF2(0.0f, 0.0f)};
    /**
     * Arrow outline whose back edge is notched in to y = -6 rather than closing straight across at
     * y = -10.
     */
    private static final PointF2[]   OPEN_ARROW_POINTS = new PointF2[]{new PointF2(0.0f, -6.0f), new PointF2(5.0f, -10.0f), new PointF2(0.0f, 0.0f), new PointF2(-5.0f, -10.0f), new PointF2(0.0f, -6.0f)};
    /**
     * Diamond centred on the origin with a reach of 5 in each direction, so the line end sits in
     * its middle.
     */
    private static final PointF2[]   DIAMOND_POINTS = new PointF2[]{new PointF2(-5.0f, 0.0f), new PointF2(0.0f, -5.0f), new PointF2(5.0f, 0.0f), new PointF2(0.0f, 5.0f), new PointF2(-5.0f, 0.0f) };
    /**
     * Indexed by the arrowhead width (0 to 2) in the open-arc case of createArrowheadPath, paired
     * with ARROW_LENGTHS indexed by length. An index above 2 throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final float[]     ARROW_HALF_WIDTHS = new float[]{1.25f, 1.75f, 2.5f };
    private static final float[]     ARROW_LENGTHS = new float[]{2.0f, 3.0f, 4.5f };
    static final float[]             POSITIONS_SIX = new float[]{0.0f, 1 / 6f, 1 / 3f, 2 / 3f, 5 / 6f, 1.0f};
    /**
     * POSITIONS_FOUR_B is this array reflected about 0.5 (1 - 0.8 = 0.2, 1 - 0.6 = 0.4). Compound
     * styles 2 and 3 use one or the other, and `reversed` swaps them.
     */
    static final float[]             POSITIONS_FOUR_A = new float[]{0.0f, 0.6f, 0.8f, 1.0f };
    static final float[]             POSITIONS_FOUR_B = new float[]{0.0f, 0.2f, 0.4f, 1.0f };
    static final float[]             POSITIONS_FOUR_C = new float[]{0.0f, 1 / 3f, 2 / 3f, 1.0f};
    /**
     * Default scale for createRenderable and createShape. The colour constructor keeps 576 and the
     * other two set 72, so a width of 1 gives a pen of 1 * 576 / 72 = 8 in the first case and 1 in
     * the second.
     */
    float                            dpi = 576;
    /**
     * -1 means unset. getWidth reports 1.0 for any negative value, but createRenderable reads this
     * raw field when sizing gradient bounds.
     */
    private double                   width;
    private byte                     style;
    /**
     * -1 means unset, and isVisible then derives visibility from the fill kind. 0 and 1 are
     * explicit settings.
     */
    private short                    visible;
    ShapeFill                        fillData;
    /**
     * Swaps the two asymmetric compound arrays for styles 2 and 3 in both pen builders.
     */
    boolean                          reversed = false;
    private byte                     dashStyle;
    private byte                     beginArrowheadStyle;
    private byte                     endArrowheadStyle;
    /**
     * The -1 defaults survive the colour constructor, so its arrowheads read length and width 1
     * through the getters.
     */
    private byte                     beginArrowheadLength = (byte) -1;
    private byte                     endArrowheadLength = (byte) -1;
    private byte                     beginArrowheadWidth = (byte) -1;
    private byte                     endArrowheadWidth = (byte) -1;
    /**
     * Copied only when the source's dash style is 11, and read only by the case-11 branches of the
     * pen builders.
     */
    private float[]                  customDashPattern;
    private byte                     joinStyle;
    private byte                     capStyle;
    // join style -> pen line join value
    static final BiDictionary<Byte, Integer> ARROW_ORDER_MAP;

    /**
     * Produces a fully specified solid line: every field set, cap style 2, join 0, no arrowheads.
     * The colour is copied before it is wrapped in a ShapeFill.
     */
    public LineStyle2(Color2 color, float width) {
        this.width = width;
        fillData = new ShapeFill(color.copy());
        style = 0;
        visible = 1;
        dashStyle = 0;
        beginArrowheadStyle = endArrowheadStyle = 0;
        capStyle = 2;
        joinStyle = 0;
    }

    /**
     * Every scalar starts at -1 so that anything the source leaves unset falls back to the getter
     * defaults. An ILineFormat source copies only values other than -1 and a width that is not
     * NaN. The two effective kinds go through applyFormat. A source of none of these three types
     * leaves fillData null.
     */
    public LineStyle2(ShapeContext3 context3, ILineParamSource source) {
        width = -1;
        style = -1;
        capStyle = -1;
        joinStyle = -1;
        visible = -1;
        endArrowheadStyle = beginArrowheadStyle = -1;
        endArrowheadLength = beginArrowheadLength = -1;
        endArrowheadWidth = beginArrowheadWidth = -1;
        dashStyle = -1;
        dpi = 72;
        if (TypeHelper.isInstance2(source, ILineFormat.class)) {
            ILineFormat lineDrawing = (ILineFormat) source;

            if (lineDrawing.getStyle() != -1)
                style = lineDrawing.getStyle();
            if (lineDrawing.getBeginArrowheadStyle() != -1)
                beginArrowheadStyle = lineDrawing.getBeginArrowheadStyle();
            if (lineDrawing.getEndArrowheadStyle() != -1)
                endArrowheadStyle = lineDrawing.getEndArrowheadStyle();
            if (lineDrawing.getBeginArrowheadLength() != -1)
                beginArrowheadLength = lineDrawing.getBeginArrowheadLength();
            if (lineDrawing.getEndArrowheadLength() != -1)
                endArrowheadLength = lineDrawing.getEndArrowheadLength();
            if (lineDrawing.getBeginArrowheadWidth() != -1)
                beginArrowheadWidth = lineDrawing.getBeginArrowheadWidth();
            if (lineDrawing.getEndArrowheadWidth() != -1)
                endArrowheadWidth = lineDrawing.getEndArrowheadWidth();
            if (lineDrawing.getCapStyle() != -1)
                capStyle = lineDrawing.getCapStyle();
            if (lineDrawing.getJoinStyle() != -1)
                joinStyle = lineDrawing.getJoinStyle();

            if (lineDrawing.getDashStyle() != -1) {
                dashStyle = lineDrawing.getDashStyle();
                // The custom pattern goes with dash style 11 only. For any other style the field
                // keeps its previous value.
                if (lineDrawing.getDashStyle() == 11)
                    customDashPattern = lineDrawing.getCustomDashPattern();
            }
            // The fill is always rebuilt from the line format's fill, which must be a
            // LineFillFormat or the cast throws.
            fillData = ShapeFill.fromLineFormat(context3, (LineFillFormat) lineDrawing.getFillFormat());
            if (!DoubleUtils.isNaN(lineDrawing.getWidth()))
                width = lineDrawing.getWidth();
        } else if (TypeHelper.isInstance2(source, EffectiveLineFormat.class)) {
            // The fill starts as a plain context fill, because applyFormat copies only scalar
            // settings and never replaces fillData.
            fillData = new ShapeFill(context3);
            applyFormat((EffectiveLineFormat)source);

        } else if (TypeHelper.isInstance2(source, LineParamHolder.class)) {
            fillData = new ShapeFill(context3);
            // The holder's `source` field carries the effective format. If it is null, applyFormat
            // returns at once and every field stays -1.
            applyFormat(((LineParamHolder)source).source);
        }
    }

    /**
     * Copies every value as is, so a -1 from the source still counts as unset and the getters
     * default it. Width comes straight from the source with no NaN check.
     */
    public LineStyle2(ShapeContext3 context3, ILineFormatEffectiveData source, int order) {
        visible = -1;
        dpi = 72;
        style = source.getStyle();
        beginArrowheadStyle = source.getBeginArrowheadStyle();
        endArrowheadStyle = source.getEndArrowheadStyle();
        beginArrowheadLength = source.getBeginArrowheadLength();
        endArrowheadLength = source.getEndArrowheadLength();
        beginArrowheadWidth = source.getBeginArrowheadWidth();
        endArrowheadWidth = source.getEndArrowheadWidth();
        capStyle = source.getCapStyle();
        joinStyle = source.getJoinStyle();
        dashStyle = source.getDashStyle();
        if (source.getDashStyle() == 11)
            customDashPattern = source.getCustomDashPattern();

        fillData = ShapeFill.fromEffectiveFill(context3, (LineFillFormatData) source.getFillFormat());
        width = source.getWidth();
    }

    /**
     * Unlike the ILineFormat branch, values are copied without filtering out -1, and a null source
     * leaves the object untouched.
     */
    private void applyFormat(EffectiveLineFormat source) {
        if (source == null)
            return;

        width = source.getWidth();
        style = source.getStyle();
        beginArrowheadStyle = source.getBeginArrowheadStyle();
        endArrowheadStyle = source.getEndArrowheadStyle();
        beginArrowheadLength = source.getBeginArrowheadLength();
        endArrowheadLength = source.getEndArrowheadLength();
        beginArrowheadWidth = source.getBeginArrowheadWidth();
        endArrowheadWidth = source.getEndArrowheadWidth();
        capStyle = source.getCapStyle();
        joinStyle = source.getJoinStyle();
        dashStyle = source.getDashStyle();
        if (source.getDashStyle() == 11)
            customDashPattern = source.getCustomDashPattern();

        if (source.getFillFormat() == null)
            return;
    }

    /**
     * Example: a width of -1 reads as 1.0, while a width of 0 is returned as 0.
     */
    public final double getWidth() {
        if (width < 0)
            return 1.0;

        return width;
    }

    public final void setWidth(double value) {
        width = value;
    }

    public final byte getStyle() {
        if (style == -1)
            return 0;

        return style;
    }

    public final void setStyle(byte value) {
        style = value;
    }

    public final byte getDashStyle() {
        if (dashStyle == -1)
            return 0;

        return dashStyle;
    }

    public final void setDashStyle(byte value) {
        dashStyle = value;
    }

    public final byte getCapStyle() {
        if (capStyle != -1)
            return capStyle;

        return 2;
    }

    public final void setCapStyle(byte value) {
        capStyle = value;
    }

    public final byte getJoinStyle() {
        if (joinStyle != -1)
            return joinStyle;

        return 0;
    }

    /**
     * With visibility unset, the line counts as visible whenever the fill kind is not 0. This
     * needs fillData to be non-null.
     */
    public final boolean isVisible() {
        if (visible < 0)
            return fillData.getFillKind() != 0;

        return visible != 0;
    }

    public final void setVisible(boolean value) {
        visible = (short)(value ? 1 : 0);
    }

    public final Color2 getFill()
    {
        return fillData.getForeColor();
    }


    /**
     * Replaces the whole fill with a solid one built from a copy of the colour, so any gradient or
     * other fill kind is dropped.
     */
    public final void setFill(Color2 value)
    {
        this.fillData = new ShapeFill(value.copy());
    }

    /**
     * Returns the live fill and not a copy, so changes to it alter this style and every pen built
     * from it later.
     */
    public final ShapeFill getFillData() {
        return fillData;
    }

    public final byte getBeginArrowheadStyle() {
        if (beginArrowheadStyle != -1)
            return beginArrowheadStyle;

        return 0;
    }

    public final void setBeginArrowheadStyle(byte value) {
        beginArrowheadStyle = value;
    }

    public final byte getEndArrowheadStyle() {
        if (endArrowheadStyle != -1)
            return endArrowheadStyle;

        return 0;
    }

    public final void setEndArrowheadStyle(byte value) {
        endArrowheadStyle = value;
    }

    public final byte getBeginArrowheadLength() {
        if (beginArrowheadLength != -1)
            return beginArrowheadLength;

        return 1;
    }

    public final byte getEndArrowheadLength() {
        if (endArrowheadLength != -1)
            return endArrowheadLength;

        return 1;
    }

    public final byte getBeginArrowheadWidth() {
        if (beginArrowheadWidth != -1)
            return beginArrowheadWidth;

        return 1;
    }

    public final byte getEndArrowheadWidth() {
        if (endArrowheadWidth != -1)
            return endArrowheadWidth;

        return 1;
    }

    /**
     * Uses the stored dpi as the scale, so the pen width is width * dpi / 72.
     */
    final RenderPen createRenderable() {
        return createRenderable(dpi);
    }

    /**
     * Builds a RenderPen: sizes the gradient bounds, converts the fill to a brush, sets width,
     * compound, join and dash settings, then picks end caps depending on whether arrowheads exist.
     */
    final RenderPen createRenderable(float scaleW) {
        Brush2 brush2;

        if (fillData instanceof GradientFill2) {
            GradientFill2 gradientFill = (GradientFill2) fillData;
            // A gradient on a horizontal line has bounds of zero height (and a vertical one zero
            // width). The missing extent is set to the line width so the gradient has area across
            // the stroke. This writes into the shared fill itself.
            if (gradientFill.bounds.getWidth() > 1 && gradientFill.bounds.getHeight() == 0) {
                gradientFill.bounds.setHeight((float) width);
            }

            if (gradientFill.bounds.getHeight() > 1 && gradientFill.bounds.getWidth() == 0) {
                gradientFill.bounds.setWidth((float) width);
            }
        }
        brush2 = RenderConverter.convertImage(fillData);

        // gradient brushes: grow the brush rectangle by the line width
        if (brush2.getKind() == 3) {
            GradientBrush gb = (GradientBrush) brush2;
            // Example: a width of 4 moves the rectangle 2 left and 2 up and makes it 4 larger on
            // each axis, so (10, 10, 100, 0) becomes (8, 8, 104, 4).
            float widthF = (float) getWidth();
            float widthF_2 = widthF / 2;
            float transformedX = gb.getTransform().getX() - widthF_2;
            float transformedY = gb.getTransform().getY() - widthF_2;
            float transformedWidth = gb.getTransform().getWidth() + widthF;
            float transformedHeight = gb.getTransform().getHeight() + widthF;

            gb.applyTransform(new RectangleF2(transformedX, transformedY, transformedWidth, transformedHeight));
        }
        // The width is in points. Example: width 2 at scale 72 gives a 2-unit pen, and at scale
        // 576 a 16-unit pen.
        RenderPen pen2 = new RenderPen(brush2, ((float)getWidth() * scaleW) / 72);
        pen2.setCompoundCount(getCapStyle() == 0 ? 2 : 0);

        // The join style goes through ARROW_ORDER_MAP: 0 gives 2, 1 gives 1 and 2 gives 0. Other
        // join values are not keys in the map.
        pen2.setDashCap(ARROW_ORDER_MAP.getRight(getJoinStyle()));
        // Style 5 is set before the switch. The named patterns and a non-empty case 11 keep it,
        // and the default branch overwrites it with getDashCount.
        pen2.setDashStyle(5);

        // Style 0 and any value above 4 leave the pen with no compound array.
        switch (getStyle()) {
            case 0:
                break;
            case 1:
                pen2.setCompoundArray(POSITIONS_FOUR_C);
                break;
            case 2:
                pen2.setCompoundArray(reversed ? POSITIONS_FOUR_B : POSITIONS_FOUR_A);
                break;
            case 3:
                pen2.setCompoundArray(reversed ? POSITIONS_FOUR_A : POSITIONS_FOUR_B);
                break;
            case 4:
                pen2.setCompoundArray(POSITIONS_SIX);
                break;
        }

        // Dash style 0, styles 7 to 10 and unknown values all reach the default branch.
        // getDashCount returns 0 for style 0.
        switch (getDashStyle()) {
            case 1:
                pen2.setDashPattern(new float[]{1, 3});
                break;
            case 2:
                pen2.setDashPattern(new float[]{4, 3});
                break;
            case 3:
                pen2.setDashPattern(new float[]{8, 3});
                break;
            case 4:
                pen2.setDashPattern(new float[]{4, 3, 1, 3});
                break;
            case 5:
                pen2.setDashPattern(new float[]{8, 3, 1, 3});
                break;
            case 6:
                pen2.setDashPattern(new float[]{8, 3, 1, 3, 1, 3});
                break;
            case 11: {
                // An empty custom pattern sets no pattern and leaves the dash style at the preset
                // 5.
                if (customDashPattern.length > 0)
                    pen2.setDashPattern(customDashPattern);
                break;
            }
            default:
                pen2.setDashStyle(getDashCount());
                break;
        }

        // The arrowheads are built here only to test whether each end has one. This pen gets cap
        // 255 but no custom cap path.
        GraphicsPath3 beginCap = getBeginArrowhead();
        GraphicsPath3 endCap = getEndArrowhead();
        if (beginCap != null) {
            pen2.setStartCap(255);
        } else {
            // With no arrowhead, cap style 0 gives end cap 2 and any other cap style gives 16.
            pen2.setStartCap(getCapStyle() == 0 ? 2 : 16);
        }
        if (endCap != null) {
            pen2.setEndCap(255);
        } else {
            pen2.setEndCap(getCapStyle() == 0 ? 2 : 16);
        }
        return pen2;
    }

    final Pen2 createShape() {
        return createShape(dpi);
    }

    /**
     * Differs from createRenderable: the dash cap follows the cap style, joins use setLineJoin,
     * the arrowhead paths are attached as custom caps, and plain ends are always 16. Gradient
     * bounds are left as they are.
     */
    final Pen2 createShape(float scaleW) {
        TransformablePaint transformablePaint = RenderConverter.convertToGeometry(fillData);
        Pen2 pen2 = new Pen2(transformablePaint, ((float) getWidth() * scaleW) / 72);
        pen2.setDashCap(getCapStyle() == 0 ? 2 : 0);
        pen2.setLineJoin(ARROW_ORDER_MAP.getRight(getJoinStyle()));

        switch (getStyle()) {
            case 0:
                break;
            case 1:
                pen2.setCompoundArray(POSITIONS_FOUR_C);
                break;
            case 2:
                pen2.setCompoundArray(reversed ? POSITIONS_FOUR_B : POSITIONS_FOUR_A);
                break;
            case 3:
                pen2.setCompoundArray(reversed ? POSITIONS_FOUR_A : POSITIONS_FOUR_B);
                break;
            case 4:
                pen2.setCompoundArray(POSITIONS_SIX);
                break;
        }

        switch (getDashStyle()) {
            case 1:
                pen2.setDashPattern(new float[]{1, 3});
                break;
            case 2:
                pen2.setDashPattern(new float[]{4, 3});
                break;
            case 3:
                pen2.setDashPattern(new float[]{8, 3});
                break;
            case 4:
                pen2.setDashPattern(new float[]{4, 3, 1, 3});
                break;
            case 5:
                pen2.setDashPattern(new float[]{8, 3, 1, 3});
                break;
            case 6:
                pen2.setDashPattern(new float[]{8, 3, 1, 3, 1, 3});
                break;
            case 11: {
                if (customDashPattern.length > 0) {
                    pen2.setDashPattern(customDashPattern);
                    // Here the dash style becomes 5 only when a custom pattern is actually
                    // applied. Otherwise the pen keeps its own default.
                    pen2.setDashStyle(5);
                }
                break;
            }
            default:
                pen2.setDashStyle(getDashCount());
                break;
        }

        GraphicsPath3 beginCap = getBeginArrowhead();
        GraphicsPath3 endCap = getEndArrowhead();
        if (beginCap != null) {
            pen2.setStartCap(255);
            pen2.setCustomStartCap(beginCap);
        } else {
            pen2.setStartCap(16);
        }
        if (endCap != null) {
            pen2.setEndCap(255);
            pen2.setCustomEndCap(endCap);
        } else {
            pen2.setEndCap(16);
        }
        return pen2;
    }

    final ShapeFill getFillDataRefAccessor() {
        return fillData;
    }

    /**
     * Returns null for arrowhead style 0 or an unknown style. The tip offset comes back through a
     * one-element array. The open arc (style 5) goes in as the second path with mode 2, and the
     * filled shapes go in as the first path with mode 3.
     */
    static GraphicsPath3 createArrowhead(byte arrowheadStyle, byte arrowheadLength, byte arrowheadWidth) {
        float[] tip = new float[]{0};
        GraphicsPath2 path2 = createArrowheadPath(arrowheadStyle, arrowheadLength, arrowheadWidth, tip);
        float fTip = tip[0];
        if (path2 == null) {
            return null;
        } else {
            GraphicsPath3 gp = null;
            if (arrowheadStyle == 5) {
                gp = new GraphicsPath3(null, path2, 2, fTip);
                gp.setLastPoint(2, 2);
            } else {
                gp = new GraphicsPath3(path2, null, 3, fTip);
            }
            return gp;
        }
    }

    /**
     * Sizes the path by the scaled line width. Example: width 1 at dpi 72 gives 1, and width 1 at
     * dpi 576 gives 8.
     */
    final GraphicsPath2 getBeginArrowheadPath() {
        float lineWidth = (float)getWidth() * dpi / 72.0f;
        return createArrowhead(getBeginArrowheadStyle(), getBeginArrowheadLength(), getBeginArrowheadWidth(), lineWidth);
    }

    final GraphicsPath2 createEndArrowheadPath() {
        float lineWidth = (float)getWidth() * dpi / 72.0f;
        return createArrowhead(getEndArrowheadStyle(), getEndArrowheadLength(), getEndArrowheadWidth(), lineWidth);
    }

    /**
     * Scales the unit-sized arrowhead by the line width, so a thicker line gets a proportionally
     * larger head. The tip offset is computed but not returned.
     */
    static GraphicsPath2 createArrowhead(byte arrowheadStyle, byte arrowheadLength, byte arrowheadWidth, float lineWidth) {
        float[] chunk = new float[]{0};
        GraphicsPath2 gp = createArrowheadPath(arrowheadStyle, arrowheadLength, arrowheadWidth, chunk);
        float fTip = chunk[0];
        if (gp == null) {
            return null;
        }
        Matrix2 mx = new Matrix2();
        mx.scale(lineWidth, lineWidth);
        gp.transform(mx);

        // the open arc arrowhead is stroked into an outline
        if (arrowheadStyle == 5) {
            Pen2 roundPen = new Pen2(Color2.defaultColor().copy(), lineWidth);
            roundPen.setStartCap(2);
            roundPen.setEndCap(2);
            gp.widen(roundPen);
        }

        return gp;

    }


    /**
     * sy = 1 + 2^length and sx = 1 + 2^width, so 0, 1 and 2 give 2, 3 and 5. The shapes are drawn
     * in 10-unit space and then scaled by sx/10 and sy/10. Example: the default triangle (length
     * 1, width 1) ends up 3 wide and 3 long, with tip offset 0.9 * 3 = 2.7.
     */
    static GraphicsPath2 createArrowheadPath(byte arrowheadStyle, byte arrowheadLength, byte arrowheadWidth, float[] chunk) {
        chunk[0] = 0;
        if (arrowheadStyle == 0) {
            return null;
        } else {
            GraphicsPath2 gp = new GraphicsPath2(1);
            float sy = 1 + (1 << arrowheadLength);
            float sx = 1 + (1 << arrowheadWidth);


            float f0;
            switch (arrowheadStyle) {
                case 5:
                    // Example with length 1 and width 1: sqrt(1.75² + 3²) ≈ 3.473, halved ≈ 1.737,
                    // divided by 1.75 ≈ 0.99. The *10/sx and *10/sy factors cancel in the final
                    // scale, so the segments run from (-1.75, -3.99) to the apex (0, -0.99) and on
                    // to (1.75, -3.99).
                    float fArc = (float) (MathHelper.sqrt(ARROW_HALF_WIDTHS[arrowheadWidth] * ARROW_HALF_WIDTHS[arrowheadWidth] + ARROW_LENGTHS[arrowheadLength] * ARROW_LENGTHS[arrowheadLength]) / 2.0 / ARROW_HALF_WIDTHS[arrowheadWidth]);
                    gp.addLine((-ARROW_HALF_WIDTHS[arrowheadWidth] * 10) / sx, (-fArc - ARROW_LENGTHS[arrowheadLength]) * 10 / sy, 0, -fArc * 10 / sy);
                    gp.addLine(0, -fArc * 10 / sy, (ARROW_HALF_WIDTHS[arrowheadWidth] * 10) / sx, (-fArc - ARROW_LENGTHS[arrowheadLength]) * 10 / sy);
                    // Multiplied by sy further down, so the tip offset for the arc is exactly
                    // fArc.
                    f0 = fArc / sy;
                    break;
                case 1:
                    gp.addLines(TRIANGLE_POINTS);
                    gp.closePath();
                    f0 = 0.9f;
                    break;
                case 2:
                    gp.addLines(OPEN_ARROW_POINTS);
                    gp.closePath();
                    f0 = 0.55f;
                    break;
                case 3:
                    gp.addLines(DIAMOND_POINTS);
                    gp.closePath();
                    f0 = 0.3f;
                    break;
                case 4:
                    gp.addRectangle(-5, -5, 10, 10);
                    gp.closePath();
                    f0 = 0.3f;
                    break;
                default:
                    return null;
            }
            // The tip offset grows with the arrow length in the same way as the path. Example: a
            // diamond at length 2 gives 0.3 * 5 = 1.5.
            chunk[0] = f0 * sy;
            Matrix2 mx = new Matrix2();
            mx.scale(sx / 10, sy / 10);
            gp.transform(mx);

            return gp;
        }
    }


    final GraphicsPath3 getBeginArrowhead() {
        return createArrowhead(getBeginArrowheadStyle(), getBeginArrowheadLength(), getBeginArrowheadWidth());
    }

    final GraphicsPath3 getEndArrowhead() {
        return createArrowhead(getEndArrowheadStyle(), getEndArrowheadLength(), getEndArrowheadWidth());
    }

    /**
     * Gives the value the default branches of both pen builders pass to setDashStyle. Example:
     * style 8 gives 2, style 10 gives 4, and 0, 11 or any unknown style gives 0.
     */
    final int getDashCount() {
        switch (getDashStyle()) {
            case 1:
            case 8:
                return 2;
            case 2:
            case 3:
            case 7:
                return 1;
            case 4:
            case 5:
            case 9:
                return 3;
            case 6:
            case 10:
                return 4;
            default:
                return 0;
        }
    }

    static {
        // Keyed by join style and read with getRight, so the pen builders look up the value for
        // join styles 0, 1 and 2.
        ARROW_ORDER_MAP = new BiDictionary<>();
        ARROW_ORDER_MAP.add((byte) 1, 1);
        ARROW_ORDER_MAP.add((byte) 2, 0);
        ARROW_ORDER_MAP.add((byte) 0, 2);
    }

    /**
     * Relies on cloneObject for the scalar fields and then sets a fresh fill copy, so the copy
     * never shares a ShapeFill with this style. fillData must not be null here.
     */
    public final LineStyle2 deepCopy() {
        LineStyle2 copy = (LineStyle2) cloneObject();
        copy.fillData = fillData.copy();
        return copy;
    }

    /**
     * Object.clone copies fields shallowly, so customDashPattern is the same array in both
     * objects. Only the fill is duplicated.
     */
    protected Object cloneObject() {
        try {
            LineStyle2 copy = (LineStyle2) super.clone();
            if (fillData != null)
                copy.fillData = fillData.copy();
            return copy;
        } catch (CloneNotSupportedException ex) {
            // This class implements Cloneable, so super.clone does not throw, and this wrapper
            // exists only to satisfy the checked exception.
            throw new IllegalStateException(ex);
        }
    }

    @Override
    public Object cloneT() {
        return deepCopy();
    }
}
