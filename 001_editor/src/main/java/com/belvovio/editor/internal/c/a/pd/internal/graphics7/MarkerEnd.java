/*
 * Orients end markers along the direction of the path's final step, and names the shape attribute
 * that selects them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics7;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class MarkerEnd extends MarkerRenderer {
    @Override
   protected void orientMarker(PointF2[] points, Matrix2 markerToPath, float width, float height)
   {
      // The direction runs from the second-to-last point to the last, so a final step from (0,0)
      // to (10,10) gives 45 degrees; the caller supplies at least two points.
      PointF2 first = points[points.length-1].copy();
      PointF2 second = points[points.length-2].copy();
      float deltaX = first.getX() - second.getX();
      float deltaY = first.getY() - second.getY();
      float angle = TypeHelper.castToFloat( MathUtil.atan2(deltaY, deltaX) * 180.0 / Math.PI ,14);
      // The given matrix is moved to the last point, turned by the angle in degrees and scaled by
      // the marker size, in that order.
      markerToPath.translate(first.getX(), first.getY());
      markerToPath.rotate( angle);
      markerToPath.scale( width, height);
   }

    @Override
   protected String getAttributeName()
   {
      return "marker-end";
   }
}
