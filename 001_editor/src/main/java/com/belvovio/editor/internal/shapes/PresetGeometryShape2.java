/*
 * Renders a preset geometry driven by a single adjust value. It builds the geometry description,
 * evaluates it against the shape's current bounds into paths, fills and strokes each path, then
 * lets the base class draw on top. The graphics state is captured before a flag is set and
 * restored after drawing when any path was produced.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.sheets.core.shapes.platform.drawing.AdjustValueConverter;
import com.belvovio.editor.internal.graphics.Brush2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.sheets.core.shapes.platform.drawing.graphics.geometry.GraphicsState;
import com.belvovio.editor.internal.sheets.core.shapes.support.content.Canvas;

class PresetGeometryShape2 extends BaseShape {
   PresetGeometryShape2(DrawingCanvas drawingCanvas, float x, float y, ShapeStyle shapeStyle) throws Exception {
      super(drawingCanvas, x, y, shapeStyle);
   }

   /**
    * Works in three steps: pick the adjust value, evaluate the geometry at the canvas cursor with
    * the shape's bound size, then fill and stroke every path before super.draw().
    */
   @Override
   void renderShape() throws Exception {
      long adjValue = 0L;
      // Only the first preset entry is read; a missing or empty list falls back to 25000.
      if (this.shape.getPresetValues() != null) {
         if (this.shape.getPresetValues().values.size() > 0) {
            adjValue = AdjustValueConverter.toLong(this.shape.getPresetValues().values.get(0));
         } else {
            adjValue = 25000L;
         }
      } else {
         adjValue = 25000L;
      }

      // Only the adj value varies between calls; the guide definitions, RangeRef and
      // ConnectionSite entries, the PathBuilder and both ConnectionInfo entries are fixed. The
      // geometry is rebuilt on each call, so a changed adjust value takes effect on the next
      // render.
      PresetShapeGeometry4 geometry = new PresetShapeGeometry4(new TimedName[]{new TimedName("adj", adjValue)}, new GuideDefinition[]{new GuideDefinition("a", (byte)11, 12500L, 27273042316901L, 46875L, false), new GuideDefinition("g0", (byte)1, 50000L, 0L, -27273042329612L, false), new GuideDefinition("g1", (byte)0, -27273042329613L, 30274L, 32768L, false), new GuideDefinition("g2", (byte)0, -27273042329613L, 12540L, 32768L, false), new GuideDefinition("g3", (byte)1, -27273042329614L, 50000L, 0L, false), new GuideDefinition("g4", (byte)1, -27273042329615L, 50000L, 0L, false), new GuideDefinition("g5", (byte)1, 50000L, 0L, -27273042329614L, false), new GuideDefinition("g6", (byte)1, 50000L, 0L, -27273042329615L, false), new GuideDefinition("g7", (byte)0, -27273042329613L, 23170L, 32768L, false), new GuideDefinition("g8", (byte)1, 50000L, -27273042329620L, 0L, false), new GuideDefinition("g9", (byte)1, 50000L, 0L, -27273042329620L, false), new GuideDefinition("g10", (byte)0, -27273042329618L, 3L, 4L, false), new GuideDefinition("g11", (byte)0, -27273042329619L, 3L, 4L, false), new GuideDefinition("g12", (byte)1, -27273042329623L, 3662L, 0L, false), new GuideDefinition("g13", (byte)1, -27273042329624L, 3662L, 0L, false), new GuideDefinition("g14", (byte)1, -27273042329624L, 12500L, 0L, false), new GuideDefinition("g15", (byte)1, 100000L, 0L, -27273042329623L, false), new GuideDefinition("g16", (byte)1, 100000L, 0L, -27273042329625L, false), new GuideDefinition("g17", (byte)1, 100000L, 0L, -27273042329626L, false), new GuideDefinition("g18", (byte)1, 100000L, 0L, -27273042329627L, false), new GuideDefinition("ox1", (byte)0, -27273042329602L, 18436L, 21600L, false), new GuideDefinition("oy1", (byte)0, -27273042329603L, 3163L, 21600L, false), new GuideDefinition("ox2", (byte)0, -27273042329602L, 3163L, 21600L, false), new GuideDefinition("oy2", (byte)0, -27273042329603L, 18436L, 21600L, false), new GuideDefinition("x8", (byte)0, -27273042329602L, -27273042329621L, 100000L, false), new GuideDefinition("x9", (byte)0, -27273042329602L, -27273042329622L, 100000L, false), new GuideDefinition("x10", (byte)0, -27273042329602L, -27273042329623L, 100000L, false), new GuideDefinition("x12", (byte)0, -27273042329602L, -27273042329625L, 100000L, false), new GuideDefinition("x13", (byte)0, -27273042329602L, -27273042329626L, 100000L, false), new GuideDefinition("x14", (byte)0, -27273042329602L, -27273042329627L, 100000L, false), new GuideDefinition("x15", (byte)0, -27273042329602L, -27273042329628L, 100000L, false), new GuideDefinition("x16", (byte)0, -27273042329602L, -27273042329629L, 100000L, false), new GuideDefinition("x17", (byte)0, -27273042329602L, -27273042329630L, 100000L, false), new GuideDefinition("x18", (byte)0, -27273042329602L, -27273042329631L, 100000L, false), new GuideDefinition("x19", (byte)0, -27273042329602L, -27273042329612L, 100000L, false), new GuideDefinition("wR", (byte)0, -27273042329602L, -27273042329613L, 100000L, false), new GuideDefinition("hR", (byte)0, -27273042329603L, -27273042329613L, 100000L, false), new GuideDefinition("y8", (byte)0, -27273042329603L, -27273042329621L, 100000L, false), new GuideDefinition("y9", (byte)0, -27273042329603L, -27273042329622L, 100000L, false), new GuideDefinition("y10", (byte)0, -27273042329603L, -27273042329623L, 100000L, false), new GuideDefinition("y12", (byte)0, -27273042329603L, -27273042329625L, 100000L, false), new GuideDefinition("y13", (byte)0, -27273042329603L, -27273042329626L, 100000L, false), new GuideDefinition("y14", (byte)0, -27273042329603L, -27273042329627L, 100000L, false), new GuideDefinition("y15", (byte)0, -27273042329603L, -27273042329628L, 100000L, false), new GuideDefinition("y16", (byte)0, -27273042329603L, -27273042329629L, 100000L, false), new GuideDefinition("y17", (byte)0, -27273042329603L, -27273042329630L, 100000L, false), new GuideDefinition("y18", (byte)0, -27273042329603L, -27273042329631L, 100000L, false), new GuideDefinition("3cd4", (byte)0, -27273042329601L, 3L, 4L, true), new GuideDefinition("cd2", (byte)0, -27273042329601L, 1L, 2L, true), new GuideDefinition("cd4", (byte)0, -27273042329601L, 1L, 4L, true)}, new RangeRef[]{new RangeRef(-27273042329606L, -27273042329609L, -27273042329659L), new RangeRef(-27273042329608L, -27273042329607L, -27273042329660L), new RangeRef(-27273042329606L, -27273042329611L, -27273042329661L), new RangeRef(-27273042329610L, -27273042329607L, 0L)}, new ConnectionSite[]{new ConnectionSite(false, 27273042316901L, 12500L, 46875L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329646L, -27273042329607L)}, new PathBuilder[]{new PathBuilder(new byte[]{1, 2, 2, 0, 1, 2, 2, 0, 1, 2, 2, 0, 1, 2, 2, 0, 1, 2, 2, 0, 1, 2, 2, 0, 1, 2, 2, 0, 1, 2, 2, 0, 1, 3, 0}, new long[]{-27273042329610L, -27273042329607L, -27273042329642L, -27273042329658L, -27273042329642L, -27273042329654L, -27273042329632L, -27273042329633L, -27273042329643L, -27273042329653L, -27273042329644L, -27273042329652L, -27273042329606L, -27273042329609L, -27273042329645L, -27273042329651L, -27273042329641L, -27273042329651L, -27273042329634L, -27273042329633L, -27273042329640L, -27273042329652L, -27273042329639L, -27273042329653L, -27273042329608L, -27273042329607L, -27273042329638L, -27273042329654L, -27273042329638L, -27273042329658L, -27273042329634L, -27273042329635L, -27273042329639L, -27273042329657L, -27273042329640L, -27273042329656L, -27273042329606L, -27273042329611L, -27273042329641L, -27273042329655L, -27273042329645L, -27273042329655L, -27273042329632L, -27273042329635L, -27273042329644L, -27273042329656L, -27273042329643L, -27273042329657L, -27273042329646L, -27273042329607L, -27273042329647L, -27273042329648L, -27273042329660L, 21600000L}, 0L, 0L, (byte)1, true, true)}, new ConnectionInfo(-27273042329637L, -27273042329650L), new ConnectionInfo(-27273042329636L, -27273042329649L));
      geometry.setShapeType(0);
      // Placement uses the canvas cursor (currentX, currentY), not the shape's own left and top,
      // while the size comes from the shape's bounds.
      float left = this.currentX;
      float top = this.currentY;
      float widthOfText = this.shape.getBounds().getWidth();
      float heightOfText = this.shape.getBounds().getHeight();
      RectF bounds = new RectF(left, top, widthOfText, heightOfText);
      // Saved before setFlag so that setState at the end can undo the flag change.
      GraphicsState state = this.graphics.getState();
      this.graphics.setFlag(4, true);
      // Created once and reused for every path's stroke.
      Canvas lineCanvas = ImageFactory.createLineCanvas(this.shape.getLine());
      Object brush = null;
      GeometryPath[] pathList = geometry.computePaths(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());
      int pathCount = pathList.length;
      // With an empty path array, neither fill, stroke nor super.draw() runs.
      if (pathCount != 0) {
         for(int i = 0; i < pathCount; ++i) {
            // Fill comes before stroke so the outline sits on top of the fill; the brush is built
            // from each path, since createFill takes the path as input.
            if (!this.shape.getFill().isNoFill()) {
               Brush2 fillBrush = ImageFactory.createFill(this.shape.getFill(), pathList[i]);
               this.graphics.fill(fillBrush, pathList[i]);
            }

            if (!this.shape.getLine().isHidden()) {
               this.graphics.stroke(lineCanvas, pathList[i]);
            }
         }

         // Runs after all paths so the base content appears above the geometry, and only then is
         // the saved state set back.
         super.draw();
         this.graphics.setState(state);
      }
   }
}
