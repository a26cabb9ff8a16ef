/*
 * Hands the shape and a fresh coordinate rounder to ShapeTransformer, which returns the
 * transformed shape. roundToEighth uses ModuloRounder and roundByThreshold uses ThresholdRounder.
 * Only roundIfNeeded asks ShapeChecker first, returning the input unchanged when it is not
 * roundable.
 */
package com.belvovio.editor.internal.c.a.s.internal.rounding;

import com.belvovio.editor.internal.presentation.internal.geometry.ShapeTransformer;
import com.belvovio.editor.internal.c.a.s.internal.shapes.ShapeChecker;

import java.awt.Shape;

public class ShapeRounder {
    public static Shape roundToEighth(Shape shape) {
        return ShapeTransformer.transformShape(shape, new ModuloRounder());
    }

    public static Shape roundIfNeeded(Shape shape) {
        return ShapeChecker.isRoundable(shape) ? ShapeTransformer.transformShape(shape, new HalfStepRounder()) : shape;
    }

    public static Shape roundByThreshold(Shape shape) {
        return ShapeTransformer.transformShape(shape, new ThresholdRounder());
    }
}
