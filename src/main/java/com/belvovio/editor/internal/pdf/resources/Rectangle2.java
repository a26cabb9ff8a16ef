/*
 * Holds a rectangle as a four-number PDF array and reads its edges back as floats, deriving width
 * as right minus left and height as top minus bottom; self() exposes the array itself.
 */
package com.belvovio.editor.internal.pdf.resources;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfArray2;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfFloat;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNull;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNumber;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfSelf;
import com.belvovio.editor.internal.globalization.MathHelper;

public class Rectangle2 implements PdfSelf
{
    /**
     * The getters read slots 0 to 3 as left, bottom, right and top, casting each to PdfNumber
     * without resolving it.
     */
    private final PdfArray2 values;

    public static Rectangle2 letterSize()
    {
        // Stores [0, 0, 612, 792], so getWidth returns 612 and getHeight returns 792.
        return new Rectangle2(612, 792);
    }

    public final float getWidth()
    {
        return getRight() - getLeft();
    }

    public final float getHeight()
    {
        return getTop() - getBottom();
    }

    public final float getLeft()
    {
        return ((PdfNumber) values.getRaw(0)).getFloat();
    }

    public final float getBottom()
    {
        return ((PdfNumber) values.getRaw(1)).getFloat();
    }

    public final float getRight()
    {
        return ((PdfNumber) values.getRaw(2)).getFloat();
    }

    public final float getTop()
    {
        return ((PdfNumber) values.getRaw(3)).getFloat();
    }

    public Rectangle2(float width, float height)
    {
        this(0, 0, width, height);
    }

    public Rectangle2(float left, float top, float width, float height)
    {
        this.values = new PdfArray2();

        final PdfFloat leftNum = new PdfFloat(left);
        values.add(leftNum);
        final PdfFloat topNum = new PdfFloat(top);
        values.add(topNum);
        // The second argument lands in slot 1, which getBottom reads, and top plus height lands in
        // slot 3, which getTop reads: (10, 20, 100, 50) stores [10, 20, 110, 70], giving width 100
        // and height 50.
        final PdfFloat rightNum = new PdfFloat(left + width);
        values.add(rightNum);
        final PdfFloat bottomNum = new PdfFloat(top + height);
        values.add(bottomNum);
    }

    public Rectangle2(PdfArray2 array)
    {
        // Exactly four entries are required; any other size throws ArgumentException before
        // anything is stored.
        if (array.size() != 4)
            throw new ArgumentException("Array size is not valid.");

        float[] coords = array.toFloatArray();

        values = new PdfArray2();

        // Corners are sorted so slots 0 and 1 hold the minima and slots 2 and 3 the maxima: [100,
        // 50, 10, 200] becomes [10, 50, 100, 200], giving width 90 and height 150.
        float minX = MathHelper.min(coords[0], coords[2]);
        PdfNumber minXNumber = new PdfNumber(minX);
        values.add(minXNumber);
        float minY = MathHelper.min(coords[1], coords[3]);
        PdfNumber minYNumber = new PdfNumber(minY);
        values.add(minYNumber);
        float maxX = MathHelper.max(coords[0], coords[2]);
        PdfNumber maxXNumber = new PdfNumber(maxX);
        values.add(maxXNumber);
        float maxY = MathHelper.max(coords[1], coords[3]);
        PdfNumber maxYNumber = new PdfNumber(maxY);
        values.add(maxYNumber);
    }

    @Override
    public final PdfNull self()
    {
        return this.values;
    }
}
