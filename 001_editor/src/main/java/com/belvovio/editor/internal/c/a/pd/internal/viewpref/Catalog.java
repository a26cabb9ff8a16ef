package com.belvovio.editor.internal.c.a.pd.internal.viewpref;

import com.belvovio.editor.internal.c.a.pd.internal.forms.AcroForm;

/**
 * Pdf catalog.
 */
public class Catalog extends PdfElement {
    /**
     * Page tree.
     */
    private final PageTree pageTree;
    /**
     * Outlines.
     */
    private final OutlineTree outlines;
    /**
     * Use when we need specify the layout to be used when the document is opened.
     */
    private int pageLayout = DEFAULT_LAYOUT;
    /**
     * Use when we need specify how the document should be displayed when opening.
     */
    private int pageMode = DEFAULT_MODE;
    /**
     * Viewer preferences dictionary.
     */
    private ViewerPreferences viewerPreferences;
    /**
     * Profile of embedded ICC standard.
     */
    private IccProfileStream iccProfile;
    /**
     * XMP metadata.
     */
    private XmpMetadata metadata;
    /**
     * AcroForm dictionary.
     */
    private AcroForm acroForm;
    /**
     * Default document layout.
     */
    private static final int DEFAULT_LAYOUT = 0;
    /**
     * Default document mode.
     */
    private static final int DEFAULT_MODE = 0;


    /**
     * Initializes a new instance of the {@link Catalog} class.
     *
     * @param context The context.
     */
    public Catalog(PdfWriteContext context) {
        super(context);
        this.pageTree = new PageTree(context);
        this.outlines = new OutlineTree(context);
        // The ICC profile and metadata exist only in optimized mode. writeTo dereferences them
        // under the same check, so the setting must not change between construction and writing.
        if (context.isOptimized()) {
            this.iccProfile = new IccProfileStream(context);
            this.metadata = new XmpMetadata(context);
        }
    }

    /**
     * Writes the object.
     *
     * @param output The output writer.
     */
    @Override
    public void writeTo(PdfWriter output) {
        // The state object is written before the catalog object itself.
        output.writeObject(this.getState());
        output.writeObject(this);
        output.beginDictionary();
        output.writeEntry("/Type", "/Catalog");
        output.writeEntry("/Pages", this.pageTree.getReference());
        output.writeEntry("/Outlines", this.outlines.getReference());

        // When pageMode is also non-default, a second /PageMode entry follows in the same
        // dictionary.
        if (outlines.isEmpty() == false) {
            output.writeEntry("/PageMode", "/UseOutlines");
        }

        if (viewerPreferences != null) {
            output.writeEntry("/ViewerPreferences", viewerPreferences.getReference());
        }

        // Default values of 0 omit the entry entirely.
        if (pageLayout != DEFAULT_LAYOUT) {
            String lname = PdfNames.pageLayoutName(pageLayout);
            output.writeEntry("/PageLayout", lname);
        }

        if (pageMode != DEFAULT_MODE) {
            String mname = PdfNames.pageModeName(pageMode);
            output.writeEntry("/PageMode", mname);

            // Mode 3 also sets the non-full-screen page mode on the viewer preferences, creating
            // them if absent.
            if (getPageMode() == 3) {
                getViewerPreferences().setUseNonFullScreenPageMode(true);
            }
        }

        // Checks the field directly, because getAcroForm would create a form as a side effect.
        if (hasAcroForm()) {
            output.writeEntry("/AcroForm", this.getAcroForm().getReference());
        }

        // /OutputIntents is written as an entry with a blank value, followed by a raw one-element
        // array holding an inline dictionary. That dictionary references the ICC profile stream.
        if (context.isOptimized()) {
            output.writeEntry("/Metadata", metadata.getReference());
            output.writeEntry("/OutputIntents", " ");
            output.writeRaw("[");
            output.beginDictionary();
            output.writeEntry("/Type", "/OutputIntent");
            output.writeEntry("/Info", "sRGB IEC61966-2.1", true);
            output.writeEntry("/S", "/GTS_PDFA1");
            output.writeEntry("/OutputConditionIdentifier", "Custom", true);
            output.writeEntry("/DestOutputProfile", iccProfile.getReference());
            output.endDictionary();
            output.writeRaw("]");
        }

        output.endDictionary();
        output.endObject();

        // Referenced objects are written only after endObject, since indirect objects cannot nest.
        if (viewerPreferences != null) {
            viewerPreferences.write(output);
        }

        if (hasAcroForm()) {
            this.getAcroForm().write(output);
        }

        pageTree.write(output);
        outlines.writeTo(output);

        if (context.isOptimized()) {
            iccProfile.writeTo(output);
            metadata.writeObject(output);
        }
    }

    /**
     * Gets the page tree.
     *
     * @return The page tree.
     */
    public PageTree getPageTree() {
        return pageTree;
    }

    /**
     * Gets the outlines.
     *
     * @return The outlines tree.
     */
    public OutlineTree getOutlines() {
        return outlines;
    }

    /**
     * Gets the document layout.
     *
     * @return The page layout value.
     */
    public int getPageLayout() {
        return pageLayout;
    }

    /**
     * Sets the document layout.
     *
     * @param value The page layout value.
     */
    public void setPageLayout(int value) {
        pageLayout = value;
    }

    /**
     * Gets the acro form.
     *
     * @return The acro form.
     */
    public AcroForm getAcroForm() {
        // Lazily created. Calling this getter makes the catalog write an /AcroForm entry and the
        // form object.
        if (acroForm == null) {
            acroForm = new AcroForm(context);
        }

        return acroForm;
    }

    /**
     * Determines whether acro form exists.
     *
     * @return <c>true</c> if the acro form exists; otherwise, <c>false</c>.
     */
    private boolean hasAcroForm() {
        return acroForm != null;
    }

    /**
     * Gets the viewer preferences.
     *
     * @return A {@link ViewerPreferences} instance.
     */
    public ViewerPreferences getViewerPreferences() {
        // Lazily created. Once this is called, writeTo emits the /ViewerPreferences reference and
        // object.
        if (viewerPreferences == null) {
            viewerPreferences = new ViewerPreferences(context);
        }

        return viewerPreferences;
    }

    /**
     * Gets the page mode value.
     *
     * @return The page mode value.
     */
    public int getPageMode() {
        return pageMode;
    }

    /**
     * Sets the page mode value.
     *
     * @param value The page mode value.
     */
    public void setPageMode(int value) {
        pageMode = value;
    }
}
