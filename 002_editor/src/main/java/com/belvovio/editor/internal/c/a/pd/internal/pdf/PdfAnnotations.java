/*
 * Gathers the annotations of a PDF output together with two destination tables, one keyed by name
 * and one by page number, and writes the annotations out in one pass. Callers register annotations
 * and destinations first. writeToPdf then hands both tables to every annotation in the order the
 * annotations were added. A destination added after writing is therefore not seen by annotations
 * that were already written.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pdf;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.collections2.IDictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.factories.DictionaryFactory;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;

@ApiType
@DocReference("T:Aspose.Html.Rendering.Pdf.PdfAnnotations")
public class PdfAnnotations {
    @ApiField
    @FieldMarker
    @DocReference("F:Aspose.Html.Rendering.Pdf.PdfAnnotations.mAnnots")
    private final List2<IPdfAnnotation> annotations;

    @ApiOverride
    @ApiType
    @DocReference("P:Aspose.Html.Rendering.Pdf.PdfAnnotations.Annots")
    public final List2<IPdfAnnotation> getAnnotations() {
        // Returns the live list itself, so items a caller adds to it are written by writeToPdf
        // just like those from addAnnotation.
        return annotations;
    }

    @ApiField
    @FieldMarker
    @DocReference("F:Aspose.Html.Rendering.Pdf.PdfAnnotations.mDests")
    private final IDictionary2 destinations;

    @ApiField
    @FieldMarker
    @DocReference("F:Aspose.Html.Rendering.Pdf.PdfAnnotations.mPageDests")
    private final IDictionary2 pageDestinations;

    @ApiType
    @DocReference("M:Aspose.Html.Rendering.Pdf.PdfAnnotations.#ctor()")
    public PdfAnnotations() {
        annotations = new List2<IPdfAnnotation>();
        destinations = DictionaryFactory.create();
        pageDestinations = DictionaryFactory.create();
    }

    @ApiType
    @DocReference("M:Aspose.Html.Rendering.Pdf.PdfAnnotations.AddAnnotation(IPdfAnnotation)")
    public final void addAnnotation(IPdfAnnotation annotation) {
        annotations.addItem(annotation);
    }

    @ApiType
    @DocReference("M:Aspose.Html.Rendering.Pdf.PdfAnnotations.AddDestination(int,PdfDestination)")
    public final void addPageDestination(int pageNumber, PdfDestination destination) {
        // Page numbers are boxed to Integer keys in a table separate from the string-keyed one, so
        // page 3 and the name "3" never collide.
        pageDestinations.add3(Integer.valueOf(pageNumber), destination);
    }

    @ApiType
    @DocReference("M:Aspose.Html.Rendering.Pdf.PdfAnnotations.AddDestination(string,PdfDestination)")
    public final void addDestination(String name, PdfDestination destination) {
        destinations.add3(name, destination);
    }

    @ApiType
    @DocReference("M:Aspose.Html.Rendering.Pdf.PdfAnnotations.WriteToPdf(PdfIndirectObjectWriter)")
    public final void writeToPdf(PdfIndirectObjectWriter writer) {
        // Index order keeps the output in insertion order, and each annotation receives the same
        // two dictionary objects to resolve its targets against.
        for (int i = 0; i < annotations.size(); i++) {
            IPdfAnnotation annotation = annotations.get_Item(i);
            annotation.writeToPdf(writer, destinations, pageDestinations);
        }
    }
}
