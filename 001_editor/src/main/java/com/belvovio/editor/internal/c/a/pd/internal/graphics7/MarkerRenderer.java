/*
 * Draws an SVG marker for a shape. Subclasses supply the attribute name and the orientation from
 * the path's points, and drawMarker does the rest. drawMarker resolves the url(#id) reference
 * through the renderer's element map and reads the marker size. It then creates a child canvas,
 * orients that canvas's matrix from the flattened path, applies refX and refY, and renders the
 * marker's path children into it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics7;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.BitMath;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.svgdom.SvgElement;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.foundation.rendering.Canvas;
import com.belvovio.editor.internal.foundation.rendering.PathObject;
import com.belvovio.editor.internal.c.a.pd.internal.render3.PathGeometryVisitor;

public abstract class MarkerRenderer {
   // Places, rotates and scales the marker transform relative to the path points.
   abstract protected void orientMarker( PointF2[] points, Matrix2 markerToPath, float width, float height);

   /**
    * Name of the shape attribute that holds the marker reference; drawMarker looks it up.
    */
   abstract protected String getAttributeName();

   // Renders the path children of the marker referenced by the shape's marker attribute.
   void drawMarker(SvgElement shape, PathObject path, Canvas canvas, SizeF2 parentSize , SvgRenderer renderer)
   {
       // A missing attribute, a value not starting with url(#, or an id absent from the element
       // map each end the call without drawing.
       String markerUrl = shape.attributes.get( this.getAttributeName() );
       if (markerUrl == null)
       {
           return;
       }
       if (StringUtil.startsWith(markerUrl, "url(#"))
       {
           String markerId = renderer.resolveUrlId(markerUrl);
           if ( !renderer.getElementRenderer().getElementMap().containsKey(markerId)) {
               return;
           } 
            
           SvgElement marker = (SvgElement)renderer.getElementRenderer().getElementMap().get( markerId);
           // markerWidth and markerHeight default to 3 and are parsed with the invariant culture;
           // orientMarker uses them as the marker's scale.
           float markerWidth = 3f;
           if ( marker.attributes.containsKey( "markerWidth") )
           {
               markerWidth = TypeHelper.castToFloat( BitMath.toDecimal( marker.attributes.get( "markerWidth") , CultureInfo2.getInvariantCulture()), 15);
           }
           float markerHeight = 3f;
           if ( marker.attributes.containsKey( "markerHeight") )
           {
               markerHeight = TypeHelper.castToFloat( BitMath.toDecimal( marker.attributes.get( "markerHeight") , CultureInfo2.getInvariantCulture()), 15);
           }
           // The marker gets its own child canvas with a new matrix, so its transform stays off
           // the parent canvas; the canvas is attached even if nothing is drawn in it.
           Canvas markerCanvas =new Canvas();
           markerCanvas.setResources(new Matrix2());
           canvas.addChild(markerCanvas);
           if ( path.getChildCount() > 0)
           {
               PathGeometryVisitor pathVisitor = new PathGeometryVisitor();
               path.accept(pathVisitor);
               // Orientation needs two points for a direction; with fewer points, or with no path
               // children, the marker renders with the new matrix unchanged.
               if (( pathVisitor.getCurrentPath().getPoints().length > 1))
               {
                   this.orientMarker( pathVisitor.getCurrentPath().getPoints() , markerCanvas.getResources(), markerWidth, markerHeight);

                   float x = 0F;
                   float y = 0F;
                   if (marker.attributes.containsKey( "refX") )
                   {
                       x = renderer.getConverter().convertLength(marker.attributes.get( "refX").toString(), "x", marker);
                   }
                   if (marker.attributes.containsKey( "refY" ) )
                   {
                       y = renderer.getConverter().convertLength(marker.attributes.get( "refY").toString(), "y", marker);
                   }
                   // refX and refY are converted as lengths against the marker element and
                   // subtracted only after orientMarker has set up the matrix.
                   markerCanvas.getResources().translate(-x, -y);
               }
           }
           // Only path children of the marker are rendered, and each one gets its own copy of
           // parentSize.
           for (SvgElement element : marker.getChildren())
           {
               if ("path".equals(element.tagName)) {
                   renderer.renderElement(element, markerCanvas, parentSize.copy());
               }
           }
       }
   }
}
