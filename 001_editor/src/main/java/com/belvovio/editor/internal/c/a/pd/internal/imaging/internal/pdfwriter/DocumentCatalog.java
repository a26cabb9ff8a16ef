/*
 * Builds and writes the PDF document catalog, the root dictionary that references the page tree,
 * the outlines, the optional viewer preferences and AcroForm, and the PDF/A metadata and output
 * profile. write emits the catalog object first and then each child object it references, so every
 * reference resolves within the same output. The AcroForm and the viewer preferences are created
 * lazily by their getters and are written only after that. The PDF/A objects are created in the
 * constructor whenever the context is PDF/A.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfwriter;

class DocumentCatalog extends PdfResource {
    private final PageTree pages;
    private final Outlines outlines;
    /**
     * Zero means no /PageLayout entry is written; any other value is turned into a name through
     * PdfNameTables.
     */
    private int pageLayout = DEFAULT_PAGE_LAYOUT;
    private AcroForm acroForm;
    private ViewerPreferences viewerPreferences;
    private int pageMode = DEFAULT_PAGE_MODE;
    private XmpMetadata metadata;
    private OutputProfile outputProfile;

    private static final int DEFAULT_PAGE_LAYOUT = 0;
    private static final int DEFAULT_PAGE_MODE = 0;

    DocumentCatalog(ContentContext context) {
        super(context);
        pages = new PageTree(context);
        outlines = new Outlines(context);

        // PDF/A output needs XMP metadata and an output-intent profile. write relies on both being
        // non-null whenever isPdfA is true.
        if (context.isPdfA()) {
            outputProfile = new OutputProfile(context);
            metadata = new XmpMetadata(context);
        }
    }

    @Override
    public void write(PdfObjectWriter writer) {
        writer.beginObject(getSoftMask());

        writer.beginObject(this);
        writer.beginDictionary();

        writer.writeNameAndValue("/Type", "/Catalog");
        writer.writeNameAndValue("/Pages", pages.getReference());
        writer.writeNameAndValue("/Outlines", outlines.getReferenceValue());
        // The /Outlines reference is always written, but /PageMode /UseOutlines is written only
        // when the outlines have items.
        if (!outlines.isEmpty()) {
            writer.writeNameAndValue("/PageMode", "/UseOutlines");
        }

        if (viewerPreferences != null) {
            writer.writeNameAndValue("/ViewerPreferences", viewerPreferences.getReference());
        }

        if (pageLayout != DEFAULT_PAGE_LAYOUT) {
            writer.writeNameAndValue("/PageLayout", PdfNameTables.getPageLayoutName(pageLayout));
        }

        if (pageMode != DEFAULT_PAGE_MODE) {
            writer.writeNameAndValue("/PageMode", PdfNameTables.getPageModeName(pageMode));
            // full-screen mode also needs the non-full-screen mode in the viewer preferences
            if (pageMode == 3) {
                getViewerPreferences().setNonFullScreenModeSet(true);
            }
        }

        if (hasAcroForm()) {
            writer.writeNameAndValue("/AcroForm", getAcroForm().getReference());
        }

        // The output intent is written inline as a one-element array holding a dictionary. That
        // dictionary carries the sRGB description and references the profile stream through
        // /DestOutputProfile.
        if (context.isPdfA()) {
            writer.writeNameAndValue("/Metadata", metadata.getReference());
            writer.writeNameAndValue("/OutputIntents", " ");
            writer.writeText("[");
            writer.beginDictionary();
            writer.writeNameAndValue("/Type", "/OutputIntent");
            writer.writeStringEntry("/Info", "sRGB IEC61966-2.1", true);
            writer.writeNameAndValue("/S", "/GTS_PDFA1");
            writer.writeStringEntry("/OutputConditionIdentifier", "Custom", true);
            writer.writeNameAndValue("/DestOutputProfile", outputProfile.getReference());
            writer.endDictionary();
            writer.writeText("]");
        }

        writer.endDictionary();
        writer.endObject();

        // Children are written after endObject, so each one starts its own indirect object instead
        // of nesting inside the catalog.
        if (viewerPreferences != null) {
            viewerPreferences.write(writer);
        }

        if (hasAcroForm()) {
            getAcroForm().write(writer);
        }

        pages.write(writer);
        outlines.write(writer);

        if (context.isPdfA()) {
            outputProfile.write(writer);
            metadata.write(writer);
        }
    }

    PageTree getPages() {
        return pages;
    }

    Outlines getOutlines() {
        return outlines;
    }

    int getPageLayout() {
        return pageLayout;
    }

    void setPageLayout(int layout) {
        pageLayout = layout;
    }

    /**
     * Calling this getter is enough to make the catalog write an /AcroForm entry, even when no
     * fields are added.
     */
    AcroForm getAcroForm() {
        if (acroForm == null) {
            acroForm = new AcroForm(context);
        }
        return acroForm;
    }

    private boolean hasAcroForm() {
        return acroForm != null;
    }

    ViewerPreferences getViewerPreferences() {
        if (viewerPreferences == null) {
            viewerPreferences = new ViewerPreferences(context);
        }
        return viewerPreferences;
    }

    int getPageMode() {
        return pageMode;
    }

    void setPageMode(int mode) {
        pageMode = mode;
    }
}
