/*
 * Describes how a line is stroked and builds a Pen2 from that description. render looks up an
 * inherited LineFormat from the layout settings and takes the fill and weight from it when this
 * format leaves them unset. It then creates the pen and applies the compound offsets, the join and
 * caps, the alignment, the dash decoration, and finally the optional shadow and effect. copy
 * duplicates fill, effect, shadow and decoration through their own copy methods and copies the
 * integer settings directly. getDecoration creates a LineDashStyle on first use, so render and
 * copy always have a decoration.
 */
package com.belvovio.editor.internal.c.a.pd.internal.linestyle;

import com.belvovio.editor.internal.c.a.pd.internal.layout24.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.colornodes.ShapeFormat;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.DefaultDrawable;
import com.belvovio.editor.internal.c.a.pd.internal.layout25.Drawable;
import com.belvovio.editor.internal.c.a.pd.internal.layout25.LayoutContext;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.PenProvider;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;

public class LineFormat implements PenProvider, CopyableFormat
{
    //#region Constructors

    public LineFormat()
    {
    }

    //#endregion

    //#region Static Fields

    private static final float[] OFFSETS_QUARTER = new float[] { 0.0f, 0.33333334f, 0.6666667f, 1.0f };

    /**
     * Each offset array starts at 0, ends at 1 and has an even count, so it reads as start and end
     * pairs. For example, FOUR_STOP_A gives bands 0 to 0.6 and 0.8 to 1, which is wide then
     * narrow, and FOUR_STOP_B gives 0 to 0.2 and 0.4 to 1.
     */
    private static final float[] OFFSETS_BINARY = new float[] { 0.0f, 1.0f };

    private static final float[] OFFSETS_FOUR_STOP_A = new float[] { 0.0f, 0.6f, 0.8f, 1.0f };

    private static final float[] OFFSETS_FOUR_STOP_B = new float[] { 0.0f, 0.2f, 0.4f, 1.0f };

    private static final float[] OFFSETS_SIX_STOP = new float[] { 0.0f, 0.16666667f, 0.33333334f, 0.6666667f, 0.8333333f, 1.0f };

    //#endregion

    //#region Private Fields

    private Drawable fill;

    /**
     * A value of 0 counts as unset, and render then falls back to the inherited weight.
     */
    private double weight;

    private int dashIndex = 0;

    /**
     * The default of 1 sets the pen's join and both caps to 0.
     */
    private int joinType = 1;

    private int alignment = 0;

    private DashFormat decoration;

    /**
     * Backs getShadow and setShadow.
     */
    private LineShadow transform;

    private LineEffect effect;

    //#endregion

    //#region Overrides

    public Pen2 render(LayoutContext layout)
    {
        // inherited may be null. In that case resolveFill and resolveWeight rely only on this
        // format's own values.
        LineFormat inherited = TypeHelper.cast(layout.getSettings().resolve(layout), LineFormat.class);
        Brush2 brush = resolveFill(layout, inherited);
        // This local variable shadows the field. It holds the weight after the fallback has been
        // applied.
        double weight = resolveWeight(inherited);

        Pen2 pen = new Pen2(brush, (float)weight);
        applyDash(pen);
        applyJoin(pen);
        applyAlignment(pen);

        // getDecoration never returns null, so no check is needed here, unlike for the shadow and
        // the effect below.
        getDecoration().apply(pen);

        if (getShadow() != null)
            getShadow().apply(pen);

        if (getEffect() != null)
            getEffect().render(pen);

        return pen;
    }

    public void applyShape(ShapeFormat shape)
    {
        if (getFill() != null)
            getFill().applyShape(shape);
    }

    //#endregion

    //#region Public Methods

    public CopyableFormat copy()
    {
        LineFormat copy = new LineFormat();

        // When fill is unset, the copy's fill stays null as well, so the copy inherits its fill at
        // render time in the same way.
        if (getFill() != null)
            copy.setFill(getFill().copy());

        copy.setWeight(getWeight());

        if (getEffect() != null)
            copy.setEffect((LineEffect)getEffect().copy());

        if (getShadow() != null)
            copy.setShadow((LineShadow)getShadow().copy());

        copy.setAlignment(getAlignment());
        copy.setJoinType(getJoinType());
        copy.setDashIndex(getDashIndex());
        // Calling getDecoration here creates a decoration on the source if it has none, so the
        // copy always receives one.
        copy.setDecoration(getDecoration().copy());

        return copy;
    }

    //#endregion

    //#region Private Methods

    private double resolveWeight(LineFormat inherited)
    {
        // For example, an own weight of 0 with an inherited weight of 2.5 gives 2.5. An own weight
        // of 0 with no inherited format gives a pen width of 0.
        double weight = getWeight();
        if (weight == 0 && inherited != null)
            weight = inherited.getWeight();

        return weight;
    }

    private Brush2 resolveFill(LayoutContext layout, LineFormat inherited)
    {
        // The fallback order is this format's fill, then the inherited fill, then a new
        // DefaultDrawable, so fill.resolve is never called on null.
        Drawable fill = getFill();
        if (fill == null && inherited != null)
            fill = inherited.getFill();
        if (fill == null)
            fill = new DefaultDrawable();

        return fill.resolve(layout);
    }

    private void applyDash(Pen2 pen)
    {
        // dashIndex is read as a LineCompoundType value and chooses the compound offsets. Values
        // outside 0 to 4 throw.
        switch (getDashIndex())
        {
            case LineCompoundType.SINGLE_LINE:
                pen.setCompoundArray(OFFSETS_BINARY);
                break;

            case LineCompoundType.DOUBLE_LINES:
                pen.setCompoundArray(OFFSETS_QUARTER);
                break;

            case LineCompoundType.THICK_THIN_DOUBLE_LINES:
                pen.setCompoundArray(OFFSETS_FOUR_STOP_A);
                break;

            case LineCompoundType.THIN_THICK_DOUBLE_LINES:
                pen.setCompoundArray(OFFSETS_FOUR_STOP_B);
                break;

            case LineCompoundType.THIN_THICK_THIN_TRIPLE_LINES:
                pen.setCompoundArray(OFFSETS_SIX_STOP);
                break;

            default:
                throw new ArgumentOutOfRangeException2();
        }
    }

    private void applyJoin(Pen2 pen)
    {
        // Case 0 is the only case where the start cap differs from the end cap. Cases 1 and 2 set
        // the join and both caps to the same value.
        switch (getJoinType())
        {
            case 0:
                pen.setJoinType(1);
                pen.setStartCap(1);
                pen.setEndCap(0);
                break;

            case 1:
                pen.setJoinType(0);
                pen.setStartCap(0);
                pen.setEndCap(0);
                break;

            case 2:
                pen.setJoinType(2);
                pen.setStartCap(2);
                pen.setEndCap(2);
                break;

            default:
                throw new ArgumentOutOfRangeException2();
        }
    }

    private void applyAlignment(Pen2 pen)
    {
        // Only 0 and 1 are accepted, and each is passed to the pen unchanged.
        switch (getAlignment())
        {
            case 0:
                pen.setAlignment(0);
                break;

            case 1:
                pen.setAlignment(1);
                break;

            default:
                throw new ArgumentOutOfRangeException2();
        }
    }

    //#endregion

    //#region Properties

    public Drawable getFill()
    {
        return fill;
    }

    public void setFill(Drawable value)
    {
        fill = value;
    }

    public double getWeight()
    {
        return weight;
    }

    public void setWeight(double value)
    {
        weight = value;
    }

    public int getDashIndex()
    {
        return dashIndex;
    }

    public void setDashIndex(int value)
    {
        dashIndex = value;
    }

    /**
     * Type of the join to be used for the vertices of this line.
     */
    public int getJoinType()
    {
        return joinType;
    }

    public void setJoinType(int value)
    {
        joinType = value;
    }

    public int getAlignment()
    {
        return alignment;
    }

    public void setAlignment(int value)
    {
        alignment = value;
    }

    public DashFormat getDecoration()
    {
        // The decoration is created lazily, so a format that is never rendered or copied holds no
        // decoration object.
        if (decoration == null)
            decoration = new LineDashStyle();

        return decoration;
    }

    public void setDecoration(DashFormat value)
    {
        decoration = value;
    }

    public LineShadow getShadow()
    {
        return transform;
    }

    public void setShadow(LineShadow value)
    {
        transform = value;
    }

    public LineEffect getEffect()
    {
        return effect;
    }

    public void setEffect(LineEffect value)
    {
        effect = value;
    }

    //#endregion
}
