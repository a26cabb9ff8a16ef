/*
 * Chooses the PathRenderer that draws one end of a stroke, based on the cap code for the pen's
 * start or end side. Codes 1 to 3 each pick between two renderer kinds, depending on whether the
 * pen transform reports itself valid. Codes 17 to 20 map to fixed renderers, and code 255 looks at
 * the custom cap for that side. Code 0, any unlisted code, and a true cycleType all yield null, so
 * callers must handle a missing renderer.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathfactory;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathing.StrokeContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathtransforms.StrokedPathSegment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathtransforms.TransformedPathSegment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.shapes2.ArrowPointRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.shapes2.CellStyle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.shapes2.CircleRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.shapes2.CurvePath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.shapes2.Element2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.shapes2.OpenArrowRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.shapes2.ParallelogramRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.shapes2.QuarterEllipseRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.shapes2.RectangleRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.shapes2.TransformedShapeRenderer;

public class PathSegmentFactory {
   public static PathRenderer create(StrokeContext context, boolean cycleType, boolean usePenStart) {
      // A true cycleType returns before the pen is read, so the context is not touched at all.
      if (cycleType) {
         return null;
      } else {
         Pen2 pen = context.getPen().getStyle();
         // usePenStart selects which end's cap code drives the switch; the same flag later selects
         // the custom start or end cap under code 255.
         int cap = usePenStart ? pen.getStartCap() : pen.getEndCap();
         switch(cap) {
            case 0:
               return null;
            case 1:
               // For codes 1 to 3, a valid pen transform selects a renderer built with no
               // arguments. Otherwise the renderer is built from half the pen width and the pen's
               // AffineTransform, so a width of 4.0 gives 2.0.
               if (pen.getTransform().isValid()) {
                  return new ParallelogramRenderer();
               } else {
                  return new CellStyle(pen.getWidthValue() / 2.0F, pen.getTransform().getTransform());
               }
            case 2:
               if (pen.getTransform().isValid()) {
                  return new QuarterEllipseRenderer();
               } else {
                  return new TransformedShapeRenderer(pen.getWidthValue() / 2.0F, pen.getTransform().getTransform());
               }
            case 3:
               if (pen.getTransform().isValid()) {
                  return new Element2();
               } else {
                  return new CurvePath(pen.getWidthValue() / 2.0F, pen.getTransform().getTransform());
               }
            case 17:
               return new RectangleRenderer();
            case 18:
               return new CircleRenderer(pen.getWidthValue());
            case 19:
               // Only this case and code 255 take the context's own transform and StrokePen; the
               // other cases read the pen style.
               return new OpenArrowRenderer(context.getTransform(), context.getPen());
            case 20:
               return new ArrowPointRenderer();
            case 255:
               try {
                  // A custom cap that has a stroke path is outlined by StrokedPathSegment.
                  // Otherwise its fill path is mapped directly by TransformedPathSegment.
                  boolean complex = usePenStart ? pen.getCustomStartCap().hasStrokePath() : pen.getCustomEndCap().hasStrokePath();
                  return (PathRenderer)(complex
                     ? new StrokedPathSegment(context)
                     : new TransformedPathSegment(context.getTransform(), context.getPen()));
               } catch (ArgumentException e) {
                  // falls through to default and returns null
               }
            default:
               return null;
         }
      }
   }
}
