/*
 * Draws a text shape whose frame may be mirrored, laid out around three adjust points read from
 * the shape's preset values. The constructor mirrors the graphics surface for shape types 2, 3 and
 * 4, saving the graphics state before each transform. createGeometry and draw then run the same
 * point calculation: createGeometry builds a path of the frame plus connecting segments, and draw
 * uses the shifted frame as the text box. Both shift everything right or down so points left of or
 * above the frame stay in view, and both mirror the points when the shape is flipped.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.sheets.core.shapes.platform.drawing.AdjustValueConverter;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

class FlippedTextShape extends BaseShape {
   FlippedTextShape(DrawingCanvas drawingCanvas, float x, float y, ShapeStyle shapeStyle) throws Exception {
      super(drawingCanvas, x, y, shapeStyle);
      // Mirror the drawing surface depending on the shape type
      switch (this.shape.type) {
         case 2:
            // Negates the y scale and translates by the height, so content spanning 0..h lands
            // back on h..0 inside the shape's box.
            Matrix2 verticalMatrix = new Matrix2(1.0F, 0.0F, 0.0F, -1.0F, 0.0F, this.shape.getSize().getHeight());
            this.graphics.save();
            this.graphics.transform(verticalMatrix);
            break;
         case 3:
            // Negates both axes and translates by width and height, mirroring on both at once,
            // which is a half-turn about the box centre.
            Matrix2 matrix = new Matrix2(-1.0F, 0.0F, 0.0F, -1.0F, this.shape.getSize().getWidth(), this.shape.getSize().getHeight());
            this.graphics.save();
            this.graphics.transform(matrix);
            break;
         case 4:
            // Mirrors x only, translating by the width so 0..w maps to w..0; any other type leaves
            // the surface untouched.
            Matrix2 horizontalMatrix = new Matrix2(-1.0F, 0.0F, 0.0F, 1.0F, this.shape.getSize().getWidth(), 0.0F);
            this.graphics.save();
            this.graphics.transform(horizontalMatrix);
      }

   }

   /**
    * Builds the outline in rect's coordinates: the frame rectangle, then two segments linking the
    * three adjust points, then a vertical segment at quadX1. Every part gets the same matrix
    * deltas, so the frame and points move together.
    */
   @Override
   GeometryPath createGeometry(RectF rect) {
      GeometryPath result = new GeometryPath();
      float left = rect.getX();
      float top = rect.getY();
      float widthOfText = rect.getWidth();
      float heightOfText = rect.getHeight();
      float verticalXDelta = 0.0F;
      float verticalYDelta = 0.0F;
      float horizontalXDelta = 0.0F;
      float horizontalYDelta = 0.0F;
      float matrixXDelta = 0.0F;
      float matrixYDelta = 0.0F;
      float arrowX1;
      float arrowY1;
      float quadX1;
      float quadY1;
      float quadX2;
      float quadY2;
      // Adjust values are given in 1/100000 of the shape size
      if (this.shape.getPresetValues() != null) {
         if (this.shape.getPresetValues().values.size() > 0) {
            // Indices 0 to 5 are read; odd indices scale by width and even ones by height, so a
            // stored 50000 with width 200 gives 100.
            arrowX1 = AdjustValueConverter.toFloat(this.shape.getPresetValues().values.get(5)) / 100000.0F * this.shape.getWidth();
            arrowY1 = AdjustValueConverter.toFloat(this.shape.getPresetValues().values.get(4)) / 100000.0F * this.shape.getHeight();
            quadX1 = AdjustValueConverter.toFloat(this.shape.getPresetValues().values.get(1)) / 100000.0F * this.shape.getWidth();
            quadY1 = AdjustValueConverter.toFloat(this.shape.getPresetValues().values.get(0)) / 100000.0F * this.shape.getHeight();
            quadX2 = AdjustValueConverter.toFloat(this.shape.getPresetValues().values.get(3)) / 100000.0F * this.shape.getWidth();
            quadY2 = AdjustValueConverter.toFloat(this.shape.getPresetValues().values.get(2)) / 100000.0F * this.shape.getHeight();
         } else {
            // Used when the preset list is empty; with width 100 and height 80 this gives arrow
            // (-46.667, 90) and quad points (-8.333, 15) and (-16.667, 15).
            arrowX1 = -0.46667F * this.shape.getWidth();
            arrowY1 = 1.125F * this.shape.getHeight();
            quadX1 = -0.08333F * this.shape.getWidth();
            quadY1 = 0.1875F * this.shape.getHeight();
            quadX2 = -0.16667F * this.shape.getWidth();
            quadY2 = 0.1875F * this.shape.getHeight();
         }
      } else {
         arrowX1 = -0.46667F * this.shape.getWidth();
         arrowY1 = 1.125F * this.shape.getHeight();
         quadX1 = -0.08333F * this.shape.getWidth();
         quadY1 = 0.1875F * this.shape.getHeight();
         quadX2 = -0.16667F * this.shape.getWidth();
         quadY2 = 0.1875F * this.shape.getHeight();
      }

      // Each of these four takes the minimum or maximum of the three points on one axis; with the
      // defaults above, minX is -46.667 and maxY is 90.
      float minX = quadX2 > (arrowX1 > quadX1 ? quadX1 : arrowX1) ? (arrowX1 > quadX1 ? quadX1 : arrowX1) : quadX2;
      float maxX = quadX2 < (arrowX1 < quadX1 ? quadX1 : arrowX1) ? (arrowX1 < quadX1 ? quadX1 : arrowX1) : quadX2;
      float minY = quadY2 > (arrowY1 > quadY1 ? quadY1 : arrowY1) ? (arrowY1 > quadY1 ? quadY1 : arrowY1) : quadY2;
      float maxY = quadY2 < (arrowY1 < quadY1 ? quadY1 : arrowY1) ? (arrowY1 < quadY1 ? quadY1 : arrowY1) : quadY2;
      // A negative minimum means a point sits left of or above the frame; the delta pushes frame
      // and points right or down by that amount, 46.667 on x in the default example.
      if (minX < 0.0F) {
         matrixXDelta = -minX;
      }

      if (minY < 0.0F) {
         matrixYDelta = -minY;
      }

      // Overflow past the right or bottom edge is kept aside and used only when that axis is
      // flipped; in the default example maxY 90 exceeds height 80 by 10.
      if (maxX > widthOfText) {
         horizontalXDelta = maxX - widthOfText;
      }

      if (maxY > heightOfText) {
         horizontalYDelta = maxY - heightOfText;
      }

      // Mirroring turns x into width minus x, so a point 20 past the right edge ends up at -20;
      // replacing the shift with the right-edge overflow (20) brings it back to 0, and the
      // left-overflow shift no longer applies.
      if (this.shape.isFlipHorizontal()) {
         arrowX1 = -arrowX1 + widthOfText;
         quadX1 = -quadX1 + widthOfText;
         quadX2 = -quadX2 + widthOfText;
         matrixXDelta = horizontalXDelta;
      }

      // Same for y: with the defaults, arrowY1 90 becomes -10 and the delta becomes 10, so the
      // point lands on the top edge.
      if (this.shape.isFlipVertical()) {
         arrowY1 = -arrowY1 + heightOfText;
         quadY1 = -quadY1 + heightOfText;
         quadY2 = -quadY2 + heightOfText;
         matrixYDelta = horizontalYDelta;
      }

      result.addRect(new RectF(left + matrixXDelta, top + matrixYDelta, widthOfText, heightOfText));
      result.addLine(left + arrowX1 + matrixXDelta, top + arrowY1 + matrixYDelta, left + quadX2 + matrixXDelta, top + quadY2 + matrixYDelta);
      // Ends the current figure, so the next segment starts a new figure instead of continuing
      // this one.
      result.closeFigure();
      result.addLine(left + quadX2 + matrixXDelta, top + quadY2 + matrixYDelta, left + quadX1 + matrixXDelta, top + quadY1 + matrixYDelta);
      result.closeFigure();
      // The final segment is left open and ends at the frame's bottom edge.
      result.addLine(left + quadX1 + matrixXDelta, top + left + matrixYDelta, left + quadX1 + matrixXDelta, top + heightOfText + matrixYDelta);
      return result;
   }

   /**
    * Repeats createGeometry's point and shift calculation with the shape's own position and size,
    * then uses only the shifted frame as the text box; the adjust points move the text but are not
    * drawn here.
    */
   @Override
   void draw() throws Exception {
      float left = this.shape.getLeft();
      float top = this.shape.getTop();
      float widthOfText = this.shape.getWidth();
      float heightOfText = this.shape.getHeight();
      float verticalXDelta = 0.0F;
      float verticalYDelta = 0.0F;
      float horizontalXDelta = 0.0F;
      float horizontalYDelta = 0.0F;
      float matrixXDelta = 0.0F;
      float matrixYDelta = 0.0F;
      float arrowX1;
      float arrowY1;
      float quadX1;
      float quadY1;
      float quadX2;
      float quadY2;
      if (this.shape.getPresetValues() != null) {
         arrowX1 = AdjustValueConverter.toFloat(this.shape.getPresetValues().values.get(5)) / 100000.0F * this.shape.getWidth();
         arrowY1 = AdjustValueConverter.toFloat(this.shape.getPresetValues().values.get(4)) / 100000.0F * this.shape.getHeight();
         quadX1 = AdjustValueConverter.toFloat(this.shape.getPresetValues().values.get(1)) / 100000.0F * this.shape.getWidth();
         quadY1 = AdjustValueConverter.toFloat(this.shape.getPresetValues().values.get(0)) / 100000.0F * this.shape.getHeight();
         quadX2 = AdjustValueConverter.toFloat(this.shape.getPresetValues().values.get(3)) / 100000.0F * this.shape.getWidth();
         quadY2 = AdjustValueConverter.toFloat(this.shape.getPresetValues().values.get(2)) / 100000.0F * this.shape.getHeight();
      } else {
         arrowX1 = -0.46667F * this.shape.getWidth();
         arrowY1 = 1.125F * this.shape.getHeight();
         quadX1 = -0.08333F * this.shape.getWidth();
         quadY1 = 0.1875F * this.shape.getHeight();
         quadX2 = -0.16667F * this.shape.getWidth();
         quadY2 = 0.1875F * this.shape.getHeight();
      }

      float minX = quadX2 > (arrowX1 > quadX1 ? quadX1 : arrowX1) ? (arrowX1 > quadX1 ? quadX1 : arrowX1) : quadX2;
      float maxX = quadX2 < (arrowX1 < quadX1 ? quadX1 : arrowX1) ? (arrowX1 < quadX1 ? quadX1 : arrowX1) : quadX2;
      float minY = quadY2 > (arrowY1 > quadY1 ? quadY1 : arrowY1) ? (arrowY1 > quadY1 ? quadY1 : arrowY1) : quadY2;
      float maxY = quadY2 < (arrowY1 < quadY1 ? quadY1 : arrowY1) ? (arrowY1 < quadY1 ? quadY1 : arrowY1) : quadY2;
      if (minX < 0.0F) {
         matrixXDelta = -minX;
      }

      if (minY < 0.0F) {
         matrixYDelta = -minY;
      }

      if (maxX > widthOfText) {
         horizontalXDelta = maxX - widthOfText;
      }

      if (maxY > heightOfText) {
         horizontalYDelta = maxY - heightOfText;
      }

      if (this.shape.isFlipHorizontal()) {
         arrowX1 = -arrowX1 + widthOfText;
         quadX1 = -quadX1 + widthOfText;
         quadX2 = -quadX2 + widthOfText;
         matrixXDelta = horizontalXDelta;
      }

      if (this.shape.isFlipVertical()) {
         arrowY1 = -arrowY1 + heightOfText;
         quadY1 = -quadY1 + heightOfText;
         quadY2 = -quadY2 + heightOfText;
         matrixYDelta = horizontalYDelta;
      }

      RectF bounds = new RectF(left + matrixXDelta, top + matrixYDelta, widthOfText, heightOfText);
      // A visible outline moves the text box up and left by half its weight; a weight of 2 shifts
      // it by 1 on each axis.
      if (!this.shape.getLine().isHidden()) {
         bounds.offset(-(this.shape.getLine().getLineWeight() / 2.0F), -(this.shape.getLine().getLineWeight() / 2.0F));
      }

      float lineWidth = ImageFactory.lineWidthOf(this.shape.getLineWidth());
      // Alignments 7 and 9 move the box right by lineWidth, 0 and 8 shrink its width by lineWidth,
      // and any other alignment leaves it unchanged.
      if (this.shape.getAlignment() != 7 && this.shape.getAlignment() != 9) {
         if (this.shape.getAlignment() == 0 || this.shape.getAlignment() == 8) {
            bounds.setWidth(bounds.getWidth() - lineWidth);
         }
      } else {
         bounds.setX(bounds.getX() + lineWidth);
      }

      // Text consisting of a single newline only is not drawn.
      if (!this.shape.getText().equals("\n")) {
         ImageFactory.drawShapeText(this.graphics, this.shape, bounds, this.shape.getText(), this.shape.getFontId(), this.shape.getLineWidth(), this.shape.getColor(), this.shape.getAlignment(), this.shape.getAnchorX(), this.shape.getAnchorY());
      }
   }
}
