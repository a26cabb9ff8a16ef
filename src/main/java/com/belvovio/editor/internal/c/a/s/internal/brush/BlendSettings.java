/*
 * Holds a two-slot PDF array: slot 0 is an array of indices and slot 1 is an integer value. self
 * returns that array, and the getters read the two slots back.
 */
package com.belvovio.editor.internal.c.a.s.internal.brush;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.function.CosArrayList;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfArray2;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfInteger;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNull;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNumber;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfSelf;

public class BlendSettings implements PdfSelf
{
    public final int getValue()
    {
        return ((PdfNumber) parameters.getRaw(1)).getInt();
    }

    /**
     * Field initialisers run before constructor bodies, so the array is empty when each
     * constructor appends its two entries.
     */
    private PdfArray2 parameters = new PdfArray2();

    /**
     * The default is an empty index array and the value 0.
     */
    public BlendSettings()
    {
        parameters.add(new PdfArray2());
        parameters.add(PdfInteger.zero());
    }

    public BlendSettings(PdfArray2 indicesList, int value)
    {
        parameters.add(indicesList);
        parameters.add(PdfInteger.valueOf(value));
    }

    @Override
    public final PdfNull self()
    {
        return parameters;
    }

    public final List<Integer> getIndices()
    {
        return CosArrayList.toIntegerList((PdfArray2) parameters.getRaw(0));
    }
}
