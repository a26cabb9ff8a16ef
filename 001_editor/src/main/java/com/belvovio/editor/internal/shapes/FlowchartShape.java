/*
 * Builds the outline of an arrow shape with a rectangular body, a narrower shaft and a triangular
 * head, as an 11-point polygon fitted to the shape's position and size. Four lengths come from the
 * shape's adjustments with ids 327 to 330, each scaled from a 0–21600 range to the width or
 * height, and any length not supplied falls back to a fixed default. Orientation 1 or 2 puts the
 * head on the left and orientation 3 or 4 puts it on the right. Any other orientation returns an
 * empty path.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.platform.system.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

class FlowchartShape extends ShapeTransformer {
   FlowchartShape(DrawingCanvas canvas, float x, float y, ShapeOptions options) {
      super(canvas, x, y, options);
   }

   @Override
   GeometryPath createRegion(RectF bounds) {
      // The outline is placed at the transformer's start point, not at the shape's own left and
      // top.
      float x = this.startX;
      float y = this.startY;
      float width = this.shape.getSize().getWidth();
      float height = this.shape.getSize().getHeight();
      float unusedWidth = 0.0F;
      float unusedHeight = 0.0F;
      float unusedOffsetX = 0.0F;
      float unusedOffsetY = 0.0F;
      float unusedInsetX = 0.0F;
      float unusedInsetY = 0.0F;
      float unusedTipX = 0.0F;
      float unusedTipY = 0.0F;
      float bodyWidth = 0.0F;
      float headInset = 0.0F;
      float headBaseX = 0.0F;
      float shaftInset = 0.0F;
      // Id 327 gives the body width, 328 the head inset, 329 the head base and 330 the shaft
      // inset. The adjustment count selects which of these to read from the list. Ids are matched
      // only in ascending positional order, so ids listed out of order match no branch and leave
      // every length at zero.
      switch (this.shape.adjustments.items.size()) {
         case 1:
            if (((ShapeAdjustment)this.shape.adjustments.items.get(0)).getId() == 327) {
               // Id 327 takes its fraction away from the full width. A value of 7306 gives width ×
               // 14294 / 21600, the same as the default.
               bodyWidth = width - width * (AdjustValueConverter.toFloat(Integer.valueOf(((ShapeAdjustment)this.shape.adjustments.items.get(0)).getValue())) / 21600.0F);
               // The lengths with no adjustment keep their defaults. For a height of 216 the head
               // inset is 52.33.
               headInset = height * 5233.0F / 21600.0F;
               headBaseX = width * 18106.0F / 21600.0F;
               shaftInset = height * 7905.0F / 21600.0F;
            } else if (((ShapeAdjustment)this.shape.adjustments.items.get(0)).getId() == 328) {
               bodyWidth = width * 14294.0F / 21600.0F;
               headInset = height * AdjustValueConverter.toFloat(Integer.valueOf(((ShapeAdjustment)this.shape.adjustments.items.get(0)).getValue())) / 21600.0F;
               headBaseX = width * 18106.0F / 21600.0F;
               shaftInset = height * 7905.0F / 21600.0F;
            } else if (((ShapeAdjustment)this.shape.adjustments.items.get(0)).getId() == 329) {
               bodyWidth = width * 14294.0F / 21600.0F;
               headInset = height * 5233.0F / 21600.0F;
               // Id 329 is measured back from the right edge. A value of 3494 gives width × 18106
               // / 21600, the same as the default, and for a width of 216 this is 181.06.
               headBaseX = width - width * AdjustValueConverter.toFloat(Integer.valueOf(((ShapeAdjustment)this.shape.adjustments.items.get(0)).getValue())) / 21600.0F;
               shaftInset = height * 7905.0F / 21600.0F;
            } else if (((ShapeAdjustment)this.shape.adjustments.items.get(0)).getId() == 330) {
               bodyWidth = width * 14294.0F / 21600.0F;
               headInset = height * 5233.0F / 21600.0F;
               headBaseX = width * 18106.0F / 21600.0F;
               // Id 330 is a plain fraction of the height. For a height of 216 the default of 7905
               // gives 79.05.
               shaftInset = height * AdjustValueConverter.toFloat(Integer.valueOf(((ShapeAdjustment)this.shape.adjustments.items.get(0)).getValue())) / 21600.0F;
            }
            break;
         case 2:
            // With two adjustments, each of the six ascending pairs of ids is read, and the two
            // lengths not named keep their defaults.
            if (((ShapeAdjustment)this.shape.adjustments.items.get(0)).getId() == 327 && ((ShapeAdjustment)this.shape.adjustments.items.get(1)).getId() == 328) {
               bodyWidth = width - width * (AdjustValueConverter.toFloat(Integer.valueOf(((ShapeAdjustment)this.shape.adjustments.items.get(0)).getValue())) / 21600.0F);
               headInset = height * AdjustValueConverter.toFloat(Integer.valueOf(((ShapeAdjustment)this.shape.adjustments.items.get(1)).getValue())) / 21600.0F;
               headBaseX = width * 18106.0F / 21600.0F;
               shaftInset = height * 7905.0F / 21600.0F;
            } else if (((ShapeAdjustment)this.shape.adjustments.items.get(0)).getId() == 327 && ((ShapeAdjustment)this.shape.adjustments.items.get(1)).getId() == 329) {
               bodyWidth = width - width * (AdjustValueConverter.toFloat(Integer.valueOf(((ShapeAdjustment)this.shape.adjustments.items.get(0)).getValue())) / 21600.0F);
               headInset = height * 5233.0F / 21600.0F;
               headBaseX = width - width * AdjustValueConverter.toFloat(Integer.valueOf(((ShapeAdjustment)this.shape.adjustments.items.get(1)).getValue())) / 21600.0F;
               shaftInset = height * 7905.0F / 21600.0F;
            } else if (((ShapeAdjustment)this.shape.adjustments.items.get(0)).getId() == 327 && ((ShapeAdjustment)this.shape.adjustments.items.get(1)).getId() == 330) {
               bodyWidth = width - width * (AdjustValueConverter.toFloat(Integer.valueOf(((ShapeAdjustment)this.shape.adjustments.items.get(0)).getValue())) / 21600.0F);
               headInset = height * 5233.0F / 21600.0F;
               headBaseX = width * 18106.0F / 21600.0F;
               shaftInset = height * AdjustValueConverter.toFloat(Integer.valueOf(((ShapeAdjustment)this.shape.adjustments.items.get(1)).getValue())) / 21600.0F;
            } else if (((ShapeAdjustment)this.shape.adjustments.items.get(0)).getId() == 328 && ((ShapeAdjustment)this.shape.adjustments.items.get(1)).getId() == 329) {
               bodyWidth = width * 14294.0F / 21600.0F;
               headInset = height * AdjustValueConverter.toFloat(Integer.valueOf(((ShapeAdjustment)this.shape.adjustments.items.get(0)).getValue())) / 21600.0F;
               headBaseX = width - width * AdjustValueConverter.toFloat(Integer.valueOf(((ShapeAdjustment)this.shape.adjustments.items.get(1)).getValue())) / 21600.0F;
               shaftInset = height * 7905.0F / 21600.0F;
            } else if (((ShapeAdjustment)this.shape.adjustments.items.get(0)).getId() == 328 && ((ShapeAdjustment)this.shape.adjustments.items.get(1)).getId() == 330) {
               bodyWidth = width * 14294.0F / 21600.0F;
               headInset = height * AdjustValueConverter.toFloat(Integer.valueOf(((ShapeAdjustment)this.shape.adjustments.items.get(0)).getValue())) / 21600.0F;
               headBaseX = width * 18106.0F / 21600.0F;
               shaftInset = height * AdjustValueConverter.toFloat(Integer.valueOf(((ShapeAdjustment)this.shape.adjustments.items.get(1)).getValue())) / 21600.0F;
            } else if (((ShapeAdjustment)this.shape.adjustments.items.get(0)).getId() == 329 && ((ShapeAdjustment)this.shape.adjustments.items.get(1)).getId() == 330) {
               bodyWidth = width * 14294.0F / 21600.0F;
               headInset = height * 5233.0F / 21600.0F;
               headBaseX = width - width * AdjustValueConverter.toFloat(Integer.valueOf(((ShapeAdjustment)this.shape.adjustments.items.get(0)).getValue())) / 21600.0F;
               shaftInset = height * AdjustValueConverter.toFloat(Integer.valueOf(((ShapeAdjustment)this.shape.adjustments.items.get(1)).getValue())) / 21600.0F;
            }
            break;
         case 3:
            // With three adjustments, each of the four ascending triples is read, and the one
            // missing length keeps its default.
            if (((ShapeAdjustment)this.shape.adjustments.items.get(0)).getId() == 327 && ((ShapeAdjustment)this.shape.adjustments.items.get(1)).getId() == 328 && ((ShapeAdjustment)this.shape.adjustments.items.get(2)).getId() == 329) {
               bodyWidth = width - width * (AdjustValueConverter.toFloat(Integer.valueOf(((ShapeAdjustment)this.shape.adjustments.items.get(0)).getValue())) / 21600.0F);
               headInset = height * AdjustValueConverter.toFloat(Integer.valueOf(((ShapeAdjustment)this.shape.adjustments.items.get(1)).getValue())) / 21600.0F;
               headBaseX = width - width * AdjustValueConverter.toFloat(Integer.valueOf(((ShapeAdjustment)this.shape.adjustments.items.get(2)).getValue())) / 21600.0F;
               shaftInset = height * 7905.0F / 21600.0F;
            } else if (((ShapeAdjustment)this.shape.adjustments.items.get(0)).getId() == 327 && ((ShapeAdjustment)this.shape.adjustments.items.get(1)).getId() == 328 && ((ShapeAdjustment)this.shape.adjustments.items.get(2)).getId() == 330) {
               bodyWidth = width - width * (AdjustValueConverter.toFloat(Integer.valueOf(((ShapeAdjustment)this.shape.adjustments.items.get(0)).getValue())) / 21600.0F);
               headInset = height * AdjustValueConverter.toFloat(Integer.valueOf(((ShapeAdjustment)this.shape.adjustments.items.get(1)).getValue())) / 21600.0F;
               headBaseX = width * 18106.0F / 21600.0F;
               shaftInset = height * AdjustValueConverter.toFloat(Integer.valueOf(((ShapeAdjustment)this.shape.adjustments.items.get(2)).getValue())) / 21600.0F;
            } else if (((ShapeAdjustment)this.shape.adjustments.items.get(0)).getId() == 327 && ((ShapeAdjustment)this.shape.adjustments.items.get(1)).getId() == 329 && ((ShapeAdjustment)this.shape.adjustments.items.get(2)).getId() == 330) {
               bodyWidth = width - width * (AdjustValueConverter.toFloat(Integer.valueOf(((ShapeAdjustment)this.shape.adjustments.items.get(0)).getValue())) / 21600.0F);
               headInset = height * 5233.0F / 21600.0F;
               headBaseX = width - width * AdjustValueConverter.toFloat(Integer.valueOf(((ShapeAdjustment)this.shape.adjustments.items.get(1)).getValue())) / 21600.0F;
               shaftInset = height * AdjustValueConverter.toFloat(Integer.valueOf(((ShapeAdjustment)this.shape.adjustments.items.get(2)).getValue())) / 21600.0F;
            } else if (((ShapeAdjustment)this.shape.adjustments.items.get(0)).getId() == 328 && ((ShapeAdjustment)this.shape.adjustments.items.get(1)).getId() == 329 && ((ShapeAdjustment)this.shape.adjustments.items.get(2)).getId() == 330) {
               bodyWidth = width * 14294.0F / 21600.0F;
               headInset = height * AdjustValueConverter.toFloat(Integer.valueOf(((ShapeAdjustment)this.shape.adjustments.items.get(0)).getValue())) / 21600.0F;
               headBaseX = width - width * AdjustValueConverter.toFloat(Integer.valueOf(((ShapeAdjustment)this.shape.adjustments.items.get(1)).getValue())) / 21600.0F;
               shaftInset = height * AdjustValueConverter.toFloat(Integer.valueOf(((ShapeAdjustment)this.shape.adjustments.items.get(2)).getValue())) / 21600.0F;
            }
            break;
         case 4:
            // With four adjustments the ids are not checked: positions 0 to 3 are always taken as
            // 327, 328, 329 and 330 in that order.
            bodyWidth = width - width * (AdjustValueConverter.toFloat(Integer.valueOf(((ShapeAdjustment)this.shape.adjustments.items.get(0)).getValue())) / 21600.0F);
            headInset = height * AdjustValueConverter.toFloat(Integer.valueOf(((ShapeAdjustment)this.shape.adjustments.items.get(1)).getValue())) / 21600.0F;
            headBaseX = width - width * AdjustValueConverter.toFloat(Integer.valueOf(((ShapeAdjustment)this.shape.adjustments.items.get(2)).getValue())) / 21600.0F;
            shaftInset = height * AdjustValueConverter.toFloat(Integer.valueOf(((ShapeAdjustment)this.shape.adjustments.items.get(3)).getValue())) / 21600.0F;
            break;
         default:
            // Reached with zero adjustments or more than four. For a 216 × 216 shape this gives a
            // body of 142.94, a head inset of 52.33, a head base of 181.06 and a shaft inset of
            // 79.05.
            bodyWidth = width * 14294.0F / 21600.0F;
            headInset = height * 5233.0F / 21600.0F;
            headBaseX = width * 18106.0F / 21600.0F;
            shaftInset = height * 7905.0F / 21600.0F;
      }

      // The shaft is centred, so it loses the inset at top and bottom. With the defaults for a
      // height of 216 this gives 216 − 158.1 = 57.9.
      float shaftThickness = height - 2.0F * shaftInset;
      // With the defaults this is 108 − 52.33 = 55.67, half the height the head spans.
      float headHalfHeight = height / 2.0F - headInset;
      // The head runs from its base to the right edge, so with the defaults the length is 216 −
      // 181.06 = 34.94.
      float headLength = width - headBaseX;
      float bodyExtent = bodyWidth;
      // This works out to headBaseX again. It is the x offset of the head base when the head
      // points right.
      float headBaseOffset = width - headLength;
      // This reduces to headInset: 108 − 55.67 = 52.33.
      float headTop = height / 2.0F - headHalfHeight;
      // This reduces to shaftInset: 108 − 28.95 = 79.05.
      float shaftTop = height / 2.0F - shaftThickness / 2.0F;
      GeometryPath path = new GeometryPath();
      // Eleven corners: four for the body, two where the shaft meets the body, two where it meets
      // the head, two for the head base and one for the tip.
      PointF2[] points = new PointF2[11];
      // Orientations outside 1 to 4 add nothing, so the returned path is empty.
      switch (this.shape.orientation) {
         case 1:
         case 2:
            // body on the right, arrow head pointing left
            points[0] = new PointF2(x + width - bodyExtent, y);
            points[1] = new PointF2(x + width, y);
            points[2] = new PointF2(x + width, y + height);
            points[3] = new PointF2(x + width - bodyExtent, y + height);
            points[4] = new PointF2(x + width - bodyExtent, y + height - shaftTop);
            // When the head points left, headLength mirrors headBaseOffset, so the head base lies
            // headLength in from the left edge.
            points[5] = new PointF2(x + headLength, y + height - shaftTop);
            points[6] = new PointF2(x + headLength, y + height - headTop);
            // The tip sits on the left edge at half height.
            points[7] = new PointF2(x, y + height / 2.0F);
            points[8] = new PointF2(x + headLength, y + headTop);
            points[9] = new PointF2(x + headLength, y + shaftTop);
            points[10] = new PointF2(x + width - bodyExtent, y + shaftTop);
            path.addPolygon(points);
            break;
         case 3:
         case 4:
            // body on the left, arrow head pointing right
            points[0] = new PointF2(x, y);
            points[1] = new PointF2(x + bodyExtent, y);
            points[2] = new PointF2(x + bodyExtent, y + shaftTop);
            points[3] = new PointF2(x + headBaseOffset, y + shaftTop);
            points[4] = new PointF2(x + headBaseOffset, y + headTop);
            // The tip sits on the right edge at half height, and the points continue clockwise
            // back down the lower half.
            points[5] = new PointF2(x + width, y + height / 2.0F);
            points[6] = new PointF2(x + headBaseOffset, y + height - headTop);
            points[7] = new PointF2(x + headBaseOffset, y + height - shaftTop);
            points[8] = new PointF2(x + bodyExtent, y + height - shaftTop);
            points[9] = new PointF2(x + bodyExtent, y + height);
            points[10] = new PointF2(x, y + height);
            path.addPolygon(points);
      }

      return path;
   }
}
