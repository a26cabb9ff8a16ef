/*
 * Builds a compact path string in a text buffer. moveTo, lineTo and cubicBezierTo append the
 * one-letter commands m, l and c, each followed by scaled integer coordinates; closePath appends
 * x, and getAbbreviatedPath appends e and returns the text. Commands follow each other with no
 * separator: moveTo(0,0), lineTo(1.5,0), closePath and then getAbbreviatedPath give
 * "m0,0l2000,0xe". The buffer is the only state, and clear resets it for reuse.
 */
package com.belvovio.editor.internal.c.a.pd.internal.doc;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Constructed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.globalization.MathHelper;

@ApiType
@Constructed
@DocReference(name = "T:Aspose.Html.Rendering.Doc.DocPathBuilder")
public final class DocPathBuilder {
    /**
     * Grows with each command until clear is called; it holds only text, with no record of the
     * commands.
     */
    @ApiField
    @FieldMarker
    @DocReference(name = "F:Aspose.Html.Rendering.Doc.DocPathBuilder.pathBuilder")
    private final TextBuilder2 path = new TextBuilder2();

    @ApiField
    @DocReference(name = "M:Aspose.Html.Rendering.Doc.DocPathBuilder.AppendPoint(PointF)")
    private void appendPoint(PointF2 point) {
        // Coordinates are divided by 0.75, rounded to three decimals and written as integers scaled by 1000.
        float x = point.getX() / 0.75F;
        float y = point.getY() / 0.75F;
        // With x of 1.5: 1.5 / 0.75 is 2, rounding keeps 2.000, and 1000 times that gives 2000,
        // which is appended as text.
        int val1 = TypeHelper.toInt32(1000.0D * MathHelper.round(x, 3, (short) 1), 14);
        int val2 = TypeHelper.toInt32(1000.0D * MathHelper.round(y, 3, (short) 1), 14);
        this.path.append(val1);
        this.path.append(",");
        this.path.append(val2);
    }

    @ApiMember
    @DocReference(name = "M:Aspose.Html.Rendering.Doc.DocPathBuilder.Clear()")
    public final void clear() {
        this.path.setLength(0);
    }

    @ApiMember
    @DocReference(name = "M:Aspose.Html.Rendering.Doc.DocPathBuilder.ClosePath()")
    public final void closePath() {
        this.path.append("x");
    }

    @ApiMember
    @DocReference(name = "M:Aspose.Html.Rendering.Doc.DocPathBuilder.CubicBezierTo(PointF,PointF,PointF)")
    public final void cubicBezierTo(PointF2 point1, PointF2 point2, PointF2 point3) {
        // Three points follow the c, each pair separated by commas, so the six numbers read as
        // first control point, second control point, then end point.
        this.path.append("c");
        this.appendPoint(point1.copy());
        this.path.append(",");
        this.appendPoint(point2.copy());
        this.path.append(",");
        this.appendPoint(point3.copy());
    }

    /**
     * Appends the terminator to the buffer itself, so a second call without clear returns text
     * ending in "ee", and isEmpty is false afterwards.
     */
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Rendering.Doc.DocPathBuilder.GetAbbreviatedPath()")
    public final String getAbbreviatedPath() {
        this.path.append("e");
        return this.path.toString();
    }

    /**
     * True only if nothing has been appended since construction or the last clear.
     */
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Rendering.Doc.DocPathBuilder.IsEmpty()")
    public final boolean isEmpty() {
        return this.path.getLength() == 0;
    }

    @ApiMember
    @DocReference(name = "M:Aspose.Html.Rendering.Doc.DocPathBuilder.LineTo(PointF)")
    public final void lineTo(PointF2 point) {
        this.path.append("l");
        this.appendPoint(point.copy());
    }

    @ApiMember
    @DocReference(name = "M:Aspose.Html.Rendering.Doc.DocPathBuilder.MoveTo(PointF)")
    public final void moveTo(PointF2 point) {
        this.path.append("m");
        this.appendPoint(point.copy());
    }
}
