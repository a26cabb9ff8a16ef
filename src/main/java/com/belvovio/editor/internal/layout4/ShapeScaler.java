/*
 * Resizes a drawn shape result by adjusting transforms while tracking its current width and
 * height. setSize acts only on a width change. Kinds 1 and 4 stretch the first child horizontally
 * and shift the second; other kinds scale the whole shape on both axes.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.Matrix3;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.ShapeNode;
import com.belvovio.editor.internal.support.internal.ShapeResult;

final class ShapeScaler {
    private ShapeResult shape;
    private int kind;
    private float width;
    private float height;

    ShapeScaler(ShapeResult shape, float width, float height, int kind) {
        this.shape = shape;
        this.width = width;
        this.height = height;
        this.kind = kind;
    }

    /**
     * A height change with an unchanged width does nothing, and the kind 1 and 4 path also leaves
     * the stored height as it was.
     */
    final void setSize(float value, float height) {
        if (!NumberUtil.areClose(this.width, value)) {
            if (this.shape.getTransform() == null) {
                this.shape.setTransform(new Matrix3());
            }

            switch (this.kind) {
                case 1:
                case 4:
                    this.scaleFirst(value);
                    this.scaleSecond(value);
                    break;
                default:
                    this.scaleChart(value, height);
            }

            // Updated only after scaling, since every scale helper divides by the old width: going
            // from 10 to 20 scales the first child by 2 and shifts the second by 5.
            this.width = value;
        }
    }

    final float getWidth() {
        return this.width;
    }

    final float getHeight() {
        return this.height;
    }

    final ShapeResult getShape() {
        return this.shape;
    }

    private void scaleChart(float width, float height) {
        ShapeNode candle;
        if ((candle = (ShapeNode) MapUtil.castTo(this.shape.getShapeAt(0), ShapeNode.class)) != null) {
            float scaleWidth;
            this.shape.getTransform().scale(scaleWidth = width / this.width, height / this.height, 0);
            this.height = height;
            // Stroke width is divided by the x factor to offset the scale, so a stroke of 2 under
            // factor 2 is stored as 1. If the first child is not a ShapeNode, nothing changes,
            // height included.
            if (candle.getStroke() != null) {
                candle.getStroke().setWidth(candle.getStroke().getWidth() / scaleWidth);
            }

        }
    }

    private void scaleFirst(float width) {
        ShapeNode candle;
        if ((candle = (ShapeNode) MapUtil.castTo(this.shape.getShapeAt(0), ShapeNode.class)) != null) {
            if (candle.getTransform() == null) {
                candle.setTransform(new Matrix3());
            }

            candle.getTransform().scale(width / this.width, 1.0F, 0);
        }
    }

    // Shifts the second shape by half the width change to keep it centred.
    private void scaleSecond(float width) {
        if (this.shape.getCount() >= 2) {
            ShapeNode candle;
            if ((candle = (ShapeNode) MapUtil.castTo(this.shape.getShapeAt(1), ShapeNode.class)) != null) {
                if (candle.getTransform() == null) {
                    candle.setTransform(new Matrix3());
                }

                candle.getTransform().translate((width - this.width) / 2.0F, 0.0F, 0);
            }
        }
    }
}
