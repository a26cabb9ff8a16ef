/*
 * Groups the parts of a page setup: header, footer, legend, margins, print settings and view
 * settings, plus a name. Margins and both settings objects are final and created once, so callers
 * change them through the returned instances. Header, footer and legend start as new objects and
 * can be replaced through their setters.
 */
package com.belvovio.editor.internal.c.a.t;

/**
 * PageInfo object Contains page properties like margins and header and footer.
 */
public class PageInfo {
    // Properties
    private HeaderFooterInfo header;
    private final PageMargins margins = new PageMargins();
    private HeaderFooterInfo footer;
    private PageLegend legend;
    private final PageSettings pageSettings = new PageSettings();
    private final PageViewSettings pageViewSettings = new PageViewSettings();
    private String name;

    // Constructors
    public PageInfo() {
        // The constructor fills these three, so a new PageInfo has a non-null header, footer and
        // legend.
        setHeader(new HeaderFooterInfo());
        setFooter(new HeaderFooterInfo());
        setLegend(new PageLegend());
    }

    public final HeaderFooterInfo getFooter() {
        return footer;
    }

    public final void setFooter(HeaderFooterInfo value) {
        footer = value;
    }

    public final HeaderFooterInfo getHeader() {
        return header;
    }

    public final void setHeader(HeaderFooterInfo value) {
        header = value;
    }

    public final PageLegend getLegend() {
        return legend;
    }

    public final void setLegend(PageLegend value) {
        legend = value;
    }

    public final PageMargins getMargins() {
        return margins;
    }

    public final String getName() {
        return name;
    }

    /**
     * Package-private, so only code in this package can set the name. It stays null until then.
     */
    final void setName(String value) {
        name = value;
    }

    public final PageSettings getPageSettings() {
        return pageSettings;
    }

    public final PageViewSettings getPageViewSettings() {
        return pageViewSettings;
    }
}
