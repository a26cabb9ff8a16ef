package com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.icc;

/**
 * Build and version information.
 */
public final class BuildVersionInfo {
    /**
     * Product version.
     */
    public static final String VERSION =
            "1.0.0";

    /**
     * Product name.
     */
    public static final String PRODUCT =
                    "Acme IcProfile.Java";

}
