/*
 * Declares two drawing operations that take a Canvas, a shape model, two int arguments, a type
 * string, a path point and render hints; drawShapeWithPoints adds left and right float coordinate
 * arrays, and both return a boolean.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.layout19.PathPoint;
import com.belvovio.editor.internal.graphics.RenderHints;
import com.belvovio.editor.internal.graphics.Shape2;

interface ShapeDrawer3 {
    boolean drawShape(final Canvas writeTarget, final Shape2 shapeModel, final int values, final int nameIndex, final String Type, final PathPoint PhRef, final RenderHints PhDoc);

    boolean drawShapeWithPoints(final Canvas writeTarget, final Shape2 shapeModel, final int values, final int nameIndex, final String Type, final PathPoint PhRef, final RenderHints PhDoc, final float[] xyLeftPoints, final float[] xyRightPoints);
}
