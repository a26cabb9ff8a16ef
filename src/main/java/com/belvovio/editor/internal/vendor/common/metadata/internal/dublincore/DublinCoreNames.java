package com.belvovio.editor.internal.vendor.common.metadata.internal.dublincore;

/**
 * Prefixed names of the properties of the Dublin Core ("dc") schema.
 */
public final class DublinCoreNames {
    public static final String CREATOR = "dc:creator";

    public static final String DESCRIPTION = "dc:description";

    public static final String PUBLISHER = "dc:publisher";

    public static final String SUBJECT = "dc:subject";

    public static final String TITLE = "dc:title";

    private DublinCoreNames() {
    }
}
