/*
 * Builds the document catalog and writes it together with the objects it points to. The
 * constructor creates the page tree and outlines, and for PDF/A also an output profile and
 * metadata; viewer preferences and the form are created lazily through their getters. writeTo
 * first emits the catalog dictionary with references to these objects, then writes each referenced
 * object itself, so each reference has a matching object later in the output.
 */
package com.belvovio.editor.internal.c.a.pd.internal.htmlpdf;

import com.belvovio.editor.internal.pdf.forms.AcroForm;

public class DocumentCatalog extends Annotation2 {

    /**
     * Zero means no /PageLayout or /PageMode entry is written; any other value is turned into a
     * name by FieldTypeNames.
     */
    private static final int defaultPageLayout = 0;
    private static final int defaultPageMode = 0;

    private final PageTree pages;
    private final Outlines outlines;

    private ViewerPreferences viewerPreferences;

    private int pageLayout = defaultPageLayout;

    private int pageMode = defaultPageMode;
    private OutputProfile outputProfile;
    private Metadata metadata;

    private AcroForm acroForm;

    public DocumentCatalog(DocumentContext context) {
        super(context);
        this.pages = new PageTree(context);
        this.outlines = new Outlines(context);

        // outputProfile and metadata stay null unless PDF/A was requested here, so writeTo relies
        // on isPdfA returning the same answer later.
        if (context.isPdfA()) {
            outputProfile = new OutputProfile(context);
            metadata = new Metadata(context);
        }
    }

    @Override
    public void writeTo(PdfWriter writer) {
        writer.writeObject(getReference());
        writer.writeObject(this);
        writer.beginDictionary();
        writer.writeEntry("/Type", "/Catalog");
        writer.writeEntry("/Pages", pages.getReference());
        writer.writeEntry("/Outlines", outlines.getReference());
        // The outline tree is always referenced, but the viewer is asked to open it only when it
        // has entries.
        if (!outlines.isEmpty()) {
            writer.writeEntry("/PageMode", "/UseOutlines");
        }
        if (this.viewerPreferences != null) {
            writer.writeEntry("/ViewerPreferences", viewerPreferences.getReference());
        }
        if (pageLayout != defaultPageLayout) {
            writer.writeEntry("/PageLayout", FieldTypeNames.getPageLayoutName(pageLayout));
        }
        if (pageMode != defaultPageMode) {
            writer.writeEntry("/PageMode", FieldTypeNames.getPageModeName(pageMode));
            // Mode 3 also sets the full-screen flag on the viewer preferences, creating them if
            // none exist yet.
            if (getPageMode() == 3) {
                getViewerPreferences().setFullScreen(true);
            }
        }
        if (hasAcroForm()) {
            writer.writeEntry("/AcroForm", this.getAcroForm().getReference());
        }

        if (context.isPdfA()) {
            writer.writeEntry("/Metadata", metadata.getReference());
            // The output intent is written inline as a one-element array holding a single
            // dictionary, which points to the separately written output profile.
            writer.writeEntry("/OutputIntents", " ");
            writer.write("[");
            writer.beginDictionary();
            writer.writeEntry("/Type", "/OutputIntent");
            writer.writeEntry("/Info", "sRGB IEC61966-2.1", true);
            writer.writeEntry("/S", "/GTS_PDFA1");
            writer.writeEntry("/OutputConditionIdentifier", "Custom", true);
            writer.writeEntry("/DestOutputProfile", outputProfile.getReference());
            writer.endDictionary();
            writer.write("]");
        }

        writer.endDictionary();
        writer.endObject();

        // The referenced objects are written only after the catalog object is closed, since PDF
        // indirect objects cannot be nested.
        if (this.viewerPreferences != null) {
            this.viewerPreferences.writeTo(writer);
        }

        if (this.hasAcroForm()) {
            this.getAcroForm().writeTo(writer);
        }
        this.pages.writeTo(writer);

        this.outlines.writeTo(writer);

        if (context.isPdfA()) {
            outputProfile.writeTo(writer);
            metadata.writeTo(writer);
        }
    }

    public PageTree getPages() {
        return this.pages;
    }

    public Outlines getOutlines() {
        return this.outlines;
    }

    public int getPageLayout() {
        return pageLayout;
    }

    public void setPageLayout(int pageLayout) {
        this.pageLayout = pageLayout;
    }

    /**
     * Calling this getter is enough to make the catalog emit an /AcroForm entry, because
     * hasAcroForm only checks whether the field was created.
     */
    public AcroForm getAcroForm() {
        if (acroForm == null) {
            acroForm = new AcroForm(context);
        }
        return acroForm;
    }

    private boolean hasAcroForm() {
        return acroForm != null;
    }

    public ViewerPreferences getViewerPreferences() {
        if (viewerPreferences == null) {
            viewerPreferences = new ViewerPreferences(context);
        }

        return viewerPreferences;
    }

    public int getPageMode() {
        return pageMode;
    }

    public void setPageMode(int pageMode) {
        this.pageMode = pageMode;
    }
}
