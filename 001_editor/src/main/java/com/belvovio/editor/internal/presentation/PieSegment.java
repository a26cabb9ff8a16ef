/*
 * Models one slice of a 3D pie chart: an elliptical top face of a given depth, with its rim, two
 * radial side caps and the brushes and pen used to paint them. Every constructor goes through
 * initialize, which stores the raw angles and colour and then calls setGeometry. setGeometry
 * converts the angles to the ellipse's visual angles, computes the center, rim and shadow points,
 * builds the brushes and creates both side caps. render then draws back rim ranges, the caps and
 * the front rim ranges in that order, so nearer parts paint over farther ones. split cuts a slice
 * in two at an angle, and buildPath computes a box enclosing the slice.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.graphics.BitmapSurface;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.Pen2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TransformablePaint;
import com.belvovio.editor.internal.c.a.s.internal.drawing2d.GradientBrush;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.PointBuffer;
import com.belvovio.editor.internal.c.a.s.internal.metrics.HashUtil;
import com.belvovio.editor.internal.dotnet.System2.GC2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

import java.util.Iterator;

class PieSegment implements IGenericCloneable, IDisposable {
   /**
    * Returns the parts of the rim that fall between 0 and 180 degrees, the half of the ellipse
    * toward its bottom edge (pointAt puts 90 at maximum y). For example, start 150 with sweep 300
    * gives two ranges: 150..180, and then the wrapped 0..90, because 450 > 360 and getEndAngle is
    * 90.
    */
   private PieSegment.AngleRange[] getTopSegments() {
      List<PieSegment.AngleRange> list = new List<>();
      if (this.sweepAngle != 0.0F) {
         // A slice lying entirely within 180..360 has no rim on this half, so the list stays
         // empty.
         if (!(this.startAngle >= 180.0F) || !(this.startAngle + this.sweepAngle <= 360.0F)) {
            if (this.getStartAngle() < 180.0F) {
               float start = this.startAngle;
               PointF2 startPt = new PointF2(this.startPoint.getX(), this.startPoint.getY());
               float end = this.getEndAngle();
               PointF2 endPt = new PointF2(this.endPoint.getX(), this.endPoint.getY());
               // Clip at 180; the clipped end point is the ellipse's left edge at the center
               // height.
               if (this.startAngle + this.sweepAngle > 180.0F) {
                  end = 180.0F;
                  endPt.setX(this.bounds.getX());
                  endPt.setY(this.centerPoint.getY());
               }

               list.addItem(new PieSegment.AngleRange(start, end, startPt.toPoint(), endPt.toPoint()));
            }

            // The sweep wraps past 360, so the wrapped part starts again at 0 on the right edge
            // and is clipped at 180 on the left edge.
            if (this.startAngle + this.sweepAngle > 360.0F) {
               float start = 0.0F;
               PointF2 startPt = new PointF2(this.bounds.getRight(), this.centerPoint.getY());
               float end = this.getEndAngle();
               PointF2 endPt = new PointF2(this.endPoint.getX(), this.endPoint.getY());
               if (end > 180.0F) {
                  end = 180.0F;
                  endPt.setX(this.bounds.getLeft());
                  endPt.setY(this.centerPoint.getY());
               }

               list.addItem(new PieSegment.AngleRange(start, end, startPt.toPoint(), endPt.toPoint()));
            }
         }
      }

      return (PieSegment.AngleRange[]) list.toArray(new PieSegment.AngleRange[0]);
   }

   /**
    * Returns the parts of the rim between 180 and 360 degrees, which render draws first through
    * drawBackEdges. The main range is clamped to 180..360. A second range is added when the sweep
    * wraps all the way past 540. For example, start 200 with sweep 360 gives 200..360 and then
    * 180..200.
    */
   private PieSegment.AngleRange[] getBottomSegments() {
      List<PieSegment.AngleRange> list = new List<>();
      if (this.sweepAngle != 0.0F) {
         // A slice lying wholly within 0..180 has nothing on this half.
         if (!(this.startAngle >= 0.0F) || !(this.startAngle + this.sweepAngle <= 180.0F)) {
            if (this.startAngle + this.sweepAngle > 180.0F) {
               float start = this.startAngle;
               PointF2 startPt = new PointF2(this.startPoint.getX(), this.startPoint.getY());
               float end = this.startAngle + this.sweepAngle;
               PointF2 endPt = new PointF2(this.endPoint.getX(), this.endPoint.getY());
               if (start < 180.0F) {
                  start = 180.0F;
                  startPt.setX(this.bounds.getLeft());
                  startPt.setY(this.centerPoint.getY());
               }

               if (end > 360.0F) {
                  end = 360.0F;
                  endPt.setX(this.bounds.getRight());
                  endPt.setY(this.centerPoint.getY());
               }

               list.addItem(new PieSegment.AngleRange(start, end, startPt.toPoint(), endPt.toPoint()));
               if (this.startAngle < 360.0F && this.startAngle + this.sweepAngle > 540.0F) {
                  float wrapStart = 180.0F;
                  PointF2 wrapStartPt = new PointF2(this.bounds.getLeft(), this.centerPoint.getY());
                  float wrapEnd = this.getEndAngle();
                  PointF2 wrapEndPt = new PointF2(this.endPoint.getX(), this.endPoint.getY());
                  list.addItem(new PieSegment.AngleRange(wrapStart, wrapEnd, wrapStartPt.toPoint(), wrapEndPt.toPoint()));
               }
            }
         }
      }

      return (PieSegment.AngleRange[]) list.toArray(new PieSegment.AngleRange[0]);
   }

   /**
    * Builds the path that drawSegment passes to drawBetween together with the rim path. It uses
    * this.radius as the sweep of both arcs, so its result depends on the value split stores there.
    */
   private GraphicsPath2 buildFace(float startAng, float endAng, PointF2 startPt, PointF2 endPt) {
      GraphicsPath2 path = new GraphicsPath2();
      path.addArc(this.bounds.copyRect(), startAng, this.getRadius());
      path.addArc(this.bounds.getX(), this.bounds.getY() + this.depth, this.bounds.getWidth(), this.bounds.getHeight(), endAng, -this.getRadius());
      return path;
   }

   /**
    * Traces a band of the rim: the top arc from start to end, a vertical line down by depth, the
    * lower arc back, and a vertical line up to the start.
    */
   private GraphicsPath2 buildRimFace(float startAng, float endAng, PointF2 startPt, PointF2 endPt) {
      GraphicsPath2 path = new GraphicsPath2();
      path.addArc(this.bounds.copyRect(), startAng, endAng - startAng);
      path.addLine(endPt.getX(), endPt.getY(), endPt.getX(), endPt.getY() + this.depth);
      path.addArc(this.bounds.getX(), this.bounds.getY() + this.depth, this.bounds.getWidth(), this.bounds.getHeight(), endAng, startAng - endAng);
      path.addLine(startPt.getX(), startPt.getY() + this.depth, startPt.getX(), startPt.getY());
      return path;
   }

   /**
    * Builds the outline paths for a rim range. sweep is the value held in radius, which after
    * split is the sweep of the slice before the cut. For a slice that is not a full circle this is
    * one band, like buildRimFace. For a full circle it is the top and bottom arcs as separate
    * paths, plus vertical edges only where needed.
    */
   private List<GraphicsPath2> buildSegmentPaths(float startAng, float endAng, PointF2 startPt, PointF2 endPt, float sweep) {
      List<GraphicsPath2> paths = new List<>();
      GraphicsPath2 path;
      if (sweep != 360.0F) {
         path = new GraphicsPath2();
         path.addArc(this.bounds.copyRect(), startAng, endAng - startAng);
         path.addLine(endPt.getX(), endPt.getY(), endPt.getX(), endPt.getY() + this.depth);
         path.addArc(this.bounds.getX(), this.bounds.getY() + this.depth, this.bounds.getWidth(), this.bounds.getHeight(), endAng, startAng - endAng);
         path.addLine(startPt.getX(), startPt.getY() + this.depth, startPt.getX(), startPt.getY());
         paths.addItem(path);
      } else {
         path = new GraphicsPath2();
         path.addArc(this.bounds.copyRect(), startAng, endAng - startAng);
         paths.addItem(path);
         GraphicsPath2 extra = new GraphicsPath2();
         extra.addArc(this.bounds.getX(), this.bounds.getY() + this.depth, this.bounds.getWidth(), this.bounds.getHeight(), endAng, startAng - endAng);
         paths.addItem(extra);
         // a full circle only gets a vertical edge where it starts or ends on the horizontal axis
         int rounded = TypeHelper.toInt(Double.valueOf(MathHelper.round((double) startAng, (short) 1)), 14);
         if (rounded % 180 == 0) {
            extra = new GraphicsPath2();
            extra.addLine(startPt.getX(), startPt.getY() + this.depth, startPt.getX(), startPt.getY());
            paths.addItem(extra);
         }

         rounded = TypeHelper.toInt(Double.valueOf(MathHelper.round((double) endAng, (short) 1)), 14);
         if (rounded % 180 == 0) {
            extra = new GraphicsPath2();
            extra.addLine(endPt.getX(), endPt.getY(), endPt.getX(), endPt.getY() + this.depth);
            paths.addItem(extra);
         }
      }

      return paths;
   }

   protected PieSegment() {
   }

   /**
    * Each constructor passes a copy() of the colour into initialize.
    */
   public PieSegment(float x, float y, float width, float height, float depth, float angle, float sweep, Color2 color, int fillMode, int style, float penWidth, ChartDataPointView outline) {
      this.initialize(x, y, width, height, depth, angle, sweep, color.copy(), fillMode, style, penWidth, outline);
   }

   public PieSegment(RectangleF2 rect, float depth, float angle, float sweep, Color2 color, int fillMode, int style, float penWidth, ChartDataPointView outline) {
      this.initialize(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), depth, angle, sweep, color.copy(), fillMode, style, penWidth, outline);
   }

   public PieSegment(float x, float y, float width, float height, float depth, float angle, float sweep, Color2 color, int fillMode, int style, float penWidth) {
      this.initialize(x, y, width, height, depth, angle, sweep, color.copy(), fillMode, style, penWidth, null);
   }

   /**
    * colorSpec, fillMode and the raw angles must be stored before setGeometry runs, because
    * setGeometry reads all of them to compute angles and build the brushes.
    */
   private void initialize(float x, float y, float width, float height, float depth, float angle, float sweep, Color2 color, int fillMode, int style, float penWidth, ChartDataPointView outline) {
      this.baseAngle = angle;
      this.baseSweep = sweep;
      color.copyTo(this.colorSpec);
      this.fillMode = fillMode;
      this.style = style;
      // The default pen colour is the fill colour passed through ColorTransform2 with the style
      // value.
      Color2 penColor = ColorTransform2.applyColorTransform(style, color.copy()).copy();
      this.pen = new Pen2(penColor.copy(), penWidth);
      this.pen.setLineJoin(2);
      this.setGeometry(x, y, width, height, depth);
      this.outline = outline;
      // With an outline view, the pen is replaced by a stroke built from the data point's line
      // format and series settings.
      if (outline != null) {
         RectangleF2 rect = new RectangleF2(x, y, width, height);
         new GraphicsPath2().addRectanglePath(rect.copyRect());
         this.pen = ShapeLineRenderer.createStrokeStyle(outline.getDefaultFill().copy(), (LineFormat) outline.getDataPoint().getFormat().getLine(), outline.getSeries().getSeriesSettings(), 1.0F);
      }

   }

   @Override
   public final void dispose() {
      // disposing is true here, so the pen, brushes and caps are released.
      this.releaseResources(true);
      GC2.keepAlive(this);
   }

   /**
    * The disposed flag makes any later call a no-op, so resources are released at most once.
    */
   protected void releaseResources(boolean disposing) {
      if (!this.disposed) {
         if (disposing) {
            this.pen.dispose();
            this.disposeBrushes();
            this.startCap.dispose();
            this.endCap.dispose();
         }

         this.disposed = true;
      }

   }

   /**
    * Builds a new slice through the public constructor, which recomputes the geometry, brushes and
    * caps; radius, name and hasOutline are not carried over.
    */
   public final PieSegment copy() {
      return new PieSegment(this.getBounds().copyRect(), this.getDepth(), this.getStartAngle(), this.getSweepAngle(), this.colorSpec.copy(), this.fillMode, this.style, this.pen.getWidth(), this.outline);
   }

   public final float getStartAngle() {
      return this.startAngle;
   }

   public final float getSweepAngle() {
      return this.sweepAngle;
   }

   public final float getRadius() {
      return this.radius;
   }

   public final void setRadius(float radius) {
      this.radius = radius;
   }

   /**
    * Wraps into 0..360; for example, start 300 with sweep 120 gives 420 % 360 = 60.
    */
   public final float getEndAngle() {
      return (this.startAngle + this.sweepAngle) % 360.0F;
   }

   public final String getName() {
      return this.name;
   }

   public final void setName(String name) {
      this.name = name;
   }

   /**
    * Computes a point at the slice's middle angle. The ellipse's width and height times scale are
    * used as pointAt radii, so a scale of 0.5 lands on the rim. The middle angle is written into
    * angle[0], which must have at least one element. Slices of 180 or more use the start angle
    * plus half the sweep, because the midpoint of the chord can sit at or near the center. Smaller
    * slices use the angle of the midpoint of the chord.
    */
   public PointF2 getPointAt(float scale, float[] angle) {
      PointF2 point = PointF2.empty.toPoint();
      if (this.getSweepAngle() >= 180.0F) {
         angle[0] = this.getYAt(this.getStartAngle()) + this.getSweepAngle() / 2.0F;
         this.pointAt(this.centerPoint.getX(), this.centerPoint.getY(), this.bounds.getWidth() * scale, this.bounds.getHeight() * scale, angle[0]).copyTo(point);
      } else {
         float midX = (this.startPoint.getX() + this.endPoint.getX()) / 2.0F;
         angle[0] = this.getYAt((float) (MathHelper.atan2((this.startPoint.getY() + this.endPoint.getY()) / 2.0F - this.centerPoint.getY(), midX - this.centerPoint.getX()) * 180.0 / 3.141592653589793));
         this.pointAt(this.centerPoint.getX(), this.centerPoint.getY(), this.bounds.getWidth() * scale, this.bounds.getHeight() * scale, angle[0]).copyTo(point);
      }

      // Java's float % keeps the sign of the dividend, so -30 stays -30 and is then shifted to
      // 330.
      angle[0] %= 360.0F;
      if (angle[0] < 0.0F) {
         angle[0] += 360.0F;
      }

      return point;
   }

   final RectangleF2 getBounds() {
      return this.bounds;
   }

   final float getDepth() {
      return this.depth;
   }

   /**
    * Back rim first, then the caps, then the front rim last so it covers what lies behind. When
    * the start lies on the left side (90..270), the end cap is drawn first.
    */
   final void render() {
      this.drawBackEdges();
      if (this.getStartAngle() > 90.0F && this.getStartAngle() < 270.0F) {
         this.drawEndCap();
         this.drawStartCap();
      } else {
         this.drawStartCap();
         this.drawEndCap();
      }

      this.drawOutlineEdges();
   }

   /**
    * Splits the slice at the given angle. If the angle is already an edge of the slice, a single
    * copy is returned. Otherwise two pieces are made. Each piece stores the original sweep in
    * radius, which buildSegmentPaths later reads to tell whether the slice was a full circle. Each
    * piece also gets hasOutline set, so drawSegment draws between the rim and face paths.
    */
   final PieSegment[] split(float angle) {
      if (this.getStartAngle() == angle || this.getEndAngle() == angle) {
         return new PieSegment[]{this.copy()};
      } else {
         float firstStart = this.getYAt(this.getStartAngle());
         // The first piece's sweep wraps across 0; for example, firstStart 300 cut at 30 gives (30
         // - 300 + 360) % 360 = 90.
         PieSegment first = new PieSegment(this.getBounds().copyRect(), this.getDepth(), firstStart, (angle - firstStart + 360.0F) % 360.0F, this.colorSpec.copy(), this.fillMode, this.style, this.pen.getWidth(), this.outline);
         first.setRadius(this.getSweepAngle());
         first.hasOutline = true;
         if (this.getSweepAngle() == 360.0F) {
            // The constructor already built both caps. They are rebuilt so the cut side has no
            // cap, and a full circle gets no caps at all.
            first.buildFaces(false, false);
         } else {
            first.buildFaces(true, false);
         }

         float secondSweep = this.getYAt(this.getEndAngle()) - angle;
         PieSegment second = new PieSegment(this.getBounds().copyRect(), this.getDepth(), angle, secondSweep, this.colorSpec.copy(), this.fillMode, this.style, this.pen.getWidth(), this.outline);
         second.setRadius(this.getSweepAngle());
         second.hasOutline = true;
         if (this.getSweepAngle() == 360.0F) {
            second.buildFaces(false, false);
         } else {
            second.buildFaces(false, true);
         }

         return new PieSegment[]{first, second};
      }
   }

   /**
    * Recomputes all geometry from the stored raw angles. This also rebuilds the brushes and resets
    * both caps.
    */
   final void setAngles(float x, float y, float width, float height, float depth) {
      this.setGeometry(x, y, width, height, depth);
   }

   /**
    * A start cap facing left (start between 90 and 270) takes leftBrush; otherwise it takes
    * baseBrush.
    */
   final void drawStartCap() {
      if (this.startCap != null) {
         if (this.getStartAngle() > 90.0F && this.getStartAngle() < 270.0F) {
            this.startCap.renderEffects(this.pen, this.leftBrush, this.outline);
         } else {
            this.startCap.renderEffects(this.pen, this.baseBrush, this.outline);
         }
      }

   }

   /**
    * An end cap facing left takes baseBrush; otherwise it takes rightBrush, mirroring
    * drawStartCap.
    */
   final void drawEndCap() {
      if (this.endCap != null) {
         if (this.getEndAngle() > 90.0F && this.getEndAngle() < 270.0F) {
            this.endCap.renderEffects(this.pen, this.baseBrush, this.outline);
         } else {
            this.endCap.renderEffects(this.pen, this.rightBrush, this.outline);
         }
      }

   }

   final void drawOutlineEdges() {
      PieSegment.AngleRange[] ranges = this.getTopSegments();
      int index = 0;

      for(int count = ranges.length; index < count; ++index) {
         PieSegment.AngleRange range = ranges[index];
         this.drawSegment(this.pen, this.topBrush, range.getStart(), range.getEnd(), range.getStartPoint().toPoint(), range.getEndPoint().toPoint());
      }

   }

   final void drawBackEdges() {
      PieSegment.AngleRange[] ranges = this.getBottomSegments();
      int index = 0;

      for(int count = ranges.length; index < count; ++index) {
         PieSegment.AngleRange range = ranges[index];
         this.drawSegment(this.pen, this.baseBrush, range.getStart(), range.getEnd(), range.getStartPoint().toPoint(), range.getEndPoint().toPoint());
      }

   }

   /**
    * Fills the pie shape and then draws its outline through the outline view. It does nothing
    * without one.
    */
   final void updateOutline() {
      GraphicsPath2 path;
      if (this.outline != null) {
         path = new GraphicsPath2();
         path.addPie(this.bounds.getX(), this.bounds.getY(), this.bounds.getWidth(), this.bounds.getHeight(), this.startAngle, this.sweepAngle);
         this.outline.drawPath(path);
      }

      if (this.outline != null) {
         path = new GraphicsPath2();
         // addPie closes its figure through the center, so a full circle uses a plain arc to keep
         // a radius line out of the outline.
         if (this.sweepAngle == 360.0F) {
            path.addArc(this.bounds.getX(), this.bounds.getY(), this.bounds.getWidth(), this.bounds.getHeight(), this.startAngle, this.sweepAngle);
         } else {
            path.addPie(this.bounds.getX(), this.bounds.getY(), this.bounds.getWidth(), this.bounds.getHeight(), this.startAngle, this.sweepAngle);
         }

         this.outline.drawOutline(path);
      }

   }

   /**
    * Performs the same two outline steps as updateOutline.
    */
   final void refreshOutline() {
      GraphicsPath2 path;
      if (this.outline != null) {
         path = new GraphicsPath2();
         path.addPie(this.bounds.getX(), this.bounds.getY(), this.bounds.getWidth(), this.bounds.getHeight(), this.startAngle, this.sweepAngle);
         this.outline.drawPath(path);
      }

      if (this.outline != null) {
         path = new GraphicsPath2();
         if (this.sweepAngle == 360.0F) {
            path.addArc(this.bounds.getX(), this.bounds.getY(), this.bounds.getWidth(), this.bounds.getHeight(), this.startAngle, this.sweepAngle);
         } else {
            path.addPie(this.bounds.getX(), this.bounds.getY(), this.bounds.getWidth(), this.bounds.getHeight(), this.startAngle, this.sweepAngle);
         }

         this.outline.drawOutline(path);
      }

   }

   /**
    * Computes a box around the slice. It starts as a zero-size box at the start point. Each
    * ellipse extreme the sweep crosses (0 right, 90 bottom plus depth, 180 left, 270 top), and
    * each center, rim and shadow point, is passed to StopPositionAdjuster. Each time the box is
    * wrapped in a one-element array and the result is copied back.
    */
   final RectangleF2 buildPath() {
      RectangleF2 box = new RectangleF2(this.startPoint.getX(), this.startPoint.getY(), 0.0F, 0.0F);
      RectangleF2[] boxes;
      if (this.startAngle == 0.0F || this.startAngle + this.sweepAngle >= 360.0F) {
         boxes = new RectangleF2[]{box};
         StopPositionAdjuster.adjustStart(boxes, this.bounds.getRight());
         boxes[0].copyTo(box);
      }

      // The +360 variants catch wrapped sweeps; for example, start 300 with sweep 200 reaches 500
      // ≥ 450, so it crosses 90 again.
      if (this.startAngle <= 90.0F && this.startAngle + this.sweepAngle >= 90.0F || this.startAngle + this.sweepAngle >= 450.0F) {
         boxes = new RectangleF2[]{box};
         StopPositionAdjuster.adjustEnd(boxes, this.bounds.getBottom() + this.getDepth());
         boxes[0].copyTo(box);
      }

      if (this.startAngle <= 180.0F && this.startAngle + this.sweepAngle >= 180.0F || this.startAngle + this.sweepAngle >= 540.0F) {
         boxes = new RectangleF2[]{box};
         StopPositionAdjuster.adjustStart(boxes, this.bounds.getLeft());
         boxes[0].copyTo(box);
      }

      if (this.startAngle <= 270.0F && this.startAngle + this.sweepAngle >= 270.0F || this.startAngle + this.sweepAngle >= 630.0F) {
         boxes = new RectangleF2[]{box};
         StopPositionAdjuster.adjustEnd(boxes, this.bounds.getTop());
         boxes[0].copyTo(box);
      }

      boxes = new RectangleF2[]{box};
      StopPositionAdjuster.adjustStops(boxes, this.centerPoint.toPoint());
      boxes[0].copyTo(box);
      boxes = new RectangleF2[]{box};
      StopPositionAdjuster.adjustStops(boxes, this.centerShadowPoint.toPoint());
      boxes[0].copyTo(box);
      boxes = new RectangleF2[]{box};
      StopPositionAdjuster.adjustStops(boxes, this.startPoint.toPoint());
      boxes[0].copyTo(box);
      boxes = new RectangleF2[]{box};
      StopPositionAdjuster.adjustStops(boxes, this.startShadowPoint.toPoint());
      boxes[0].copyTo(box);
      boxes = new RectangleF2[]{box};
      StopPositionAdjuster.adjustStops(boxes, this.endPoint.toPoint());
      boxes[0].copyTo(box);
      boxes = new RectangleF2[]{box};
      StopPositionAdjuster.adjustStops(boxes, this.endShadowPoint.toPoint());
      boxes[0].copyTo(box);
      return box;
   }

   final ChartDataPointView getEffect() {
      return this.outline;
   }

   /**
    * Builds a flat base brush and a shadow brush with brightness adjusted by +0.3, then picks the
    * side and top brushes by mode. Modes other than 0, 1 and 2 leave the left, right and top
    * brushes unassigned.
    */
   protected void initBrushes(Color2 color, int mode) {
      this.baseBrush = new BitmapSurface(color.copy());
      this.shadowBrush = new BitmapSurface(ColorTransform.adjustBrightness(color.copy(), 0.3F).copy());
      switch (mode) {
         case 0:
            // Each channel is masked to 0..255 and halved; for example, (200, 100, 50) becomes
            // (100, 50, 25). The top, right and left faces share one brush.
            Color2 halfColor = Color2.fromRgb((color.getRed() & 255) / 2, (color.getGreen() & 255) / 2, (color.getBlue() & 255) / 2).copy();
            BitmapSurface halfBrush = new BitmapSurface(halfColor.copy());
            this.topBrush = halfBrush;
            this.rightBrush = halfBrush;
            this.leftBrush = halfBrush;
            break;
         case 1:
            BitmapSurface darkBrush = new BitmapSurface(ColorTransform.adjustBrightness(color.copy(), -0.3F).copy());
            this.topBrush = darkBrush;
            this.rightBrush = darkBrush;
            this.leftBrush = darkBrush;
            break;
         case 2:
            // The shading angle for the left face is the start minus 200, wrapped once into the
            // positive range; for example, start 30 gives 190.
            double leftAngle = this.startAngle - 180.0F - 20.0F;
            if (leftAngle < 0.0D) {
               leftAngle += 360.0D;
            }

            this.leftBrush = this.createAngledBrush(color.copy(), leftAngle);
            double rightAngle = this.startAngle + this.sweepAngle - 20.0F;
            if (rightAngle < 0.0D) {
               rightAngle += 360.0D;
            }

            this.rightBrush = this.createAngledBrush(color.copy(), rightAngle);
            this.topBrush = this.createGradientBrush(color.copy());
            break;
         default:
            break;
      }

   }

   /**
    * Because modes 0 and 1 share one brush across faces, the same object may be disposed more than
    * once here.
    */
   protected final void disposeBrushes() {
      this.baseBrush.dispose();
      this.leftBrush.dispose();
      this.rightBrush.dispose();
      this.topBrush.dispose();
      this.shadowBrush.dispose();
   }

   /**
    * Darkening grows as the cosine falls: at angle 0 it is 0.3 × 0.2 = 0.06, and at 180 it is 0.3
    * × 1.8 = 0.54.
    */
   protected TransformablePaint createAngledBrush(Color2 color, double angle) {
      float darkening = (float)(0.30000001192092896D * (1.0D - 0.8D * MathHelper.cos(angle * 3.141592653589793D / 180.0D)));
      return new BitmapSurface(ColorTransform.adjustBrightness(color.copy(), -darkening).copy());
   }

   /**
    * Builds a gradient over the bounds with three stops, at positions 0, 0.1 and 1. The colours
    * run from slightly darker (-0.15) to the base colour, then to darker (-0.3) at the far end.
    */
   protected TransformablePaint createGradientBrush(Color2 color) {
      PointBuffer blend = new PointBuffer();
      blend.setPoints(new Color2[]{ColorTransform.adjustBrightness(color.copy(), -0.15F), color, ColorTransform.adjustBrightness(color.copy(), -0.3F)});
      blend.setValues(new float[]{0.0F, 0.1F, 1.0F});
      GradientBrush brush = GradientBrush.create(this.bounds, Color2.getStartColor(), Color2.getEndColor(), 0);
      brush.setColorStops(blend);
      return brush;
   }

   /**
    * Draws one rim range through the outline view, at a fixed scale of 0.5; without an outline
    * view nothing is drawn here. Pieces from split draw between the rim and face paths. Then each
    * outline path from buildSegmentPaths is drawn, with radius used as the sweep.
    */
   protected final void drawSegment(Pen2 segmentPen, TransformablePaint brush, float startAng, float endAng, PointF2 startPt, PointF2 endPt) {
      float scale = 0.5F;
      GraphicsPath2 rimPath;
      if (this.outline != null) {
         rimPath = this.buildRimFace(startAng, endAng, startPt.toPoint(), endPt.toPoint());
         if (this.hasOutline) {
            GraphicsPath2 facePath = this.buildFace(startAng, endAng, startPt.toPoint(), endPt.toPoint());
            this.outline.drawBetween(rimPath, facePath, scale);
         } else {
            this.outline.drawPathScaled(rimPath, scale);
         }
      }

      if (this.outline != null) {
         Iterator iterator = this.buildSegmentPaths(startAng, endAng, startPt.toPoint(), endPt.toPoint(), this.getRadius()).iterator();

         try {
            while(iterator.hasNext()) {
               GraphicsPath2 path = (GraphicsPath2) iterator.next();
               this.outline.drawOutline(path);
            }
         } finally {
            // The iterator is disposed in the finally block only when it implements IDisposable,
            // so this also happens when drawing throws.
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
               ((IDisposable) iterator).dispose();
            }

         }
      }

   }

   /**
    * Maps a parametric ellipse angle to the visual angle of that point, atan2(h·sin, w·cos), in
    * 0..360. For example, with width 200 and height 100, 45 becomes about 26.57; 0, 90, 180 and
    * 270 map to themselves.
    */
   protected final float getXAt(float angle) {
      double cosPart = (double)this.bounds.getWidth() * MathHelper.cos((double)angle * 3.141592653589793D / 180.0D);
      double sinPart = (double)this.bounds.getHeight() * MathHelper.sin((double)angle * 3.141592653589793D / 180.0D);
      float result = (float)(MathHelper.atan2(sinPart, cosPart) * 180.0D / 3.141592653589793D);
      if (result < 0.0F) {
         result += 360.0F;
      }

      return result;
   }

   /**
    * This is the inverse of getXAt, atan2(w·sin, h·cos). With width 200 and height 100, 26.57 maps
    * back to 45.
    */
   protected final float getYAt(float angle) {
      double cosPart = (double)this.bounds.getHeight() * MathHelper.cos((double)angle * 3.141592653589793D / 180.0D);
      double sinPart = (double)this.bounds.getWidth() * MathHelper.sin((double)angle * 3.141592653589793D / 180.0D);
      float result = (float)(MathHelper.atan2(sinPart, cosPart) * 180.0D / 3.141592653589793D);
      if (result < 0.0F) {
         result += 360.0F;
      }

      return result;
   }

   /**
    * Returns the parametric ellipse point; setGeometry feeds it raw angles, so its points sit at
    * the visual angles getXAt produces.
    */
   protected final PointF2 pointAt(float centerX, float centerY, float radiusX, float radiusY, float angle) {
      double radians = (double)angle * 3.141592653589793D / 180.0D;
      return new PointF2(centerX + (float)((double)radiusX * MathHelper.cos(radians)), centerY + (float)((double)radiusY * MathHelper.sin(radians)));
   }

   private void setGeometry(float x, float y, float width, float height, float depth) {
      this.bounds = new RectangleF2(x, y, width, height);
      this.depth = depth;
      // startAngle and sweepAngle hold visual angles, while the rim points below come from the raw
      // baseAngle through pointAt.
      this.startAngle = this.getXAt(this.baseAngle);
      this.sweepAngle = this.baseSweep;
      // Sweeps that are multiples of 180 are kept exactly, because the difference would give 0 for
      // a 360 sweep.
      if (this.sweepAngle % 180.0F != 0.0F) {
         this.sweepAngle = this.getXAt(this.baseAngle + this.baseSweep) - this.startAngle;
      }

      // A sweep that crosses 0 comes out negative, for example 30 minus 300; it is shifted by 360.
      if (this.sweepAngle < 0.0F) {
         this.sweepAngle += 360.0F;
      }

      // Brushes are built after the angles, because mode 2 reads startAngle and sweepAngle.
      this.initBrushes(this.colorSpec.copy(), this.fillMode);
      float centerX = x + width / 2.0F;
      float centerY = y + height / 2.0F;
      this.centerPoint = new PointF2(centerX, centerY);
      this.centerShadowPoint = new PointF2(centerX, centerY + depth);
      this.pointAt(centerX, centerY, width / 2.0F, height / 2.0F, this.baseAngle).copyTo(this.startPoint);
      this.startShadowPoint = new PointF2(this.startPoint.getX(), this.startPoint.getY() + depth);
      this.pointAt(centerX, centerY, width / 2.0F, height / 2.0F, this.baseAngle + this.baseSweep).copyTo(this.endPoint);
      this.endShadowPoint = new PointF2(this.endPoint.getX(), this.endPoint.getY() + depth);
      this.updateFaces();
   }

   private void updateFaces() {
      this.buildFaces(true, true);
   }

   /**
    * Creates each cap from the center, a rim point and their shadow points, or sets it to EMPTY.
    * The flag passed says whether the sweep differs from 180.
    */
   private void buildFaces(boolean withStart, boolean withEnd) {
      if (withStart) {
         this.startCap = new PieSideFace(this.centerPoint.toPoint(), this.startPoint.toPoint(), this.startShadowPoint.toPoint(), this.centerShadowPoint.toPoint(), this.sweepAngle != 180.0F);
      } else {
         this.startCap = PieSideFace.EMPTY;
      }

      if (withEnd) {
         this.endCap = new PieSideFace(this.centerPoint.toPoint(), this.endPoint.toPoint(), this.endShadowPoint.toPoint(), this.centerShadowPoint.toPoint(), this.sweepAngle != 180.0F);
      } else {
         this.endCap = PieSideFace.EMPTY;
      }

   }

   @Override
   public Object cloneT() {
      return this.copy();
   }

   /**
    * Visual angle in degrees, set by setGeometry from baseAngle.
    */
   protected float startAngle;
   protected float sweepAngle;
   /**
    * Set on pieces made by split; selects drawBetween in drawSegment.
    */
   boolean hasOutline = false;
   boolean isSplit = false;
   protected RectangleF2 bounds = new RectangleF2();
   protected float depth;
   protected PieSideFace startCap = PieSideFace.EMPTY;
   protected PieSideFace endCap = PieSideFace.EMPTY;
   private String name;
   protected TransformablePaint baseBrush = null;
   protected Pen2 pen = null;
   protected PointF2 centerPoint = new PointF2();
   protected PointF2 startPoint = new PointF2();
   protected PointF2 endPoint = new PointF2();
   protected PointF2 centerShadowPoint = new PointF2();
   protected PointF2 startShadowPoint = new PointF2();
   protected PointF2 endShadowPoint = new PointF2();
   protected TransformablePaint leftBrush = null;
   protected TransformablePaint rightBrush = null;
   protected TransformablePaint topBrush = null;
   protected TransformablePaint shadowBrush = null;
   /**
    * Zero unless set; split stores the original slice's sweep here for buildSegmentPaths.
    */
   private float radius;
   /**
    * Raw caller angles, kept so setAngles can recompute the visual angles after the bounds change.
    */
   private float baseAngle;
   private float baseSweep;
   private Color2 colorSpec = Color2.empty.copy();
   private int fillMode = 0;
   private int style = 0;
   private boolean disposed = false;
   /**
    * The data point view that does all drawing in drawSegment and updateOutline; null means those
    * methods draw nothing.
    */
   private ChartDataPointView outline = null;

   /**
    * A value holder for one rim range: start and end angles with their rim points, built by
    * getTopSegments and getBottomSegments.
    */
   private static class AngleRange extends PropertyBase {
      public AngleRange() {
      }

      /**
       * The points are copied into fields of their own, so later changes to the caller's points do
       * not affect this range.
       */
      public AngleRange(float start, float end, PointF2 startPoint, PointF2 endPoint) {
         this.start = start;
         this.end = end;
         startPoint.copyTo(this.startPoint);
         endPoint.copyTo(this.endPoint);
      }

      public final float getStart() {
         return this.start;
      }

      public final float getEnd() {
         return this.end;
      }

      public final PointF2 getStartPoint() {
         return this.startPoint;
      }

      public final PointF2 getEndPoint() {
         return this.endPoint;
      }

      public void copyTo(PieSegment.AngleRange target) {
         target.start = this.start;
         target.end = this.end;
         this.startPoint.copyTo(target.startPoint);
         this.endPoint.copyTo(target.endPoint);
      }

      public PieSegment.AngleRange copy() {
         PieSegment.AngleRange range = new PieSegment.AngleRange();
         this.copyTo(range);
         return range;
      }

      @Override
      public Object clone() {
         return this.copy();
      }

      @Override
      public int hashCode() {
         // Hashes the same four fields that sameAs compares, so equal ranges hash alike.
         return HashUtil.combine(this.start, this.end, this.startPoint, this.endPoint);
      }

      private boolean sameAs(PieSegment.AngleRange other) {
         return other.start == this.start && other.end == this.end && ObjectHelper.areEqual(other.startPoint, this.startPoint) && ObjectHelper.areEqual(other.endPoint, this.endPoint);
      }

      @Override
      public boolean equals(Object obj) {
         // Null gives false and the same reference gives true; otherwise only another AngleRange
         // with equal angles and points counts as equal.
         if (ObjectHelper.areSame(null, obj)) {
            return false;
         } else if (ObjectHelper.areSame(this, obj)) {
            return true;
         } else {
            return !(obj instanceof PieSegment.AngleRange) ? false : this.sameAs((PieSegment.AngleRange) obj);
         }
      }

      @Override
      public Object Clone() {
         return this.copy();
      }

      @Override
      public void CloneTo(Object target) {
         this.copyTo((PieSegment.AngleRange) target);
      }

      private float start;
      private float end;
      private PointF2 startPoint = new PointF2();
      private PointF2 endPoint = new PointF2();
   }
}
