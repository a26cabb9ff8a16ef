/*
 * Fixes the shading type at 7, which the PDF format assigns to tensor-product patch meshes. The
 * rest of the checks, dictionary writing and lazy reading come from PatchShading. The building
 * constructors differ only in how colour is supplied: one function, an array of functions, or none
 * at all. The last constructor wraps an existing content stream.
 */
package com.belvovio.editor.internal.c.a.pd.internal.shading;

import com.belvovio.editor.internal.c.a.pd.internal.color.ColorSpace2;
import com.belvovio.editor.internal.c.a.pd.internal.colorspace.BitReader;
import com.belvovio.editor.internal.c.a.pd.internal.functions.PdfFunction;
import com.belvovio.editor.internal.c.a.pd.internal.objects.ContentStream;
import com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2;

public final class TensorPatchShading extends PatchShading
{
    /**
     * The single function is wrapped in a one-element array by PatchShading, which checks that it
     * takes one input.
     */
    public TensorPatchShading(final DocumentContext documentContext, final BitReader bitReader, final ColorSpace2 colorSpace2, final GlyphProperty glyphProperty, final GlyphProperty glyphProperty2, final GlyphProperty glyphProperty3, final PdfArray2 pdfArray, final PdfFunction pdfFunction, final byte[] array) {
        super(documentContext, bitReader, colorSpace2, glyphProperty, glyphProperty2, glyphProperty3, pdfArray, pdfFunction, array, 7);
    }
    
    public TensorPatchShading(final DocumentContext documentContext, final BitReader bitReader, final ColorSpace2 colorSpace2, final GlyphProperty glyphProperty, final GlyphProperty glyphProperty2, final GlyphProperty glyphProperty3, final PdfArray2 pdfArray, final PdfFunction[] array, final byte[] array2) {
        super(documentContext, bitReader, colorSpace2, glyphProperty, glyphProperty2, glyphProperty3, pdfArray, array, array2, 7);
    }
    
    /**
     * Writes no Function entry, so getFunctions on this instance returns an empty array.
     */
    public TensorPatchShading(final DocumentContext documentContext, final BitReader bitReader, final ColorSpace2 colorSpace2, final GlyphProperty glyphProperty, final GlyphProperty glyphProperty2, final GlyphProperty glyphProperty3, final PdfArray2 pdfArray, final byte[] array) {
        super(documentContext, bitReader, colorSpace2, glyphProperty, glyphProperty2, glyphProperty3, pdfArray, array, 7);
    }
    
    /**
     * Reads nothing up front; bit widths, decode ranges and functions load from the stream's
     * dictionary on demand.
     */
    public TensorPatchShading(final ContentStream contentStream) {
        super(contentStream);
    }
}
