/*
 * Flattens a drawing path into an array of points, keeping each line point and, for a Bezier
 * segment, only its end point while skipping the control points.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pdf;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.drawing.DrawingPath;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;

/**
 * Class PdfUtils.
 */

@ApiType
@ApiStatic
@DocReference(value = "T:Aspose.Html.Rendering.Pdf.PdfUtils")
public class PdfUtils {
    /**
     * M:Aspose.Html.Rendering.Pdf.PdfUtils.ConvertPathToPoints(IDrPath)
     *
     * @param path path
     * @return point[]
     */
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Rendering.Pdf.PdfUtils.ConvertPathToPoints(IDrPath)")
    public static PointF2[] convertPathToPoints(DrawingPath path) {
        // Collected in a list because the output can be shorter than getPointCount() when Bezier
        // segments are present.
        List2<PointF2> points = new List2<PointF2>();
        // The loop index is also moved forward inside the body, so each point is visited at most
        // once.
        for (int i = 0; i < path.getPointCount(); i++) {
            // Bezier segment: skip the two control points and take its end point
            if ((path.getPathTypes()[i] & 0xFF & 3) == 3) {
                // Example: types [0, 3, 3, 3] with points p0..p3 give p0 at i = 0; at i = 1 the
                // index jumps to 3, so the result is [p0, p3]. This assumes two more points follow
                // each Bezier start.
                i += 2;
            }
            // Each added point is the result of copy() rather than the element held in the path's
            // own array.
            points.addItem(path.getPathPoints()[i].copy());
        }
        // Converts the list to a PointF2 array sized to the points collected.
        return points.toArray(new PointF2[0]);
    }
}
