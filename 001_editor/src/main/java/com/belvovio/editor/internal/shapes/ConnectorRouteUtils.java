/*
 * Helpers for chart and connector drawing that share no state between calls. One group computes a
 * zoom percentage, stacks and clamps chart values against axis limits, sums point values and
 * rewrites point and error bar values into logarithmic form. Another group keeps a point list and
 * a parallel index list ordered by X and nulls out matched entries. The route checks build a path
 * from two to four points, widen it by a pen and test it against obstacle paths or arc outlines.
 * The caller passes in a one-slot canvas cache, and each route check overwrites its first slot.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.core.api.charts.system.platform.LogMath;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.core.api.charts.system.platform.drawing.PathClip;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import java.util.ArrayList;
import java.util.List;
import com.belvovio.editor.internal.c.a.c.Color;

/**
 * Holds only static helpers and has no fields, so any number of callers can use it at once as long
 * as they do not share the lists they pass in.
 */
class ConnectorRouteUtils {
   ConnectorRouteUtils() {
   }

   // Starts at 250% and shrinks in proportion to how far the item exceeds the reference size, never below 100%.
   static float computeZoomPercent(CollectionItem item, boolean horizontal) throws Exception {
      SizeF2 referenceSize = new SizeF2(480.0F, 288.0F);
      float zoom = 250.0F;
      if(horizontal) {
         if(item.getWidth() > referenceSize.getWidth()) {
            // Width 720 exceeds 480 by half of 480, so 50 is taken off and the result is 200;
            // width 1680 takes off 250 and is raised back to 100 below.
            zoom -= (item.getWidth() - referenceSize.getWidth()) / referenceSize.getWidth() * 100.0F;
         }
      } else if(item.getHeight() > referenceSize.getHeight()) {
         zoom -= (item.getHeight() - referenceSize.getHeight()) / referenceSize.getHeight() * 100.0F;
      }

      if(zoom < 100.0F) {
         zoom = 100.0F;
      }

      return zoom;
   }

   // Stacks the value on top of the same-signed values of the preceding series and clamps the result to the limits.
   static boolean clampSegmentFlow(double[] value, double[] total, List series, int seriesCount, int pointIndex, double upperLimit, double lowerLimit) {
      // The total is reset first, so whatever the caller left in the slot never leaks into the
      // stack.
      total[0] = 0.0D;
      double pointValue;
      // Zero values take this positive branch, so a zero is stacked against the upper limit.
      if(value[0] >= 0.0D) {
         // There is no room above zero when the upper limit is not positive, so the value is
         // dropped before any series is read.
         if(value[0] > 0.0D && upperLimit <= 0.0D || value[0] == 0.0D && upperLimit < 0.0D) {
            value[0] = 0.0D;
            total[0] = 0.0D;
            return false;
         }

         int seriesIndex;
         for(seriesIndex = 0; seriesIndex < seriesCount; ++seriesIndex) {
            DataPoint point = ((ChartSeriesFormat)series.get(seriesIndex)).getPoints().get(pointIndex);
            // Missing points are skipped, and only values with the same sign as the stacked value
            // add to the running total.
            if(point != null) {
               pointValue = point.getValue();
               if(pointValue >= 0.0D) {
                  // When the preceding series alone already pass the limit, the total is pinned at
                  // the limit and this value gets no height at all.
                  if(!(total[0] + pointValue <= upperLimit)) {
                     total[0] = upperLimit;
                     value[0] = 0.0D;
                     return false;
                  }

                  total[0] += pointValue;
               }
            }
         }

         // Example: upper limit 10, preceding values 3 and 4, value 5; 5 + 7 exceeds 10, so value
         // becomes 3, total becomes 10 and the result is still true.
         if(value[0] + total[0] <= upperLimit) {
            total[0] += value[0];
         } else {
            value[0] = upperLimit - total[0];
            total[0] = upperLimit;
         }
      } else {
         if(value[0] < 0.0D && lowerLimit >= 0.0D || value[0] == 0.0D && lowerLimit > 0.0D) {
            value[0] = 0.0D;
            total[0] = 0.0D;
            return false;
         }

         // This mirrors the positive branch: it adds only negative preceding values and checks
         // each step against the lower limit.
         for(int seriesIndex = 0; seriesIndex < seriesCount; ++seriesIndex) {
            DataPoint point = ((ChartSeriesFormat)series.get(seriesIndex)).getPoints().get(pointIndex);
            if(point != null) {
               pointValue = point.getValue();
               if(pointValue < 0.0D) {
                  if(!(total[0] + pointValue >= lowerLimit)) {
                     total[0] = lowerLimit;
                     value[0] = 0.0D;
                     return false;
                  }

                  total[0] += pointValue;
               }
            }
         }

         if(value[0] + total[0] >= lowerLimit) {
            total[0] += value[0];
         } else {
            // Example: lower limit -10, preceding total -8, value -5; the value is cut to -2 and
            // the total becomes -10.
            value[0] = lowerLimit - total[0];
            total[0] = lowerLimit;
         }
      }

      return true;
   }

   /**
    * The limits are the axis extremes multiplied by factor, so an axis running from -20 to 100
    * with factor 0.5 allows the stack to span -10 to 50.
    */
   static boolean clampSegmentFlowByBounds(double[] value, double[] total, List series, int seriesCount, int pointIndex, ValueAxis axis, double factor) {
      double upperLimit = axis.getMaxValue() * factor;
      double lowerLimit = axis.getMinValue() * factor;
      return clampSegmentFlow(value, total, series, seriesCount, pointIndex, upperLimit, lowerLimit);
   }

   /**
    * Rewrites point values in place and does nothing for the kinds accepted by isPrimaryKind.
    * Because values are replaced rather than copied, calling it twice on the same data takes the
    * logarithm twice.
    */
   static void applyValueScaling(ValueAxis categoryAxis, ValueAxis valueAxis, ChartGroupCollection groups, ChartSeriesFormat series) {
      if(!isPrimaryKind(series.getType())) {
         int groupIndex;
         int itemIndex;
         // X values become logarithms only when the category axis is logarithmic and the series
         // kind is one of the isSpecialKind kinds.
         if(categoryAxis.isLogScale() && isSpecialKind(series.getType())) {
            for(groupIndex = 0; groupIndex < groups.getCount(); ++groupIndex) {
               for(itemIndex = 0; itemIndex < groups.get(groupIndex).getPoints().getCount(); ++itemIndex) {
                  DataPoint point = groups.get(groupIndex).getPoints().get(itemIndex);
                  if(point != null) {
                     double xValue;
                     // A positive X becomes its log in the axis base, so with base 10 an X of 1000
                     // becomes 3.
                     if(point.getXValue() > 0.0D) {
                        xValue = point.getXValue();
                        point.setXValue(LogMath.log(xValue, categoryAxis.getLogBase()));
                     } else if(point.isXValueSet()) {
                        point.setSkipped(true);
                     }
                  }
               }
            }

            // Error bars exist only on a SeriesCollection. Their plus and minus amounts are
            // converted in the same base, and amounts that are not positive are left unchanged.
            if(groups instanceof SeriesCollection) {
               SeriesCollection seriesCollection = (SeriesCollection)groups;
               if(seriesCollection.hasErrorBars()) {
                  for(itemIndex = 0; itemIndex < seriesCollection.getErrorBars().size(); ++itemIndex) {
                     ErrorBar errorBar = (ErrorBar)seriesCollection.getErrorBars().get(itemIndex);
                     if(errorBar != null) {
                        if(errorBar.getPlusValue() > 0.0D) {
                           errorBar.setPlusValue(LogMath.log(errorBar.getPlusValue(), categoryAxis.getLogBase()));
                        }

                        if(errorBar.getMinusValue() > 0.0D) {
                           errorBar.setMinusValue(LogMath.log(errorBar.getMinusValue(), categoryAxis.getLogBase()));
                        }
                     }
                  }
               }
            }
         }

         // This Y pass runs independently of the X pass above, so a point can end up with both
         // coordinates in log form.
         if(valueAxis.isLogScale()) {
            for(groupIndex = 0; groupIndex < groups.getCount(); ++groupIndex) {
               for(itemIndex = 0; itemIndex < groups.get(groupIndex).getPoints().getCount(); ++itemIndex) {
                  DataPoint point = groups.get(groupIndex).getPoints().get(itemIndex);
                  if(point != null) {
                     // Any value that is not positive has no logarithm, so the point is marked
                     // skipped instead of keeping its raw value.
                     if(point.getValue() > 0.0D) {
                        point.setValue(LogMath.log(point.getValue(), valueAxis.getLogBase()));
                     } else {
                        point.setSkipped(true);
                     }
                  }
               }
            }
         }

      }
   }

   /**
    * Example: values -3 and 5 plus one missing point give 8. Every series in the list is read at
    * pointIndex, and each entry must be a ChartSeriesFormat.
    */
   static double sumAbsoluteValues(List series, int pointIndex) {
      double sum = 0.0D;

      for(int seriesIndex = 0; seriesIndex < series.size(); ++seriesIndex) {
         DataPoint point = ((ChartSeriesFormat)series.get(seriesIndex)).getPoints().get(pointIndex);
         if(point != null) {
            sum += Math.abs(point.getValue());
         }
      }

      return sum;
   }

   /**
    * Kinds for which applyValueScaling leaves the data untouched.
    */
   static boolean isPrimaryKind(int kind) {
      switch(kind) {
      case 2:
      case 5:
      case 8:
      case 11:
      case 16:
      case 20:
      case 23:
      case 26:
      case 30:
      case 33:
      case 39:
      case 42:
      case 52:
      case 55:
         return true;
      default:
         return false;
      }
   }

   /**
    * Kinds whose X values applyValueScaling converts when the category axis is logarithmic.
    */
   static boolean isSpecialKind(int kind) {
      switch(kind) {
      case 12:
      case 13:
      case 60:
      case 61:
      case 62:
      case 63:
      case 64:
         return true;
      default:
         return false;
      }
   }

   /**
    * Returns true for exactly the same kind numbers as isPrimaryKind.
    */
   static boolean isSecondaryKind(int kind) {
      switch(kind) {
      case 2:
      case 5:
      case 8:
      case 11:
      case 16:
      case 20:
      case 23:
      case 26:
      case 30:
      case 33:
      case 39:
      case 42:
      case 52:
      case 55:
         return true;
      default:
         return false;
      }
   }

   /**
    * points and indices are parallel lists, and each insert goes into both at the same position so
    * they stay aligned. The new point goes before the first non-null entry with a strictly larger
    * X, so equal X values keep their arrival order. Example: X values 1, 3, 3, 5 and a new 3 puts
    * the point at position 3.
    */
   static void insertSortedEntry(PointF2 point, List points, List indices, int index) {
      if(points.size() != 0) {
         int position;
         for(position = 0; position < points.size(); ++position) {
            // Null entries are stepped over rather than compared, so they never decide the
            // position.
            if(points.get(position) != null) {
               PointF2 current = (PointF2)points.get(position);
               if(point.getX() < current.getX()) {
                  points.add(position, point);
                  indices.add(position, Integer.valueOf(index));
                  break;
               }
            }
         }

         // If no break happened the loop ended at the list size, which means no larger X exists
         // and the point is appended. After a break the list has grown, so this test cannot match.
         if(position == points.size()) {
            points.add(point);
            indices.add(Integer.valueOf(index));
         }
      } else {
         points.add(point);
         indices.add(Integer.valueOf(index));
      }

   }

   // Inserts the point in order, searching from the start or from the end; a null entry stops the search.
   static void insertOrdered(PointF2 point, ArrayList points, PointIndex indices, int index, boolean fromStart) {
      int inserted = 0;
      int position;
      if(points.size() == 0) {
         ListUtil.add(points, point);
         indices.add(index);
      } else {
         if(fromStart) {
            for(position = 0; position <= points.size() - 1; ++position) {
               // A null slot ends the search, and the point is placed in front of it.
               if(points.get(position) == null) {
                  points.add(position, point);
                  indices.insert(position, index);
                  inserted = 1;
                  break;
               }

               PointF2 current = (PointF2)points.get(position);
               if(point.getX() <= current.getX()) {
                  points.add(position, point);
                  indices.insert(position, index);
                  inserted = 1;
                  break;
               }
            }

            if(inserted == 0) {
               ListUtil.add(points, point);
               indices.add(index);
            }
         } else {
            for(position = points.size() - 1; position >= 0; --position) {
               if(points.get(position) == null) {
                  // When the match is the last entry, the add calls are used in place of an insert
                  // one past the end.
                  if(position == points.size() - 1) {
                     ListUtil.add(points, point);
                     indices.add(index);
                  } else {
                     points.add(position + 1, point);
                     indices.insert(position + 1, index);
                  }

                  inserted = 1;
                  break;
               }

               PointF2 current = (PointF2)points.get(position);
               if(point.getX() >= current.getX()) {
                  if(position == points.size() - 1) {
                     ListUtil.add(points, point);
                     indices.add(index);
                  } else {
                     points.add(position + 1, point);
                     indices.insert(position + 1, index);
                  }

                  inserted = 1;
                  break;
               }
            }

            // No entry had a smaller or equal X, so the point becomes the new first entry.
            if(inserted == 0) {
               points.add(0, point);
               indices.insert(0, index);
            }
         }

      }
   }

   // Clears the entries whose index appears in removedIndices, looking forward first and then backward.
   static void removeMatchedEntries(ArrayList entries, PointIndex allIndices, PointIndex removedIndices) {
      for(int removedPosition = 0; removedPosition < removedIndices.getCount(); ++removedPosition) {
         int target = removedIndices.get(removedPosition);
         boolean found = false;

         int position;
         for(position = removedPosition; position < allIndices.getCount(); ++position) {
            if(target == allIndices.get(position)) {
               entries.set(position, (Object)null);
               found = true;
               break;
            }
         }

         if(!found) {
            // The backward search starts no later than the last valid position. With an empty
            // allIndices it starts at -1 and does nothing.
            for(position = Math.min(removedPosition, allIndices.getCount() - 1); position >= 0; --position) {
               if(target == allIndices.get(position)) {
                  entries.set(position, (Object)null);
                  break;
               }
            }
         }
      }

   }

   /**
    * Builds a fresh color value from the given color's ARGB and copies the source's modifiers in
    * order. It then resolves that color against the palette of the chart's workbook, so the
    * modifiers apply to the new base color.
    */
   static Color resolveChartColor(Chart chart, Color color, ColorValue2 source) {
      ColorValue2 result = new ColorValue2(true);
      result.setColor(2, color.toArgb());
      ColorModifierList modifiers = source.getModifiers();

      for(int modifierIndex = 0; modifierIndex < modifiers.getCount(); ++modifierIndex) {
         result.getModifiers().add(modifiers.get(modifierIndex));
      }

      return result.resolve(chart.getWorksheet().workbook.getPalette(), chart);
   }

   // Returns false as soon as the widened route overlaps one of the obstacle paths.
   static boolean validateConnectorRoute(DrawingCanvas canvas, ArrayList points, ShapeFormat2 format, ArrayList obstacles, ArrayList canvasCache) {
      // Needs at least two points. A third or fourth point adds one more line, and any points
      // beyond four are ignored.
      GeometryPath route = new GeometryPath();
      route.addLine((PointF2)points.get(0), (PointF2)points.get(1));
      if(points.size() == 3) {
         route.addLine((PointF2)points.get(1), (PointF2)points.get(2));
      } else if(points.size() == 4) {
         route.addLine((PointF2)points.get(2), (PointF2)points.get(3));
      }

      // Slot 0 of the cache is filled on first use and replaced on every later call, so after the
      // call it holds the canvas for this route.
      if(canvasCache.size() == 0) {
         ListUtil.add(canvasCache, format.createCanvas(route));
      } else {
         canvasCache.set(0, format.createCanvas(route));
      }

      // Widening by the canvas pen turns the centre line into the stroked area, so a stroke that
      // only touches an obstacle at its edge still counts as an overlap.
      route.widen(((com.belvovio.editor.internal.core.api.charts.render.graphics.Canvas)canvasCache.get(0)).getPen());

      for(int obstacleIndex = 0; obstacleIndex < obstacles.size(); ++obstacleIndex) {
         GeometryPath obstacle = (GeometryPath)obstacles.get(obstacleIndex);
         // A new clip is made from the route for each obstacle, because intersect narrows the clip
         // and a reused one would carry the previous obstacle's cut.
         PathClip clip = new PathClip(route);

         try {
            clip.intersect(obstacle);
            if(!canvas.getGraphics().isRegionEmpty(clip)) {
               return false;
            }
         } finally {
            // The finally block disposes of the clip on every path, including the early false
            // return.
            if(clip != null) {
               clip.dispose();
            }

         }
      }

      // Reached when no obstacle overlaps the route, including when the obstacle list is empty.
      return true;
   }

   /**
    * Works like validateConnectorRoute, except that the pen comes from a canvas built for the
    * shape rather than for the route.
    */
   static boolean validateConnectorRouteWithShape(DrawingCanvas canvas, ArrayList points, ShapeContext shape, ArrayList obstacles, ArrayList canvasCache) {
      GeometryPath route = new GeometryPath();
      route.addLine((PointF2)points.get(0), (PointF2)points.get(1));
      if(points.size() == 3) {
         route.addLine((PointF2)points.get(1), (PointF2)points.get(2));
      } else if(points.size() == 4) {
         route.addLine((PointF2)points.get(2), (PointF2)points.get(3));
      }

      if(canvasCache.size() == 0) {
         ListUtil.add(canvasCache, ArcHelper.createCanvas(shape));
      } else {
         canvasCache.set(0, ArcHelper.createCanvas(shape));
      }

      route.widen(((com.belvovio.editor.internal.core.api.charts.render.graphics.Canvas)canvasCache.get(0)).getPen());

      for(int obstacleIndex = 0; obstacleIndex < obstacles.size(); ++obstacleIndex) {
         GeometryPath obstacle = (GeometryPath)obstacles.get(obstacleIndex);
         PathClip clip = new PathClip(route);

         try {
            clip.intersect(obstacle);
            if(!canvas.getGraphics().isRegionEmpty(clip)) {
               return false;
            }
         } finally {
            if(clip != null) {
               clip.dispose();
            }

         }
      }

      return true;
   }

   // Checks the route against the top and the bottom arc of every shaded arc.
   static boolean validateBoxRoute(DrawingCanvas canvas, ArrayList points, ShapeFormat2 format, ShadedArc[] arcs, ArrayList canvasCache) {
      // Always uses exactly the first three points, so at least three are required.
      GeometryPath route = new GeometryPath();
      route.addLine((PointF2)points.get(0), (PointF2)points.get(1));
      route.addLine((PointF2)points.get(1), (PointF2)points.get(2));
      if(canvasCache.size() == 0) {
         ListUtil.add(canvasCache, format.createCanvas(route));
      } else {
         canvasCache.set(0, format.createCanvas(route));
      }

      route.widen(((com.belvovio.editor.internal.core.api.charts.render.graphics.Canvas)canvasCache.get(0)).getPen());
      ShadedArc[] arcList = arcs;
      int arcCount = arcs.length;

      for(int arcIndex = 0; arcIndex < arcCount; ++arcIndex) {
         ShadedArc arc = arcList[arcIndex];
         GeometryPath arcPath = new GeometryPath();
         arcPath.addArc(arc.getBounds().getX(), arc.getBounds().getY(), arc.getBounds().getWidth(), arc.getBounds().getHeight(), arc.getStartAngle(), arc.getSweepAngle());
         PathClip clip = new PathClip(route);

         try {
            clip.intersect(arcPath);
            if(!canvas.getGraphics().isRegionEmpty(clip)) {
               return false;
            }
         } finally {
            if(clip != null) {
               clip.dispose();
            }

         }

         arcPath = new GeometryPath();
         // The second outline is the same arc moved down by the arc's depth, covering the lower
         // face of a raised slice.
         arcPath.addArc(arc.getBounds().getX(), arc.getBounds().getY() + arc.getDepth(), arc.getBounds().getWidth(), arc.getBounds().getHeight(), arc.getStartAngle(), arc.getSweepAngle());
         clip = new PathClip(route);

         try {
            clip.intersect(arcPath);
            if(!canvas.getGraphics().isRegionEmpty(clip)) {
               return false;
            }
         } finally {
            if(clip != null) {
               clip.dispose();
            }

         }
      }

      return true;
   }

   /**
    * Works like validateBoxRoute but takes 3D pie segments and builds its pen from the shape. Each
    * segment is tested at its bounds and again moved down by its depth.
    */
   static boolean validateBoxRouteWithShape(DrawingCanvas canvas, ArrayList points, ShapeContext shape, PieSegment3D[] segments, ArrayList canvasCache) {
      GeometryPath route = new GeometryPath();
      route.addLine((PointF2)points.get(0), (PointF2)points.get(1));
      route.addLine((PointF2)points.get(1), (PointF2)points.get(2));
      if(canvasCache.size() == 0) {
         ListUtil.add(canvasCache, ArcHelper.createCanvas(shape));
      } else {
         canvasCache.set(0, ArcHelper.createCanvas(shape));
      }

      route.widen(((com.belvovio.editor.internal.core.api.charts.render.graphics.Canvas)canvasCache.get(0)).getPen());
      PieSegment3D[] segmentList = segments;
      int segmentCount = segments.length;

      for(int segmentIndex = 0; segmentIndex < segmentCount; ++segmentIndex) {
         PieSegment3D segment = segmentList[segmentIndex];
         GeometryPath arcPath = new GeometryPath();
         arcPath.addArc(segment.getBounds().getX(), segment.getBounds().getY(), segment.getBounds().getWidth(), segment.getBounds().getHeight(), segment.getStartAngle(), segment.getSweepAngle());
         PathClip clip = new PathClip(route);

         try {
            clip.intersect(arcPath);
            if(!canvas.getGraphics().isRegionEmpty(clip)) {
               return false;
            }
         } finally {
            if(clip != null) {
               clip.dispose();
            }

         }

         arcPath = new GeometryPath();
         arcPath.addArc(segment.getBounds().getX(), segment.getBounds().getY() + segment.getDepth(), segment.getBounds().getWidth(), segment.getBounds().getHeight(), segment.getStartAngle(), segment.getSweepAngle());
         clip = new PathClip(route);

         try {
            clip.intersect(arcPath);
            if(!canvas.getGraphics().isRegionEmpty(clip)) {
               return false;
            }
         } finally {
            if(clip != null) {
               clip.dispose();
            }

         }
      }

      return true;
   }

   // Weighted luminance of the red, green and blue channels; alpha is kept.
   static Color toGrayscale(Color color) {
      // Applies the standard 0.299/0.587/0.114 luma weights to the unsigned channels, so pure red
      // 255 gives 76. The byte cast followed by & 255 brings the truncated value back into the 0
      // to 255 range.
      int gray = (byte)(int)((color.getR() & 255) * 0.299F + (color.getG() & 255) * 0.587F + (color.getB() & 255) * 0.114F) & 255;
      return Color.fromArgb(color.getA() & 255, gray, gray, gray);
   }
}
