/*
 * Models a clickable link annotation on a PDF page. It holds the active rectangle and an optional
 * action, and writes itself as an indirect /Annot object of subtype /Link. The three-argument
 * writeToPdf first lets the action fill the caller's dictionaries, then hands off to the
 * one-argument writeToPdf. That method emits the dictionary and lets the action append its own
 * entries inside it. The flag and border entries depend on the shared PdfContext and its options.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pdf;

import com.belvovio.editor.internal.c.a.pd.internal.actions.ActionDestination;
import com.belvovio.editor.internal.c.a.pd.internal.actions.ActionUri;
import com.belvovio.editor.internal.c.a.pd.internal.actions.DictionaryAction;
import com.belvovio.editor.internal.c.a.pd.internal.actions.PdfAction;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiInterface;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.collections2.IDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

@ApiType
@DocReference(name = "T:Aspose.Html.Rendering.Pdf.PdfAnnotation")
public class PdfAnnotation extends PdfIndirectObject implements IPdfAnnotation {
    @ApiField
    @DocReference(name = "F:Aspose.Html.Rendering.Pdf.PdfAnnotation._action")
    private PdfAction action;
    @FieldMarker
    @ApiField
    @DocReference(name = "F:Aspose.Html.Rendering.Pdf.PdfAnnotation.mActiveRect")
    private final RectangleF activeRect = RectangleF.lI.ly();

    @ApiOverride
    @ApiType
    @DocReference(name = "P:Aspose.Html.Rendering.Pdf.PdfAnnotation.Action")
    public final PdfAction getAction() {
        return action;
    }

    @ApiOverride
    @ApiType
    @DocReference(name = "P:Aspose.Html.Rendering.Pdf.PdfAnnotation.Action")
    public final void setAction(PdfAction value) {
        action = value;
    }

    @ApiOverride
    @ApiType
    @DocReference(name = "P:Aspose.Html.Rendering.Pdf.PdfAnnotation.ActiveRect")
    public final RectangleF getActiveRect() {
        return activeRect;
    }

    @ApiType
    @DocReference(name = "M:Aspose.Html.Rendering.Pdf.PdfAnnotation.#ctor(PdfContext,RectangleF,PdfAction)")
    public PdfAnnotation(PdfContext context, RectangleF activeRect, PdfAction action) {
        super(context);
        activeRect.lb(this.activeRect);
        this.action = action;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Rendering.Pdf.PdfAnnotation.WriteToPdf(PdfIndirectObjectWriter)")
    public void writeToPdf(PdfIndirectObjectWriter writer) {
        writer.writeStartIndirect(this);
        writer.writeDictionaryStart();
        writer.writeDictionaryEntry("/Type", "/Annot");
        writer.writeDictionaryEntry("/Subtype", "/Link");

        // Print | NoZoom | NoRotate
        if (context.isPdfaCompliant())
            writer.writeDictionaryEntry("/F", 28);

        writer.writeDictionaryEntry("/Rect", activeRect.ly());

        // The border-style entry is emitted only when the options do not ask for a transparent
        // border.
        if (!context.getOptions().isTransparentBorder())
            writer.writeDictionaryEntry("/BS", "<</Type/Border/S/S/W 0>>");

        // This call sits between dictionary start and end, so whatever the action writes lands
        // inside this annotation's dictionary. With a null action the link has no target entries.
        if (action != null)
            action.writeToPdf(writer);

        writer.writeDictionaryEnd();
        writer.writeEndIndirect();
    }

    @Override
    @ApiInterface(interfaceName = "IPdfAnnotation")
    @DocReference(name = "M:Aspose.Html.Rendering.Pdf.PdfAnnotation.@IPdfAnnotation.WriteToPdf(PdfIndirectObjectWriter,IDictionary,IDictionary)")
    public final void writeToPdf(PdfIndirectObjectWriter writer, IDictionary2 annotationDic, IDictionary2 resources) {
        // Each cast is checked on its own. A destination action fills the resources dictionary, a
        // URI action fills the annotation dictionary, and any other action type fills neither
        // before the object is written.
        if (action != null) {
            DictionaryAction actionDestination = TypeHelper.tryCast(action, ActionDestination.class);

            if (actionDestination != null)
                actionDestination.fillDictionary(resources);

            DictionaryAction actionUri = TypeHelper.tryCast(action, ActionUri.class);

            if (actionUri != null)
                actionUri.fillDictionary(annotationDic);
        }

        writeToPdf(writer);
    }
}
