/*
 * Holds a PDF document's viewer preference settings and writes them out as one indirect object
 * whose body is a dictionary. The setters only store values, and nothing reaches the output until
 * writeToPdf runs. Boolean flags start false, and the four boundary settings start at the same
 * value as defaultBoundaries. When written, each entry is left out if it still equals its default.
 * The non-full-screen page mode is the only setting whose setter checks its input. It is also
 * emitted only when a separate flag asks for it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pdf;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;

@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Pdf.PdfViewerPreferences")
public class PdfViewerPreferences extends PdfIndirectObject {
    /**
     * Each of the four boundary fields is compared against this value in writeToPdf. Those fields
     * also start at 1, so a fresh object writes none of the boundary entries.
     */
    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Rendering.Pdf.PdfViewerPreferences.gDefaultBoundaries")
    private static final int defaultBoundaries = 1;
    /**
     * Matches the initial nonFullScreenPageMode of 0, so mode 0 is never emitted even when writing
     * of the page mode is enabled.
     */
    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Rendering.Pdf.PdfViewerPreferences.gDefaultNonFullScreenPageMode")
    private static final int defaultNonFullScreenPageMode = 0;
    @ConstantField
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Pdf.PdfViewerPreferences.gDefaultViewingFlag")
    private static final boolean defaultViewingFlag = false;
    /**
     * This and the other boolean preferences start false and are written only when true, so a
     * false value never appears in the output dictionary.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Pdf.PdfViewerPreferences.mCenterWindow")
    private boolean centerWindow = false;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Pdf.PdfViewerPreferences.mDisplayDocTitle")
    private boolean displayDocTitle = false;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Pdf.PdfViewerPreferences.mFitWindow")
    private boolean fitWindow = false;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Pdf.PdfViewerPreferences.mHideMenubar")
    private boolean hideMenubar = false;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Pdf.PdfViewerPreferences.mHideToolbar")
    private boolean hideToolbar = false;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Pdf.PdfViewerPreferences.mHideWindowUI")
    private boolean hideWindowUI = false;
    /**
     * Gates the /NonFullScreenPageMode entry. While this is false, values stored by
     * setNonFullScreenPageMode have no effect on the written output.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Pdf.PdfViewerPreferences.mNeedToWriteFullScreenPdfPageMode")
    private boolean needToWriteFullScreenPdfPageMode = false;
    /**
     * Changed only through setNonFullScreenPageMode, so it always holds 0, 1, 2 or 4.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Pdf.PdfViewerPreferences.mNonFullScreenPageMode")
    private int nonFullScreenPageMode = 0;
    /**
     * This and the other three boundary fields are stored without any range check. They are
     * converted to names by PdfEnum.pdfPageBoundariesToString only at write time.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Pdf.PdfViewerPreferences.mPrintArea")
    private int printArea = 1;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Pdf.PdfViewerPreferences.mPrintClip")
    private int printClip = 1;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Pdf.PdfViewerPreferences.mViewArea")
    private int viewArea = 1;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Pdf.PdfViewerPreferences.mViewClip")
    private int viewClip = 1;

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Pdf.PdfViewerPreferences.CenterWindow")
    public final boolean getCenterWindow() {
        return this.centerWindow;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Pdf.PdfViewerPreferences.CenterWindow")
    public final void setCenterWindow(boolean value) {
        // Plain store with no validation, like the other boolean setters. The value takes effect
        // on the next writeToPdf call.
        this.centerWindow = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Pdf.PdfViewerPreferences.DisplayDocTitle")
    public final boolean getDisplayDocTitle() {
        return this.displayDocTitle;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Pdf.PdfViewerPreferences.DisplayDocTitle")
    public final void setDisplayDocTitle(boolean value) {
        this.displayDocTitle = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Pdf.PdfViewerPreferences.FitWindow")
    public final boolean getFitWindow() {
        return this.fitWindow;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Pdf.PdfViewerPreferences.FitWindow")
    public final void setFitWindow(boolean value) {
        this.fitWindow = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Pdf.PdfViewerPreferences.HideMenubar")
    public final boolean getHideMenubar() {
        return this.hideMenubar;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Pdf.PdfViewerPreferences.HideMenubar")
    public final void setHideMenubar(boolean value) {
        this.hideMenubar = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Pdf.PdfViewerPreferences.HideToolbar")
    public final boolean getHideToolbar() {
        return this.hideToolbar;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Pdf.PdfViewerPreferences.HideToolbar")
    public final void setHideToolbar(boolean value) {
        this.hideToolbar = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Pdf.PdfViewerPreferences.HideWindowUI")
    public final boolean getHideWindowUI() {
        return this.hideWindowUI;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Pdf.PdfViewerPreferences.HideWindowUI")
    public final void setHideWindowUI(boolean value) {
        this.hideWindowUI = value;
    }

    @ApiOverride
    @ApiType
    @DocReference(value = "P:Aspose.Html.Rendering.Pdf.PdfViewerPreferences.NeedToWriteFullScreenPdfPageMode")
    public final boolean getNeedToWriteFullScreenPdfPageMode() {
        return needToWriteFullScreenPdfPageMode;
    }

    @ApiOverride
    @ApiType
    @DocReference(value = "P:Aspose.Html.Rendering.Pdf.PdfViewerPreferences.NeedToWriteFullScreenPdfPageMode")
    public final void setNeedToWriteFullScreenPdfPageMode(boolean value) {
        // Setting this alone emits nothing. The stored page mode must also differ from
        // defaultNonFullScreenPageMode.
        needToWriteFullScreenPdfPageMode = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Pdf.PdfViewerPreferences.NonFullScreenPageMode")
    public final int getNonFullScreenPageMode() {
        return nonFullScreenPageMode;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Pdf.PdfViewerPreferences.NonFullScreenPageMode")
    public final void setNonFullScreenPageMode(int value) {
        // Only these page mode values are accepted for the non-full-screen mode.
        switch (value) {
            // For example, a value of 4 is stored, while 3 or -1 falls to the default branch.
            case 0:
            case 1:
            case 2:
            case 4:
                nonFullScreenPageMode = value;
                break;

            default:
                // Thrown before any assignment, so a rejected value leaves the previously stored
                // mode in place.
                throw new ArgumentException("Please report exception. Invalid PdfPageModeType value.");
        }
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Pdf.PdfViewerPreferences.PrintArea")
    public final int getPrintArea() {
        return printArea;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Pdf.PdfViewerPreferences.PrintArea")
    public final void setPrintArea(int value) {
        // Unlike the page mode setter, any int is accepted here. An unusual value only matters
        // when PdfEnum converts it during writeToPdf.
        printArea = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Pdf.PdfViewerPreferences.PrintClip")
    public final int getPrintClip() {
        return printClip;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Pdf.PdfViewerPreferences.PrintClip")
    public final void setPrintClip(int value) {
        printClip = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Pdf.PdfViewerPreferences.ViewArea")
    public final int getViewArea() {
        return viewArea;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Pdf.PdfViewerPreferences.ViewArea")
    public final void setViewArea(int value) {
        viewArea = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Pdf.PdfViewerPreferences.ViewClip")
    public final int getViewClip() {
        return viewClip;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Pdf.PdfViewerPreferences.ViewClip")
    public final void setViewClip(int value) {
        viewClip = value;
    }

    @ApiType
    @DocReference(value = "M:Aspose.Html.Rendering.Pdf.PdfViewerPreferences.#ctor(PdfContext)")
    public PdfViewerPreferences(PdfContext ctx) {
        // The context is handed to the PdfIndirectObject base, which the writer later receives via
        // writeStartIndirect(this).
        super(ctx);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Pdf.PdfViewerPreferences.WriteToPdf(PdfIndirectObjectWriter)")
    public void writeToPdf(PdfIndirectObjectWriter writer) {
        // The indirect object is opened before the dictionary and closed after it, so the
        // dictionary forms the object's body. The start and end calls must stay paired in this
        // nesting order.
        writer.writeStartIndirect(this);
        writer.writeDictionaryStart();
        // Only entries that differ from their defaults are written.
        if (printClip != defaultBoundaries)
            writer.writeDictionaryEntry("/PrintClip", PdfEnum.pdfPageBoundariesToString(printClip));
        if (printArea != defaultBoundaries)
            writer.writeDictionaryEntry("/PrintArea", PdfEnum.pdfPageBoundariesToString(printArea));
        if (viewClip != defaultBoundaries)
            writer.writeDictionaryEntry("/ViewClip", PdfEnum.pdfPageBoundariesToString(viewClip));
        if (viewArea != defaultBoundaries)
            writer.writeDictionaryEntry("/ViewArea", PdfEnum.pdfPageBoundariesToString(viewArea));
        // Both conditions are required. A flag of true with mode 0 writes nothing, and a flag of
        // false with mode 2 also writes nothing; only a flag of true with mode 1, 2 or 4 writes
        // the entry.
        if (needToWriteFullScreenPdfPageMode && nonFullScreenPageMode != defaultNonFullScreenPageMode)
            writer.writeDictionaryEntry("/NonFullScreenPageMode", PdfEnum.pdfPageModeTypeToString(nonFullScreenPageMode));
        // Each boolean entry is written only when true, so the value written is always true. With
        // every flag false and every int at its default, the dictionary has no entries at all.
        if (displayDocTitle)
            writer.writeDictionaryEntry("/DisplayDocTitle", displayDocTitle);
        if (centerWindow)
            writer.writeDictionaryEntry("/CenterWindow", centerWindow);
        if (fitWindow)
            writer.writeDictionaryEntry("/FitWindow", fitWindow);
        if (hideWindowUI)
            writer.writeDictionaryEntry("/HideWindowUI", hideWindowUI);
        if (hideMenubar)
            writer.writeDictionaryEntry("/HideMenubar", hideMenubar);
        if (hideToolbar)
            writer.writeDictionaryEntry("/HideToolbar", hideToolbar);
        // Closes the dictionary before the indirect object, mirroring the opening order.
        writer.writeDictionaryEnd();
        writer.writeEndIndirect();
    }
}
