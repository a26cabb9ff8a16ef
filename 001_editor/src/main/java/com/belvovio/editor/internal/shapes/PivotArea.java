package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;

/**
 * <p>
 * The Class PivotArea.
 */
public class PivotArea {

    /**
     * The pivot table.
     */
    PivotTable pivotTable;
    /**
     * The selection mode.
     */
    byte selectionMode;
    /**
     * The rule index.
     */
    byte ruleIndex;
    /**
     * The flags.
     */
    int flags;
    /**
     * The outline flags.
     */
    int outlineFlags;
    /**
     * The filters.
     */
    PivotAreaFilterCollection filters;
    /**
     * The row offset.
     */
    byte rowOffset;
    /**
     * The column offset.
     */

    byte columnOffset;
    /**
     * The sort order.
     */
    byte sortOrder;
    /**
     * The rule flags.
     */

    byte ruleFlags;
    /**
     * The compact mode.
     */

    boolean compactMode = false;

    /**
     * Instantiates a new pivot area.
     *
     * @param pTable the pivot table
     */
    public PivotArea(PivotTable pTable) {
        pivotTable = pTable;
        filters = new PivotAreaFilterCollection();
        // The default flags 0x0210 read back as getOnlyData() true, getRuleType() 1 (ALL) and
        // getAxisType() 0. All outline flags start clear.
        ruleIndex = -1;

        // flag1
        flags = 0x0210;
        // flag2
        outlineFlags = 0x0000;
    }

    /**
     * Get the filters in the PivotArea.
     *
     * @return Return the PivotAreaFilterCollection
     */
    public PivotAreaFilterCollection getFilters() {
        return filters;
    }

    /**
     * select always clears both grand-total flags.
     */
    public void select(int type, int index, int scope) {
        applySelection(type, index, scope, false, false);
    }

    /**
     * Each call appends filters to the ones already present and removes none.
     */
    void applySelection(int type, int index, int scope, boolean rowGrandIncluded, boolean columnGrandIncluded) {
        PivotField field = null;
        // selectionMode is reset even when an unknown type returns early.
        selectionMode = 0;
        // 1: row field, 2: column field, 4: page field, 8: data index
        switch (type) {
            case 1:
                field = pivotTable.getRowFields().get(index);
                break;
            case 2:
                field = pivotTable.getColumnFields().get(index);
                break;
            case 4:
                field = pivotTable.getPageFields().get(index);
                break;
            case 8:
                PivotAreaFilter filter = new PivotAreaFilter();
                // Only the low ten bits, 0x3fe, are stored, and getItemIndex reports them as -2.
                // The data index itself goes into values.
                filter.setItemIndex(0xfffe);
                filter.values = new ArrayList<>();
                com.belvovio.editor.internal.support.internal.ListUtil.add(filter.values, index);
                filters.addFilter(filter);
                break;
            default:
                // An unknown type returns before the scope and grand-total flags are touched.
                return;
        }
        if (field != null) {
            // A field selection filters on the field's base index, not on its position in the row,
            // column or page list.
            int cacheIndex = field.getBaseIndex();
            PivotAreaFilter filter = new PivotAreaFilter();
            filter.setItemIndex(cacheIndex);
            filters.addFilter(filter);
        }
        switch (scope) {
            case PivotConditionFormatScopeType.DATA:
                setOnlyData(false);
                setOnlyLabel(false);
                break;
            case PivotConditionFormatScopeType.FIELD:
                setOnlyData(false);
                setOnlyLabel(true);
                break;
            // SELECTION sets only-data and leaves the only-label bit as it was. An unknown scope
            // changes neither bit.
            case PivotConditionFormatScopeType.SELECTION:
                setOnlyData(true);
                break;
        }

        setRowGrandIncluded(rowGrandIncluded);
        setColumnGrandIncluded(columnGrandIncluded);
    }

    /**
     * Copy Selection from other selection.
     *
     * @param source source selection
     */
    void copyFrom(PivotArea source) {
        // pivotTable is not copied, so this area keeps its own table.
        selectionMode = source.selectionMode;
        ruleIndex = source.ruleIndex;
        flags = source.flags;
        outlineFlags = source.outlineFlags;
        rowOffset = source.rowOffset;
        columnOffset = source.columnOffset;
        sortOrder = source.sortOrder;
        ruleFlags = source.ruleFlags;
        compactMode = source.compactMode;
        // Each filter is copied into a new object and appended after any filters already present.
        for (int i = 0; i < source.filters.getCount(); i++) {
            PivotAreaFilter filter = new PivotAreaFilter();
            filter.copyFrom(source.filters.get(i));
            filters.addFilter(filter);
        }
    }

    /**
     * Gets the only data.
     *
     * @return the only data
     */
    public boolean getOnlyData() {
        // All getters on flags read only its low 16 bits.
        return (int) (flags & 0xffff & 0x200) != 0;
    }

    // flags
    /**
     * Sets the data only.
     *
     * @param value the new data only
     */
    public void setOnlyData(boolean value) {
        if (value) {
            flags |= 0x0200;
        } else {
            flags &= ~0x0200;
        }
    }

    /**
     * Gets the data label only.
     *
     * @return the data label only
     */
    public boolean getOnlyLabel() {
        return (int) (flags & 0xffff & 0x400) != 0;
    }

    // flags
    /**
     * Sets the label only.
     *
     * @param value the new label only
     */
    public void setOnlyLabel(boolean value) {
        if (value) {
            flags |= 0x0400;
        } else {
            flags &= ~0x0400;
        }
    }

    // flags
    public boolean isRowGrandIncluded() {
        return (int) (flags & 0xffff & 0x0800) != 0;
    }

    /**
     * Sets the row grand included.
     *
     * @param value the new row grand included
     */
    public void setRowGrandIncluded(boolean value) {
        if (value) {
            flags |= 0x0800;
        } else {
            flags &= ~0x0800;
        }
    }

    // flags
    /**
     * Checks if is column grand included.
     *
     * @return true, if is column grand included
     */
    public boolean isColumnGrandIncluded() {
        return (int) (flags & 0xffff & 0x1000) != 0;
    }

    /**
     * Sets the column grand included.
     *
     * @param value the new column grand included
     */
    public void setColumnGrandIncluded(boolean value) {
        if (value) {
            flags |= 0x1000;
        } else {
            flags &= ~0x1000;
        }
    }

    /**
     * Checks if is compact.
     *
     * @return true, if is compact
     */
    boolean isCompact() {
        return (int) (flags & 0xffff & 0x4000) != 0;
    }

    /**
     * Sets the compact.
     *
     * @param value the new compact
     */
    void setCompact(boolean value) {
        if (value) {
            flags |= 0x4000;
        } else {
            flags &= ~0x4000;
        }
    }

    /**
     * Get the axis type.
     *
     * @return Return the axis type
     */
    public int getAxisType() {
        return (int) (flags & 0xffff & 0xf);
    }

    /**
     * Set the axis type.
     *
     * @param value the axis type
     */
    public void setAxisType(int value) {
        // The 0xfff0 mask also drops any bits above 15 before the axis nibble is written.
        flags &= 0xfff0;
        // Only 0 to 15 fits the axis nibble. Larger values, and negatives widened by the byte
        // cast, also set other flag bits.
        flags |= (byte) value;
    }

    /**
     * Get the rule type
     *
     * @return Return the rule type
     */
    public int getRuleType() {
        return (int) ((flags & 0xffff & 0xf0) >> 4);
    }

    /**
     * Set the rule type
     *
     * @param value Point to rule type
     */
    public void setRuleType(int value) {
        // Example: with the default flags 0x0210, setRuleType(2) gives 0x0220. The value is not
        // masked, so only 0 to 15 stays within bits 4 to 7.
        flags &= 0xff0f;
        flags |= (value << 4);
    }

    // outlineFlags
    /**
     * Gets the outline mode.
     *
     * @return Return true if in outline mode
     */
    public boolean isOutline() {
        // outlineFlags keeps its own bits: 1 is outline and 2 is outline hidden.
        return (int) (outlineFlags & 0xffff & 0x1) != 0;
    }

    /**
     * Set the outline mode.
     *
     * @param value Point to in or out the outline mode
     */
    public void setOutline(boolean value) {
        if (value) {
            outlineFlags |= 1;
        } else {
            outlineFlags &= ~1;
        }
    }

    /**
     * Checks if the outline is hidden.
     *
     * @return the outline hidden
     */
    boolean isOutlineHidden() {
        return (int) (outlineFlags & 0xffff & 0x2) != 0;
    }

    /**
     * Sets the outline hidden.
     *
     * @param value the new outline hidden
     */
    void setOutlineHidden(boolean value) {
        if (value) {
            outlineFlags |= 2;
        } else {
            outlineFlags &= ~2;
        }
    }

    /**
     * Checks if is subtotal hidden.
     *
     * @return true, if is subtotal hidden
     */
    boolean isSubtotalHidden() {
        return (int) (flags & 0xffff & 0x100) != 0;
    }

    /**
     * Sets the subtotal hidden.
     *
     * @param value the new subtotal hidden
     */
    void setSubtotalHidden(boolean value) {
        if (value) {
            flags |= 0x0100;
        } else {
            flags &= ~0x0100;
        }
    }
}
