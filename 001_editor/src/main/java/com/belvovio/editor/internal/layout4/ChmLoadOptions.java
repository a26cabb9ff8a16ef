package com.belvovio.editor.internal.layout4;

/**
 * Defines options that specify additional information for loading
 * CHM documents.
 */
public class ChmLoadOptions extends LoadOptions {

    private String originalFileName;

    public ChmLoadOptions() {
    }

    /**
     * Built from base options, the original file name stays null.
     */
    ChmLoadOptions(LoadOptions originalOptions) {
        super(originalOptions);
    }

    /**
     * A full copy that also carries the original file name, which the base copy does not know
     * about.
     */
    private ChmLoadOptions(ChmLoadOptions originalOptions) {
        super(originalOptions);

        this.setOriginalFileName(originalOptions.getOriginalFileName());
    }

    @Override
    final LoadOptions copyOptions() {
        // Returns the subtype, so a copy keeps the CHM-specific setting.
        return new ChmLoadOptions(this);
    }

    /**
     * Only the original file name is passed to the internal settings.
     */
    final ChmLoadSettings toInternalOptions() {
        ChmLoadSettings internalOptions;
        (internalOptions = new ChmLoadSettings()).originalFileName = this.getOriginalFileName();
        return internalOptions;
    }

    /**
     * Gets original name of the source file.
     * Default value is null.
     *
     * @return original file name
     */
    public String getOriginalFileName() {
        return originalFileName;
    }

    /**
     * Sets original name of the source file.
     *
     * @param file original file name
     */
    public void setOriginalFileName(String file) {
        originalFileName = file;
    }
}
