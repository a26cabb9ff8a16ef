/*
 * Turns a color and width into drawable line segments: each createLine call builds one straight
 * path between two points, strokes it with a pen of the stored color and width, and returns it
 * wrapped as a single rendering node. BorderSet holds one instance per side.
 */
package com.belvovio.editor.internal.c.a.pd.internal.borders2;

import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.Element2;
import com.belvovio.editor.internal.foundation.rendering.PathObject;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

import java.awt.geom.Point2D;

/**
 * A simple line used for drawing a border.
 */
public class BorderLine {

    /**
     * Stroke color for every line this instance creates; it is read at each createLine call, so
     * changing it affects only later lines.
     */
    public Color2 context;
    public float width;

    public BorderLine(Color2 style, float width) {
        this.context = style;
        this.width = width;
    }

    /**
     * Creates a node for drawing a line with the defined style and width.
     */
    public ApsNode[] createLine(PointF2 start, PointF2 end) {
        GenericList<Element2> result = new GenericList<Element2>();
        PathObject node = PathObject.create(start.toPoint2D(), end.toPoint2D());
        // The pen is created first and then given the width, so the stored width replaces whatever
        // width the new pen starts with.
        node.setPen(new Pen2(context));
        node.getPen().setWidth(width);
        Element2 element = new Element2();
        element.setNode(node);
        result.addItem(element);

        // The list holds exactly one element, so the returned array always has length one.
        ApsNode[] array = new ApsNode[result.size()];
        result.toArray(array);
        return array;
    }

    public ApsNode[] createLine(Point2D.Float start, Point2D.Float end) {
        PointF2 a = PointF2.fromPoint2D(start);
        PointF2 b = PointF2.fromPoint2D(end);
        return this.createLine(a, b);
    }
}
