package com.belvovio.editor.internal.layout4;

/**
 * Writes hyperlinks to XAML.
 */
final class XamlHyperlinkWriter extends ResourceLoader {

    /**
     * The writer receiving the XAML output.
     */
    private OpenXmlElementWriter writer;

    /**
     * Used for reporting warnings during the export process.
     */
    private WarningReporter log;

    /**
     * Initializes a new instance of the <see cref="XamlHyperlinkWriter"/> class.
     *
     * @param writer      The base writer to use.
     * @param log         Used for reporting warnings.
     */
    XamlHyperlinkWriter(OpenXmlElementWriter writer, WarningReporter log) {
        this.writer = writer;
        this.log = log;
    }

    /**
     * Starts the hyperlink element.
     *
     * @param href        The link address written as NavigateUri.
     * @param target      The target name.
     * @param title       The link title.
     * @param fromBaseUrl True if the link is derived from a base setting.
     */
    @Override
    protected final void onApply(String href, String target, String title, boolean fromBaseUrl) {
        // The element stays open until onRelease, so the two calls must pair.
        writer.writeStartElement("Hyperlink");

        // Only href is written. Target, title and fromBaseUrl do not affect the output.
        writer.writeAttribute("NavigateUri", href);
    }

    /**
     * Closes the hyperlink element.
     */
    @Override
    protected final void onRelease() {
        writer.writeEndElement();
    }

    /**
     * Indicates if the incoming link should be rendered.
     *
     * @param link Contains the link to examine
     * @param fromBaseUrl True if the link is derived from a base setting
     * @return True if the link should be rendered.
     */
    @Override
    protected final boolean accept(String link, boolean fromBaseUrl)
    {
        boolean valid;
        // A link starting with "#" is rejected before any URI parse, using an ordinal comparison.
        // Otherwise a link that fails to parse is rejected. Each rejected link produces exactly
        // one warning.
        if (!(valid = !com.belvovio.editor.internal.support.internal.StringFormatter.startsWith(link, "#",
                com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2.ORDINAL)))
            log.warn(1,
                    "Bookmarks are not supported in XAML, so hyperlinks to bookmarks will not be exported.");
        else if (!(valid = com.belvovio.editor.internal.support.internal.UriHelper.parseUri(link) != null))
            log.warn(1,
                    com.belvovio.editor.internal.support.internal.StringFormatter.format("Uri {0} is not valid and hyperlink will not be exported.", link));

        return valid;
    }

    /**
     * Returns the link unchanged.
     *
     * @param contents The link.
     * @return The same link.
     */
    @Override
    protected final String resolve(String contents) {
        // No base URL is applied, so fromBaseUrl links are written as received.
        return contents;
    }
}
