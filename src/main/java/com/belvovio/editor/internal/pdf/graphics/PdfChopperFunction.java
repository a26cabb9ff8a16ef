/*
 * Produces PostScript calculator code that runs one of two sub-functions depending on two input
 * values on the stack. If either sub-function is null, an inline fallback takes its place.
 */
package com.belvovio.editor.internal.pdf.graphics;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Pdf.Graphics.PdfChopperFunction")
public class PdfChopperFunction implements PsGenerator {
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Pdf.Graphics.PdfChopperFunction.mFunction1")
    private PsGenerator firstFunction;

    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Pdf.Graphics.PdfChopperFunction.mFunction2")
    private PsGenerator secondFunction;

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Pdf.Graphics.PdfChopperFunction.#ctor(IPsGenerator,IPsGenerator)")
    public PdfChopperFunction(PsGenerator function1, PsGenerator function2)
    {
        firstFunction = function1;
        secondFunction = function2;
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Pdf.Graphics.PdfChopperFunction.Generate()")
    public final String generate()
    {
        // With inputs a and b on the stack, the sequence 2 copy exch neg 1 add ge leaves a, b and
        // the test b >= 1 - a, so the first branch runs when a + b >= 1. Example: a = 0.3 and b =
        // 0.8 give 0.8 >= 0.7, so the first branch runs. A null sub-function drops both inputs and
        // pushes 256 three times.
        return Strings.concat(new String[]{" 2 copy exch neg 1 add ge { ",
                ( firstFunction == null) ? (" pop pop 256 256 256 ") : ( firstFunction.generate()),
                " } { ",
                ( secondFunction == null) ? (" pop pop 256 256 256 ") : ( secondFunction.generate()),
                " } ifelse "});
    }
}
