/*
 * Collects the settings for saving a document as PDF and turns them into the renderer's option
 * object. Most settings are plain fields with getters and setters and no validation. Several
 * effective values (form fields, tagged output, attachments, DrawingML effects) come from
 * combining the user's flag with the ComplianceOptions held in internalOptions, which
 * setCompliance also writes. toInternalOptions is the exit point: it reads the fields, maps
 * enum-like ints through NodeTypeChecker and builds a CustomProperty around a layout engine made
 * from the given Document. deepClone copies the object through clone().
 */
package com.belvovio.editor.internal.layout4;

public class PdfSaveOptions extends FixedPageSaveOptions implements Cloneable {
    private boolean embedAttachments;
    private boolean embedFullFonts;
    private boolean preserveFormFields;
    private boolean createNoteHyperlinks;
    private boolean openHyperlinksInNewWindow;
    private boolean exportDocumentStructure;
    private boolean exportLanguageToSpanTag;
    private boolean exportParagraphGraphicsToArtifact;
    private boolean useBookFoldPrintingSettings;
    private boolean preblendImages;
    private boolean displayDocTitle;
    private boolean additionalTextPositioning;
    private boolean interpolateImages;
    private boolean useCoreFonts;

    /**
     * Text starts Flate-compressed and zoom starts off, so toInternalOptions skips every zoom
     * setting until setZoomBehavior picks another value.
     */
    private int textCompression = PdfTextCompression.FLATE;
    private int fontEmbeddingMode = 0;
    private int customPropertiesExport = 0;
    private int zoomBehavior = PdfZoomBehavior.NONE;
    private int zoomFactor;
    private int imageCompression = 0;
    private int pageMode = 1;
    private int imageColorSpaceExportMode = 0;
    private int headerFooterBookmarksExportMode = 2;

    private PdfEncryptionDetails encryptionDetails;
    private PdfDigitalSignatureDetails digitalSignatureDetails;
    /**
     * Outline and downsample objects start non-null, and neither can be set to null later, so
     * toInternalOptions dereferences them without checks.
     */
    private OutlineOptions outlineOptions = new OutlineOptions();
    private DownsampleOptions downsampleOptions = new DownsampleOptions();
    /**
     * Holds the compliance level; setCompliance writes into this object rather than into a field
     * of its own, and the should/requires methods read their permission from it.
     */
    private com.belvovio.editor.internal.layout4.internal.ComplianceOptions internalOptions = new com.belvovio.editor.internal.layout4.internal.ComplianceOptions();
    private boolean cacheBackgroundGraphics = true;

    public PdfSaveOptions() {
        // Sets JPEG quality to 100 at construction; a later setJpegQuality call replaces it.
        setJpegQuality(100);
    }

    @Override
    public int getSaveFormat() {
        return 40;
    }

    @Override
    public void setSaveFormat(int value) {
        // Only the value getSaveFormat returns passes, and even that is not stored, since the
        // format is fixed; any other value fails with IllegalArgumentException.
        if (value != 40) {
            throw new IllegalArgumentException("An invalid SaveFormat for this options type was chosen.");
        }
    }

    public OutlineOptions getOutlineOptions() {
        return outlineOptions;
    }

    @Override
    final boolean getCreateOutlinesForHeadingsInTables() {
        // Delegates to the outline options, so headings-in-tables outlines are configured there,
        // not on this object.
        return getOutlineOptions().getCreateOutlinesForHeadingsInTables();
    }

    public int getTextCompression() {
        return textCompression;
    }

    public void setTextCompression(int value) {
        this.textCompression = value;
    }

    @Override
    public int getJpegQuality() {
        return super.getJpegQuality();
    }

    @Override
    public void setJpegQuality(int value) {
        super.setJpegQuality(value);
    }

    public boolean getPreserveFormFields() {
        return preserveFormFields;
    }

    public void setPreserveFormFields(boolean value) {
        this.preserveFormFields = value;
    }

    final boolean shouldPreserveFormFields() {
        // Both conditions must hold: with preserveFormFields true but compliance options that
        // report no form-field support, the result is false.
        return internalOptions.supportsFormFields() && getPreserveFormFields();
    }

    public boolean getCreateNoteHyperlinks() {
        return createNoteHyperlinks;
    }

    public void setCreateNoteHyperlinks(boolean value) {
        this.createNoteHyperlinks = value;
    }

    public PdfEncryptionDetails getEncryptionDetails() {
        return encryptionDetails;
    }

    public void setEncryptionDetails(PdfEncryptionDetails value) {
        this.encryptionDetails = value;
    }

    public PdfDigitalSignatureDetails getDigitalSignatureDetails() {
        return digitalSignatureDetails;
    }

    public void setDigitalSignatureDetails(PdfDigitalSignatureDetails value) {
        this.digitalSignatureDetails = value;
    }

    public PdfSaveOptions deepClone() {
        // Relies on memberwiseClone, which goes through clone(); the result is cast back because
        // clone() returns Object.
        return (PdfSaveOptions) memberwiseClone();
    }

    public boolean getEmbedFullFonts() {
        return embedFullFonts;
    }

    public void setEmbedFullFonts(boolean value) {
        this.embedFullFonts = value;
    }

    public int getFontEmbeddingMode() {
        return fontEmbeddingMode;
    }

    public void setFontEmbeddingMode(int value) {
        this.fontEmbeddingMode = value;
    }

    public boolean getUseCoreFonts() {
        return useCoreFonts;
    }

    public void setUseCoreFonts(boolean value) {
        this.useCoreFonts = value;
    }

    public int getCustomPropertiesExport() {
        return customPropertiesExport;
    }

    public void setCustomPropertiesExport(int value) {
        this.customPropertiesExport = value;
    }

    public int getZoomBehavior() {
        return zoomBehavior;
    }

    public void setZoomBehavior(int value) {
        this.zoomBehavior = value;
    }

    public int getZoomFactor() {
        return zoomFactor;
    }

    public void setZoomFactor(int value) {
        // Zero is accepted and is the default; only negative percentages are rejected, and
        // toInternalOptions later divides the value by 100 when zoom is enabled.
        if (value < 0) {
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: value");
        }

        zoomFactor = value;
    }

    public int getImageCompression() {
        return imageCompression;
    }

    public void setImageCompression(int value) {
        this.imageCompression = value;
    }

    public boolean getOpenHyperlinksInNewWindow() {
        return openHyperlinksInNewWindow;
    }

    public void setOpenHyperlinksInNewWindow(boolean value) {
        this.openHyperlinksInNewWindow = value;
    }

    public boolean getExportDocumentStructure() {
        return exportDocumentStructure;
    }

    public void setExportDocumentStructure(boolean value) {
        this.exportDocumentStructure = value;
    }

    final boolean requiresTaggedPdf() {
        // Tagged output is forced when the compliance options demand it, even with
        // exportDocumentStructure false; toInternalOptions passes this combined result, not the
        // raw flag.
        return internalOptions.isTaggedPdf() || exportDocumentStructure;
    }

    public boolean getExportLanguageToSpanTag() {
        return exportLanguageToSpanTag;
    }

    public void setExportLanguageToSpanTag(boolean value) {
        this.exportLanguageToSpanTag = value;
    }

    public boolean getExportParagraphGraphicsToArtifact() {
        return exportParagraphGraphicsToArtifact;
    }

    public void setExportParagraphGraphicsToArtifact(boolean value) {
        this.exportParagraphGraphicsToArtifact = value;
    }

    public boolean getUseBookFoldPrintingSettings() {
        return useBookFoldPrintingSettings;
    }

    public void setUseBookFoldPrintingSettings(boolean value) {
        this.useBookFoldPrintingSettings = value;
    }

    public DownsampleOptions getDownsampleOptions() {
        return downsampleOptions;
    }

    public void setDownsampleOptions(DownsampleOptions value) {
        // Rejecting null keeps toInternalOptions able to call getDownsampleOptions().toSettings()
        // directly.
        if (value == null) {
            throw new NullPointerException("Value cannot be null.\r\nParameter name: value");
        }

        downsampleOptions = value;
    }

    public int getPageMode() {
        return pageMode;
    }

    public void setPageMode(int value) {
        this.pageMode = value;
    }

    public int getImageColorSpaceExportMode() {
        return imageColorSpaceExportMode;
    }

    public void setImageColorSpaceExportMode(int value) {
        this.imageColorSpaceExportMode = value;
    }

    public boolean getPreblendImages() {
        return preblendImages;
    }

    public void setPreblendImages(boolean value) {
        this.preblendImages = value;
    }

    public boolean getDisplayDocTitle() {
        return displayDocTitle;
    }

    public void setDisplayDocTitle(boolean value) {
        this.displayDocTitle = value;
    }

    @Override
    public int getDmlEffectsRenderingMode() {
        // When compliance forbids DrawingML effects the getter reports 1 whatever was set; the
        // stored value stays in the base class and is reported again once the compliance options
        // allow effects.
        return internalOptions.allowsDmlEffects()
                ? super.getDmlEffectsRenderingMode()
                : 1;
    }

    @Override
    public void setDmlEffectsRenderingMode(int value) {
        super.setDmlEffectsRenderingMode(value);
    }

    public int getHeaderFooterBookmarksExportMode() {
        return headerFooterBookmarksExportMode;
    }

    public void setHeaderFooterBookmarksExportMode(int value) {
        this.headerFooterBookmarksExportMode = value;
    }

    public boolean getAdditionalTextPositioning() {
        return additionalTextPositioning;
    }

    public void setAdditionalTextPositioning(boolean value) {
        this.additionalTextPositioning = value;
    }

    public boolean getInterpolateImages() {
        return interpolateImages;
    }

    public void setInterpolateImages(boolean value) {
        this.interpolateImages = value;
    }

    public int getCompliance() {
        // Compliance has no field here; both directions convert between the public int and the
        // internal representation through NodeTypeChecker, so a value read back is whatever that
        // round trip produces.
        return NodeTypeChecker.toComplianceValue(internalOptions.getCompliance());
    }

    public void setCompliance(int value) {
        internalOptions.setCompliance(NodeTypeChecker.fromComplianceValue(value));
    }

    @Override
    final boolean usesLegacyOutlines() {
        // Fixed at true for this options type, whatever the base class would answer.
        return true;
    }

    public boolean getCacheBackgroundGraphics() {
        return cacheBackgroundGraphics;
    }

    public void setCacheBackgroundGraphics(boolean value) {
        this.cacheBackgroundGraphics = value;
    }

    public boolean getEmbedAttachments() {
        return embedAttachments;
    }

    public void setEmbedAttachments(boolean value) {
        this.embedAttachments = value;
    }

    final boolean shouldEmbedAttachments() {
        // All three must hold: compliance supports embedding, no encryption details are set, and
        // the flag is on; setting encryption therefore turns embedding off even with
        // embedAttachments true.
        return internalOptions.supportsEmbedding() && getEncryptionDetails() == null && getEmbedAttachments();
    }

    final com.belvovio.editor.internal.support.internal.CustomProperty toInternalOptions(Document document) {
        // Each call builds a new option object from the document's layout engine, so each save
        // gets its own instance carrying the current field values.
        com.belvovio.editor.internal.support.internal.CustomProperty options = new com.belvovio.editor.internal.support.internal.CustomProperty(document.createLayoutEngine());

        options.setOutlineOptions(getOutlineOptions().toInternal());
        options.setTextCompression(NodeTypeChecker.toTextCompression(textCompression));
        // The compliance object itself is handed over, not a converted value, so the renderer
        // receives the same instance this class keeps.
        options.setComplianceOptions(internalOptions);
        options.setJpegQuality(getJpegQuality());
        options.setDownsampleSettings(getDownsampleOptions().toSettings());
        options.setEmbedFullFonts(embedFullFonts);
        options.setFontEmbeddingMode(NodeTypeChecker.toFontEmbeddingMode(fontEmbeddingMode));
        options.setUseCoreFonts(useCoreFonts);
        options.setCustomPropertiesExport(NodeTypeChecker.toCustomPropertiesExport(getCustomPropertiesExport()));
        options.setMetafileOptions(getMetafileRenderingOptions().toInternal(document, getOptimizeOutput()));
        options.setOpenHyperlinksInNewWindow(openHyperlinksInNewWindow);
        options.setPageMode(NodeTypeChecker.toPageMode(getPageMode()));
        options.setTaggedPdf(requiresTaggedPdf());
        options.setImageColorSpaceExportMode(NodeTypeChecker.toImageColorSpaceMode(getImageColorSpaceExportMode()));
        options.setPreblendImages(preblendImages);
        options.setDisplayDocTitle(displayDocTitle);
        options.setAdditionalTextPositioning(additionalTextPositioning);
        options.setInterpolateImages(interpolateImages);
        options.setCacheBackgroundGraphics(cacheBackgroundGraphics);

        // Encryption and signature are optional; when either is null its setter is skipped
        // entirely.
        if (encryptionDetails != null) {
            options.setEncryptionInfo(encryptionDetails.toEncryptionInfo());
        }

        if (digitalSignatureDetails != null) {
            options.setSignatureInfo(digitalSignatureDetails.toInternal());
        }

        // Zoom settings are written only when a behavior other than NONE is chosen, so zoomFactor
        // is ignored while zoom is off. The factor is held as a percentage and passed as a
        // fraction: 150 becomes 1.5f, 0 becomes 0f.
        if (getZoomBehavior() != PdfZoomBehavior.NONE) {
            options.setZoomEnabled(true);
            options.setZoomBehavior(NodeTypeChecker.toZoomBehavior(zoomBehavior));
            options.setZoomFactor(getZoomFactor() / 100f);
        }

        options.setImageCompression(NodeTypeChecker.toImageCompression(getImageCompression()));
        // Wraps the warning callback the document holds at build time so renderer warnings reach
        // it; a callback set on the document afterwards is not seen by this option object.
        options.setWarningCallback(new WarningCallbackAdapter(document.getWarningCallback()));

        return options;
    }

    protected Object memberwiseClone() {
        // Turns the checked CloneNotSupportedException into an unchecked IllegalStateException so
        // deepClone needs no throws clause.
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
