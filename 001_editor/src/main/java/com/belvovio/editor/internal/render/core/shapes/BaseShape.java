/*
 * Renders one shape onto a shared drawing canvas. The constructor picks a flip and rotation matrix
 * by the style's shape type and multiplies it into the canvas transform. draw() then paints, in
 * order, a shadow, a 3-D contour, the fill, the outline and the text. The shadow, contour, fill
 * and outline steps build their geometry through createPath, and each step that paints works
 * inside a saved and restored canvas state. Text placement runs from the shape's bounds through an
 * optional text frame, margins, minimum height, vertical widening, indent and autofit before
 * ImageFactory draws it. The transformed flag set by the matrix builders decides whether drawFill
 * restores a gradient angle it adjusted.
 */
package com.belvovio.editor.internal.render.core.shapes;

import java.util.ArrayList;
import com.belvovio.editor.internal.render.core.shapes.graphics.pens.Canvas;
import com.belvovio.editor.internal.render.core.shapes.platform.system.DisposeHelper;
import com.belvovio.editor.internal.render.core.shapes.platform.system.FormatSource;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.graphics.Border2;
import com.belvovio.editor.internal.graphics.Bounds;
import com.belvovio.editor.internal.render.core.shapes.platform.system.drawing.ClipRegion;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.graphics.RenderHints;
import com.belvovio.editor.internal.graphics.SizeF2;
import com.belvovio.editor.internal.graphics.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.render.core.shapes.platform.system.drawing.drawing2d.GraphicsState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

/**
 * Satisfies FormatSource through dispose(), which here only records that disposal happened.
 */
class BaseShape implements FormatSource {
  /**
   * Canvas passed to the constructor. The constructor multiplies its transform before any draw
   * call, and draw() hands it to every painting step.
   */
  protected DrawingCanvas graphics;

  /**
   * Set by dispose(boolean); nothing in this class resets it.
   */
  protected boolean disposed = false;

  /**
   * Top-left corner that draw(), createBoundsRotation and several constructor branches pair with
   * the style's bounds size to form the shape rectangle.
   */
  protected float shapeX;
  protected float shapeY;

  /**
   * Style read by every method. The constructor's branches for types 53 and 54 write a new
   * rotation back into it, and drawFill and drawOutline store paths on it.
   */
  protected ShapeStyle shape;

  protected float baseOffset = 0;

  /**
   * Start equal to shapeX and shapeY; the constructor is the only place in this class that assigns
   * them.
   */
  protected float currentX;
  protected float currentY;

  /**
   * Set by the rotation and flip builders. drawFill restores an adjusted gradient angle only when
   * this is true.
   */
  protected boolean transformed = false;

  /**
   * Set by every flip builder and by the inline flip matrices in the constructor's switch.
   */
  protected boolean flipped = false;

  /**
   * True only while drawFill runs; it is cleared on both of drawFill's exits.
   */
  protected boolean drawingShadow = false;

  BaseShape(DrawingCanvas canvas, float x, float y, ShapeStyle shape)
      throws Exception {
    this.graphics = canvas;
    this.shape = shape;
    this.shapeX = x;
    this.shapeY = y;

    this.currentX = this.shapeX;
    this.currentY = this.shapeY;

    // Starts as identity, so a branch that adds nothing multiplies the canvas by identity and
    // leaves it unchanged.
    Matrix2 transform = new Matrix2();
    switch (this.shape.getShapeType()) {
      case 0:
      case 19:
        {
          // Types 0 and 19 get a matrix only when something flips or rotates them.
          if (this.shape.isFlipH() || this.shape.isFlipV() || this.shape.getRotation() != 0) {
            transform = this.createFlipTransform(this.shape);
          }
          break;
        }

      case 1:
        {
          // Grouped shapes use the common flip builder, which always centers on left/top for
          // grouped styles.
          if (this.shape.inGroup) {
            transform = this.createFlipTransform(this.shape);
            break;
          }
          float centerX = this.shape.getLeft() + this.shape.getWidth() / 2.0f;
          float centerY = this.shape.getTop() + this.shape.getHeight() / 2.0f;
          // A diagonal of -1 with translation 2c maps x to 2c - x, a mirror about the center. With
          // center x = 50, a point at 30 lands at 70, before conversion to device units. Only the
          // flipped axes get the -1 and the offset.
          transform = new Matrix2(
              this.shape.isFlipH() ? -1.0f : 1.0f,
              0,
              0,
              this.shape.isFlipV() ? -1.0f : 1.0f,
              this.shape.isFlipH() ? MathUtils.toDeviceUnits(centerX * 2.0f) : 0.0f,
              this.shape.isFlipV() ? MathUtils.toDeviceUnits(centerY * 2.0f) : 0.0f);
          this.flipped = true;
          // A single mirror reverses the turning sense, so the angle is negated when exactly one
          // flip is set. With both flips or neither, the angle is kept.
          transform.rotateAt(
              this.shape.isFlipH() ^ this.shape.isFlipV()
                  ? -this.shape.getRotation()
                  : this.shape.getRotation(),
              new PointF2(
                  MathUtils.toDeviceUnits(centerX),
                  MathUtils.toDeviceUnits(centerY)));
          this.transformed = true;
          break;
        }

      case 2:
      case 13:
      case 20:
      case 66:
      case 67:
      case 68:
      case 87:
      case 2061:
        {
          // These types rotate about the center of the rectangle at shapeX/shapeY with the bounds
          // size. With rotation 0 the matrix stays identity and transformed stays false.
          if (shape.getRotation() != 0) {
            RectF bounds = new RectF(
                this.shapeX,
                this.shapeY,
                this.shape.getBounds().getWidth(),
                this.shape.getBounds().getHeight());
            // A zero bounds width or height falls back to the frame rectangle, so the center is
            // not taken from a collapsed box.
            if (this.shape.getBounds().getHeight() == 0 || this.shape.getBounds().getWidth() == 0) {
              bounds = new RectF(
                  this.shape.getFrame().getX(),
                  this.shape.getFrame().getY(),
                  this.shape.getFrame().getWidth(),
                  this.shape.getFrame().getHeight());
            }

            PointF2 center = new PointF2(
                bounds.getX() + bounds.getWidth() / 2.0f,
                bounds.getY() + bounds.getHeight() / 2.0f);
            // Translate to the center, rotate, then translate back: a rotation about the center
            // point, the same steps as in createBoundsRotation.
            transform.translate(
                MathUtils.toDeviceUnits(center.getX()),
                MathUtils.toDeviceUnits(center.getY()));
            transform.rotate(shape.getRotation());
            transform.translate(
                -MathUtils.toDeviceUnits(center.getX()),
                -MathUtils.toDeviceUnits(center.getY()));
            this.transformed = true;
          }
          break;
        }

      case 3:
      case 99:
        {
          // Same mirror-then-rotate matrix as the ungrouped type 1 branch, but applied whether or
          // not the shape is grouped.
          float centerX = this.shape.getLeft() + this.shape.getWidth() / 2.0f;
          float centerY = this.shape.getTop() + this.shape.getHeight() / 2.0f;
          transform = new Matrix2(
              this.shape.isFlipH() ? -1.0f : 1.0f,
              0,
              0,
              this.shape.isFlipV() ? -1.0f : 1.0f,
              this.shape.isFlipH() ? MathUtils.toDeviceUnits(centerX * 2.0f) : 0.0f,
              this.shape.isFlipV() ? MathUtils.toDeviceUnits(centerY * 2.0f) : 0.0f);
          this.flipped = true;
          transform.rotateAt(
              this.shape.isFlipH() ^ this.shape.isFlipV()
                  ? -this.shape.getRotation()
                  : this.shape.getRotation(),
              new PointF2(
                  MathUtils.toDeviceUnits(centerX),
                  MathUtils.toDeviceUnits(centerY)));
          this.transformed = true;
          break;
        }

      case 5:
        // Rotates about the bounds center even when the rotation is 0, which still marks the shape
        // as transformed.
        transform = createBoundsRotation(shape.getRotation());
        break;

      case 16:
      case 41:
      case 47:
        {
          if (this.shape.inGroup) {
            transform = createFlipTransform(this.shape);
          } else {
            // Outside a group these types use the adjusted builder, which adds an extra shift for
            // swapped axes.
            transform = createAdjustedFlipTransform(this.shape);
          }
          break;
        }

      case 32:
        {
          // Inside a group, type 32 uses the flip builder only when it is flipped or rotated.
          // Outside a group it rotates about the bounds center like type 2 and ignores flips.
          if (this.shape.inGroup) {
            if (this.shape.isFlipH() || this.shape.isFlipV() || this.shape.getRotation() != 0) {
              transform = this.createFlipTransform(this.shape);
            }
          } else {
            if (shape.getRotation() != 0) {
              RectF bounds = new RectF(
                  this.shapeX,
                  this.shapeY,
                  this.shape.getBounds().getWidth(),
                  this.shape.getBounds().getHeight());
              if (this.shape.getBounds().getHeight() == 0 || this.shape.getBounds().getWidth() == 0) {
                bounds = new RectF(
                    this.shape.getFrame().getX(),
                    this.shape.getFrame().getY(),
                    this.shape.getFrame().getWidth(),
                    this.shape.getFrame().getHeight());
              }

              PointF2 center = new PointF2(
                  bounds.getX() + bounds.getWidth() / 2.0f,
                  bounds.getY() + bounds.getHeight() / 2.0f);
              transform.translate(
                  MathUtils.toDeviceUnits(center.getX()),
                  MathUtils.toDeviceUnits(center.getY()));
              transform.rotate(shape.getRotation());
              transform.translate(
                  -MathUtils.toDeviceUnits(center.getX()),
                  -MathUtils.toDeviceUnits(center.getY()));
              this.transformed = true;
            }
          }
          break;
        }

      case 33:
      case 34:
      case 35:
      case 36:
      case 38:
        {
          if (this.shape.inGroup) {
            transform = createFlipTransform(this.shape);
          } else {
            // Ungrouped shapes of these types turn about the frame center and add the offset from
            // computeRotationOffset.
            transform = createFrameFlipTransform(this.shape);
          }
          break;
        }

      case 37:
      case 39:
      case 40:
      case 184:
      case 202:
        {
          if (this.shape.inGroup) {
            transform = createFlipTransform(this.shape);
          } else {
            transform = createAdjustedFlipTransform(this.shape);
          }
          break;
        }

      case 53:
        // A vertical flip becomes an extra 180 degrees, written back to the style, so later reads
        // of getRotation see the sum. For example, rotation 30 becomes 210, turned about the
        // bounds center. Building a second renderer from the same flipped style adds another 180.
        if (this.shape.isFlipV()) {
          this.shape.setRotation(this.shape.getRotation() + 180);
          transform = createBoundsRotation(this.shape.getRotation());
          break;
        }

        // Without a flip, only a positive rotation is applied; zero or negative values keep the
        // identity matrix.
        if (this.shape.getRotation() > 0) {
          transform = createBoundsRotation(this.shape.getRotation());
        }
        break;

      case 54:
        // Same handling as type 53.
        if (this.shape.isFlipV()) {
          this.shape.setRotation(this.shape.getRotation() + 180);
          transform = createBoundsRotation(this.shape.getRotation());
          break;
        }

        if (this.shape.getRotation() > 0) {
          transform = createBoundsRotation(this.shape.getRotation());
        }
        break;

      case 61:
        {
          // Rotates about the left/top center, with no flip handling.
          float centerX = shape.getLeft() + shape.getWidth() / 2.0f;
          float centerY = shape.getTop() + shape.getHeight() / 2.0f;

          transform.rotateAt(
              shape.getRotation(),
              new PointF2(
                  MathUtils.toDeviceUnits(centerX),
                  MathUtils.toDeviceUnits(centerY)));
          transformed = true;
          break;
        }

      case 104:
      case 105:
        // Types 104 and 105 always use the adjusted flip builder, grouped or not.
        transform = createAdjustedFlipTransform(this.shape);
        break;

      default:
        // Only a positive rotation is applied. Grouped shapes, or styles flagged
        // rotateAroundBounds, turn about the bounds center; all others go through
        // createCenterRotation.
        if (this.shape.getRotation() > 0) {
          if (shape.inGroup || shape.rotateAroundBounds) {
            transform = createBoundsRotation(shape.getRotation());
          } else {
            transform = this.createCenterRotation(this.shape);
          }
        }
        break;
    }

    // Multiplied in outside any saved state, so this transform stays in force for draw() and every
    // painting step after it.
    this.graphics.multiplyTransform(transform);
  }

  private Matrix2 createCenterRotation(
      ShapeStyle shapeStyle) {
    // When the axes are swapped and swapsCenter is set, x comes from top plus half the height and
    // y from left plus half the width. Every other case uses the left/top center.
    Matrix2 transform = new Matrix2();
    float centerX = 0;
    float centerY = 0;
    if (shapeStyle.isAxisSwapped()) {
      if (shapeStyle.swapsCenter()) {
        centerX = shapeStyle.getTop() + shapeStyle.getHeight() / 2.0f;
        centerY = shapeStyle.getLeft() + shapeStyle.getWidth() / 2.0f;
      } else {
        centerX =
            shapeStyle.getLeft()
                + shapeStyle.getWidth() / 2.0f;
        centerY = shapeStyle.getTop() + shapeStyle.getHeight() / 2.0f;
      }
    } else {
      centerX =
          shapeStyle.getLeft() + shapeStyle.getWidth() / 2.0f;
      centerY = shapeStyle.getTop() + shapeStyle.getHeight() / 2.0f;
    }
    transform.rotateAt(
        shapeStyle.getRotation(),
        new PointF2(
            MathUtils.toDeviceUnits(centerX),
            MathUtils.toDeviceUnits(centerY)));
    // After rotating, swapped centers shift by (h/2 - w/2, w/2 - h/2). For width 100 and height 40
    // that is (-30, 30), before conversion to device units.
    if (shapeStyle.isAxisSwapped() && shapeStyle.swapsCenter()) {
      transform.translate(
          MathUtils.toDeviceUnits(shapeStyle.getHeight() / 2.0f
              - shapeStyle.getWidth() / 2.0f),
          MathUtils.toDeviceUnits(shapeStyle.getWidth() / 2.0f
              - shapeStyle.getHeight() / 2.0f));
    }
    this.transformed = true;

    return transform;
  }

  /**
   * The painting steps ask here for geometry with the rectangle they were given. This version
   * ignores the rectangle and returns a new empty path.
   */
  GeometryPath createPath(RectF bounds) {
    return new GeometryPath();
  }

  protected PointF2 getFrameCenter(
      ShapeStyle shapeStyle)
      throws Exception {
    float centerX = 0;
    float centerY = 0;
    // With swapped axes, half the frame height goes along x and half the width along y. A frame at
    // (10, 20) sized 100 by 40 gives (30, 70) swapped and (60, 40) otherwise.
    if (shapeStyle.isAxisSwapped()) {
      centerX = shapeStyle.getFrame().getX() + shapeStyle.getFrame().getHeight() / 2.0f;
      centerY = shapeStyle.getFrame().getY() + shapeStyle.getFrame().getWidth() / 2.0f;
    } else {
      centerX = shapeStyle.getFrame().getX() + shapeStyle.getFrame().getWidth() / 2.0f;
      centerY = shapeStyle.getFrame().getY() + shapeStyle.getFrame().getHeight() / 2.0f;
    }

    return new PointF2(centerX, centerY);
  }

  /**
   * Strokes the path with a pen built from the style's line settings, inside its own saved state.
   * The path is stored on the style first.
   */
  void drawOutline(DrawingCanvas canvas, float x, float y, float width, float height) {
    RectF bounds = new RectF(x, y, width, height);
    GeometryPath path = createPath(bounds);

    // apply geometry path to shape
    shape.setPath(path);

    GraphicsState state;
    state = canvas.save();

    Canvas pen = ImageFactory.createPen(shape.getLine());
    canvas.setRenderingOption(4, true);
    canvas.drawPath(pen, path);

    canvas.restore(state);
  }

  void drawFill(DrawingCanvas canvas, float x, float y, float width, float height)
      throws Exception {
    RectF bounds = new RectF(x, y, width, height);
    // Raised before the path is built, so code reading drawingShadow during the fill sees true;
    // the early return below lowers it again.
    this.drawingShadow = true;

    GeometryPath path;
    path = createPath(bounds);
    // A null path returns before the state is saved, so nothing needs restoring.
    if (null == path) {
      this.drawingShadow = false;
      return;
    }

    GraphicsState state;
    state = canvas.save();

    canvas.setRenderingOption(4, true);
    // The current gradient angle is kept so that the rotation adjustment can be undone after
    // painting.
    float tf = this.shape.getFill().getGradient().getAngle().getValue();
    boolean n = this.adjustGradientAngle(this.shape);
    // Stored before the branch because drawEffectFill reads the path back through getPath rather
    // than building one.
    this.shape.setPath(path);
    // Without a shadow preset the fill is painted directly; with a preset, drawEffectFill paints
    // it.
    if (null == this.shape.source.getShadowEffect().getPreset()) {
      canvas.fillPath(ImageFactory.createBrush(this.shape.getFill(), path), path);
    } else {
      this.drawEffectFill(canvas, x, y, width, height);
    }

    // restore the gradient angle changed for the rotated shape
    if (this.transformed && n) {
      // For example, an angle changed from 90 to 60 for a 30 degree rotation goes back to 90.
      this.shape.getFill().getGradient().getAngle().setValue(tf);
    }

    canvas.restore(state);
    this.drawingShadow = false;
  }

  /**
   * Subtracts the shape rotation from the gradient angle only for a non-empty fill whose gradient
   * type is 0 and whose angle is not fixed. Angle 90 at rotation 30 becomes 60. The return value
   * tells drawFill whether the old angle must be put back.
   */
  protected boolean adjustGradientAngle(ShapeStyle shapeStyle) {
    boolean restore = false;
    if (shapeStyle.getFill()
        .isEmpty() == false
        && shapeStyle.getFill().getGradient().getGradientType() == 0
        && shapeStyle.getFill().getGradient().getAngle().isFixed() == false) {
      restore = true;
    }
    if (restore) {
      shapeStyle.getFill().getGradient().getAngle().setValue(
          shapeStyle.getFill().getGradient().getAngle().getValue() - shapeStyle.getRotation());
    }
    return restore;
  }

  void draw() throws Exception {
    // A zero bounds width or height draws nothing at all, text included.
    if (shape.getBounds().getWidth() == 0 || shape.getBounds().getHeight() == 0) {
      return;
    }

    RectF bounds = new RectF(
        this.shapeX,
        this.shapeY,
        shape.getBounds().getWidth(),
        shape.getBounds().getHeight());

    GraphicsState state;
    // Everything below runs inside one saved state, restored after the text, so transform changes
    // made in drawText end here.
    state = this.graphics.save();

    this.graphics.setRenderingOption(4, true);

    // The flags are read once and passed to drawShadow, which skips the shadow when both are
    // false.
    boolean needsFill = !shape.getFill().isEmpty();
    boolean needsStroke = !shape.getLine().isEmpty();

    ThreeDFormat format = shape.source.getThreeDFormatIfSet();
    // Contour width is in points and is converted to pixels: at 96 dpi, 3 pt is 4 px. The shadow
    // rectangle then starts 2 px earlier on each axis and grows by 4 px in each dimension.
    if (format != null && format.getContourWidth() > 0) {
      float width;
      width =
          (float) (UnitConverter.getDpi()
              * format.getContourWidth() / 72.0d);

      // the shadow covers the contour drawn around the shape
      this.drawShadow(
          this.graphics,
          this.shapeX - width / 2,
          this.shapeY - width / 2,
          shape.getBounds().getWidth() + width,
          shape.getBounds().getHeight() + width,
          needsFill,
          needsStroke);
      // The contour is drawn from the plain bounds, because drawContour does its own inflating.
      this.drawContour(
          this.graphics,
          this.shapeX,
          this.shapeY,
          shape.getBounds().getWidth(),
          shape.getBounds().getHeight());
    } else {
      this.drawShadow(
          this.graphics,
          this.shapeX,
          this.shapeY,
          shape.getBounds().getWidth(),
          shape.getBounds().getHeight(),
          needsFill,
          needsStroke);
      this.drawContour(
          this.graphics,
          this.shapeX,
          this.shapeY,
          shape.getBounds().getWidth(),
          shape.getBounds().getHeight());
    }

    // Fill and outline paint over the shadow and contour, and the text comes last so it stays on
    // top.
    if (!shape.getFill().isEmpty()) {
      drawFill(
          this.graphics,
          this.shapeX,
          this.shapeY,
          shape.getBounds().getWidth(),
          shape.getBounds().getHeight());
    }

    if (!shape.getLine().isEmpty()) {
      drawOutline(
          this.graphics,
          this.shapeX,
          this.shapeY,
          shape.getBounds().getWidth(),
          shape.getBounds().getHeight());
    }

    this.drawText();

    this.graphics.restore(state);
  }

  /**
   * Fills the path already stored on the style rather than one built from x, y, width and height,
   * so it relies on drawFill having set that path first.
   */
  protected void drawEffectFill(
      DrawingCanvas canvas,
      float x,
      float y,
      float width,
      float height)
      throws Exception {
    this.shape.source.getShadowEffect().getPreset();

    GeometryPath data = this.shape.getPath();

    canvas.fillPath(
        ImageFactory.createBrush(
            this.shape.getFill(),
            data),
        data);
  }

  protected void drawShadow(
      DrawingCanvas canvas,
      float x,
      float y,
      float width,
      float height,
      boolean needsFill,
      boolean needsStroke)
      throws Exception {
    // No shadow is drawn when there is nothing to fill or stroke, when the style has no shadow, or
    // when the rectangle is empty.
    if (!needsFill && !needsStroke) {
      return;
    }

    ShadowParams shadow = this.shape.source.getShadowEffect().getShadow();
    if (null == shadow) {
      return;
    }
    if (width == 0 || height == 0) {
      return;
    }

    GraphicsState state;
    state = canvas.save();

    GeometryPath path = createPath(
        new RectF(x, y, width, height));

    // Distance and blur are in points. At 96 dpi, a distance of 3 pt is 4 px, and a blur of 9 pt
    // gives radius 9 * 96 / 72 / 3 = 4.
    double distance = UnitConverter.getDpi() * shadow.getDistance() / 72.0;
    float radius = (float) shadow.getBlur() * UnitConverter.getDpi() / 72.0f / 3.0f;

    // For a shadow that turns with the shape, the offset direction is the shadow angle minus the
    // source rotation; otherwise it is the shadow angle alone. Angle 0 offsets along +x and 90
    // along +y.
    double angle = shadow.getAngle() - shape.source.getRotationAngle();

    if (!shadow.isRotatedWithShape())
      angle = shadow.getAngle();

    float dx = (float) (distance * Math.cos(AngleMath
        .toRadians(angle)));
    float dy = (float) (distance * Math.sin(AngleMath
        .toRadians(angle)));

    if (!shadow.isRotatedWithShape()) {
      // render the shadow in device space on an offscreen bitmap and copy it back
      GraphicsState state2 = canvas.save();

      // The outline points are moved into device space with the current canvas transform, so the
      // offset below is applied in unrotated device coordinates.
      PointF2[] points = path.getPoints();
      byte[] types = path.getTypes();

      canvas.getTransform().transformPoints(points);

      GeometryPath oldPath = new GeometryPath(points, types);
      // The region starts as the device-space outline. Excluding the shifted outline leaves the
      // part of the original shape that the offset copy does not cover.
      ClipRegion region = new ClipRegion(oldPath);

      for (int i = 0; i < points.length; i++) {
        points[i].setX(points[i].getX() + dx);
        points[i].setY(points[i].getY() + dy);
      }

      GeometryPath newPath = new GeometryPath(points, types);

      region.exclude(newPath);

      // The offscreen size is one and a half times the outline's bounding box, truncated to int
      // first: 200 by 80 gives 300 by 120.
      RectF bounds = oldPath.getBounds(new Matrix2());
      Bounds viewport = new Bounds(
          0,
          0,
          (int) bounds.getWidth() * 3 / 2,
          (int) bounds.getHeight() * 3 / 2);

      final int scale = 2;
      DrawingCanvas g2 = GraphicsFactory.createCanvas(
          scale,
          viewport.getWidth(),
          viewport.getHeight(),
          ImageFormat.getPng(), canvas.getOptions(), null, null, new FontFallbackResolver());

      // Cleared with the empty color so that pixels outside the shadow shapes stay empty in the
      // bitmap.
      Color c = Color.getEmpty();
      g2.setRenderingOption(4, true);
      g2.fillRectangle(new SolidBrush2(c), viewport);

      // Puts the outline a quarter of its size in from the bitmap edge. Bounds at (100, 40) sized
      // 200 by 80 give tx = -50 and ty = -20, so the outline starts at (50, 20) in the bitmap.
      float tx = -bounds.getX() + bounds.getWidth() / 4;
      float ty = -bounds.getY() + bounds.getHeight() / 4;
      g2.translateTransform(tx, ty);

      // With isOuterOnly, only the excluded region is filled and the stroke gets no shadow.
      if (shadow.isOuterOnly()) {
        // only the part of the shadow outside the shape
        if (needsFill) {
          g2.fillRegion(new SolidBrush2(shadow.getShadowColor().getColor()), region);
        }
      } else {
        if (needsFill) {
          g2.fillPath(new SolidBrush2(shadow.getShadowColor().getColor()), newPath);
        }
        // draw a border
        if (needsStroke) {
          // The stroke shadow reuses the outline pen's width, in the shadow color.
          Canvas brush = ImageFactory.createPen(shape.getLine());
          Canvas pp = new Canvas(
              shadow.getShadowColor().getColor(),
              brush.getWidth());

          g2.drawPath(pp, newPath);
        }
      }

      Bitmap2 img = g2.getBitmap();

      // The radius is rounded to the nearest integer: 4.4 gives 4 and 4.5 gives 5.
      if (radius > 0) {
        img = new BlurFilter(img).apply((int) (radius + 0.5));
      }

      // The identity transform places the bitmap in device pixels; restoring state2 brings the
      // shape transform back afterwards.
      canvas.setTransform(new Matrix2());
      // Placed at (-tx, -ty), which is (50, 20) in the example above, so bitmap pixel (50, 20)
      // returns to device point (100, 40).
      canvas.drawImage(
          img,
          new RectF(-tx, -ty, img.getWidth(), img.getHeight()),
          new RectF(0, 0, img.getWidth(), img.getHeight()),
          2);

      canvas.restore(state2);
    }

    else {
      // Here the offset is added in the shape's own, already transformed, coordinates.
      x = x + dx;
      y = y + dy;

      if (radius > 0) {
        Bounds viewport;
        // The bitmap is twice the rectangle size, and the path is drawn a third of the way in.
        // Width 90 and height 60 give a 180 by 120 bitmap with the path at (60, 40); the image is
        // then placed at (x - 60, y - 40), so the path lands on the offset position.
        viewport = new Bounds(0, 0, (int) width * 2, (int) height * 2);

        DrawingCanvas g2 = GraphicsFactory.createCanvas(
            2,
            viewport.getWidth(),
            viewport.getHeight(),
            ImageFormat.getPng(), canvas.getOptions(), null, null, new FontFallbackResolver());

        Color c = Color.getEmpty();
        g2.fillRectangle(new SolidBrush2(c), viewport);

        float tx = viewport.getWidth() / 3;
        float ty = viewport.getHeight() / 3;

        RectF bounds = new RectF(tx, ty, width, height);

        GeometryPath p = createPath(bounds);

        if (needsFill) {
          g2.fillPath(new SolidBrush2(shadow.getShadowColor().getColor()), p);
        }

        Bitmap2 img = g2.getBitmap();
        img = new BlurFilter(img).apply((int) (radius + 0.5));

        canvas.drawImage(
            img,
            new RectF(x - bounds.getX(), y - bounds.getY(), img.getWidth(), img.getHeight()),
            new RectF(0, 0, img.getWidth(), img.getHeight()),
            2);
      } else {
        // Without blur, the offset path is filled straight onto the canvas, and the stroke gets no
        // shadow in this branch.
        if (needsFill) {
          canvas.fillPath(
              new SolidBrush2(shadow.getShadowColor().getColor()),
              createPath(new RectF(x, y, width, height)));
        }
      }
    }

    canvas.restore(state);
  }

  protected void drawContour(
      DrawingCanvas canvas,
      float x,
      float y,
      float width,
      float height)
      throws Exception {
    ThreeDFormat format = this.shape.source.getThreeDFormatIfSet();
    // Nothing is drawn without a 3-D format, or when the contour width is 0 or less.
    if (null == format) {
      return;
    }

    GraphicsState state;
    state = canvas.save();

    if (format.getContourWidth() > 0) {
      float contourWidth;
      contourWidth =
          (float) (UnitConverter.getDpi()
              * format.getContourWidth() / 72.0d);

      // Inflating by half the line weight plus half the contour width lets the contour pen,
      // centred on the path, start where the outline stroke ends. Line weight 2 and contour 4
      // inflate by 3 on each side, so the contour covers 1 to 5 units outside the shape edge.
      float halfWidthTotal = (shape.getLine().getWeight() + contourWidth) / 2;

      Canvas brush = new Canvas(
          format.getContourColor().getColor(),
          contourWidth);

      RectF bounds = new RectF(x, y, width, height);
      bounds.inflate(halfWidthTotal, halfWidthTotal);

      canvas.drawPath(brush, createPath(bounds));
    }

    canvas.restore(state);
  }

  /**
   * Uses bounds[0] as an out-parameter. On success it becomes the style's text frame, with its
   * location moved by rotateRectangleAbout around the bounds by the text rotation. A missing
   * frame, or one with zero or negative width or height, returns false and leaves bounds[0]
   * unchanged.
   */
  protected boolean tryGetTextFrame(RectF[] bounds) {
    if (shape.getTextFrame() == null) {
      return false;
    }

    if (shape.getTextFrame().getWidth() > 0 && shape.getTextFrame().getHeight() > 0) {
      bounds[0] = shape.getTextFrame();
      bounds[0].setLocation(ShapeRenderer5.rotateRectangleAbout(
          shape.getBounds(),
          (float) shape.getTextRotation(),
          shape.getTextFrame()).getLocation());

      return true;
    }
    return false;
  }

  RectF getTextBounds(RectF bounds) {
    RectF[] res = new RectF[] {
        bounds
    };
    // When no usable text frame exists, the array still holds the rectangle passed in, so that
    // rectangle is returned.
    this.tryGetTextFrame(res);
    return res[0];
  }

  /**
   * Narrows the rectangle by the style margins, but never below the width of one measured
   * character. The passed rectangle is changed in place and returned.
   */
  RectF applyTextMargins(RectF bounds) throws Exception {
    // only subset of the shape bounds are available for the text
    String newText = "";

    // Only one character is measured: the first character of the text when the text is non-null
    // and differs from newText, otherwise the letter A.
    String chars;
    if (null != shape.getText()
        && false == StringHelper.areEqual(newText, shape.getText())) {
      chars = Character.toString(shape.getText().charAt(0));
    } else {
      chars = "A";
    }

    SizeF2 size = MathUtils.measureText(
        graphics,
        shape.isWrapText(),
        chars,
        shape.getFont());

    // Bounds x 0 width 100 with margins 10 and 10 and a character 12 wide give x 10 and width 80.
    // With width 25, only 5 is left, so a 12-wide box is centred at x = 12.5 - 6 = 6.5.
    if (size.getWidth() > (bounds.getWidth()
        - shape.getMargins().getLeft() - shape.getMargins().getRight())) {
      bounds.setX(
          bounds.getX() + bounds.getWidth()
              / 2 - size.getWidth() / 2);

      bounds.setWidth(size.getWidth());
    } else {
      bounds.setX(
          bounds.getX() + (float) shape.getMargins().getLeft());

      bounds.setWidth(
          bounds.getWidth() - (float) (shape.getMargins().getLeft() + shape.getMargins().getRight()));
    }

    // The top and bottom margins always apply, whichever width case was taken.
    bounds.setY(
        bounds.getY() + (float) shape.getMargins().getTop());

    bounds.setHeight(
        bounds.getHeight() - (float) (shape.getMargins().getTop() + shape.getMargins().getBottom()));

    return bounds;
  }

  void drawText() throws Exception {
    // Uses the style's own bounds, not the shapeX/shapeY rectangle that draw() paints with.
    RectF bounds = this.shape.getBounds();

    drawText(bounds);
  }

  void drawText(RectF bounds) throws Exception {
    // Compared before any null check, so getText must not return null here.
    if (shape.getText().equals("\n")) {
      // do not render single-line break chars
      return;
    }

    // Text is skipped entirely when the text outline has fill type 1 and line type 1.
    if (this.shape.textOutline != null && this.shape.textOutline.getFill().type == 1
        && this.shape.textOutline.getStyle().getLineType() == 1) {
      return;
    }
    // An empty hook in this class, called before the text bounds are worked out.
    this.prepareText();

    RectF textBounds = getTextBounds(bounds);

    // A text box with no positive area draws nothing.
    if (textBounds.getHeight() <= 0 || textBounds.getWidth() <= 0) {
      return;
    }

    if (shape.isStretchText()) {
      // the text is scaled to fill the whole text bounds
      GraphicsState state = graphics.save();
      graphics.setTextRenderingOption(
          4,
          false);
      Border2 font = shape.getFont();

      // Measured with no width limit, as one unbroken run.
      SizeF2 textSize = graphics.measureString(
          shape.getText(),
          font,
          Integer.MAX_VALUE,
          new RenderHints(RenderHints.genericTypographic()));

      // Ascent height is font size times cell ascent over em height; size 20 with a ratio of 0.8
      // gives 16. It is taken off the measured height so that scaleY stretches only the rest.
      float fontHeight = (float) font.getSize()
          * font.getFamily().getCellAscent(
              font.getStyle())
          / font.getFamily().getEmHeight(
              font.getStyle());

      textSize.setHeight(textSize.getHeight() - fontHeight);

      RectF adjustedTextBounds = new RectF(
          textBounds.getX(),
          textBounds.getY(),
          textBounds.getWidth(),
          textBounds.getHeight());

      // Without WordArt, or with a preset other than 172 and 173, the text simply moves to the
      // bounds corner.
      if (shape.wordArt == null
          || (shape.wordArt.getPresetType() != 172
              && shape.wordArt
                  .getPresetType() != 173)) {
        graphics.translateTransform(adjustedTextBounds.getX(), adjustedTextBounds.getY());
      } else {
        // The skew is the first adjust value, or 0.5 when there is none.
        float skew = (float) (shape.wordArt.getShapeAdjustValues().getCount()
            > 0
                ? shape.wordArt.getShapeAdjustValues()
                    .get(0)
                    .getValue()
                : 0.5);

        double angle = 0;
        if (shape.wordArt
            .getPresetType() == 172) {
          // For 172, with bounds 100 by 100 and skew 0.5, the angle is atan(0.5), about 26.6
          // degrees. The top moves down 50, the width becomes 100 / cos, about 111.8, and the
          // height becomes 100 * 0.5 * cos, about 44.7.
          angle = Math.atan(textBounds.getHeight() * skew
              / textBounds.getWidth());
          adjustedTextBounds.setY(textBounds.getY()
              + textBounds.getHeight() * skew);
          adjustedTextBounds.setWidth((float) (textBounds.getWidth() / Math
              .cos(angle)));
          adjustedTextBounds
              .setHeight((float) (textBounds.getHeight() * (1 - skew) * Math
                  .cos(angle)));
        } else if (shape.wordArt
            .getPresetType() == 173) {
          // For 173 the angle is negative and built from 1 - skew. The top stays in place, and the
          // height uses skew instead.
          angle = -Math.atan(textBounds.getHeight() * (1 - skew)
              / textBounds.getWidth());
          adjustedTextBounds.setY(textBounds.getY());
          adjustedTextBounds.setWidth((float) (textBounds.getWidth() / Math
              .cos(-angle)));
          adjustedTextBounds.setHeight((float) (textBounds.getHeight() * skew
              * Math.cos(-angle)));
        }

        double sy = 1 / Math.cos(angle);
        // Slants by the angle, stretches y by 1 / cos and sets the origin at the adjusted corner,
        // all in one multiply.
        Matrix2 m = new Matrix2(
            (float) Math.cos(angle),
            (float) -Math.sin(angle),
            0, (float) sy, adjustedTextBounds.getX(),
            adjustedTextBounds.getY());
        graphics.multiplyTransform(m);
      }

      float fh = fontHeight;
      float scale = 1;
      // Two units of width are kept free: bounds 202 wide with text 100 wide give scale 2. A zero
      // text width, or bounds 2 or less wide, keep scale 1.
      if (textSize.getWidth() > 0 && adjustedTextBounds.getWidth() > 2) {
        float width = (adjustedTextBounds.getWidth()
            - 2);
        scale = width
            / textSize.getWidth();
      }

      float scaleY = 1f;
      if (textSize.getHeight() > 0) {

        float height = adjustedTextBounds.getHeight();
        // The height left after removing the ascent is stretched to fill the box; a non-positive
        // remainder keeps scaleY at 1.
        scaleY = height
            / textSize.getHeight();
      }
      graphics.scaleTransform(scale, scaleY);
      // The canvas is now scaled, so the layout box is divided back into unscaled units.
      RectF tb = new RectF(
          0,
          0,
          adjustedTextBounds.getWidth() / scale,
          adjustedTextBounds
              .getHeight() / scaleY);
      float ts;
      tb.setX(0);
      // The box is raised by 0.7 of the ascent height; an ascent of 16 gives y = -11.2.
      ts = -fh * 0.7f;
      tb.setY(ts);

      // Outline widths are divided by the larger scale so the scaled canvas does not thicken them;
      // the new widths are written into the style.
      this.scaleTextOutlines(Math.max(scale, scaleY));

      ImageFactory.drawText(
          this.graphics,
          this.shape,
          tb,
          this.shape.getText(),
          this.shape.getTextDirection(),
          font,
          this.shape.getHorizontalAlignment(),
          this.shape.getVerticalAlignment(),
          this.shape.getTextFlags(),
          this.shape.getTextSettings());

      // The stretch path restores its own state and returns, so margins, indent and autofit never
      // apply to it.
      graphics.restore(state);
      return;
    } else if (shape.keepsTextUpright()) {
      // move the text bounds to device space and drop the shape transform
      GeometryPath path = new GeometryPath();
      path.addRectangle(textBounds);

      PointF2[] points = path.getPoints();
      graphics.getTransform().transformPoints(points);

      GeometryPath newPath = new GeometryPath(points,
          path.getTypes());

      // The device-space box is the axis-aligned bounds of the four transformed corners. A 100 by
      // 50 box at 90 degrees becomes 50 by 100, and at 45 degrees about 106 by 106.
      textBounds = newPath
          .getBounds(new Matrix2());

      // The reset is not undone here; draw() restores its saved state after drawText returns.
      graphics.resetTransform();
    }

    int textShape = shape.source.getTextBody()
        .getTextAlignment().getTextShapeType();

    // For text shape types 168 to 171, margins, minimum height and vertical widening are all
    // skipped.
    boolean ignoreAllextCalculations = textShape == 170 ||
        textShape == 171 ||
        textShape == 169 ||
        textShape == 168;

    if (ignoreAllextCalculations) {
      // In a group, these text shapes move left and up by the left and top margins.
      if (shape.inGroup) {
        textBounds.setX(textBounds.getX()
            - (float) shape.getMargins().getLeft());
        textBounds.setY(textBounds.getY()
            - (float) shape.getMargins().getTop());
      }
    }

    else {
      // A copy of the bounds taken before margins, used below as the clip when the expanded text
      // would spill over.
      RectF text = new RectF(textBounds.getLocation(), textBounds.getSize());
      textBounds = applyTextMargins(textBounds);

      // force auto-extend
      // if font size is less than requested and rotation itself is zero

      {
        // maxSize is the largest font size among the base font and every run.
        int maxSize = shape.getFont().getSize();
        for (int i = 0; i < shape.getRunProperties().size(); i++) {
          int s = ((RunProperties) shape.getRunProperties().get(i))
              .getFont().getSize();
          if (maxSize < s) {
            maxSize = s;
          }
        }

        // check if we exceeded shape vertical area
        if (textBounds.getHeight() < maxSize
            && (int) shape.getTextRotation() == 0) {
          // Applied only when the height after margins is below maxSize and the text rotation
          // truncates to 0, so 0.7 counts as 0.
          textBounds = expandToHeight(textBounds, maxSize);
          if (shape.isWrapText()
              && shape.source.getTextHorizontalOverflow() == 0
              && shape.source.getTextVerticalOverflow() == 0) {
            // The clip to the pre-margin box applies only to wrapped text with both overflow
            // settings 0, and only when the expanded height is taller than that box.
            if (textBounds.getHeight() > text.getHeight()) {
              graphics.setClip(new ClipRegion(text));
            }
          }
        }

        // widen the bounds for vertical text that does not fit horizontally
        if (shape.getRotation() == 0 && (isVerticalText())
            && textBounds.getWidth() < maxSize) {
          // Vertical text narrower than maxSize is widened around its center: width 10 and maxSize
          // 24 give autofit 7, x moved left by 7 and width 24.
          float autofit = (maxSize
              - textBounds.getWidth()) / 2;
          textBounds = new RectF(textBounds.getX() - autofit, textBounds.getY(), maxSize,
              textBounds.getHeight());
        }
      }
    }

    if (shape.indentLevel != 0) {
      // Each indent level moves the text right by 48, so level 2 shifts it by 96.
      textBounds.setX(textBounds.getX() + shape.indentLevel * 48);
    }

    // grow the text bounds to the measured text size
    {
      if (needsAutoFit()) {
        // The copy is measured in a 10000 by 10000 box, so the layout is effectively
        // unconstrained.
        RectF vfit = MathUtils.copyOf(textBounds);
        vfit.setWidth(10000);
        vfit.setHeight(10000);

        SizeF2 vsize = ImageFactory.measureText(
            this.graphics,
            this.shape,
            vfit,
            this.shape.getText(),
            this.shape.getTextDirection(),
            this.shape.getFont(),
            this.shape.getHorizontalAlignment(), this.shape.getVerticalAlignment(),
            this.shape.getTextFlags(), this.shape.getTextSettings());

        // The measured size replaces the bounds only when it is wider and also taller than 1.5
        // times the font size; a 12 pt font needs more than 18.
        if (vsize.getWidth() > textBounds.getWidth()
            && vsize.getHeight() > shape.getFont().getSize() * 3.0f / 2.0f) {
          textBounds.setWidth(vsize.getWidth());
          textBounds.setHeight(vsize.getHeight());
        }
      }
    }

    ImageFactory.drawText(
        this.graphics,
        this.shape,
        textBounds,
        this.shape.getText(),
        this.shape.getTextDirection(),
        this.shape.getFont(),
        this.shape.getHorizontalAlignment(),
        this.shape.getVerticalAlignment(),
        this.shape.getTextFlags(),
        this.shape.getTextSettings());
  }

  /**
   * Grows the text bounds vertically around their center to the given height.
   */
  RectF expandToHeight(RectF textBounds, int maxSize)
      throws Exception {
    // Half the missing height moves the top up: height 10 and maxSize 20 give corr 5, so y drops
    // by 5 and the height becomes 20. A box already taller than maxSize gives a negative corr and
    // shrinks to maxSize.
    float corr;
    corr = (maxSize
        - textBounds.getHeight()) / 2;

    return new RectF(textBounds.getX(), textBounds.getY() - corr, textBounds.getWidth(), maxSize);
  }

  /**
   * Check text fit parameters and indicate whether autofit is required
   * @return True if autofit is required.
   */
  private boolean needsAutoFit() {
    // Returns true only when every check passes: size not fixed, horizontal overflow 2, a visible
    // text outline, text rotation 0, a text direction other than 0, 1 and 3, and non-null text
    // longer than one character.
    if (shape.fixedTextSize) {
      return false;
    }
    if (shape.source.getTextHorizontalOverflow() != 2) {
      return false;
    }
    if (false == ImageFactory.hasVisibleOutline(shape.textOutline)) {
      return false;
    }

    if (shape.getTextRotation() != 0) {
      return false;
    }
    if (shape.getTextDirection() == 3) {
      return false;
    }
    if (shape.getTextDirection() == 0) {
      return false;
    }
    if (shape.getTextDirection() == 1) {
      return false;
    }

    if (null == shape.getText()) {
      return false;
    }

    if (shape.getText().length() > 1) {
      return true;
    }
    return false;
  }

  private static void scaleLineWidth(StrokeFormat border, float scale) {
    // Null borders and locked widths are left alone; width 2 at scale 4 becomes 0.5.
    if (border == null) {
      return;
    }
    ChartStyle style = border.getStyle();
    if (!style.isWidthLocked()) {
      style.setWidth(style.getWidth() / scale);
    }
  }

  private void scaleTextOutlines(float scale) {
    // Scales the text outline and the shading border of each run property that has one.
    scaleLineWidth(
        this.shape.textOutline,
        scale);

    if (shape.getRunProperties() != null) {
      for (RunProperties prop : (ArrayList<RunProperties>) shape
          .getRunProperties()) {
        if (prop.shading != null) {
          scaleLineWidth(prop.shading, scale);
        }
      }
    }
  }

  private boolean isVerticalText() {
    // Direction 3 is never vertical. Otherwise a base angle of -90 for direction 0, 90 for
    // direction 1 and 0 for the rest is compared with the text rotation.
    if (this.shape.getTextDirection() == 3) {
      return false;
    }
    int st = 0;
    if (this.shape.getTextDirection() == 0) {
      st = -90;
    } else if (this.shape.getTextDirection() == 1) {
      st = 90;
    }
    // Direction 0 with rotation 0 gives |-90| % 360 = 90, which is vertical. Direction 1 with
    // rotation 180 gives |90 - 180| = 90, also vertical. Direction 1 with rotation 90 gives 0,
    // which is not.
    int offset = (Math.abs((st - (int) this.shape.getTextRotation())) % 360);

    if (offset == 90 || offset == 270) {
      return true;
    }
    return false;
  }

  private Matrix2 createBoundsRotation(int angle) {
    Matrix2 matrix = new Matrix2();
    // The turning point is the center of the shapeX/shapeY rectangle with the bounds size, not the
    // style's left/top. The angle is applied as given, including 0.
    RectF bounds = new RectF(
        this.shapeX,
        this.shapeY,
        shape.getBounds().getWidth(),
        shape.getBounds().getHeight());

    PointF2 center = new PointF2(
        bounds.getX() + bounds.getWidth() / 2.0f,
        bounds.getY() + bounds.getHeight() / 2.0f);
    matrix.translate(
        MathUtils.toDeviceUnits(center.getX()),
        MathUtils.toDeviceUnits(center.getY()));
    matrix.rotate(angle);
    matrix.translate(
        -MathUtils.toDeviceUnits(center.getX()),
        -MathUtils.toDeviceUnits(center.getY()));
    this.transformed = true;
    return matrix;
  }

  /**
   * Mirrors and rotates like createFlipTransform, but swaps the center axes whenever isAxisSwapped
   * is set, grouped or not, and may add a shift afterwards.
   */
  Matrix2 createAdjustedFlipTransform(ShapeStyle shapeStyle) {
    float centerX = 0;
    float centerY = 0;
    if (shapeStyle.isAxisSwapped()) {
      centerX = shapeStyle.getTop() + shapeStyle.getHeight() / 2.0f;
      centerY = shapeStyle.getLeft() + shapeStyle.getWidth() / 2.0f;
    } else {
      centerX = shapeStyle.getLeft() + shapeStyle.getWidth() / 2.0f;
      centerY = shapeStyle.getTop() + shapeStyle.getHeight() / 2.0f;
    }
    Matrix2 transform = new Matrix2(
        shapeStyle
            .isFlipH() ? -1.0f
                : 1.0f,
        0,
        0,
        shapeStyle
            .isFlipV() ? -1.0f
                : 1.0f,
        shapeStyle
            .isFlipH() ? MathUtils.toDeviceUnits(centerX * 2.0f)
                : 0.0f,
        shapeStyle
            .isFlipV() ? MathUtils.toDeviceUnits(centerY * 2.0f)
                : 0.0f);
    this.flipped = true;
    transform.rotateAt(
        shapeStyle
            .isFlipH()
                ^ shapeStyle.isFlipV()
                    ? -shapeStyle.getRotation()
                    : shapeStyle.getRotation(),
        new PointF2(
            MathUtils.toDeviceUnits(centerX),
            MathUtils.toDeviceUnits(centerY)));
    this.transformed = true;
    if (shapeStyle.isAxisSwapped()) {
      // With swapped axes, grouped or rotateAroundBounds styles shift only at rotation 270 with no
      // flips, by (h/2 - w/2, left + w/2). All other swapped styles shift by (h/2 - w/2, w/2 -
      // h/2).
      if (shapeStyle.rotateAroundBounds || shapeStyle.inGroup) {
        if (shapeStyle.getRotation() == 270
            && !shapeStyle.isFlipV()
            && !shapeStyle.isFlipH()) {
          transform.translate(
              MathUtils.toDeviceUnits(shapeStyle.getHeight() / 2.0f
                  - shapeStyle.getWidth() / 2.0f),
              MathUtils.toDeviceUnits(shapeStyle.getLeft()
                  + shapeStyle.getWidth() / 2.0f));
        }
      } else {
        transform.translate(
            MathUtils.toDeviceUnits(shapeStyle.getHeight() / 2.0f
                - shapeStyle.getWidth() / 2.0f),
            MathUtils.toDeviceUnits(shapeStyle.getWidth() / 2.0f
                - shapeStyle.getHeight() / 2.0f));
      }
    }

    return transform;
  }

  // Builds the flip and rotation transform around the shape center.
  Matrix2 createFlipTransform(ShapeStyle shapeStyle) {
    float centerX = 0;
    float centerY = 0;

    // Grouped styles always center on left/top; only ungrouped styles with swapped axes take x
    // from top and height and y from left and width.
    if (shapeStyle.inGroup) {
      centerX = shapeStyle.getLeft() + shapeStyle.getWidth() / 2.0f;
      centerY = shapeStyle.getTop() + shapeStyle.getHeight() / 2.0f;
    } else {
      if (shapeStyle.isAxisSwapped()) {
        centerX = shapeStyle.getTop() + shapeStyle.getHeight() / 2.0f;
        centerY = shapeStyle.getLeft() + shapeStyle.getWidth() / 2.0f;

      } else {
        centerX = shapeStyle.getLeft() + shapeStyle.getWidth() / 2.0f;
        centerY = shapeStyle.getTop() + shapeStyle.getHeight() / 2.0f;
      }
    }

    Matrix2 transform = new Matrix2(
        shapeStyle
            .isFlipH() ? -1.0f
                : 1.0f,
        0,
        0,
        shapeStyle
            .isFlipV() ? -1.0f
                : 1.0f,
        shapeStyle
            .isFlipH() ? MathUtils.toDeviceUnits(centerX * 2.0f)
                : 0.0f,
        shapeStyle
            .isFlipV() ? MathUtils.toDeviceUnits(centerY * 2.0f)
                : 0.0f);
    this.flipped = true;
    transform.rotateAt(
        shapeStyle
            .isFlipH()
                ^ shapeStyle.isFlipV()
                    ? -shapeStyle.getRotation()
                    : shapeStyle.getRotation(),
        new PointF2(
            MathUtils.toDeviceUnits(centerX),
            MathUtils.toDeviceUnits(centerY)));
    this.transformed = true;

    return transform;
  }

  /**
   * Centers on the frame through getFrameCenter, mirrors and rotates, then shifts by
   * computeRotationOffset using the frame size, with width and height swapped when the axes are
   * swapped.
   */
  Matrix2 createFrameFlipTransform(ShapeStyle shapeStyle)
      throws Exception {
    PointF2 center = getFrameCenter(shapeStyle);
    float centerX = center.getX();
    float centerY = center.getY();

    Matrix2 transform = new Matrix2(
        shapeStyle
            .isFlipH()
                ? -1.0f
                : 1.0f,
        0,
        0,
        shapeStyle
            .isFlipV()
                ? -1.0f
                : 1.0f,
        shapeStyle
            .isFlipH()
                ? MathUtils
                    .toDeviceUnits(centerX * 2.0f)
                : 0.0f,
        shapeStyle
            .isFlipV()
                ? MathUtils
                    .toDeviceUnits(centerY * 2.0f)
                : 0.0f);
    this.flipped = true;
    transform.rotateAt(
        shapeStyle
            .isFlipH()
                ^ shapeStyle.isFlipV()
                    ? -shapeStyle.getRotation()
                    : shapeStyle.getRotation(),
        new PointF2(
            MathUtils.toDeviceUnits(centerX),
            MathUtils.toDeviceUnits(centerY)));
    this.transformed = true;
    SizeF2 translate = new SizeF2();
    if (shapeStyle.isAxisSwapped()) {
      translate = computeRotationOffset(shapeStyle.getRotation(),
          shapeStyle.getFrame().getHeight(),
          shapeStyle.getFrame().getWidth(),
          shapeStyle.isFlipH(),
          shapeStyle.isFlipV());
    } else {
      translate = computeRotationOffset(shapeStyle.getRotation(),
          shapeStyle.getFrame().getWidth(),
          shapeStyle.getFrame().getHeight(),
          shapeStyle.isFlipH(),
          shapeStyle.isFlipV());
    }

    transform.translate(translate.getWidth(),
        translate.getHeight());

    return transform;
  }

  /**
   * Finds the bounding box of a w-by-h box turned by angle degrees, then rotates half its growth
   * back through the angle, with the sign flipped per mirrored axis. At 90 degrees, 100 by 50
   * gives bounds 50 by 100 and offsets (-25, 25), which rotate to (25, 25); with flipX the result
   * is (-25, 25).
   */
  SizeF2 computeRotationOffset(int angle, float w, float h, boolean flipX,
      boolean flipY) {
    SizeF2 res = new SizeF2();
    double angl = ((double) angle / 180) * Math.PI;

    res.setWidth((float) ((Math.abs(Math.cos(angl)) * w)
        + (Math.abs(Math.sin(angl)) * h)));
    res.setHeight((float) ((Math.abs(Math.sin(angl)) * w)
        + (Math.abs(Math.cos(angl)) * h)));

    // translate from origin shape box to bounded rect
    float offsetX = (float) ((res.getWidth() - w) / 2);
    float offsetY = (float) ((res.getHeight() - h) / 2);

    double flipX1 = 1;
    double flipY1 = 1;

    if (flipX) {
      flipX1 = -1;
    }
    if (flipY) {
      flipY1 = -1;
    }

    double x = flipX1 * (offsetX * Math.cos(angl) + offsetY
        * Math.sin(angl));
    double y = flipY1 * (-offsetX * Math.sin(angl) + offsetY
        * Math.cos(angl));

    res.setWidth((float) x);
    res.setHeight((float) y);
    return res;
  }

  /**
   * An empty hook that drawText calls before computing the text bounds.
   */
  void prepareText() {

  }

  @Override
  public void dispose() {
    // Marks the object disposed, then asks DisposeHelper to skip finalization for it.
    this.dispose(true);
    DisposeHelper.suppressFinalize(this);
  }

  protected void dispose(boolean disposing) {
    // Only sets the flag, so repeated calls change nothing further.
    if (!disposed) {
      this.disposed = true;
    }
  }

  /**
   * Calls dispose() when the object is finalized.
   */
  @Override
  protected void finalize() throws Exception {
    dispose();
  }
}
