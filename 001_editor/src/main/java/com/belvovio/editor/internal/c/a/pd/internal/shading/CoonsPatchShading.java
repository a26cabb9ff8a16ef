/*
 * Represents a Coons patch mesh shading built on PatchShading. Each constructor passes its
 * arguments on unchanged and adds the fixed value 6, the type number in the class description, so
 * PatchShading does all checking, entry writing and stream handling. The three building overloads
 * differ only in taking a single function, an array of functions or no function.
 */
package com.belvovio.editor.internal.c.a.pd.internal.shading;

import com.belvovio.editor.internal.c.a.pd.internal.color.ColorSpace2;
import com.belvovio.editor.internal.c.a.pd.internal.colorspace.BitReader;
import com.belvovio.editor.internal.c.a.pd.internal.functions.PdfFunction;
import com.belvovio.editor.internal.c.a.pd.internal.objects.ContentStream;
import com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2;

/**
 * Pdf object: Coons Patch Mesh (Type 6)
 */
public final class CoonsPatchShading extends PatchShading {
    /**
     * Wraps an existing content stream without checking it.
     */
    public CoonsPatchShading(ContentStream content) {
        super(content);
    }

    public CoonsPatchShading(
            DocumentContext context,
            BitReader colorSpace,
            ColorSpace2 background,
            GlyphProperty bitsPerCoordinate,
            GlyphProperty bitsPerComponent,
            GlyphProperty bitsPerFlag,
            PdfArray2 decode,
            PdfFunction func,
            byte[] data) {
        // Single-function form; whatever handling the function needs takes place in PatchShading.
        super(context, colorSpace, background, bitsPerCoordinate, bitsPerComponent, bitsPerFlag, decode, func, data, 6);
    }

    public CoonsPatchShading(
            DocumentContext context,
            BitReader colorSpace,
            ColorSpace2 background,
            GlyphProperty bitsPerCoordinate,
            GlyphProperty bitsPerComponent,
            GlyphProperty bitsPerFlag,
            PdfArray2 decode,
            PdfFunction[] functions,
            byte[] data) {
        super(context, colorSpace, background, bitsPerCoordinate, bitsPerComponent, bitsPerFlag, decode, functions, data, 6);
    }

    public CoonsPatchShading(
            DocumentContext context,
            BitReader colorSpace,
            ColorSpace2 background,
            GlyphProperty bitsPerCoordinate,
            GlyphProperty bitsPerComponent,
            GlyphProperty bitsPerFlag,
            PdfArray2 decode,
            byte[] data) {
        // Form without a function, for meshes whose colours come straight from the data.
        super(context, colorSpace, background, bitsPerCoordinate, bitsPerComponent, bitsPerFlag, decode, data, 6);
    }
}
