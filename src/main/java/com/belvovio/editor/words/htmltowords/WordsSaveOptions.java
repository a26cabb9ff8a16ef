package com.belvovio.editor.words.htmltowords;

import com.belvovio.editor.internal.c.a.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.ms.System.Globalization.CultureInfo;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.options.IDocumentSaveOptions;
import com.belvovio.editor.utils.common.Public;

import java.util.Locale;

/**
 * Encapsulates HTML 2 Words save options.
 */
public final class WordsSaveOptions implements IDocumentSaveOptions {

    /**
     * Kept apart from the password inside protection; setting one does not change the other.
     */
    private String password;
    /**
     * Stays 0 when the no-argument constructor is used, because no check against WordFormats is
     * made in that case.
     */
    private byte outputFormat;
    private CultureInfo locale;
    private CultureInfo localeBi;
    private CultureInfo localeFarEast;
    private boolean optimizeMemoryUsage;
    private DocumentProtection protection;

    /**
     * Initializes the object with its default values.
     */
    @Public
    public WordsSaveOptions() {
    }

    /**
     * Initializes the object with the given {@code outputFormat} value.
     *
     * @param outputFormat The value to set.
     */
    @Public
    public WordsSaveOptions(byte outputFormat) {
        // 'outputFormat' value from the 'WordFormats' enum?
        if (!com.belvovio.editor.internal.c.a.ms.System.Enum.isDefinedAny(Operators.typeOf(WordFormats.class),
                Operators.boxing(Byte.valueOf(outputFormat))))
            throw new ArgumentOutOfRangeException("outputFormat");

        // Reached only when outputFormat is a defined WordFormats value; otherwise
        // ArgumentOutOfRangeException names the parameter.
        setOutputFormat(outputFormat);
    }

    /**
     * Initializes the object with the given values.
     *
     * @param outputFormat The value to set.
     * @param password     The password to set.
     */
    @Public
    public WordsSaveOptions(byte outputFormat, String password) {
        setOutputFormat(outputFormat);
        setPassword(password);
    }

    /**
     * Gets a value representing the password.
     *
     * @return Default is {@code null}.
     */
    @Override
    @Public
    public String getPassword() {
        return this.password;
    }

    /**
     * Sets a value representing the password.
     *
     * @param value Default is {@code null}.
     */
    @Override
    @Public
    public void setPassword(String value) {
        this.password = value;
    }

    /**
     * The format which will be set for the saved document.
     * Valid values are taken from the list of constants defined in the {@code WordFormats} enum.
     */
    @Public
    public byte getOutputFormat() {
        return outputFormat;
    }

    /**
     * Stores any byte unchecked. Only the single-argument constructor rejects values not defined
     * in WordFormats, so the two-argument constructor and this setter accept anything.
     */
    @Public
    public void setOutputFormat(byte value) {
        outputFormat = value;
    }

    /**
     * Gets the locale.
     */
    @Public
    public Locale getLocale() {
        return CultureInfo.toJava(getLocaleInfo());
    }

    /**
     * Package-level accessors work on the stored CultureInfo directly and skip the Locale
     * conversion done by the public methods.
     */
    CultureInfo getLocaleInfo() {
        return locale;
    }

    /**
     * Sets the locale.
     */
    @Public
    public void setLocale(Locale value) {
        // Only the converted CultureInfo is kept, and getLocale converts it back on every call.
        // The Bi and Far East locales work the same way.
        setLocaleInfo(CultureInfo.fromJava(value));
    }

    void setLocaleInfo(CultureInfo value) {
        locale = value;
    }

    /**
     * Gets the bidirectional locale.
     */
    @Public
    public Locale getLocaleBi() {
        return CultureInfo.toJava(getLocaleBiInfo());
    }

    CultureInfo getLocaleBiInfo() {
        return localeBi;
    }

    /**
     * Sets the bidirectional locale.
     */
    @Public
    public void setLocaleBi(Locale value) {
        setLocaleBiInfo(CultureInfo.fromJava(value));
    }

    void setLocaleBiInfo(CultureInfo value) {
        localeBi = value;
    }

    /**
     * Gets the Far East locale.
     */
    @Public
    public Locale getLocaleFarEast() {
        return CultureInfo.toJava(getLocaleFarEastInfo());
    }

    CultureInfo getLocaleFarEastInfo() {
        return localeFarEast;
    }

    /**
     * Sets the Far East locale.
     */
    @Public
    public void setLocaleFarEast(Locale value) {
        setLocaleFarEastInfo(CultureInfo.fromJava(value));
    }

    void setLocaleFarEastInfo(CultureInfo value) {
        localeFarEast = value;
    }

    /**
     * A boolean value indicating whether document conversion should be done with optimization of memory usage.
     * <b>Default value is {@code false}.</b>
     */
    @Public
    public boolean getOptimizeMemoryUsage() {
        return this.optimizeMemoryUsage;
    }

    @Public
    public void setOptimizeMemoryUsage(boolean value) {
        this.optimizeMemoryUsage = value;
    }

    /**
     * A password or other protection to set in the document while saving.
     *
     * @return Default is {@code null}.
     */
    @Public
    public DocumentProtection getProtection() {
        return protection;
    }

    /**
     * Stored by reference, not copied, so later changes to the passed object show through
     * getProtection.
     */
    @Public
    public void setProtection(DocumentProtection value) {
        protection = value;
    }
}
