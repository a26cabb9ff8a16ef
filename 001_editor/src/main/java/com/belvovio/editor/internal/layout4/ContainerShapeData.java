/*
 * Shape data for container shapes. Its dimensions are a PositionedShape. It reports transparency
 * when its own fill is transparent or when any child's fillable shape data is transparent.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

abstract class ContainerShapeData extends FillableShapeBase {

    private CellFormatKey cellFormatKey;

    @Override
    protected final void initDimensions() {
        dimensions = new PositionedShape();
    }

    @Override
    public final boolean hasTransparency() throws Exception {
        if (super.hasTransparency())
            return true;
        // Children whose shape binding is not a FillableShapeBase are skipped, and the first
        // transparent child ends the scan.
        for (Object item : getShape3().getChildNodes(0, false)) {
            ShapeBase child = (ShapeBase) item;
            FillableShapeBase shapeData = MapUtil.safeCast(child.getShapeBinding(), FillableShapeBase.class);
            if (shapeData != null) {
                if (shapeData.hasTransparency())
                    return true;
            }
        }
        return false;
    }

    final CellFormatKey getCellFormatKey() {
        return cellFormatKey;
    }

    final void setCellFormatKey(CellFormatKey value) {
        cellFormatKey = value;
    }

    /**
     * Exposes the object created in initDimensions as a ShapeTransform3.
     */
    final ShapeTransform3 getTransform() {
        return dimensions;
    }
}
