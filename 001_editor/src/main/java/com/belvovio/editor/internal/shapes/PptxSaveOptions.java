package com.belvovio.editor.internal.shapes;

/**
 * Allows to pass additional parameters for saving into pptx,
 * such as demand to store the presentation in a compatibility mode.
 */
public class PptxSaveOptions extends PaginatedSaveOptions {
    boolean compatibilityMode;

    /**
     * Initializes new instance of {@link PptxSaveOptions} class.
     */
    public PptxSaveOptions() {
        // 61 is the PPTX save format
        this.m_SaveFormat = 61;
        this.compatibilityMode = false;
        this.printOptions = new ImageOrPrintOptions();
    }

    /**
     * Initializes new instance of {@link PptxSaveOptions} class.
     *
     * @param compatibilityMode Whether to store presentation in a compatibility mode.
     */
    public PptxSaveOptions(boolean compatibilityMode) {
        // This constructor leaves printOptions as inherited, unlike the no-argument one.
        this.m_SaveFormat = 61;
        this.compatibilityMode = compatibilityMode;
    }

    /**
     * Copy properties from another instance of {@link SaveOptions}.
     *
     * @param sourceOptions {@link SaveOptions} to copy from.
     */
    @Override
    void copyFrom(SaveOptions sourceOptions) {
        // Base properties are copied first, then the PPTX-only flag.
        super.copyFrom(sourceOptions);

        // Other source types leave this instance's compatibilityMode unchanged.
        if (sourceOptions instanceof PptxSaveOptions) {
            this.compatibilityMode = ((PptxSaveOptions) sourceOptions).compatibilityMode;
        }
    }
}
