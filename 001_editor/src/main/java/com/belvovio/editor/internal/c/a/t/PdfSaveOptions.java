/*
 * Holds the settings for saving output as PDF. Compliance, encryption and text compression are
 * copied into a PdfOptions object as soon as they are set, and createFormatCodes returns that
 * object within the package. The other settings are plain fields. deepClone copies an instance
 * through the package-private copy constructor, and createSaveHandler hands the instance to a
 * PdfSaveWriter.
 */
package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.pdf.PdfOptions;

public class PdfSaveOptions extends SaveOptions implements SaveOptions.FooterGapSettings, IOptionsCopyable {
    private int compliance;
    private String defaultFontName;
    private PdfEncryptionDetails encryptionDetails;
    /**
     * Created once in the public constructor; setCompliance, setEncryptionDetails and
     * setTextCompression write through to it.
     */
    private final PdfOptions pdfSettings;
    private IPageSavingCallback pageSavingCallback;
    /**
     * setPageIndexes can store null here; applyPresentationFormat puts an empty list back the next
     * time the pages are read.
     */
    private List<Integer> pageIndexes = new List<>();
    private boolean reduceFooterGap;
    private boolean saveToSeparateFiles;
    private int textCompression;
    private boolean useProjectDefaultFont;

    public PdfSaveOptions() {
        // Must be created before the setters on the following lines run, since setCompliance and
        // setTextCompression write into it and would otherwise throw a NullPointerException.
        this.pdfSettings = new PdfOptions();
        this.pdfSettings.setCompliance(0);
        this.pdfSettings.setCompression(3);
        this.setSaveFormat(6);
        this.setCompliance(0);
        // mapTextCompression turns 1 into 3, which matches the compression already given to
        // pdfSettings above.
        this.setTextCompression(1);
        this.setUseProjectDefaultFont(true);
    }

    PdfSaveOptions(PdfSaveOptions clone) {
        super(clone);
        this.pdfSettings = clone.pdfSettings;
        this.setCompliance(clone.getCompliance());
        this.setEncryptionDetails(clone.getEncryptionDetails());
        this.setTextCompression(clone.getTextCompression());
        this.setSaveToSeparateFiles(clone.getSaveToSeparateFiles());
        this.setPageSavingCallback(clone.getPageSavingCallback());
        // Reads the source through applyPresentationFormat, so a null page list in the source
        // arrives here as an empty list.
        this.setPageIndexes(new List<Integer>(clone.applyPresentationFormat()));
        this.setDefaultFontName(clone.getDefaultFontName());
        this.setUseProjectDefaultFont(clone.getUseProjectDefaultFont());
        this.setReduceFooterGap(clone.getReduceFooterGap());
    }

    @Override
    public void copyOutputPropertiesFrom(SaveOptions output) {
        // Only the page count is carried over from the other options.
        this.setPageCount(output.getPageCount());
    }

    @Override
    public SaveOptions deepClone() {
        return new PdfSaveOptions(this);
    }

    public final int getCompliance() {
        return this.compliance;
    }

    public final void setCompliance(int value) {
        this.compliance = value;
        this.pdfSettings.setCompliance(this.compliance);
    }

    public final String getDefaultFontName() {
        return this.defaultFontName;
    }

    public final void setDefaultFontName(String value) {
        this.defaultFontName = value;
    }

    public final PdfEncryptionDetails getEncryptionDetails() {
        return this.encryptionDetails;
    }

    public final void setEncryptionDetails(PdfEncryptionDetails value) {
        this.encryptionDetails = value;
        // The encryption settings reach pdfSettings only for a non-null value; null just clears
        // the field.
        if (this.encryptionDetails != null) {
            this.pdfSettings.setEncryption(this.encryptionDetails.getEncryptionSettings());
        }
    }

    final PdfOptions createFormatCodes() {
        return this.pdfSettings;
    }

    public final IPageSavingCallback getPageSavingCallback() {
        return this.pageSavingCallback;
    }

    public final void setPageSavingCallback(IPageSavingCallback value) {
        this.pageSavingCallback = value;
    }

    public final java.util.List<Integer> getPages () {
        // Reads through applyPresentationFormat, so it works on an empty list when none has been
        // set.
        return List.toJava(this.applyPresentationFormat());
    }

    public final void setPages(java.util.List<Integer> value) {
        this.setPageIndexes(List.fromJava(value));
    }

    /**
     * Replaces a null list with a new empty one before returning it, so callers never get null
     * back.
     */
    List<Integer> applyPresentationFormat() {
        if (this.pageIndexes == null) {
            this.pageIndexes = new List<>();
        }
        return this.pageIndexes;
    }

    void setPageIndexes(List<Integer> value) {
        this.pageIndexes = value;
    }

    @Override
    public final boolean getReduceFooterGap() {
        return this.reduceFooterGap;
    }

    public final void setReduceFooterGap(boolean value) {
        this.reduceFooterGap = value;
    }

    public final boolean getSaveToSeparateFiles() {
        return this.saveToSeparateFiles;
    }

    public final void setSaveToSeparateFiles(boolean value) {
        this.saveToSeparateFiles = value;
    }

    public final int getTextCompression() {
        return this.textCompression;
    }

    public final void setTextCompression(int value) {
        this.textCompression = value;
        // Stores the value as given but gives pdfSettings its mapped form.
        this.pdfSettings.setCompression(this.mapTextCompression(this.textCompression));
    }

    public final boolean getUseProjectDefaultFont() {
        return this.useProjectDefaultFont;
    }

    public final void setUseProjectDefaultFont(boolean value) {
        this.useProjectDefaultFont = value;
    }

    @Override
    SaveHandler createSaveHandler() {
        return new PdfSaveWriter(this);
    }

    /**
     * Maps the stored value to the code passed to PdfOptions. For example, 0 gives 0, 1 gives 3,
     * and any other value, such as 7, falls through to 3.
     */
    private int mapTextCompression(int textCompression) {
        switch (textCompression) {
            case 0: {
                return 0;
            }
            case 1: {
                return 3;
            }
        }
        return 3;
    }
}
