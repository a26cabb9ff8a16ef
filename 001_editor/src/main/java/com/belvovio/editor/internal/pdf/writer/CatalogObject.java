/*
 * Writes the document catalog as an indirect object and then writes every object it references
 * after it: viewer preferences, AcroForm, page tree, outlines and, in PDF/A mode, the ICC profile
 * and XMP metadata. isCompressed on the context reports the PDF/A setting, and the same check
 * guards the creation of the ICC profile and metadata and their writing, so they exist whenever
 * they are written. The AcroForm and viewer preferences are created lazily by their getters and
 * are written only once something has requested them.
 */
package com.belvovio.editor.internal.pdf.writer;

/**
 * Structure root of PDF file. Keeps together all the objects related to single version of PDF file.
 */
class CatalogObject extends PdfObject
{
    CatalogObject(DocumentContext context)
    {
        super(context);

        this.pages = new PdfPageTree(context);
        this.outlines = new OutlineBuilder(context);

        // The ICC profile and metadata exist only in PDF/A mode; writeTo uses the same condition
        // before dereferencing them.
        if (context.isCompressed())
        {
            this.iccProfile = new IccProfile(context);
            this.metadata = new XmpMetadata(context);
        }
    }

    /**
     * Writes catalog object to a sequence of bytes and
     * adds <see cref="Pages"/> and <see cref="Outlines"/> if present.
     */
    @Override
    public void writeTo(PdfWriter2 writer)
    {
        writer.beginIndirectObject(getObjectId());
        writer.registerObject(this);
        writer.beginDictionary();
        writer.writeEntry("/Type", "/Catalog");

        writer.writeEntry("/Pages", this.pages.getReference());
        writer.writeEntry("/Outlines", this.outlines.getRootTitle());

        // A non-empty outline tree makes the catalog ask viewers to open with the outline panel
        // showing.
        if (!this.outlines.isEmpty())
        {
            writer.writeEntry("/PageMode", "/UseOutlines");
        }

        if (this.viewerPreferences != null)
        {
            writer.writeEntry("/ViewerPreferences",
                this.viewerPreferences.getReference());
        }

        // Layout and mode are omitted while they equal their default of 0, so only non-default
        // values appear in the catalog.
        if (this.pageLayout != DEFAULT_PAGE_LAYOUT)
        {
            writer.writeEntry("/PageLayout",
                PdfEnumNames.getPageLayoutName(this.pageLayout));
        }

        if (this.pageMode != DEFAULT_PAGE_MODE)
        {
            writer.writeEntry("/PageMode",
                PdfEnumNames.getPageModeName(this.pageMode));

            if (this.pageMode == 3)
            {
                // Mode value 3 also marks the viewer preferences as required, and the getter
                // creates them if they are absent.
                this.getViewerPreferences().setRequired(true);
            }
        }

        if (this.hasAcroForm())
        {
            writer.writeEntry("/AcroForm", this.getAcroForm().getReference());
        }

        // In PDF/A mode the catalog references the metadata and writes an inline OutputIntents
        // array with a single GTS_PDFA1 intent that points to the embedded ICC profile.
        if (context.isCompressed())
        {
            writer.writeEntry("/Metadata", this.metadata.getReference());
            writer.writeEntry("/OutputIntents", " ");
            writer.writeRaw("[");
            writer.beginDictionary();
            writer.writeEntry("/Type", "/OutputIntent");
            writer.writeTextEntry("/Info", "sRGB IEC61966-2.1", true);
            writer.writeEntry("/S", "/GTS_PDFA1");
            writer.writeTextEntry("/OutputConditionIdentifier", "Custom", true);
            writer.writeEntry("/DestOutputProfile", this.iccProfile.getReference());
            writer.endDictionary();
            writer.writeRaw("]");
        }

        writer.endDictionary();
        writer.endIndirectObject();

        // Dependent objects are written only after the catalog's indirect object is closed, so
        // they never nest inside it.
        if (this.viewerPreferences != null)
        {
            this.viewerPreferences.writeTo(writer);
        }

        if (this.hasAcroForm())
        {
            this.getAcroForm().write(writer);
        }

        this.pages.writeTo(writer);
        this.outlines.writeOutlines(writer);

        if (context.isCompressed())
        {
            this.iccProfile.writeTo(writer);
            this.metadata.writeTo(writer);
        }
    }

    /**
     * Gets PDF file pages.
     */
    PdfPageTree getPages()
    {
        return this.pages;
    }

    /**
     * Gets the document outlines.
     */
    OutlineBuilder getOutlines()
    {
        return this.outlines;
    }

    /**
     * Method to get the document layout.
     */
    int getPageLayout()
    {
        return this.pageLayout;
    }

    /**
     * Method to set the document layout.
     */
    void setPageLayout(int pageLayout)
    {
        this.pageLayout = pageLayout;
    }

    /**
     * Gets ACRO form for the current document (created if not exists).
     */
    AcroForm getAcroForm()
    {
        if (this.acroForm == null)
        {
            this.acroForm = new AcroForm(context);
        }

        return this.acroForm;
    }

    /**
     * Checks the field directly so that writing never creates an empty AcroForm the way
     * getAcroForm would.
     */
    private boolean hasAcroForm()
    {
        return this.acroForm != null;
    }

    /**
     * Returns viewer preferences (created if not exists).
     */
    NamedDestinations getViewerPreferences()
    {
        if (this.viewerPreferences == null)
        {
            this.viewerPreferences = new NamedDestinations(context);
        }

        return this.viewerPreferences;
    }

    /**
     * Document page display mode.
     */
    int getPageMode()
    {
        return pageMode;
    }

    /**
     * Document page display mode.
     */
    void setPageMode(int pageMode)
    {
        this.pageMode = pageMode;
    }

    private NamedDestinations viewerPreferences;

    private int pageLayout = DEFAULT_PAGE_LAYOUT;
    private static final int DEFAULT_PAGE_LAYOUT = 0;

    private int pageMode = DEFAULT_PAGE_MODE;
    private static final int DEFAULT_PAGE_MODE = 0;

    private final PdfPageTree pages;
    private final OutlineBuilder outlines;

    private IccProfile iccProfile;
    private XmpMetadata metadata;
    private AcroForm acroForm;
}
