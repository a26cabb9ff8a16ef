package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arcs;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.CanvasElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.render3.BoundsCollector;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.render4.PathRenderer;
import com.belvovio.editor.internal.imaging.internal.css.StrokeUnits;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.NumberConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.imaging.internal.svg.SvgElement;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

/**
 * Places a marker element on the specified path.
 */
abstract class MarkerPlacer {

  /**
   * Places marker on the specified path.
   */
  void applyMarker(SvgElement g, PathShape path, CanvasElement pathCanvasElement,
                   SizeF2 refY, SvgRenderer2 refX, LengthParser lengthParser, PathRenderer pathRenderer) {

    // Each early return below skips the marker silently: no attribute, a value that is not a url
    // reference, or an id that is not a known marker.
    String markerReferenceUrl = (String)g.getAttributes().get(this.getMarkerName());
    if (markerReferenceUrl == null) {
      // No marker.
      return;
    }

    if (!SvgRenderer2.isUrlReference(markerReferenceUrl)) {
      // Marker reference is incorrect.
      return;
    }

    String markerId = SvgRenderer2.extractUrlId(markerReferenceUrl);
    if (!refX.getStyleApplier().getMarkers().containsKey(markerId)) {
      // Marker doesn't exists.
      return;
    }

    SvgElement marker = (SvgElement) refX.getStyleApplier().getMarkers().get_Item(markerId);

    // Sizes are parsed with invariant culture, so "2.5" reads as 2.5 in any locale.
    float markerWidth = 3; // Default SVG value.
    CultureInfo2 enUS = CultureInfo2.invariant();
    if (marker.getAttributes().containsKey("markerWidth")) {
      markerWidth = NumberConverter2.parseFloat((String)marker.getAttributes().get("markerWidth"), enUS);
    }

    float markerHeight = 3; // Default SVG value.
    if (marker.getAttributes().containsKey("markerHeight")) {
      markerHeight = NumberConverter2.parseFloat((String)marker.getAttributes().get("markerHeight"), enUS);
    }

    // SVG specification says that default stroke-width is 1.
    float strokeWidth = 1;
    if (g.getAttributes().containsKey("stroke-width")) {
      strokeWidth = lengthParser.parseLength(StringUtils.trim(g.getAttributes().get("stroke-width").toString()), "xy", g);
    }

    float orientAngle = 0;
    boolean autoOrient = false;
    if (marker.getAttributes().containsKey("orient")) {
      String orient = (String)marker.getAttributes().get("orient");
      float[] parsedAngle = new float[]{orientAngle};
      // parseAngle returning false means orient is not a number. Auto orientation is then used
      // only for exactly "auto", and the angle keeps the value left in parsedAngle.
      autoOrient = !AngleParser.parseAngle(orient, parsedAngle);
      orientAngle = parsedAngle[0];
      if (autoOrient) {
        autoOrient = "auto".equals(StringUtils.trim(orient)); // auto-start-reverse not supported.
      }
    }

    // Only value 0 scales by stroke width. Any other unit uses scale 1. For example, stroke-width
    // 4 draws the marker four times larger.
    int markerUnits = 0; // default value is "strokeWidth".
    if (marker.getAttributes().containsKey("markerUnits")) {
      int[] parsedUnits = new int[]{markerUnits};
      StrokeUnits.parseStrokeUnits(
          (String)marker.getAttributes().get("markerUnits"),
          parsedUnits);
      markerUnits = parsedUnits[0];
    }

    // Create marker elements.
    ObjectList markerElements = new ObjectList<CanvasElement>();
    ObjectList markerMatrices = new ObjectList<Matrix2>();
    // One canvas and matrix are always created and attached to the path, even when the path has no
    // children. The start and end placers use this entry at index 0.
    CanvasElement element = new CanvasElement();
    element.setTransform(new Matrix2());
    markerElements.addItem(element);
    markerMatrices.addItem(element.getTransform());
    pathCanvasElement.addChild(element);

    if (path.getChildCount() > 0) {

      BoundsCollector visitor = new BoundsCollector();
      path.accept(visitor);
      // At least two points are required, because the start and end placers read the first two or
      // the last two.
      if (visitor.getGraphicsPath().getPoints().length > 1) {
        PointF2[] points = visitor.getGraphicsPath().getPoints();

        {
          ObjectList markerElementsOut = markerElements;
          // One-element arrays act as out parameters, so prepareMarkers can add to or replace the
          // lists. The results are read back afterwards.
          ObjectList[] elementsOut = new ObjectList[]{markerElementsOut};
          ObjectList[] matricesOut = new ObjectList[]{markerMatrices};
          this.prepareMarkers(pathCanvasElement, points, elementsOut, matricesOut);
          markerElementsOut = elementsOut[0];
          markerElements = markerElementsOut;
          markerMatrices = matricesOut[0];
        }
        float refX1 = 0;
        float refY1 = 0;
        if (marker.getAttributes().containsKey("refX")) {
          refX1 = refX.getUnitConverter().parseLength(
              marker.getAttributes().get("refX").toString(), "x", marker);
        }
        if (marker.getAttributes().containsKey("refY")) {
          refY1 = refX.getUnitConverter().parseLength(
              marker.getAttributes().get("refY").toString(), "y", marker);
        }

        // The reference offsets are negated so the marker's reference point, not its origin, lands
        // on the path point.
        this.computeMarkerPositions(points, -refX1, -refY1,
            markerMatrices, markerWidth, markerHeight, orientAngle, autoOrient, markerUnits == 0
                ? strokeWidth
                : 1);
      }

    }

    // With no renderer, the canvases and matrices stay attached but nothing is drawn.
    if (pathRenderer != null) {

      int count = markerElements.size();

      // The size is reset from refY after each render, so every marker starts from the same size.
      SizeF2[] renderSizeOut = new SizeF2[]{refY};
      for (int i = 0; i < count; ++i) {
        pathRenderer.render(marker, (CanvasElement) markerElements.get_Item(i), Size2.getEmpty(),
            renderSizeOut);
        renderSizeOut[0].copyFrom(refY);
      }
    }
  }

  /**
   * Computes transform matrix for the each point on the path.
   *
   * @param points            Points located on the path.
   * @param dx                Horizontal offset.
   * @param dy                Vertical offset.
   * @param matrices          Resulting transform matrices.
   * @param markerWidth       Marker width.
   * @param markerHeight      Marker height.
   * @param orientAngle       Angle which describes rotation of the coordinate space relative to a marker reference point.
   * @param autoOrient        Specifies if the marker rotate according to the curve direction in the specific point.
   * @param coordinateScaling Scaling coefficient on the markers coordinate space.
   */
  protected abstract void computeMarkerPositions(
      PointF2[] points, float dx, float dy, ObjectList<Matrix2> matrices, float markerWidth, float markerHeight,
      float orientAngle, boolean autoOrient, float coordinateScaling);

  /**
   * Gets marker name.
   */
  protected abstract String getMarkerName();

  /**
   * Prepares markers for rendering.
   *
   * @param pathElement Path element.
   * @param points      Points located on the path.
   * @param markers     Marker elements.
   * @param matrices    Transform matrices.
   */
  protected void prepareMarkers(
      CanvasElement pathElement, PointF2[] points, ObjectList<CanvasElement>[] markers, ObjectList<Matrix2>[] matrices) {
  }
}
