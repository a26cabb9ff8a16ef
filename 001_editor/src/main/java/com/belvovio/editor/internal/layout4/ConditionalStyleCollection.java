package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * The conditional formats of a table style, one per condition type (first row, last column,
 * banded rows, ...). A format asked for by type is created empty on first use; the defined ones
 * are those that hold any formatting.
 */
final class ConditionalStyleCollection {
    private final TableStyle tableStyle;
    private final TreeMap<Integer, ConditionalStyle> styles = new TreeMap<Integer, ConditionalStyle>();

    ConditionalStyleCollection(TableStyle tableStyle) {
        this.tableStyle = tableStyle;
    }

    boolean containsKey(int conditionType) {
        return this.styles.containsKey(conditionType);
    }

    ConditionalStyle getByConditionalStyleType(int conditionType) {
        ConditionalStyle style = this.styles.get(conditionType);
        if (style == null) {
            style = new ConditionalStyle(conditionType, this.tableStyle);
            this.styles.put(conditionType, style);
        }
        return style;
    }

    /** Adds a format; one already held for the same condition type is replaced. */
    void add(ConditionalStyle style) {
        style.setTableStyle(this.tableStyle);
        this.styles.put(style.getConditionType(), style);
    }

    /** Every format held, in condition type order. */
    ArrayList<ConditionalStyle> getAll() {
        return new ArrayList<ConditionalStyle>(this.styles.values());
    }

    /** The formats that hold any formatting, in condition type order. */
    ArrayList<ConditionalStyle> getDefinedStyles() {
        ArrayList<ConditionalStyle> result = new ArrayList<ConditionalStyle>();
        for (ConditionalStyle style : this.styles.values()) {
            if (style.hasAnyAttrs()) {
                result.add(style);
            }
        }
        return result;
    }
}
