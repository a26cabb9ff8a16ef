package com.belvovio.editor.internal.c.a.pd.internal.licensing3;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings holder including the JPEG quality level.
 */
public class JpegOptions2 {

    private boolean enabled = true;
    /**
     * Starts empty and is never replaced. The getter hands out this same list, so callers add to
     * it directly.
     */
    private List<Exception> exceptions = new ArrayList<Exception>();
    /**
     * Null until set. The getter returns the same array reference given to the setter.
     */
    private String[] fontFolders;
    private boolean skipErrors = false;

    /**
     * Default JPEG quality level.
     */
    private int jpegQualityLevel = 100;

    /**
     * Initialize settings.
     */
    public JpegOptions2() {
    }

    /**
     * Initialize settings.
     * @param enabled enabled flag.
     */
    public JpegOptions2(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Gets the enabled flag.
     *
     * @return Enabled flag.
     */
    public boolean getEnabled() {
        return this.enabled;
    }

    /**
     * Sets the enabled flag.
     *
     * @param enabled Enabled flag.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Gets the list of collected exceptions.
     *
     * @return List of collected exceptions.
     */
    public List<Exception> getExceptions() {
        return this.exceptions;
    }

    /**
     * Gets value indicating whether errors should be skipped.
     * @return Value indicating whether errors should be skipped.
     */
    public boolean getSkipErrors() {
        return this.skipErrors;
    }

    /**
     * Sets value indicating whether errors should be skipped.
     *
     * @param skipErrors Value indicating whether errors should be skipped.
     */
    public void setSkipErrors(boolean skipErrors) {
        this.skipErrors = skipErrors;
    }

    /**
     * Additional folders to look for fonts.
     * @return Folders for fonts.
     */
    public String[] getFontFolders() {
        return this.fontFolders;
    }

    /**
     * Additional folders to look for fonts.
     * @param fontFolders Folders for fonts.
     */
    public void setFontFolders(String[] fontFolders) {
        this.fontFolders = fontFolders;
    }

    /**
     * JPEG quality level.
     * @return JPEG quality.
     */
    public int getJpegQualityLevel() {
        return this.jpegQualityLevel;
    }

    /**
     * JPEG quality level.
     * @param value JPEG quality.
     */
    public void setJpegQualityLevel(int value) {
        // The accepted range is 0 to 100 inclusive. An out-of-range value throws and leaves the
        // previous level unchanged.
        if (value < 0 || value > 100)
        {
            throw new ArgumentException("Invalid value for JpegQualityLevel option.");
        }

        this.jpegQualityLevel = value;
    }
}
