/*
 * Pairs a required page size with a margin set that starts at zero; margins can only be changed
 * through the returned Margins2.
 */
package com.belvovio.editor.internal.pagelayout2;

import com.belvovio.editor.internal.c.a.s.internal.css.ArgumentGuard;

public class PageSection {
    private PageSize size;
    private Margins2 margins;

    public PageSection(PageSize size) {
        setSize(size);
        margins = new Margins2();
    }

    public final PageSize getSize() {
        return size;
    }

    public final void setSize(PageSize value) {
        ArgumentGuard.requireNotNull(value, "value");
        size = value;
    }

    public final Margins2 getMargins() {
        return margins;
    }

    // 210 x 297 in unit 2 (mm)
    static PageSection createDefault() {
        // Through PageSetupAdjuster.toPoints the width becomes about 595.3 pt.
        return new PageSection(new PageSize(new Dimension2(210, 2), new Dimension2(297, 2)));
    }
}
