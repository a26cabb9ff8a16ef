package com.belvovio.editor.internal.c.a.s.internal.shapes;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

import org.testng.annotations.Test;

/**
 * Preset geometries build their outline for the size of their context: points drawn in the
 * preset's own space are scaled to the shape, and arcs run from the current point by the given
 * start and sweep angles (60000ths of a degree, clockwise).
 */
public class PresetGeometryTest {
    private static ShapeContext context(double width, double height) {
        return new ShapeContext(new DoublePoint(0, 0), new DoubleSize(width, height));
    }

    private static void assertEnd(GeometryPath.SubPath path, int segment, double x, double y) {
        double[] values = path.getValues(segment);
        assertEquals(values[values.length - 2], x, 1e-9);
        assertEquals(values[values.length - 1], y, 1e-9);
    }

    @Test
    public void hexagonIsScaledFromItsTenByTenSpace() {
        GeometryPath path = new HexagonShape(context(200, 100)).buildPath();
        GeometryPath.SubPath outline = path.getSubPaths()[0];
        assertEquals(outline.getSegmentCount(), 7);
        assertEquals(outline.getCommand(0), GeometryPath.MOVE);
        assertEnd(outline, 0, 0, 50);
        assertEnd(outline, 1, 40, 0);
        assertEnd(outline, 3, 200, 50);
        assertEnd(outline, 5, 40, 100);
        assertEquals(outline.getCommand(6), GeometryPath.CLOSE);
        assertEquals(path.getTextRect().getLocation().getX(), 40, 1e-9);
    }

    @Test
    public void donutArcsRunOnceRoundTheEllipse() {
        GeometryPath path = new Donut2(context(200, 100)).buildPath();
        GeometryPath.SubPath[] paths = path.getSubPaths();
        assertEquals(paths.length, 3);
        assertFalse(paths[0].isStroked());
        assertEquals(paths[1].getFillMode(), 5);
        assertTrue(paths[2].isStroked());
        GeometryPath.SubPath outline = paths[0];
        // From the left point, each quarter sweep ends at the top, right, bottom and left points.
        assertEquals(outline.getCommand(1), GeometryPath.CUBIC);
        assertEnd(outline, 1, 100, 0);
        assertEnd(outline, 2, 200, 50);
        assertEnd(outline, 3, 100, 100);
        assertEnd(outline, 4, 0, 50);
        // A quarter arc's first control point leaves the left point straight up.
        assertEquals(outline.getValues(1)[0], 0, 1e-9);
        assertTrue(outline.getValues(1)[1] < 50);
    }
}
