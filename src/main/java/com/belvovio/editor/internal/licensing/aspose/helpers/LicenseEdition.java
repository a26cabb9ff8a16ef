package com.belvovio.editor.internal.licensing.aspose.helpers;

/**
 * Enumeration of editions used in the license
 */
enum LicenseEdition {

    /**
     * Identifies the license as a professional edition
     */
    Professional,

    /**
     * Identifies the license as an enterprise edition
     */
    Enterprise;

    /**
     * Returns a new array on each call, so changing it does not affect the enum.
     */
    public static LicenseEdition[] getValues() {
        return values().clone();
    }
}
