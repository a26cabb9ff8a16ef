package com.belvovio.editor.internal.c.a.c;

/**
 * Specifies how to output a hyperlink when exporting to JSON.
 */
public final class JsonExportHyperlinkType
{
    /**
     * This class only holds constants. The values select the JSON output form for each hyperlink.
     */
    private JsonExportHyperlinkType() {}

    /** Outputs the display string of the hyperlink to the JSON file. */
    public static final int DISPLAY_STRING = 0;

    /** Outputs the address of the hyperlink to the JSON file. */
    public static final int ADDRESS = 1;

    /** Outputs an HTML string to the JSON file, e.g. {@code "<a href="address" ...>display string</a>"}. */
    public static final int HTML_STRING = 2;
}
