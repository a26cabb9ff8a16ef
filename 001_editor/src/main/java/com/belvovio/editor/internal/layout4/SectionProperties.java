/*
 * Holds a section's page and layout settings as numbered attributes, with typed getters and
 * setters per id and a generic id-based interface. Defaults come from a static template seeded in
 * the static block. getCachedInstance copies that template into one instance per current culture
 * id and replaces margins, header and footer distances and column spacing with values for that
 * culture, or with fixed values when no culture is set. getDefaults hands that per-culture
 * instance back as the fallback source. validateColumns reconciles the column count with the
 * column definitions and reports each correction through an optional warning callback.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColumnPartRef;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.support.internal.IntKeyMap;

final class SectionProperties extends WordAttrCollection implements SectionAttributes {

    // Default attribute sets, one per culture context
    private static IntKeyMap<SectionProperties> sectionCache = new IntKeyMap<SectionProperties>();
    /**
     * Attribute ids of the left, top, right and bottom borders, in that order, matching the four
     * border getters.
     */
    static int[] borderKeys = {2130, 2140, 2150, 2160};
    /**
     * Template seeded in the static block; inside this class only copyDefaultAttrs reads it,
     * copying its entries into each per-culture instance.
     */
    private static SectionProperties defaultInstance;

    /**
     * Guards every read and write of sectionCache; building a new instance happens outside it.
     */
    private static Object lockObject = new Object();

    /**
     * Margins used when the culture id is -1, set in the static block.
     */
    private static PageSetupTable.PageMargins defaultMargins;

    /**
     * Only unequal-width sections are checked. Each change is reported through warn, so a null
     * callback makes the corrections silent.
     */
    final void validateColumns(IWarningCallback callback) {
        if (this.isEqualColumnWidth()) {
            return;
        }
        // Drops the last definition while the column count exceeds the number of definitions and
        // at least one remains; e.g. count 3 with 2 definitions removes both with two warnings,
        // while count 2 with 4 definitions removes none.
        while (this.getColumnsCount() > this.getColumnDefinitions().getCount() && this.getColumnDefinitions().getCount() > 0) {
            this.getColumnDefinitions().removeAt(this.getColumnDefinitions().getCount() - 1);
            SectionProperties.warn(callback, "Extra column definitions found, removed.");
        }
        // Every definition with width 0 gets the default width, with one warning per definition.
        for (int i1 = 0; i1 < this.getColumnDefinitions().getCount(); ++i1) {
            if (this.getColumnDefinitions().get(i1).getWidth() != 0) continue;
            // 9690 twips = 17.09 cm
            this.getColumnDefinitions().get(i1).setWidth(9690);
            SectionProperties.warn(callback, "Column width is missed, used default value 17.09 cm.");
        }
        int count;
        // With no definitions left, the section switches to equal-width columns.
        if ((count = this.getColumnDefinitions().getCount()) == 0) {
            this.setEqualColumnWidth(true);
        }
        // Clamps the column count to the definitions that remain, e.g. 3 becomes 0 once both
        // definitions were removed above.
        if (this.getColumnsCount() > count) {
            this.setColumnsCount(count);
        }
    }

    final void setPageNumberStyle(int value) {
        this.setAttr(2010, (Object)value);
    }

    /**
     * Reads through getAttribute with a second argument of 1 instead of fetchAttr, as
     * getChapterPageSeparator and getHeadingLevelForChapterDefault also do.
     */
    final int getPageNumberStyle() {
        return ((Integer)this.getAttribute(2010, 1)).intValue();
    }

    final void setChapterPageSeparator(int value) {
        this.setAttr(2020, (Object)value);
    }

    final int getChapterPageSeparator() {
        return ((Integer)this.getAttribute(2020, 1)).intValue();
    }

    /**
     * The typed getters unbox what fetchAttr returns; the per-culture instance built by
     * copyDefaultAttrs holds a value for every id they read.
     */
    final int getSectionStart() {
        return ((Integer)this.fetchAttr(2030)).intValue();
    }

    final void setSectionStart(int value) {
        this.setAttr(2030, (Object)value);
    }

    final boolean getDifferentFirstPageHeaderFooter() {
        return (Boolean)this.fetchAttr(2040);
    }

    final void setDifferentFirstPageHeaderFooter(boolean value) {
        this.setAttr(2040, (Object)value);
    }

    final boolean getRestartPageNumbering() {
        return (Boolean)this.fetchAttr(2050);
    }

    final void setRestartPageNumbering(boolean value) {
        this.setAttr(2050, true);
    }

    final boolean getSuppressEndnotes() {
        return (Boolean)this.fetchAttr(2060);
    }

    final void setSuppressEndnotes(boolean value) {
        this.setAttr(2060, (Object)value);
    }

    final int getFirstPageTray() {
        return ((Integer)this.fetchAttr(2070)).intValue();
    }

    final int getOtherPagesTray() {
        return ((Integer)this.fetchAttr(2080)).intValue();
    }

    final int getLineNumberRestartMode() {
        return ((Integer)this.fetchAttr(2110)).intValue();
    }

    final int getLineNumberCountBy() {
        return ((Integer)this.fetchAttr(2120)).intValue();
    }

    final Border getBorderLeft() {
        return (Border)this.fetchAttr(2130);
    }

    final Border getBorderTop() {
        return (Border)this.fetchAttr(2140);
    }

    final Border getBorderRight() {
        return (Border)this.fetchAttr(2150);
    }

    final Border getBorderBottom() {
        return (Border)this.fetchAttr(2160);
    }

    final int getBorderOffset() {
        return ((Integer)this.fetchAttr(2420)).intValue();
    }

    final int getBorderSpacing() {
        return ((Integer)this.fetchAttr(2170)).intValue();
    }

    final void setBorderSpacing(int value) {
        this.setAttr(2170, (Object)value);
    }

    final int getLineStartingNumber() {
        return ((Integer)this.fetchAttr(2180)).intValue();
    }

    final void setLineStartingNumber(int value) {
        this.setAttr(2180, (Object)value);
    }

    final int getHeadingLevelForChapter() {
        return ((Integer)this.fetchAttr(2190)).intValue();
    }

    final void setHeadingLevelForChapter(int value) {
        this.setAttr(2190, (Object)value);
    }

    final int getHeadingLevelForChapterDefault() {
        return ((Integer)this.getAttribute(2190, 1)).intValue();
    }

    final int getPageStartingNumber() {
        return ((Integer)this.fetchAttr(2200)).intValue();
    }

    final void setPageStartingNumber(int value) {
        this.setAttr(2200, (Object)value);
    }

    final int getOrientation() {
        return ((Integer)this.fetchAttr(2210)).intValue();
    }

    final int getBorderAppliesTo() {
        return ((Integer)this.fetchAttr(2220)).intValue();
    }

    final boolean getBorderAlwaysInFront() {
        return (Boolean)this.fetchAttr(2230);
    }

    final int getBorderDistanceFrom() {
        return ((Integer)this.fetchAttr(2240)).intValue();
    }

    final void setBorderDistanceFrom(int value) {
        this.setAttr(2240, (Object)1);
    }

    final int getPageWidth() {
        return ((Integer)this.fetchAttr(2260)).intValue();
    }

    final void setPageWidth(int value) {
        this.setAttr(2260, (Object)value);
    }

    final int getPageHeight() {
        return ((Integer)this.fetchAttr(2270)).intValue();
    }

    final void setPageHeight(int value) {
        this.setAttr(2270, (Object)value);
    }

    final int getLeftMargin() {
        return ((Integer)this.fetchAttr(2280)).intValue();
    }

    final int getRightMargin() {
        return ((Integer)this.fetchAttr(2290)).intValue();
    }

    final int getTopMargin() {
        return ((Integer)this.fetchAttr(2300)).intValue();
    }

    final void setTopMargin(int value) {
        this.setAttr(2300, (Object)value);
    }

    final int getBottomMargin() {
        return ((Integer)this.fetchAttr(2310)).intValue();
    }

    final void setBottomMargin(int value) {
        this.setAttr(2310, (Object)value);
    }

    final int getGutter() {
        return ((Integer)this.fetchAttr(2312)).intValue();
    }

    final void setGutter(int value) {
        this.setAttr(2312, (Object)0);
    }

    final int getHeaderDistance() {
        return ((Integer)this.fetchAttr(2320)).intValue();
    }

    final void setHeaderDistance(int value) {
        this.setAttr(2320, (Object)value);
    }

    final int getFooterDistance() {
        return ((Integer)this.fetchAttr(2330)).intValue();
    }

    final void setFooterDistance(int value) {
        this.setAttr(2330, (Object)value);
    }

    final int getVerticalAlignment() {
        return ((Integer)this.fetchAttr(2340)).intValue();
    }

    final int getColumnsCount() {
        return ((Integer)this.fetchAttr(2350)).intValue();
    }

    final void setColumnsCount(int value) {
        this.setAttr(2350, (Object)value);
    }

    final boolean isEqualColumnWidth() {
        return (Boolean)this.fetchAttr(2360);
    }

    final void setEqualColumnWidth(boolean value) {
        this.setAttr(2360, (Object)value);
    }

    /**
     * Text width minus one column spacing for each gap between columns; e.g. text width 8640, 3
     * columns and spacing 720 give 8640 - 2 * 720 = 7200. A count of 0 or 1 subtracts nothing
     * because of the Math.max.
     */
    final int getColumnWidthAvailable(boolean includeGutter) {
        this.isEqualColumnWidth();
        return this.getTextWidth(includeGutter) - Math.max(this.getColumnsCount() - 1, 0) * this.getColumnSpacing();
    }

    /**
     * Page width less both side margins and, when asked, the gutter; e.g. 12240 - 1800 - 1800 - 0
     * = 8640.
     */
    final int getTextWidth(boolean includeGutter) {
        int gutter = 0;
        if (includeGutter) {
            gutter = this.getGutter();
        }
        return this.getPageWidth() - this.getLeftMargin() - this.getRightMargin() - gutter;
    }

    final int getColumnSpacing() {
        return ((Integer)this.fetchAttr(2370)).intValue();
    }

    final void setColumnSpacing(int value) {
        this.setAttr(2370, (Object)value);
    }

    final TextColumnList getColumnDefinitions() {
        return (TextColumnList)this.fetchAttr(2380);
    }

    final void setColumnDefinitions(TextColumnList value) {
        this.setAttr(2380, (Object)value);
    }

    final boolean isBidiSectionFlag() {
        return (Boolean)this.fetchAttr(2390);
    }

    final void setBidiSectionFlag(boolean value) {
        this.setAttr(2390, (Object)value);
    }

    final int getTextDirection() {
        return ((Integer)this.fetchAttr(2400)).intValue();
    }

    final boolean getRtlGutter() {
        return (Boolean)this.fetchAttr(2410);
    }

    final int getGutterPosition() {
        return ((Integer)this.fetchAttr(2430)).intValue();
    }

    final int getPaperSource() {
        return (Integer)this.fetchAttr(2440);
    }

    final boolean getBidi() {
        return (Boolean)this.fetchAttr(2450);
    }

    final void setBidi(boolean value) {
        this.setAttr(2450, true);
    }

    final int getSectionType() {
        return (Integer)this.fetchAttr(2500);
    }

    final void setSectionType(int value) {
        this.setAttr(2500, (Object)0);
    }

    final int getFirstPageTrayOther() {
        return (Integer)this.fetchAttr(2510);
    }

    final int getPageBorderSpacing() {
        return (Integer)this.fetchAttr(2530);
    }

    final int getPageBorderOffset() {
        return (Integer)this.fetchAttr(2520);
    }

    final int getPageBorderFlags() {
        return (Integer)this.fetchAttr(2540);
    }

    final int getPageBorderSurround() {
        return (Integer)this.fetchAttr(2630);
    }

    /**
     * The interface has three read paths: the value set on this object alone, the value fetched
     * from the per-culture defaults, and the value fetched through this object.
     */
    @Override
    public final Object getDirectSectionAttr(int id) {
        return this.getDirectAttr(id);
    }

    @Override
    public final Object fetchInheritedSectionAttr(int id) {
        return this.getDefaults().fetchAttr(id);
    }

    @Override
    public final Object fetchSectionAttr(int id) {
        return this.fetchAttr(id);
    }

    @Override
    public final void setSectionAttr(int id, Object value) {
        // Changing page width or height removes attribute 2090 before the new value is stored.
        if (id == 2260 || id == 2270) {
            this.remove(2090);
        }
        this.setAttr(id, value);
    }

    @Override
    public final void clearSectionAttrs() {
        this.clear();
    }

    /**
     * The defaults depend on the culture current at call time, so one object can see different
     * defaults under different cultures.
     */
    @Override
    protected final AttrSource getDefaults() {
        return getCachedInstance();
    }

    /**
     * Returns the value set directly on the current culture's cached instance, that is the
     * template value or its culture-specific replacement.
     */
    static Object getSectionAttrForId(int id) {
        SectionProperties sp = getCachedInstance();
        return sp.getDirectAttr(id);
    }

    /**
     * Lookup and store each run under lockObject, but the instance is built between them without
     * the lock, so two callers that miss on the same id may each build one.
     */
    private static SectionProperties getCachedInstance() {
        SectionProperties existing;
        int ctxId = getCurrentContextId();
        Object lock = lockObject;
        synchronized (lock) {
            existing = sectionCache.get(ctxId);
        }
        // A hit returns the shared cached object, so changes made to it show up for every later
        // caller under that culture.
        if (existing != null) {
            return existing;
        }
        SectionProperties sp = new SectionProperties();
        SectionProperties.copyDefaultAttrs(sp, ctxId);
        Object lock2 = lockObject;
        synchronized (lock2) {
            sectionCache.set(ctxId, sp);
        }
        return sp;
    }

    /**
     * Copies every template entry by key and value, then overwrites margins, header and footer
     * distances and column spacing with values for the given culture, using the fallback of 720
     * when there is no culture.
     */
    private static void copyDefaultAttrs(SectionProperties target, int contextId) {
        int idx = 0;
        while (idx < defaultInstance.getCount()) {
            target.putAttr(defaultInstance.getKeyAt(idx), defaultInstance.getValue(idx));
            ++idx;
        }
        PageSetupTable.PageMargins margins = SectionProperties.getMarginsFor(contextId);
        target.putAttr(2280, margins.left);
        target.putAttr(2290, margins.right);
        target.putAttr(2300, margins.top);
        target.putAttr(2310, margins.bottom);
        target.putAttr(2320, (Object)SectionProperties.getHeaderDistanceFor(contextId, false));
        // The footer distance takes its value from the same helper as the header distance.
        target.putAttr(2330, (Object)SectionProperties.getHeaderDistanceFor(contextId, false));
        target.remove(2370);
        target.putAttr(2370, (Object)SectionProperties.getColumnSpacingFor(contextId, false));
    }

    /**
     * A null callback turns this into a no-op.
     */
    private static void warn(IWarningCallback callback, String message) {
        if (callback != null) {
            callback.warning(new WarningInfo(16777216, 0, message));
        }
    }

    /**
     * Re-applies culture defaults only to the margins, distances and column spacing for which
     * containsAttr is true and leaves the others untouched. Unlike copyDefaultAttrs it passes
     * true, so with no culture the distances and spacing become 708 instead of 720.
     */
    final void applyDefaults() {
        int contextId = SectionProperties.getCurrentContextId();
        PageSetupTable.PageMargins margins = SectionProperties.getMarginsFor(contextId);
        if (this.containsAttr(2280)) {
            this.setAttr(2280, margins.left);
        }
        if (this.containsAttr(2290)) {
            this.setAttr(2290, margins.right);
        }
        if (this.containsAttr(2300)) {
            this.setAttr(2300, margins.top);
        }
        if (this.containsAttr(2310)) {
            this.setAttr(2310, margins.bottom);
        }
        if (this.containsAttr(2320)) {
            this.setAttr(2320, (Object)SectionProperties.getHeaderDistanceFor(contextId, true));
        }
        if (this.containsAttr(2330)) {
            this.setAttr(2330, (Object)SectionProperties.getHeaderDistanceFor(contextId, true));
        }
        if (this.containsAttr(2370)) {
            this.setAttr(2370, (Object)SectionProperties.getColumnSpacingFor(contextId, true));
        }
    }

    // A context id of -1 means no culture is available
    private static PageSetupTable.PageMargins getMarginsFor(int contextId) {
        // A known culture gets its margins from PageSetupTable; in the -1 case every caller shares
        // the one defaultMargins object.
        if (contextId != -1) {
            return PageSetupTable.getPageMargins(contextId);
        }
        return defaultMargins;
    }

    /**
     * With a culture this returns that culture's default tab stop; without one (-1) it returns 708
     * when useWordDefaults is set and 720 otherwise.
     */
    private static int getHeaderDistanceFor(int contextId, boolean useWordDefaults) {
        if (contextId != -1) {
            return PageSetupTable.getDefaultTabStop(contextId);
        }
        if (useWordDefaults) {
            return 708;
        }
        return 720;
    }

    /**
     * Follows the same rule as getHeaderDistanceFor: the culture's tab stop, else 708 or 720.
     */
    private static int getColumnSpacingFor(int contextId, boolean useWordDefaults) {
        if (contextId != -1) {
            return PageSetupTable.getDefaultTabStop(contextId);
        }
        if (useWordDefaults) {
            return 708;
        }
        return 720;
    }

    /**
     * The LCID of the current culture from ColumnPartRef; -1 selects the fixed fallbacks above.
     */
    static int getCurrentContextId() {
        CultureInfo2 info = ColumnPartRef.getCurrent();
        return info.getLcid();
    }

    static {
        // The template gets no margin, distance or column spacing entries, because
        // copyDefaultAttrs adds those per culture.
        defaultInstance = new SectionProperties();
        defaultMargins = new PageSetupTable.PageMargins(1800, 1800, 1440, 1440);
        SectionProperties.defaultInstance.putAttr(2030, (Object)2);
        SectionProperties.defaultInstance.putAttr(2040, false);
        SectionProperties.defaultInstance.putAttr(2100, false);
        SectionProperties.defaultInstance.putAttr(2340, (Object)0);
        SectionProperties.defaultInstance.putAttr(2440, (Object)0);
        SectionProperties.defaultInstance.putAttr(2450, false);
        SectionProperties.defaultInstance.putAttr(2260, (Object)12240);
        SectionProperties.defaultInstance.putAttr(2270, (Object)15840);
        SectionProperties.defaultInstance.putAttr(2210, (Object)1);
        SectionProperties.defaultInstance.putAttr(2090, (Object)0);
        SectionProperties.defaultInstance.putAttr(2312, (Object)0);
        SectionProperties.defaultInstance.putAttr(2070, (Object)0);
        SectionProperties.defaultInstance.putAttr(2080, (Object)0);
        SectionProperties.defaultInstance.putAttr(2020, (Object)0);
        SectionProperties.defaultInstance.putAttr(2190, (Object)0);
        SectionProperties.defaultInstance.putAttr(2010, (Object)0);
        SectionProperties.defaultInstance.putAttr(2050, false);
        SectionProperties.defaultInstance.putAttr(2200, (Object)1);
        SectionProperties.defaultInstance.putAttr(2110, (Object)0);
        SectionProperties.defaultInstance.putAttr(2120, (Object)0);
        SectionProperties.defaultInstance.putAttr(2400, (Object)0);
        SectionProperties.defaultInstance.putAttr(2180, (Object)1);
        SectionProperties.defaultInstance.putAttr(2360, true);
        SectionProperties.defaultInstance.putAttr(2350, (Object)1);
        SectionProperties.defaultInstance.putAttr(2060, false);
        // An empty definition list. In validateColumns, an unequal-width section whose list is
        // empty ends with equal width and a column count of 0.
        SectionProperties.defaultInstance.putAttr(2380, new TextColumnList());
        SectionProperties.defaultInstance.putAttr(2410, false);
        SectionProperties.defaultInstance.putAttr(2390, false);
        SectionProperties.defaultInstance.putAttr(2140, new Border());
        SectionProperties.defaultInstance.putAttr(2160, new Border());
        SectionProperties.defaultInstance.putAttr(2130, new Border());
        SectionProperties.defaultInstance.putAttr(2150, new Border());
        SectionProperties.defaultInstance.putAttr(2220, (Object)0);
        SectionProperties.defaultInstance.putAttr(2240, (Object)0);
        SectionProperties.defaultInstance.putAttr(2230, true);
        SectionProperties.defaultInstance.putAttr(2420, (Object)0);
        SectionProperties.defaultInstance.putAttr(2170, (Object)0);
        SectionProperties.defaultInstance.putAttr(2430, (Object)0);
        SectionProperties.defaultInstance.putAttr(2500, (Object)1);
        SectionProperties.defaultInstance.putAttr(2530, (Object)0);
        SectionProperties.defaultInstance.putAttr(2520, (Object)1);
        SectionProperties.defaultInstance.putAttr(2510, (Object)0);
        SectionProperties.defaultInstance.putAttr(2540, (Object)0);
        SectionProperties.defaultInstance.putAttr(2600, (Object)3);
        SectionProperties.defaultInstance.putAttr(2630, (Object)2);
        SectionProperties.defaultInstance.putAttr(2620, (Object)1);
        SectionProperties.defaultInstance.putAttr(2610, (Object)0);
        SectionProperties.defaultInstance.putAttr(2650, (Object)0);
        SectionProperties.defaultInstance.putAttr(2250, (Object)0);
    }
}
