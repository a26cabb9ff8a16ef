/*
 * Represents a PDF rectangle as an array of numbers in the order lower-left x, lower-left y,
 * upper-right x, upper-right y, with each getter and setter working on one index from 0 to 3. An
 * instance either wraps an existing array, which must hold at least four entries, or starts as a
 * new array in a document filled with four zeros, which the five-argument constructor then
 * overwrites with the given coordinates.
 */
package com.belvovio.editor.internal.c.a.pd.internal.page;

import com.belvovio.editor.internal.c.a.pd.internal.factory.FontProgramFactory;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.CharMetric;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDocument;

public class PdfBoxArray extends PdfArray implements Rectangle2 {
    public PdfBoxArray(Matrix2 array) {
        super(array);
        // Every accessor reads an index from 0 to 3, so a shorter array is rejected here; longer
        // arrays are accepted and entries past index 3 are ignored.
        if (array.size() < 4) {
            throw new InvalidOperationException2("Invalid array format");
        }
    }

    public PdfBoxArray(PdfDocument document) {
        super(document);
        // The four zero entries give the setters slots to change in place, since each setter calls
        // setValue on an existing number rather than adding an entry.
        add(FontProgramFactory.createNumber(0), FontProgramFactory.createNumber(0),
                FontProgramFactory.createNumber(0), FontProgramFactory.createNumber(0));
    }

    public PdfBoxArray(PdfDocument document, double llx, double lly, double urx, double ury) {
        // The chained constructor must run first so that indexes 0 to 3 exist before the setters
        // write to them.
        this(document);
        setLlx(llx);
        setLly(lly);
        setUrx(urx);
        setUry(ury);
    }

    @Override
    public double getLlx() {
        // Setters change the value of the number object already at the index, so anything else
        // holding that object sees the new value.
        return get(0).asNumber().toDouble();
    }

    @Override
    public void setLlx(double value) {
        get(0).asNumber().setValue(value);
    }

    // The second entry may itself be an array; its first item is used then.
    @Override
    public double getLly() {
        if (get(1).isArray())
        {
            return ((CharMetric) get(1).asArray().getItems().get_Item(0)).asNumber().toDouble();
        }
        else
        {
            return get(1).asNumber().toDouble();
        }
    }

    @Override
    public void setLly(double value) {
        get(1).asNumber().setValue(value);
    }

    @Override
    public double getUrx() {
        return get(2).asNumber().toDouble();
    }

    @Override
    public void setUrx(double value) {
        get(2).asNumber().setValue(value);
    }

    @Override
    public double getUry() {
        return get(3).asNumber().toDouble();
    }

    @Override
    public void setUry(double value) {
        get(3).asNumber().setValue(value);
    }
}
