package com.belvovio.editor.internal.layout4;

/**
 * Represents the load options.
 */
public class TxtLoadOptions extends LoadOptions {
    private boolean detectNumberingWithWhitespaces = true;
    /**
     * The int default 0 is TxtLeadingSpacesOptions.CONVERT_TO_INDENT, matching the documented
     * default.
     */
    private int leadingSpacesOptions;
    /**
     * The int default 0 is TxtTrailingSpacesOptions.TRIM, matching the documented default.
     */
    private int trailingSpacesOptions;
    private int documentDirection;
    private boolean autoNumberingDetection = true;

    public TxtLoadOptions() {
    }

    /**
     * Only the base options are copied from lo. The TXT-specific fields keep their initial
     * defaults.
     */
    TxtLoadOptions(LoadOptions lo) {
        super(lo);
    }

    /**
     * Gets a value indicating whether automatic numbering detection is enabled.
     */

    public boolean getAutoNumberingDetection() {
        return autoNumberingDetection;
    }

    public void setAutoNumberingDetection(boolean value) {
        autoNumberingDetection = value;
    }

    /**
     * Gets a value indicating whether numbering detection with any
     * number of white spaces between auto numbering mask parts is enabled.
     * @see #getAutoNumberingDetection
     */

    public boolean getDetectNumberingWithWhitespaces() {
        return detectNumberingWithWhitespaces;
    }

    public void setDetectNumberingWithWhitespaces(boolean value) {
        detectNumberingWithWhitespaces = value;
    }

    /**
     * Returns or sets a value determining how trailing spaces should be processed.
     * Default value is <b>TxtTrailingSpacesOptions.TRIM</b>
     */

    public int getTrailingSpacesOptions() {
        return trailingSpacesOptions;
    }

    /**
     * Any int is stored without a range check.
     */
    public void setTrailingSpacesOptions(int value) {
        trailingSpacesOptions = value;
    }

    /**
     * Returns or sets a value determining how leading spaces should be processed.
     * Default value is <b>TxtLeadingSpacesOptions.CONVERT_TO_INDENT</b>
     * @see TxtSaveOptions#getListIndentation
     */

    public int getLeadingSpacesOptions() {
        return leadingSpacesOptions;
    }

    /**
     * Any int is stored without a range check.
     */
    public void setLeadingSpacesOptions(int value) {
        leadingSpacesOptions = value;
    }


    /**
     * Returns or sets document direction.
     */

    public int getDocumentDirection() {
        return documentDirection;
    }

    public void setDocumentDirection(int value) {
        documentDirection = value;
    }
}
