/*
 * Holds a destination name and a point and writes them as an /XYZ destination array.
 */
package com.belvovio.editor.internal.c.a.s.internal.pdf.writer;

import com.belvovio.editor.internal.c.a.s.internal.convert.Formats;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;

public class PdfDestination
{
    private final String destName;
    private PointF2 matrix = PointF2.empty.copy();
    
    public PdfDestination(String name, PointF2 point)
    {
        this.destName = name;
        point.copyTo(matrix);
    }
    
    public final void writeTo(PdfStreamWriter writer)
    {
        String x = Formats.formatInt(TypeHelper.toInt(matrix.getX(), 13));
        String y = Formats.formatInt(TypeHelper.toInt(matrix.getY(), 13));
        // Gives [name /XYZ x y 0], with the coordinates converted to integers; a zoom of 0 keeps
        // the viewer's current zoom.
        writer.writeFormatted("[{0} /XYZ {1} {2} 0]", this.destName, x, y);
    }
}
