/*
 * Turns an SVG linear gradient element into a paint for one render call. Attributes are read
 * through GradientBase, so values missing on the element can come from the gradient its href
 * names. Render maps both end points through the gradient transform and derives a bounding box and
 * an angle in degrees from 0 to 360. From these it builds a curve fitter for spread method 1, or a
 * LinearGradientBrush otherwise. A zero-length gradient becomes a solid brush, and unsupported
 * input gives null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svgpaint;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGLinearGradientElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedEnumeration;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedLength;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedTransformList;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGLength;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGTransform;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGTransformList;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGValueType;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.UnitType;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2.GradientStop;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2.Handle;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2.LinearGradientBrush;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2.SolidBrush;
import com.belvovio.editor.internal.c.a.pd.internal.render4.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.curvefitters.CurveFitter;
import com.belvovio.editor.internal.c.a.pd.internal.curvefitters.FrameCurveFitterForward;
import com.belvovio.editor.internal.c.a.pd.internal.curvefitters.MirroredCurveFitterForward;
import com.belvovio.editor.internal.c.a.pd.internal.curvefitters.ReversedFrameCurveFitter;
import com.belvovio.editor.internal.c.a.pd.internal.curvefitters.ReversedMirrorCurveFitter;
import com.belvovio.editor.internal.c.a.pd.internal.pathgeometry.UnitConverter;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.ResultDelegate;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

public class LinearGradient extends GradientBrush<SVGLinearGradientElement> {
  public LinearGradient(SVGLinearGradientElement element) {
    super(element);
  }

  @Override
  public Handle render(RenderContext2 context, float scale) {
    // With no stops there is nothing to paint, so no brush is returned.
    if (getStops().length == 0) {
      return null;
    }
    PointF2 p1 = new PointF2();
    PointF2 p2 = new PointF2();
    Rectangle2 brushBounds = Rectangle2.EMPTY.deepClone();

    float angle = 0;
    // Transforms are multiplied in list order into one matrix that then maps both end points.
    Matrix2 gradientMatrix = new Matrix2();
    for (SVGTransform transform : getGradientTransform()) {
      gradientMatrix.multiply(transform.getMatrix().Matrix);
    }

    // gradient units 2: coordinates are scaled by the viewport bounds
    if (getGradientUnits() == 2) {
      // A zero-sized viewport gives no brush, since every coordinate below is scaled by its size.
      if (context.getViewport().getBounds().getHeight() == 0 || context.getViewport().getBounds().getWidth() == 0) {
        return null;
      }

      // unit type 2 is a percentage
      float x1;
      // Percentages and plain lengths both end up relative to the viewport: with a width of 200,
      // an x1 of 50% gives 50 / 100 * 200 = 100, and an x1 of 0.5 gives 0.5 * 200 = 100.
      if (getX1().getUnitType() == 2) {
        x1 = getX1().getValue() / 100 * context.getViewport().getBounds().getWidth();
      } else {
        x1 = (float) UnitConverter.toLength(getX1()).getValue(UnitType.PX) * context.getViewport().getBounds().getWidth();
      }

      float y1;
      if (getY1().getUnitType() == 2) {
        y1 = getY1().getValue() / 100 * context.getViewport().getBounds().getHeight();
      } else {
        y1 = (float) UnitConverter.toLength(getY1()).getValue(UnitType.PX) * context.getViewport().getBounds().getHeight();
      }

      float x2;
      if (getX2().getUnitType() == 2) {
        x2 = getX2().getValue() / 100 * context.getViewport().getBounds().getWidth();
      } else {
        x2 = (float) UnitConverter.toLength(getX2()).getValue(UnitType.PX) * context.getViewport().getBounds().getWidth();
      }

      float y2;
      if (getY2().getUnitType() == 2) {
        y2 = getY2().getValue() / 100 * context.getViewport().getBounds().getHeight();
      } else {
        y2 = (float) UnitConverter.toLength(getY2()).getValue(UnitType.PX) * context.getViewport().getBounds().getHeight();
      }

      gradientMatrix.transformPoint(new PointF2(x1, y1)).copyTo(p1);
      gradientMatrix.transformPoint(new PointF2(x2, y2)).copyTo(p2);

      // Width and height first hold the larger coordinates and are then reduced by the smaller
      // ones: p1 = (10, 40) and p2 = (30, 20) give x 10, y 20, width 30 - 10 = 20, height 40 - 20
      // = 20.
      brushBounds.setX(p1.getX() > p2.getX() ? p2.getX() : p1.getX());
      brushBounds.setY(p1.getY() > p2.getY() ? p2.getY() : p1.getY());
      brushBounds.setWidth(p1.getX() > p2.getX() ? p1.getX() : p2.getX());
      brushBounds.setHeight(p1.getY() > p2.getY() ? p1.getY() : p2.getY());

      brushBounds.setHeight(brushBounds.getHeight() - brushBounds.getY());
      brushBounds.setWidth(brushBounds.getWidth() - brushBounds.getX());

      // In this mode the box is also shifted by the viewport origin, which the other unit mode
      // does not do.
      brushBounds.setX(brushBounds.getX() + context.getViewport().getBounds().getX());
      brushBounds.setY(brushBounds.getY() + context.getViewport().getBounds().getY());

      angle = (float) (MathUtil.atan((p2.getX() - p1.getX()) / (p2.getY() - p1.getY())) * 180 / Math.PI);
    } else if (getGradientUnits() == 1) {
      float x1;
      // Here only percentages use the viewport size; other lengths are taken as pixels unchanged.
      if (getX1().getUnitType() == 2) {
        x1 = getX1().getValue() / 100 * context.getViewport().getBounds().getWidth();
      } else {
        x1 = (float) UnitConverter.toLength(getX1()).getValue(UnitType.PX);
      }

      float y1;
      if (getY1().getUnitType() == 2) {
        y1 = getY1().getValue() / 100 * context.getViewport().getBounds().getHeight();
      } else {
        y1 = (float) UnitConverter.toLength(getY1()).getValue(UnitType.PX);
      }

      float x2;
      if (getX2().getUnitType() == 2) {
        x2 = getX2().getValue() / 100 * context.getViewport().getBounds().getWidth();
      } else {
        x2 = (float) UnitConverter.toLength(getX2()).getValue(UnitType.PX);
      }

      float y2;
      if (getY2().getUnitType() == 2) {
        y2 = getY2().getValue() / 100 * context.getViewport().getBounds().getHeight();
      } else {
        y2 = (float) UnitConverter.toLength(getY2()).getValue(UnitType.PX);
      }

      gradientMatrix.transformPoint(new PointF2(x1, y1)).copyTo(p1);
      gradientMatrix.transformPoint(new PointF2(x2, y2)).copyTo(p2);

      brushBounds.setX(p1.getX() > p2.getX() ? p2.getX() : p1.getX());
      brushBounds.setY(p1.getY() > p2.getY() ? p2.getY() : p1.getY());
      brushBounds.setWidth(p1.getX() > p2.getX() ? p1.getX() : p2.getX());
      brushBounds.setHeight(p1.getY() > p2.getY() ? p1.getY() : p2.getY());

      brushBounds.setHeight(brushBounds.getHeight() - brushBounds.getY());
      brushBounds.setWidth(brushBounds.getWidth() - brushBounds.getX());

      // atan yields a value between -90 and 90 degrees; the checks after the branches move it into
      // the right quadrant.
      angle = (float) (MathUtil.atan((p2.getY() - p1.getY()) / (p2.getX() - p1.getX())) * 180 / Math.PI);
    } else {
      // Any other gradientUnits value yields no brush.
      return null;
    }

    // Vertical and horizontal lines get fixed angles, which also replaces the infinite or NaN
    // quotient a zero difference gave the atan step.
    if (p1.getX() == p2.getX()) {
      if (p1.getY() == p2.getY()) {
        // Both points are equal, so the gradient has no length and paints the color of the first
        // scaled stop.
        GradientStop stop = scaleStops(scale)[0];
        return new SolidBrush(stop.getColor());
      }
      angle = p1.getY() > p2.getY() ? 270 : 90;
    } else if (p1.getY() == p2.getY()) {
      angle = p1.getX() > p2.getX() ? 180 : 0;
    } else if (p1.getX() > p2.getX()) {
      angle += 180;
    } else if (p1.getY() > p2.getY()) {
      angle += 360;
    }

    // spread method 1 is drawn by a curve fitter picked by the angle's quadrant
    if (getSpreadMethod() == 1) {
      // The fitter gets the viewport bounds as its clip, along with the brush box and angle.
      GenericList<GradientStop> stops = new GenericList<>(Array2.asGenericList(scaleStops(scale)));
      return createGradientShader(
              stops,
              context.getViewport().getBounds().deepClone(),
              brushBounds.deepClone(),
              angle).createCurve();
    }

    // Any other spread method uses a LinearGradientBrush over the brush box, with its wrap mode
    // taken from mapSpreadMethod.
    LinearGradientBrush brush = new LinearGradientBrush(
            UnitConverter.toRectangle(brushBounds.deepClone()).deepClone(),
            angle,
            false);
    brush.setGradientStops(scaleStops(scale));
    brush.setWrapMode(mapSpreadMethod(getSpreadMethod()));

    return brush;
  }

  /**
   * Picks a fitter by quadrant: angles up to 90 go forward, up to 180 reversed mirror, up to 270
   * reversed frame, and any larger angle mirrored forward; so 135 gets a
   * ReversedMirrorCurveFitter.
   */
  private CurveFitter createGradientShader(GenericList<GradientStop> stops, Rectangle2 clip, Rectangle2 brushBounds, float angle) {
    if (angle <= 90) {
      return new FrameCurveFitterForward(stops, clip.deepClone(), brushBounds.deepClone(), angle);
    } else if (angle <= 180) {
      return new ReversedMirrorCurveFitter(stops, clip.deepClone(), brushBounds.deepClone(), angle);
    } else if (angle <= 270) {
      return new ReversedFrameCurveFitter(stops, clip.deepClone(), brushBounds.deepClone(), angle);
    } else {
      return new MirroredCurveFitterForward(stops, clip.deepClone(), brushBounds.deepClone(), angle);
    }
  }

  @Override
  public int getKind() {
    return 5;
  }

  @Override
  protected Dictionary2<String, ResultDelegate<SVGLinearGradientElement, SVGValueType>> createAttributeMap() {
    // Maps each attribute name this gradient reads to its getter on the element. GradientBase uses
    // the map to read values the element sets, and as the last fallback in resolveAttribute.
    Dictionary2<String, ResultDelegate<SVGLinearGradientElement, SVGValueType>> map = new Dictionary2<>();
    map.addItem("x1", new ResultDelegate<SVGLinearGradientElement, SVGValueType>() {
      @Override
      public SVGValueType invoke(SVGLinearGradientElement arg) {
        return arg.getX1();
      }
    });
    map.addItem("y1", new ResultDelegate<SVGLinearGradientElement, SVGValueType>() {
      @Override
      public SVGValueType invoke(SVGLinearGradientElement arg) {
        return arg.getY1();
      }
    });
    map.addItem("x2", new ResultDelegate<SVGLinearGradientElement, SVGValueType>() {
      @Override
      public SVGValueType invoke(SVGLinearGradientElement arg) {
        return arg.getX2();
      }
    });
    map.addItem("y2", new ResultDelegate<SVGLinearGradientElement, SVGValueType>() {
      @Override
      public SVGValueType invoke(SVGLinearGradientElement arg) {
        return arg.getY2();
      }
    });
    map.addItem("gradientTransform", new ResultDelegate<SVGLinearGradientElement, SVGValueType>() {
      @Override
      public SVGValueType invoke(SVGLinearGradientElement arg) {
        return arg.getGradientTransform();
      }
    });
    map.addItem("gradientUnits", new ResultDelegate<SVGLinearGradientElement, SVGValueType>() {
      @Override
      public SVGValueType invoke(SVGLinearGradientElement arg) {
        return arg.getGradientUnits();
      }
    });
    map.addItem("spreadMethod", new ResultDelegate<SVGLinearGradientElement, SVGValueType>() {
      @Override
      public SVGValueType invoke(SVGLinearGradientElement arg) {
        return arg.getSpreadMethod();
      }
    });
    return map;
  }

  /**
   * Each getter goes through getAttributeValue, so a value missing here can come from the gradient
   * named by href, and it returns the animated value.
   */
  private SVGLength getX1() {
    return ((SVGAnimatedLength) getAttributeValue("x1")).getAnimVal();
  }

  private SVGLength getY1() {
    return ((SVGAnimatedLength) getAttributeValue("y1")).getAnimVal();
  }

  private SVGLength getX2() {
    return ((SVGAnimatedLength) getAttributeValue("x2")).getAnimVal();
  }

  private SVGLength getY2() {
    return ((SVGAnimatedLength) getAttributeValue("y2")).getAnimVal();
  }

  private SVGTransformList getGradientTransform() {
    return ((SVGAnimatedTransformList) getAttributeValue("gradientTransform")).getAnimVal();
  }

  /**
   * The enumeration's animated value is compared with plain integers in render.
   */
  private int getGradientUnits() {
    return ((SVGAnimatedEnumeration) getAttributeValue("gradientUnits")).getAnimVal().intValue();
  }

  private int getSpreadMethod() {
    return ((SVGAnimatedEnumeration) getAttributeValue("spreadMethod")).getAnimVal().intValue();
  }
}
