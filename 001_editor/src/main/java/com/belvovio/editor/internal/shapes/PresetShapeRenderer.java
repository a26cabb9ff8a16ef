/*
 * Draws a preset shape defined by three adjustment values, defaulting to 25000, 50000 and 25000
 * when the shape supplies none. renderShape feeds those values, with fixed tables of guides,
 * ranges, connection sites and path builders, into a PresetShapeGeometry4, then asks it for paths
 * inside the shape's rectangle. It fills and strokes those paths inside a saved graphics state.
 * computeShapePoints separately derives five points from a rectangle and optional fractional
 * adjust values using plain float arithmetic.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.spreadsheet.engine.shapes.pdf.content.Canvas;
import com.belvovio.editor.internal.spreadsheet.engine.shapes.runtime.system.AdjustValueConverter;
import com.belvovio.editor.internal.graphics.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.spreadsheet.engine.shapes.runtime.system.graphics.drawing2d.GraphicsState;

/**
 * Internal helper: regular shapes drawer.
 */
class PresetShapeRenderer extends BaseShape
{
    /**
     * Hands the canvas, position and style to BaseShape, which supplies currentX, currentY, shape
     * and graphics used below.
     */
    PresetShapeRenderer(DrawingCanvas graphics, float x, float y, ShapeStyle shape) throws Exception {
  super(graphics, x, y, shape);
 }

    @Override
    void renderShape() throws Exception {
  // These defaults are used when the shape has no adjustment list or an empty one.
  long a1 = (long)25000;
  long a2 = (long)50000;
  long a3 = (long)25000;
  
  // Once any adjustment value is present, indexes 0, 1 and 2 are all read, so the list must then
  // hold at least three values.
  if(this.shape.getAdjustments() != null) {
   if(this.shape.getAdjustments().values.size() > 0) {
    a1 = AdjustValueConverter.toLong(this.shape.getAdjustments().values.get(0));
    a2 = AdjustValueConverter.toLong(this.shape.getAdjustments().values.get(1));
    a3 = AdjustValueConverter.toLong(this.shape.getAdjustments().values.get(2));
   }
  }

  // The three values enter the geometry under the names adj1, adj2 and adj3. The guide, range,
  // connection-site and path-builder tables and the two ConnectionInfo entries are passed as
  // given, and their long operands refer to one another, so an entry cannot be edited in
  // isolation.
  PresetShapeGeometry4 geometry = new PresetShapeGeometry4(new TimedName[] { new TimedName("adj1", a1), new TimedName("adj2", a2), new TimedName("adj3", a3) }, new GuideDefinition[] {
    new GuideDefinition("maxAdj2", (byte)0, (long)50000, -27273042329602L, -27273042329604L, false),
    new GuideDefinition("a2", (byte)11, (long)0, 27273042316902L, -27273042329612L, false),
    new GuideDefinition("a1", (byte)11, (long)0, 27273042316901L, (long)100000, false),
    new GuideDefinition("th", (byte)0, -27273042329604L, -27273042329614L, (long)100000, false),
    new GuideDefinition("aw", (byte)0, -27273042329604L, -27273042329613L, (long)100000, false), new GuideDefinition("q1", (byte)2, -27273042329615L, -27273042329616L, (long)4, false),
    new GuideDefinition("wR", (byte)1, -27273042329653L, (long)0, -27273042329617L, false), new GuideDefinition("q7", (byte)0, -27273042329618L, (long)2, (long)1, false), new GuideDefinition("q8", (byte)0, -27273042329619L, -27273042329619L, (long)1, false),
    new GuideDefinition("q9", (byte)0, -27273042329615L, -27273042329615L, (long)1, false), new GuideDefinition("q10", (byte)1, -27273042329620L, (long)0, -27273042329621L, false),
    new GuideDefinition("q11", (byte)14, -27273042329622L, (long)0, (long)0, false), new GuideDefinition("idy", (byte)0, -27273042329623L, -27273042329603L, -27273042329619L, false),
    new GuideDefinition("maxAdj3", (byte)0, (long)100000, -27273042329624L, -27273042329604L, false),
    new GuideDefinition("a3", (byte)11, (long)0, 27273042316903L, -27273042329625L, false), new GuideDefinition("ah", (byte)0, -27273042329604L, 27273042316903L, (long)100000, false),
    new GuideDefinition("x3", (byte)1, -27273042329618L, -27273042329615L, (long)0, false), new GuideDefinition("q2", (byte)0, -27273042329603L, -27273042329603L, (long)1, false),
    new GuideDefinition("q3", (byte)0, -27273042329627L, -27273042329627L, (long)1, false), new GuideDefinition("q4", (byte)1, -27273042329629L, (long)0, -27273042329630L, false),
    new GuideDefinition("q5", (byte)14, -27273042329631L, (long)0, (long)0, false), new GuideDefinition("dx", (byte)0, -27273042329632L, -27273042329618L, -27273042329603L, false),
    new GuideDefinition("x5", (byte)1, -27273042329618L, -27273042329633L, (long)0, false),
    new GuideDefinition("x7", (byte)1, -27273042329628L, -27273042329633L, (long)0, false), new GuideDefinition("q6", (byte)1, -27273042329616L, (long)0, -27273042329615L, false),
    new GuideDefinition("dh", (byte)0, -27273042329636L, (long)1, (long)2, false), new GuideDefinition("x4", (byte)1, -27273042329634L, (long)0, -27273042329637L, false),
    new GuideDefinition("x8", (byte)1, -27273042329635L, -27273042329637L, (long)0, false), new GuideDefinition("aw2", (byte)0, -27273042329616L, (long)1, (long)2, false),
    new GuideDefinition("x6", (byte)1, -27273042329610L, (long)0, -27273042329640L, false), new GuideDefinition("y1", (byte)1, -27273042329611L, (long)0, -27273042329627L, false),
    new GuideDefinition("swAng", (byte)5, -27273042329627L, -27273042329633L, (long)0, false),
    new GuideDefinition("mswAng", (byte)1, (long)0, (long)0, -27273042329643L, false), new GuideDefinition("iy", (byte)1, -27273042329611L, (long)0, -27273042329624L, false),
    new GuideDefinition("ix", (byte)2, -27273042329618L, -27273042329628L, (long)2, false), new GuideDefinition("q12", (byte)0, -27273042329615L, (long)1, (long)2, false),
    new GuideDefinition("dang2", (byte)5, -27273042329624L, -27273042329647L, (long)0, false), new GuideDefinition("stAng", (byte)1, -27273042329654L, -27273042329643L, (long)0, false),
    new GuideDefinition("stAng2", (byte)1, -27273042329654L, (long)0, -27273042329648L, false), new GuideDefinition("swAng2", (byte)1, -27273042329648L, (long)0, -27273042329655L, false),
    new GuideDefinition("swAng3", (byte)1, -27273042329655L, -27273042329648L, (long)0, false),
    new GuideDefinition("wd2", (byte)0, -27273042329602L, (long)1, (long)2, true), new GuideDefinition("3cd4", (byte)0, -27273042329601L, (long)3, (long)4, true),
    new GuideDefinition("cd4", (byte)0, -27273042329601L, (long)1, (long)4, true), new GuideDefinition("cd2", (byte)0, -27273042329601L, (long)1, (long)2, true) }, new RangeRef[] {
    new RangeRef(-27273042329646L, -27273042329609L, -27273042329654L), new RangeRef(-27273042329647L, -27273042329611L, -27273042329655L),
    new RangeRef(-27273042329638L, -27273042329642L, -27273042329655L), new RangeRef(-27273042329641L, -27273042329611L, -27273042329655L),
    new RangeRef(-27273042329639L, -27273042329642L, (long)0) }, new ConnectionSite[] {
    new ConnectionSite(false, 27273042316901L, (long)0, 27273042316902L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329635L, -27273042329642L),
    new ConnectionSite(false, 27273042316902L, (long)0, -27273042329612L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329638L, -27273042329611L),
    new ConnectionSite(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316903L, (long)0, -27273042329625L, -27273042329610L, -27273042329642L) }, new PathBuilder[] {
    new PathBuilder(new byte[] { 1, 2, 2, 3, 2, 3, 2, 0 }, new long[] {
    -27273042329641L, -27273042329611L, -27273042329638L, -27273042329642L, -27273042329634L, -27273042329642L, -27273042329618L,
    -27273042329603L, -27273042329649L, -27273042329644L, -27273042329628L, -27273042329609L, -27273042329618L, -27273042329603L,
    -27273042329654L, -27273042329643L, -27273042329639L, -27273042329642L }, (long)0, (long)0, (byte)1, false, false), 
    new PathBuilder(new byte[] { 1, 3, 2, 3, 0 }, new long[] {
    -27273042329646L, -27273042329645L, -27273042329618L, -27273042329603L, -27273042329650L, -27273042329651L, -27273042329608L, -27273042329611L,
    -27273042329618L, -27273042329603L, -27273042329656L, -27273042329652L }, (long)0, (long)0, (byte)5, false, false), 
    new PathBuilder(new byte[] { 1, 3, 2, 3, 2, 3, 2, 2, 2, 2, 3 }, new long[] {
    -27273042329646L, -27273042329645L, -27273042329618L, -27273042329603L, -27273042329650L, -27273042329651L, -27273042329608L, -27273042329611L,
    -27273042329618L, -27273042329603L, -27273042329656L, -27273042329655L, -27273042329628L, -27273042329609L, -27273042329618L, -27273042329603L,
    -27273042329654L, -27273042329643L, -27273042329639L, -27273042329642L, -27273042329641L, -27273042329611L, -27273042329638L, -27273042329642L,
    -27273042329634L, -27273042329642L, -27273042329618L, -27273042329603L, -27273042329649L, -27273042329644L }, (long)0, (long)0, (byte)0, true, false) }, 
    new ConnectionInfo(-27273042329608L, -27273042329609L), new ConnectionInfo(-27273042329610L, -27273042329611L));

        // The shape type is set before createPaths is called below.
        geometry.setShapeType(0);
        float x = this.currentX;
        float y = this.currentY;
        float width = this.shape.getSize().getWidth();
        float height = this.shape.getSize().getHeight();
        // The rectangle is in absolute coordinates: the current drawing position plus the shape's
        // width and height.
        RectF r = new RectF(x, y, width, height);
        // Everything drawn until restore runs under this saved state, including the render option
        // set next.
        GraphicsState gs = this.graphics.save();
        graphics.setRenderOption(4, true);
        Brush2 b = null;
        // One pen is built from the line style and reused for every path.
        Canvas pattern = ImageFactory.createPen(this.shape.getLine());
        GeometryPath[] paths = geometry.createPaths(r.getX(), r.getY(), r.getWidth(), r.getHeight());
        // With no paths, nothing is drawn and the method returns here.
        if (paths.length == 0) {
            return;
        }
        
        // Starts at the second-to-last path and counts down, so the last path in the array is
        // never drawn and path 0 is painted last. With three paths it draws index 1 then 0; with a
        // single path the loop does not run.
        for (int n = paths.length - 2; n >= 0; --n) {
            if (!this.shape.getFill().isNone()) {
                // A new brush is made per path, because createBrush takes that path.
                b = ImageFactory.createBrush(this.shape.getFill(), paths[n]);
                // Stroke options are applied to the brush of every drawn path except path 0.
                if (n != 0) {
                    ImageFactory.applyStrokeOptions(b, new ShapeStrokeOptions());
                }
                graphics.fillPath(b, paths[n]);
            }
            // Outlining is independent of filling, so a path can be filled, stroked, both or
            // neither.
            if (!this.shape.getLine().isNone()) {
                graphics.drawPath(pattern, paths[n]);
            }
        }
        // Rendering is finished while the saved state is still active, then the state is restored.
        super.finishRendering();
        graphics.restore(gs);
    }
    
    /**
     * Here w and h are the right and bottom edges, not the width and height. The adjust values are
     * fractions scaled by the smaller side. For a rectangle at 0,0 of 200 by 100 with defaults:
     * max = 100, a1 = 25, a2 = 50, a3 = 25, th = 12.5 and aw = 81.25.
     */
    static PointF2[] computeShapePoints(RectF rect, Geometry hs) {
        float x = rect.getX();
        float y = rect.getY();
        float w = rect.getX() + rect.getWidth();
        float h = rect.getY() + rect.getHeight();
        float wd2 = x + rect.getWidth() / 2.0f;
        float hd2 = y + rect.getHeight() / 2.0f;
        float f1 = rect.getWidth();
        float f2 = rect.getHeight();
        float max = Math.min(f1, f2);
        float a1 = max * 0.25f;
        float a2 = max * 0.5f;
        float a3 = max * 0.25f;
        // When present, each adjust value is treated as a fraction of max; for example, 0.3 with
        // max 100 gives 30. The list must then hold at least three values.
        if (hs != null && hs.getShapeAdjustValues().getCount() > 0) {
            a1 = max * (float)hs.getShapeAdjustValues().get(0).getValue();
            a2 = max * (float)hs.getShapeAdjustValues().get(1).getValue();
            a3 = max * (float)hs.getShapeAdjustValues().get(2).getValue();
        }
        float th = (a2 - a1) / 2.0f;
        float aw = (f1 - a1 - th) / 2.0f;
        final float ah = a3;
        // In the example, ix = 68.75 + 81.25 × √0.9375 ≈ 147.42. If ah is larger than f2, the root
        // argument is negative and ix is NaN. A zero height also yields NaN.
        final float ix = w - a2 - aw + aw * (float)Math.sqrt(1.0f - ah * ah / (f2 * f2));
        // iy is a3 above the bottom edge: 75 in the example.
        final float iy = h - a3;
        final PointF2[] pts = new PointF2[5];
        // Gives (46.875, 0) in the example: the top edge, offset by a quarter of width minus th.
        pts[0] = new PointF2(x + (f1 - th) / 2.0f / 2.0f, y);
        // Points 1 and 3 lie on the bottom edge, half of a2 in from each side: (25, 100) and (175,
        // 100) in the example.
        pts[1] = new PointF2(x + a2 / 2.0f, h);
        pts[2] = new PointF2(ix, iy);
        pts[3] = new PointF2(x + f1 - a2 / 2.0f, h);
        // Reuses point 2's y, giving (75, 75) in the example.
        pts[4] = new PointF2(pts[1].getX() + a2, pts[2].getY());
        return pts;
    }
}
