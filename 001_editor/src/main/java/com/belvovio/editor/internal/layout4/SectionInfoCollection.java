package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Sections in insertion order, looked up by name. When names repeat, the first match wins.
 */
final class SectionInfoCollection implements Iterable<SectionInfo> {
    private ImportContext context;
    private ArrayList<SectionInfo> styles = new ArrayList<SectionInfo>();

    SectionInfoCollection(final ImportContext context) {
        this.context = context;
    }

    final void add(final SectionInfo item) {
        ListUtil.add(this.styles, item);
    }

    final void clear() {
        this.styles.clear();
    }

    @Override
    public final Iterator<SectionInfo> iterator() {
        return this.styles.iterator();
    }

    final SectionInfo findByName(final String name) {
        for (final SectionInfo style : this.styles) {
            if (StringFormatter.areEqual(style.getName(), name)) {
                return style;
            }
        }
        // Returns null when no section has that name.
        return null;
    }

    /**
     * Returns the Standard section. On first use it creates and registers one, so later calls find
     * it.
     */
    final SectionInfo getStandardStyle() {
        if (this.findByName("Standard") != null) {
            return this.findByName("Standard");
        }
        return this.createStandardStyle();
    }

    private SectionInfo createStandardStyle() {
        final ControlState cs = new ControlState();
        cs.setName("pm0");
        cs.setSite(new SectionProperties());
        this.context.getMasterPages().add(cs, false, true);
        final SectionInfo si = new SectionInfo();
        si.setName("Standard");
        // The section's text holds the master page name, which links the section to pm0.
        si.setText(cs.getName());
        si.setSection(new Section(this.context.getDocument()));
        this.add(si);
        return si;
    }
}
