/*
 * Writes a shape node as a quadratic curve in LaTeX picture syntax. writeContent sends shapes that
 * have no LineAnnotation2 parent to writePath and all other shapes to the inherited exportElement.
 * writePath emits an optional \color command followed by three points: the start, a computed
 * control point and the end. createState separately packs the four geometry points into an
 * ElementStyle.
 */
package com.belvovio.editor.internal.c.a.pd.internal.latexrender;

import com.belvovio.editor.internal.c.a.pd.internal.drawing4.ElementStyle;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.export.BaseExporter;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.BezierCurve;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.LineAnnotation2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.ShapeNode;
import com.belvovio.editor.internal.c.a.pd.internal.latex.LatexDocumentBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.latex.LatexUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public final class PathWriter extends BaseExporter {
  public PathWriter(LatexDocumentBuilder sink) {
    super(sink);
  }

  @Override
  protected void writeContent(SceneNode node) {
    // A missing parent is treated the same as a parent of another type.
    if (node.getParent() == null || !TypeHelper.isInstance(node.getParent(), LineAnnotation2.class))
      writePath(node);
    else
      exportElement(node);
  }

  @Override
  protected ElementStyle createState(SceneNode node, int index) {
    ShapeNode pathNode = TypeHelper.as(node, ShapeNode.class);

    // TopLeft becomes the start point, TopRight the end point, and BottomRight and BottomLeft the
    // two control points, with index stored as the offset. writePath reads the same four points
    // differently and uses BottomLeft as the end.
    ElementStyle style = new ElementStyle(1);
    style.setOffset(index);
    style.setStartPoint(pathNode.getGeometry().getTopLeft());
    style.setEndPoint(pathNode.getGeometry().getTopRight());
    style.setControlPoint1(pathNode.getGeometry().getBottomRight());
    style.setControlPoint2(pathNode.getGeometry().getBottomLeft());
    return style;
  }

  private void writePath(SceneNode node) {
    // When formatValue yields null, no \color command is written.
    String color = formatValue(LatexUtils.getStrokeColor(node, 1));
    BezierCurve geometry2 = ((ShapeNode) node).getGeometry();
    ManagedStringBuilder builder = new ManagedStringBuilder();
    if (color != null)
      builder.append(StringUtil.concat(new String[]{
          "\\color{",
          color,
          "}"}));
    // Quadratic control point approximating the cubic segment
    float controlX = ((3 * geometry2.getBottomRight().x) - (geometry2.getBottomLeft().x)
        + (3 * geometry2.getTopRight().x) - (geometry2.getTopLeft().x)) / 4;
    // This uses the same formula as for x, Q = (3·(P1+P2) − P0 − P3)/4, with TopLeft as the start
    // P0, BottomLeft as the end P3, and BottomRight and TopRight as the cubic's inner points.
    float controlY = ((3 * geometry2.getBottomRight().y) - (geometry2.getBottomLeft().y)
        + (3 * geometry2.getTopRight().y) - (geometry2.getTopLeft().y)) / 4;
    // For example, TopLeft (0,0), BottomRight (4,4), TopRight (8,4) and BottomLeft (12,0) give
    // controlX = (12 − 12 + 24 − 0)/4 = 6 and controlY = (12 − 0 + 12 − 0)/4 = 6, so the text
    // (0,0)(6,6)(12,0) is appended.
    builder.append("").append("(").append(Single.toText(
        geometry2.getTopLeft().x, "0.######", LatexUtils.DEFAULT_CONTEXT)).append(",").append(
        Single.toText(geometry2.getTopLeft().y, "0.######", LatexUtils.DEFAULT_CONTEXT)).append(")")
        .append("(").append(Single.toText(controlX, "0.######", LatexUtils.DEFAULT_CONTEXT)).append(",")
        .append(Single.toText(controlY, "0.######", LatexUtils.DEFAULT_CONTEXT)).append(")")
        .append("(").append(Single.toText(geometry2.getBottomLeft().x, "0.######", LatexUtils.DEFAULT_CONTEXT)).append(",")
        .append(Single.toText(geometry2.getBottomLeft().y, "0.######", LatexUtils.DEFAULT_CONTEXT)).append(")");

    LineAnnotation2 parent = TypeHelper.as(node.getParent(), LineAnnotation2.class);
    if (parent != null && parent.isEnabled()) {
      builder.append("\\Line").append(
          "(").append(
          Single.toText(geometry2.getTopLeft().x, "0.######", LatexUtils.DEFAULT_CONTEXT)).append(
          ",").append(
          Single.toText(geometry2.getTopLeft().y, "0.######", LatexUtils.DEFAULT_CONTEXT)).append(
          ")").append("(").append(Single.toText(
          geometry2.getBottomLeft().x, "0.######", LatexUtils.DEFAULT_CONTEXT)).append(
          ",").append(Single.toText(
          geometry2.getBottomLeft().y, "0.######", LatexUtils.DEFAULT_CONTEXT)).append(")");

    }
    sink.appendText(builder.toString());
  }
}
