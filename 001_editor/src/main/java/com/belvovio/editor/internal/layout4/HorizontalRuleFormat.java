package com.belvovio.editor.internal.layout4;

import java.awt.Color;

/**
 * Rendering-related properties of a horizontal rule shape, read from the shape's horizontal-rule
 * attributes (ShapeAttributes) and its size and fill.
 */
public class HorizontalRuleFormat {
    private final Shape shape;

    HorizontalRuleFormat(Shape shape) {
        this.shape = shape;
    }

    /**
     * The alignment of the rule: 0 left, 1 center, 2 right (attribute 916, as the HTML writer
     * maps it to the align attribute).
     */
    public int getAlignment() {
        return shape.getShapeInfo().getParentLink().getOpacity();
    }

    /**
     * The width of the rule in percent of the available width.
     */
    public double getWidthPercent() {
        return shape.getShapeInfo().getParentLink().getPercent();
    }

    /**
     * The height of the rule, in points.
     */
    public double getHeight() {
        return shape.getHeight();
    }

    /**
     * The colour of the rule: its fill colour.
     */
    public Color getColor() {
        return shape.getFillColor();
    }
}
