package com.belvovio.editor.options;

import com.belvovio.editor.formats.WordProcessingFormats;
import com.belvovio.editor.internal.c.a.ms.System.Globalization.CultureInfo;

import java.util.Locale;

/**
 * Represents options for saving an edited document to one of the word-processing formats.
 */
public final class WordProcessingSaveOptions implements ISaveOptions {
    /**
     * Fixed by the constructor; never null.
     */
    private final WordProcessingFormats outputFormat;

    /**
     * Defaults to false: the float (flow) writer is used.
     */
    private boolean enablePagination;

    /**
     * Null or empty means the output document is not encrypted.
     */
    private String password;

    /**
     * Null (the default) means no write protection.
     */
    private WordProcessingProtection protection;

    /**
     * Defaults to false.
     */
    private boolean optimizeMemoryUsage;

    /**
     * Defaults to 0, which embeds no fonts.
     */
    private int fontEmbedding;

    /**
     * Null (the default) keeps the locale the document already has.
     */
    private CultureInfo locale;
    private CultureInfo localeBi;
    private CultureInfo localeFarEast;

    /**
     * Creates save options for the given word-processing format.
     *
     * @param format Output format
     */
    public WordProcessingSaveOptions(WordProcessingFormats format) {
        if (format == null) {
            throw new NullPointerException("format");
        }
        this.outputFormat = format.Clone();
    }

    /**
     * Gets the format of the output document.
     */
    public final WordProcessingFormats getOutputFormat() {
        return outputFormat;
    }

    /**
     * Gets whether the document is saved from paginal (true) or float (false) HTML.
     */
    public final boolean getEnablePagination() {
        return enablePagination;
    }

    /**
     * Sets whether the document is saved from paginal (true) or float (false) HTML.
     */
    public final void setEnablePagination(boolean value) {
        enablePagination = value;
    }

    /**
     * Gets the password that encrypts the output document, or null.
     */
    public final String getPassword() {
        return password;
    }

    /**
     * Sets the password that encrypts the output document; null or empty sets none.
     */
    public final void setPassword(String value) {
        password = value;
    }

    /**
     * Gets the write protection of the output document, or null.
     */
    public final WordProcessingProtection getProtection() {
        return protection;
    }

    /**
     * Sets the write protection of the output document.
     */
    public final void setProtection(WordProcessingProtection value) {
        protection = value;
    }

    /**
     * Gets whether memory usage is optimized while the document is saved, at some cost of speed.
     */
    public final boolean getOptimizeMemoryUsage() {
        return optimizeMemoryUsage;
    }

    /**
     * Sets whether memory usage is optimized while the document is saved, at some cost of speed.
     */
    public final void setOptimizeMemoryUsage(boolean value) {
        optimizeMemoryUsage = value;
    }

    /**
     * Gets which fonts of the document are embedded into the output document (0 for none).
     */
    public final int getFontEmbedding() {
        return fontEmbedding;
    }

    /**
     * Sets which fonts of the document are embedded into the output document (0 for none).
     */
    public final void setFontEmbedding(int value) {
        fontEmbedding = value;
    }

    /**
     * Sets the default locale of the text of the output document.
     */
    public final void setLocale(Locale value) {
        locale = value == null ? null : CultureInfo.fromJava(value);
    }

    public final CultureInfo getLocaleInternal() {
        return locale;
    }

    /**
     * Sets the default locale of the right-to-left text of the output document.
     */
    public final void setLocaleBi(Locale value) {
        localeBi = value == null ? null : CultureInfo.fromJava(value);
    }

    public final CultureInfo getLocaleBiInternal() {
        return localeBi;
    }

    /**
     * Sets the default locale of the East-Asian text of the output document.
     */
    public final void setLocaleFarEast(Locale value) {
        localeFarEast = value == null ? null : CultureInfo.fromJava(value);
    }

    public final CultureInfo getLocaleFarEastInternal() {
        return localeFarEast;
    }

    /**
     * Creates a copy of these options; the protection is copied too, so changing one does not
     * change the other.
     */
    public final Object deepClone() {
        WordProcessingSaveOptions copy = new WordProcessingSaveOptions(outputFormat);
        copy.enablePagination = enablePagination;
        copy.password = password;
        copy.protection = protection == null ? null
                : new WordProcessingProtection(protection.getProtectionType(), protection.getPassword());
        copy.optimizeMemoryUsage = optimizeMemoryUsage;
        copy.fontEmbedding = fontEmbedding;
        copy.locale = locale;
        copy.localeBi = localeBi;
        copy.localeFarEast = localeFarEast;
        return copy;
    }
}
