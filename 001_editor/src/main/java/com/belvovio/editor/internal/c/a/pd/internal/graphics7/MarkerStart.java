/*
 * Orients start markers from the path's first step, pointing back against the path, and names the
 * shape attribute that selects them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics7;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class MarkerStart extends MarkerRenderer {
    @Override
   protected void orientMarker(PointF2[] points, Matrix2 markerToPath, float width, float height)
   {
      PointF2 first = points[0].copy();
      PointF2 second = points[1].copy();

      // The vector points from the second point back to the first; a path leaving (0,0) toward
      // (10,0) gives (-10, 0) and an angle of 180 degrees.
      float deltaX = first.getX() - second.getX();
      float deltaY = first.getY() - second.getY();
      float angle = TypeHelper.castToFloat( MathUtil.atan2(deltaY, deltaX) * 180.0 / Math.PI , 14);
      markerToPath.translate(first.getX(), first.getY());
      markerToPath.rotate( angle);
      markerToPath.scale( width, height);
   }

    @Override
   protected String getAttributeName()
   {
      return "marker-start";
   }
}
