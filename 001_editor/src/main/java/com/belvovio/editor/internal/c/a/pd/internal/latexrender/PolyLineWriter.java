/*
 * Writes a polyline node as LaTeX \Line commands, or defers to the inherited element export when
 * its parent is a line annotation. Direct writing joins each consecutive pair of points. It adds a
 * segment from the first point to the last when the enclosing annotation is closed, then emits
 * everything in one appendText call. createState supplies the offset and points as an ElementStyle
 * for the inherited path.
 */
package com.belvovio.editor.internal.c.a.pd.internal.latexrender;

import com.belvovio.editor.internal.c.a.pd.internal.graphics6.LineAnnotation2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.LineElement;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.export.BaseExporter;
import com.belvovio.editor.internal.c.a.pd.internal.latex.LatexDocumentBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.latex.LatexUtils;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.drawing4.ElementStyle;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.List;

public final class PolyLineWriter extends BaseExporter {

    public PolyLineWriter(LatexDocumentBuilder builder) {
        super(builder);
    }

    @Override
    public void writeContent(SceneNode content) {
        LineElement polyline = (LineElement) content;
        // At least two points are needed to form a segment; fewer throws IllegalArgumentException
        // before anything is written.
        if (polyline.getPoints().size() < 2)
            throw new IllegalArgumentException("ApsPolyLineSegment should contains more then one point!");

        if (content.getParent() != null && content.getParent() instanceof LineAnnotation2)
            exportElement(content);
        else
            writeLines(content);
    }

    @Override
    protected ElementStyle createState(SceneNode content, int offset) {
        LineElement polyline = TypeHelper.findOfType(content, LineElement.class);

        ElementStyle state = new ElementStyle(0);
        state.setOffset(offset);
        state.setPoints(polyline.getPoints());
        return state;
    }

    private void writeLines(SceneNode content) {
        // Colour is read once and, when not null, repeated before every pairwise segment but not
        // before the closing one.
        String color = formatColor(LatexUtils.getStrokeColor(content, 1));

        List<PointF2> points = ((LineElement) content).getPoints();
        // A one-element array holds the counter, so the post-increment test below can mark the
        // first point.
        final int[] i = {0};
        float prevX = -1, prevY = -1;

        ManagedStringBuilder sb = new ManagedStringBuilder();
        ManagedStringBuilder lines2 = new ManagedStringBuilder();

    // Each segment joins the previous point to the current one
    for (PointF2 point:points){
        float x = point.x;
        float y = point.y;

        // The first point only seeds prevX and prevY; no segment is written for it.
        if (i[0]++ == 0) {
            prevX = x;
            prevY = y;
            continue;
        }

        if (color != null)
            sb.append(StringUtil.copyStringArray(new String[]{"\\color{", color, "}"}));

        // For points (0,0), (1,2), (3,1) the loop yields \Line(0,0)(1,2)\Line(1,2)(3,1); the
        // 0.###### pattern drops trailing zeros, so 2.50 prints as 2.5.
        sb.append("\\Line(").append(Single.toText(prevX, "0.######", LatexUtils.defaultContext))
                .append(",").append(Single.toText(prevY, "0.######", LatexUtils.defaultContext))
                .append(")(").append(Single.toText(x, "0.######", LatexUtils.defaultContext))
                .append(",").append(Single.toText(y, "0.######", LatexUtils.defaultContext))
                .append(")");

        prevX = x;
        prevY = y;
        lines2.append(sb.toString());
        // Clearing sb after each segment leaves it empty for the next one and for the closing
        // segment.
        sb.setLength(0);
    }
        // Closed figures get a segment from the first point to the last one
        LineAnnotation2 lineContainer = TypeHelper.findOfType(content.getParent(), LineAnnotation2.class);
        // After the loop, prevX and prevY hold the last point, so the example above would add
        // \Line(0,0)(3,1).
        if (lineContainer != null && lineContainer.isClosed()) {
            sb.append("\\Line").append("(").append(Single.toText(points.get(0).x, "0.######", LatexUtils.defaultContext)).append(",")
                    .append(Single.toText(points.get(0).y, "0.######", LatexUtils.defaultContext)).append(")")
                    .append("(").append(Single.toText(prevX, "0.######", LatexUtils.defaultContext)).append(",")
                    .append(Single.toText(prevY, "0.######", LatexUtils.defaultContext)).append(")");
        }

        // Appends the closing segment when one was built, otherwise an empty string.
        lines2.append(sb.toString());
        sb.setLength(0);
        sink.appendText(lines2.toString());
    }
}
