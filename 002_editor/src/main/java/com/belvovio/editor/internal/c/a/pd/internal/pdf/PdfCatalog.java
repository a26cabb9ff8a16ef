/*
 * Builds and writes the PDF document catalog, the root dictionary that points to the page tree,
 * the outline, and the optional viewer preferences, interactive form, metadata and output-intent
 * data. Pages and outline always exist. The ICC profile and metadata are created only when the
 * context is PDF/A compliant at construction, while viewer preferences and the form are created
 * lazily on first access. writeToPdf writes the catalog dictionary with indirect references first,
 * then writes each referenced object after it. The catalog entries and the objects written later
 * must therefore agree on which optional parts exist.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pdf;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiConstant;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.forms.PdfAcroForm;

@ApiType
@DocReference(name = "T:Aspose.Html.Rendering.Pdf.PdfCatalog")
public class PdfCatalog extends PdfIndirectObject {
    /**
     * writeToPdf omits /PageLayout or /PageMode while the matching field equals zero. For example,
     * after setPageLayout(0) no /PageLayout entry is written.
     */
    @ApiConstant
    @ApiField
    @DocReference(name = "F:Aspose.Html.Rendering.Pdf.PdfCatalog.PageLayoutDefault")
    private static final int pageLayoutDefault = 0;
    @ApiConstant
    @ApiField
    @DocReference(name = "F:Aspose.Html.Rendering.Pdf.PdfCatalog.PageModeDefault")
    private static final int pageModeDefault = 0;
    @ApiField
    @DocReference(name = "F:Aspose.Html.Rendering.Pdf.PdfCatalog.mAcroForm")
    private PdfAcroForm acroForm;
    @ApiField
    @DocReference(name = "F:Aspose.Html.Rendering.Pdf.PdfCatalog.mIccProfile")
    private PdfIccProfile iccProfile;
    @ApiField
    @DocReference(name = "F:Aspose.Html.Rendering.Pdf.PdfCatalog.mMetadata")
    private PdfMetadata metadata;
    @FieldMarker
    @ApiField
    @DocReference(name = "F:Aspose.Html.Rendering.Pdf.PdfCatalog.mOutline")
    private final PdfOutline outline;
    @ApiField
    @DocReference(name = "F:Aspose.Html.Rendering.Pdf.PdfCatalog.mPageLayout")
    private int pageLayout = pageLayoutDefault;
    @ApiField
    @DocReference(name = "F:Aspose.Html.Rendering.Pdf.PdfCatalog.mPageMode")
    private int pageMode = pageModeDefault;
    @FieldMarker
    @ApiField
    @DocReference(name = "F:Aspose.Html.Rendering.Pdf.PdfCatalog.mPages")
    private final PdfPages pages;
    @ApiField
    @DocReference(name = "F:Aspose.Html.Rendering.Pdf.PdfCatalog.mViewerPreferences")
    private PdfViewerPreferences viewerPreferences;

    @ApiOverride
    @ApiType
    @DocReference(name = "P:Aspose.Html.Rendering.Pdf.PdfCatalog.AcroForm")
    public final PdfAcroForm getAcroForm() {
        // Any call, even one that only reads the form, creates it and so causes /AcroForm to be
        // written later.
        if (acroForm == null)
            acroForm = new PdfAcroForm(context);

        return acroForm;
    }

    @ApiOverride
    @ApiField
    @DocReference(name = "P:Aspose.Html.Rendering.Pdf.PdfCatalog.NeedToWriteAcroForm")
    private boolean needToWriteAcroForm() {
        return acroForm != null;
    }

    @ApiOverride
    @ApiType
    @DocReference(name = "P:Aspose.Html.Rendering.Pdf.PdfCatalog.Outline")
    public final PdfOutline getOutline() {
        return outline;
    }

    @ApiOverride
    @ApiType
    @DocReference(name = "P:Aspose.Html.Rendering.Pdf.PdfCatalog.PageLayout")
    public final int getPageLayout() {
        return pageLayout;
    }

    @ApiOverride
    @ApiType
    @DocReference(name = "P:Aspose.Html.Rendering.Pdf.PdfCatalog.PageLayout")
    public final void setPageLayout(int value) {
        pageLayout = value;
    }

    @ApiOverride
    @ApiType
    @DocReference(name = "P:Aspose.Html.Rendering.Pdf.PdfCatalog.PageMode")
    public final int getPageMode() {
        return pageMode;
    }

    @ApiOverride
    @ApiType
    @DocReference(name = "P:Aspose.Html.Rendering.Pdf.PdfCatalog.PageMode")
    public final void setPageMode(int value) {
        pageMode = value;
    }

    @ApiOverride
    @ApiType
    @DocReference(name = "P:Aspose.Html.Rendering.Pdf.PdfCatalog.Pages")
    public final PdfPages getPages() {
        return pages;
    }

    @ApiOverride
    @ApiType
    @DocReference(name = "P:Aspose.Html.Rendering.Pdf.PdfCatalog.ViewerPreferences")
    public final PdfViewerPreferences getViewerPreferences() {
        // Created lazily like the form; a non-null value makes writeToPdf emit the
        // /ViewerPreferences reference and its object.
        if (viewerPreferences == null)
            viewerPreferences = new PdfViewerPreferences(context);

        return viewerPreferences;
    }

    @ApiType
    @DocReference(name = "M:Aspose.Html.Rendering.Pdf.PdfCatalog.#ctor(PdfContext)")
    public PdfCatalog(PdfContext context) {
        super(context);
        pages = new PdfPages(context);
        outline = new PdfOutline(context);

        // The ICC profile and metadata exist only in PDF/A mode. writeToPdf dereferences them
        // under the same check, so compliance must not switch on between construction and writing.
        if (this.context.isPdfaCompliant()) {
            iccProfile = new PdfIccProfile(this.context);
            metadata = new PdfMetadata(this.context);
        }
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Rendering.Pdf.PdfCatalog.WriteToPdf(PdfIndirectObjectWriter)")
    public void writeToPdf(PdfIndirectObjectWriter writer) {
        // The encryptor object is opened ahead of the catalog, so it precedes every object written
        // in this method.
        writer.writeStartIndirect(createEncryptor());

        {
            writer.writeStartIndirect(this);
            writer.writeDictionaryStart();
            {
                writer.writeDictionaryEntry("/Type", "/Catalog");
                writer.writeDictionaryEntry("/Pages", pages.getIndirectReference());
                // /Outlines is written with the root reference even when the outline is empty;
                // only the /UseOutlines page mode depends on the outline having entries.
                writer.writeDictionaryEntry("/Outlines", outline.getRootReference());

                if (!outline.isEmpty())
                    writer.writeDictionaryEntry("/PageMode", "/UseOutlines");

                if (viewerPreferences != null)
                    writer.writeDictionaryEntry("/ViewerPreferences", viewerPreferences.getIndirectReference());

                if (pageLayout != pageLayoutDefault)
                    writer.writeDictionaryEntry("/PageLayout", PdfEnum.pdfPageLayoutTypeToString(pageLayout));

                if (pageMode != pageModeDefault) {
                    writer.writeDictionaryEntry("/PageMode", PdfEnum.pdfPageModeTypeToString(pageMode));

                    // page mode 3 also needs a flag in the viewer preferences
                    if (getPageMode() == 3)
                        getViewerPreferences().setNeedToWriteFullScreenPdfPageMode(true);
                }

                if (needToWriteAcroForm())
                    writer.writeDictionaryEntry("/AcroForm", getAcroForm().getIndirectReference());

                if (context.isPdfaCompliant()) {
                    writer.writeDictionaryEntry("/Metadata", metadata.getIndirectReference());
                    // The key is written with a blank value and the array brackets are emitted
                    // raw. The single inline OutputIntent dictionary therefore becomes the array
                    // value of /OutputIntents.
                    writer.writeDictionaryEntry("/OutputIntents", " ");
                    writer.write("[");

                    {
                        writer.writeDictionaryStart();
                        writer.writeDictionaryEntry("/Type", "/OutputIntent");
                        writer.writeDictionaryEntryLiteralAscii("/Info", "sRGB IEC61966-2.1", true);
                        writer.writeDictionaryEntry("/S", "/GTS_PDFA1");
                        writer.writeDictionaryEntryLiteralAscii("/OutputConditionIdentifier", "Custom", true);
                        // Points at the ICC profile object created in the constructor, which is
                        // written after the catalog.
                        writer.writeDictionaryEntry("/DestOutputProfile", iccProfile.getIndirectReference());
                        writer.writeDictionaryEnd();
                    }

                    writer.write("]");
                }
            }
            // The catalog object is closed here; everything below is written as separate indirect
            // objects that the references above point to.
            writer.writeDictionaryEnd();
            writer.writeEndIndirect();

            if (viewerPreferences != null)
                viewerPreferences.writeToPdf(writer);

            if (needToWriteAcroForm())
                getAcroForm().writeToPdf(writer);

            // Pages and outline are written unconditionally, matching the /Pages and /Outlines
            // entries that are always present.
            pages.writeToPdf(writer);
            outline.writeToPdf(writer);

            if (context.isPdfaCompliant()) {
                iccProfile.writeToPdf(writer);
                metadata.writeToPdf(writer);
            }
        }
    }
}
