package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.support.internal.ListUtil;

/**
 * Represents a collection of differential formats.
 *
 */
public class DxfCollection extends CollectionBase<Style> {
    private WorksheetCollection worksheets;


    /**
     *<p>Create DxfCollection.</p>
     * 
     * @param worksheets <c>Worksheets</c> collection.
     */
    DxfCollection(WorksheetCollection worksheets) {
        this.worksheets = worksheets;
    }

    /** 
     *<p>Remaps the differential format index of each format condition.</p>
     */
    void remapStyles() {
        for (Worksheet sheet : worksheets) {
            if (!sheet.hasFormatConditions()) {
                continue;
            }

            for (FormatConditionCollection fcs : sheet.formatConditions) {
                for (int i = 0; i < fcs.getCount(); i++) {
                    FormatCondition fc = fcs.get(i);
                    Style st = fc.style;
                    if (st != null) {
                        int idx = findOrAddStyle(st);
                        fc.setDxfIndex(idx);
                    }
                }
            }
        }
    }

    /**
     *<p>Finds an existing style that has the same data, or adds a new one to the dxfs, and returns its index.</p>
     * 
     * @param newStyle The style to find or add.
     * @return The index of the style in the list.
     */
    int findOrAddStyle(Style newStyle) {
        // Check whether the style is from another workbook. If so, create a
        // copy for our workbook.
        Style st = newStyle;
        boolean newStyleCreated = false;
        // A style bound to another worksheet collection is copied first, so the stored entry
        // belongs to this workbook.
        if (st.getWorksheets() != worksheets) {
            st = new Style(worksheets);
            st.copy(newStyle, null);
            newStyleCreated = true;
        }

        // Locate an existing style with same data
        for (int c = InnerList.size() - 1; c >= 0; c--) {
            Style trialDxf = get(c);

            // If the trial and our style are the same, return the index
            if (st == trialDxf || (st.hash == trialDxf.hash && st.hasSameData(trialDxf))) {
                return c;
            }
        }

        // Existing style is not found: add the new style
        if (!newStyleCreated) {
            st = new Style(worksheets);
            st.copy(newStyle, null);
        }

        ListUtil.add(InnerList, st);
        return InnerList.size() - 1;
    }

    /**
     * Skips the duplicate search and the copy. The caller's object itself is stored, and equal
     * styles can repeat.
     */
    int appendStyle(Style newStyle) {
        // Just adds the passed style.
        ListUtil.add(InnerList, newStyle);
        return getCount() - 1;
    }

    @Override
    public Style get(int index) {
        return InnerList.get(index);
    }
}
