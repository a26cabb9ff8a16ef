/*
 * Holds a table's formatting as values under integer attribute keys in the inherited
 * WordAttrCollection, with typed getters and setters that cast what fetchAttr or getDirectAttr
 * return. One static defaults instance, filled in the static block, is handed to the base class by
 * getAttrSpec and read by getDefaultAttr. Layout helpers combine several attributes: isFloating
 * and isSameLayoutAs decide whether tables are positioned alike, and computeOffset derives a
 * horizontal offset from indent, preferred width and left border width. The RowAttributeStore
 * methods forward row attribute calls to the same storage.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.AttributeKeyMap;
import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.MapUtil;

final class TableProperties extends WordAttrCollection implements RowAttributeStore {
    /**
     * Shared default values for every key used here; getAttrSpec and getDefaultAttr read it and
     * the static block fills it.
     */
    private static TableProperties defaults;
    // Maps a border side index to the attribute key of that border.
    static AttributeKeyMap<Integer, Integer> sideKeyMap = new AttributeKeyMap<>();

    /**
     * Builds a fresh table with indent and left indent 0x6C, auto fit on, a 100 percent preferred
     * width, and a Border(1, 4, EMPTY) stored under each key that sideKeyMap.keys() yields; it
     * depends on the static block having filled sideKeyMap.
     */
    static TableProperties createDefaultTable() {
        TableProperties tp = new TableProperties();
        tp.setIndent(0x6C);
        tp.setLeftIndent(0x6C);
        tp.setAllowAutoFit(true);
        tp.setPreferredWidth(PreferredWidth.fromPercent(100.0));
        for (Integer key : sideKeyMap.keys()) {
            tp.setAttr(key, new Border(1, 4, ColorValue2.EMPTY));
        }
        return tp;
    }

    /**
     * Removes the same keys that createDefaultTable fills with borders.
     */
    final void clearBorders() {
        for (Integer key : sideKeyMap.keys()) {
            remove(key);
        }
    }


    final int getStyleId() {
        return (Integer) fetchAttr(4005);
    }

    final void setStyleId(int value) {
        setAttr(4005, value);
    }


    final int getLeftCellMargin() {
        return (Integer) fetchAttr(4500);
    }


    final int getRightCellMargin() {
        return (Integer) fetchAttr(4510);
    }


    /**
     * Exchanges 0 and 2 and returns every other index unchanged, so applying it twice gives back
     * the input; e.g. 1 stays 1.
     */
    static int swapSideIndex(int side) {
        switch (side) {
            case 0:
                return 2;
            case 2:
                return 0;
            default:
                return side;
        }
    }

    /**
     * Flips bits 9 and 10 only, so applying it twice restores the value; e.g. the default 672
     * becomes 1184 and back.
     */
    static int toggleFlagBits(int value) {
        return value ^ 0x600;
    }

    /**
     * Two non-floating tables always match whatever their other values, and a floating and a
     * non-floating table never do. When both float, seven positioning values are compared and the
     * first difference returns false.
     */
    final boolean isSameLayoutAs(TableProperties other) {
        TableProperties tableProperties = this;
        boolean thisFloating = tableProperties.isFloating();
        boolean otherFloating = other.isFloating();
        if (!thisFloating && !otherFloating) {
            return true;
        }
        if (thisFloating != otherFloating) {
            return false;
        }
        if (tableProperties.getAllowOverlap() != other.getAllowOverlap()) {
            return false;
        }
        if (tableProperties.getRelativeHorizontalPosition() != other.getRelativeHorizontalPosition()) {
            return false;
        }
        if (tableProperties.getRelativeVerticalPosition() != other.getRelativeVerticalPosition()) {
            return false;
        }
        if (tableProperties.getLeftPadding() != other.getLeftPadding()) {
            return false;
        }
        if (tableProperties.getPaddingValue() != other.getPaddingValue()) {
            return false;
        }
        if (tableProperties.getHorizontalAlignment() != other.getHorizontalAlignment()) {
            return false;
        }
        if (tableProperties.getVerticalAlignment() != other.getVerticalAlignment()) {
            return false;
        }
        return true;
    }


    final boolean hasBorders() {
        // True when any of the six border keys, 4050 to 4100 in steps of 10, is set directly;
        // these are the keys the six border getters below read.
        return hasDirectAttr(4050) 
                || hasDirectAttr(4060) 
                || hasDirectAttr(4070) 
                || hasDirectAttr(4080) 
                || hasDirectAttr(4090) 
                || hasDirectAttr(4100);
    }


    final Border getTopBorder() {
        // Read with getDirectAttr, unlike most getters here; getBorderWidth treats a null from the
        // left border as no border.
        return (Border) getDirectAttr(4050);
    }


    final Border getLeftBorder() {
        return (Border) getDirectAttr(4060);
    }


    final Border getBottomBorder() {
        return (Border) getDirectAttr(4070);
    }


    final Border getRightBorder() {
        return (Border) getDirectAttr(4080);
    }


    final Border getInsideHorizontalBorder() {
        return (Border) getDirectAttr(4090);
    }


    final Border getInsideVerticalBorder() {
        return (Border) getDirectAttr(4100);
    }


    final Shading getShading() {
        return (Shading) getDirectAttr(4330);
    }


    final void setShading(Shading value) {
        setAttr(4330, value);
    }


    final int getStyleOptions() {
        return (Integer) fetchAttr(4140);
    }


    final PreferredWidth getPreferredWidth() {
        return (PreferredWidth) fetchAttr(4230);
    }


    private void setPreferredWidth(PreferredWidth value) {
        setAttr(4230, value);
    }


    final boolean getAllowAutoFit() {
        return (Boolean) fetchAttr(4240);
    }


    final void setAllowAutoFit(boolean value) {
        setAttr(4240, Boolean.TRUE);
    }


    final int getAlignment() {
        return (Integer) fetchAttr(4010);
    }


    final void setAlignment(int value) {
        setAttr(4010, value);
    }


    final boolean getBidi() {
        return (boolean) fetchAttr(4380);
    }

    final int getCellSpacingTop() {
        return (Integer) fetchAttr(4300);
    }


    final void setCellSpacingTop(int value) {
        setAttr(4300, value);
    }


    final int getCellSpacingBottom() {
        return (Integer) fetchAttr(4310);
    }


    final void setCellSpacingBottom(int value) {
        setAttr(4310, value);
    }


    final int getIndent() {
        return (Integer) fetchAttr(4020);
    }


    final void setIndent(int value) {
        setAttr(4020, value);
    }


    final int getLeftIndent() {
        return (int) fetchAttr(4320);
    }


    final void setLeftIndent(int value) {
        setAttr(4320, value);
    }


    final PreferredWidth getPreferredWidthValue() {
        return (PreferredWidth) fetchAttr(4290);
    }


    final int getHeightRule() {
        // Height rule and value share one LengthValue2 under 4120, registered as LengthValue2(2,
        // 0) in defaults; the setters change the object from getOrCloneAttr rather than the one
        // fetchAttr returns.
        return ((LengthValue2) fetchAttr(4120)).getMode();
    }


    final void setHeightRule(int value) {
        ((LengthValue2) getOrCloneAttr(4120)).setMode(value);
    }


    final int getHeightValue() {
        return ((LengthValue2) fetchAttr(4120)).getValue();
    }


    final void setHeightValue(int value) {
        ((LengthValue2) getOrCloneAttr(4120)).setValue(value);
    }


    final boolean getAllowBreakAcrossPages() {
        return (Boolean) fetchAttr(4360);
    }


    final boolean getHeadingFormat() {
        return (Boolean) fetchAttr(4040);
    }


    private boolean getAllowOverlap() {
        return (Boolean) fetchAttr(4350);
    }


    final int getCellPaddingLeft() {
        return (Integer) fetchAttr(4220);
    }


    final int getCellPaddingBottom() {
        return (Integer) fetchAttr(4280);
    }


    final int getCellPaddingRight() {
        return (Integer) fetchAttr(4270);
    }


    final int getCellPaddingTop() {
        return (Integer) fetchAttr(4210);
    }

    final boolean hasRelativeHorizontalPosition() {
        // Counts only a directly set value other than 2, the value registered for 4150 in
        // defaults, so setting it explicitly to 2 still reports false.
        return hasDirectAttr(4150) && getRelativeHorizontalPosition() != 2;
    }

    private int getRelativeHorizontalPosition() {
        return (Integer) fetchAttr(4150);
    }

    final boolean hasRelativeVerticalPosition() {
        // Set directly and non-zero, 0 being the value registered for 4160.
        return hasDirectAttr(4160) && getRelativeVerticalPosition() != 0;
    }


    final int getRelativeVerticalPosition() {
        return (Integer) fetchAttr(4160);
    }


    final int getPaddingValue() {
        return (Integer) fetchAttr(4190);
    }


    final boolean hasVerticalAlignment() {
        // Same pattern: set directly and different from the registered default 0.
        return hasDirectAttr(4200) && getVerticalAlignment() != 0;
    }


    final int getVerticalAlignment() {
        return (Integer) fetchAttr(4200);
    }


    final int getLeftPadding() {
        return (Integer) fetchAttr(4170);
    }


    final boolean hasHorizontalAlignment() {
        return hasDirectAttr(4180) && getHorizontalAlignment() != 0;
    }


    final int getHorizontalAlignment() {
        return (Integer) fetchAttr(4180);
    }


    // A table floats when any positioning attribute is set directly.
    final boolean isFloating() {
        TableProperties tableProperties = this;
        // Keys 4170 and 4190 count when set directly even with value 0, while the other three
        // checks also ignore their default values.
        boolean result = tableProperties.hasDirectAttr(4170) || 
                tableProperties.hasDirectAttr(4190) || 
                tableProperties.hasRelativeHorizontalPosition() || 
                tableProperties.hasHorizontalAlignment() || 
                tableProperties.hasVerticalAlignment();
        if (result) {
            return true;
        }
        // Relative vertical position makes the table float only for values other than 0 and 1;
        // e.g. 1 set directly does not, 2 does.
        if (tableProperties.hasRelativeVerticalPosition() && tableProperties.getRelativeVerticalPosition() != 1) {
            return true;
        }
        return false;
    }


    final int getTableWidthMode() {
        return (Integer) fetchAttr(4340);
    }

    final void setTableWidthMode(int value) {
        setAttr(4340, value);
    }


    final ComplexAttrList getShadingAttr() {
        return (ComplexAttrList) getDirectAttr(5106);
    }


    final void setShadingAttr(ComplexAttrList value) {
        setAttr(5106, value);
    }


    final int getTopPaddingAttr() {
        return (Integer) fetchAttr(5104);
    }


    final int getBottomPaddingAttr() {
        return (Integer) fetchAttr(5105);
    }


    final int getRightPaddingAttr() {
        return (Integer) fetchAttr(4251);
    }


    final int getLeftPaddingAttr() {
        return (Integer) fetchAttr(4250);
    }


    final void setLeftPaddingAttr(int value) {
        setAttr(4250, value);
    }

    final int getRightPaddingValue() {
        return (Integer) fetchAttr(4260);
    }


    final void setRightPaddingValue(int value) {
        setAttr(4260, value);
    }


    final String getTitle() {
        return (String) fetchAttr(5000);
    }


    final void setTitle(String value) {
        setAttr(5000, value);
    }


    final String getDescription() {
        return (String) fetchAttr(5010);
    }


    final void setDescription(String value) {
        setAttr(5010, value);
    }


    final boolean getHidden() {
        return (Boolean) fetchAttr(4520);
    }

    final void setHidden(boolean value) {
        setAttr(4520, Boolean.TRUE);
    }

    final int getCaptionIndex() {
        return (Integer) fetchAttr(5015);
    }


    final void setCaptionIndex(int value) {
        setAttr(5015, value);
    }

    // Uses the cell's own indent when it has one, else the table indent.
    private int getDefaultIndent(CellAttrCollection cell) {
        // Key 3090 is read directly from the cell, so a cell indent of 0 still wins over the table
        // indent; only null falls back.
        Object cellIndent = cell.getDirectAttr(3090);
        if (cellIndent != null) {
            return (Integer) cellIndent;
        }
        return getIndent();
    }

    final int getOffsetFromEdge(CellAttrCollection cell, boolean inner) {
        // Subtracts computeOffset from the value under 4340; inner is passed on as computeOffset's
        // isEdge flag.
        return getTableWidthMode() - computeOffset(cell, inner);
    }

    /**
     * Derives a horizontal offset from the cell or table indent, the doubled raw preferred width
     * under 4290 and the left border width.
     */
    final int computeOffset(CellAttrCollection cell, boolean isEdge) {
        if (isEdge) {
            // The edge case gives minus half the border width, truncated toward zero: a width of
            // 15 gives -7.
            return -getBorderWidth(cell) / 2;
        }
        int defaultIndent = getDefaultIndent(cell);
        // The shift doubles the raw preferred width, e.g. raw 50 gives 100 units.
        int widthUnits = getPreferredWidthValue().getRawValue() << 1;
        // The border counts when the indent is 0 or the width is positive; with indent 100 and raw
        // width 0 it is dropped and the result is just 100.
        int borderWidth = (defaultIndent == 0 || widthUnits > 0) ? getBorderWidth(cell) : 0;

        // Without a preferred width only half of the border counts.
        int widthBonus = 0;
        if (widthUnits == 0) {
            widthBonus = borderWidth / 2;
            borderWidth = 0;
        }
        int preferredWidthOffset;
        // A negative doubled width adds nothing, and then the border counts only when the indent
        // is 0.
        if (widthUnits <= 0) {
            preferredWidthOffset = 0;
        } else {
            preferredWidthOffset = widthUnits;
        }
        // Example: indent 0, raw width 0, border 10 gives 0 + 5 + 0 + 0 = 5; indent 100, raw width
        // 50, border 10 gives 100 + 0 + 100 + 10 = 210.
        return defaultIndent + widthBonus + preferredWidthOffset + borderWidth;
    }

    // Falls back to the table's left border when the cell has none.
    private int getBorderWidth(CellAttrCollection cell) {
        Border border = cell.getLeftBorder();
        if (border == null) {
            border = getLeftBorder();
        }
        if (border != null) {
            // The raw line width is converted by MapUtil.convertLineWidth before it enters the
            // offset arithmetic.
            return MapUtil.convertLineWidth(border.getRawLineWidth());
        }

        return 0;
    }


    final ComplexAttributeList getFloatingAttr() {
        return (ComplexAttributeList) getDirectAttr(5100);
    }


    final void clearFloatingAttr() {
        // Removes 5100 here and, when a revision context exists, from its attributes as well, so
        // neither copy keeps it.
        remove(5100);
        RevisionProperties revisionContext = getRevisionContext();
        if (revisionContext != null) {
            revisionContext.getAttributes().remove(5100);
        }
    }

    final TableProperties getOutermostTable() {
        // With revision attributes present it returns the revision context's attribute collection,
        // which must then be non-null and a TableProperties.
        if (hasRevisionAttrs()) {
            return (TableProperties) getRevisionContext().getAttributes();
        }
        return this;
    }


    final TableProperties getInnermostTable() {
        // Without revision attributes this instance itself is returned; otherwise
        // clearRevisionAttrs runs on the copy from cloneCollection, not on this instance.
        if (!hasRevisionAttrs()) {
            return this;
        }
        TableProperties cloned = (TableProperties) cloneCollection();
        cloned.clearRevisionAttrs();
        return cloned;
    }

    @Override
    protected final AttributeSet2 getAttrSpec() {
        return defaults;
    }

    static Object getDefaultAttr(int typeCode) {
        // Looks a key up in the shared defaults instance, independent of any particular table.
        return defaults.fetchAttr(typeCode);
    }

    static {
        // Runs once when the class loads, after the sideKeyMap field initializer, so both tables
        // are filled before other classes can call createDefaultTable or getDefaultAttr.
        defaults = new TableProperties();

        TableProperties tableProperties = defaults;
        // Each of the six border keys is registered with an empty Border.
        tableProperties.putDefault(4050, new Border());
        tableProperties.putDefault(4060, new Border());
        tableProperties.putDefault(4070, new Border());
        tableProperties.putDefault(4080, new Border());
        tableProperties.putDefault(4090, new Border());
        tableProperties.putDefault(4100, new Border());
        tableProperties.putDefault(4330, new Shading());
        tableProperties.putDefault(4005, 11);
        tableProperties.putDefault(4140, 672);
        tableProperties.putDefault(4230, PreferredWidth.AUTO);
        tableProperties.putDefault(4240, false);
        tableProperties.putDefault(4340, 0);
        tableProperties.putDefault(4250, 0);
        tableProperties.putDefault(4251, 0);
        tableProperties.putDefault(4260, 0);
        tableProperties.putDefault(4010, 0);
        tableProperties.putDefault(4380, false);
        tableProperties.putDefault(4300, 0);
        tableProperties.putDefault(4310, 0);
        tableProperties.putDefault(4020, 0);
        tableProperties.putDefault(4320, 0);
        tableProperties.putDefault(4290, PreferredWidth.ZERO_POINTS);
        tableProperties.putDefault(4120, new LengthValue2(2, 0));
        tableProperties.putDefault(4360, true);
        tableProperties.putDefault(4040, false);
        tableProperties.putDefault(4350, true);
        tableProperties.putDefault(4220, 0);
        tableProperties.putDefault(4280, 0);
        tableProperties.putDefault(4210, 0);
        tableProperties.putDefault(4270, 0);
        tableProperties.putDefault(4150, 2);
        tableProperties.putDefault(4160, 0);
        tableProperties.putDefault(4170, 0);
        tableProperties.putDefault(4190, 0);
        tableProperties.putDefault(4180, 0);
        tableProperties.putDefault(4200, 0);
        tableProperties.putDefault(4500, 0);
        tableProperties.putDefault(4510, 0);
        tableProperties.putDefault(5000, "");
        tableProperties.putDefault(5010, "");
        tableProperties.putDefault(4520, false);
        tableProperties.putDefault(5015, 0);
        tableProperties.putDefault(5104, 0);
        tableProperties.putDefault(5105, 0);
        tableProperties.putDefault(5102, 0);
        tableProperties.putDefault(5108, 0);
        tableProperties.putDefault(5109, 0);
        tableProperties.putDefault(5101, 0);

        // Six entries, one for each border key from 4050 to 4100.
        sideKeyMap.put(3, 4050);
        sideKeyMap.put(1, 4060);
        sideKeyMap.put(0, 4070);
        sideKeyMap.put(2, 4080);
        sideKeyMap.put(4, 4090);
        sideKeyMap.put(5, 4100);
    }

    @Override
    public final Object getDirectRowAttr(int typeCode) {
        return getDirectAttr(typeCode);
    }

    @Override
    public final Object fetchRowAttr(int typeCode) {
        return fetchAttr(typeCode);
    }

    @Override
    public final Object fetchInheritedRowAttr(int typeCode) {
        // Returns getDefaultValue for the key rather than any directly set value.
        return getDefaultValue(typeCode);
    }

    @Override
    public final void setRowAttr(int typeCode, Object value) {
        setAttr(typeCode, value);
    }

    @Override
    public final void clearRowAttrs() {
        clear();
    }

    @Override
    public final void resetToDefaultAttrs() {
        // Same effect as clearRowAttrs: all stored values are cleared via clear().
        clearRowAttrs();
    }
}
