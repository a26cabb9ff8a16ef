/*
 * Exposes a shape's line settings as a LineFormat by mapping each property to a numeric shape
 * attribute id. No state is kept here beyond the shape, so reads and writes go straight through
 * fetchAttr and storeAttr. Most getters cast the stored value directly, while weight and opacity
 * convert between a stored integer and a double.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.MapUtil;

/**
 * LineFormat backed by a parent {@link Shape} instance; every read and write delegates to
 * the shape's attribute setters/getters.
 */
final class ShapeLineFormat implements LineFormat {
    private Shape shape;

    ShapeLineFormat(Shape shape) {
        this.shape = shape;
    }

    @Override
    public final boolean getOn() {
        // The line counts as on only when attributes 508 and 380 are both true; setOn writes the
        // same value to both so they stay in step.
        return (Boolean) this.fetchAttr(508) && (Boolean) this.fetchAttr(380);
    }

    @Override
    public final void setOn(boolean value) {
        this.storeAttr(508, value);
        this.storeAttr(380, value);
    }

    @Override
    public final double getWeight() {
        // Example: a stored 25400 reads back as 2.0; the setter stores the value through
        // MapUtil.toEmu.
        return (double) ((Integer) this.fetchAttr(459)) / 12700.0D;
    }

    @Override
    public final void setWeight(double value) {
        // Zero is accepted; only negative weights throw.
        if (value < 0.0D) {
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: value");
        } else {
            this.storeAttr(459, MapUtil.toEmu(value));
        }
    }

    @Override
    public final ColorValue2 getFillColor() {
        return (ColorValue2) this.fetchAttr(448);
    }

    @Override
    public final void setFillColor(ColorValue2 value) {
        this.storeAttr(448, value);
    }

    @Override
    public final ColorValue2 getBackColor() {
        return (ColorValue2) this.fetchAttr(450);
    }

    @Override
    public final void setBackColor(ColorValue2 value) {
        this.storeAttr(450, value);
    }

    @Override
    public final int getDashStyle() {
        return (Integer) this.fetchAttr(462);
    }

    @Override
    public final void setDashStyle(int value) {
        this.storeAttr(462, value);
    }

    @Override
    public final int getJoinStyle() {
        return (Integer) this.fetchAttr(470);
    }

    @Override
    public final void setJoinStyle(int value) {
        this.storeAttr(470, value);
    }

    @Override
    public final int getEndCap() {
        return (Integer) this.fetchAttr(471);
    }

    @Override
    public final void setEndCap(int value) {
        this.storeAttr(471, value);
    }

    @Override
    public final int getLineStyle() {
        return (Integer) this.fetchAttr(461);
    }

    @Override
    public final void setLineStyle(int value) {
        this.storeAttr(461, value);
    }

    @Override
    public final int getStartArrowType() {
        return (Integer) this.fetchAttr(464);
    }

    @Override
    public final void setStartArrowType(int value) {
        this.storeAttr(464, value);
    }

    @Override
    public final int getEndArrowType() {
        return (Integer) this.fetchAttr(465);
    }

    @Override
    public final void setEndArrowType(int value) {
        this.storeAttr(465, value);
    }

    @Override
    public final int getStartArrowWidth() {
        return (Integer) this.fetchAttr(466);
    }

    @Override
    public final void setStartArrowWidth(int value) {
        this.storeAttr(466, value);
    }

    @Override
    public final int getStartArrowLength() {
        return (Integer) this.fetchAttr(467);
    }

    @Override
    public final void setStartArrowLength(int value) {
        this.storeAttr(467, value);
    }

    @Override
    public final int getEndArrowWidth() {
        return (Integer) this.fetchAttr(468);
    }

    @Override
    public final void setEndArrowWidth(int value) {
        this.storeAttr(468, value);
    }

    @Override
    public final int getEndArrowLength() {
        return (Integer) this.fetchAttr(469);
    }

    @Override
    public final void setEndArrowLength(int value) {
        this.storeAttr(469, value);
    }

    @Override
    public final double getOpacity() {
        // Stored as a fixed-point integer over 65536, so 65536 reads as 1.0 and 32768 as 0.5.
        return (double) ((Integer) this.fetchAttr(449)) / 65536.0D;
    }

    @Override
    public final void setOpacity(double value) {
        // Both bounds are inclusive, so 0.0 and 1.0 are accepted.
        if (value < 0.0D || value > 1.0D) {
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: value");
        } else {
            this.storeAttr(449, MapUtil.toFixedPoint(value));
        }
    }

    @Override
    public final byte[] getImageBytes() {
        return (byte[]) this.fetchAttr(4111);
    }

    @Override
    public final int getLineFillType() {
        return (Integer) this.fetchAttr(452);
    }

    @Override
    public final void setLineFillType(int value) {
        this.storeAttr(452, value);
    }

    @Override
    public final ShapeElement2 getStrokeFill() {
        // The stroke fill is not reachable through this class: reads give null and writes throw
        // IllegalStateException.
        return null;
    }

    @Override
    public final void setStrokeFill(ShapeElement2 value) {
        throw new IllegalStateException("Object doesn't support this action.");
    }

    private Object fetchAttr(int opId) {
        // Every getter goes through this single hook, so the attribute id is the only link between
        // a property and the shape's storage.
        return this.shape.fetchShapeAttr(opId);
    }

    /**
     * Writes pass the boxed value on as is; range checks happen only in setWeight and setOpacity,
     * before this call.
     */
    private void storeAttr(int opId, Object value) {
        this.shape.setShapeAttr(opId, value);
    }
}
