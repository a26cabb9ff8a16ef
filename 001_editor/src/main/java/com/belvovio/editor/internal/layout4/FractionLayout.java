/*
 * Lays out a math fraction from a numerator box and a denominator box, which addChild fills
 * according to each child's math object type. layoutChildren picks an arrangement from the
 * fraction format's alignment: a stacked GroupBox with an optional horizontal bar, a two-column
 * diagonal table with a slanted separator, or a single-column table with a drawn line. Each
 * arrangement pads and lays out the parts, offsets them by fractions of the font size, and then
 * sets the centre and adds line shapes to the content.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CharacterProperties;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.Path2;
import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.support.internal.ShapeNode;
import com.belvovio.editor.internal.support.internal.SolidFill2;

final class FractionLayout extends MathBox {

    private static int[] subscriptLevels = {12, 11, 25, 24};
    private MathBox numerator;
    private MathBox denominator;
    /**
     * Cleared only when alignment 2 selects the stacked form without a bar. positionBar then draws
     * nothing, and positionDenominator switches to its no-bar factors.
     */
    private boolean hasBar = true;
    /**
     * Both values come from the font metrics at construction. They are the scale arguments for
     * inline-compact parts, and barSpacing is also the em multiplier in isWideEnough.
     */
    private float barSpacing = NodeTypeChecker.getBarSpacing(getFontMetrics());
    private float marginPoints = NodeTypeChecker.getMarginPoints(getFontMetrics());

    FractionLayout(DocumentContext context, OfficeMath mathObject) throws java.lang.Exception {
        super(context, mathObject);
        this.numerator = new MathBox(context, mathObject, false);
        this.denominator = new MathBox(context, mathObject, false);
    }

    @Override
    final void addChild(MathBox child) {
        // Type 12 goes to the numerator and type 11 to the denominator. Any other type is
        // rejected, so a fraction never holds a third part.
        switch (child.getMathObject().getMathObject().getMathObjectType()) {
            case 11:
                this.denominator.addChild(child);
                return;
            case 12:
                this.numerator.addChild(child);
                return;
            default:
                throw new IllegalArgumentException("Fraction element can have only numerator and denominator parts.");
        }
    }

    @Override
    protected final void layoutChildren() throws java.lang.Exception {
        // Alignment 1 gives the table with a drawn line, and 3 gives the diagonal slanted form.
        // Alignment 2 drops the bar and falls through into default, so it stacks like any other
        // value.
        switch (this.getFractionFormat().getAlignment()) {
            case 1:
                this.layoutBarFraction();
                break;
            case 2:
                this.hasBar = false;
            default:
                this.layoutStackedFraction();
                break;
            case 3:
                this.layoutLinearFraction();
                break;
        }

        if (this.getParent().getMathObject().getMathObjectType() == 0) {
            NodeTypeChecker.applyFill(this);
        }

    }

    @Override
    protected final void beforeLayout() {
        // The hook runs only when the box is not display-only and has no type 25 or 24 ancestor;
        // afterLayout applies the same test.
        if (!this.isDisplayOnly()) {
            FractionLayout fraction = this;
            if (!this.hasAncestorOfType(25, 24)) {
                NodeTypeChecker.beforeFractionLayout(this);
                return;
            }
        }

    }

    @Override
    protected final void afterLayout() {
        if (!this.isDisplayOnly()) {
            FractionLayout fraction = this;
            if (!this.hasAncestorOfType(25, 24)) {
                NodeTypeChecker.afterFractionLayout(this);
            }
        }

    }

    /**
     * Offsets and scaling read the parts' widths, so they must follow the parts' own layout. The
     * centre and bar need the group laid out by super.layoutChildren and use its spacing.
     */
    private void layoutStackedFraction() throws java.lang.Exception {
        GroupBox group = new GroupBox(this.getContext(), this.getMathObject());
        super.addChild(group);
        this.applyLineGap(group);
        group.addChild(this.numerator);
        group.addChild(this.denominator);
        this.appendSpacer(this.numerator, this.getFontMetrics().getAscentPoints() / 2.0F + this.getFontMetrics().getDescentPoints(), 0.0F);
        // Example: an ascent of 10 pt at style size 20 gives 10 − 0.6 = 9.4 pt, and the second
        // spacer argument becomes 9.4 − 5 = 4.4 pt.
        float denominatorOffset = this.getFontMetrics().getAscentPoints() - this.getStyleSize() * 0.03F;
        this.appendSpacer(this.denominator, denominatorOffset, denominatorOffset - this.getFontMetrics().getAscentPoints() / 2.0F);
        this.numerator.layout();
        this.denominator.layout();
        this.applyScaling();
        this.positionNumerator();
        this.positionDenominator();
        super.layoutChildren();
        this.positionVertically(group.getSpacing());
        this.positionBar(group.getSpacing());
    }

    private void applyScaling() {
        if (!this.isInlineCompact()) {
            return;
        }

        this.numerator.scale(this.marginPoints, this.barSpacing);
        this.denominator.scale(this.marginPoints, this.barSpacing);
    }

    private void positionBar(float offset) throws java.lang.Exception {
        if (!this.hasBar) {
            return;
        }

        FractionLayout fraction = this;
        // Inside a type 12 or 11 ancestor the line shifts by 0.5% of the font size, for example
        // 0.06 pt at 12 pt.
        float shift = fraction.hasAncestorOfType(12, 11) ? this.getProperties().getSize() * 0.005F : 0.0F;
        float y = this.numerator.getWidth() + offset * 0.5F + shift;
        this.drawLine(0.0F, y, this.getHeight(), y);
    }

    /**
     * The centre starts at the numerator width. Outside compact mode, spacing 3.4 pt at style size
     * 20 shifts it by 1.7 − 0.87 = 0.83 pt, or by 1.7 + 0.06 = 1.76 pt under a type 6 ancestor.
     */
    private void positionVertically(float offset) {
        this.setCenter(this.numerator.getWidth());
        float center = this.getCenter();
        float shift;
        if (this.isInlineCompact()) {
            shift = -this.getStyleSize() * this.barSpacing * 0.05F;
        } else {
            float styleSize = this.getStyleSize();
            FractionLayout fraction = this;
            shift = offset * 0.5F - styleSize * (this.hasAncestorOfType(6) ? -0.003F : 0.0435F);
        }

        this.setCenter(center + shift);
    }

    /**
     * Spacing is 7% of the font size when inline-compact, zero for a tight layout, and 17%
     * otherwise: at 20 pt that is 1.4, 0 or 3.4 pt.
     */
    private void applyLineGap(GroupBox group) {
        if (this.isInlineCompact()) {
            group.setSpacing(this.getProperties().getSize() * 0.07F);
        } else if (NodeTypeChecker.isTightLayout(this)) {
            group.setSpacing(0.0F);
        } else {
            group.setSpacing(this.getProperties().getSize() * 0.17F);
        }

    }

    /**
     * A compact numerator gets −0.5%. A numerator that is not inline-compact, or is wide enough,
     * gets 3.7%. A narrow inline-compact one stays put. At 20 pt these give −0.1, 0.74 or 0 pt.
     */
    private void positionNumerator() throws java.lang.Exception {
        float factor = 0.0F;
        if (this.isCompact(this.numerator)) {
            factor = -0.005F;
        } else if (!this.isInlineCompact() || this.isWideEnough(this.numerator)) {
            factor = 0.037F;
        }

        float offset = this.getProperties().getSize() * factor;
        MathBox numerator = this.numerator;
        float amount = offset;
        MathBox target = numerator;
        numerator.offset(0.0F, amount);
    }

    /**
     * The factor is chosen in priority order. A compact part gets −1.5%. Inline-compact parts get
     * 8.5% or 6.5% with a bar, depending on width, and −3.5% or 1.25% without one. A tight
     * non-inline layout gets 4%, and all others 3%. At 20 pt, a wide inline-compact part with a
     * bar moves 1.7 pt.
     */
    private void positionDenominator() throws java.lang.Exception {
        float factor;
        if (this.isCompact(this.denominator)) {
            factor = -0.015F;
        } else if (this.isInlineCompact()) {
            if (this.isWideEnough(this.denominator)) {
                factor = this.hasBar ? 0.085F : -0.035F;
            } else {
                factor = this.hasBar ? 0.065F : 0.0125F;
            }
        } else if (NodeTypeChecker.isTightLayout(this) && !this.isInline()) {
            factor = 0.04F;
        } else {
            factor = 0.03F;
        }

        float offset = factor * this.getProperties().getSize();
        MathBox denominator = this.denominator;
        float amount = offset;
        MathBox target = denominator;
        denominator.offset(0.0F, amount);
    }

    /**
     * A box is compact when it is narrower than 1.05 em, except in a tight layout, where nothing
     * counts as compact.
     */
    private boolean isCompact(MathBox box) throws java.lang.Exception {
        if (NodeTypeChecker.isTightLayout(this)) {
            return false;
        }

        return NumberUtil.isLess(box.getWidth(), this.getFontMetrics().getEmHeight() * 1.05F);
    }

    private boolean isWideEnough(MathBox box) throws java.lang.Exception {
        return NumberUtil.isGreater(box.getWidth(), this.getFontMetrics().getEmHeight() * (this.isInlineCompact() ? this.barSpacing : 1.0F));
    }

    private boolean isInlineCompact() {
        if (this.isInline() && this.lacksAncestorOfType(subscriptLevels)) {
            return true;
        }

        return false;
    }

    /**
     * The numerator sits above an empty cell in the first column and the denominator below an
     * empty cell in the second, which places them on a diagonal. Row spacing comes from
     * getLineGap, and the table is indented by 21% of the font size.
     */
    private void layoutLinearFraction() throws java.lang.Exception {
        float gap = this.getProperties().getSize() * 0.21F;
        MathTableLayout table;
        (table = new MathTableLayout(this.getContext(), this.getMathObject(), 2)).setRowSpacing(this.getLineGap());
        table.setLeftOffset(gap);
        super.addChild(table);
        ColumnLayout5 column = new ColumnLayout5(this.getContext(), table, this.getMathObject());
        table.addChild(column);
        ColumnLayout5 column1 = new ColumnLayout5(this.getContext(), table, this.getMathObject());
        table.addChild(column1);
        column.addChild(this.numerator);
        column.addChild(new MathBox(this.getContext(), this.getMathObject()));
        column1.addChild(new MathBox(this.getContext(), this.getMathObject()));
        column1.addChild(this.denominator);
        super.layoutChildren();
        this.setCenter(this.numerator.getWidth());
        // Slanted separator running between the two diagonal cells
        float x1 = this.getCenter() - (this.numerator.getHeight() + gap / 2.0F) * -2.6666667F;
        float x2 = this.numerator.getWidth() + this.getLineGap() + this.denominator.getWidth() * 5.0F / 6.0F;
        float y1 = this.numerator.getWidth() / 6.0F;
        this.drawLine((x2 - x1) / -2.6666667F, x2, (y1 - x1) / -2.6666667F, y1);
    }

    /**
     * Both parts are padded and laid out first, because the line endpoints come from their centres
     * and bounds before the single-column table exists. The table's left offset works out to 29%
     * of the font size.
     */
    private void layoutBarFraction() throws java.lang.Exception {
        this.appendSpacer(this.numerator, this.getFontMetrics().getEmHeight(), this.getFontMetrics().getAscentPoints() / 2.0F);
        this.appendSpacer(this.denominator, this.getFontMetrics().getEmHeight(), this.getFontMetrics().getAscentPoints() / 2.0F);
        this.numerator.layout();
        this.denominator.layout();
        float x1 = (this.numerator.getCenter() + this.denominator.getBounds().getWidth() - this.denominator.getCenter()) * 7.0F / 8.0F;
        float x2 = Math.max(0.0F, this.denominator.getCenter() - this.numerator.getCenter());
        float h;
        float end = (h = this.numerator.getBounds().getHeight()) + this.getProperties().getSize() * 0.29F;
        MathTableLayout table;
        (table = new MathTableLayout(this.getContext(), this.getMathObject(), 2)).setLeftOffset(end - h);
        super.addChild(table);
        ColumnLayout5 column = new ColumnLayout5(this.getContext(), table, this.getMathObject());
        table.addChild(column);
        column.addChild(this.numerator);
        column.addChild(this.denominator);
        super.layoutChildren();
        this.setCenter(this.numerator.getCenter());
        // Trims 4% of the font size from each end of the span between the numerator height and
        // end.
        float lineY = this.getProperties().getSize() * 0.04F;
        this.drawLine(h + lineY, x1, end - lineY, x2);
    }

    // Adds a stroked straight segment to this box's content
    private void drawLine(float x1, float y1, float x2, float y2) throws java.lang.Exception {
        ShapeNode shape;
        (shape = new ShapeNode()).setOutline(new CharacterProperties(new SolidFill2(this.getBrush()), this.getLineGap()));
        Path2 path = Path2.fromLine(PointFactory.create(x1, y1), PointFactory.create(x2, y2));
        ListUtil.add(shape.getGeometry().getPaths(), path);
        this.getContent().add(shape);
    }

    @Override
    final boolean isSpacer() {
        return false;
    }

    private MathAlignment getFractionFormat() {
        // Assumes the fraction's underlying math object is a MathAlignment; any other type fails
        // with ClassCastException.
        return (MathAlignment) this.getMathObject().getMathObject();
    }

    private float getLineGap() throws java.lang.Exception {
        return this.getFontMetrics().getBaseSize() * 0.062F;
    }
}
