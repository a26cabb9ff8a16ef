/*
 * Box whose position and length rescale multiplies by a scale factor around a fixed origin stored
 * in its Metrics; it also adds the change in metrics length to the inherited offset.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout3;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public abstract class ResizableBox
        extends RenderNodeBase {
    private int position = 0;
    private int length = 0;
    private Metrics metrics = null;
    private int interval = 0;

    public ResizableBox() {
    }

    /**
     * Only this constructor creates the Metrics, so boxes built with the empty one ignore rescale
     * and cannot take setOrigin.
     */
    public ResizableBox(int indent, int thickness, int spacing) {
        this.metrics = new Metrics(indent, thickness, spacing);
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setOrigin(int origin) {
        this.metrics.origin = origin;
    }

    @Override
    public boolean rescale(double scale, int padding, int spacing) {
        if (this.metrics != null) {
            double w = 1.0;
            // For a negative scale, the weight w becomes a ratio of the metrics start and end
            // times a ratio of the two spacing arguments, and the sign of position decides which
            // way up both ratios go; otherwise w stays 1.
            if (scale < 0.0) {
                if (position < 0) {
                    w = (TypeHelper.toDouble(metrics.start, 9) / metrics.end) * (TypeHelper.toDouble(spacing, 9) / padding);
                } else {
                    w = (TypeHelper.toDouble(metrics.end, 9) / metrics.start) * (TypeHelper.toDouble(padding, 9) / spacing);
                }
            }
            // Position scales around the origin: with origin 50, position 150 and scale 2, (150 -
            // 50) * 2 + 50 gives 250.
            position = TypeHelper.toInt32(((position - metrics.origin) * scale * w), 14) + metrics.origin;
            length = TypeHelper.toInt32(length * scale, 14);
            int previousLength = this.metrics.length;
            this.metrics.length = TypeHelper.toInt32(((this.metrics.length * w) * scale), 14);
            // Adds the change in metrics length to the inherited offset.
            this.offset += (this.metrics.length - previousLength);
        }

        return false;
    }

    public int getDepth() {
        return interval;
    }

    public void setDepth(int depth) {
        this.interval = depth;
    }

    @Override
    public int getEffectiveIndex() {
        return getIndex();
    }

    @Override
    public int getEffectiveSpan() {
        return getSpan();
    }

    protected static class Metrics
            extends LayoutNode.Extent {
        public int origin = 0;

        public Metrics(int indent, int thickness, int spacing) {
            super(indent, thickness, spacing);
        }
    }
}
