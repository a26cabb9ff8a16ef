package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.support.internal.UnitConverter;

/**
 * Builds shape transforms centred on a packed offset point and rotated by the container angle.
 */
final class ShapePositioner extends SeekableIndex {
    private long packedOffset = 0;
    private Angle container;

    /**
     * Creates shape positioner from offset point and container angle.
     *
     * @param packedOffset offset point with offset X in lower 32 bit and offset Y on higher 32 bit.
     * @param container    Angle of container.
     */
    public ShapePositioner(long packedOffset, Angle container) {
        this.packedOffset = packedOffset;
        this.container = container;
    }

    /**
     * Gets the shape transform for the specified packed size, centered on the offset point.
     *
     * @param offset Packed size with width in lower 32 bit and height in higher 32 bit.
     * @return The shape transform.
     */
    @Override
    public final ShapeTransform3 getPageAt(long offset) {
        ShapeTransform3 transform = new ShapeTransform3();
        transform.setRotation(container);
        // The width is the float stored in the low 32 bits of the packed size.
        transform.setWidth(MapUtil.normalizeFloat(Float.intBitsToFloat((int) offset)));
        transform.setHeight(MapUtil.normalizeFloat(UnitConverter.getHeight(offset)));
        // Shifts left by half the width so the shape is centred: centre X 100 and width 40 give
        // offset X 80.
        transform.setOffsetX(MapUtil.normalizeFloat(Float.intBitsToFloat((int) packedOffset) - Float.intBitsToFloat((int) offset) / 2.0f));
        transform.setOffsetY(MapUtil.normalizeFloat(PointFactory.getY(packedOffset) - UnitConverter.getHeight(offset) / 2.0f));
        return AxisLabelBuilder.create(new ExportState(), transform, 2);
    }

    @Override
    public final DrawingSize getRecordAt(long offset) {
        // Pairs the packed size with the container angle.
        return DrawingSize.create(offset, container);
    }
}
