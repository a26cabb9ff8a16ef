/*
 * Holds a page reference and a point and writes them as a PDF XYZ destination array, which names a
 * page, a left and top coordinate, and a zoom of 0 that leaves the viewer's zoom unchanged.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pdf;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.xml.FormatUtils;

@ApiType
@DocReference("T:Aspose.Html.Rendering.Pdf.PdfDestination")
public class PdfDestination {
    @ApiField
    @DocReference("F:Aspose.Html.Rendering.Pdf.PdfDestination.mLocation")
    private PointF2 location = PointF2.EMPTY.copy();

    @ApiField
    @DocReference("F:Aspose.Html.Rendering.Pdf.PdfDestination.mPageReference")
    @FieldMarker
    private final String pageReference;

    @ApiType
    @DocReference("M:Aspose.Html.Rendering.Pdf.PdfDestination.#ctor(string,PointF)")
    public PdfDestination(String pageReference, PointF2 location) {
        this.pageReference = pageReference;
        location.copyTo(this.location);
    }

    /// <summary>
    /// Writes the destination as an XYZ array
    /// </summary>
    @ApiType
    @DocReference("M:Aspose.Html.Rendering.Pdf.PdfDestination.WriteToPdf(PdfWriter)")
    public final void writeToPdf(PdfWriter writer) {
        // Each coordinate goes through TypeHelper.round with 13 and then FormatUtils.formatNumber
        // before it is written, so the array holds formatted text, not raw floats.
        String left = FormatUtils.formatNumber(TypeHelper.round(Float.valueOf(location.getX()), 13));
        String top = FormatUtils.formatNumber(TypeHelper.round(Float.valueOf(location.getY()), 13));
        // The page reference goes into slot {0} as is, so for a reference "5 0 R" the output
        // starts "[5 0 R /XYZ" and is followed by left, top and the fixed zoom 0.
        writer.writeFormatted("[{0} /XYZ {1} {2} 0]", pageReference, left, top);
    }
}
