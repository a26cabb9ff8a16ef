/*
 * Presents a ShapeBase through the ShapeWrapper interface, forwarding most queries to the shape.
 * Width and height are packed as two floats into the inherited cachedOffset at construction and
 * read back after each resolveLayout call.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.UnitConverter;

final class ShapeNodeAdapter extends ShapeWrapper {
    private ShapeBase shape;

    ShapeNodeAdapter(ShapeBase shape) {
        this.shape = shape;
        // Casting each size to float keeps about seven significant digits; packFloats puts both
        // into one long for the getters to split.
        cachedOffset = UnitConverter.packFloats((float) shape.getWidth(), (float) shape.getHeight());
    }

    @Override
    final void setContext(PositionSource positionSource) {
        this.positionSource = positionSource;
    }

    @Override
    final double getWidth() throws Exception {
        resolveLayout();
        // The low 32 bits hold the width as float bits.
        long v = cachedOffset;
        return Float.intBitsToFloat((int) v);
    }

    @Override
    final double getHeight() throws Exception {
        resolveLayout();
        // Height is the upper half of the packed value.
        return UnitConverter.highFloat(cachedOffset);
    }

    @Override
    final Node getNode() {
        return shape;
    }

    /**
     * Wrap type 0 is taken as inline.
     */
    @Override
    final boolean isInline() {
        return shape.getAttributes().getWrapType() == 0;
    }

    @Override
    final boolean isImage() {
        return shape.isImage();
    }

    @Override
    final boolean hasImage() throws Exception {
        return isImageShape(shape);
    }

    /**
     * A shape with no layout info is not decorative; otherwise only connectors are.
     */
    @Override
    final boolean isDecorative() {
        DmlShape dml = shape.getLayoutInfo();
        return (dml != null) && dml.isConnector();
    }

    @Override
    final boolean getHidden() {
        return shape.getShapeInfo().getHidden();
    }

    @Override
    final String getHRef() {
        return shape.getHRef();
    }

    @Override
    final String getTarget() {
        return shape.getTarget();
    }

    @Override
    final String getScreenTip() {
        return shape.getScreenTip();
    }

    @Override
    final boolean hasChildNodes() {
        return shape.hasChildNodes();
    }

    /**
     * This adapter never reports WordArt, and isBorderless below always returns true.
     */
    @Override
    final boolean isWordArt() {
        return false;
    }

    @Override
    final boolean isBorderless() {
        return true;
    }

    /**
     * Only Shape instances can carry a chart; any other ShapeBase yields false, and hasSmartArt
     * follows the same pattern.
     */
    @Override
    final boolean hasChart() {
        Shape shp = MapUtil.castOrNull(shape, Shape.class);
        if (shp == null) {
            return false;
        } else {
            return shp.hasChart();
        }
    }

    @Override
    final boolean hasSmartArt() {
        Shape shp = MapUtil.castOrNull(shape, Shape.class);
        if (shp == null) {
            return false;
        } else {
            return shp.hasSmartArt();
        }
    }

    @Override
    final int getWrapType() {
        return shape.getWrapType();
    }
}
