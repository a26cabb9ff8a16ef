/*
 * Holds the box for one element drawn relative to another. Each edge kind is identified by one of
 * eight integer codes, and each code maps to one anchor object and one edge entry. Two
 * ShapeBounds2 pairs, one horizontal and one vertical, each bind two of those codes to their edge
 * entries. Values set through setValue feed those pairs. getValue, toRect and commit read
 * extremes, averages and distances back out. applyPosition and applyScale push positions to the
 * canvas frame against the matching anchors.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.UnitConverter;

final class ConstraintGroup {
    private LayoutValueAdapter leftAnchor;
    private LayoutValueAdapter rightAnchor;
    private LayoutValueAdapter topAnchor;
    private LayoutValueAdapter bottomAnchor;
    private LayoutValueAdapter baselineAnchor;
    private LayoutValueAdapter centerAnchor;
    private LayoutEntry leftEdge;
    private LayoutEntry rightEdge;
    private LayoutEntry topEdge;
    private LayoutEntry bottomEdge;
    private LayoutEntry baselineEdge;
    private LayoutEntry centerEdge;
    private LayoutEntry xOffset;
    private LayoutEntry yOffset;
    private NumericPropertyItem xAnchor;
    private NumericPropertyItem yAnchor;
    private DrawingElement ownerLayout;
    private DrawingElement targetLayout;
    private LayoutContext2 canvas;
    private ShapeBounds2 horizontal = new ShapeBounds2();
    private ShapeBounds2 vertical = new ShapeBounds2();

    /**
     * The anchors and edge entries must exist before refreshBindings runs. It looks up an edge for
     * each side type set just above it, so it must stay last.
     */
    public ConstraintGroup(DrawingElement ownerLayout, DrawingElement targetLayout, LayoutContext2 canvas) {
        super();
        this.ownerLayout = ownerLayout;
        this.targetLayout = targetLayout;
        this.canvas = canvas;
        this.leftAnchor = new LayoutValueAdapter(this, 19);
        this.rightAnchor = new LayoutValueAdapter(this, 9);
        this.topAnchor = new LayoutValueAdapter(this, 24);
        this.bottomAnchor = new LayoutValueAdapter(this, 32);
        this.baselineAnchor = new LayoutValueAdapter(this, 11);
        this.centerAnchor = new LayoutValueAdapter(this, 2);
        this.leftEdge = this.createConstraint(21);
        this.rightEdge = this.createConstraint(10);
        this.topEdge = this.createConstraint(26);
        this.bottomEdge = this.createConstraint(34);
        this.baselineEdge = this.createConstraint(12);
        this.centerEdge = this.createConstraint(7);
        // xOffset and yOffset are built like the edges but are subtracted from the element's
        // coordinates in applyPosition.
        this.xOffset = this.createConstraint(63);
        this.yOffset = this.createConstraint(18);
        this.xAnchor = new NumericPropertyItem(61, this);
        this.yAnchor = new NumericPropertyItem(16, this);
        this.horizontal.getFirstSide().setType(19);
        this.horizontal.getSecondSide().setType(61);
        this.vertical.getFirstSide().setType(32);
        this.vertical.getSecondSide().setType(16);
        this.refreshBindings();
    }

    /**
     * Returns targetLayout, the element whose name labels every descriptor and which commit and
     * applyPosition read or move.
     */
    public final DrawingElement getOwnerSpace() {
        return this.targetLayout;
    }

    /**
     * Returns ownerLayout, the element passed to each LayoutEntry when it is created.
     */
    public final DrawingElement getAnchorSpace() {
        return this.ownerLayout;
    }

    private LayoutEntry createConstraint(int type) {
        return new LayoutEntry(this.createDescriptor(type), this.ownerLayout);
    }

    /**
     * Every descriptor gets the given code, 0 and the target element's name, so all edges of one
     * group share that name.
     */
    private FieldSpec createDescriptor(int type) {
        return new FieldSpec(type, 0, this.targetLayout.getName());
    }

    /**
     * Adds all sixteen members to the graph, each anchor followed by its edge. xAnchor is paired
     * with xOffset and yAnchor with yOffset.
     */
    public final void applyTo(LayoutGraph layout) {
        layout.addElement(this.leftAnchor);
        layout.addElement(this.leftEdge);
        layout.addElement(this.rightAnchor);
        layout.addElement(this.rightEdge);
        layout.addElement(this.topAnchor);
        layout.addElement(this.topEdge);
        layout.addElement(this.bottomAnchor);
        layout.addElement(this.bottomEdge);
        layout.addElement(this.baselineAnchor);
        layout.addElement(this.baselineEdge);
        layout.addElement(this.centerAnchor);
        layout.addElement(this.centerEdge);
        layout.addElement(this.xAnchor);
        layout.addElement(this.xOffset);
        layout.addElement(this.yAnchor);
        layout.addElement(this.yOffset);
    }

    /**
     * Maps each of the eight codes to its anchor, and findEdge maps the same codes to edges. Any
     * other code throws IllegalStateException, so callers may only pass these eight.
     */
    private LayoutProperties2 findAnchor(int type) {
        switch (type) {
            case 2:
                return this.centerAnchor;
            case 9:
                return this.rightAnchor;
            case 11:
                return this.baselineAnchor;
            case 16:
                return this.yAnchor;
            case 19:
                return this.leftAnchor;
            case 24:
                return this.topAnchor;
            case 32:
                return this.bottomAnchor;
            case 61:
                return this.xAnchor;
            default:
                throw new IllegalStateException("Unexpected constraint type.");
        }
    }

    private LayoutEntry findEdge(int type) {
        switch (type) {
            case 2:
                return this.centerEdge;
            case 9:
                return this.rightEdge;
            case 11:
                return this.baselineEdge;
            case 16:
                return this.yOffset;
            case 19:
                return this.leftEdge;
            case 24:
                return this.topEdge;
            case 32:
                return this.bottomEdge;
            case 61:
                return this.xOffset;
            default:
                throw new IllegalStateException("Unexpected constraint type.");
        }
    }

    /**
     * An infinite minimum on either axis is replaced by 0 so the rectangle origin stays finite.
     * The width and height distances are passed through as computed.
     */
    public final RectF toRect() {
        float left = this.horizontal.computeMinimum();
        float top = this.vertical.computeMinimum();
        if (Float.isInfinite(left)) {
            left = 0.0F;
        }

        if (Float.isInfinite(top)) {
            top = 0.0F;
        }

        return new RectF(left, top, this.horizontal.computeDistance(), this.vertical.computeDistance());
    }

    /**
     * Codes 2, 11, 16 and 32 store into the vertical pair and codes 9, 19, 24 and 61 into the
     * horizontal pair. getValue and resolveValue use the same split.
     */
    public final void setValue(int type, float value) {
        switch (type) {
            case 2:
            case 11:
            case 16:
            case 32:
                this.vertical.setSideValue(type, value);
                break;
            case 9:
            case 19:
            case 24:
            case 61:
                this.horizontal.setSideValue(type, value);
                break;
            default:
                throw new IllegalStateException("Unexpected constraint type.");
        }

    }

    /**
     * Derives a value from the pair's stored sides rather than reading one side. For example, code
     * 19 gives the horizontal minimum, 9 the maximum, 24 the average and 61 the distance.
     */
    public final float getValue(int type) {
        switch (type) {
            case 2:
                return this.vertical.computeAverage();
            case 9:
                return this.horizontal.computeMaximum();
            case 11:
                return this.vertical.computeMaximum();
            case 16:
                return this.vertical.computeDistance();
            case 19:
                return this.horizontal.computeMinimum();
            case 24:
                return this.horizontal.computeAverage();
            case 32:
                return this.vertical.computeMinimum();
            case 61:
                return this.horizontal.computeDistance();
            default:
                throw new IllegalStateException("Unexpected constraint type.");
        }
    }

    /**
     * Prefers a value stored under exactly this code. If the pair holds no side of that type, it
     * falls back to the value getValue derives. For code 19 with no stored side, it returns
     * horizontal.computeMinimum().
     */
    public final float resolveValue(int type) {
        switch (type) {
            case 2:
            case 11:
            case 16:
            case 32:
                if (this.vertical.hasSide(type)) {
                    return this.vertical.getSideValue(type);
                }
                break;
            case 9:
            case 19:
            case 24:
            case 61:
                if (this.horizontal.hasSide(type)) {
                    return this.horizontal.getSideValue(type);
                }
                break;
            default:
                throw new IllegalStateException("Unexpected constraint type.");
        }

        return this.getValue(type);
    }

    /**
     * Both codes must be among the eight that findEdge accepts, because refreshBindings throws on
     * any other code after the types are already changed.
     */
    public final void setTypes(int firstType, int secondType, boolean horizontal) {
        if (horizontal) {
            this.horizontal.getFirstSide().setType(firstType);
            this.horizontal.getSecondSide().setType(secondType);
        } else {
            this.vertical.getFirstSide().setType(firstType);
            this.vertical.getSecondSide().setType(secondType);
        }

        this.refreshBindings();
    }

    /**
     * Rebinds each side of both pairs to the edge entry for its current type. The constructor and
     * setTypes call it after every type change.
     */
    private void refreshBindings() {
        this.horizontal.setFirstOffset(this.findEdge(this.horizontal.getFirstSide().getType()));
        this.horizontal.setSecondOffset(this.findEdge(this.horizontal.getSecondSide().getType()));
        this.vertical.setFirstOffset(this.findEdge(this.vertical.getFirstSide().getType()));
        this.vertical.setSecondOffset(this.findEdge(this.vertical.getSecondSide().getType()));
    }

    public final void applyPosition() {
        // the low 32 bits of the packed value hold the first coordinate as float bits
        this.canvas.getFrame().setPosition(Float.intBitsToFloat((int) this.targetLayout.getLeft()) - this.xOffset.getValue(), this.xAnchor);
        this.canvas.getFrame().setPosition(UnitConverter.toFloat(this.targetLayout.getLeft()) - this.yOffset.getValue(), this.yAnchor);
    }

    /**
     * The horizontal scale applies to both horizontal sides and the vertical scale to both
     * vertical sides.
     */
    public final void applyScale(float horizontalScale, float verticalScale) {
        this.applyScaled(this.horizontal.getFirstSide(), horizontalScale);
        this.applyScaled(this.horizontal.getSecondSide(), horizontalScale);
        this.applyScaled(this.vertical.getFirstSide(), verticalScale);
        this.applyScaled(this.vertical.getSecondSide(), verticalScale);
    }

    /**
     * Sets the anchor matching the side's type to the side's width times the scale. A width of 10
     * with scale 2 sets position 20.
     */
    private void applyScaled(BorderInfo2 border, float scale) {
        this.canvas.getFrame().setPosition(border.getWidth() * scale, this.findAnchor(border.getType()));
    }

    public final void reset() {
        this.horizontal.resetToInfinity();
        this.vertical.resetToInfinity();
    }

    /**
     * Sends the horizontal distance as the target's position and the vertical distance as its
     * extent.
     */
    public final void commit() {
        this.canvas.getFrame().setPosition(this.horizontal.computeDistance(), this.targetLayout);
        this.canvas.getFrame().setExtent(this.vertical.computeDistance(), this.targetLayout);
    }
}
