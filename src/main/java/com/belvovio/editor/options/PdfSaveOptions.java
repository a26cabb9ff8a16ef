package com.belvovio.editor.options;

/**
 * Class PdfSaveOptions represents Adobe portable document format (PDF) save options.
 */
public final class PdfSaveOptions implements ISaveOptions {
    /**
     * Defaults to null. The comments below say that null or empty means no password.
     */
    private String password;

    /**
     * Gets optional user-defined password to access resultant PDF file.
     * If this property value is an empty or NULL string, no password will be set for the result file.
     */
    public final String getPassword() {
        return password;
    }

    /**
     * Sets optional user-defined password to access resultant PDF file.
     * If this property value is an empty or NULL string, no password will be set for the result file.
     */
    public final void setPassword(String value) {
        password = value;
    }

    /**
     * Defaults to 0, which is PdfCompliance.Pdf17. Any int is stored without a range check.
     */
    private int compliance;

    /**
     * PDF file level and compliance to comply during save process.
     */
    public final int getCompliance() {
        return compliance;
    }

    public final void setCompliance(int value) {
        compliance = value;
    }

    /**
     * Defaults to 0 and is stored without validation.
     */
    private int fontEmbedding;

    /**
     * Gets the font embedding rule. <br>
     * <p>
     * If you embed full fonts into PDF, the result file size might be increased significantly. If you don't use font embedding,
     * the font might be changed due to the missing fonts issue (if the required font is not installed
     * in the system used for document conversion). Thus you should experiment
     * and choose the best font embedding rule for your project.
     */
    public final int getFontEmbedding() {
        return fontEmbedding;
    }

    /**
     * Sets the font embedding rule. <br>
     * <p>
     * If you embed full fonts into PDF, the result file size might be increased significantly. If you don&apos;t use font embedding,
     * the font might be changed due to the missing fonts issue (if the required font is not installed
     * in the system used for document conversion). Thus you should experiment
     * and choose the best font embedding rule for your project.
     */
    public final void setFontEmbedding(int value) {
        fontEmbedding = value;
    }

    /**
     * Defaults to false.
     */
    private boolean optimizeMemoryUsage;

    /**
     * Gets a boolean value specifying whether Editor should optimize its memory usage
     * during creation a document. The default value is False. Set this property to True
     * to optimize ("PDF format") memory storage of the resultant document.
     */
    public final boolean getOptimizeMemoryUsage() {
        return optimizeMemoryUsage;
    }

    /**
     * Sets a boolean value specifying whether Editor should optimize its memory usage
     * during creation a document. The default value is False. Set this property to True
     * to optimize ("PDF format") memory storage of the resultant document.
     */
    public final void setOptimizeMemoryUsage(boolean value) {
        optimizeMemoryUsage = value;
    }
}
